/*
 * Checks where a tapped notification leads. Each test sets up a returning user on one side through
 * the shared AppDriver rule. open() then hands a NOTIFICATION_OPENED intent straight to a receiver
 * and lets the main looper settle, so driver.next can pick up the activity that was started. The
 * jump code in the extras JSON chooses the target screen, and codes that need a login pass first
 * through TransparentLoginActivity. The employer test also logs in by SMS against AppDriver.SERVER
 * and waits until the JPush alias becomes b_ followed by that user's server id.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.main.station.StationFragment;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.main.discover.DiscoverFragment;
import com.velmelia.velmelia.userclient.receiver.JPushReceiver;
import com.velmelia.velmelia.userclient.receiver.PushMessageReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push: a notification that the user opens (delivered to the receivers the way JPush does) opens
 * the screen of its jump code in the right shell, or the login the code asks for; the employer's
 * push alias b_&lt;id&gt; is set at login.
 */
@RunWith(RobolectricTestRunner.class)
public class J01PushTest {
    /**
     * Phone under which the employer is registered and logged in; the server user with this phone
     * supplies the id expected in the push alias.
     */
    private static final String EMPLOYER = "13901090001";

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own AppDriver
     * rule.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void openedNotificationOpensItsScreenOrLogin() {
        driver.returningUser("c");
        // Jump code 1014 with an empty id is expected to open the job seeker shell with the
        // discover fragment shown.
        open(new PushMessageReceiver(), "{\"type\":1014,\"id\":\"\"}");
        MainActivity main = driver.next(MainActivity.class);
        assertTrue(AppDriver.shownFragment(main) instanceof DiscoverFragment);

        // 我的资产需要登录：先到登录
        open(new PushMessageReceiver(), "{\"type\":1031,\"id\":\"\"}");
        // The two login screens are expected in this order: the transparent one-key page first,
        // then the SMS login screen it falls back to.
        driver.next(TransparentLoginActivity.class);
        driver.next(DefaultLoginActivity.class);
    }

    @Test
    public void employerPushOpensTheEmployerShellOrItsLogin() {
        driver.returningUser("b");
        open(new PushMessageReceiver(), "{\"type\":2003,\"id\":\"\"}");
        TransparentLoginActivity transparent = driver.next(TransparentLoginActivity.class);
        // Code 2003 with no employer session must request the login with type 2, the same value
        // the employer start and login tests expect.
        assertEquals(2, transparent.getIntent().getIntExtra("type", 0));
        // The enterprise is registered only after the push, so the SMS login that follows finds a
        // complete employer and lands in the employer shell.
        AppDriver.SERVER.addEnterprise(EMPLOYER, "启明人力", "孙六");
        driver.loginBySms(driver.next(DefaultLoginActivity.class), EMPLOYER);
        driver.next(EnterpriseMainActivity.class);
        // The alias is built from the server's numeric id for this phone, read as a long and
        // turned into text.
        String id = String.valueOf(AppDriver.SERVER.user(EMPLOYER).l("id"));
        // waitFor polls until the alias matches, since it is not checked to be set by the time the
        // shell opens.
        driver.waitFor("push alias", () -> ("b_" + id).equals(JPushInterface.getAlias()));

        // Same code 2003 again, now with an employer session: the shell opens directly and the
        // station fragment is polled for until it is shown.
        open(new PushMessageReceiver(), "{\"type\":2003,\"id\":\"\"}");
        EnterpriseMainActivity stations = driver.next(EnterpriseMainActivity.class);
        driver.waitFor("岗位", () -> AppDriver.shownFragment(stations) instanceof StationFragment);
    }

    @Test
    public void jPushReceiverOpensTheJobSeekerShell() {
        driver.returningUser("c");
        // The other receiver class, with code 1 and id 7, is expected to open the job seeker shell
        // and show a toast.
        open(new JPushReceiver(), "{\"type\":1,\"id\":\"7\"}");
        driver.next(MainActivity.class);
        driver.assertToast("我要跳");
    }

    /** What JPush does when the user taps a notification: the receiver gets NOTIFICATION_OPENED. */
    private void open(android.content.BroadcastReceiver receiver, String extras) {
        // The receiver gets the application context and the JSON under EXTRA_EXTRA, as a tap would
        // deliver it; no real broadcast goes through the system.
        receiver.onReceive(driver.app(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Runs the queued main-thread work, so the activity the receiver started can be read by
        // driver.next.
        driver.idle();
    }
}
