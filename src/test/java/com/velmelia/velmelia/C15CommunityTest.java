/*
 * Runs one long Robolectric scenario over the 发现 tab for a logged-out job seeker. It seeds two
 * users and a topic with a comment by the other user, then browses it in 推荐 and a type tab.
 * Logging in through the publish button comes next, followed by publishing a topic with a picture.
 * On the other user's topic the seeker likes, comments, replies, deletes the own comment and
 * reports. The test then searches twice to reach the history and hot words, and deletes the own
 * topic in 我的参与. After each UI step it checks the server through CommunitySteps, and closeFinished
 * removes finished screens before the next one is used. The mine list fetched after publishing is
 * checked again at the end for the deleted flag.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.discover.DisReportActivity;
import com.velmelia.velmelia.userclient.activity.discover.DiscoverDetailActivity;
import com.velmelia.velmelia.userclient.activity.discover.DiscoverParticipateActivity;
import com.velmelia.velmelia.userclient.activity.discover.DiscoverSearchActivity;
import com.velmelia.velmelia.userclient.activity.discover.PublishActivity;
import com.velmelia.velmelia.userclient.activity.discover.ReplyCommentsActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C15: a job seeker opens 发现 and sees the topics another user published (推荐 and the type's
 * tab); publishing asks for the login, then a topic with text and a picture goes up and shows
 * after a pull; in the other user's topic a like counts, a comment (DiscussDialog) and replies
 * (in the detail and on ReplyCommentsActivity) are stored, and the own comment is deleted; the
 * search finds the topic and keeps the word in the history and the hot words; a report is
 * stored; 我的参与 lists what was published and joined, and the own topic is deleted there.
 */
