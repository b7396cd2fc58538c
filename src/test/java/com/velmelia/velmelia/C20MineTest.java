/*
 * Robolectric tests of the logged-in 我的 page. The first logs in, waits for the profile fields
 * (read by field name through ProfileSteps.field), then opens each tool with open and checks the
 * URL and type extras of the intent it started. The second checks that a login made in one run of
 * the app still shows as logged in after restarts. The test rebuilds the scrambled token itself,
 * so the expected partner URLs depend on that exact reordering.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.mine.CustomServiceAndHelpActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.activity.web.H5WebActivity;
import com.velmelia.velmelia.utils.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C20: a job seeker logs in from 我的, which then shows the nickname, the job state and the resume
 * progress, and the tools of getMyToolsData; each tool's jump code opens its screen: the partner
 * pages get the scrambled token (and the name and phone), 我的评价 the user's id, 我的积分 the score
 * page that getUsersExtend names, the inner links their web screens.
 */
@RunWith(RobolectricTestRunner.class)
public class C20MineTest {
    private static final String ME = "13920200001";
    private static final String AGAIN = "13920200002";

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void mineShowsTheProfileAndItsToolsOpenTheirScreens() {
        // Completing a resume first gives mTvPerfect a percentage to show.
        SeekerSteps.completeResume(ME, "周二十");
        MainActivity main = ProfileSteps.startAndLogin(driver, ME);

        // 资料与简历状态
        androidx.fragment.app.Fragment fragment = AppDriver.shownFragment(main);
        View mine = fragment.getView();
        driver.waitFor("nickname", () -> "用户0001".equals(text(fragment, "mTvName")));
        driver.waitFor("job state", () -> "想尽快找到工作".equals(text(fragment, "mTvNickItem")));
        // The percentage varies, so only the text pattern is checked; the first argument is the
        // failure message.
        assertTrue(text(fragment, "mTvPerfect"), text(fragment, "mTvPerfect").matches("求职完善\\d+%，完善信息找工作更快"));
        SeekerSteps.row(driver, mine, "我的拼团");
        SeekerSteps.row(driver, mine, "日薪");

        String base = AppDriver.SERVER.url();
        String token = AppUtils.getCToken(driver.app());
        // With a 10-character token, third is 3. The result is the last 3 characters, then
        // characters 3 to 6, then the first 3, so the ends swap and the middle stays.
        int third = token.length() / 3;
        String scrambled = token.substring(token.length() - third) + token.substring(third, token.length() - third)
                + token.substring(0, third);

        // The partner page gets the scrambled token as mt, plus the name and phone.
        Intent partner = open(mine, "城市合伙人", AgentWebActivity.class);
        assertEquals(base + "/h5/partner?from=mine&mt=" + scrambled + "&xm=用户0001&phone=" + ME,
                partner.getStringExtra("url"));
        assertEquals(1, partner.getIntExtra("type", 0));
        Intent promote = open(mine, "推广赚钱", AgentWebActivity.class);
        assertEquals(base + "/h5/promote?from=mine&mt=" + scrambled, promote.getStringExtra("url"));

        Intent evaluate = open(mine, "我的评价", AgentWebActivity.class);
        // The evaluation page gets the user's server id, not the phone.
        assertEquals("https://app.jobportal.example/evaluate?evaluateUserId=" + AppDriver.SERVER.user(ME).l("id"),
                evaluate.getStringExtra("url"));
        assertEquals(2, evaluate.getIntExtra("type", 0));
        assertEquals(base + "/h5/activity", open(mine, "活动专区", AgentWebActivity.class).getStringExtra("url"));
        Intent help = open(mine, "帮助中心", H5WebActivity.class);
        assertEquals(base + "/h5/help", help.getStringExtra("url"));
        assertEquals(1, help.getIntExtra("type", 0));
        // 我的积分：先取 getUsersExtend 给的积分页
        assertEquals("https://app.jobsite.example/myscore", open(mine, "我的积分", AgentWebActivity.class).getStringExtra("url"));
        // 客服与帮助 opens a native screen; only that it opens is checked.
        open(mine, "客服与帮助", CustomServiceAndHelpActivity.class);
    }

    @Test
    public void aSeekerLoggedInBeforeTheAppStartsSeesTheLoggedInMine() throws Throwable {
        MainActivity guest = SeekerSteps.start(driver);
        driver.click(guest, R.id.tab_view_mine);
        // As a guest, 我的 shows the login prompt.
        assertEquals(View.VISIBLE, guest.findViewById(R.id.mLlUnLogin).getVisibility());

        // Each restart starts a fresh run of the app: the first lets this user log in anew, the
        // second checks that a later start still shows the login.
        driver.restart();
        SeekerSteps.completeResume(AGAIN, "周二一");
        ProfileSteps.startAndLogin(driver, AGAIN);
        driver.restart();
        MainActivity main = SeekerSteps.start(driver);
        driver.click(main, R.id.tab_view_mine);
        androidx.fragment.app.Fragment fragment = AppDriver.shownFragment(main);
        driver.waitFor("resume progress", () -> text(fragment, "mTvPerfect").matches("求职完善\\d+%，完善信息找工作更快"));
        assertEquals("用户0002", text(fragment, "mTvName"));
        // The guest block hides and the logged-in block shows.
        assertEquals(View.GONE, main.findViewById(R.id.mLlUnLogin).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mRlLogin).getVisibility());
    }

    /**
     * Reads the named TextView field from the screen object and returns its text.
     */
    private static String text(Object screen, String field) {
        return ProfileSteps.<android.widget.TextView>field(screen, field).getText().toString();
    }

    /** Taps the tool with this name on 我的 and returns the intent of the screen it opens (then closed). */
    private Intent open(View mine, String tool, Class<? extends Activity> screen) {
        // Lets time pass before the tap. The opened screen is finished and closed so 我的 is back
        // for the next tool, and its start intent is returned for the checks.
        driver.pass(1100);
        driver.click(SeekerSteps.row(driver, mine, tool));
        Activity opened = driver.next(screen);
        opened.finish();
        driver.closeFinished();
        return opened.getIntent();
    }
}
