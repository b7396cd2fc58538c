package com.velmelia.velmelia;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J01: the launcher opens the splash; agreeing to the protocol and the permission leads to the guide. */
@RunWith(RobolectricTestRunner.class)
public class J01StartTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void firstRunGoesThroughProtocolAndPermissionToGuide() {
        Activity splash = driver.launch();
        Dialog protocol = driver.dialog();
        assertTrue(protocol.isShowing());
        driver.click(protocol.findViewById(R.id.dialog_sure_text));
        Dialog permission = driver.dialog();
        driver.click(permission.findViewById(R.id.dialog_sure_text));
        driver.next(GuideV2Activity.class);
        driver.waitFor("splash finishes", splash::isFinishing);
    }

    @Test
    public void refusingTheProtocolClosesTheApp() {
        Activity splash = driver.launch();
        driver.click(driver.dialog().findViewById(R.id.dialog_cancel_text));
        assertTrue(splash.isFinishing());
    }
}
