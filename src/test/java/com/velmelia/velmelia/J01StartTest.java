/*
 * Covers app start. The launcher, or a browsable deep link resolved through the package manager,
 * opens the splash. On a first run the splash shows the protocol and permission dialogs; otherwise
 * it routes by the side stored through returningUser. After agreement, the test checks that each
 * SDK holds the application object, which shows initialisation ran. The employer test registers
 * its enterprise on SERVER before launching, so the SMS login reaches the employer shell, and a
 * second launch then skips the login.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.mob.MobSDK;
import com.netease.nim.uikit.api.NimUIKit;
import com.syvevex.baselibrary.utils.tool.RxTool;
import com.velmelia.velmelia.base.BaseApplication;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.main.home.EnterpriseHomeFragment;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.main.discover.DiscoverFragment;
import com.velmelia.velmelia.userclient.main.home.HomeV3Fragment;
import com.velmelia.velmelia.widget.update.AppUpdateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J01: the launcher opens the splash; agreeing to the protocol and the permission initialises the
 * SDKs and leads to the guide; later starts route by the stored side.
 */
@RunWith(RobolectricTestRunner.class)
public class J01StartTest {
    /**
     * Phone registered as the enterprise before launch and then used for the SMS login.
     */
    private static final String EMPLOYER = "13901010001";

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void firstRunGoesThroughProtocolAndPermissionToGuide() {
        Activity splash = driver.launch();
        // On a fresh install the first dialog is the protocol, and it must be showing before its
        // confirm view is clicked.
        Dialog protocol = driver.dialog();
        assertTrue(protocol.isShowing());
        driver.click(protocol.findViewById(R.id.dialog_sure_text));
        // Confirming the protocol opens a second dialog for the permission, which driver.dialog()
        // returns next.
        Dialog permission = driver.dialog();
        driver.click(permission.findViewById(R.id.dialog_sure_text));
        // BaseApplication 与 InitUtils 通过各自的替身完成了初始化（RxTool 是 InitUtils.init 的最后一步）
        assertTrue(driver.app() instanceof BaseApplication);
        // assertSame checks identity: each SDK must hold exactly the application object, not some
        // other context.
        assertSame(driver.app(), AppUpdateUtils.getInstance().getContext());
        assertSame(driver.app(), RxTool.getContext());
        assertSame(driver.app(), MobSDK.getContext());
        assertSame(driver.app(), NimUIKit.getContext());
        // The guide opens only after both confirmations; waitFor then polls until the splash
        // reports that it is finishing.
        driver.next(GuideV2Activity.class);
        driver.waitFor("splash finishes", splash::isFinishing);
    }

    @Test
    public void refusingTheProtocolClosesTheApp() {
        Activity splash = driver.launch();
        // Cancel on the protocol dialog: the splash must already be finishing, with no waiting.
        driver.click(driver.dialog().findViewById(R.id.dialog_cancel_text));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void jobSeekerOpensTheTabOfTheDeepLinkOrHome() {
        driver.returningUser("c");
        // The link ending in :3 is expected to open the job seeker shell on the discover fragment.
        driver.start(deepLink("velmelia://host:3"));
        MainActivity discover = driver.next(MainActivity.class);
        assertTrue(AppDriver.shownFragment(discover) instanceof DiscoverFragment);

        // A plain launch afterwards, without a link, must open the home fragment instead.
        driver.launch();
        MainActivity home = driver.next(MainActivity.class);
        assertTrue(AppDriver.shownFragment(home) instanceof HomeV3Fragment);
    }

    @Test
    public void deepLinkToMessagesAsksTheJobSeekerToLogIn() {
        driver.returningUser("c");
        // The link ending in :4 opens the main shell and then the transparent login, because the
        // job seeker has no session.
        driver.start(deepLink("velmelia://host:4"));
        driver.next(MainActivity.class);
        driver.next(TransparentLoginActivity.class);
    }

    @Test
    public void employerLogsInFirstThenStartsInTheEmployerShell() {
        // Registered first, so the login finds an existing enterprise and goes to the shell
        // instead of the company info screen that a new employer gets.
        AppDriver.SERVER.addEnterprise(EMPLOYER, "星河人力", "王一");
        driver.returningUser("b");
        driver.launch();
        driver.next(TransparentLoginActivity.class);
        DefaultLoginActivity login = driver.next(DefaultLoginActivity.class);
        // type 2 is the value the employer route passes to the SMS login screen.
        assertEquals(2, login.getIntent().getIntExtra("type", 0));
        driver.loginBySms(login, EMPLOYER);
        driver.next(EnterpriseMainActivity.class);

        // 再次启动：已登录的企业端直接进企业首页
        driver.launch();
        // The shell's fragment is attached after the activity starts, so the test polls for the
        // home fragment.
        EnterpriseMainActivity shell = driver.next(EnterpriseMainActivity.class);
        driver.waitFor("企业首页", () -> AppDriver.shownFragment(shell) instanceof EnterpriseHomeFragment);
    }

    @Test
    public void noSideChosenAsksForOne() {
        // An empty stored side means none was chosen, and the start leads to the side choice
        // screen.
        driver.returningUser("");
        driver.launch();
        driver.next(SelectiveIdentityActivity.class);
    }

    /** A link that a browser opens: the manifest's VIEW filter resolves it to the splash. */
    private Intent deepLink(String uri) {
        // CATEGORY_BROWSABLE makes resolution match the way a browser sends the link, so the
        // manifest's filter is checked for that case.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = driver.app().getPackageManager().resolveActivity(link, 0);
        // Fails the test if any activity other than the splash claims the link.
        assertEquals(SplashV2Activity.class.getName(), target.activityInfo.name);
        // Setting the resolved class makes the intent explicit, so driver.start launches that
        // activity directly.
        return link.setClassName(driver.app(), target.activityInfo.name);
    }
}
