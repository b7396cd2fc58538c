/*
 * Each test sets the version SERVER reports through setAppVersion and compares it with the app's
 * VERSION. It reaches UpdateActivity either by starting the shell or through the settings row. The
 * After method puts the server back to VERSION, so a raised version cannot carry over into the
 * next test. Permission grants and the app market are simulated with Robolectric shadows:
 * permissions granted on the application, and the activity that installMarket registers.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.UpdateActivity;
import com.velmelia.velmelia.userclient.activity.mine.SetActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * J08: on the shell's start and on 检查更新 the app asks the server for its version; a higher
 * version code opens the update screen, whose 立即更新 asks for storage and then opens the app
 * market (as its code says); an equal version says it is the latest; closing a forced update
 * closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class J08UpdateTest {
    /** The app's own versionCode (manifest). */
    private static final int VERSION = 68;

    @Rule
    public final AppDriver driver = new AppDriver();

    @After
    public void serverBackToTheAppsVersion() {
        AppDriver.SERVER.setAppVersion(VERSION, "2.4.1", "", false);
    }

    @Test
    public void newerVersionOnStartOpensTheUpdateScreenAndTheMarket() {
        // VERSION + 1 is 69, one above the installed 68, which is enough to open the update screen
        // on start.
        AppDriver.SERVER.setAppVersion(VERSION + 1, "2.5.0", "修复已知问题", false);
        driver.returningUser("c");
        driver.launch();
        driver.next(MainActivity.class);
        UpdateActivity update = driver.next(UpdateActivity.class);
        // The version line is the server's version name followed by 新版上线.
        assertEquals("2.5.0新版上线", driver.text(update, R.id.tv_version));
        assertEquals("修复已知问题", driver.text(update, R.id.tv_content));

        // 立即更新：先说明，再申请存储权限（请求码 1）
        driver.click(update, R.id.mTvUpdate);
        // The explanation dialog comes first; only its dialog_sure_text leads to the permission
        // request.
        driver.click(driver.dialog().findViewById(R.id.dialog_sure_text));
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(update).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // 已有权限时再点：到应用市场（本机装有一个市场）
        Shadows.shadowOf(driver.app()).grantPermissions(request.requestedPermissions);
        // With both permissions granted and a market installed, the second tap can resolve the
        // market intent.
        installMarket();
        // A second passes between taps on the same view, for the anti-shake check.
        driver.pass(1000);
        driver.click(update, R.id.mTvUpdate);
        Intent market = driver.nextIntent();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.velmelia.velmelia", market.getDataString());
        // The update screen finishes once the market is opened.
        assertTrue(update.isFinishing());
    }

    @Test
    public void checkInSettingsSaysLatestOrOpensTheUpdateScreen() {
        driver.returningUser("c");
        driver.launch();
        MainActivity main = driver.next(MainActivity.class);
        driver.click(main, R.id.tab_view_mine);
        driver.click(main, R.id.mIvSet);
        SetActivity set = driver.next(SetActivity.class);
        driver.click(set, R.id.mRlUpdate);
        // At VERSION itself the server's version is not higher, so settings only shows 已是最新版本.
        driver.assertToast("已是最新版本");

        // Raising the server to VERSION + 2 without relaunching shows that each check asks the
        // server again.
        AppDriver.SERVER.setAppVersion(VERSION + 2, "2.6.0", "新功能", false);
        driver.pass(1000);
        driver.click(set, R.id.mRlUpdate);
        UpdateActivity update = driver.next(UpdateActivity.class);
        assertEquals("2.6.0新版上线", driver.text(update, R.id.tv_version));
    }

    @Test
    public void closingAForcedUpdateClosesTheApp() {
        AppDriver.SERVER.setAppVersion(VERSION + 1, "2.5.0", "必须更新", true);
        driver.returningUser("c");
        driver.launch();
        MainActivity main = driver.next(MainActivity.class);
        UpdateActivity update = driver.next(UpdateActivity.class);
        driver.click(update, R.id.mTvClose);
        assertTrue(update.isFinishing());
        // 关闭的界面销毁时通知壳：强制更新不能跳过
        driver.destroy(update);
        assertTrue(main.isFinishing());
    }

    private void installMarket() {
        ShadowPackageManager pm = Shadows.shadowOf(driver.app().getPackageManager());
        // Adds an activity with a VIEW filter on the market scheme plus CATEGORY_DEFAULT, which
        // activity intents started implicitly must match, so the app's market intent resolves to
        // it.
        ComponentName market = new ComponentName("com.example.market", "com.example.market.Details");
        pm.addActivityIfNotPresent(market);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        pm.addIntentFilterForActivity(market, filter);
    }
}
