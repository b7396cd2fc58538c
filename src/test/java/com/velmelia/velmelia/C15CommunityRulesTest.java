/*
 * Checks the community rules of the seeker client's discover tab and the complaint flow reached
 * from the chat screens. Tests seed users, topics, comments and replies on AppDriver.SERVER
 * through CommunitySteps and SeekerSteps. They open the discover tab, log in where the app asks,
 * and drive taps on list rows and detail views. Each outcome is read three ways: the toast,
 * whether the expected next activity started, and what the server stored. complain drives one
 * report screen to a sent complaint. lastComplaint then reads that complaint straight from the
 * server's feedback store.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.discover.DisReportActivity;
import com.velmelia.velmelia.userclient.activity.discover.DiscoverDetailActivity;
import com.velmelia.velmelia.userclient.activity.discover.DiscoverParticipateActivity;
import com.velmelia.velmelia.userclient.activity.discover.PublishActivity;
import com.velmelia.velmelia.userclient.main.message.CP2PMessageActivity;
import com.velmelia.velmelia.wangyiyun.CustomP2PMessageActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C15 rules: a logged-out user reads topics and comments but is sent to the login to take part;
 * a limited user (isLimit 1) can neither publish, like nor comment; only the own comment can be
 * deleted (one with replies stays as 此评论已删除) and the own topic is not reported; publishing and
 * reporting check their length; a report sends the preselected first reason; reports from the
 * chats use the server's reasons (getBReasons for an employer, getCReasons for a job seeker) and
 * reach userComplaint.
 */
