/*
 * Each test walks a password flow through the AppDriver rule and types the SMS code that
 * AppDriver.SERVER issued for the phone. It then checks both ends: the app's stored login flag and
 * C token through AppUtils, and the server's password field compared with an MD5 hash. The helpers
 * split the shared steps. sendCode taps get code and waits until the button stops being clickable,
 * setPassword fills both fields and submits, loggedIn writes a session straight into preferences,
 * and logInWithPassword clears the session and logs in again on LoginActivity. No two tests in the
 * class use the same phone number.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvevex.baselibrary.utils.MD5Utils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.login.FindPasswordActivity;
import com.velmelia.velmelia.userclient.activity.login.LoginActivity;
import com.velmelia.velmelia.userclient.activity.login.MobileFindPasswordActivity;
import com.velmelia.velmelia.userclient.activity.login.RegisterActivity;
import com.velmelia.velmelia.userclient.activity.login.SetPasswordActivity;
import com.velmelia.velmelia.userclient.activity.login.UpdatePasswordActivity;
import com.velmelia.velmelia.userclient.activity.mine.SetActivity;
import com.velmelia.velmelia.utils.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J06: the legacy password account: register with phone, SMS code and password; log in with the
 * password (the password grant, through the one server setting); reset a forgotten password by SMS;
 * change it in the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class J06PasswordAccountTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a fresh driver; every screen
     * step and wait goes through it.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void registersAndLogsInWithThePassword() {
        String phone = "15706000001";
        driver.returningUser("c");
        driver.launch();
        MainActivity main = driver.next(MainActivity.class);
        // With no session, the message tab leads through TransparentLoginActivity to the SMS login
        // DefaultLoginActivity, where other_login_text opens the password login.
        driver.click(main, R.id.tab_view_msg);
        driver.next(TransparentLoginActivity.class);
        DefaultLoginActivity sms = driver.next(DefaultLoginActivity.class);
        driver.click(sms, R.id.other_login_text);
        LoginActivity login = driver.next(LoginActivity.class);
        driver.click(login, R.id.login_toReg);
        RegisterActivity reg = driver.next(RegisterActivity.class);
        driver.type(reg, R.id.reg_mobile, phone);
        sendCode(reg, phone);
        // The code is read from SERVER, which issued it when sendCode's tap asked for one for this
        // phone.
        driver.type(reg, R.id.reg_code, AppDriver.SERVER.smsCode(phone));
        // checkbox_reg is ticked before submitting, as in the other registration in this class.
        driver.click(reg, R.id.checkbox_reg);
        driver.click(reg, R.id.mBtnNotUseCoupon);
        SetPasswordActivity set = driver.next(SetPasswordActivity.class);
        setPassword(set, "abc12345");

        // Success finishes all four screens of the flow, not only the last one, so a screen left
        // behind fails the wait.
        driver.waitFor("registered: the login flow closes",
                () -> set.isFinishing() && reg.isFinishing() && login.isFinishing() && sms.isFinishing());
        J03SmsLoginTest.assertSession(AppUtils.getCToken(driver.app()), phone, "c");
        assertTrue(AppUtils.isLogin(driver.app()));
        // The server keeps the MD5 of the password, so the plain text is hashed with the same
        // MD5Utils.str2MD5 before comparing.
        assertEquals(MD5Utils.str2MD5("abc12345"), AppDriver.SERVER.user(phone).str("password"));

        // Logging in again from a cleared session shows the password chosen at registration also
        // works for the password grant.
        logInWithPassword(phone, "abc12345");
    }

    /** 我的 → 点击登录 → 其他登录方式：错的密码只显示服务端的提示；对的密码登录，我的 显示该用户 */
    @Test
    public void logsInWithThePasswordFromMine() {
        String phone = "15706000006";
        // The account already exists with a known password, so only the login is under test.
        AppDriver.SERVER.setPassword(phone, "pwd12345");
        MainActivity main = SeekerSteps.start(driver);
        driver.click(main, R.id.tab_view_mine);
        driver.click(main, R.id.mLlUnLogin);
        driver.next(TransparentLoginActivity.class);
        DefaultLoginActivity sms = driver.next(DefaultLoginActivity.class);
        driver.click(sms, R.id.other_login_text);
        LoginActivity login = driver.next(LoginActivity.class);
        driver.type(login, R.id.login_mobile, phone);
        driver.type(login, R.id.login_password, "bad12345");
        driver.click(login, R.id.mBtnNotUseCoupon);
        // A wrong password changes nothing: the server's message appears as a toast, the login
        // flag stays off, the C token stays empty and the login screen stays open for another try.
        driver.assertToast("用户名或密码错误");
        assertFalse(AppUtils.isLogin(driver.app()));
        assertEquals("", AppUtils.getCToken(driver.app()));
        assertFalse(login.isFinishing());

        driver.type(login, R.id.login_password, "pwd12345");
        driver.click(login, R.id.mBtnNotUseCoupon);
        // The right password finishes both the password login and the SMS login beneath it.
        driver.waitFor("password login", () -> login.isFinishing() && sms.isFinishing());
        assertTrue(AppUtils.isLogin(driver.app()));
        J03SmsLoginTest.assertSession(AppUtils.getCToken(driver.app()), phone, "c");
        driver.closeFinished();
        View mine = AppDriver.shownFragment(main).getView();
        TextView name = mine.findViewById(R.id.mTvName);
        // The name is 用户 followed by the last four digits: substring(7) of 15706000006 is 0006,
        // giving 用户0006.
        driver.waitFor("我的 shows the user", () -> ("用户" + phone.substring(7)).equals(name.getText().toString()));
        // mLlUnLogin, the entry tapped to start logging in, is hidden once logged in.
        assertEquals(View.GONE, mine.findViewById(R.id.mLlUnLogin).getVisibility());
    }

    @Test
    public void forgottenPasswordIsResetBySms() {
        String phone = "15706000002";
        // A known old password makes the hash check below show that the stored value really
        // changed.
        AppDriver.SERVER.setPassword(phone, "old12345");
        // The flow starts straight at LoginActivity, without the shell, since only the
        // forgotten-password path is tested.
        LoginActivity login = driver.start(new Intent(driver.app(), LoginActivity.class));
        driver.click(login, R.id.forget_password_text);
        FindPasswordActivity find = driver.next(FindPasswordActivity.class);
        driver.type(find, R.id.find_mobile, phone);
        sendCode(find, phone);
        driver.type(find, R.id.find_code, AppDriver.SERVER.smsCode(phone));
        driver.click(find, R.id.mBtnNotUseCoupon);
        SetPasswordActivity set = driver.next(SetPasswordActivity.class);
        setPassword(set, "new12345");

        // The reset finishes SetPasswordActivity, FindPasswordActivity and the LoginActivity that
        // led to them.
        driver.waitFor("reset: the flow closes", () -> set.isFinishing() && find.isFinishing() && login.isFinishing());
        assertEquals(MD5Utils.str2MD5("new12345"), AppDriver.SERVER.user(phone).str("password"));
        logInWithPassword(phone, "new12345");
    }

    @Test
    public void passwordIsChangedInSettingsOrResetThroughThePhone() {
        String phone = "15706000003";
        AppDriver.SERVER.setPassword(phone, "old12345");
        // The session goes straight into preferences, so the settings screen opens already logged
        // in.
        loggedIn(phone);
        SetActivity settings = driver.start(new Intent(driver.app(), SetActivity.class));
        driver.click(settings, R.id.mRlChangePassword);
        UpdatePasswordActivity update = driver.next(UpdatePasswordActivity.class);
        driver.type(update, R.id.mEtOldPassword, "chg12345");
        driver.type(update, R.id.mEtSetNewPassword, "chg12345");
        driver.click(update, R.id.mBtnNotUseCoupon);
        driver.waitFor("changed", update::isFinishing);
        assertEquals(MD5Utils.str2MD5("chg12345"), AppDriver.SERVER.user(phone).str("password"));
        // Changing the password keeps the session: the stored C token still belongs to this phone
        // on side c.
        J03SmsLoginTest.assertSession(AppUtils.getCToken(driver.app()), phone, "c");

        // 通过手机号重置密码（a second tap on the same row: AntiShake wants a second in between）
        driver.pass(1000);
        driver.click(settings, R.id.mRlChangePassword);
        update = driver.next(UpdatePasswordActivity.class);
        // mTvPhoneRest switches to the SMS path, whose screen uses the same find_mobile and
        // find_code ids as the forgotten-password screen.
        driver.click(update, R.id.mTvPhoneRest);
        MobileFindPasswordActivity byPhone = driver.next(MobileFindPasswordActivity.class);
        driver.type(byPhone, R.id.find_mobile, phone);
        sendCode(byPhone, phone);
        driver.type(byPhone, R.id.find_code, AppDriver.SERVER.smsCode(phone));
        driver.click(byPhone, R.id.mBtnNotUseCoupon);
        SetPasswordActivity set = driver.next(SetPasswordActivity.class);
        setPassword(set, "rst12345");
        driver.waitFor("reset", byPhone::isFinishing);
        assertEquals(MD5Utils.str2MD5("rst12345"), AppDriver.SERVER.user(phone).str("password"));
    }

    @Test
    public void passwordAndRegistrationRulesShowTheirMessages() {
        // SetPasswordActivity opens directly with the mobile and isWhere extras, with no SMS check
        // done for that number.
        SetPasswordActivity set = driver.start(new Intent(driver.app(), SetPasswordActivity.class)
                .putExtra("mobile", "15706000004").putExtra("isWhere", 1));
        // Empty fields, mismatched fields and the missing SMS check are tried in turn; each gives
        // its own toast.
        driver.click(set, R.id.mBtnNotUseCoupon);
        driver.assertToast("请输入密码");
        driver.type(set, R.id.set_newPassword, "abc12345");
        driver.type(set, R.id.set_newPassword2, "abc12346");
        driver.click(set, R.id.mBtnNotUseCoupon);
        driver.assertToast("两次输入的密码不一致");
        driver.type(set, R.id.set_newPassword2, "abc12345");
        driver.click(set, R.id.mBtnNotUseCoupon);
        driver.assertToast("请先验证手机号"); // no SMS check before: the server refuses
        // The refused request leaves no user on the server for this number.
        assertEquals(null, AppDriver.SERVER.user("15706000004"));

        String taken = "15706000005";
        // The number is put on the server first, so registering it again has to be refused.
        AppDriver.SERVER.addUser(taken);
        RegisterActivity reg = driver.start(new Intent(driver.app(), RegisterActivity.class));
        driver.type(reg, R.id.reg_mobile, taken);
        // 输入号码时页面在后台查它是否已注册（界面上不显示）：等到答复已记下，注册按钮才会据此拒绝
        driver.waitFor("registration lookup of " + taken, () -> Integer.valueOf(1).equals(ProfileSteps.field(reg, "isReg")));
        sendCode(reg, taken);
        driver.type(reg, R.id.reg_code, AppDriver.SERVER.smsCode(taken));
        driver.click(reg, R.id.checkbox_reg);
        driver.click(reg, R.id.mBtnNotUseCoupon);
        driver.assertToast("该手机号已注册");
    }

    /** Taps "get code" and waits for the countdown, which starts once the code was sent. */
    private void sendCode(Activity screen, String phone) {
        driver.click(screen, R.id.get_code);
        View getCode = screen.findViewById(R.id.get_code);
        driver.waitFor("code sent to " + phone, () -> !getCode.isClickable());
    }

    /**
     * Both fields get the same text, so the match check passes; callers then wait for the screens
     * to close.
     */
    private void setPassword(SetPasswordActivity set, String password) {
        driver.type(set, R.id.set_newPassword, password);
        driver.type(set, R.id.set_newPassword2, password);
        driver.click(set, R.id.mBtnNotUseCoupon);
    }

    /** What a logged-in job seeker has stored. */
    private void loggedIn(String phone) {
        // The token is issued by SERVER for this phone on side c; together with loginmobile,
        // loginstate true and enterprise c it forms the stored session.
        SPUtil.put(driver.app(), "logintoken", AppDriver.SERVER.token(phone, "c"));
        SPUtil.put(driver.app(), "loginmobile", phone);
        SPUtil.put(driver.app(), "loginstate", true);
        SPUtil.put(driver.app(), "enterprise", "c");
    }

    /** LoginActivity's password grant logs this account in. */
    private void logInWithPassword(String phone, String password) {
        // Clearing the token and login flag first means the assertions below depend on this login
        // alone, not on a session left over from registration.
        SPUtil.put(driver.app(), "logintoken", "");
        SPUtil.put(driver.app(), "loginstate", false);
        LoginActivity login = driver.start(new Intent(driver.app(), LoginActivity.class));
        driver.type(login, R.id.login_mobile, phone);
        driver.type(login, R.id.login_password, password);
        driver.click(login, R.id.mBtnNotUseCoupon);
        // A successful password login finishes LoginActivity.
        driver.waitFor("password login", login::isFinishing);
        assertTrue(AppUtils.isLogin(driver.app()));
        J03SmsLoginTest.assertSession(AppUtils.getCToken(driver.app()), phone, "c");
    }
}
