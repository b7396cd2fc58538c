/*
 * One long Robolectric scenario for the social pages, run by AppDriver against the server in
 * AppDriver.SERVER. Before the app starts, the setup creates both users, her place, her profile,
 * her follow of me and my topic. The later steps depend on that order: my follow makes the
 * relation mutual, my chat message and her reply feed the 私信 list checked near the end, and the
 * blacklist made on her page is the entry removed in 黑名单. Screens are opened with driver.next and
 * left with CommunitySteps.back, so the own page stays underneath. followCount reads follow rows
 * from the store, and pickFromAlbum picks a gallery image.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.BlacklistActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.FansActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.FollowActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.HomePageActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.MutualFansActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.NearTheDatingActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.PrivateMessageActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.PrivateMessageListActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.UpdateIntroductionActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.UserTopicActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.WorkersHomePageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C16: from 发现 → 附近的人 (login asked) a job seeker sees another user who saved her place near
 * the location stand-in's position (and not under 男), follows her, opens her page, writes her a
 * private message, unfollows and follows again and blacklists her; on the own page (我的 → avatar)
 * the avatar shows, the introduction is edited, a picture and a background are added, the
 * relations are listed (互相关注, 粉丝, 关注 with an unfollow, 黑名单 with a removal), her answer
 * waits in 私信 and the own topics are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class C16SocialTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    private static final String ME = "13916000001";
    private static final String HER = "13916000002";

    @Test
    public void nearbyPagesRelationsAndPrivateMessages() throws Exception {
        String avatar = AppDriver.SERVER.url() + "/upload/c16-avatar.png";
        // put on the returned user record sets the avatar URL, which is checked later against the
        // HeadImgUrl preference.
        CommunitySteps.user(ME, "孙求职", 1, "上海市").put("headimgurl", avatar);
        CommunitySteps.user(HER, "周工友", 2, "南通市");
        // Her saved coordinate is what places her in the 附近的人 list.
        CommunitySteps.post(HER, "sns/place", "{\"coordinate\":\"121.4800,31.2400\"}");
        CommunitySteps.post(HER, "sns/user", "{\"profile\":\"南通人，在上海做电子厂\"}");
        // She follows me first, so my follow below makes the relation mutual. This gives 互相关注 on
        // her page and counts of 1 on mine.
        SeekerSteps.call(HER, "sns/user/followOne/" + CommunitySteps.id(ME));
        // My one topic: it is counted in mTvTopic and listed under 话题 at the end.
        CommunitySteps.publish(ME, 1, "有没有海门的老乡在松江上班");

        // 附近的人：先登录
        MainActivity main = CommunitySteps.openDiscover(driver);
        View discover = CommunitySteps.discover(main).getView();
        driver.click(discover.findViewById(R.id.mIvNearDating));
        CommunitySteps.loginWhereAsked(driver, main, ME);
        driver.tap(discover.findViewById(R.id.mIvNearDating));
        NearTheDatingActivity nearby = driver.next(NearTheDatingActivity.class);
        View her = PostingSteps.row(driver, ChatSteps.root(nearby), "周工友");
        // Opening 附近的人 stores my own coordinate on the server; the test waits for that exact
        // string.
        driver.waitFor("own place saved", () -> "121.4737,31.2304".equals(AppDriver.SERVER.user(ME).str("coordinate")));
        // Under 男 the page is empty. She is stored with sex 2, which her page shows as 女.
        ChatSteps.clickText(driver, nearby.findViewById(R.id.mTabLayout), "男");
        driver.waitFor("no men nearby", () -> AppDriver.shows(PostingSteps.currentPage(ChatSteps.root(nearby)), "空无一人~"));
        ChatSteps.clickText(driver, nearby.findViewById(R.id.mTabLayout), "全部");

        // The follow button inside her row; its text turns to 已关注 once the follow is stored.
        TextView follow = (TextView) CommunitySteps.in(her, R.id.mTvFollow);
        driver.tap(follow);
        driver.waitFor("followed", () -> "已关注".equals(follow.getText().toString()));

        // 她的主页：私信、取消关注再关注、拉黑
        driver.tap(her);
        WorkersHomePageActivity page = driver.next(WorkersHomePageActivity.class);
        driver.waitFor("her page", () -> "周工友".equals(driver.text(page, R.id.mTvName)));
        // Sex and city are joined by two spaces.
        assertEquals("女  南通市", driver.text(page, R.id.mTvMessage));
        assertEquals("南通人，在上海做电子厂", driver.text(page, R.id.mTvContent));
        assertEquals("互相关注", driver.text(page, R.id.mTvFollowStatus));
        driver.tap(page.findViewById(R.id.mTvPrivateMsg));
        PrivateMessageActivity chat = driver.next(PrivateMessageActivity.class);
        assertEquals("周工友", driver.text(chat, R.id.mTvTitle));
        driver.type(chat, R.id.mEtContent, "你好，你们厂还招人吗");
        driver.tap(chat.findViewById(R.id.mTvSend));
        PostingSteps.row(driver, chat.findViewById(R.id.mRecyclerView), "你好，你们厂还招人吗");
        // A sent message clears the input.
        assertEquals("", driver.text(chat, R.id.mEtContent));
        CommunitySteps.post(HER, "sns/chat/sendChat", "{\"friId\":\"" + CommunitySteps.id(ME) + "\",\"content\":\"招的，周一来面试\"}");
        CommunitySteps.back(driver, chat);

        // Tapping a followed status asks for confirmation before unfollowing. Tapping 关注 follows
        // again without a dialog.
        driver.tap(page.findViewById(R.id.mTvFollowStatus));
        driver.click(driver.dialog().findViewById(R.id.mTvDelete));
        driver.waitFor("unfollowed", () -> "关注".equals(driver.text(page, R.id.mTvFollowStatus)));
        driver.tap(page.findViewById(R.id.mTvFollowStatus));
        driver.waitFor("followed again", () -> "已关注".equals(driver.text(page, R.id.mTvFollowStatus)));
        // Blacklisting her here creates the single entry that the 黑名单 list removes later.
        driver.tap(page.findViewById(R.id.mTvAddBlacklist));
        driver.click(driver.dialog().findViewById(R.id.mTvDelete));
        driver.waitFor("blacklisted", () -> "移除黑名单".equals(driver.text(page, R.id.mTvAddBlacklist)));
        CommunitySteps.back(driver, page);
        CommunitySteps.back(driver, nearby);

        // 我的 → 头像：自己的主页
        driver.click(main, R.id.tab_view_mine);
        driver.tap(AppDriver.shownFragment(main).getView().findViewById(R.id.mIvHead));
        HomePageActivity home = driver.next(HomePageActivity.class);
        driver.waitFor("own page", () -> "孙求职".equals(driver.text(home, R.id.mTvName)));
        assertEquals("男  上海市", driver.text(home, R.id.mTvMessage));
        assertEquals("1", driver.text(home, R.id.mTvFollow));
        assertEquals("1", driver.text(home, R.id.mTvFans1));
        assertEquals("1", driver.text(home, R.id.mTvFans));
        assertEquals("1", driver.text(home, R.id.mTvTopic));
        // After login the avatar URL is kept in the HeadImgUrl preference.
        assertEquals(avatar, com.syvevex.baselibrary.utils.SPUtil.get(driver.app(), "HeadImgUrl", ""));

        driver.tap(home.findViewById(R.id.mTvEdit));
        UpdateIntroductionActivity intro = driver.next(UpdateIntroductionActivity.class);
        // mEtUpdateName is the field that carries the introduction on this screen.
        driver.type(intro, R.id.mEtUpdateName, "会开叉车，想找长白班");
        ProfileSteps.tapToolbarRight(driver, intro);
        // Saving finishes the editor. closeFinished drops it so the own page is on top again and
        // shows the new text.
        driver.waitFor("introduction saved", intro::isFinishing);
        driver.closeFinished();
        assertEquals("会开叉车，想找长白班", driver.text(home, R.id.mTvContent));

        GridView pictures = home.findViewById(R.id.mGVImages);
        // In an empty grid, cell 0 is the add cell; after a picture is picked the grid has 2
        // cells.
        driver.click(pictures.getChildAt(0).findViewById(R.id.mIvImages));
        pickFromAlbum(home, "c16-photo");
        driver.waitFor("picture added", () -> pictures.getCount() == 2);
        // The waits below poll this same record object for the picture and the background.
        Rec stored = AppDriver.SERVER.store().table("snsPages").get(CommunitySteps.id(ME));
        assertEquals("会开叉车，想找长白班", stored.str("profile"));
        driver.waitFor("picture stored", () -> stored.list("images").size() == 1);
        // Tapping the title area picks the page background.
        driver.tap(home.findViewById(R.id.mLlTitle));
        pickFromAlbum(home, "c16-background");
        driver.waitFor("background stored", () -> !stored.str("background", "").isEmpty());

        // 关系：互相关注、粉丝、关注（取消）、黑名单（移除）
        driver.tap(home.findViewById(R.id.mLlFans));
        MutualFansActivity mutual = driver.next(MutualFansActivity.class);
        PostingSteps.row(driver, ChatSteps.root(mutual), "周工友");
        CommunitySteps.back(driver, mutual);
        driver.tap(home.findViewById(R.id.mLlFans1));
        FansActivity fans = driver.next(FansActivity.class);
        PostingSteps.row(driver, ChatSteps.root(fans), "周工友");
        CommunitySteps.back(driver, fans);
        driver.tap(home.findViewById(R.id.mLlFollow));
        FollowActivity follows = driver.next(FollowActivity.class);
        // The state in her row reads 互相关注 before the unfollow and 关注 after it.
        TextView state = (TextView) CommunitySteps.in(PostingSteps.row(driver, ChatSteps.root(follows), "周工友"), R.id.mTvFollow);
        assertEquals("互相关注", state.getText().toString());
        driver.tap(state);
        driver.click(driver.dialog().findViewById(R.id.mTvDelete));
        driver.waitFor("unfollowed in the list", () -> "关注".equals(state.getText().toString()));
        // After the unfollow, no follow rows of mine remain in the store.
        assertEquals("0", followCount(ME));
        CommunitySteps.back(driver, follows);

        driver.tap(home.findViewById(R.id.mTvAddBlacklist));
        BlacklistActivity blacklist = driver.next(BlacklistActivity.class);
        // In a blacklist row, the mTvFollow view is the removal button.
        driver.tap(CommunitySteps.in(PostingSteps.row(driver, ChatSteps.root(blacklist), "周工友"), R.id.mTvFollow));
        driver.click(driver.dialog().findViewById(R.id.mTvDelete));
        driver.waitFor("removed from the blacklist", () -> !AppDriver.shows(ChatSteps.root(blacklist), "周工友"));
        // Her entry was the only blacklist row, so the table ends empty.
        assertTrue(AppDriver.SERVER.store().table("snsBlacklist").isEmpty());
        CommunitySteps.back(driver, blacklist);

        // 私信列表：她的回复未读，打开看到两条
        driver.tap(home.findViewById(R.id.mTvPrivateMsg));
        PrivateMessageListActivity chats = driver.next(PrivateMessageListActivity.class);
        View session = PostingSteps.row(driver, ChatSteps.root(chats), "周工友");
        assertTrue(AppDriver.shows(session, "招的，周一来面试"));
        // The 1 is the unread count for her single reply.
        assertTrue(AppDriver.shows(session, "1"));
        driver.tap(session);
        PrivateMessageActivity again = driver.next(PrivateMessageActivity.class);
        View messages = again.findViewById(R.id.mRecyclerView);
        PostingSteps.row(driver, messages, "招的，周一来面试");
        // The opened chat holds both my message and her reply.
        assertTrue(AppDriver.shows(messages, "你好，你们厂还招人吗"));
        CommunitySteps.back(driver, again);
        CommunitySteps.back(driver, chats);

        // 话题：自己发过的
        driver.tap(home.findViewById(R.id.mLlTopic));
        UserTopicActivity topics = driver.next(UserTopicActivity.class);
        PostingSteps.row(driver, ChatSteps.root(topics), "有没有海门的老乡在松江上班");
        // Only my own topics are listed, so her name must not show.
        assertFalse(AppDriver.shows(ChatSteps.root(topics), "周工友"));
    }

    /** How many users this user follows, as the stand-in keeps it. */
    private static String followCount(String phone) {
        // Counts the follow rows whose userId equals this user's id. The count is returned as text
        // to match the counts shown on screen; it is 0 after the unfollow.
        int n = 0;
        for (Rec f : AppDriver.SERVER.store().table("snsFollows").values()) {
            if (f.l("userId") == CommunitySteps.id(phone)) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    /** The picker dialog's 我的相册, then the gallery hands back a small real image. */
    private void pickFromAlbum(android.app.Activity activity, String name) {
        // Item 1 of the picker list opens the album; performItemClick with position and id 1
        // triggers it. pickImage then hands the image file back to the activity.
        ListView items = driver.dialog().findViewById(R.id.fra_select_list);
        items.performItemClick(items.getChildAt(1), 1, 1);
        driver.pickImage(activity, driver.imageFile(name));
    }
}
