/*
 * Follows a job seeker through the position detail screens. The main test publishes a position on
 * the test server, opens it from the hot list, checks the shown fields, then logs in where the app
 * requires it and exercises apply, collect and un-collect, call, chat, share and map navigation,
 * each confirmed by UI text, a launched intent or the server record. The second test covers an
 * incomplete resume and a missing map app, and the third opens the legacy detail from a push
 * notification. Each test uses its own phone numbers so server records do not mix.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.Resume1Activity;
import com.velmelia.velmelia.userclient.activity.PositionDetailActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterDetailActivity;
import com.velmelia.velmelia.userclient.main.hot.adapter.HotAdapter;
import com.velmelia.velmelia.userclient.main.message.CP2PMessageActivity;
import com.velmelia.velmelia.userclient.receiver.PushMessageReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C06: a job seeker opens an employer's position from the hot list and sees it as stored; logs in
 * where the app asks, applies, collects and un-collects, calls, chats, shares and navigates.
 */
@RunWith(RobolectricTestRunner.class)
public class C06PositionDetailTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void positionFromHotListShowsAndIsAppliedForCollectedCalledChattedSharedAndMapped() {
        // publish seeds an employer and an open position; completeResume gives the seeker a resume
        // that passes the app's check, which applying requires.
        Rec position = SeekerSteps.publish("13806000001", "C06数控车工", "王经理");
        SeekerSteps.completeResume("13906000001", "李求职");
        MainActivity main = SeekerSteps.start(driver);

        driver.click(main, R.id.tab_view_hot);
        // The hot list is located by its adapter class, not by id, and rows by their visible text.
        RecyclerView list = SeekerSteps.list(driver, main.getWindow().getDecorView(), HotAdapter.class);
        driver.click(SeekerSteps.row(driver, list, "C06数控车工"));
        PackClusterDetailActivity detail = driver.next(PackClusterDetailActivity.class);
        driver.waitFor("detail", () -> "C06数控车工".equals(driver.text(detail, R.id.mTvPositionName)));
        assertEquals("5000-7000元/月", driver.text(detail, R.id.mTvPrice));
        View root = detail.getWindow().getDecorView();
        assertTrue(AppDriver.shows(root, "五险一金") && AppDriver.shows(root, "年终奖"));
        assertTrue(driver.text(detail, R.id.mTvName).startsWith("王经理"));
        // The city line combines the location with the stored address, "上海市黄浦区" plus "南京东路100号".
        assertEquals("上海市黄浦区南京东路100号", driver.text(detail, R.id.mTvCity));
        assertEquals("C06数控车工：操作设备，按图加工", driver.text(detail, R.id.mTvStationDuty));

        // 报名要登录：登录后详情按登录用户重新加载
        driver.click(detail, R.id.mBtnPost);
        SeekerSteps.login(driver, "13906000001");
        // After login the detail reloads for the logged-in user; the resume check and the reload
        // must both finish before the second tap on the apply button.
        SeekerSteps.waitResumeChecked(driver, detail);
        SeekerSteps.waitLoaded(driver, detail);
        driver.click(detail, R.id.mBtnPost);
        driver.click(driver.dialog().findViewById(R.id.mTvOk));
        driver.waitFor("applied", () -> "已报名".equals(driver.text(detail, R.id.mBtnPost)));
        assertTrue(SeekerSteps.applied("13906000001", position.l("id")));
        // Applying also notifies the employer account, checked here by the employer's phone and
        // the seeker's name.
        SeekerSteps.assertEmployerReceived(driver, "13806000001", "李求职");

        driver.click(detail, R.id.mTvCollect);
        driver.waitFor("collected", () -> "已收藏".equals(driver.text(detail, R.id.mTvCollect)));
        assertTrue(SeekerSteps.collected("13906000001", position.l("id")));
        // Lets 1100 ms pass so the second tap on the collect button is taken as a new tap.
        driver.pass(1100);
        driver.click(detail, R.id.mTvCollect);
        driver.waitFor("un-collected", () -> "收藏".equals(driver.text(detail, R.id.mTvCollect)));
        assertFalse(SeekerSteps.collected("13906000001", position.l("id")));

        driver.click(detail, R.id.mLlCall);
        driver.click(driver.dialog().findViewById(R.id.mTvOk));
        // The call button starts ACTION_DIAL with the employer's number, so the user still
        // confirms the call in the dialer.
        Intent dial = SeekerSteps.nextIntent(driver, i -> Intent.ACTION_DIAL.equals(i.getAction()));
        assertEquals("tel:13806000001", dial.getDataString());

        driver.click(detail, R.id.mLlTalk);
        CP2PMessageActivity chat = driver.next(CP2PMessageActivity.class);
        // The chat account is the employer's user id prefixed with "b".
        assertEquals("b" + AppDriver.SERVER.user("13806000001").l("id"), chat.getIntent().getStringExtra("account"));

        // Sharing to WeChat needs its package to look installed; the share counter updates later
        // on the server, hence waitFor instead of a direct assertion.
        SeekerSteps.install(driver, "com.tencent.mm");
        driver.click(detail, R.id.mTvShare);
        driver.click(driver.dialog().findViewById(R.id.mLlShareWx));
        driver.assertToast("分享成功");
        Platform.ShareParams share = ShareSDK.getLastShareParams();
        assertEquals(Wechat.NAME, ShareSDK.getLastSharePlatform());
        assertEquals(AppDriver.SERVER.url() + "/share/position/" + position.l("id"), share.getUrl());
        assertTrue(share.getText().contains("5000-7000元/月"));
        driver.waitFor("share counted", () -> position.i("shareNumber") == 1);