@RunWith(RobolectricTestRunner.class)
public class C15CommunityTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    private static final String ME = "13915000001";
    private static final String OTHER = "13915000002";

    @Test
    public void browsePublishCommentSearchReportAndParticipate() throws Exception {
        CommunitySteps.user(ME, "钱求职", 1, "上海市");
        CommunitySteps.user(OTHER, "赵工友", 2, "南通市");
        // publish returns the topic id, which later looks up the topic, its comments, likers and
        // reports on the server.
        long theirs = CommunitySteps.publish(OTHER, 0, "周末一起去佘山爬山吗，有没有工友");
        CommunitySteps.comment(OTHER, theirs, "周六早上八点地铁站集合");

        MainActivity main = CommunitySteps.openDiscover(driver);
        View discover = CommunitySteps.discover(main).getView();
        // Page 0 is the 推荐 list, used for the refresh and the like-count check later; page 1 is
        // the type tab.
        View all = CommunitySteps.page(main, 0);
        PostingSteps.row(driver, all, "周末一起去佘山爬山吗，有没有工友");
        ChatSteps.clickText(driver, discover.findViewById(R.id.mTabLayout), "工友圈");
        PostingSteps.row(driver, CommunitySteps.page(main, 1), "周末一起去佘山爬山吗，有没有工友");
        // Switching back to 推荐 puts page 0 in front again for the refresh and the list checks that
        // follow.
        ChatSteps.clickText(driver, discover.findViewById(R.id.mTabLayout), "推荐");

        // 发布：先登录，再写内容、选分类、加一张图
        driver.click(discover.findViewById(R.id.mIvPublish));
        // While logged out, the tap on publish only asks for the login, so the tap is repeated
        // after logging in.
        CommunitySteps.loginWhereAsked(driver, main, ME);
        driver.tap(discover.findViewById(R.id.mIvPublish));
        PublishActivity publish = driver.next(PublishActivity.class);
        driver.type(publish, R.id.mEtContent, "求推荐苏州靠谱的电子厂，最好包住");
        // The category picked here is what the server stores as type 2, asserted below.
        ChatSteps.clickText(driver, publish.findViewById(R.id.mRecyclerView), "不懂就问");
        GridView grid = publish.findViewById(R.id.mGVImages);
        // The grid's first cell starts the picker; once the picture is uploaded the grid count
        // goes from 1 to 2.
        driver.click(grid.getChildAt(0).findViewById(R.id.mIvImages));
        pickFromAlbum(publish, "c15-topic");
        driver.waitFor("picture uploaded", () -> grid.getCount() == 2);
        // The toolbar's right button submits; on success the activity finishes itself and shows
        // 发帖成功.
        ProfileSteps.tapToolbarRight(driver, publish);
        driver.assertToast("发帖成功");
        assertTrue(publish.isFinishing());
        driver.closeFinished();
        List<Rec> mine = CommunitySteps.topicsOf(ME);
        // The server holds exactly one topic for the seeker, with one picture.
        assertEquals(1, mine.size());
        assertEquals(2, mine.get(0).i("type"));
        assertEquals(1, mine.get(0).list("pictures").size());

        // 下拉刷新后列表里有了
        CommunitySteps.refresh(driver, all);
        // The new topic reaches the 推荐 list only after the pull to refresh.
        PostingSteps.row(driver, all, "求推荐苏州靠谱的电子厂，最好包住");

        // 别人的话题：点赞、评论、回复，删除自己的评论
        View row = PostingSteps.row(driver, all, "周末一起去佘山爬山吗，有没有工友");
        driver.tap(CommunitySteps.in(row, R.id.mRlTop));
        DiscoverDetailActivity detail = driver.next(DiscoverDetailActivity.class);
        View comments = detail.findViewById(R.id.mRvDiscuss);
        PostingSteps.row(driver, comments, "周六早上八点地铁站集合");
        assertEquals("评论 1", driver.text(detail, R.id.mTvCount));
        // The like and discuss views are taken from the activity's fields by name and are tapped
        // directly.
        android.widget.TextView like = ProfileSteps.field(detail, "mTvLike");
        assertEquals("0", like.getText().toString());
        driver.tap(like);
        driver.waitFor("liked", () -> "1".equals(like.getText().toString()));
        // The like is stored as the seeker's user id in the topic's likers list.
        assertTrue(CommunitySteps.topic(theirs).list("likers").contains(CommunitySteps.id(ME)));

        driver.tap(ProfileSteps.field(detail, "mLlDiscuss"));
        send("我也想去，算我一个");
        PostingSteps.row(driver, comments, "我也想去，算我一个");
        assertEquals("评论 2", driver.text(detail, R.id.mTvCount));

        View theirComment = PostingSteps.row(driver, comments, "周六早上八点地铁站集合");
        driver.tap(CommunitySteps.in(theirComment, R.id.mTvReply));
        send("地铁几号口？");
        // A reply shows inside the comment's row as the replier's name, a full-width colon and the
        // text.
        driver.waitFor("reply shown", () -> AppDriver.shows(comments, "钱求职：地铁几号口？"));
        Rec reply = CommunitySteps.commentWith(theirs, "地铁几号口？");
        // A reply is stored with rootId set to the id of the comment it answers.
        assertEquals(CommunitySteps.commentWith(theirs, "周六早上八点地铁站集合").l("id"), reply.l("rootId"));

        // The reply area of the comment row opens ReplyCommentsActivity for that comment.
        driver.tap(CommunitySteps.in(PostingSteps.row(driver, comments, "周六早上八点地铁站集合"), R.id.mRlReply));
        ReplyCommentsActivity replies = driver.next(ReplyCommentsActivity.class);
        PostingSteps.row(driver, replies.findViewById(R.id.mRecyclerView), "地铁几号口？");
        driver.tap(ProfileSteps.field(replies, "mLlDiscuss"));
        send("我带点水和面包");
        PostingSteps.row(driver, replies.findViewById(R.id.mRecyclerView), "我带点水和面包");
        // The reply page counts both replies: the one sent from the detail and this one.
        assertEquals("回复 2", driver.text(replies, R.id.mTvReplyNum));
        CommunitySteps.back(driver, replies);
        // Returning from the reply page, the detail count has moved from 评论 2 to 评论 3.
        assertEquals("评论 3", driver.text(detail, R.id.mTvCount));

        View own = PostingSteps.row(driver, comments, "我也想去，算我一个");
        // A long press on the seeker's own comment opens the dialog that offers deletion.
        own.performLongClick();
        driver.click(driver.dialog().findViewById(R.id.mTvDelete));
        driver.assertToast("删除成功");
        driver.waitFor("own comment gone", () -> !AppDriver.shows(comments, "我也想去，算我一个"));
        // Deletion keeps the comment on the server, flagged removed, so commentWith still finds
        // it.
        assertTrue(CommunitySteps.commentWith(theirs, "我也想去，算我一个").is("removed"));

        // 举报别人的话题
        driver.tap(ProfileSteps.field(detail, "mTvToReport"));
        DisReportActivity report = driver.next(DisReportActivity.class);
        // The report type is picked by its label, the text is typed, and the toolbar's right
        // button submits, after which the activity finishes.
        ChatSteps.clickText(driver, report.findViewById(R.id.mFlSearchRecords), "垃圾广告");
        driver.type(report, R.id.mEtContent, "这个帖子在拉人去做传销，请核实处理");
        ProfileSteps.tapToolbarRight(driver, report);
        driver.waitFor("reported", report::isFinishing);
        List<Rec> reports = CommunitySteps.reportsOn(theirs);
        // The server stores exactly one report on the topic, with the chosen type and the typed
        // text.
        assertEquals(1, reports.size());
        assertEquals("垃圾广告", reports.get(0).str("reportType"));
        assertEquals("这个帖子在拉人去做传销，请核实处理", reports.get(0).str("content"));
        driver.closeFinished();
        // Closing the detail updates the list row's like count to 1 without a pull to refresh,
        // hence the wait.
        CommunitySteps.back(driver, detail);
        // 关闭详情后列表里的点赞与评论数跟着变
        driver.waitFor("list counts", () -> "1".equals(((android.widget.TextView) CommunitySteps.in(
                PostingSteps.row(driver, all, "周末一起去佘山爬山吗，有没有工友"), R.id.mTvLike)).getText().toString()));

        // 搜索：结果、历史和热词
        driver.tap(discover.findViewById(R.id.mIvSearch));
        DiscoverSearchActivity search = driver.next(DiscoverSearchActivity.class);
        driver.type(search, R.id.mEtSearch, "爬山");
        driver.tap(search.findViewById(R.id.mTvSearch));
        PostingSteps.row(driver, search.findViewById(R.id.mRecyclerView), "周末一起去佘山爬山吗，有没有工友");
        // The seeker's own topic does not contain the search word, so it must not be among the
        // results.
        assertFalse(AppDriver.shows(search.findViewById(R.id.mRecyclerView), "求推荐苏州靠谱的电子厂，最好包住"));
        driver.tap(search.findViewById(R.id.mIvBack));
        driver.closeFinished();
        // Search is opened a second time to check that the earlier word was kept in the history
        // and the hot words.
        driver.tap(discover.findViewById(R.id.mIvSearch));
        DiscoverSearchActivity again = driver.next(DiscoverSearchActivity.class);
        driver.waitFor("history", () -> AppDriver.shows(again.findViewById(R.id.mFlSearchRecords), "爬山"));
        // Clicking the hot word runs the search again and lists the same topic.
        driver.click(PostingSteps.row(driver, again.findViewById(R.id.mRvHotSearch), "爬山"));
        PostingSteps.row(driver, again.findViewById(R.id.mRecyclerView), "周末一起去佘山爬山吗，有没有工友");
        driver.tap(again.findViewById(R.id.mIvBack));
        driver.closeFinished();

        // 我的参与：我发布的、我参与的；删除自己的话题
        driver.tap(discover.findViewById(R.id.mIvMore));
        DiscoverParticipateActivity participate = driver.next(DiscoverParticipateActivity.class);
        View published = PostingSteps.row(driver, ChatSteps.root(participate), "求推荐苏州靠谱的电子厂，最好包住");
        // 我发布的 lists only the seeker's own topic; the commented topic appears under 我参与的.
        assertFalse(AppDriver.shows(ChatSteps.root(participate), "周末一起去佘山爬山吗，有没有工友"));
        ChatSteps.clickText(driver, participate.findViewById(R.id.mTabLayout), "我参与的");
        PostingSteps.row(driver, ChatSteps.root(participate), "周末一起去佘山爬山吗，有没有工友");
        // The tab is switched back so the published row found earlier is on screen again for the
        // delete tap.
        ChatSteps.clickText(driver, participate.findViewById(R.id.mTabLayout), "我发布的");
        driver.tap(CommunitySteps.in(published, R.id.mIvDelete));
        driver.click(driver.dialog().findViewById(R.id.unified_confirm));
        driver.assertToast("删除成功");
        // The record fetched right after publishing is read again and now carries the deleted
        // flag.
        assertTrue(mine.get(0).is("deleted"));
    }

    /** The picker dialog's 我的相册, then the gallery hands back a small real image. */
    private void pickFromAlbum(android.app.Activity activity, String name) {
        // The picker is the dialog shown after tapping the add-picture cell; item 1 is its 我的相册
        // entry.
        ListView items = driver.dialog().findViewById(R.id.fra_select_list);
        items.performItemClick(items.getChildAt(1), 1, 1);
        // pickImage hands the activity a small image file as the gallery's result.
        driver.pickImage(activity, driver.imageFile(name));
    }

    /** Types into the comment dialog and sends. */
    private void send(String text) {
        // The comment dialog was opened by the tap just before this call.
        android.app.Dialog dialog = driver.dialog();
        ((android.widget.EditText) dialog.findViewById(R.id.mEtInput)).setText(text);
        driver.click(dialog.findViewById(R.id.mTvSend));
        // Waiting for the dialog to close makes sure the send finished before the caller looks for
        // the new row.
        driver.waitFor("sent: " + text, () -> !dialog.isShowing());
    }
}
