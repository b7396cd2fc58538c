/*
 * Exercises group buying (拼团) against the in-process server AppDriver.SERVER. Each test publishes
 * its own position, opens group buying on it and gives the seekers complete resumes before any
 * screen starts. The first test runs the owner's whole flow through the UI and pulls the group id
 * and word out of the text handed to ShareSDK. It then switches device, puts that text on the
 * clipboard and joins from the offer screen. The other two tests set up groups through startGroup
 * and direct API calls, then check leaving, cancelling, and how the clipboard offer treats a
 * non-digit code and a cancelled group.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.ShareSDK;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.MyPackClusterActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterDetailActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterShareActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterSucceedActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterSucceedDetailsActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.SharePackDialogActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.adapter.MyPackClusterListAdapter;
import com.velmelia.velmelia.userclient.main.hot.adapter.HotAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C07: a job seeker starts a group (拼团) on a group-buyable position and shares its code; a second
 * job seeker with the shared text on the clipboard is offered the group, joins it and lands on the
 * succeed screens; 我的拼团 lists it and shows its members.
 */
@RunWith(RobolectricTestRunner.class)
public class C07GroupBuyTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void groupStartedSharedJoinedByCodeAndListed() {
        Rec position = SeekerSteps.publish("13807000001", "C07包装工", "赵经理");
        // The second argument of openGroupBuying sets the group size. With 2 the invite screen
        // later reads one member joined and one missing; with 3 in the next test, two are missing.
        AppDriver.SERVER.openGroupBuying(position.l("id"), 2, 24, 300, 100);
        SeekerSteps.completeResume("13907000001", "张拼主");
        SeekerSteps.completeResume("13907000002", "钱参团");

        // 拼主：热招 → 职位详情 → 发起拼团（要登录）→ 邀请好友，分享口令到微信
        MainActivity main = SeekerSteps.start(driver);
        driver.click(main, R.id.tab_view_hot);
        RecyclerView hot = SeekerSteps.list(driver, main.getWindow().getDecorView(), HotAdapter.class);
        driver.click(SeekerSteps.row(driver, hot, "C07包装工"));
        PackClusterDetailActivity detail = driver.next(PackClusterDetailActivity.class);
        driver.waitFor("group-buy offered", () -> "发起拼团".equals(driver.text(detail, R.id.mBtnPack)));
        driver.click(detail, R.id.mBtnPack);
        // The first tap on 发起拼团 leads to login. Afterwards the detail must finish its resume check
        // and reload before the button is tapped a second time to start the group.
        SeekerSteps.login(driver, "13907000001");
        SeekerSteps.waitResumeChecked(driver, detail);
        SeekerSteps.waitLoaded(driver, detail);
        driver.pass(1100);
        driver.click(detail, R.id.mBtnPack);
        PackClusterShareActivity invite = driver.next(PackClusterShareActivity.class);
        driver.waitFor("group shown", () -> "已有1人参团，还差1人成团".equals(driver.text(invite, R.id.mTvState)));
        assertEquals("C07包装工", driver.text(invite, R.id.mTvPositionName));
        // install marks the share target's package as present before the share dialog is opened,
        // so the 微信 row can be picked.
        SeekerSteps.install(driver, "com.tencent.mm");
        driver.click(invite, R.id.mBtnShare);
        Dialog share = driver.dialog();
        driver.click(SeekerSteps.row(driver, share.findViewById(R.id.mRecyclerView), "微信"));
        // getLastShareParams returns the parameters of the last share, whose text carries the
        // group code.
        String text = ShareSDK.getLastShareParams().getText();
        // The pattern expects an ampersand, a label, @, a numeric group id, @, the word and a
        // closing ampersand. For example, "&拼团口令@42@X1&" gives group 42 and word X1. find must
        // succeed, otherwise the assertion fails with the shared text as its message.
        Matcher code = Pattern.compile("&[^&@]*@(\\d+)@([^&@]*)&").matcher(text);
        assertTrue(text, code.find());
        // The parsed id must name a stored group on this position, and the stored word must equal
        // the shared one.
        Rec group = AppDriver.SERVER.store().groups.get(Long.parseLong(code.group(1)));
        assertEquals(position.l("id"), group.l("positionId"));
        assertEquals(group.str("word"), code.group(2));