        // With the Baidu map package installed, the map choice launches an intent addressed to
        // that package with the address as the destination name.
        SeekerSteps.install(driver, "com.baidu.BaiduMap");
        driver.click(detail, R.id.mClContent2);
        driver.click(driver.dialog().findViewById(R.id.mTvMapBaidu));
        Intent map = SeekerSteps.nextIntent(driver, i -> "com.baidu.BaiduMap".equals(i.getPackage()));
        assertTrue(map.getDataString().contains("name:上海市黄浦区南京东路100号"));
        // 起点留给百度地图取用户自己的位置，而不是岗位所在地
        assertFalse(map.getDataString().contains("origin="));
    }

    @Test
    public void incompleteResumeLeadsToResume1AndNoApplicationAndMapNeedsAnApp() {
        Rec position = SeekerSteps.publish("13806000003", "C06普工", "郑经理");
        // A resume with only a name fails the app's resume validation.
        AppDriver.SERVER.saveResume("13906000003", Rec.of("name", "郑求职"));
        MainActivity main = SeekerSteps.start(driver);
        driver.click(main, R.id.tab_view_hot);
        driver.click(SeekerSteps.row(driver, main.getWindow().getDecorView(), "C06普工"));
        PackClusterDetailActivity detail = driver.next(PackClusterDetailActivity.class);
        driver.waitFor("detail", () -> "C06普工".equals(driver.text(detail, R.id.mTvPositionName)));

        // 没装地图应用：选了也只提示
        driver.click(detail, R.id.mClContent2);
        driver.click(driver.dialog().findViewById(R.id.mTvMapBaidu));
        driver.assertToast("没有安装百度地图");

        // 简历不全：getValidateResume 不通过，报名先去完善简历
        driver.click(detail, R.id.mBtnPost);
        SeekerSteps.login(driver, "13906000003");
        driver.pass(1100);
        driver.click(detail, R.id.mBtnPost);
        driver.assertToast("请先完善您的简历!");
        driver.next(Resume1Activity.class);
        // The resume-enabled preference stays 0 and no application exists, so the refused apply
        // had no side effects.
        assertEquals(0, SPUtil.get(driver.app(), "IS_RESUME_ENABLED", 0));
        assertFalse(SeekerSteps.applied("13906000003", position.l("id")));
    }

    @Test
    public void legacyDetailFromPushAppliesCollectsAndCallsTheConsultant() {
        Rec position = SeekerSteps.publish("13806000004", "C06旧版焊工", "陈经理");
        SeekerSteps.completeResume("13906000004", "吴求职");
        SeekerSteps.start(driver);
        // The receiver is called directly with a notification-opened intent; the extra's type and
        // id lead to the legacy detail screen for this position.
        new PushMessageReceiver().onReceive(driver.app(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":1002,\"id\":\"" + position.l("id") + "\"}"));
        PositionDetailActivity detail = driver.next(PositionDetailActivity.class);
        driver.waitFor("detail", () -> "C06旧版焊工".equals(driver.text(detail, R.id.mTvTopName)));
        assertEquals("陈经理的公司", driver.text(detail, R.id.mTvBusinessName));
        // The legacy screen shows the salary range without the unit suffix used by the newer
        // detail.
        assertEquals("5000-7000", driver.text(detail, R.id.mTvPrice));
        assertEquals("上海市黄浦区南京东路100号", driver.text(detail, R.id.mTvBasic4Content));

        // 相关职位（同城的别的岗位，别的测试也在上海发）的行也有 mTvApply：取底栏的报名按钮
        TextView apply = detail.findViewById(R.id.mRLinearLayout).findViewById(R.id.mTvApply);
        driver.click(apply);
        SeekerSteps.login(driver, "13906000004");
        SeekerSteps.waitLoaded(driver, detail);
        driver.pass(1100);
        driver.click(apply);
        driver.click(driver.dialog().findViewById(R.id.mTvOk));
        // The button reference found above is polled, so the text change is read from the bottom
        // bar's button and not from a related row.
        driver.waitFor("applied", () -> "已报名".equals(apply.getText().toString()));
        assertTrue(SeekerSteps.applied("13906000004", position.l("id")));

        driver.click(detail, R.id.mTvCollect);
        driver.waitFor("collected", () -> "已收藏".equals(driver.text(detail, R.id.mTvCollect)));
        assertTrue(SeekerSteps.collected("13906000004", position.l("id")));

        View consultant = SeekerSteps.row(driver, detail.findViewById(R.id.mRvCounselor), "陈经理");
        driver.click(consultant.findViewById(R.id.mIvPhone));
        assertEquals("tel:13806000004",
                SeekerSteps.nextIntent(driver, i -> Intent.ACTION_DIAL.equals(i.getAction())).getDataString());
        // Calling a consultant from the legacy screen also raises the position's consult count on
        // the server.
        driver.waitFor("consultation counted", () -> position.i("consultNumber") == 1);
    }
}
