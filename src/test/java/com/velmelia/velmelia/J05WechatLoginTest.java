/*
 * Drives WeChat login within the test. installWechat registers a package named com.tencent.mm,
 * signed with the certificate the OpenSDK compares against, so the SDK treats WeChat as installed.
 * The login button's outgoing intent is taken from Robolectric's queue of started activities. The
 * answer is a SendAuth response bundle started into WXEntryActivity, together with the message
 * extras and a checksum. The assertions show the server turning code X into open id wx_X: an
 * unbound id leads to phone binding, while a bound one logs straight into the shell of the stored
 * role.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.syvevex.baselibrary.utils.SPUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.login.BindingMobileActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * J05: WeChat login. The login screen's WeChat button sends the auth request to the WeChat app;
 * WeChat answers into WXEntryActivity; the wx grant either asks for a phone to bind (first login)
 * or logs straight in (bound account).
 */
@RunWith(RobolectricTestRunner.class)
public class J05WechatLoginTest {
    /**
     * Package name the OpenSDK looks for; it also identifies the outgoing request among started
     * activities.
     */
    private static final String WECHAT = "com.tencent.mm";

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void firstWechatLoginBindsAPhone() {
        // WeChat must count as installed before the button is tapped, or the app only shows a
        // toast, as the last test checks.
        installWechat();
        driver.returningUser("c");
        driver.launch();
        MainActivity main = driver.next(MainActivity.class);
        driver.click(main, R.id.tab_view_msg);
        driver.next(TransparentLoginActivity.class);
        DefaultLoginActivity login = driver.next(DefaultLoginActivity.class);
        // The agreement has to be ticked before the WeChat button acts.
        driver.click(login, R.id.checkbox_login);
        driver.click(login, R.id.mIvWechat);
        // Polls until the app has started an activity in WeChat's package.
        Intent request = requestToWechat();
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, request.getIntExtra("_wxapi_command_type", 0));
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));

        // WeChat answers with code j05first, which no account is bound to yet, so the binding
        // screen opens.
        driver.start(authAnswer("j05first"));
        BindingMobileActivity bind = driver.next(BindingMobileActivity.class);
        assertTrue(AppDriver.shows(bind.getWindow().getDecorView(), "微信昵称：微信用户，首次登录请绑定手机号"));
        String phone = "15705000001";
        driver.type(bind, R.id.login_mobile, phone);
        driver.click(bind, R.id.get_code);
        android.view.View getCode = bind.findViewById(R.id.get_code);
        driver.waitFor("countdown", () -> !getCode.isClickable());
        driver.type(bind, R.id.login_code, AppDriver.SERVER.smsCode(phone));
        driver.click(bind, R.id.mBtnNotUseCoupon);

        // Binding closes both the binding screen and the login screen under it.
        driver.waitFor("binding closes the login screens", () -> bind.isFinishing() && login.isFinishing());
        J03SmsLoginTest.assertSession(AppUtils.getCToken(driver.app()), phone, "c");
        // After binding, the server holds open id wx_j05first for code j05first on the bound
        // phone.
        assertEquals("wx_j05first", AppDriver.SERVER.user(phone).str("wxOpenId"));
        assertEquals(phone, SPUtil.get(driver.app(), "loginmobile", ""));
    }

    @Test
    public void boundWechatAccountLogsStraightIn() {
        String phone = "15705000002";
        // Writes to the server's store under the same lock assertSession takes when reading it.
        synchronized (AppDriver.SERVER.store()) {
            Rec employer = AppDriver.SERVER.addUser(phone);
            // The binding is set directly on the server record, so code j05bound maps to this
            // existing user.
            employer.put("wxOpenId", "wx_j05bound");
        }
        AppDriver.SERVER.addEnterprise(phone, "微聘科技", "赵六");
        installWechat();
        driver.returningUser("b");
        driver.launch();
        driver.next(TransparentLoginActivity.class);
        DefaultLoginActivity login = driver.next(DefaultLoginActivity.class);
        driver.click(login, R.id.checkbox_login);
        driver.click(login, R.id.mIvWechat);
        requestToWechat();
        // The side the tap came from is saved under WECHAT_ROLE before WeChat replies.
        assertEquals("b", SPUtil.get(driver.app(), "WECHAT_ROLE", ""));

        driver.start(authAnswer("j05bound"));
        // With a bound account the employer shell opens directly, with no binding step.
        driver.next(EnterpriseMainActivity.class);
        J03SmsLoginTest.assertSession(AppUtils.getBToken(driver.app()), phone, "b");
    }

    @Test
    public void wechatButtonNeedsTheAgreementAndTheWechatApp() {
        DefaultLoginActivity login = driver.start(new Intent(driver.app(), DefaultLoginActivity.class));
        driver.click(login, R.id.mIvWechat);
        driver.assertToast("请先阅读并同意用户协议与隐私政策");
        driver.click(login, R.id.checkbox_login);
        driver.pass(1000); // AntiShake: a second tap on the same button
        driver.click(login, R.id.mIvWechat);
        driver.assertToast("您还未安装微信客户端");
        // No request went to WeChat: requestToWechatIfAny drained the started activities and found
        // none in its package.
        assertEquals(null, requestToWechatIfAny());
    }

    /** WeChat is installed, signed with its own certificate (the one the OpenSDK checks). */
    private void installWechat() {
        try {
            // The expected signature is read by reflection from the SDK's private field, so the
            // installed package matches whatever the SDK checks.
            java.lang.reflect.Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                    .getDeclaredField("WX_APP_SIGNATURE");
            cert.setAccessible(true);
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = WECHAT;
            wechat.signatures = new Signature[]{new Signature((String) cert.get(null))};
            // Robolectric's package manager then reports the package with that signature.
            Shadows.shadowOf(driver.app().getPackageManager()).installPackage(wechat);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    /** The request the app sent to the WeChat app. */
    private Intent requestToWechat() {
        return driver.waitFor("request to WeChat", this::requestToWechatIfAny);
    }

    private Intent requestToWechatIfAny() {
        Intent i;
        // Each call removes an activity from Robolectric's queue, so intents ahead of WeChat's are
        // discarded and a later call sees only newer ones.
        while ((i = Shadows.shadowOf(driver.app()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && WECHAT.equals(i.getComponent().getPackageName())) {
                return i;
            }
        }
        return null;
    }

    /** WeChat's answer to the auth request (the user allowed it), as WeChat starts the app's WXEntryActivity. */
    private Intent authAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // ERR_OK with the given code means the user allowed the request.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo";
        Bundle answer = new Bundle();
        // toBundle writes the response fields under the SDK's own extra keys, which
        // WXEntryActivity reads back.
        resp.toBundle(answer);
        // The same content string, SDK version and package go into the checksum below, so changing
        // one of them without the others makes them disagree.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // The extras mimic WeChat's message: content, SDK version, sending package, and a checksum
        // computed from those three by the SDK's own helper.
        return new Intent().setClassName(driver.app(), WXEntryActivity.class.getName())
                .putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", WECHAT)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, WECHAT));
    }
}
