/*
 * Runs a login screen with three ways in: phone number plus SMS code, a carrier one-key token, or
 * WeChat authorization. The code and one-key paths post an OAuth token request from a worker
 * thread, and the result comes back to the main thread through myHandler. The WeChat path returns
 * through a sticky EventBus event handled in onEventMessage. Either way, the tokens are saved in
 * SPUtil under keys chosen by `type`: 2 means the "b" role, anything else the "c" role. The
 * matching profile chain then runs: getEnterpriseInfo then setEnterpriseData for b, or
 * getPersonInfoData, setPersonInfoData, getUsersExtendData and setUsersExtendData for c, ending in
 * an event and finish(). The fields `type`, `changeType` and `success` are shared across these
 * steps, and onDestroy broadcasts `success` as "login_finish".
 */
package com.velmelia.velmelia.userclient.activity.login;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.mimic.oauth2library.OAuth2Client;
import ca.mimic.oauth2library.OAuthError;
import ca.mimic.oauth2library.OAuthResponse;
import ca.mimic.oauth2library.OAuthResponseCallback;

import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.syvevex.baselibrary.engine.ActivityStack;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.RegexUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.Utils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velmelia.velmelia.GuideV2Activity;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.SelectiveIdentityActivity;
import com.velmelia.velmelia.TransparentLoginActivity;
import com.velmelia.velmelia.base.BaseLoginActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseInfoActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.PersonInfoBean;
import com.velmelia.velmelia.userclient.entity.UsersExtendData;
import com.velmelia.velmelia.userclient.entity.WYUserBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.JPushEventUtils;
import com.velmelia.velmelia.utils.SMSContentObserver;
import com.velmelia.velmelia.utils.UIHandler;
import com.velmelia.velmelia.wangyiyun.DemoCache;
import com.velmelia.velmelia.wangyiyun.preference.Preferences;
import com.velmelia.velmelia.wangyiyun.preference.UserPreferences;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.PermissionRequestDialog;
import com.velmelia.velmelia.wxapi.WXEntryActivity;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;

