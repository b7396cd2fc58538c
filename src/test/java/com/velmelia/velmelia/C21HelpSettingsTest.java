/*
 * Robolectric tests for help, settings, feedback and complaints. The first test walks
 * CustomServiceAndHelpActivity and fakes WeChat by installing a package record and registering
 * WeChatProvider at the OpenSDK's authority. It then checks SetActivity's pages and push switch,
 * and its cache clearing against a file the test writes into the image cache. The second test
 * starts ReportComplaintActivity and ComplaintActivity by intent and reads each stored entry with
 * last. closeNext and installWeChat are the shared helpers.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.ComplaintActivity;
import com.velmelia.velmelia.userclient.activity.ReportComplaintActivity;
import com.velmelia.velmelia.userclient.activity.mine.CharterActivity;
import com.velmelia.velmelia.userclient.activity.mine.CustomServiceAndHelpActivity;
import com.velmelia.velmelia.userclient.activity.mine.SetActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C21: 我的 → 客服与帮助 lists the help of getCustomerService (one answer open at a time), the
 * working time and phone of customer/info for the dialer and the WeChat customer service; 设置
 * opens the privacy and about pages and the licences, keeps the push switch and clears the image
 * cache. Feedback and complaints (with a picture) are stored; an empty or short text, and a
 * complaint without a reason, show the code's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class C21HelpSettingsTest {
    private static final String ME = "13921210001";
    private static final String COMPLAINER = "13921210002";

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void helpAndSettingsFromMine() throws Exception {
        MainActivity main = ProfileSteps.startAndLogin(driver, ME);
        View mine = AppDriver.shownFragment(main).getView();

        // 客服与帮助：问答（一次展开一个）、工作时间、电话、微信客服
        driver.click(SeekerSteps.row(driver, mine, "客服与帮助"));
        CustomServiceAndHelpActivity help = driver.next(CustomServiceAndHelpActivity.class);
        View list = help.findViewById(R.id.mRecyclerView);
        // The first answer starts open and the second starts closed.
        View first = SeekerSteps.row(driver, list, "如何报名岗位？");
        View second = SeekerSteps.row(driver, list, "如何修改简历？");
        assertTrue(AppDriver.shows(first, "在岗位详情页点击“立即报名”。"));
        assertFalse(AppDriver.shows(second, "在“我的”页面进入个人信息修改。"));
        driver.click(second.findViewById(R.id.mLlTitle));
        // Opening the second answer closes the first.
        driver.waitFor("second answer open", () -> AppDriver.shows(list, "在“我的”页面进入个人信息修改。")
                && !AppDriver.shows(list, "在岗位详情页点击“立即报名”。"));
        driver.waitFor("working time", () -> "客服工作时间 工作日 9:00-18:00".equals(driver.text(help, R.id.tvTime)));
        driver.click(help, R.id.mTvCallPhone);
        // The phone button sends an ACTION_DIAL intent carrying the tel: number.
        Intent dial = SeekerSteps.nextIntent(driver, i -> Intent.ACTION_DIAL.equals(i.getAction()));
        assertEquals("tel:400-000-0000", dial.getDataString());
        driver.click(help, R.id.mTvCustomService);
        // No WeChat package is installed yet.
        driver.assertToast("您还未安装微信客户端");
        // Level 0 is below SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT, so the app reports that this WeChat
        // needs an upgrade.
        installWeChat(0);
        driver.pass(1000);
        driver.click(help, R.id.mTvCustomService);
        driver.assertToast("您的微信不支持打开微信客服，请升级微信");
        // With a supporting level and a provider at WeChat's OpenSDK authority, the request
        // reaches WeChatProvider. asked is cleared first so the wait sees only this request.
        installWeChat(com.tencent.mm.opensdk.constants.Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT);
        WeChatProvider.asked = null;
        org.robolectric.Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        driver.pass(1000);
        driver.click(help, R.id.mTvCustomService);
        driver.waitFor("WeChat customer service asked", () -> WeChatProvider.asked != null);
        // The selectionArgs carry the app id, the corp id and the customer service link.
        assertEquals(java.util.Arrays.asList("YOUR_WX_APP_ID", "YOUR_CORP_ID", "https://work.weixin.qq.com/kfid/YOUR_KFID_2"),
                java.util.Arrays.asList(WeChatProvider.asked));
        help.finish();
        driver.closeFinished();

        // 设置：图片缓存的大小
        File cache = new File(driver.app().getCacheDir(), "image_manager_disk_cache/c21-picture");
        // 2048 bytes under the image cache directory make the shown size nonzero; the clear below
        // must delete this file.
        cache.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[2048]);
        }
        driver.click(main, R.id.mIvSet);
        SetActivity set = driver.next(SetActivity.class);
        // The size is shown with two decimals and KB.
        assertTrue(driver.text(set, R.id.mTvSetCache), driver.text(set, R.id.mTvSetCache).matches("\\d+\\.\\d\\dKB"));

        // 隐私政策、关于我们、资质证照
        driver.click(set, R.id.mRlAgree);
        Intent privacy = closeNext(AgentWebActivity.class);
        assertEquals("https://app.privacy-host.example/privacy/", privacy.getStringExtra("url"));
        driver.click(set, R.id.mRlSetAboutUs);
        assertEquals("https://app.company-site.example/aboutus", closeNext(AgentWebActivity.class).getStringExtra("url"));
        driver.click(set, R.id.mRlCharter);
        closeNext(CharterActivity.class);

        // 推送开关：关掉后再打开对话框仍是关
        driver.click(set, R.id.mRlRecommend);
        Dialog push = driver.dialog();
        SwitchCompat toggle = push.findViewById(R.id.switch_btn);
        assertTrue(toggle.isChecked());
        driver.click(toggle);
        // Turning the switch off saves false under showPush in SP_DIALOG1 at once, before the
        // dialog is confirmed.
        assertEquals(false, SPUtil.get(driver.app(), "SP_DIALOG1", "showPush", true));
        driver.click(push.findViewById(R.id.dialog_sure_text));
        assertFalse(push.isShowing());
        driver.pass(1100);
        driver.click(set, R.id.mRlRecommend);
        // The reopened dialog reads the saved value, so the switch stays off.
        assertFalse(((SwitchCompat) driver.dialog().findViewById(R.id.switch_btn)).isChecked());
        driver.click(driver.dialog().findViewById(R.id.dialog_sure_text));

        // 清除缓存
        driver.click(set, R.id.mRlSetClearCache);
        driver.click(driver.dialog().findViewById(R.id.unified_confirm));
        driver.assertToast("清除缓存成功！");
        // After clearing, the size text reads 0.0MB and the written file goes away.
        assertEquals("0.0MB", driver.text(set, R.id.mTvSetCache));
        driver.waitFor("image cache cleared", () -> !cache.exists());
    }

    @Test
    public void feedbackAndComplaintsAreStoredAndCheckTheirText() {
        ProfileSteps.startAndLogin(driver, COMPLAINER);

        // 意见反馈（类型 1）：空内容、太短，再提交
        ReportComplaintActivity feedback = driver.start(new Intent(driver.app(), ReportComplaintActivity.class)
                .putExtra("type", 1).putExtra("relationId", ""));
        // Type 1 shows the feedback title and the 提交 button and hides mTvDelete.
        assertEquals("意见反馈", ((com.syvevex.baselibrary.widget.view.FraToolBar) feedback.findViewById(R.id.mToolBar))
                .getTitleTextView().getText().toString());
        assertEquals("提交", driver.text(feedback, R.id.tv_right));
        assertEquals(View.GONE, feedback.findViewById(R.id.mTvDelete).getVisibility());
        ProfileSteps.tapToolbarRight(driver, feedback);
        // Empty text and the three characters of 闪退了 are both refused; the minimum is five.
        driver.assertToast("内容不能为空~");
        driver.type(feedback, R.id.mEtContent, "闪退了");
        ProfileSteps.tapToolbarRight(driver, feedback);
        driver.assertToast("请最少输入5个字~");
        driver.type(feedback, R.id.mEtContent, "打开消息页总是闪退");
        ProfileSteps.tapToolbarRight(driver, feedback);
        driver.assertToast("反馈成功");
        // A successful feedback finishes the screen.
        assertTrue(feedback.isFinishing());
        Rec sent = last();
        assertEquals(1, sent.i("type"));
        assertEquals("打开消息页总是闪退", sent.str("content"));

        // 投诉（类型 0）
        ReportComplaintActivity report = driver.start(new Intent(driver.app(), ReportComplaintActivity.class)
                .putExtra("type", 0).putExtra("relationId", "88"));
        // Type 0 shows the complaint question; relationId 88 is stored with the entry.
        assertEquals("您要投诉的问题是？", driver.text(report, R.id.mTvTopName));
        driver.type(report, R.id.mEtContent, "岗位实际工资比写的低");
        ProfileSteps.tapToolbarRight(driver, report);
        driver.assertToast("投诉成功");
        sent = last();
        assertEquals(0, sent.i("type"));
        assertEquals("88", sent.str("relationId"));

        // 职位投诉：原因、内容和一张图片
        ComplaintActivity complaint = driver.start(new Intent(driver.app(), ComplaintActivity.class)
                .putExtra("positionId", "99").putExtra("positionName", "C21普工"));
        driver.type(complaint, R.id.mEtContent, "面试时要求先交押金");
        driver.click(complaint, R.id.mTvPost);
        // A reason must be chosen; the text alone is not enough.
        driver.assertToast("请选择投诉原因");
        driver.click(complaint, R.id.mTextView1);
        // The reason is a CheckBox; mTextView1 is stored as 职位信息虚假, as checked below.
        assertTrue(((CheckBox) complaint.findViewById(R.id.mTextView1)).isChecked());
        driver.click(complaint, R.id.mIvUpload);
        ListView items = driver.dialog().findViewById(R.id.fra_select_list);
        items.performItemClick(items.getChildAt(1), 1, 1);
        driver.pickImage(complaint, driver.imageFile("c21-complaint"));
        ViewGroup pictures = complaint.findViewById(R.id.mFlowLayout3);
        // The layout has 2 children once the picture is uploaded.
        driver.waitFor("picture uploaded", () -> pictures.getChildCount() == 2);
        driver.pass(1100);
        driver.click(complaint, R.id.mTvPost);
        driver.assertToast("投诉成功");
        sent = last();
        // The positionId extra is stored as relationId.
        assertEquals("99", sent.str("relationId"));
        assertEquals("职位信息虚假", sent.str("reasons"));
        assertEquals("面试时要求先交押金", sent.str("content"));
        // The single uploaded picture is stored with the complaint.
        assertEquals(1, sent.list("pictures").size());
    }

    /** WeChat is installed (signed as the OpenSDK checks), naming the OpenSDK level it supports. */
    private void installWeChat(int sdkVersion) {
        // Builds a package record for com.tencent.mm with the signature the OpenSDK checks and the
        // OPEN_SDK_VERSION meta-data, then installs it in Robolectric's package manager.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(PostingSteps.WECHAT_SIGNATURE)};
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.applicationInfo.metaData = new android.os.Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", sdkVersion);
        org.robolectric.Shadows.shadowOf(driver.app().getPackageManager()).installPackage(info);
    }

    /** WeChat's side of the OpenSDK: keeps what an openCustomerServiceChat request asks for. */
    public static class WeChatProvider extends android.content.ContentProvider {
        /**
         * Static so the test can read it without a provider instance, and volatile so each read
         * sees the latest write.
         */
        static volatile String[] asked;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                String[] selectionArgs, String sortOrder) {
            // Only the openCustomerServiceChat path is recorded. Every query returns no cursor.
            if (uri.getPath().endsWith("/openCustomerServiceChat")) {
                asked = selectionArgs;
            }
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Waits for the app to start this screen, starts it, closes it and returns its intent. */
    private Intent closeNext(Class<? extends Activity> cls) {
        // driver.next returns the started screen. Finishing it and calling closeFinished leaves
        // SetActivity on top for the next click.
        Activity opened = driver.next(cls);
        opened.finish();
        driver.closeFinished();
        return opened.getIntent();
    }

    /** The last feedback or complaint that the stand-in stored. */
    private static Rec last() {
        // Copies the feedback list while holding the store's lock. An empty list makes get(-1)
        // throw IndexOutOfBoundsException.
        synchronized (AppDriver.SERVER.store()) {
            List<Rec> all = new ArrayList<>(AppDriver.SERVER.store().feedback);
            return all.get(all.size() - 1);
        }
    }
}
