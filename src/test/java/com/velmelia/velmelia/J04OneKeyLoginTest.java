package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.velmelia.velmelia.enterpriseclient.EnterpriseInfoActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * J04: with the phone-state permission TransparentLoginActivity asks ShanYan for the one-key page;
 * the stand-in reports "not available" and the app falls back to the SMS login screen, also when
 * the SMS screen's one-key button asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class J04OneKeyLoginTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void unavailableOneKeyLoginFallsBackToSms() {
        // With READ_PHONE_STATE granted, TransparentLoginActivity asks for the one-key page before
        // it falls back.
        Shadows.shadowOf(driver.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        driver.returningUser("b");
        driver.launch();
        TransparentLoginActivity oneKey = driver.next(TransparentLoginActivity.class);
        DefaultLoginActivity login = driver.next(DefaultLoginActivity.class);
        // The one-key screen finishes when it hands over to the SMS screen.
        assertTrue(oneKey.isFinishing());
        assertEquals(2, login.getIntent().getIntExtra("type", 0));
        // The fallback marks the SMS screen with isLogin 1.
        assertEquals(1, login.getIntent().getIntExtra("isLogin", 0));

        // the one-key button on the SMS screen opens the one-key page again, which falls back again
        driver.click(login, R.id.mIvYidong);
        TransparentLoginActivity again = driver.next(TransparentLoginActivity.class);
        DefaultLoginActivity fallback = driver.next(DefaultLoginActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(2, fallback.getIntent().getIntExtra("type", 0));

        driver.loginBySms(fallback, "15704000001");
        // This number has no enterprise record, so the employer is sent to fill in its info.
        driver.next(EnterpriseInfoActivity.class);
    }
}