public class DefaultLoginActivity extends BaseLoginActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.login_mobile)
    EditText loginMobile;
    @BindView(R.id.mIvLoginEmpty)
    ImageView mIvLoginEmpty;
    @BindView(R.id.login_code)
    EditText loginCode;
    @BindView(R.id.get_code)
    RTextView getCode;
    @BindView(R.id.mBtnNotUseCoupon)
    RTextView mBtnNotUseCoupon;
    @BindView(R.id.checkbox_login)
    RCheckBox checkboxLogin;
    @BindView(R.id.other_login_text)
    TextView otherLoginText;
    @BindView(R.id.tvRegisterAgreement)
    TextView tvRegisterAgreement;
    @BindView(R.id.ErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mIvWechat)
    ImageView mIvWechat;
    /**
     * The number read from the input at the moment of a code request or login tap; getSmsMes sends
     * it again without re-reading the field.
     */
    private String mobile;
    private String code;
    /**
     * Read from the "type" extra with default 0; value 2 selects the b role everywhere in this
     * class (OAuth role parameter, token key, profile request and WeChat role), and every other
     * value selects c.
     */
    private int type;
    /**
     * setUserData pushes this map to the user service only when it is non-null and one of its five
     * fields differs from the cached profile.
     */
    private Map<UserInfoFieldEnum, Object> upLoadUser;
    private ClipboardManager mClipboardManager;

    /**
     * Registered by initRegisterContentObserver before each code request and unregistered in
     * onDestroy; at most one instance is kept registered.
     */
    private SMSContentObserver smsContentObserver;

    /**
     * Opens TransparentLoginActivity, not this class, with no extras; FLAG_ACTIVITY_NEW_TASK lets
     * the caller pass a non-Activity Context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TransparentLoginActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Same as the no-extra overload but carries the role value under "type".
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, TransparentLoginActivity.class);
        starter.putExtra("type", type);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Carries both role and changeType to TransparentLoginActivity; getOneKeyLoginPermission uses
     * this overload to hand the current values on.
     */
    public static void start(Context context, int type, int changeType) {
        Intent starter = new Intent(context, TransparentLoginActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("changeType", changeType);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * The only overload that opens this activity directly; isLogin is read in onCreate but only
     * logged.
     */
    public static void start(Context context, int type, int changeType, int isLogin) {
        Intent starter = new Intent(context, DefaultLoginActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("changeType", changeType);
        starter.putExtra("isLogin", isLogin);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Read from the "changeType" extra with default 0. In setEnterpriseData the value 1 runs the
     * switch-to-b branch that keeps both tokens across a logout. In doLogin the value 2 runs the
     * matching switch-to-c branch. Any other value is an ordinary login.
     */
    private int changeType;


    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    /**
     * ButterKnife.bind must run before initView, because initView uses the bound views. The
     * EventBus registration also happens here, so a sticky WeChat result posted earlier is still
     * delivered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_login);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        changeType = getIntent().getIntExtra("changeType", 0);
        int isLogin = getIntent().getIntExtra("isLogin", 0);
        KLog.a("type=" + type);
        KLog.a("changeType=" + changeType);
        KLog.a("isLogin=" + isLogin);
        registerEventBus();
        initView();
    }

    /**
     * Matches the first run of exactly five consecutive digits anywhere in the text.
     */
    private String patternCoder = "\\d{5}";

    /**
     * Returns the first five-digit run, or null for empty text or no match; for "code 123456 sent"
     * find() stops at the first five digits and returns "12345".
     */
    private String patternCode(String patternContent) {
        KLog.a("patternContent=" + patternContent);
        if (TextUtils.isEmpty(patternContent)) {
            return null;
        }
        // 正则匹配的Pattern
        Pattern p = Pattern.compile(patternCoder);
        Matcher m = p.matcher(patternContent);
        if (m.find()) {
            return m.group();
        }
        return null;
    }

    /**
     * Set only by the two text watchers and read only by TextViewCheck to decide the login button
     * colors; they never block a click.
     */
    private boolean isMobileFlag = false;
    private boolean isCodeFlag = false;


    /**
     * Builds the agreement line with two clickable spans, wires the clear icon and the two text
     * watchers; called once from onCreate after binding.
     */
    private void initView() {
        tvRegisterAgreement.setText(SpannableStringUtils.getBuilder("我已阅读并同意")
                .append("《用户协议》").setClickSpan(new MyClickableSpan("https://portal.example/agreement/")).setForegroundColor(CommonUtils.getColor(R.color.yellow400))
                .append("与").setForegroundColor(CommonUtils.getColor(R.color.gray99))
                .append("《隐私政策》").setForegroundColor(CommonUtils.getColor(R.color.yellow400)).setClickSpan(new MyClickableSpan("https://portal.example/privacy/"))
                .create());
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans, and
        // the transparent highlight stops the tapped span from flashing a background.
        tvRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegisterAgreement.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));
        mToolBar.setLeftFinish(this);
        loginMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown whenever the field has at least one character, and
                // hidden again when it is emptied, including by the icon itself.
                if (s.length() > 0) {
                    mIvLoginEmpty.setVisibility(View.VISIBLE);
                } else {
                    mIvLoginEmpty.setVisibility(View.GONE);
                }
                // Only the length is checked here: 11 or more characters counts as a complete
                // number, e.g. "1380013800" (10) is false and one more digit makes it true. The
                // real format check happens on click.
                if (s.length() > 10) {
                    isMobileFlag = true;
                } else {
                    isMobileFlag = false;
                }
                TextViewCheck();
            }
        });
        loginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Four or more characters counts as a complete code, e.g. "123" is false and
                // "1234" is true.
                if (s.length() > 3) {
                    isCodeFlag = true;
                } else {
                    isCodeFlag = false;
                }
                TextViewCheck();
            }
        });
    }

    /**
     * One handler for every tappable view on the screen. When AntiShake.check reports a repeated
     * tap on the same id, the click is dropped before any branch runs.
     */
    @OnClick({R.id.mIvYidong, R.id.mIvLoginEmpty, R.id.get_code, R.id.mBtnNotUseCoupon, R.id.checkbox_login, R.id.other_login_text, R.id.mIvWechat})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mIvWechat:
                if (checkboxLogin.isChecked()) {
                    // The role is saved before the handoff, because the WeChat result arrives
                    // later through a separate activity rather than through this method.
                    SPUtil.put(mContext, "WECHAT_ROLE", type == 2 ? "b" : "c");
                    wxLogin();
                } else {
                    ToastUtils.showShort(R.string.login_userxieyi);
                }
                break;
            case R.id.mIvYidong:
                // Goes through the phone-state permission check first; the one-key flow continues
                // in TransparentLoginActivity once the permission is present.
                getOneKeyLoginPermission();
                break;
            case R.id.mIvLoginEmpty:
                loginMobile.getText().clear();
                break;
            case R.id.checkbox_login:
                // Toggling the agreement box only recolors the login button; the box is checked
                // again when login is tapped.
                TextViewCheck();
                break;
            case R.id.other_login_text:
                LoginActivity.start(this);
                break;
            case R.id.get_code:
                // The checks run in order: empty number, then number format, each with its own
                // toast. Only a valid number moves focus to the code field and requests the SMS.
                mobile = loginMobile.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(R.string.login_empty_phone);
                    return;
                }
                if (!RegexUtils.isMobileExact(mobile)) {
                    ToastUtils.showShort(R.string.login_success_phone);
                    return;
                }
                // Both focus flags are set because requestFocus fails on a view that is not
                // focusable in touch mode.
                loginCode.setFocusable(true);
                loginCode.setFocusableInTouchMode(true);
                loginCode.requestFocus();
                getLoginCode(mobile);
                break;
            case R.id.mBtnNotUseCoupon:
                // Acts as the login button: empty number, bad format, empty code and unchecked
                // agreement are each rejected in that order before goToLogin runs.
                mobile = loginMobile.getText().toString();
                code = loginCode.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(R.string.login_empty_phone);
                    return;
                }
                if (!RegexUtils.isMobileExact(mobile)) {
                    ToastUtils.showShort(R.string.login_success_phone);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(R.string.login_code);
                    return;
                }
                if (!checkboxLogin.isChecked()) {
                    ToastUtils.showShort(R.string.login_userxieyi);
                    return;
                }
                goToLogin(mobile, code);
                break;
            default:
                break;
        }
    }

    private IWXAPI mWxApi;

    /**
     * Creates and registers the API object on every tap and stops with a toast when the WeChat app
     * is missing. It then sends a SendAuth request for user info. The answer reaches this screen
     * later as a WXEntryActivity event in onEventMessage.
     */
    public void wxLogin() {

        // 通过WXAPIFactory工厂获取IWXApI的示例
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        // 将应用的appId注册到微信
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (!mWxApi.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }

        //发送授权登录
        SendAuth.Req req = new SendAuth.Req();
        // 授权读取用户信息
        req.scope = "snsapi_userinfo";
        // 自定义信息
        req.state = "wechat_sdk_demo";
        // 向微信终端发送请求，跳转到微信授权页面
        mWxApi.sendReq(req);
    }

    /**
     * Shows the loading view and runs postOAuth on a new thread; the outcome returns through
     * myHandler, which hides the loading view again.
     */
    private void goToLogin(final String mobile, final String code) {
        mErrorPageView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                postOAuth(mobile, code);
            }
        }).start();
    }

    /**
     * 一键登录
     */
    private void goToOneKeyLogin(int code, String token) {
        KLog.a("code=" + code);
        mErrorPageView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                postOneKeyOAuth(code, token);
            }
        }).start();
    }


    /**
     * Bridges OAuth callbacks to the main thread; message what 0 carries an OAuthError or null,
     * and what 1 carries a two-element token array.
     */
    private final UIMyHandler myHandler = new UIMyHandler(this);


    /**
     * Extends UIHandler, whose `ref` holds the activity; when it resolves to null, or the activity
     * is finishing, the message is dropped.
     */
    private class UIMyHandler extends UIHandler<DefaultLoginActivity> {

        public UIMyHandler(DefaultLoginActivity cls) {
            super(cls);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DefaultLoginActivity mBaseActivity = ref.get();
            if (mBaseActivity != null) {
                if (mBaseActivity.isFinishing()) {
                    return;
                }
                // The loading view is hidden for every message kind, success or failure.
                mErrorPageView.hideLoading();
                switch (msg.what) {
                    case 0:
                        OAuthError oAuthError = (OAuthError) msg.obj;
                        if (oAuthError != null) {
                            KLog.a("getErrorDescription=" + oAuthError.getErrorDescription());
                            KLog.a("getError=" + oAuthError.getError());
                            // The server's description is shown only when non-empty; a null error
                            // object falls back to the generic login_error string instead.
                            if (!TextUtils.isEmpty(oAuthError.getErrorDescription())) {
                                ToastUtils.showShort(oAuthError.getErrorDescription());
                            }
                        } else {
                            ToastUtils.showShort(R.string.login_error);
                        }
                        break;
                    case 1:
                        // Index 0 is the access token and index 1 the refresh token, matching the
                        // order packed in postOAuth and postOneKeyOAuth.
                        String[] tokens =
                                (String[]) msg.obj;
                        String accessToken = tokens[0];
                        String refreshToken = tokens[1];
                        // An empty refresh token leaves any previously stored value in place
                        // rather than overwriting it.
                        if (!TextUtils.isEmpty(refreshToken)) {
                            SPUtil.put(DefaultLoginActivity.this, "refreshToken", refreshToken);
                        }
                        // Role decides both the token key and the next request: c saves
                        // "logintoken" and loads the personal profile, b saves "b_logintoken" and
                        // loads the enterprise profile.
                        if (type != 2) {
                            //登陆后默认为C端
                            SPUtil.put(DefaultLoginActivity.this, "enterprise", "c");
                            if (!TextUtils.isEmpty(accessToken)) {
                                SPUtil.put(DefaultLoginActivity.this, "logintoken", accessToken);
                            }
                            getPersonInfoData();
                        } else {
                            //登陆后为B端
                            SPUtil.put(DefaultLoginActivity.this, "enterprise", "b");
                            if (!TextUtils.isEmpty(accessToken)) {
                                SPUtil.put(DefaultLoginActivity.this, "b_logintoken", accessToken);
                            }
                            getEnterpriseInfo();
                        }

                        break;
                }
            }
        }
    }

    /**
     * Requests a token with grant type "shanyan", sending the one-key token and the role, and
     * builds a fresh OkHttpClient for each call. Every response reaches myHandler.
     */
    private void postOneKeyOAuth(int code, String token) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", token);
            map.put("role", type == 2 ? "b" : "c");
            OkHttpClient client = new OkHttpClient();
            new OAuth2Client
                    .Builder("android", "YOUR_CLIENT_SECRET", "https://portal.example/oauth/token")
                    .grantType("shanyan")
                    .parameters(map)
                    .okHttpClient(client)
                    .build()
                    .requestAccessToken(new OAuthResponseCallback() {
                        @Override
                        public void onResponse(final OAuthResponse response) {
                            KLog.i("getCode=" + response.getCode());
                            KLog.i("response.toString()=" + response.toString());
                            Message message = Message.obtain();
                            // For a successful response with any code other than 200 (for example
                            // 204), the message keeps what 0 and a null obj. The handler then adds
                            // the login_error toast after the one shown here.
                            if (response.isSuccessful()) {
                                if (200 == response.getCode()) {
                                    String accessToken = response.getAccessToken();
                                    String refreshToken = response.getRefreshToken();
                                    String[] tokens = new String[]{accessToken, refreshToken};
                                    message.what = 1;
                                    message.obj = tokens;
                                } else {
                                    ToastUtils.showShort("数据获取异常,请重新尝试");
                                }
                            } else {
                                OAuthError oAuthError = response.getOAuthError();
                                message.what = 0;
                                message.obj = oAuthError;
                            }
                            // The message is sent in every response branch, so the loading view is
                            // always dismissed once a response arrives.
                            myHandler.sendMessage(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as postOneKeyOAuth but uses grant type "sms_code" and sends the phone number, the
     * SMS code and the role.
     */
    private void postOAuth(String mobile, String code) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("phoneNum", mobile);
            map.put("smsCode", code);
            map.put("role", type == 2 ? "b" : "c");
            OkHttpClient client = new OkHttpClient();
            new OAuth2Client
                    .Builder("android", "YOUR_CLIENT_SECRET", "https://portal.example/oauth/token")
                    .grantType("sms_code")
                    .parameters(map)
                    .okHttpClient(client)
                    .build()
                    .requestAccessToken(new OAuthResponseCallback() {
                        @Override
                        public void onResponse(final OAuthResponse response) {
                            KLog.i("getCode=" + response.getCode());
                            KLog.i("response.toString()=" + response.toString());
                            Message message = Message.obtain();
                            if (response.isSuccessful()) {
                                if (200 == response.getCode()) {
                                    String accessToken = response.getAccessToken();
                                    String refreshToken = response.getRefreshToken();
                                    String[] tokens = new String[]{accessToken, refreshToken};
                                    message.what = 1;
                                    message.obj = tokens;
                                } else {
                                    ToastUtils.showShort("数据获取异常,请重新尝试");
                                }
                            } else {
                                OAuthError oAuthError = response.getOAuthError();
                                message.what = 0;
                                message.obj = oAuthError;
                            }
                            myHandler.sendMessage(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the SMS observer before the request and shows loading while the request runs. Only
     * a code of 1 starts the 60-second resend lock; any other code shows the server message when
     * there is one.
     */
    private void getLoginCode(String loginMobile) {
        initRegisterContentObserver();
        mErrorPageView.showLoading();
        // The schedulers are applied first, then bindUntilEvent(DESTROY) unsubscribes the request
        // once the activity is destroyed, so the callbacks stop touching views.
        RetrofitManager.getInstance().getDefaultReq().getSms(loginMobile)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        e.printStackTrace();
                        KLog.a("onError=" + e.getMessage());
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onNext(BaseBean<String> userBean) {
                        if (userBean != null) {
                            if (userBean.getCode() == 1) {
                                startCountDown();
                                ToastUtils.showShort(R.string.codeSuccess);
                            } else {
                                if (!TextUtils.isEmpty(userBean.getMsg())) {
                                    ToastUtils.showShort(userBean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Runs for 60000 ms with 1000 ms ticks; it is started on every successful code request and
     * cancelled and cleared in onDestroy.
     */
    MyCountDownTimer timer = new MyCountDownTimer(60000, 1000);


    /**
     * 倒计
     */
    private void startCountDown() {
        timer.start();
    }

    /**
     * 定时器的轮询
     */
    private class MyCountDownTimer extends CountDownTimer {
        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick re-disables the resend button and shows whole seconds left, e.g. 45600 ms
            // remaining shows "45秒".
            getCode.setClickable(false);
            getCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // On finish the label switches to the retry text and the button becomes clickable
            // again.
            getCode.setText("重新获取");
            getCode.setClickable(true);
        }
    }

    /**
     * Message id used only on mHandler, kept apart from myHandler's 0 and 1.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Empty aliases are ignored. The JPush call goes through mHandler so a timeout retry can reuse
     * the same message id with a delay.
     */
    private void setAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Handles only MSG_SET_ALIAS; it is also handed to SMSContentObserver, and any other message
     * id sent to it falls through with no action.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;


            }
        }
    };

    /**
     * Code 0 records the alias as set in SPUtil, 6002 schedules a retry, and any other code is
     * only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    // mContext can be null when this callback fires, so the application context
                    // from Utils is used instead.
                    SPUtil.put(mContext == null ? Utils.getContext() : mContext, "alias", "alise_success");
                    logs = "Set tag and alias success";
                    break;

                // Timeout: the same alias is posted back to mHandler, which calls setAliasAndTags
                // again with this callback; each further 6002 schedules another attempt.
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    break;
            }
            KLog.a("logs=" + logs);
        }
    };

    /**
     * Sticky and delivered on the main thread, so a WeChat result posted before this screen
     * registered still arrives. Only events whose ctrl equals WXEntryActivity's simple name are
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEventMessage(NetUtils.MessageEvent event) {
        KLog.a("MessageEvent=" + event.ctrl);
        if (WXEntryActivity.class.getSimpleName().equals(event.ctrl)) {
            KLog.a("msg.message=" + event.message);
            // A String[] means the account is already bound and carries the access and refresh
            // tokens, handled like myHandler's success case. A String carries an openId for a
            // first WeChat login. Any other payload is ignored.
            if (event.message instanceof String[]) {
                KLog.a("MessageEvent=" + event.message.toString());
                // Relies on the array holding at least two elements, access token first and
                // refresh token second.
                String[] tokens = (String[]) event.message;
                String accessToken = tokens[0];
                String refreshToken = tokens[1];
                if (!TextUtils.isEmpty(refreshToken)) {
                    SPUtil.put(DefaultLoginActivity.this, "refreshToken", refreshToken);
                }
                if (type != 2) {
                    //登陆后默认为C端
                    SPUtil.put(DefaultLoginActivity.this, "enterprise", "c");
                    if (!TextUtils.isEmpty(accessToken)) {
                        SPUtil.put(DefaultLoginActivity.this, "logintoken", accessToken);
                    }
                    getPersonInfoData();
                } else {
                    //登陆后为B端
                    SPUtil.put(DefaultLoginActivity.this, "enterprise", "b");
                    if (!TextUtils.isEmpty(accessToken)) {
                        SPUtil.put(DefaultLoginActivity.this, "b_logintoken", accessToken);
                    }
                    getEnterpriseInfo();
                }
            } else if (event.message instanceof String) {
                String openId = (String) event.message;
                KLog.a("MessageEvent-微信登录-第一次=" + event.message.toString());
                // 首次微信登录,跳转到绑定手机界面
                if (!TextUtils.isEmpty(openId)) {
                    // An empty openId opens nothing; otherwise the binding screen receives the
                    // openId and the current role.
                    BindingMobileActivity.start(this, openId, type);
                }
            }

        }
    }

    /**
     * 获取B端个人信息
     */
    private void getEnterpriseInfo() {
        KLog.a("getEnterpriseInfo");
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getUserById()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<PersonInfoBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        mErrorPageView.hideLoading();
                        SPUtil.put(DefaultLoginActivity.this, "b_logintoken", "");
                        SPUtil.put(DefaultLoginActivity.this, "refreshToken", "");
                        ToastUtils.showShort("数据获取异常,请重新尝试");
                    }

                    @Override
                    public void onNext(PersonInfoBean userBean) {
                        if (userBean != null && userBean.getCode() == 1 && userBean.getData() != null) {
                            setEnterpriseData(userBean.getData());
                        }
                    }
                });


    }

    /**
     * Stays null until a login completes, then holds "login_success"; onDestroy posts it with
     * "login_finish" so listeners can tell a finished login from an abandoned one.
     */
    private String success;

    /**
     * 设置B端数据
     */
    private void setEnterpriseData(PersonInfoBean.DataBean data) {
        //发送消息设置未读数量
        EventBus.getDefault().postSticky(new NetUtils.MessageEvent(DefaultLoginActivity.class.getSimpleName(), data.getNotSeeNumber()));
        // Records a JPush login event tagged "b_login", and the alias gets a "b_" prefix, e.g. id
        // 42 becomes "b_42", so it differs from the plain c alias.
        JPushEventUtils.setJPushEvent(mContext, new LoginEvent()
                .setLoginMethod("b_login")
                .setLoginSuccess(true));

        setAlias("b_" + data.getId());

        //获取企业信息
        String phoneNum = data.getPhoneNum();
        String realName = data.getRealName();
        int real = data.getReal();
        int gander = data.getGander();
        String nikeName = data.getNikeName();
        String icon = data.getIcon();
        String idCard = data.getIdCard();
        long id = data.getId();
        //微信号
        String weChat = !TextUtils.isEmpty(data.getWx()) ? data.getWx() : "";
        SPUtil.put(mContext, "wxnum", weChat);
        SPUtil.put(this, "loginstate", true);
        SPUtil.put(this, "loginisReal", real);
        SPUtil.put(this, "sex", gander);
        // String.valueOf of a long is never empty, so this stores the decimal id, e.g. 42 becomes
        // "42".
        SPUtil.put(this, "userId", TextUtils.isEmpty(String.valueOf(id)) ? "" : String.valueOf(id));
        SPUtil.put(this, "loginNum", TextUtils.isEmpty(idCard) ? "" : idCard);
        SPUtil.put(this, "loginmobile", TextUtils.isEmpty(phoneNum) ? "" : phoneNum);
        SPUtil.put(this, "loginName", TextUtils.isEmpty(realName) ? "" : realName);
        SPUtil.put(this, "HeadImgUrl", TextUtils.isEmpty(icon) ? "" : icon);
        SPUtil.put(this, "nickName", TextUtils.isEmpty(nikeName) ? "" : nikeName);
        SPUtil.put(this, "realName", TextUtils.isEmpty(realName) ? "" : realName);
        // 职位
        String sp_position = !TextUtils.isEmpty(data.getPosition()) ? data.getPosition() : "";
        SPUtil.put(this, "sp_position", sp_position);
        //认证状态
        SPUtil.put(this, "sp_realPass", data.getRealPass());
        //企业认证状态
        SPUtil.put(this, "sp_isEnterprise", data.getEnterpriseState());
        //是否是企业账号标识
        SPUtil.put(this, "sp_Enterprise", data.getIsEnterprise());
        //企业账号认证不通过原因
        String sp_Enterprise_error = !TextUtils.isEmpty(data.getEnterpriseCause()) ? data.getEnterpriseCause() : "";
        SPUtil.put(this, "sp_Enterprise_error", sp_Enterprise_error);
        //黑名单状态
        SPUtil.put(this, "sp_blockState", data.getBlockState());

        // Switching into b: both tokens and "resumeTime" are read before AppUtils.loginOut and
        // written back after it. The stack is then trimmed through ActivityStack and MainActivity
        // is finished, so only the tokens and login state carry over.
        if (changeType == 1) {
            String cToken = AppUtils.getCToken(mContext);
            String bToken = AppUtils.getBToken(mContext);
            String resumeTime = (String) SPUtil.get(mContext, "resumeTime", "");
            AppUtils.loginOut(mContext);
            ActivityStack.getInstance().finishToActivity(DefaultLoginActivity.class, false);
            ActivityStack.getInstance().finishActivity(MainActivity.class);
            SPUtil.put(Utils.getContext(), "logintoken", cToken);
            SPUtil.put(Utils.getContext(), "b_logintoken", bToken);
            SPUtil.put(mContext, "resumeTime", resumeTime);
            SPUtil.put(mContext, "loginstate", true);
        }
        // The role flag is written as "b" on both branches, after the switch branch has restored
        // its values.
        SPUtil.put(this, "enterprise", "b");
        SPUtil.put(this, "spreadNew", "guide", true);
        // An ordinary login also closes the guide and identity-selection screens; the switch path
        // leaves them alone.
        if (changeType != 1) {
            ActivityStack.getInstance().finishActivity(GuideV2Activity.class);
            ActivityStack.getInstance().finishActivity(SelectiveIdentityActivity.class);

        }
        // An entName value other than 1 opens the enterprise info screen; exactly 1 opens the
        // enterprise main screen on its home tab. This screen then finishes.
        if (data.getEntName() != 1) {
            EnterpriseInfoActivity.start(mContext);
        } else {
            EnterpriseMainActivity.start(mContext, "首页");
        }
        finish();
    }


    /**
     * 获取个人信息
     */
    private void getPersonInfoData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getPersonInfo()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<PersonInfoBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        mErrorPageView.hideLoading();
                        SPUtil.put(DefaultLoginActivity.this, "logintoken", "");
                        SPUtil.put(DefaultLoginActivity.this, "refreshToken", "");
                        ToastUtils.showShort("数据获取异常,请重新尝试");
                    }

                    @Override
                    public void onNext(PersonInfoBean userBean) {
                        if (userBean != null && userBean.getCode() == 1 && userBean.getData() != null) {
                            setPersonInfoData(userBean.getData());
                        }
                    }
                });
    }

    /**
     * Records a "C_login" event and sets the alias to the bare id, e.g. 42 becomes "42". It saves
     * the profile fields, with empty strings in place of missing text, and then chains to
     * getUsersExtendData.
     */
    private void setPersonInfoData(PersonInfoBean.DataBean data) {
        JPushEventUtils.setJPushEvent(mContext, new LoginEvent()
                .setLoginMethod("C_login")
                .setLoginSuccess(true));
        String partnerLevel = "";
        setAlias("" + data.getId());
        if (!TextUtils.isEmpty(data.getPartnerLevel())) {
            partnerLevel = data.getPartnerLevel();
        }
        //合伙人级别
        SPUtil.put(mContext, "partnerLevel", partnerLevel);
        String phoneNum = data.getPhoneNum();
        String realName = data.getRealName();
        int real = data.getReal();
        int sex = data.getSex();
        String nickname = data.getNickname();
        String headimgurl = data.getHeadimgurl();
        String idCard = data.getIdCard();
        long id = data.getId();
        String partner = data.getPartner();
        SPUtil.put(this, "partner", TextUtils.isEmpty(partner) ? "" : partner);
        SPUtil.put(this, "loginstate", true);
        SPUtil.put(this, "loginisReal", real);
        SPUtil.put(this, "sex", sex);
        SPUtil.put(this, "userId", TextUtils.isEmpty(String.valueOf(id)) ? "" : String.valueOf(id));
        SPUtil.put(this, "loginNum", TextUtils.isEmpty(idCard) ? "" : idCard);
        SPUtil.put(this, "loginmobile", TextUtils.isEmpty(phoneNum) ? "" : phoneNum);
        SPUtil.put(this, "loginName", TextUtils.isEmpty(realName) ? "" : realName);
        SPUtil.put(this, "HeadImgUrl", TextUtils.isEmpty(headimgurl) ? "" : headimgurl);
        SPUtil.put(this, "nickName", TextUtils.isEmpty(nickname) ? "" : nickname);
        //登陆后默认为C端
        SPUtil.put(this, "enterprise", "c");
        getUsersExtendData();
    }


    /**
     * Failures here are only logged: the activity stays open and no token is cleared, unlike the
     * profile requests.
     */
    private void getUsersExtendData() {
        RetrofitManager.getInstance().getDefaultReq().getUsersExtend()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<UsersExtendData>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                    }

                    @Override
                    public void onNext(UsersExtendData userBean) {
                        if (userBean != null && userBean.getCode() == 1 && userBean.getData() != null) {
                            setUsersExtendData(userBean.getData());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Saves the extra c data, posts the unread count (non-sticky, unlike the b path), posts
     * "show_red_envelope" when tip is positive, then marks success and finishes.
     */
    private void setUsersExtendData(UsersExtendData.DataBean data) {
        //是否被拉黑名单
        SPUtil.put(mContext, "isLimit", data.getBlacklisted());
        //可以匹配的身份列表
        String jobList = "";
        if (!TextUtils.isEmpty(data.getJobList())) {
            jobList = data.getJobList();
        }
        SPUtil.put(mContext, "jobList", jobList);
        String myScore = "";
        if (!TextUtils.isEmpty(data.getMyScore())) {
            myScore = data.getMyScore();
        }
        SPUtil.put(mContext, "myScore", myScore);
        SPUtil.put(mContext, "teamCount", data.getTeamCount());


        //未读消息数
        EventBus.getDefault().post(new NetUtils.MessageEvent(DefaultLoginActivity.class.getSimpleName(), data.getUnreadCount()));
        //显示红包弹窗
        if (data.getTip() > 0) {
            UsersExtendData.DataBean.TipLinkBean tipLink = data.getTipLink();
            // The red-envelope payload is a three-string array in the order link type, image path,
            // URL.
            EventBus.getDefault().post(new NetUtils.MessageEvent("show_red_envelope", new String[]{String.valueOf(tipLink.getType()), tipLink.getImagePath(), tipLink.getUrl()}));
        }

        //登陆成功发送消息
        success = "login_success";
        EventBus.getDefault().post(new NetUtils.MessageEvent("loginActivity", "login_success"));
        finish();
        finish();
    }

    /**
     * 获取云信
     */
    private void setCChatData() {
        getWYYAccount();
    }


    /**
     * The timer is cancelled so no tick touches views after destruction. The SMS observer is
     * removed, the outcome in `success` is posted (null when login never completed), and then
     * EventBus is unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        timer = null;
        if (smsContentObserver != null) {
            getContentResolver().unregisterContentObserver(smsContentObserver);
            smsContentObserver = null;
        }
        EventBus.getDefault().post(new NetUtils.MessageEvent("login_finish", success));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


    /**
     * On each ACTION_DOWN the focused view and the event go to DeviceUtils.hideInputSoft; super is
     * always called, so the touch still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            DeviceUtils.hideInputSoft(mContext, v, ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Only recolors the login button: yellow when both length flags are true and the agreement is
     * checked, grey otherwise. The button stays clickable either way.
     */
    private void TextViewCheck() {
        if (isMobileFlag && isCodeFlag) {
            if (checkboxLogin.isChecked()) {
                mBtnNotUseCoupon.getHelper()
                        .setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400))
                        .setBackgroundColorPressed(CommonUtils.getColor(R.color.yellow903));
            } else {
                mBtnNotUseCoupon.getHelper()
                        .setBackgroundColorNormal(CommonUtils.getColor(R.color.grayCC))
                        .setBackgroundColorPressed(CommonUtils.getColor(R.color.grayB6));
            }
        } else {
            mBtnNotUseCoupon.getHelper()
                    .setBackgroundColorNormal(CommonUtils.getColor(R.color.grayCC))
                    .setBackgroundColorPressed(CommonUtils.getColor(R.color.grayB6));
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Any previous observer is unregistered first, so repeated code requests never stack
     * observers. The new one watches the SMS provider and its descendant URIs and reports through
     * mHandler.
     */
    private void initRegisterContentObserver() {
        // 注册短信内容观察者
        if (smsContentObserver != null) {
            getContentResolver().unregisterContentObserver(smsContentObserver);
        }
        smsContentObserver = new SMSContentObserver(this, mHandler);
        Uri uri = Uri.parse("content://sms");
        getContentResolver()
                .registerContentObserver(uri, true,
                        smsContentObserver);
    }



    /**
     * Request code routing phone-state results; RC_SMS_PERM uses a different value so the two
     * flows never mix.
     */
    private static final int RC_PHONE_STATE = 121;
    private String[] openOneKeyPm = new String[]{"android.permission.READ_PHONE_STATE"};

    /**
     * With the phone-state permission, it hands type and changeType on to the one-key screen.
     * Without it, a rationale dialog runs first and its confirm action performs the request. The
     * annotation re-runs this method after a grant.
     */
    @AfterPermissionGranted(RC_PHONE_STATE)
    private void getOneKeyLoginPermission() {
        KLog.a("getOneKeyLoginPermission");
        if (EasyPermissions.hasPermissions(mContext, openOneKeyPm)) {
            //已有权限
            KLog.a("有权限");
            DefaultLoginActivity.start(mContext, type, changeType);
        } else {
            //无权限,先弹窗说明再申请
            KLog.a("无权限");
            PermissionRequestDialog mPermissionRequestDialog = new PermissionRequestDialog(this,
                    () -> EasyPermissions.requestPermissions(DefaultLoginActivity.this, getString(R.string.common_permission_text), RC_PHONE_STATE, openOneKeyPm));
            mPermissionRequestDialog.showDialog(openOneKeyPm);

        }
    }

    private static final int RC_SMS_PERM = 122;
    private String[] permissions = new String[]{"android.permission.READ_SMS", "android.permission.RECEIVE_SMS"};

    /**
     * Same dialog-then-request pattern for the two SMS permissions; once they are held it sends a
     * new code request for the stored number.
     */
    @AfterPermissionGranted(RC_SMS_PERM)
    private void smsTask() {
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            //已有权限
            getSmsMes();
        } else {
            PermissionRequestDialog mPermissionRequestDialog = new PermissionRequestDialog(this,
                    () -> EasyPermissions.requestPermissions(DefaultLoginActivity.this, getString(R.string.common_permission_rationale_sms), RC_SMS_PERM,
                            permissions));
            mPermissionRequestDialog.showDialog(permissions);
        }
    }

    private void getSmsMes() {
        getLoginCode(mobile);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        KLog.a("onPermissionsGranted:" + requestCode + ":" + perms.size());
        KLog.i("权限授予");
        if (requestCode == RC_PHONE_STATE) {
            DefaultLoginActivity.start(mContext, type, changeType);
            finish();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        KLog.a("onPermissionsDenied:" + requestCode + ":" + perms.size());
        KLog.i("授予失败");
        if (requestCode == RC_PHONE_STATE) {
            ToastUtils.showShort("如需使用一键登录,请先授权!");
        }
    }

    /**
     * 获取云信账号
     */
    private void getWYYAccount() {
        RetrofitManager.getInstance().getDefaultReq().getWYUser()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<WYUserBean>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        DefaultLoginActivity.this.finish();
                    }

                    @Override
                    public void onNext(WYUserBean userBean) {
                        if (userBean != null && userBean.getCode() == 1 && userBean.getData() != null) {
                            WYUserBean.DataBean data = userBean.getData();
                            String wyyAccount = data.getAccid();
                            String wyyToken = data.getToken();
                            doLogin(wyyAccount, wyyToken, 1);
                        }
                    }
                });
    }

    /**
     * Logs in to NIMClient's AuthService. On success it caches the account, saves the login info,
     * sets up notifications and syncs the profile. With changeType 2 it keeps both tokens across
     * loginOut and opens the c main screen; otherwise it posts "login_success". Only failure code
     * 302 shows a toast.
     */
    public void doLogin(String account, String token, int type) {
        LoginInfo loginInfo = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        KLog.a("login success-param=" + param.getAccount());
                        DemoCache.setAccount(account);
                        // 保存登录信息
                        saveLoginInfo(loginInfo);
                        // 初始化通知栏消息提醒
                        initNotificationConfig();
                        //设置用户信息
                        setUserData(account);
                        KLog.a("changeType=" + changeType);
                        // Switching into c mirrors setEnterpriseData's switch branch: tokens are
                        // saved before loginOut and restored, EnterpriseMainActivity is closed and
                        // the role flag is set to "c".
                        if (changeType == 2) {
                            String cToken = AppUtils.getCToken(mContext);
                            String bToken = AppUtils.getBToken(mContext);
                            AppUtils.loginOut(mContext);
                            ActivityStack.getInstance().finishToActivity(DefaultLoginActivity.class, false);
                            ActivityStack.getInstance().finishActivity(EnterpriseMainActivity.class);
                            SPUtil.put(Utils.getContext(), "logintoken", cToken);
                            SPUtil.put(Utils.getContext(), "b_logintoken", bToken);
                            SPUtil.put(mContext, "loginstate", true);
                            SPUtil.put(mContext, "enterprise", "c");
                            MainActivity.start(mContext, "首页");
                            finish();
                        } else {
                            success = "login_success";
                            EventBus.getDefault().post(new NetUtils.MessageEvent("loginActivity", success));
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (code == 302) {
                            KLog.a("账号密码错误");
                            ToastUtils.showShort("账号密码错误,稍后重试");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                };
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    /**
     * Reads the locally cached profile for the account, keeping empty strings when none is cached.
     * It uploads upLoadUser when that map is set and any of name, avatar, gender, mobile or
     * birthday differs.
     */
    private void setUserData(String account) {
        KLog.a("setUserData-------------");

        String name = "";
        String avatar = "";
        String genderEnum = "";
        String mobile = "";
        String birthday = "";

        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        if (userInfo != null) {
            name = userInfo.getName();
            avatar = userInfo.getAvatar();
            genderEnum = String.valueOf(userInfo.getGenderEnum().getValue());
            mobile = userInfo.getMobile();
            birthday = userInfo.getBirthday();
            KLog.a("name=" + name + ",avatar" + avatar + ",genderEnum" +
                    genderEnum + ",mobile" + mobile + ",birthday" + birthday);
        }
        if (upLoadUser != null && (!name.equals(upLoadUser.get(UserInfoFieldEnum.Name)) ||
                !avatar.equals(upLoadUser.get(UserInfoFieldEnum.AVATAR)) ||
                !genderEnum.equals(String.valueOf(upLoadUser.get(UserInfoFieldEnum.GENDER))) ||
                !mobile.equals(upLoadUser.get(UserInfoFieldEnum.MOBILE)) ||
                !birthday.equals(upLoadUser.get(UserInfoFieldEnum.BIRTHDAY)))) {
            KLog.a("Custom-" + new Gson().toJson(upLoadUser));
            NIMClient.getService(UserService.class).updateUserInfo(upLoadUser).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    KLog.a("code=" + code);
                    KLog.a("ResponseCode.RES_SUCCESS=200");
                    // Only 200 and 408 are logged with distinct messages; other result codes are
                    // just printed.
                    if (code == 200) {
                        KLog.a("成功");
                    } else if (code == 408) {
                        KLog.a("失败");
                    }
                }
            });
        }

    }

    private void saveLoginInfo(final LoginInfo loginInfo) {
        Preferences.saveLoginInfo(loginInfo);
    }

    /**
     * Applies the saved notification toggle. When no status-bar config has been saved, the default
     * from DemoCache is stored so later logins reuse it, and the chosen config is then applied.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 初始化通知栏消息提醒
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // SDK statusBarNotificationConfig 生效
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    /**
     * The span opens its URL in AgentWebActivity with mode 1. Overriding updateDrawState without
     * calling super drops ClickableSpan's default link color and underline, so the foreground
     * color set by the builder stays visible.
     */
    class MyClickableSpan extends ClickableSpan {
        private String content = "";

        public MyClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void onClick(View widget) {
            AgentWebActivity.start(mContext, content, 1);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
