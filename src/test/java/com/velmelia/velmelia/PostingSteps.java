package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationStatusActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.position.PublishStationActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;


/**
 * Steps the employer tests of B06 to B10 share: a certified employer (the stand-in's certification
 * calls), the app's start as a returning employer with the SMS login the app asks for, list rows
 * and the option pickers.
 */
final class PostingSteps {

    private PostingSteps() {
    }

    /** An employer whose real name and enterprise are certified and approved. */
    static Rec certified(String phone, String company, String nickName) {
        Rec e = AppDriver.SERVER.addEnterprise(phone, company, nickName);
        // The key names are the server's field names as they stand.
        AppDriver.SERVER.user(phone).put("nikeName", nickName);
        AppDriver.SERVER.user(phone).put("position", "人事经理");
        AppDriver.SERVER.approveEnterprise(AppDriver.SERVER.user(phone).l("id"));
        return e;
    }

    /** The public signing certificate of the WeChat app, as the OpenSDK checks it (in hex). */
    static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

    /** The WeChat app is installed on the device (package com.tencent.mm with its signature and meta-data). */
    static void installWeChat(AppDriver driver) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.tencent.mm";
        // Signature(String) parses the hex, so a single changed digit gives a different
        // certificate.
        info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(WECHAT_SIGNATURE)};
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        // WeChat names the activity that takes pay requests in its manifest
        info.applicationInfo.metaData = new android.os.Bundle();
        // The OpenSDK reads the activity that takes pay requests from this meta-data key.
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        org.robolectric.Shadows.shadowOf(driver.app().getPackageManager()).installPackage(info);
    }

    /**
     * WeChat's part after a payment: it hands the pay result to the app's WXPayEntryActivity in the
     * form the OpenSDK's handleIntent reads (the response's own bundle plus WeChat's message keys
     * and checksum). Returns the entry activity, started as the host would.
     */
    static android.app.Activity deliverPayResult(AppDriver driver, String prepayId, int errCode) {
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        String content = "weixin://pay/result";
        // The same SDK version goes into both the extra and the checksum, since the checksum is
        // computed over the content, the version and the package.
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        android.content.Intent intent = new android.content.Intent(driver.app(),
                com.velmelia.velmelia.wxapi.WXPayEntryActivity.class)
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, "com.tencent.mm"));
        return driver.start(intent);
    }

    /** A job seeker whose resume is complete (the C side's own resume fields). */
    static void seeker(String phone, String name) {
        // Keys and codes are the resume fields as the C side stores them.
        AppDriver.SERVER.saveResume(phone, Rec.of("name", name, "gander", 1, "homeTown", "310100",
                "birthDate", "1995-05-01", "education", "3", "wantWorks", "101", "jobState", "1",
                "expectedSalary", "2", "worked", "1", "skills", "1"));
    }

    /**
     * A returning employer starts the app: the splash asks for the login (TransparentLoginActivity
     * falls back to the SMS screen), the employer logs in there and the app opens its shell, with
     * the one-time "certification passed" screen, which the employer closes.
     */
    static EnterpriseMainActivity start(AppDriver driver, String phone) {
        driver.returningUser("b");
        driver.launch();
        driver.next(TransparentLoginActivity.class);
        // The SMS login screen opens because TransparentLoginActivity falls back to it.
        driver.loginBySms(driver.next(DefaultLoginActivity.class), phone);
        EnterpriseMainActivity main = driver.next(EnterpriseMainActivity.class);
        // 认证通过后第一次进入时显示“企业认证成功”，用户点“关闭”
        EnterpriseCertificationStatusActivity approved = driver.next(EnterpriseCertificationStatusActivity.class);
        assertEquals("企业认证成功", driver.text(approved, R.id.mTvStatus));
        driver.tap(approved, R.id.tv_left);
        assertTrue(approved.isFinishing());
        return main;
    }

    /** A certified employer logs in and opens the publishing form from 岗位's 发布岗位. */
    static PublishStationActivity openForm(AppDriver driver, String phone, String company, String nickName) {
        certified(phone, company, nickName);
        EnterpriseMainActivity main = start(driver, phone);
        driver.tap(main, R.id.tab_view_station);
        driver.tap(main, R.id.mTvPostJobs);
        return driver.next(PublishStationActivity.class);
    }

    /** What the stand-in answers to a GET of this path (as the app's client sends it, no login). */
    static String get(String pathAndQuery) {
        return get(pathAndQuery, null);
    }

    /** The same with a user's token (as that user's app sends it). */
    static String get(String pathAndQuery, String token) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    AppDriver.SERVER.url() + "/" + pathAndQuery).openConnection();
            // With a null token the request carries no Authorization header and goes out as an
            // anonymous client.
            if (token != null) {
                c.setRequestProperty("Authorization", "Bearer " + token);
            }
            try (java.io.InputStream in = c.getInputStream()) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                c.disconnect();
            }
        } catch (java.io.IOException e) {
            // getInputStream throws for an HTTP error status as well, so a 4xx or 5xx fails the
            // test with the path.
            throw new AssertionError(pathAndQuery, e);
        }
    }

    /** The positions the stand-in stores for this employer. */
    static java.util.List<Rec> positions(String phone) {
        // The store is read under its monitor so the list is read in one piece while the server
        // handles the app's requests.
        synchronized (AppDriver.SERVER.store()) {
            long id = AppDriver.SERVER.user(phone).l("id");
            java.util.List<Rec> out = new java.util.ArrayList<>();
            for (Rec p : AppDriver.SERVER.store().positions.values()) {
                if (p.l("userId") == id) {
                    out.add(new Rec(p));
                }
            }
            return out;
        }
    }

    /** Lets real time pass (for the app's real-time Rx debounces), idling the main looper. */
    static void settle(AppDriver driver, long millis) {
        // This uses the wall clock because the Rx debounces run on real time, not on the looper's
        // clock. For example, 500 ms gives about 25 idles.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            driver.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs what became due during the final sleep.
        driver.idle();
    }

    /** The row (item view of a RecyclerView) under root that shows this text, once it shows it. */
    static View row(AppDriver driver, View root, String text) {
        return rowUnder(driver, () -> root, text);
    }

    /** The same under the root that the supplier gives at each look (e.g. the pager's page). */
    static View rowUnder(AppDriver driver, java.util.function.Supplier<View> roots, String text) {
        // The counter is an array because the lambda cannot reassign a local; the count carries
        // across polls.
        int[] turn = {0};
        return driver.waitFor("row \"" + text + "\"", () -> {
            driver.pass(16); // a frame: lists lay out their rows on the next frame
            View root = roots.get();
            View found = root == null ? null : findRow(root, text);
            if (found == null && root != null) {
                // the user scrolls the lists through their rows
                scrollLists(root, turn[0]++);
            }
            return found;
        });
    }

    private static void scrollLists(View view, int turn) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            // The list scrolls only when it has more items than laid-out rows. turn % n cycles
            // through them: turn 7 over 5 items scrolls to position 2.
            if (n > list.getChildCount()) {
                list.scrollToPosition(turn % n);
            }
        } else if (view instanceof ViewGroup && view.isShown()) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scrollLists(group.getChildAt(i), turn);
            }
        }
    }

    private static View findRow(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                // The child's descendants are searched first, so a row of a nested list wins over
                // the outer row that contains it.
                View found = findRow(list.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
                if (AppDriver.shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        }
        // Hidden groups are skipped so that a row on a page out of view is not returned.
        if (view instanceof ViewGroup && view.isShown()) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRow(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the latest dialog is a shown one of this class (after the app's request). */
    static <T extends android.app.Dialog> T dialog(AppDriver driver, Class<T> cls) {
        return driver.waitFor(cls.getSimpleName(), () -> {
            // Only the latest dialog counts, and only once it is showing.
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return cls.isInstance(d) && d.isShowing() ? cls.cast(d) : null;
        });
    }

    /** The page of a ViewPager under root that the pager has selected (null while there is none). */
    static View currentPage(View root) {
        androidx.viewpager.widget.ViewPager pager = find(root, androidx.viewpager.widget.ViewPager.class);
        if (pager == null) {
            return null;
        }
        // Pages sit side by side, each one width plus the margin apart. Item 2 at width 1080 with
        // margin 0 has its left edge at 2160.
        int left = pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == left) {
                return page;
            }
        }
        return null;
    }

    /** The first shown view of this class under view. */
    static <T extends View> T find(View view, Class<T> cls) {
        // A hidden view hides its whole subtree, so nothing under it is returned.
        if (!view.isShown()) {
            return null;
        }
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A shown view under root with this text (e.g. a button of a dialog or picker). */
    static View withText(View root, String text) {
        // The text must match exactly, and only on a shown TextView.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are searched from last to first, so of two matches the one drawn on top,
            // added later, is returned.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The user turns the wheels of the option picker the screen keeps in this field to these
     * positions (the picker stand-in's setSelectOptions) and confirms with the picker's own button.
     */
    static void pick(AppDriver driver, Activity activity, String field, String confirm, int... options) {
        OptionsPickerView<?> picker = ProfileSteps.field(activity, field);
        // A missing field fails with its name rather than with a NullPointerException.
        assertNotNull("picker " + field, picker);
        // Give one position per wheel, in wheel order.
        picker.setSelectOptions(options);
        // The picker is confirmed through its own button, found by its text.
        driver.tap(withText(activity.getWindow().getDecorView(), confirm));
    }
}
