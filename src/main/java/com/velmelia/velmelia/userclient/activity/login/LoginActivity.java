/*
 * Runs a password login screen. The password field rejects emoji, listed punctuation and spaces,
 * and holds at most 16 characters. The login button requests an OAuth2 password-grant token on a
 * worker thread. On success it saves the token and calls getPersonInfo on the UI thread, whose
 * reply feeds setLoginData. setLoginData stores the user fields with SPUtil, posts a sticky
 * login_success event, queues a JPush alias through mHandler and finishes activities through
 * ActivityManager. mHandler and mAliasCallback form the alias retry loop: result 6002 reposts the
 * same message after a delay.
 */
package com.velmelia.velmelia.userclient.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.mimic.oauth2library.OAuth2Client;
import ca.mimic.oauth2library.OAuthResponse;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseLoginActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.PasswordLoginBean;
import com.velmelia.velmelia.userclient.entity.PersonInfoBean;
import com.velmelia.velmelia.utils.ActivityManager;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class LoginActivity extends BaseLoginActivity {
    @BindView(R.id.mBtnNotUseCoupon)
    RTextView mBtnNotUseCoupon;
    @BindView(R.id.forget_password_text)
    RTextView forgetPasswordText;
    @BindView(R.id.login_toReg)
    TextView loginToReg;
    @BindView(R.id.login_mobile)
    EditText loginMobile;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.code_login)
    RTextView codeLogin;
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mIvWechat)
    ImageView mIvWechat;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mMErrorPageView;

    /**
     * Created anew on each wxLogin call and null until the first WeChat tap.
     */
    private IWXAPI mWxApi;

    /**
     * JPush
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Handler
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only MSG_SET_ALIAS is handled. msg.obj carries the alias string posted by setAlias
            // or by the 6002 retry in mAliasCallback.
            if (msg.what == MSG_SET_ALIAS) {
                //调用JPush API设置Alias
                JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
            }
        }
    };
    /**
     * 禁止输入表情包/非法字符
     */
    InputFilter inputFilter = new InputFilter() {
        // A character class, so any single listed ASCII or full-width punctuation mark rejects the
        // whole insertion.
        final String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" drops the inserted text and returning null keeps it, so a chunk is
            // accepted or rejected as a whole. For example, pasting "ab c" is dropped because of
            // the space, while typing "abc" is kept.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.showShort(R.string.login_password);
                return "";
            }
            //判断是否为特殊字符
            Matcher matcher = Pattern.compile(speChat).matcher(source.toString());
            if (matcher.find()) {
                ToastUtils.showShort(R.string.login_password_ff);
                return "";
            }
            //判断是否包含空格
            if (source.toString().contains(" ")) {
                ToastUtils.showShort(R.string.login_password);
                return "";
            }
            return null;
        }
    };

    /**
     * Jpush回调
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 records success under the "alias" key, 6002 schedules a retry, and any other
            // code is ignored with no retry.
            switch (code) {
                case 0:
                    //设置成功
                    SPUtil.put(LoginActivity.this, "alias", "alise_success");
                    break;
                case 6002:
                    //设置失败,60秒后重新连接
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
            }
        }
    };

    public static void start(Context context) {
        // Explicit intent with no extras.
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // bind must follow setContentView because it looks up views in the inflated layout.
        // initView then uses the bound mToolBar and loginPassword.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(LoginActivity.this, true);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        // Runs the custom filter first and then LengthFilter(16), which trims input that would
        // push the field past 16 characters.
        loginPassword.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(16)});
    }

    @OnClick({R.id.mBtnNotUseCoupon, R.id.forget_password_text, R.id.login_toReg, R.id.code_login, R.id.mIvWechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_toReg:
                //注册
                RegisterActivity.start(this);
                break;
            case R.id.mBtnNotUseCoupon:
                //登录
                login(loginMobile.getText().toString(), loginPassword.getText().toString());
                break;
            case R.id.code_login:
                //短信登录
                DefaultLoginActivity.start(this);
                break;
            case R.id.forget_password_text:
                //忘记密码
                FindPasswordActivity.start(this);
                break;
            case R.id.mIvWechat:
                //微信登录
                wxLogin();
                break;
            default:
                break;
        }
    }

    @Deprecated
    private void login(String mobile, final String password) {
        // The token request blocks, so it runs on a separate thread, and its UI follow-ups go back
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OAuth2Client client1 = new OAuth2Client.Builder(mobile, password, "android", "android_secret", "https://192.168.1.111/oauth/token")
                            .grantType("password")
                            .build();

                    OAuthResponse response = client1.requestAccessToken();
                    KLog.a("okhttp", "response received");
                    if (response.isSuccessful()) {
                        String accessToken = response.getAccessToken();
                        KLog.a("okhttp", "getAccessToken received");
                        SPUtil.put(LoginActivity.this, "enterprise", "c");
                        // The token is stored before the profile request starts.
                        SPUtil.put(LoginActivity.this, "logintoken", response.getAccessToken());
                        String refreshToken = response.getRefreshToken();
                        runOnUiThread(() -> getPersonInfo(accessToken));
                    } else {
                        // On failure the OAuth error description is shown and no token is saved.
                        String error = response.getOAuthError().getError();
                        ToastUtils.showShort(response.getOAuthError().getErrorDescription());
                    }
                    Integer code = response.getCode();
                    KLog.a("okhttp", "getCode=" + response.getCode());
                } catch (Exception e) {
                    // Any exception, such as a network failure, posts a retry toast to the UI
                    // thread.
                    e.printStackTrace();
                    runOnUiThread(() -> ToastUtils.showShort("登录失败,请重新尝试"));
                }
            }
        }).start();
    }

    /**
     * 取个人信息，以它和 token 完成登录
     */
    private void getPersonInfo(String token) {
        // bindUntilEvent(DESTROY) drops the subscription if the activity is destroyed before the
        // reply arrives.
        RetrofitManager.getInstance().getDefaultReq().getPersonInfo()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<PersonInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.getMessage());
                        // Clears the token saved by login, so a failed profile fetch leaves no
                        // token behind.
                        SPUtil.put(LoginActivity.this, "logintoken", "");
                        ToastUtils.showShort("数据获取异常,请重新尝试");
                    }

                    @Override
                    public void onNext(PersonInfoBean userBean) {
                        // Login completes only for code == 1 with non-null data. Any other reply
                        // does nothing and keeps the token saved earlier.
                        if (userBean != null && userBean.getCode() == 1 && userBean.getData() != null) {
                            PersonInfoBean.DataBean data = userBean.getData();
                            // The id is cast to int, so a value above Integer.MAX_VALUE would
                            // wrap. The same id is also passed as text.
                            setLoginData(new PasswordLoginBean.DataBean(token, new PasswordLoginBean.DataBean.UserBean(
                                    (int) data.getId(), data.getPhoneNum(), data.getRealName(), data.getNickname(),
                                    String.valueOf(data.getId()), data.getIdCard())));
                        }
                    }
                });
    }

    private void setLoginData(PasswordLoginBean.DataBean dataBean) {
        // loginstate becomes true before any field is checked.
        SPUtil.put(this, "loginstate", true);
        String token = dataBean.getToken();
        String mobile = dataBean.getUser().getMobile();
        String realname = dataBean.getUser().getRealname();
        String nickname = dataBean.getUser().getNickname();
        String token_Inspect = dataBean.getUser().getPassword();
        String idNum = dataBean.getUser().getIdNum();
        int id = dataBean.getUser().getId();
        dataBean.getUser().getUserId();
        SPUtil.put(this, "loginid", id);
        // String.valueOf(int) is never empty, so userId always gets the id text; for example, 42
        // becomes "42".
        SPUtil.put(mContext, "userId",
                TextUtils.isEmpty(String.valueOf(id)) ? "" : String.valueOf(id));
        // Each empty field is skipped, which keeps any value stored under that key by an earlier
        // login.
        if (!TextUtils.isEmpty(idNum)) {
            SPUtil.put(this, "loginNum", idNum);//身份证号
            SPUtil.put(this, "loginisReal", 1);//实名状态
        }
        if (!TextUtils.isEmpty(token)) {
            SPUtil.put(this, "logintoken", token);//登录token
        }
        if (!TextUtils.isEmpty(mobile)) {
            SPUtil.put(this, "loginmobile", mobile);//手机号
        }
        if (!TextUtils.isEmpty(realname)) {
            SPUtil.put(this, "loginName", realname);//实名姓名
        }
        if (!TextUtils.isEmpty(nickname)) {
            SPUtil.put(this, "nickName", nickname);
            // "code" is saved only when nickname is non-empty.
            SPUtil.put(this, "code", dataBean.getUser().getCode());
        }
        if (!TextUtils.isEmpty(token_Inspect)) {
            SPUtil.put(this, "token", token_Inspect);
        }

        NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent("loginActivity", "login_success");
        // postSticky keeps the event, so subscribers that register later still receive it.
        EventBus.getDefault().postSticky(messageEvent);
        //Jpush 设置 別名
        setAlias(dataBean.getUser().getCode());
        // Runs last, after every preference write and the event post.
        ActivityManager.finishAll();
    }

    public void wxLogin() {
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        //将应用的appId注册到微信
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean isInstalled = mWxApi.isWXAppInstalled();
        if (!isInstalled) {//如果未安装客户端
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access, and state is returned with the authorization
        // reply.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";

        //第三方向微信终端发送一个SendAuth.Req消息结构
        mWxApi.sendReq(req);
    }

    /**
     * 别名区别用户
     *
     * @param alias 推送别名
     */
    private void setAlias(String alias) {
        // A null or empty alias returns before anything is queued.
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        // Routed through mHandler so the first attempt and the 60-second retries share one path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

}
