/*
 * Robolectric tests for the points features. Lottery items and point balances are seeded through
 * AppDriver.SERVER, the screens are driven with AppDriver, and results are checked both on screen
 * and in the server's balances or tables. The first test keeps one IntegralSnatchV2Activity open
 * throughout: the detail and comment screens are stacked on it and closed before its toolbar
 * button opens the joined list. The second test logs in, starts SignActivity by intent and follows
 * the sign-in into the points log and the share task.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.mine.AllCommentsActivity;
import com.velmelia.velmelia.userclient.activity.mine.IntegralDetailsActivity;
import com.velmelia.velmelia.userclient.activity.mine.IntegralSnatchV2Activity;
import com.velmelia.velmelia.userclient.activity.mine.MakeCommentsActivity;
import com.velmelia.velmelia.userclient.activity.mine.ParticipateIntegralActivity;
import com.velmelia.velmelia.userclient.activity.mine.QuickMarkActivity;
import com.velmelia.velmelia.userclient.activity.mine.SignActivity;
import com.velmelia.velmelia.userclient.activity.mine.SnatchDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C19: 我的 → 积分夺宝 lists the running and the coming items; a guest opens an item, logs in to
 * join it with points and gets a treasure code; comments with a picture are added and listed, and
 * 我的夺宝 lists what the seeker joined. Daily sign-in (SignActivity, which no screen of the app
 * opens) signs once a day, marks the day in the calendar and books the points in the points log.
 */
@RunWith(RobolectricTestRunner.class)
public class C19PointsTest {
    /**
     * One hour in milliseconds, used for item start times.
     */
    static final long HOUR = 3600000L;
    private static final String PHONE = "13919000001";

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void itemIsJoinedWithPointsCommentedAndListedAsJoined() {
        long now = System.currentTimeMillis();
        // The earphones' start lies an hour in the past, so they list under 进行中. The rice cooker's
        // start lies a day ahead, so it lists under 即将开始. The price 199 and the 50 points per join
        // show on the detail below.
        Rec earphones = AppDriver.SERVER.addLotteryItem("C19蓝牙耳机", "", 199, 50, now - HOUR, 48 * HOUR, 3);
        AppDriver.SERVER.addLotteryItem("C19电饭煲", "", 299, 80, now + 24 * HOUR, 48 * HOUR, 3);
        // 200 points to start; joining costs 50.
        AppDriver.SERVER.addPoints(PHONE, 200, "C19赠送积分");
        MainActivity main = SeekerSteps.start(driver);
        driver.click(main, R.id.tab_view_mine);

        // 积分夺宝：进行中与即将开始两页
        driver.click(SeekerSteps.row(driver, main.getWindow().getDecorView(), "积分夺宝"));
        IntegralSnatchV2Activity snatch = driver.next(IntegralSnatchV2Activity.class);
        View running = SeekerSteps.row(driver, snatch.getWindow().getDecorView(), "C19蓝牙耳机");
        // The price is shown with two decimals.
        assertTrue(AppDriver.shows(running, "价值￥199.00"));
        ChatSteps.clickText(driver, snatch.findViewById(R.id.mTabLayout), "即将开始");
        SeekerSteps.row(driver, snatch.getWindow().getDecorView(), "C19电饭煲");
        ChatSteps.clickText(driver, snatch.findViewById(R.id.mTabLayout), "进行中");

        // 游客看详情，参与时登录，登录后详情按登录用户重新加载
        driver.pass(1100);
        driver.click(SeekerSteps.row(driver, snatch.getWindow().getDecorView(), "C19蓝牙耳机"));
        SnatchDetailsActivity detail = driver.next(SnatchDetailsActivity.class);
        driver.waitFor("detail", () -> "C19蓝牙耳机".equals(driver.text(detail, R.id.mTvTitle)));
        assertEquals("价值￥199.00", driver.text(detail, R.id.mTvPrice));
        assertEquals("夺宝中", driver.text(detail, R.id.mTvStatus));
        assertEquals("50积分参与夺宝", driver.text(detail, R.id.mTvSnatch));
        driver.waitFor("comment count", () -> "查看全部评论(0)".equals(driver.text(detail, R.id.mTvCommentNum)));
        driver.click(detail, R.id.mTvSnatch);
        // Tapping join as a guest asks for a login. Afterwards the detail reloads for the
        // logged-in user, and the second tap on mTvSnatch joins.
        SeekerSteps.login(driver, PHONE);
        SeekerSteps.waitLoaded(driver, detail);
        driver.pass(1100);
        driver.click(detail, R.id.mTvSnatch);
        // unified_confirm confirms spending the points. A message dialog with message_confirm then
        // reports the join.
        driver.click(driver.dialog().findViewById(R.id.unified_confirm));
        driver.waitFor("joined", () -> driver.dialog().findViewById(R.id.message_confirm) != null
                && driver.dialog().isShowing());
        driver.click(driver.dialog().findViewById(R.id.message_confirm));
        driver.waitFor("treasure codes", () -> detail.findViewById(R.id.mLlLucky).getVisibility() == View.VISIBLE);
        // Once joined, the join button hides and the treasure codes show.
        assertEquals(View.GONE, detail.findViewById(R.id.mTvSnatch).getVisibility());
        // The single code handed out for this join is 10000001.
        assertEquals("10000001", driver.text(detail, R.id.mTvLucky));
        // One join against the 3 passed as the item's last argument gives 1/3, shown as 33.33%.
        assertEquals("开奖进度33.33%", driver.text(detail, R.id.mTvProgress));
        // 200 − 50 = 150 left on the server.
        assertEquals(150, AppDriver.SERVER.points(PHONE));

        // 评论：不少于 5 个字，可带晒图；发表后详情的评论数与全部评论都有它
        driver.pass(1100);
        driver.click(detail, R.id.mTvComment);
        MakeCommentsActivity make = driver.next(MakeCommentsActivity.class);
        // 很好 has two characters, under the minimum of five.
        driver.type(make, R.id.mEtContent, "很好");
        ProfileSteps.tapToolbarRight(driver, make);
        driver.assertToast("输入内容不能小于5个字");
        driver.type(make, R.id.mEtContent, "耳机音质很好，推荐参与");
        driver.click(make, R.id.mIvUpload);
        ListView items = driver.dialog().findViewById(R.id.fra_select_list);
        // Item 1 of the picker list chooses the album.
        items.performItemClick(items.getChildAt(1), 1, 1);
        driver.pickImage(make, driver.imageFile("c19-photo"));
        ViewGroup photos = make.findViewById(R.id.mFlowLayout);
        // The flow layout has 2 children once the photo is added.
        driver.waitFor("photo added", () -> photos.getChildCount() == 2);
        ProfileSteps.tapToolbarRight(driver, make);
        driver.assertToast("评论成功");
        driver.waitFor("count", () -> "查看全部评论(1)".equals(driver.text(detail, R.id.mTvCommentNum)));
        // Finds the stored comment by the earphones' item id; get fails the test if there is none.
        Rec comment = AppDriver.SERVER.store().table("lotteryComments").values().stream()
                .filter(c -> c.l("itemId") == earphones.l("id")).findFirst().get();
        // The photo was uploaded, so its URL lies under the server's /files/.
        assertTrue(comment.str("urls").startsWith(AppDriver.SERVER.url() + "/files/"));
        driver.pass(1100);
        driver.click(detail, R.id.mTvCommentNum);
        AllCommentsActivity all = driver.next(AllCommentsActivity.class);
        SeekerSteps.row(driver, all.findViewById(R.id.mRecyclerView), "耳机音质很好，推荐参与");
        // Both screens are finished so the snatch list is on top again for its toolbar button.
        all.finish();
        detail.finish();
        driver.closeFinished();

        // 我的夺宝：参与过的商品
        ProfileSteps.tapToolbarRight(driver, snatch);
        ParticipateIntegralActivity joined = driver.next(ParticipateIntegralActivity.class);
        SeekerSteps.row(driver, joined.getWindow().getDecorView(), "C19蓝牙耳机");
        // Only joined items are listed, so the rice cooker must be absent.
        assertFalse(AppDriver.shows(joined.getWindow().getDecorView(), "C19电饭煲"));
    }

