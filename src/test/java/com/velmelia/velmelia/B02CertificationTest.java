/*
 * Covers the employer certification flow and how the app gates resume viewing and job posting on
 * it. Tests seed users through EmployerResumeSteps (profiled or certified) and set review outcomes
 * directly on AppDriver.SERVER (approveEnterprise, rejectEnterprise, blockState). They then start
 * the employer shell and follow the screens it opens. The helpers banner, submitLicence, tapResume
 * and tapPostJob hold tap sequences shared by several tests. The enterprise helper reads the
 * company record under the store's lock, so assertions see exactly what the app submitted.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.CertificationActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertification2Activity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationStatusActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.position.PublishStationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B02: from the 我的 tab's certification banner, an employer passes the real-name check, names the
 * company and its legal person, uploads the business licence and waits in review; the stand-in's
 * review decides what the status screen shows next.
 */
@RunWith(RobolectricTestRunner.class)
public class B02CertificationTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Resolves the user by phone and then that user's enterprise record, holding the store's
     * monitor across both lookups.
     */
    static Rec enterprise(String phone) {
        synchronized (AppDriver.SERVER.store()) {
            return AppDriver.SERVER.store().enterprise(AppDriver.SERVER.user(phone));
        }
    }

    /** The certification banner on 我的, once it shows. */
    private View banner(EnterpriseMainActivity main) {
        // Switches to the 我的 tab first, because the banner lives there; the lambda returns null
        // until the banner exists and is shown, and the view once it is.
        driver.click(main, R.id.tab_view_mine);
        return driver.waitFor("certification banner", () -> {
            View v = main.findViewById(R.id.mRrAttestation);
            return v != null && v.isShown() ? v : null;
        });
    }

    /** On the licence step: category 直接用工企业, a licence photo, agreement, submit. */
    private EnterpriseCertificationStatusActivity submitLicence(EnterpriseCertification2Activity licence, String image) {
        // Opens the category picker and confirms at once, keeping its default choice, which the
        // next line checks; the first test later expects this stored as category 0.
        driver.click(licence, R.id.mTvClassify);
        driver.click(licence, R.id.mTvDateSure);
        assertEquals("直接用工企业", driver.text(licence, R.id.mTvClassify));
        driver.click(licence, R.id.mIvLicense);
        driver.click(driver.dialog().findViewById(R.id.actionsheet_choosePhoto));
        driver.pickImage(licence, driver.imageFile(image));
        // Treats the licence's delete control becoming visible as the sign the upload finished, so
        // the agreement and submit taps do not run ahead of it.
        driver.waitFor("licence uploaded", () -> licence.findViewById(R.id.mLlDelLicense).isShown());
        driver.click(licence, R.id.mCheckBox);
        driver.pass(1000); // 同一按钮 id 的防重复点击间隔
        driver.click(licence, R.id.mBtnNext);
        return driver.next(EnterpriseCertificationStatusActivity.class);
    }

    @Test
    public void certifiesThenReviewPassesAndNextStartShowsSuccess() {
        String phone = "13820200001";
        EmployerResumeSteps.profiled(phone, "王经理");
        EnterpriseMainActivity main = EmployerResumeSteps.start(driver, phone);
        driver.click(banner(main));
        // Confirming the banner's dialog opens the real-name step.
        driver.click(driver.dialog().findViewById(R.id.mBtnNext));

        CertificationActivity realName = driver.next(CertificationActivity.class);
        driver.type(realName, R.id.mEtName, "王建国");
        driver.type(realName, R.id.mEtIdentityCard, "110101199003071234");
        driver.click(realName, R.id.mCheckBox);
        driver.pass(1000);
        driver.click(realName, R.id.mBtnNext);

        EnterpriseCertificationActivity company = driver.next(EnterpriseCertificationActivity.class);
        // The real-name result is already on the server when the company step opens, so realPass
        // and realName can be checked here.
        assertEquals(1, AppDriver.SERVER.user(phone).i("realPass"));
        assertEquals("王建国", AppDriver.SERVER.user(phone).str("realName"));
        driver.type(company, R.id.mEtEnterpriseName, "上海速聘人力资源有限公司");
        driver.type(company, R.id.mEtBusinessEntity, "王建国");
        driver.click(company, R.id.mCheckBox);
        driver.pass(1000);
        driver.click(company, R.id.mBtnNext);

        EnterpriseCertification2Activity licence = driver.next(EnterpriseCertification2Activity.class);
        EnterpriseCertificationStatusActivity status = submitLicence(licence, "b02-licence");
        assertEquals("企业认证审核中", driver.text(status, R.id.mTvStatus));
        Rec e = enterprise(phone);
        // The stored auditState is 2 alongside the in-review status text shown above, and the
        // licence URL points under the server's /files/ path.
        assertEquals(2, e.i("auditState"));
        assertEquals("上海速聘人力资源有限公司", e.str("name"));
        assertEquals("王建国", e.str("legalPerson"));
        assertEquals(0, e.i("category"));
        assertTrue(e.str("businessLicense"), e.str("businessLicense").startsWith(AppDriver.SERVER.url() + "/files/"));
        driver.click(status, R.id.mTvOk);
        assertTrue(status.isFinishing());

        // 审核通过：下次打开应用，企业端先显示认证成功，可以立即发布职位
        AppDriver.SERVER.approveEnterprise(AppDriver.SERVER.user(phone).l("id"));
        // After approval is set on the server, driver.launch restarts the app and
        // EmployerResumeSteps.shell gets it back into the employer shell; the status screen then
        // opens on its own.
        driver.launch();
        EmployerResumeSteps.shell(driver);
        EnterpriseCertificationStatusActivity passed = driver.next(EnterpriseCertificationStatusActivity.class);
        assertEquals("企业认证成功", driver.text(passed, R.id.mTvStatus));
        driver.pass(1000);
        driver.click(passed, R.id.mTvOk);
        // Reaching PublishStationActivity shows the success screen's button leads to posting; it
        // is finished at once since nothing more is done there.
        driver.next(PublishStationActivity.class).finish();

        // 审核结果的推送（跳转 2002）：状态页按 bEnterpriseState 的应答显示
        new com.velmelia.velmelia.userclient.receiver.PushMessageReceiver().onReceive(driver.app(),
                new android.content.Intent(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED)
                        .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, "{\"type\":2002,\"id\":\"\"}"));
        // The status screen opened by the push gets type -1 in its intent, unlike the one opened
        // from the shell; its text is only checked by polling, since it appears once the state
        // request answers.
        EnterpriseCertificationStatusActivity fetched = driver.next(EnterpriseCertificationStatusActivity.class);
        assertEquals(-1, fetched.getIntent().getIntExtra("type", 0));
        driver.waitFor("state fetched", () -> "企业认证成功".equals(driver.text(fetched, R.id.mTvStatus)));
    }

    @Test
    public void rejectedShowsCauseAndLicenceIsUploadedAgain() {
        String phone = "13820200002";
        // Seeds an already certified employer, then rejects the enterprise on the server with a
        // cause; the status screen must show that cause after the 驳回原因 prefix and offer re-upload.
        EmployerResumeSteps.certified(phone, "赵经理", "杭州聘达科技有限公司");
        AppDriver.SERVER.rejectEnterprise(AppDriver.SERVER.user(phone).l("id"), "营业执照不清晰");
        EnterpriseMainActivity main = EmployerResumeSteps.start(driver, phone);
        driver.click(banner(main));

        EnterpriseCertificationStatusActivity rejected = driver.next(EnterpriseCertificationStatusActivity.class);
        assertEquals("企业认证未通过", driver.text(rejected, R.id.mTvStatus));
        assertEquals("驳回原因：营业执照不清晰", driver.text(rejected, R.id.mTvMessage));
        assertEquals("重新上传", driver.text(rejected, R.id.mTvOk));
        driver.click(rejected, R.id.mTvOk);

        EnterpriseCertification2Activity licence = driver.next(EnterpriseCertification2Activity.class);
        EnterpriseCertificationStatusActivity status = submitLicence(licence, "b02-licence2");
        assertEquals("企业认证审核中", driver.text(status, R.id.mTvStatus));
        Rec e = enterprise(phone);
        assertEquals(2, e.i("auditState"));
        // Re-uploading keeps the company name and legal person from the seeded certification while
        // the record goes back to auditState 2.
        assertEquals("杭州聘达科技有限公司", e.str("name"));
        assertEquals("赵经理", e.str("legalPerson"));
    }

    /** The home list's row for this job seeker, and the 岗位 tab's post button, as the employer taps them. */
    private void tapResume(EnterpriseMainActivity main, String name) {
        // EmployerResumeSteps.list is given the shell's whole decor view and the adapter class of
        // the list wanted; row then finds the entry showing this name.
        androidx.recyclerview.widget.RecyclerView resumes = EmployerResumeSteps.list(driver,
                main.getWindow().getDecorView(), com.velmelia.velmelia.enterpriseclient.adapter.HomeResumeAdapter.class);
        driver.click(EmployerResumeSteps.row(driver, resumes, name));
    }

    private void tapPostJob(EnterpriseMainActivity main) {
        driver.click(main, R.id.tab_view_station);
        driver.pass(1000);
        driver.click(driver.waitFor("post button", () -> main.findViewById(R.id.mTvPostJobs)));
    }

    @Test
    public void uncertifiedEmployerIsSentToCertificationBeforeResumesAndPosting() {
        // The employer only has a profile, not a certification, while the seeded job seeker gives
        // the home list a row to tap.
        String phone = "13820200003";
        EmployerResumeSteps.profiled(phone, "陈经理");
        EmployerResumeSteps.resume("13820200013", "褚师傅", 1, "1990-01-01", "1", "101");
        EnterpriseMainActivity main = EmployerResumeSteps.start(driver, phone);

        tapResume(main, "褚师傅");
        // The resume tap raises a dialog whose confirm opens CertificationActivity; that screen is
        // finished so the post tap can be checked for its own start.
        driver.click(driver.dialog().findViewById(R.id.mBtnNext));
        driver.next(CertificationActivity.class).finish();

        tapPostJob(main);
        driver.click(driver.dialog().findViewById(R.id.mBtnNext));
        driver.next(CertificationActivity.class);
    }

    @Test
    public void blockedEmployerSeesDisabledStatus() {
        String phone = "13820200004";
        EmployerResumeSteps.certified(phone, "卫经理", "南京卫氏劳务有限公司");
        // Sets blockState on the user record directly, under the store's lock; with it at 0, both
        // gated actions open the status screen with the disabled text and no dialog is confirmed
        // first.
        synchronized (AppDriver.SERVER.store()) {
            AppDriver.SERVER.user(phone).put("blockState", 0);
        }
        EmployerResumeSteps.resume("13820200014", "蒋师傅", 1, "1988-01-01", "1", "101");
        EnterpriseMainActivity main = EmployerResumeSteps.start(driver, phone);

        tapResume(main, "蒋师傅");
        EnterpriseCertificationStatusActivity disabled = driver.next(EnterpriseCertificationStatusActivity.class);
        assertEquals("企业认证被禁用", driver.text(disabled, R.id.mTvStatus));
        // Finishing the first status screen returns to the shell so the post tap can be checked on
        // its own.
        disabled.finish();

        tapPostJob(main);
        assertEquals("企业认证被禁用", driver.text(driver.next(EnterpriseCertificationStatusActivity.class), R.id.mTvStatus));
    }
}
