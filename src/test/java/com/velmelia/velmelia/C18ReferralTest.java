/*
 * Drives one end-to-end referral story through Robolectric, an AppDriver rule and a fake server
 * reached via AppDriver.SERVER. The referrer's QR code is read back from QuickMarkActivity and
 * decoded, and the same bitmap is then written out as a PNG file. A second seeker on a fresh
 * device picks that file in SimpleCaptureActivity, and the server records the referral. Two more
 * members are bound directly on the server, one of whom applies for a job, and MyTeamActivity's
 * level and status popups then narrow the list. The helpers at the bottom find popup rows by their
 * text and turn the decoded bitmap into an image file.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.SimpleCaptureActivity;
import com.velmelia.velmelia.userclient.activity.mine.MyTeamActivity;
import com.velmelia.velmelia.userclient.activity.mine.QuickMarkActivity;
import com.velmelia.velmelia.zxcode.sm.CaptureActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * C18: 我的 → 我的推广码 shows the seeker's own QR code (the link buildQrCode gives), shares it to
 * WeChat and saves it to the gallery; another seeker scans that code from a picture in the scanner
 * (the legacy home's 扫一扫) and joins the team; 我的团队 lists the team, filtered by level and by
 * sign-up state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp") // 团队列表的三行都在屏上
public class C18ReferralTest {
    /**
     * Four seeker accounts: the referrer, the scanner who joins by QR, a member bound under the
     * scanner, and a member bound directly under the referrer who later applies for a job.
     */
    private static final String REFERRER = "13918000001";
    private static final String SCANNER = "13918000002";
    private static final String SECOND_LEVEL = "13918000003";
    private static final String APPLICANT = "13918000004";

    /**
     * Each test gets a fresh driver, and the helpers below reach the application and its views
     * through it.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void ownCodeIsSharedScannedIntoTheTeamAndTheTeamIsFiltered() throws Exception {
        SeekerSteps.completeResume(REFERRER, "钱推广");
        // The server's id for the referrer goes into the expected share link, so the link is fully
        // known before any screen is opened.
        long referrerId = AppDriver.SERVER.addUser(REFERRER).l("id");

        // 我的推广码：二维码内容是 buildQrCode 给的推广链接
        MainActivity main = loggedIn(REFERRER);
        driver.click(SeekerSteps.row(driver, main.getWindow().getDecorView(), "我的推广码"));
        QuickMarkActivity mark = driver.next(QuickMarkActivity.class);
        // The image view may not hold a BitmapDrawable yet, so the wait repeats until bitmap()
        // stops returning null.
        Bitmap code = driver.waitFor("QR code", () -> bitmap(mark.findViewById(R.id.mIvQuickMark)));
        String link = AppDriver.SERVER.url() + "/velmelia/share?userId=" + referrerId;
        // The app's own scanner decoder reads the bitmap, so the check covers both the encoding
        // and the decoding side.
        assertEquals(link, CaptureActivity.decode(code));
        assertEquals("用户0001", driver.text(mark, R.id.mTvNick));
        assertEquals("积分值：0", driver.text(mark, R.id.mTvIntegral));

        // 分享给微信好友：分享的就是推广链接
        SeekerSteps.install(driver, "com.tencent.mm");
        // The share menu is a PopupWindow, so it is fetched from the application shadow as the
        // most recently shown popup.
        driver.click(mark, R.id.mFrameLayout);
        PopupWindow menu = Shadows.shadowOf(driver.app()).getLatestPopupWindow();
        driver.click(menu.getContentView().findViewById(R.id.mlLShare));
        driver.click(driver.dialog().findViewById(R.id.mLlShareWx));
        assertEquals(Wechat.NAME, ShareSDK.getLastSharePlatform());
        assertEquals(link, ShareSDK.getLastShareParams().getUrl());
        // 长按二维码：存进系统相册（媒体库）
        mark.findViewById(R.id.mIvQuickMark).performLongClick();
        driver.assertToast("二维码保存成功,快去分享吧~");
        // The content resolver shadow records every insert, so the gallery save is proven by an
        // insert aimed at the external images URI.
        assertTrue(Shadows.shadowOf(mark.getContentResolver()).getInsertStatements().stream()
                .anyMatch(s -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(s.getUri())));
        // The PNG is written before the device is swapped, because the scanner's album pick below
        // needs a real file.
        File picture = png(code, "c18-code");

        // 另一个求职者在扫码页从相册选这张图：识别出推广人，加入其团队，默认城市换成推广人的
        SeekerSteps.newDevice(driver);
        loggedIn(SCANNER);
        // The scanner screen is started directly rather than reached through the home tab.
        SimpleCaptureActivity scan = driver.start(new Intent(driver.app(), SimpleCaptureActivity.class));
        driver.click(scan, R.id.mTvAlbum);
        driver.pickImage(scan, picture);
        // 扫码页一结束，宿主就销毁它：城市要在那之前存好
        driver.closeFinished();
        driver.assertToast("已加入用户0001的团队");
        assertTrue(scan.isFinishing());
        // The server must now list the referrer as the scanner's referrer, which confirms the join
        // beyond the toast.
        assertEquals(referrerId, AppDriver.SERVER.referrer(SCANNER).l("id"));
        // The scan must have stored this city id before the screen was torn down by the first
        // closeFinished.
        assertEquals("310100", SPUtil.get(driver.app(), "curCityId", ""));
        driver.closeFinished();

        // 我的团队：一级是扫码的人和另一个直接成员，二级是扫码人的成员；按层级、按报名状态筛选
        assertEquals(null, AppDriver.SERVER.bindReferral(SECOND_LEVEL, SCANNER));
        assertEquals(null, AppDriver.SERVER.bindReferral(APPLICANT, REFERRER));
        SeekerSteps.completeResume(APPLICANT, "孙报名");
        long positionId = SeekerSteps.publish("13818000009", "C18团队岗位", "周经理").l("id");
        // A separate employer account publishes the position, and the applicant's application is
        // what should make that row read 已报名.
        SeekerSteps.call(APPLICANT, "v1/api/cPosition/applyPosition?positionId=" + positionId);
        SeekerSteps.newDevice(driver);
        main = loggedIn(REFERRER);
        driver.click(SeekerSteps.row(driver, main.getWindow().getDecorView(), "我的团队"));
        MyTeamActivity team = driver.next(MyTeamActivity.class);
        View list = team.findViewById(R.id.mRecyclerView);
        View scanner = SeekerSteps.row(driver, list, "用户0002");
        // With no filter set, the scanner row must show both its level and its sign-up state.
        assertTrue(AppDriver.shows(scanner, "一级团队") && AppDriver.shows(scanner, "未报名"));
        assertTrue(AppDriver.shows(SeekerSteps.row(driver, list, "用户0003"), "二级团队"));
        assertTrue(AppDriver.shows(SeekerSteps.row(driver, list, "用户0004"), "已报名"));

        driver.click(team, R.id.mLlTeam);
        // The popup label carries the head count: the scanner and the applicant are the two
        // first-level members.
        choose("一级团队(2人)");
        driver.waitFor("level one", () -> !AppDriver.shows(list, "用户0003") && AppDriver.shows(list, "用户0002"));
        assertEquals("一级团队", driver.text(team, R.id.mTvTeam));
        driver.pass(1100);
        driver.click(team, R.id.mLlStatus);
        choose("已报名");
        driver.waitFor("signed up", () -> !AppDriver.shows(list, "用户0002") && AppDriver.shows(list, "用户0004"));
        assertEquals("已报名", driver.text(team, R.id.mTvStatus));
        // The second-level member stays hidden: the level filter excludes it and it has not signed
        // up, so the two filters combine.
        assertFalse(AppDriver.shows(list, "用户0003"));
    }

    /** A returning seeker starts the app and logs in from 我的; the shell stays on 我的. */
    private MainActivity loggedIn(String phone) {
        // The shell returned is the one still showing 我的 after login, so callers can look up rows
        // on its decor view.
        MainActivity main = SeekerSteps.start(driver);
        driver.click(main, R.id.tab_view_mine);
        driver.click(main, R.id.mLlUnLogin);
        SeekerSteps.login(driver, phone);
        driver.pass(1100);
        return main;
    }

    /** Picks the row with this text in the popup that the screen has just shown. */
    private void choose(String text) {
        // The popup's content has no window to lay it out, so it is measured and laid out by hand
        // at a phone-sized 1080 by 1920. Without that, the RecyclerView inside has no children to
        // search.
        View content = Shadows.shadowOf(driver.app()).getLatestPopupWindow().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        View row = driver.waitFor("popup row " + text, () -> find(content, text));
        driver.click(row);
    }

    /** The row (a RecyclerView child) that holds a TextView with this text. */
    private static View find(View view, String text) {
        // A RecyclerView's direct child is returned rather than the TextView itself, so the click
        // lands on the row. If no child matches, the search falls through and recurses like any
        // other group.
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = find(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        // Null means no row holds the text yet.
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Only an exact match of the whole text counts. So "一级团队" does not match "一级团队(2人)".
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Bitmap bitmap(ImageView view) {
        Drawable d = view.getDrawable();
        // Any other drawable, or none at all, gives null.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** The bitmap saved as a PNG picture, as a screenshot or a photo of the code would be. */
    private File png(Bitmap bitmap, String name) throws java.io.IOException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Pixels are copied row by row with a stride of the bitmap's width, as packed ARGB ints.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // TYPE_INT_RGB ignores the alpha byte, so the saved picture is opaque, like a screenshot
        // would be.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        // The file lives in the app's cache directory, which the test's application can read back
        // when the picture is picked.
        File file = new File(driver.app().getCacheDir(), name + ".png");
        javax.imageio.ImageIO.write(image, "png", file);
        return file;
    }
}
