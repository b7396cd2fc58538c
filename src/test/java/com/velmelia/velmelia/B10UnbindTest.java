/*
 * Unbinds a certified employer from its company through settings, 解决方案 and the SMS-code screen,
 * checking the server store after each attempt. A wrong code must leave the enterprise bound and
 * show the server's message. The right code removes the binding and the stored code, and after 5
 * seconds the status screen returns to EnterpriseMainActivity.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationStatusActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.SolutionsCompaniesActivity;
import com.velmelia.velmelia.enterpriseclient.UnbundlingAccountActivity;
import com.velmelia.velmelia.userclient.activity.mine.SetActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B10: from the settings' 解决方案 the employer unbinds the account from its company with an SMS
 * code: a wrong code shows the server's message; the right one unbinds it, and the status screen
 * then returns to the employer shell.
 */
@RunWith(RobolectricTestRunner.class)
public class B10UnbindTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Counts the employer as bound while the store still has an enterprise record for the user.
     * The lookup runs under the store's lock.
     */
    static boolean bound(String phone) {
        synchronized (AppDriver.SERVER.store()) {
            return AppDriver.SERVER.store().enterprise(AppDriver.SERVER.user(phone)) != null;
        }
    }

    @Test
    public void unbindsWithTheSmsCode() {
        String phone = "13910000001";
        PostingSteps.certified(phone, "恒通劳务派遣有限公司", "吴主管");
        EnterpriseMainActivity main = PostingSteps.start(driver, phone);

        driver.tap(main, R.id.tab_view_mine);
        View mine = AppDriver.shownFragment(main).getView();
        driver.tap(mine.findViewById(R.id.mIvSet));
        SetActivity set = driver.next(SetActivity.class);
        // The 解决方案 row must be visible for this certified employer.
        assertEquals(View.VISIBLE, set.findViewById(R.id.mRlSolutions).getVisibility());
        driver.tap(set, R.id.mRlSolutions);
        SolutionsCompaniesActivity solutions = driver.next(SolutionsCompaniesActivity.class);
        driver.tap(solutions, R.id.mTvNext);
        UnbundlingAccountActivity unbind = driver.next(UnbundlingAccountActivity.class);
        assertEquals("正在解绑账号：" + phone, driver.text(unbind, R.id.mTvMessage));

        driver.tap(unbind, R.id.get_code);
        // Waits until the server has issued a code for this phone, then returns it.
        String code = driver.waitFor("unbinding SMS code", () -> AppDriver.SERVER.smsCode(phone));
        // The send button stops being clickable while its countdown runs.
        driver.waitFor("countdown", () -> !unbind.findViewById(R.id.get_code).isClickable());

        // 错误的验证码：服务器的提示，仍然绑定
        driver.type(unbind, R.id.login_code, code.equals("000000") ? "111111" : "000000");
        driver.tap(unbind, R.id.mTvOk);
        driver.assertToast("验证码错误或已失效");
        assertEquals(true, bound(phone));

        // 正确的验证码：解绑，进入解绑状态页，随后回到企业端首页
        driver.type(unbind, R.id.login_code, code);
        driver.tap(unbind, R.id.mTvOk);
        EnterpriseCertificationStatusActivity status = driver.next(EnterpriseCertificationStatusActivity.class);
        assertEquals("账号解绑中..", driver.text(status, R.id.mTvStatus));
        assertEquals(false, bound(phone));
        // A successful unbind also clears the stored SMS code.
        assertNull(AppDriver.SERVER.smsCode(phone));
        // Advances the clock 5000 ms so that the status screen moves on to the employer's home.
        driver.pass(5000);
        driver.next(EnterpriseMainActivity.class);
    }
}
