/*
 * Each test reaches a logged-in shell through SessionSteps and then ends the session in a
 * different way. It checks the places the session lived: server tokens (through tokenValid or
 * revokeTokens), the stored B and C tokens and login flag (through AppUtils), the NIM account and
 * the push alias. The employer tests store a C token before logging in, so the assertions can show
 * that the employer side clears only its B token.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.netease.nim.uikit.api.NimUIKit;
import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.mine.SetActivity;
import com.velmelia.velmelia.utils.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J07: 退出登录 ends the session (server token, stored tokens, NIM login, push alias); a 401 from
 * the server logs the shell out and opens login; 注销账号 only logs out; the employer's logout goes
 * back to the side choice and keeps the job seeker's token.
 */
@RunWith(RobolectricTestRunner.class)
public class J07LogoutTest {
    /**
     * One number per test, so no two tests share an account on SERVER.
     */
    private static final String SEEKER = "13907070001";
    private static final String EXPIRED = "13907070002";
    private static final String DELETING = "13907070003";
    private static final String EMPLOYER = "13907070004";
    private static final String EXPIRED_EMPLOYER = "13907070005";

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void logoutEndsTheSession() {
        // 有简历的求职者登录后壳才登录云信
        AppDriver.SERVER.saveResume(SEEKER, Rec.of("name", "孙五"));
        MainActivity main = SessionSteps.seekerLoggedIn(driver, SEEKER);
        String cToken = AppUtils.getCToken(driver.app());
        // The push alias is the user's id as a string, and the NIM account is c followed by it;
        // for id 7 they are 7 and c7.
        String id = String.valueOf(AppDriver.SERVER.user(SEEKER).l("id"));
        // Both are awaited so that the logout starts from a session that was fully set up.
        driver.waitFor("push alias", () -> id.equals(JPushInterface.getAlias()));
        driver.waitFor("NIM login", () -> ("c" + id).equals(NimUIKit.getAccount()));

        driver.click(main, R.id.mIvSet);
        SetActivity set = driver.next(SetActivity.class);
        driver.click(set, R.id.mTvSetLoginOut);
        // Logging out asks for confirmation in a dialog, and unified_confirm accepts it.
        driver.click(driver.dialog().findViewById(R.id.unified_confirm));
        driver.waitFor("settings close", set::isFinishing);

        // The old token is gone from the server's token map, not only from the device.
        assertFalse(tokenValid(cToken));
        assertFalse(AppUtils.isLogin(driver.app()));
        assertEquals("", AppUtils.getCToken(driver.app()));
        assertNull(NimUIKit.getAccount());
        assertEquals("", JPushInterface.getAlias());
        // The chosen side outlives the logout: enterprise stays c.
        assertEquals("c", SPUtil.get(driver.app(), "enterprise", ""));
        // 回到 我的：显示登录入口
        assertTrue(main.findViewById(R.id.mLlUnLogin).isShown());
    }

    @Test
    public void expiredTokenLogsOutAndOpensLogin() {
        MainActivity main = SessionSteps.seekerLoggedIn(driver, EXPIRED);
        // A count above zero shows the session had a server token to revoke.
        assertTrue(AppDriver.SERVER.revokeTokens(EXPIRED) > 0);
        // 下次启动时壳的调用得到 401（还在进行的调用也可能先得到）
        driver.launch();
        driver.next(TransparentLoginActivity.class, MainActivity.class);
        driver.assertToast("身份已过期.请重新登录~");
        assertFalse(AppUtils.isLogin(driver.app()));
        assertEquals("", AppUtils.getCToken(driver.app()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void expiredEmployerTokenOpensTheEmployerLogin() {
        AppDriver.SERVER.addEnterprise(EXPIRED_EMPLOYER, "南山人力", "周七");
        // A C token stored before the employer logs in lets the test show that the expiry clears
        // only the B token.
        SPUtil.put(driver.app(), "logintoken", "c-token-of-the-other-side");
        EnterpriseMainActivity shell = SessionSteps.employerLoggedIn(driver, EXPIRED_EMPLOYER);
        assertTrue(AppDriver.SERVER.revokeTokens(EXPIRED_EMPLOYER) > 0);
        // 我的 的调用得到 401（还在进行的调用也可能先得到）
        driver.click(shell, R.id.tab_view_mine);
        TransparentLoginActivity login = driver.next(TransparentLoginActivity.class);
        // The employer's login opens with type 2 in its intent.
        assertEquals(2, login.getIntent().getIntExtra("type", 0));
        driver.assertToast("身份已过期.请重新登录~");
        assertFalse(AppUtils.isLogin(driver.app()));
        assertEquals("", AppUtils.getBToken(driver.app()));
        assertEquals("c-token-of-the-other-side", AppUtils.getCToken(driver.app()));
        assertTrue(shell.isFinishing());
    }

    @Test
    public void deletingTheAccountOnlyLogsOut() {
        MainActivity main = SessionSteps.seekerLoggedIn(driver, DELETING);
        driver.click(main, R.id.mIvSet);
        SetActivity set = driver.next(SetActivity.class);
        driver.click(set, R.id.mRlRemovedAccount);
        Dialog confirm = driver.dialog();
        assertTrue(AppDriver.shows(confirm.getWindow().getDecorView(),
                "确定注销账号?\n在15个工作日内会进行处理，在此期间内，你可以正常登录账号"));
        driver.click(confirm.findViewById(R.id.unified_confirm));
        driver.waitFor("settings close", set::isFinishing);
        assertFalse(AppUtils.isLogin(driver.app()));
        // The account is still on SERVER after confirming, so deleting only logs the device out.
        assertNotNull(AppDriver.SERVER.user(DELETING));
    }

    @Test
    public void employerLogoutGoesBackToTheSideChoice() {
        AppDriver.SERVER.addEnterprise(EMPLOYER, "北辰人力", "钱四");
        // The C token is stored before the employer shell starts and must come through the
        // employer's logout unchanged.
        String cToken = AppDriver.SERVER.token(EMPLOYER, "c");
        SPUtil.put(driver.app(), "logintoken", cToken);
        EnterpriseMainActivity shell = SessionSteps.employerLoggedIn(driver, EMPLOYER);
        driver.click(shell, R.id.tab_view_mine);
        driver.click(shell, R.id.mIvSet);
        SetActivity set = driver.next(SetActivity.class);
        // 企业端没有注销账号与切换身份
        assertEquals(View.GONE, set.findViewById(R.id.mRlRemovedAccount).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.mRlToggle).getVisibility());
        driver.click(set, R.id.mTvSetLoginOut);
        driver.click(driver.dialog().findViewById(R.id.unified_confirm));
        // After the employer logs out, the side choice opens rather than a login screen.
        driver.next(SelectiveIdentityActivity.class);
        assertEquals("", AppUtils.getBToken(driver.app()));
        assertEquals(cToken, AppUtils.getCToken(driver.app()));
        assertTrue(shell.isFinishing());
    }

    /**
     * Holds the store's monitor while reading its tokens map, so the read does not interleave with
     * other code that synchronizes on the same store object.
     */
    private static boolean tokenValid(String token) {
        synchronized (AppDriver.SERVER.store()) {
            return AppDriver.SERVER.store().tokens.containsKey(token);
        }
    }
}
