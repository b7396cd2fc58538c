/*
 * Tests how the chosen side is stored under the preference key "enterprise" and how it decides the
 * shell. Picking the employer on the guide keeps the guide open until the employer login finishes.
 * Picking the job seeker on the side choice opens the main shell at once. The switching test logs
 * a job seeker in through SessionSteps, switches to the employer side from the settings, back
 * through the employer's tool list, and to the employer side again, checking after each step that
 * neither stored token changed. side() reads the stored side, and toolItem() waits for a laid-out
 * list row.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.mine.SetActivity;
import com.velmelia.velmelia.userclient.main.home.HomeV3Fragment;
import com.velmelia.velmelia.utils.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J02: the guide and the side choice store the side and open that shell (the employer side after
 * its login); 切换身份 in the settings and the employer's tool 2005 switch sides keeping both tokens.
 */
@RunWith(RobolectricTestRunner.class)
public class J02ChooseSideTest {
    /**
     * Employer that the guide test registers and logs in.
     */
    private static final String EMPLOYER = "13902020001";
    /**
     * One phone registered as an enterprise and also logged in as a job seeker, so one account
     * ends up holding both tokens.
     */
    private static final String BOTH = "13902020002";

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void guideStoresTheEmployerSideAfterItsLogin() {
        AppDriver.SERVER.addEnterprise(EMPLOYER, "远航人力", "李二");
        driver.launch();
        // These two confirm clicks get past the first-run protocol and permission dialogs, after
        // which the guide appears.
        driver.click(driver.dialog().findViewById(R.id.dialog_sure_text));
        driver.click(driver.dialog().findViewById(R.id.dialog_sure_text));
        GuideV2Activity guide = driver.next(GuideV2Activity.class);
        driver.click(guide, R.id.mIvEnterprise);
        // The guide stays open while the login runs; it is only finishing once the employer shell
        // has opened, as checked below.
        assertFalse(guide.isFinishing());
        driver.next(TransparentLoginActivity.class);
        driver.loginBySms(driver.next(DefaultLoginActivity.class), EMPLOYER);
        driver.next(EnterpriseMainActivity.class);
        assertEquals("b", side());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void sideChoiceStoresTheJobSeekerSide() {
        // An empty side sends the launch to the side choice screen.
        driver.returningUser("");
        driver.launch();
        SelectiveIdentityActivity choose = driver.next(SelectiveIdentityActivity.class);
        driver.click(choose, R.id.mIvApplyJob);
        MainActivity main = driver.next(MainActivity.class);
        assertEquals("c", side());
        assertTrue(AppDriver.shownFragment(main) instanceof HomeV3Fragment);
    }

    @Test
    public void switchingSidesKeepsBothTokens() {
        AppDriver.SERVER.addEnterprise(BOTH, "双面人力", "赵三");
        // Starts logged in on the job seeker side; the C token stored here is the baseline
        // compared after each switch.
        MainActivity main = SessionSteps.seekerLoggedIn(driver, BOTH);
        String cToken = AppUtils.getCToken(driver.app());
        assertFalse(cToken.isEmpty());

        // 我的 → 设置 → 切换身份 → 企业招聘：企业端登录（changeType 1）
        driver.click(main, R.id.mIvSet);
        SetActivity set = driver.next(SetActivity.class);
        driver.click(set, R.id.mRlToggle);
        SelectiveIdentityActivity choose = driver.next(SelectiveIdentityActivity.class);
        driver.click(choose, R.id.mIvEnterprise);
        driver.next(TransparentLoginActivity.class);
        DefaultLoginActivity bLogin = driver.next(DefaultLoginActivity.class);
        assertEquals(1, bLogin.getIntent().getIntExtra("changeType", 0));
        driver.loginBySms(bLogin, BOTH);
        EnterpriseMainActivity shell = driver.next(EnterpriseMainActivity.class);
        assertEquals("b", side());
        // The employer login must leave the job seeker token exactly as it was.
        assertEquals(cToken, AppUtils.getCToken(driver.app()));
        String bToken = AppUtils.getBToken(driver.app());
        assertFalse(bToken.isEmpty());
        // The job seeker shell is closed once the employer shell opens.
        assertTrue(main.isFinishing());

        // 企业端 我的 → 切换为求职者（工具 2005）
        driver.waitFor("employer tabs", () -> shell.findViewById(R.id.tab_view_mine).isShown());
        driver.click(shell, R.id.tab_view_mine);
        RecyclerView tools = shell.findViewById(R.id.mRecyclerView3);
        // Adapter position 2 of the tool list is the row expected to open the side choice;
        // toolItem waits until that row exists.
        driver.click(toolItem(tools, 2));
        SelectiveIdentityActivity back = driver.next(SelectiveIdentityActivity.class);
        // The side choice reached from the employer shell carries type 2.
        assertEquals(2, back.getIntent().getIntExtra("type", 0));
        driver.click(back, R.id.mIvApplyJob);
        MainActivity again = driver.next(MainActivity.class);
        assertEquals("c", side());
        // Back on the job seeker side, the user still counts as logged in and neither token has
        // changed.
        assertTrue(AppUtils.isLogin(driver.app()));
        assertEquals(cToken, AppUtils.getCToken(driver.app()));
        assertEquals(bToken, AppUtils.getBToken(driver.app()));

        // 再切到企业端：已有企业端 token，不用再登录
        driver.click(again, R.id.tab_view_mine);
        driver.click(again, R.id.mIvSet);
        // Time moves on 1000 ms before the settings are opened again, the same gap the WeChat test
        // leaves before a second tap.
        driver.pass(1000);
        driver.click(driver.next(SetActivity.class), R.id.mRlToggle);
        driver.click(driver.next(SelectiveIdentityActivity.class), R.id.mIvEnterprise);
        // With a B token already stored, picking the employer goes straight to the shell with no
        // login screen, and the token stays the same.
        driver.next(EnterpriseMainActivity.class);
        assertEquals("b", side());
        assertEquals(bToken, AppUtils.getBToken(driver.app()));
    }

    private String side() {
        // Stored side, or an empty string when none was saved.
        return (String) SPUtil.get(driver.app(), "enterprise", "");
    }

    private View toolItem(RecyclerView list, int position) {
        // waitFor keeps calling the lambda until it returns non-null; each try moves time on 20 ms
        // so the RecyclerView can lay out.
        return driver.waitFor("tool " + position, () -> {
            driver.pass(20); // 布局在下一帧才做
            // findViewHolderForAdapterPosition returns null until the row is bound and laid out,
            // so null here means try again.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }
}
