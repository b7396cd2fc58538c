/*
 * Drives employer onboarding through AppDriver. Each test logs in from the start screen with its
 * own phone number via EmployerResumeSteps.loginFromStart and lands on EnterpriseInfoActivity. It
 * then acts on that form's views and checks both the screen reached and the user record held by
 * AppDriver.SERVER. The first test fills every field and expects a second login after
 * AppUtils.loginOut to skip the form. The second submits three times, adding one field each time,
 * and expects nothing saved.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseInfoActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.utils.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B01: an employer's first SMS login opens the profile form (name, gender, title, avatar); saving
 * it opens the employer shell, and the next login goes straight to the shell.
 */
@RunWith(RobolectricTestRunner.class)
public class B01EmployerProfileTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void firstLoginFillsProfileThenNextLoginGoesToShell() {
        // Each test uses a phone number no other test uses, so user records on the one server
        // reached through AppDriver.SERVER never collide between tests.
        String phone = "13820100001";
        EmployerResumeSteps.loginFromStart(driver, phone);
        EnterpriseInfoActivity info = driver.next(EnterpriseInfoActivity.class);

        // 头像：相册选一张图，裁剪压缩后上传
        driver.click(info, R.id.mRlPersonHead);
        driver.click(driver.dialog().findViewById(R.id.actionsheet_choosePhoto));
        driver.pickImage(info, driver.imageFile("b01-head"));
        driver.assertToast("上传成功,正在审核中...");

        driver.type(info, R.id.mEtName, "张经理");
        driver.click(info, R.id.mTvGirl);
        RecyclerView chips = info.findViewById(R.id.mRecyclerView);
        // Taps the third chip in the title list; the assertion below checks that the tap copies
        // the chip's label into the title field.
        driver.click(chips.getChildAt(2)); // 人事经理
        assertEquals("人事经理", driver.text(info, R.id.mEtPosition));
        driver.click(info, R.id.mBtnStart);

        driver.next(EnterpriseMainActivity.class);
        assertTrue(info.isFinishing());
        Rec user = AppDriver.SERVER.user(phone);
        assertEquals("张经理", user.str("nikeName"));
        // The stored gender is 2 after the mTvGirl tap above.
        assertEquals(2, user.i("gander"));
        assertEquals("人事经理", user.str("position"));
        // The avatar URL must sit under the server's /files/ path, and its last path segment must
        // be a key of the store's files map, which shows the upload reached the store.
        String icon = user.str("icon", "");
        assertTrue(icon, icon.startsWith(AppDriver.SERVER.url() + "/files/"));
        // The store is read while holding its monitor, the same lock the other tests take before
        // touching it.
        synchronized (AppDriver.SERVER.store()) {
            assertTrue(AppDriver.SERVER.store().files.containsKey(icon.substring(icon.lastIndexOf('/') + 1)));
        }

        // 下次登录直接进入企业端
        AppUtils.loginOut(driver.app());
        EmployerResumeSteps.loginFromStart(driver, phone);
        driver.next(EnterpriseMainActivity.class);
        // A non-empty B token after logging in again, following loginOut, shows the shell was
        // reached through a new login.
        assertFalse(AppUtils.getBToken(driver.app()).isEmpty());
    }

    @Test
    public void profileFormChecksNameThenGenderThenTitle() {
        String phone = "13820100002";
        EmployerResumeSteps.loginFromStart(driver, phone);
        EnterpriseInfoActivity info = driver.next(EnterpriseInfoActivity.class);
        // The first submit has every field empty and must fail on the name; each later submit
        // fills one more field, so the reported message walks the checks in order.
        driver.click(info, R.id.mBtnStart);
        driver.assertToast("请正确填写您的名字");
        driver.type(info, R.id.mEtName, "李四");
        driver.pass(1000); // 防重复点击的间隔
        driver.click(info, R.id.mBtnStart);
        driver.assertToast("请选择性别");
        driver.click(info, R.id.mTvBoy);
        driver.pass(1000);
        driver.click(info, R.id.mBtnStart);
        driver.assertToast("请填写职务");
        // The form stays open and the server's nikeName is still empty, so none of the failed
        // submits saved anything.
        assertFalse(info.isFinishing());
        assertEquals("", AppDriver.SERVER.user(phone).str("nikeName", ""));
    }
}