    @Test
    public void signInOncePerDayMarksTheCalendarAndBooksThePoints() {
        // This user starts with 20 points, so the sign-in's 5 make 25.
        AppDriver.SERVER.addPoints("13919000002", 20, "C19赠送积分");
        MainActivity main = SeekerSteps.start(driver);
        driver.click(main, R.id.tab_view_mine);
        driver.click(main, R.id.mLlUnLogin);
        SeekerSteps.login(driver, "13919000002");

        // SignActivity is started directly by intent.
        SignActivity sign = driver.start(new Intent(driver.app(), SignActivity.class));
        driver.waitFor("sign info", () -> "今日签到可得5积分".equals(driver.text(sign, R.id.mTvSignIntegral)));
        assertEquals("20", driver.text(sign, R.id.mTvSignIntegralPerson));
        assertEquals("已连续签到0天", driver.text(sign, R.id.mTvSignIn));
        View calendar = sign.findViewById(R.id.mRvSign);
        // The calendar shows 7 days, from 1天 to 7天.
        assertEquals(7, ((ViewGroup) calendar).getChildCount());
        assertTrue(AppDriver.shows(calendar, "1天") && AppDriver.shows(calendar, "7天"));

        driver.click(sign, R.id.mBtnSign);
        driver.assertToast("签到成功，获得5积分");
        driver.waitFor("signed", () -> "今日已签到".equals(driver.text(sign, R.id.mBtnSign)));
        // After signing, the button is disabled, so a second sign-in on the same day cannot be
        // tapped.
        assertFalse(sign.findViewById(R.id.mBtnSign).isEnabled());
        assertEquals("已连续签到1天", driver.text(sign, R.id.mTvSignIn));
        // 20 + 5 = 25, on screen and on the server alike.
        assertEquals("25", driver.text(sign, R.id.mTvSignIntegralPerson));
        assertEquals(25, AppDriver.SERVER.points("13919000002"));

        // 积分明细：签到的一笔在最前
        driver.click(sign, R.id.mTvIntegralDetails);
        IntegralDetailsActivity details = driver.next(IntegralDetailsActivity.class);
        assertEquals("25", driver.text(details, R.id.mTvAccountYue));
        // The sign-in entry shows +5.00 and the balance after it, 25.00.
        View signed = SeekerSteps.row(driver, details.findViewById(R.id.mRecyclerView), "每日签到");
        assertTrue(AppDriver.shows(signed, "+ 5.00") && AppDriver.shows(signed, "余额:25.00"));
        // The earlier gift entry is still listed.
        SeekerSteps.row(driver, details.findViewById(R.id.mRecyclerView), "C19赠送积分");
        details.finish();
        driver.closeFinished();

        // 积分任务：去分享 → 我的推广码
        View share = SeekerSteps.row(driver, sign.findViewById(R.id.mRecyclerView), "分享推广码");
        // mTvMsg in the share task's row is its action, and it leads to QuickMarkActivity.
        driver.click(share.findViewById(R.id.mTvMsg));
        driver.next(QuickMarkActivity.class);
    }
}
