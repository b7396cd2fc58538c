/*
 * Drives the real-name check through the app's screens under Robolectric, injecting OCR answers
 * with OCR.setTestIDCardResult and checking both the views and the user record in
 * AppDriver.SERVER. Each test seeds a seeker, logs in, then photographs the front and then the
 * back of the card. Before each tap it sets the matching OCR answer, and between steps it waits on
 * the form's private upload1 and upload2 flags. The @After hook clears the answer, so a test that
 * sets none first sees an unreadable photo.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.mine.PersonalInformationV2Activity;
import com.velmelia.velmelia.userclient.activity.mine.property.AddBankCardMessageActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.AddIdentityMessageActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.MyPropertyActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.WithdrawApplyForV2Activity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C10: a logged-in job seeker opens 实名认证 from 我的 → 个人信息, photographs both sides of the ID card (the
 * OCR stand-in reads what the test set), the pictures are uploaded and the identity is saved; then
 * the screens that ask for a real name open.
 */
@RunWith(RobolectricTestRunner.class)
public class C10RealNameTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    private static final String PHONE = "13910000001";

    @After
    public void resetOcr() {
        // Clears the injected card result after every test; the second test relies on none being
        // set for its first photo, which must come back unrecognised.
        OCR.setTestIDCardResult(null);
    }

    /** What the OCR reads from the front of the card. */
    static IDCardResult front(String name, String idNumber) {
        IDCardResult r = new IDCardResult();
        r.setName(name);
        r.setIdNumber(idNumber);
        r.setEthnic("汉");
        r.setAddress("浙江省杭州市西湖区文三路1号");
        return r;
    }

    /** What the OCR reads from the back of the card. */
    static IDCardResult back() {
        IDCardResult r = new IDCardResult();
        r.setSignDate("20150101");
        r.setExpiryDate("20350101");
        r.setIssueAuthority("杭州市公安局西湖分局");
        return r;
    }

    @Test
    public void identityIsReadFromTheCardPhotosAndSavedThenGatedScreensOpen() {
        SeekerSteps.completeResume(PHONE, "钱十");
        MainActivity main = ProfileSteps.startAndLogin(driver, PHONE);

        driver.click(main, R.id.mRlPersonal);
        PersonalInformationV2Activity info = driver.next(PersonalInformationV2Activity.class);
        // Waits for the name row to show the unverified prompt before tapping, so the tap leads to
        // the identity form and not to the already-verified toast.
        driver.waitFor("real name row", () -> "去认证".equals(driver.text(info, R.id.mTvName)));
        driver.click(info, R.id.mRlName);
        AddIdentityMessageActivity identity = driver.next(AddIdentityMessageActivity.class);
        // Reached from the personal-information page the submit button reads 完成; from the wallet
        // the second test sees 下一步 instead.
        assertEquals("完成", driver.text(identity, R.id.mBtnNext));

        // The server's file store can already hold earlier uploads, so only the growth from this
        // count is checked.
        int filesBefore = AppDriver.SERVER.store().files.size();
        // Set before the tap because the photo's result is read through OCR once the camera
        // activity returns.
        OCR.setTestIDCardResult(front("钱十", "330106199501011234"));
        driver.click(identity, R.id.mIvPhotograph);
        ProfileSteps.runForResult(driver, identity, CameraActivity.class);
        // Polls the form's private upload1 field by reflection until it reads 1; by then the form
        // fields checked below are filled from the front result.
        driver.waitFor("front uploaded", () -> ProfileSteps.<Integer>field(identity, "upload1") == 1);
        assertEquals("钱十", driver.text(identity, R.id.mEtName));
        assertEquals("330106199501011234", driver.text(identity, R.id.mEtIdentityCard));
        assertEquals("汉", driver.text(identity, R.id.mEtNation));

        OCR.setTestIDCardResult(back());
        driver.click(identity, R.id.mIvPhotograph1);
        ProfileSteps.runForResult(driver, identity, CameraActivity.class);
        driver.waitFor("back uploaded", () -> ProfileSteps.<Integer>field(identity, "upload2") == 1);
        assertEquals("20150101-20350101", driver.text(identity, R.id.mEtIdentityTime));
        assertEquals(2, AppDriver.SERVER.store().files.size() - filesBefore);

        driver.click(identity, R.id.mBtnNext);
        Rec user = AppDriver.SERVER.user(PHONE);
        // The save is awaited through the validity field on the stored user; the other fields
        // copied from the card are checked after it appears.
        driver.waitFor("identity saved", () -> "20150101-20350101".equals(user.str("validity", "")));
        assertEquals("钱十", user.str("realName"));
        assertEquals("330106199501011234", user.str("idCard"));
        assertEquals(1, user.i("real"));
        assertEquals("汉", user.str("nation"));
        assertEquals("浙江省杭州市西湖区文三路1号", user.str("address"));
        assertTrue(identity.isFinishing());
        driver.closeFinished();

        // 实名后：个人信息显示实名，再点只提示；钱包的提现直接进提现页
        assertEquals("钱十", driver.text(info, R.id.mTvName));
        driver.pass(1000);
        driver.click(info, R.id.mRlName);
        driver.assertToast("已实名");
        info.finish();
        driver.closeFinished();
        ProfileSteps.tapItem(driver, main.getWindow().getDecorView(), "我的钱包");
        MyPropertyActivity wallet = driver.next(MyPropertyActivity.class);
        driver.click(wallet, R.id.mTvWithdraw);
        // Reaching the withdraw page directly, with no identity step in between, shows that a
        // verified user skips the real-name form.
        driver.next(WithdrawApplyForV2Activity.class);
    }

    /**
     * Withdrawing without a real name leads to the check first (下一步), which refuses to go on
     * without both card sides read and a valid ID number, and then leads on to adding a bank card.
     */
    @Test
    public void withdrawingAsksForTheCheckWhichNeedsBothSidesAndAValidNumber() {
        SeekerSteps.completeResume("13910000002", "李十四");
        AppDriver.SERVER.credit("13910000002", 20, "入职奖励");
        MainActivity main = ProfileSteps.startAndLogin(driver, "13910000002");
        ProfileSteps.tapItem(driver, main.getWindow().getDecorView(), "我的钱包");
        MyPropertyActivity wallet = driver.next(MyPropertyActivity.class);
        driver.click(wallet, R.id.mTvWithdraw);
        AddIdentityMessageActivity identity = driver.next(AddIdentityMessageActivity.class);
        // From the withdraw path the submit reads 下一步 and, once the identity is saved, leads on to
        // adding a bank card.
        assertEquals("下一步", driver.text(identity, R.id.mBtnNext));
        driver.click(identity, R.id.mBtnNext);
        driver.assertToast("请填写您的姓名");

        // 认不出的照片：提示重拍，不上传
        int filesBefore = AppDriver.SERVER.store().files.size();
        // No OCR result is set yet, so this photo is not recognised: a toast asks to retake it and
        // upload1 stays 0.
        driver.click(identity, R.id.mIvPhotograph);
        ProfileSteps.runForResult(driver, identity, CameraActivity.class);
        driver.assertToast("未知图片类型，请调整光线或更换证件");
        assertEquals(0, (int) ProfileSteps.<Integer>field(identity, "upload1"));

        // A 14-digit number: both photos are accepted and uploaded, but submitting is refused
        // later for the number's format.
        OCR.setTestIDCardResult(front("李十四", "33010619950101"));
        driver.pass(1000);
        driver.click(identity, R.id.mIvPhotograph);
        ProfileSteps.runForResult(driver, identity, CameraActivity.class);
        driver.waitFor("front uploaded", () -> ProfileSteps.<Integer>field(identity, "upload1") == 1);
        OCR.setTestIDCardResult(back());
        driver.click(identity, R.id.mIvPhotograph1);
        ProfileSteps.runForResult(driver, identity, CameraActivity.class);
        driver.waitFor("back uploaded", () -> ProfileSteps.<Integer>field(identity, "upload2") == 1);
        // Two more files than before the unreadable photo, so that photo uploaded nothing.
        assertEquals(filesBefore + 2, AppDriver.SERVER.store().files.size());
        driver.pass(1000);
        driver.click(identity, R.id.mBtnNext);
        driver.assertToast("身份证号格式错误，请检查");
        // The refusal saves nothing: the stored real name is still empty, read with an empty
        // default.
        assertEquals("", AppDriver.SERVER.user("13910000002").str("realName", ""));

        // Typing an 18-digit number over the OCR-filled one lets the save go through; the
        // bank-card page then shows the name read from the card.
        driver.type(identity, R.id.mEtIdentityCard, "330106199501014321");
        driver.pass(1000);
        driver.click(identity, R.id.mBtnNext);
        AddBankCardMessageActivity card = driver.next(AddBankCardMessageActivity.class);
        assertEquals("李十四", driver.text(card, R.id.mTvName));
        assertEquals("330106199501014321", AppDriver.SERVER.user("13910000002").str("idCard"));
    }
}