        // 另一位求职者的手机：剪贴板里是收到的口令，打开应用即提示参团
        SeekerSteps.newDevice(driver);
        // The clipboard is filled after newDevice and before the app starts again, so the fresh
        // start finds the shared text.
        ClipboardManager clipboard = (ClipboardManager) driver.app().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        SeekerSteps.start(driver);
        // Waiting 2600 ms lets the app read the clipboard and start SharePackDialogActivity. The
        // third test relies on the same wait to show that no offer appears.
        driver.pass(2600);
        SharePackDialogActivity offer = driver.next(SharePackDialogActivity.class);
        driver.waitFor("offer", () -> "C07包装工".equals(driver.text(offer, R.id.mTvName)));
        assertEquals("张拼主 给您分享的职位", driver.text(offer, R.id.mTvShareContent));
        // The offer shows the owner's name and the position's pay range as set up by
        // SeekerSteps.publish.
        assertEquals("5000-7000元/月", driver.text(offer, R.id.mTvPrice));
        driver.click(offer, R.id.mBtnNext);
        PackClusterDetailActivity joinDetail = driver.next(PackClusterDetailActivity.class);
        driver.waitFor("join offered", () -> "参与拼团".equals(driver.text(joinDetail, R.id.mBtnPack)));
        driver.click(joinDetail, R.id.mBtnPack);
        SeekerSteps.login(driver, "13907000002");
        SeekerSteps.waitResumeChecked(driver, joinDetail);
        SeekerSteps.waitLoaded(driver, joinDetail);
        driver.pass(1100);
        driver.click(joinDetail, R.id.mBtnPack);
        // Joining is confirmed in a dialog before PackClusterSucceedActivity opens.
        driver.click(driver.dialog().findViewById(R.id.mTvOk));
        PackClusterSucceedActivity succeed = driver.next(PackClusterSucceedActivity.class);
        // With the second member in, the two-person group's stored state is 1, which the details
        // screen later shows as 拼团成功.
        assertEquals(1, group.i("state"));