@RunWith(RobolectricTestRunner.class)
public class C15CommunityRulesTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Text of the topic each test publishes through the server; it is also the text used to find
     * that topic's row in the lists.
     */
    private static final String TOPIC = "厂里食堂今天加了鸡腿，开心";

    @Test
    public void aLoggedOutUserReadsButIsSentToTheLoginToTakePart() throws Exception {
        String other = "13915100002";
        CommunitySteps.user(other, "吴工友", 1, "");
        long topic = CommunitySteps.publish(other, 3, TOPIC);
        // The seeded comment is what the logged-out user must still be able to read on the detail
        // page.
        CommunitySteps.comment(other, topic, "哪个厂的食堂这么好");

        MainActivity main = CommunitySteps.openDiscover(driver);
        View discover = CommunitySteps.discover(main).getView();
        driver.tap(CommunitySteps.in(PostingSteps.row(driver, CommunitySteps.page(main, 0), TOPIC), R.id.mRlTop));
        DiscoverDetailActivity detail = driver.next(DiscoverDetailActivity.class);
        // Finding this row is the check that comments load without a login.
        PostingSteps.row(driver, detail.findViewById(R.id.mRvDiscuss), "哪个厂的食堂这么好");
        // Like, comment and report on the detail page must each lead to the login screen instead
        // of acting.
        for (String part : new String[]{"mTvLike", "mLlDiscuss", "mTvToReport"}) {
            driver.tap(ProfileSteps.field(detail, part));
            driver.next(TransparentLoginActivity.class);
        }
        CommunitySteps.back(driver, detail);
        // The more button on the discover page must also lead to the login, and the next check
        // makes sure the participation screen was not opened as well.
        driver.tap(discover.findViewById(R.id.mIvMore));
        driver.next(TransparentLoginActivity.class);
        assertNull(SeekerSteps.nextIntentOrNull(driver, DiscoverParticipateActivity.class));
        // The server is unchanged: no likers, and only the one seeded comment.
        assertEquals(0, CommunitySteps.topic(topic).list("likers").size());
        assertEquals(1, CommunitySteps.commentsOn(topic).size());
    }

    @Test
    public void aLimitedUserCannotPublishLikeOrComment() throws Exception {
        String me = "13915100003";
        String other = "13915100004";
        CommunitySteps.user(other, "郑工友", 2, "");
        long topic = CommunitySteps.publish(other, 0, TOPIC);
        // The limit is set before this user logs in, so it applies from the first session.
        AppDriver.SERVER.limitUser(me, true);

        MainActivity main = CommunitySteps.openDiscover(driver);
        View discover = CommunitySteps.discover(main).getView();
        // Publishing while logged out brings up the login, where loginWhereAsked signs in the
        // limited user; the tap after that is the one that must be refused.
        driver.click(discover.findViewById(R.id.mIvPublish));
        CommunitySteps.loginWhereAsked(driver, main, me);
        driver.tap(discover.findViewById(R.id.mIvPublish));
        driver.assertToast("您已被限制发言，暂时无法操作");
        assertNull(SeekerSteps.nextIntentOrNull(driver, PublishActivity.class));

        // 下次启动时列表也按限制处理
        driver.after();
        MainActivity again = CommunitySteps.openDiscover(driver);
        View row = PostingSteps.row(driver, CommunitySteps.page(again, 0), TOPIC);
        // The same toast was already shown before, so the toasts are cleared to make sure the
        // assertion sees the one from this tap.
        org.robolectric.shadows.ShadowToast.reset();
        driver.tap(CommunitySteps.in(row, R.id.mTvLike));
        driver.assertToast("您已被限制发言，暂时无法操作");
        driver.tap(CommunitySteps.in(row, R.id.mRlTop));
        DiscoverDetailActivity detail = driver.next(DiscoverDetailActivity.class);
        for (String part : new String[]{"mTvLike", "mLlDiscuss"}) {
            // Cleared before every tap in the loop, for the same reason.
            org.robolectric.shadows.ShadowToast.reset();
            driver.tap(ProfileSteps.field(detail, part));
            driver.assertToast("您已被限制发言，暂时无法操作");
        }
        // None of the refused actions may reach the server: no likers, no comments, no topic of
        // the limited user.
        assertEquals(0, CommunitySteps.topic(topic).list("likers").size());
        assertTrue(CommunitySteps.commentsOn(topic).isEmpty());
        assertTrue(CommunitySteps.topicsOf(me).isEmpty());
    }

    @Test
    public void onlyTheOwnCommentIsDeletedAndTheOwnTopicIsNotReported() throws Exception {
        String me = "13915100005";
        String other = "13915100006";
        CommunitySteps.user(me, "冯求职", 1, "");
        CommunitySteps.user(other, "陈工友", 1, "");
        long topic = CommunitySteps.publish(other, 0, TOPIC);
        CommunitySteps.comment(other, topic, "我们厂也有鸡腿");
        long mine = CommunitySteps.comment(me, topic, "羡慕，我们只有青菜");
        // The other user replies to my comment through the API. Because of that reply, deleting
        // the comment leaves its row in place with the deleted marker instead of removing it.
        SeekerSteps.call(other, "v1/api/comment/save?commentId=" + mine + "&content=" + java.net.URLEncoder.encode("来我们厂吧", "UTF-8"));
        // A topic of my own, used to check that reporting it is refused.
        CommunitySteps.publish(me, 2, "请问社保断了一个月有影响吗");

        MainActivity main = CommunitySteps.openDiscover(driver);
        View discover = CommunitySteps.discover(main).getView();
        driver.click(discover.findViewById(R.id.mIvPublish));
        CommunitySteps.loginWhereAsked(driver, main, me);
        View all = CommunitySteps.page(main, 0);
        // The all-topics page is reloaded after logging in, before its rows are searched.
        CommunitySteps.refresh(driver, all);
        driver.tap(CommunitySteps.in(PostingSteps.row(driver, all, "请问社保断了一个月有影响吗"), R.id.mTvToReport));
        driver.assertToast("亲~不能举报自己发布的帖子哦");
        assertNull(SeekerSteps.nextIntentOrNull(driver, DisReportActivity.class));

        driver.tap(CommunitySteps.in(PostingSteps.row(driver, all, TOPIC), R.id.mRlTop));
        DiscoverDetailActivity detail = driver.next(DiscoverDetailActivity.class);
        View comments = detail.findViewById(R.id.mRvDiscuss);
        // Holds the current dialog so that a long press on someone else's comment can be shown to
        // open no new one.
        Dialog before = driver.dialog();
        PostingSteps.row(driver, comments, "我们厂也有鸡腿").performLongClick();
        assertSame(before, driver.dialog());

        PostingSteps.row(driver, comments, "羡慕，我们只有青菜").performLongClick();
        driver.click(driver.dialog().findViewById(R.id.mTvDelete));
        driver.assertToast("删除成功");
        // The deleted comment's row stays and still shows the reply under it; on the server the
        // comment is flagged with isDel "1" rather than removed.
        View kept = PostingSteps.row(driver, comments, "此评论已删除");
        assertTrue(AppDriver.shows(kept, "陈工友：来我们厂吧"));
        assertEquals("1", CommunitySteps.commentWith(topic, "羡慕，我们只有青菜").str("isDel"));
        // 已删除的评论不能再删
        Dialog after = driver.dialog();
        kept.performLongClick();
        assertSame(after, driver.dialog());
    }

    @Test
    public void publishingAndReportingCheckTheirLength() throws Exception {
        String me = "13915100007";
        String other = "13915100008";
        CommunitySteps.user(other, "褚工友", 1, "");
        long topic = CommunitySteps.publish(other, 0, TOPIC);

        MainActivity main = CommunitySteps.openDiscover(driver);
        View discover = CommunitySteps.discover(main).getView();
        driver.click(discover.findViewById(R.id.mIvPublish));
        CommunitySteps.loginWhereAsked(driver, main, me);
        driver.tap(discover.findViewById(R.id.mIvPublish));
        PublishActivity publish = driver.next(PublishActivity.class);
        // The counter reads 2/500 for "  求职  ", so it counts the trimmed text, two characters.
        driver.type(publish, R.id.mEtContent, "  求职  ");
        assertEquals("2/500", driver.text(publish, R.id.mTvLength));
        ProfileSteps.tapToolbarRight(driver, publish);
        // Two characters are below the five-character minimum for a topic.
        driver.assertToast("输入内容不能小于5个字");
        // The screen stays open and nothing is stored for this user.
        assertTrue(!publish.isFinishing() && CommunitySteps.topicsOf(me).isEmpty());
        CommunitySteps.back(driver, publish);

        driver.tap(CommunitySteps.in(PostingSteps.row(driver, CommunitySteps.page(main, 0), TOPIC), R.id.mTvToReport));
        DisReportActivity report = driver.next(DisReportActivity.class);
        // A reason is picked so that the only thing wrong is the text: "没有意义的帖子" has 7 characters,
        // below the 15 a report needs.
        ChatSteps.clickText(driver, report.findViewById(R.id.mFlSearchRecords), "内容低俗无意义");
        driver.type(report, R.id.mEtContent, "没有意义的帖子");
        ProfileSteps.tapToolbarRight(driver, report);
        driver.assertToast("输入内容不能小于15个字");
        assertTrue(!report.isFinishing() && CommunitySteps.reportsOn(topic).isEmpty());
    }

    @Test
    public void aReportSendsThePreselectedReasonWhenNoneIsTapped() throws Exception {
        String me = "13915100010";
        String other = "13915100011";
        CommunitySteps.user(other, "卫工友", 1, "");
        long topic = CommunitySteps.publish(other, 0, TOPIC);

        MainActivity main = CommunitySteps.openDiscover(driver);
        View discover = CommunitySteps.discover(main).getView();
        driver.click(discover.findViewById(R.id.mIvPublish));
        CommunitySteps.loginWhereAsked(driver, main, me);
        driver.tap(CommunitySteps.in(PostingSteps.row(driver, CommunitySteps.page(main, 0), TOPIC), R.id.mTvToReport));
        DisReportActivity report = driver.next(DisReportActivity.class);
        // No reason is tapped. The text has 18 characters, enough to pass the 15-character check,
        // so the report is sent.
        driver.type(report, R.id.mEtContent, "帖子里全是不堪入目的图片，请尽快处理");
        ProfileSteps.tapToolbarRight(driver, report);
        // Waiting until the screen finishes makes sure the report has been sent before the server
        // is read.
        driver.waitFor("reported", report::isFinishing);
        assertEquals("淫秽色情", CommunitySteps.reportsOn(topic).get(0).str("reportType"));
    }

    @Test
    public void chatReportsUseTheServersReasonsForEachSide() {
        String seeker = "13915100009";
        String employer = "13815100009";
        ChatSteps.seeker(seeker, "蒋求职");
        ChatSteps.employer(employer, "青浦电子有限公司", "杨经理");
        ChatSteps.freshIm();
        // The employer sends a message first so the seeker has a conversation to open.
        ChatSteps.sendAs(ChatSteps.account(employer, "b"), "杨经理", ChatSteps.account(seeker, "c"), "明天来面试吧");

        // 求职者举报企业：原因来自 getBReasons
        CP2PMessageActivity chat = ChatSteps.openSeekerChat(driver, seeker, "杨经理");
        driver.tap(chat.findViewById(R.id.mIvMore));
        // The second entry of the chat's more menu opens the report screen.
        driver.click(driver.dialog().findViewById(R.id.mTvClick2));
        DisReportActivity report = driver.next(DisReportActivity.class);
        complain(report, "收取费用", "面试要先交三百块体检费");
        // The complaint is stored with client C, the id the server gave for the chosen reason, the
        // description, and the employer's chat account as the one complained about.
        Rec complaint = lastComplaint();
        assertEquals("C", complaint.str("client"));
        assertEquals(java.util.Collections.singletonList("2"), complaint.list("reasonIds"));
        assertEquals("面试要先交三百块体检费", complaint.str("describeInfo"));
        assertEquals(ChatSteps.account(employer, "b"), complaint.str("complaintUserId"));

        // 企业举报求职者：原因来自 getCReasons
        SeekerSteps.newDevice(driver);
        // The seeker's reply is what puts the seeker into the employer's recent contacts.
        ChatSteps.sendAs(ChatSteps.account(seeker, "c"), "蒋求职", ChatSteps.account(employer, "b"), "好的");
        EnterpriseMainActivity main = ChatSteps.startEmployer(driver, employer);
        driver.click(main, R.id.tab_view_msg);
        driver.click(ChatSteps.row(driver, ChatSteps.list(driver, ChatSteps.root(main),
                com.velmelia.velmelia.userclient.main.message.adapter.ChatRecentContactAdapter.class), "蒋求职"));
        CustomP2PMessageActivity theirs = driver.next(CustomP2PMessageActivity.class);
        driver.tap(theirs.findViewById(R.id.mIvMore));
        driver.click(driver.dialog().findViewById(R.id.mTvClick2));
        DisReportActivity back = driver.next(DisReportActivity.class);
        complain(back, "简历虚假", "简历上的工作经历是编的");
        // The same flow from the employer: client B, the reason id from the other side's list, and
        // the seeker's chat account as the target.
        Rec other = lastComplaint();
        assertEquals("B", other.str("client"));
        assertEquals(java.util.Collections.singletonList("11"), other.list("reasonIds"));
        assertEquals(ChatSteps.account(seeker, "c"), other.str("complaintUserId"));
    }

    /** Picks the server's reason, describes it and sends the complaint. */
    private void complain(DisReportActivity report, String reason, String text) {
        // Picks the reason by its text among those the screen loaded.
        ChatSteps.clickText(driver, report.findViewById(R.id.mFlSearchRecords), reason);
        driver.type(report, R.id.mEtContent, text);
        driver.tap(report.findViewById(R.id.mBtnPost));
        driver.assertToast("举报成功");
        // The screen finishes only after the success toast. Waiting for that means the complaint
        // is stored before lastComplaint reads it.
        driver.waitFor("complaint sent", report::isFinishing);
        // Closes the finished report screen before the next step goes on.
        driver.closeFinished();
    }

    /**
     * Scans the server's feedback list from the newest entry back and returns the latest one whose
     * kind is complaint. It scans while holding the store's monitor, and fails the test with an
     * AssertionError if there is none.
     */
    private static Rec lastComplaint() {
        synchronized (AppDriver.SERVER.store()) {
            List<Rec> all = AppDriver.SERVER.store().feedback;
            for (int i = all.size() - 1; i >= 0; i--) {
                if ("complaint".equals(all.get(i).str("kind"))) {
                    return all.get(i);
                }
            }
        }
        throw new AssertionError("no complaint stored");
    }
}
