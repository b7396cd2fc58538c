package com.velmelia.velmelia;

import android.app.Activity;

import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;

/**
 * Steps the J02/J07/J08/push tests share: a returning job seeker starts the app and logs in where
 * the app asks for it (我的 → 点击登录 → TransparentLoginActivity → SMS login).
 */
final class SessionSteps {

    private SessionSteps() {
    }

    /** The job-seeker shell after the SMS login from 我的; the shell shows 我的. */
    static MainActivity seekerLoggedIn(AppDriver driver, String phone) {
        driver.returningUser("c");
        driver.launch();
        // The shell opened at launch is the one returned, so callers keep this same MainActivity
        // after the login.
        MainActivity main = driver.next(MainActivity.class);
        driver.click(main, R.id.tab_view_mine);
        driver.click(main, R.id.mLlUnLogin);
        // 点击登录 opens TransparentLoginActivity first, and the SMS screen only after it.
        driver.next(TransparentLoginActivity.class);
        Activity login = driver.loginBySms(driver.next(DefaultLoginActivity.class), phone);
        // The login counts as done only once its screen is finishing; returning earlier would hand
        // back a shell that is not logged in yet.
        driver.waitFor("login of " + phone, login::isFinishing);
        return main;
    }

    /** The employer shell after the SMS login that the start asks for (employer already certified). */
    static EnterpriseMainActivity employerLoggedIn(AppDriver driver, String phone) {
        return ChatSteps.startEmployer(driver, phone);
    }
}
