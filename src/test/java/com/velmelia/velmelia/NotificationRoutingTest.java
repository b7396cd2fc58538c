/*
 * Each test logs a user in to IM through ChatSteps, sends them a message with ChatSteps.sendFrom,
 * then starts an entrance class with an intent built by notification(). The entrance comes from
 * NimStandIn's status bar config. shown() polls until the shell displays a fragment of the given
 * class and returns it, so the tests assert on the tab that actually opened.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.NimStandIn;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.main.message.EnterpriseMessageFragment;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.main.message.MessageHomeFragment;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * IM notifications: a tap on one starts the entrance activity that the app gave the IM SDK at its
 * IM login, with the messages in com.netease.nim.EXTRA.NOTIFY_CONTENT; the shell of the user's side
 * opens on its message tab, and the other side's shell hands over to the right one.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRoutingTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    private static final String EXTRA = "com.netease.nim.EXTRA.NOTIFY_CONTENT";

    /** The notification's intent, as the IM SDK builds it for the entrance it was given. */
    private Intent notification(Class<? extends Activity> entrance, String contact) {
        // The contact's stored messages are copied into an ArrayList, which goes into the intent
        // as a Serializable extra.
        ArrayList<IMMessage> messages = new ArrayList<>(NimStandIn.queryMessages(contact));
        return new Intent(driver.app(), entrance).putExtra(EXTRA, messages)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private <T> T shown(FragmentActivity shell, Class<T> fragment) {
        // The supplier yields null until the shown fragment is of the class, then yields the
        // fragment itself, which cast turns into T.
        return fragment.cast(driver.waitFor(fragment.getSimpleName() + " shown",
                () -> fragment.isInstance(AppDriver.shownFragment(shell)) ? AppDriver.shownFragment(shell) : null));
    }

    @Test
    public void seekersNotificationOpensTheMessageTab() {
        String seeker = "13914000041";
        String employer = "13814000041";
        ChatSteps.seeker(seeker, "杨求职");
        ChatSteps.employer(employer, "申通机械有限公司", "朱经理");
        ChatSteps.freshIm();
        MainActivity main = ChatSteps.startSeeker(driver);
        driver.click(main, R.id.tab_view_msg);
        ChatSteps.loginWhereAsked(driver, seeker);
        // The message tab is confirmed, then the main tab is selected, so the notification has to
        // switch the shell back.
        shown(main, MessageHomeFragment.class);
        driver.click(main, R.id.tab_view_main);
        ChatSteps.sendFrom(ChatSteps.account(employer, "b"), ChatSteps.account(seeker, "c"), "在吗");

        Class<? extends Activity> entrance = NimStandIn.getStatusBarNotificationConfig().notificationEntrance;
        // After the seeker's IM login, the app registered MainActivity as the entrance.
        assertEquals(MainActivity.class, entrance);
        MainActivity opened = driver.start(notification(entrance, ChatSteps.account(employer, "b")));
        shown(opened, MessageHomeFragment.class);
        // The shell has consumed the extra: it is no longer on the intent.
        assertTrue(!opened.getIntent().hasExtra(EXTRA));

        // a notification for the employer's shell, tapped while the side is the job seeker's
        EnterpriseMainActivity other = driver.start(notification(EnterpriseMainActivity.class, ChatSteps.account(employer, "b")));
        MainActivity handedOver = driver.next(MainActivity.class);
        assertTrue(other.isFinishing());
        assertEquals("消息", handedOver.getIntent().getStringExtra("type"));
        shown(handedOver, MessageHomeFragment.class);
    }

    @Test
    public void employersNotificationOpensTheMessageTab() {
        String employer = "13814000042";
        String seeker = "13914000042";
        ChatSteps.employer(employer, "申通机械有限公司", "秦经理");
        ChatSteps.seeker(seeker, "尤求职");
        ChatSteps.freshIm();
        EnterpriseMainActivity main = ChatSteps.startEmployer(driver, employer);
        // The message is sent only once the IM account is the employer's, since that login happens
        // after the shell starts.
        driver.waitFor("employer's IM login", () -> ChatSteps.account(employer, "b").equals(NimStandIn.getCurrentAccount()));
        ChatSteps.sendFrom(ChatSteps.account(seeker, "c"), ChatSteps.account(employer, "b"), "您好");

        Class<? extends Activity> entrance = NimStandIn.getStatusBarNotificationConfig().notificationEntrance;
        assertEquals(EnterpriseMainActivity.class, entrance);
        EnterpriseMainActivity opened = driver.start(notification(entrance, ChatSteps.account(seeker, "c")));
        shown(opened, EnterpriseMessageFragment.class);
        // The notification opens a new EnterpriseMainActivity instance, not the one started first.
        assertTrue(main != opened);
    }
}
