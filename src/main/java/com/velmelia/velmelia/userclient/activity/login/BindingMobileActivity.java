/*
 * Links a WeChat account to a phone number and finishes login. The launch string is split into
 * openId and nickName. The send button requests a binding code and starts a countdown. The confirm
 * button makes an OAuth2 sms_code token request on a worker thread and hands the result to the UI
 * thread. After a 200 response the token is stored under a key that depends on the side, and that
 * side's profile request fills SharedPreferences before the login pages close. The job-seeker side
 * makes one more extended-data request before finishing, and only that path sets success, which
 * onDestroy broadcasts.
 */
package com.velmelia.velmelia.userclient.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ca.mimic.oauth2library.OAuth2Client;
import ca.mimic.oauth2library.OAuthError;
import ca.mimic.oauth2library.OAuthResponse;
import ca.mimic.oauth2library.OAuthResponseCallback;

import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.syvevex.baselibrary.engine.ActivityStack;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.RegexUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.Utils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.GuideV2Activity;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.SelectiveIdentityActivity;
import com.velmelia.velmelia.TransparentLoginActivity;
import com.velmelia.velmelia.base.BaseLoginActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseInfoActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.PersonInfoBean;
import com.velmelia.velmelia.userclient.entity.UsersExtendData;
import com.velmelia.velmelia.utils.ActivityManager;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.JPushEventUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observer;

/**
 * 微信首次登录绑定手机号：用 generatewxsmscode 发验证码，再以 sms_code 授权（带上微信 openId）
 * 换取 token，之后与 DefaultLoginActivity 相同：type 2 为企业端，其他为求职端。
 */
public class BindingMobileActivity extends BaseLoginActivity {
    FraToolBar mToolBar;
    ScrollView mScrollView;
    RelativeLayout mRlParent;
    RTextView mBtnNotUseCoupon;
    EditText loginMobile;
    EditText loginCode;
    RTextView getCode;
    TextView mTvNick;
    ErrorPageView mErrorPageView;

    /**
     * Holds the raw launch string unless it parsed as JSON.
     */
    private String openId;
    private String nickName;
    /**
     * 2 selects the enterprise side; every other value, including the default 0, is the job-seeker
     * side.
     */
    private int type;
    /**
     * Stays null unless the job-seeker login completes; onDestroy sends it either way.
     */
    private String success;