        // 我的拼团：我参与的 → 拼团详情
        driver.click(succeed, R.id.mTvMyPack);
        MyPackClusterActivity mine = driver.next(MyPackClusterActivity.class);
        RecyclerView joined = SeekerSteps.list(driver, mine.getWindow().getDecorView(), MyPackClusterListAdapter.class);
        driver.click(SeekerSteps.row(driver, joined, "C07包装工"));
        PackClusterSucceedDetailsActivity details = driver.next(PackClusterSucceedDetailsActivity.class);
        driver.waitFor("group details", () -> "拼团成功".equals(driver.text(details, R.id.mTvState)));
        assertTrue(AppDriver.shows(details.getWindow().getDecorView(), "张拼主"));
        assertTrue(AppDriver.shows(details.getWindow().getDecorView(), "钱参团"));
    }

    @Test
    public void memberLeavesAndOwnerCancelsFromMyGroups() {
        Rec position = SeekerSteps.publish("13807000003", "C07搬运工", "冯经理");
        // apply is the group-buying setting itself; its id, not the position's, is what
        // createGroup takes.
        Rec apply = AppDriver.SERVER.openGroupBuying(position.l("id"), 3, 24, 300, 100);
        SeekerSteps.completeResume("13907000003", "陈拼主");
        SeekerSteps.completeResume("13907000004", "褚参团");
        long groupId = startGroup("13907000003", apply.l("id"));
        Rec group = AppDriver.SERVER.store().groups.get(groupId);
        // The member joins through the joinGroup endpoint with the group's id and word, so only
        // leaving is driven through the UI.
        SeekerSteps.call("13907000004", "v1/api/cGroup/joinGroup?groupId=" + groupId + "&word=" + group.str("word"));

        // 参团的人：我的 → 我的拼团 → 我参与的 → 取消入团
        MyPackClusterActivity mine = openMyGroups("13907000004");
        View joined = SeekerSteps.row(driver, mine.getWindow().getDecorView(), "C07搬运工");
        // A member of a group that is not yet full sees 等待开团 on the row.
        assertTrue(AppDriver.shows(joined, "等待开团"));
        driver.click(joined.findViewById(R.id.mTvCancel));
        driver.click(driver.dialog().findViewById(R.id.unified_confirm));
        driver.waitFor("left", () -> AppDriver.shows(
                SeekerSteps.row(driver, mine.getWindow().getDecorView(), "C07搬运工"), "已取消"));

        // 拼主：我发起的 → 邀请好友（还差两人）→ 取消开团
        SeekerSteps.newDevice(driver);
        MyPackClusterActivity owner = openMyGroups("13907000003");
        ((ViewPager) owner.findViewById(R.id.mViewPager)).setCurrentItem(1);
        // Page 1 of the pager holds the groups this user started (我发起的); idle lets that page bind
        // its rows before they are searched.
        driver.idle();
        View opened = SeekerSteps.row(driver, owner.getWindow().getDecorView(), "C07搬运工");
        assertTrue(AppDriver.shows(opened, "等待参团"));
        driver.click(opened.findViewById(R.id.mTvShare));
        PackClusterShareActivity invite = driver.next(PackClusterShareActivity.class);
        // The group size is 3 and the member has left, so the invite reads one joined and two
        // missing.
        driver.waitFor("invite", () -> "已有1人参团，还差2人成团".equals(driver.text(invite, R.id.mTvState)));
        invite.finish();
        driver.closeFinished();
        driver.pass(1100);
        driver.click(opened.findViewById(R.id.mTvCancel));
        driver.click(driver.dialog().findViewById(R.id.unified_confirm));
        driver.waitFor("cancelled", () -> AppDriver.shows(
                SeekerSteps.row(driver, owner.getWindow().getDecorView(), "C07搬运工"), "已取消"));
        // After the owner cancels, the stored group's state is 2.
        assertEquals(2, group.i("state"));
    }

    @Test
    public void onlyADigitCodeOffersAGroupAndACancelledOneFallsBackToThePosition() {
        Rec position = SeekerSteps.publish("13807000005", "C07分拣员", "卫经理");
        Rec apply = AppDriver.SERVER.openGroupBuying(position.l("id"), 2, 24, 300, 100);
        SeekerSteps.completeResume("13907000005", "蒋拼主");
        long groupId = startGroup("13907000005", apply.l("id"));
        // The group is cancelled through the API before any screen starts, so the third test's
        // offer concerns an already cancelled group.
        SeekerSteps.call("13907000005", "v1/api/cGroup/cancelGroup?groupId=" + groupId);
        ClipboardManager clipboard = (ClipboardManager) driver.app().getSystemService(Context.CLIPBOARD_SERVICE);

        // 口令里不是数字：不提示
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "看看这个&拼团口令@abc@X1&"));
        // The text between the @ signs here is abc, not digits, so no offer may be started.
        MainActivity main = SeekerSteps.start(driver);
        driver.pass(2600);
        // nextIntentOrNull returning null shows that no SharePackDialogActivity was started after
        // the wait.
        assertEquals(null, SeekerSteps.nextIntentOrNull(driver, SharePackDialogActivity.class));

        // 已取消的团：任一页面恢复时都会读剪贴板；提示后只打开职位本身
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "【聘达人】邀请你一起拼团&拼团口令@" + groupId + "@"
                + AppDriver.SERVER.store().groups.get(groupId).str("word") + "&"));
        // This clipboard text names the cancelled group by its real id and word. It is set after
        // MainActivity has already started, so it is picked up when the detail screen opened from
        // 热招 resumes.
        driver.click(main, R.id.tab_view_hot);
        driver.click(SeekerSteps.row(driver, main.getWindow().getDecorView(), "C07分拣员"));
        driver.next(PackClusterDetailActivity.class);
        driver.pass(2600);
        SharePackDialogActivity offer = driver.next(SharePackDialogActivity.class);
        driver.waitFor("offer", () -> "C07分拣员".equals(driver.text(offer, R.id.mTvName)));
        driver.click(offer, R.id.mBtnNext);
        // Following the offer of a cancelled group shows this toast and then opens the position's
        // own detail, offering a new group.
        driver.assertToast("此团已取消~");
        PackClusterDetailActivity detail = driver.next(PackClusterDetailActivity.class);
        driver.waitFor("plain group-buy", () -> "发起拼团".equals(driver.text(detail, R.id.mBtnPack)));
    }

    /** The owner's app starts a group on the group-buying setting; the new group's id. */
    private static long startGroup(String phone, long applyId) {
        // createGroup answers with JSON whose data field holds the new id as a quoted string, for
        // example "data":"42" gives 42. A missing match fails with the whole answer as the
        // message.
        String answer = SeekerSteps.call(phone, "v1/api/cGroup/createGroup?applyId=" + applyId);
        Matcher id = Pattern.compile("\"data\":\"(\\d+)\"").matcher(answer);
        assertTrue(answer, id.find());
        return Long.parseLong(id.group(1));
    }

    /** 我的 → 我的拼团, logging in where the app asks. */
    private MyPackClusterActivity openMyGroups(String phone) {
        MainActivity main = SeekerSteps.start(driver);
        // Tapping 我的拼团 while logged out leads to login. After logging in and a pause, the row is
        // tapped again to open MyPackClusterActivity.
        driver.click(main, R.id.tab_view_mine);
        driver.click(SeekerSteps.row(driver, main.getWindow().getDecorView(), "我的拼团"));
        SeekerSteps.login(driver, phone);
        driver.pass(1100);
        driver.click(SeekerSteps.row(driver, main.getWindow().getDecorView(), "我的拼团"));
        return driver.next(MyPackClusterActivity.class);
    }
}
