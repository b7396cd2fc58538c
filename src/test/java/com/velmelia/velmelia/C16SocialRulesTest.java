/*
 * Robolectric tests of the social rules. They seed users and messages over the app's API through
 * the Steps helpers, drive the screens with AppDriver taps, and check the outcome in toasts, lists
 * and the server store behind AppDriver.SERVER. The location test switches StubLocation off and
 * resets it in a finally block. The chat test walks one conversation through removal, an empty
 * send, a blacklist from her side, a report that blacklists from mine and a removal, counting
 * stored chats to show which sends were kept. ownPage, sendAs and send are the shared shortcuts
 * for opening the own page and sending from either side.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.baidu.location.StubLocation;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.discover.DisReportActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.HomePageActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.NearTheDatingActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.PrivateMessageActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.PrivateMessageListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * C16 rules: without a location 附近的人 shows its failure page; a private message is refused when
 * either side blacklisted the other (reporting from the chat blacklists), an empty one is not
 * sent, and a chat removed from the list comes back with the next message; an own picture is
 * deleted from the own page.
 */
@RunWith(RobolectricTestRunner.class)
public class C16SocialRulesTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void withoutALocationNearbyShowsItsFailurePage() {
        // StubLocation.setNone makes the location lookup fail for this test; the finally block
        // resets it so the setting does not carry over into other tests.
        StubLocation.setNone();
        try {
            MainActivity main = CommunitySteps.openDiscover(driver);
            View discover = CommunitySteps.discover(main).getView();
            // The first click asks for a login instead of opening 附近的人; after logging in, the icon
            // is tapped again to reach NearTheDatingActivity.
            driver.click(discover.findViewById(R.id.mIvNearDating));
            CommunitySteps.loginWhereAsked(driver, main, "13916100001");
            driver.tap(discover.findViewById(R.id.mIvNearDating));
            NearTheDatingActivity nearby = driver.next(NearTheDatingActivity.class);
            driver.waitFor("failure page", () -> AppDriver.shows(ChatSteps.root(nearby), "定位失败"));
            // With no location, nothing is saved as this user's coordinate, so the server record
            // keeps the empty default.
            assertEquals("", AppDriver.SERVER.user("13916100001").str("coordinate", ""));
        } finally {
            StubLocation.reset();
        }
    }

    @Test
    public void theBlacklistStopsPrivateMessagesAndARemovedChatComesBack() {
        String me = "13916100002";
        String her = "13916100003";
        CommunitySteps.user(me, "卫求职", 1, "");
        CommunitySteps.user(her, "蒋工友", 2, "");
        // Her message is sent before the app opens, so the chat list already holds a session with
        // her.
        sendAs(her, me, "在吗");

        HomePageActivity home = ownPage(me);
        driver.tap(home.findViewById(R.id.mTvPrivateMsg));
        PrivateMessageListActivity chats = driver.next(PrivateMessageListActivity.class);
        View root = ChatSteps.root(chats);
        // Long-pressing the session opens the removal dialog, and mTvDelete in it confirms.
        PostingSteps.row(driver, root, "蒋工友").performLongClick();
        driver.click(driver.dialog().findViewById(R.id.mTvDelete));
        driver.assertToast("移除成功");
        driver.waitFor("empty", () -> AppDriver.shows(root, "空无一人~"));
        // A new message from her after the removal brings the session back showing her latest
        // text, so the row is then found by that text rather than by her name.
        sendAs(her, me, "怎么不回我");
        CommunitySteps.refresh(driver, root);
        driver.tap(PostingSteps.row(driver, root, "怎么不回我"));
        PrivateMessageActivity chat = driver.next(PrivateMessageActivity.class);
        // The earlier message 在吗 still shows in the reopened chat, so removing the session did not
        // delete its history.
        PostingSteps.row(driver, chat.findViewById(R.id.mRecyclerView), "在吗");
        // Baseline count of stored chats: the refused sends below must leave it unchanged, and the
        // one accepted send must raise it by exactly one.
        int stored = AppDriver.SERVER.store().table("snsChats").size();

        // Sending with an empty input is refused with a toast.
        driver.tap(chat.findViewById(R.id.mTvSend));
        driver.assertToast("请输入内容");
        // She blacklists me over the API, so my send is refused. She then lifts it, so that later
        // only my own blacklist blocks sending.
        SeekerSteps.call(her, "sns/user/blacklistOne/" + CommunitySteps.id(me));
        send(chat, "刚才在忙");
        driver.assertToast("对方已将你拉黑，无法发送");
        SeekerSteps.call(her, "sns/user/unBlacklistOne/" + CommunitySteps.id(me));

        // 举报并拉黑她，之后我也发不出去
        driver.tap(chat.findViewById(R.id.mTvReport));
        DisReportActivity report = driver.next(DisReportActivity.class);
        ChatSteps.clickText(driver, report.findViewById(R.id.mFlSearchRecords), "诈骗");
        driver.type(report, R.id.mEtContent, "骗子");
        driver.tap(report.findViewById(R.id.mBtnPost));
        // The minimum is five characters; 骗子 has two, so the post is refused.
        driver.assertToast("输入内容不能小于5个字");
        driver.type(report, R.id.mEtContent, "让我先交押金再进厂");
        driver.tap(report.findViewById(R.id.mBtnPost));
        driver.assertToast("举报成功");
        driver.waitFor("reported", report::isFinishing);
        driver.closeFinished();
        // Clears earlier toasts so that an old one cannot satisfy the next assertToast.
        ShadowToast.reset();
        send(chat, "你是骗子吧");
        driver.assertToast("你已将对方拉黑，请先移出黑名单");
        // Neither refused send added a stored chat.
        assertEquals(stored, AppDriver.SERVER.store().table("snsChats").size());

        // 在聊天里移出黑名单后又能发了
        driver.tap(chat.findViewById(R.id.mTvAddBlacklist));
        // The button toggles. The first confirmed tap leads to 移除黑名单 and the second back to 加入黑名单;
        // only after this round trip does the send go through.
        driver.click(driver.dialog().findViewById(R.id.mTvDelete));
        driver.waitFor("blacklisted", () -> "移除黑名单".equals(driver.text(chat, R.id.mTvAddBlacklist)));
        driver.tap(chat.findViewById(R.id.mTvAddBlacklist));
        driver.click(driver.dialog().findViewById(R.id.mTvDelete));
        driver.waitFor("removed", () -> "加入黑名单".equals(driver.text(chat, R.id.mTvAddBlacklist)));
        send(chat, "误会了，不好意思");
        PostingSteps.row(driver, chat.findViewById(R.id.mRecyclerView), "误会了，不好意思");
        // Exactly one new chat is stored: the message sent after the removal.
        assertEquals(stored + 1, AppDriver.SERVER.store().table("snsChats").size());
    }

    @Test
    public void anOwnPictureIsDeleted() {
        String me = "13916100004";
        // Saves one picture to this user's page over the API before the app opens it.
        SeekerSteps.call(me, "sns/user/saveUserImg?imgId=" + AppDriver.SERVER.url() + "/upload/c16-rules-photo-000001.png");

        HomePageActivity home = ownPage(me);
        GridView pictures = home.findViewById(R.id.mGVImages);
        // The grid holds the picture plus one more cell, so the count is 2 once the picture loads
        // and drops to 1 after it is deleted.
        driver.waitFor("picture shown", () -> pictures.getCount() == 2);
        driver.click(pictures.getChildAt(0).findViewById(R.id.mLlDelImage));
        driver.click(driver.dialog().findViewById(R.id.mTvDelete));
        driver.waitFor("picture deleted", () -> pictures.getCount() == 1);
        // The server's page record for this user must end with an empty images list.
        assertTrue(AppDriver.SERVER.store().table("snsPages").get(CommunitySteps.id(me)).list("images").isEmpty());
    }

    /** The user logs in from 我的 and opens the own page from the avatar. */
    private HomePageActivity ownPage(String phone) {
        MainActivity main = ProfileSteps.startAndLogin(driver, phone);
        // The avatar mIvHead sits on the fragment that 我的 shows.
        driver.tap(AppDriver.shownFragment(main).getView().findViewById(R.id.mIvHead));
        return driver.next(HomePageActivity.class);
    }

    /** The other user's app sends a private message. */
    private static void sendAs(String from, String to, String text) {
        // The text goes into the JSON unescaped, so it must not contain quotes or backslashes.
        CommunitySteps.post(from, "sns/chat/sendChat", "{\"friId\":\"" + CommunitySteps.id(to) + "\",\"content\":\"" + text + "\"}");
    }

    /**
     * Types into the chat input and taps send; the caller checks the outcome through toasts or the
     * message list.
     */
    private void send(PrivateMessageActivity chat, String text) {
        driver.type(chat, R.id.mEtContent, text);
        driver.tap(chat.findViewById(R.id.mTvSend));
    }
}