    /**
     * @param openId 微信授权失败(400)时服务器给出的描述：{"openId":"..","nickName":".."}，或直接是 openId
     * @param type   2 企业端，其他为求职端
     */
    public static void start(Context context, String openId, int type) {
        Intent starter = new Intent(context, BindingMobileActivity.class);
        starter.putExtra("openId", openId);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_mobile);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        // Must run before initView, which shows the parsed nickname.
        parseOpenId(getIntent().getStringExtra("openId"));
        initView();
    }

    private void parseOpenId(String content) {
        openId = content;
        nickName = "";
        // A leading "{" decides the format. '{"openId":"x","nickName":"y"}' gives openId x and
        // nickname y, while a plain "x" gives openId x and an empty nickname. Missing keys become
        // "" through optString, and on a parse failure openId keeps the raw string.
        if (content != null && content.trim().startsWith("{")) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                openId = jsonObject.optString("openId");
                nickName = jsonObject.optString("nickName");
            } catch (Exception e) {
                KLog.a("e=" + e.getMessage());
            }
        }
        KLog.a("openId=" + openId + ",nickName=" + nickName);
    }

    private void initView() {
        mToolBar.setTitle("绑定手机号");
        mToolBar.setLeftFinish(this);
        // Without a nickname a generic prompt is shown instead.
        mTvNick.setText(TextUtils.isEmpty(nickName) ? "首次微信登录，请绑定手机号" : "微信昵称：" + nickName + "，首次登录请绑定手机号");
    }

    public void onViewClicked(View view) {
        // A click that AntiShake reports as a repeat is ignored entirely.
        if (AntiShake.check(view.getId())) {
            return;
        }
        String mobile = loginMobile.getText().toString();
        switch (view.getId()) {
            case R.id.get_code:
                if (!checkMobile(mobile)) {
                    return;
                }
                // Focus moves to the code field before the request, so the user can type the code
                // as soon as it arrives.
                loginCode.requestFocus();
                getWxSmsCode(mobile);
                break;
            case R.id.mBtnNotUseCoupon:
                String code = loginCode.getText().toString();
                if (!checkMobile(mobile)) {
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(R.string.login_code);
                    return;
                }
                // Both fields are checked locally, so no token request is made without a
                // valid-looking number and a non-empty code.
                goToBinding(mobile, code);
                break;
            default:
                break;
        }
    }

    private boolean checkMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort(R.string.login_empty_phone);
            return false;
        }
        // Empty input and a malformed number get separate messages.
        if (!RegexUtils.isMobileExact(mobile)) {
            ToastUtils.showShort(R.string.login_success_phone);
            return false;
        }
        return true;
    }

    /**
     * 发送绑定用的验证码，成功才开始倒计时
     */
    private void getWxSmsCode(String mobile) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getWxSms(mobile)
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a("onError=" + e.getMessage());
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean == null) {
                            return;
                        }
                        // Code 1 is the only success value. Any other code shows the server
                        // message when one is given and otherwise stays silent.
                        if (bean.getCode() == 1) {
                            timer.start();
                            ToastUtils.showShort(R.string.codeSuccess);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * sms_code 授权：phoneNum、smsCode、role，再加 openId 把微信绑定到该手机号
     */
    private void goToBinding(final String mobile, final String code) {
        mErrorPageView.showLoading();
        // The token call runs off the main thread. Its callback is not assumed to be on the UI
        // thread, so the result is re-posted with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("phoneNum", mobile);
                    map.put("smsCode", code);
                    // Same side rule as storage in onTokenResponse: type 2 sends "b", anything
                    // else sends "c".
                    map.put("role", type == 2 ? "b" : "c");
                    // A null openId is sent as an empty value rather than left out.
                    map.put("openId", openId == null ? "" : openId);
                    new OAuth2Client
                            .Builder("android", "YOUR_CLIENT_SECRET", "https://portal.example/oauth/token")
                            .grantType("sms_code")
                            .parameters(map)
                            .okHttpClient(new OkHttpClient())
                            .build()
                            .requestAccessToken(new OAuthResponseCallback() {
                                @Override
                                public void onResponse(final OAuthResponse response) {
                                    KLog.i("getCode=" + response.getCode());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            onTokenResponse(response);
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void onTokenResponse(OAuthResponse response) {
        // The page may have closed while the request ran; then the response is dropped.
        if (isFinishing() || mErrorPageView == null) {
            return;
        }
        mErrorPageView.hideLoading();
        // Both a successful response and an HTTP 200 code are required. The server's error
        // description is preferred over the generic message.
        if (!response.isSuccessful() || 200 != response.getCode()) {
            OAuthError oAuthError = response.getOAuthError();
            if (oAuthError != null && !TextUtils.isEmpty(oAuthError.getErrorDescription())) {
                ToastUtils.showShort(oAuthError.getErrorDescription());
            } else {
                ToastUtils.showShort(R.string.login_error);
            }
            return;
        }
        String accessToken = response.getAccessToken();
        String refreshToken = response.getRefreshToken();
        // The refresh token uses one key for both sides and is written only when present.
        if (!TextUtils.isEmpty(refreshToken)) {
            SPUtil.put(this, "refreshToken", refreshToken);
        }
        // The side flag and the access token key ("logintoken" or "b_logintoken") are written
        // before the profile request, because that request runs under the stored token.
        if (type != 2) {
            //求职端
            SPUtil.put(this, "enterprise", "c");
            if (!TextUtils.isEmpty(accessToken)) {
                SPUtil.put(this, "logintoken", accessToken);
            }
            getPersonInfoData();
        } else {
            //企业端
            SPUtil.put(this, "enterprise", "b");
            if (!TextUtils.isEmpty(accessToken)) {
                SPUtil.put(this, "b_logintoken", accessToken);
            }
            getEnterpriseInfo();
        }
    }

    /**
     * 获取C端个人信息
     */
    private void getPersonInfoData() {
        // Loading stays visible through the profile request and is hidden by onCompleted or
        // onError.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getPersonInfo()
                .compose(RxUtil.<PersonInfoBean>rxSchedulerHelper())
                .compose(this.<PersonInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<PersonInfoBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.getMessage());
                        mErrorPageView.hideLoading();
                        // Clears the tokens just saved, so a failed profile fetch does not leave a
                        // half-finished login stored.
                        SPUtil.put(BindingMobileActivity.this, "logintoken", "");
                        SPUtil.put(BindingMobileActivity.this, "refreshToken", "");
                        ToastUtils.showShort("数据获取异常,请重新尝试");
                    }

                    @Override
                    public void onNext(PersonInfoBean bean) {
                        // Continues only for code 1 with data present.
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            setPersonInfoData(bean.getData());
                        }
                    }
                });
    }

    private void setPersonInfoData(PersonInfoBean.DataBean data) {
        JPushEventUtils.setJPushEvent(mContext, new LoginEvent().setLoginMethod("C_login").setLoginSuccess(true));
        // Job-seeker push aliases are the bare user id, while the enterprise side adds "b_", so
        // the two sides never share an alias.
        setAlias("" + data.getId());
        SPUtil.put(mContext, "partnerLevel", TextUtils.isEmpty(data.getPartnerLevel()) ? "" : data.getPartnerLevel());
        SPUtil.put(this, "partner", TextUtils.isEmpty(data.getPartner()) ? "" : data.getPartner());
        SPUtil.put(this, "loginstate", true);
        SPUtil.put(this, "loginisReal", data.getReal());
        SPUtil.put(this, "sex", data.getSex());
        SPUtil.put(this, "userId", String.valueOf(data.getId()));
        SPUtil.put(this, "loginNum", TextUtils.isEmpty(data.getIdCard()) ? "" : data.getIdCard());
        SPUtil.put(this, "loginmobile", TextUtils.isEmpty(data.getPhoneNum()) ? "" : data.getPhoneNum());
        SPUtil.put(this, "loginName", TextUtils.isEmpty(data.getRealName()) ? "" : data.getRealName());
        SPUtil.put(this, "HeadImgUrl", TextUtils.isEmpty(data.getHeadimgurl()) ? "" : data.getHeadimgurl());
        SPUtil.put(this, "nickName", TextUtils.isEmpty(data.getNickname()) ? "" : data.getNickname());
        SPUtil.put(this, "enterprise", "c");
        // Runs only after the profile is saved; setUsersExtendData finishes the flow.
        getUsersExtendData();
    }

    private void getUsersExtendData() {
        RetrofitManager.getInstance().getDefaultReq().getUsersExtend()
                .compose(RxUtil.<UsersExtendData>rxSchedulerHelper())
                .compose(this.<UsersExtendData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<UsersExtendData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.getMessage());
                    }

                    @Override
                    public void onNext(UsersExtendData bean) {
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            setUsersExtendData(bean.getData());
                        }
                    }
                });
    }

    /**
     * C端登录的最后一步：保存扩展信息，通知未读数、红包弹窗和登录成功，关闭登录流程
     */
    private void setUsersExtendData(UsersExtendData.DataBean data) {
        SPUtil.put(mContext, "isLimit", data.getBlacklisted());
        SPUtil.put(mContext, "jobList", TextUtils.isEmpty(data.getJobList()) ? "" : data.getJobList());
        SPUtil.put(mContext, "myScore", TextUtils.isEmpty(data.getMyScore()) ? "" : data.getMyScore());
        SPUtil.put(mContext, "teamCount", data.getTeamCount());
        // The unread count is posted as a normal event tagged with this class's simple name.
        EventBus.getDefault().post(new NetUtils.MessageEvent(BindingMobileActivity.class.getSimpleName(), data.getUnreadCount()));
        // The red-envelope popup is requested only when tip is positive and a link exists. The
        // array order is type, image path, url.
        if (data.getTip() > 0 && data.getTipLink() != null) {
            UsersExtendData.DataBean.TipLinkBean tipLink = data.getTipLink();
            EventBus.getDefault().post(new NetUtils.MessageEvent("show_red_envelope", new String[]{String.valueOf(tipLink.getType()), tipLink.getImagePath(), tipLink.getUrl()}));
        }
        // Set before finishLogin so that onDestroy broadcasts the success marker.
        success = "login_success";
        EventBus.getDefault().post(new NetUtils.MessageEvent("loginActivity", success));
        finishLogin();
    }

    /**
     * 获取B端个人信息
     */
    private void getEnterpriseInfo() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getUserById()
                .compose(RxUtil.<PersonInfoBean>rxSchedulerHelper())
                .compose(this.<PersonInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<PersonInfoBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.getMessage());
                        mErrorPageView.hideLoading();
                        SPUtil.put(BindingMobileActivity.this, "b_logintoken", "");
                        SPUtil.put(BindingMobileActivity.this, "refreshToken", "");
                        ToastUtils.showShort("数据获取异常,请重新尝试");
                    }

                    @Override
                    public void onNext(PersonInfoBean bean) {
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            setEnterpriseData(bean.getData());
                        }
                    }
                });
    }

    private void setEnterpriseData(PersonInfoBean.DataBean data) {
        // Posted sticky, so subscribers that register after this page closes still receive the
        // unread count.
        EventBus.getDefault().postSticky(new NetUtils.MessageEvent(BindingMobileActivity.class.getSimpleName(), data.getNotSeeNumber()));
        JPushEventUtils.setJPushEvent(mContext, new LoginEvent().setLoginMethod("b_login").setLoginSuccess(true));
        setAlias("b_" + data.getId());
        SPUtil.put(mContext, "wxnum", TextUtils.isEmpty(data.getWx()) ? "" : data.getWx());
        SPUtil.put(this, "loginstate", true);
        SPUtil.put(this, "loginisReal", data.getReal());
        SPUtil.put(this, "sex", data.getGander());
        SPUtil.put(this, "userId", String.valueOf(data.getId()));
        SPUtil.put(this, "loginNum", TextUtils.isEmpty(data.getIdCard()) ? "" : data.getIdCard());
        SPUtil.put(this, "loginmobile", TextUtils.isEmpty(data.getPhoneNum()) ? "" : data.getPhoneNum());
        SPUtil.put(this, "loginName", TextUtils.isEmpty(data.getRealName()) ? "" : data.getRealName());
        SPUtil.put(this, "HeadImgUrl", TextUtils.isEmpty(data.getIcon()) ? "" : data.getIcon());
        SPUtil.put(this, "nickName", TextUtils.isEmpty(data.getNikeName()) ? "" : data.getNikeName());
        SPUtil.put(this, "realName", TextUtils.isEmpty(data.getRealName()) ? "" : data.getRealName());
        SPUtil.put(this, "sp_position", TextUtils.isEmpty(data.getPosition()) ? "" : data.getPosition());
        SPUtil.put(this, "sp_realPass", data.getRealPass());
        SPUtil.put(this, "sp_isEnterprise", data.getEnterpriseState());
        SPUtil.put(this, "sp_Enterprise", data.getIsEnterprise());
        SPUtil.put(this, "sp_Enterprise_error", TextUtils.isEmpty(data.getEnterpriseCause()) ? "" : data.getEnterpriseCause());
        SPUtil.put(this, "sp_blockState", data.getBlockState());
        SPUtil.put(this, "enterprise", "b");
        SPUtil.put(this, "spreadNew", "guide", true);
        // The guide and identity-selection pages are closed because the user is now logged in as
        // an enterprise.
        ActivityStack.getInstance().finishActivity(GuideV2Activity.class);
        ActivityStack.getInstance().finishActivity(SelectiveIdentityActivity.class);
        //未填写企业信息时先去填写
        if (data.getEntName() != 1) {
            // Any value other than 1 routes to the enterprise information form; the main
            // enterprise page opens only for 1.
            EnterpriseInfoActivity.start(mContext);
        } else {
            EnterpriseMainActivity.start(mContext, "首页");
        }
        // This path leaves success null, so the login_finish event after it carries null.
        finishLogin();
    }

    /**
     * 关闭整个登录流程（一键登录页、短信登录页和本页）
     */
    private void finishLogin() {
        // The transparent login page is closed through ActivityStack first, then
        // ActivityManager.finishAll runs, and this page finishes last.
        ActivityStack.getInstance().finishActivity(TransparentLoginActivity.class);
        ActivityManager.finishAll();
        finish();
    }

    private void setAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        // Tags are passed as null. Only result code 0 records the success marker in preferences.
        JPushInterface.setAliasAndTags(getApplicationContext(), alias, null, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                KLog.a("alias code=" + code);
                if (code == 0) {
                    SPUtil.put(Utils.getContext(), "alias", "alise_success");
                }
            }
        });
    }

    /**
     * 60 秒倒计时，期间不能再次获取
     */
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled again on every tick. The division truncates, so 59500 ms left
            // shows "59秒".
            if (getCode != null) {
                getCode.setClickable(false);
                getCode.setText(millisUntilFinished / 1000 + "秒");
            }
        }

        @Override
        public void onFinish() {
            // The button becomes clickable and shows the retry text once 60 seconds have passed.
            if (getCode != null) {
                getCode.setText("重新获取");
                getCode.setClickable(true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled before the view teardown so no tick runs against a destroyed page.
        timer.cancel();
        super.onDestroy();
        // Posted on every destroy, including back presses; success is non-null only after a
        // completed job-seeker login.
        EventBus.getDefault().post(new NetUtils.MessageEvent("login_finish", success));
    }
}
