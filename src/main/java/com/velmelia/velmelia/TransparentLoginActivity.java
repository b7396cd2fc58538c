/*
 * Runs a login flow behind an invisible one-pixel window. Each start or new intent reads the role
 * (type 2 means enterprise "b", anything else personal "c") and changeType, checks the phone-state
 * permission, and either opens the one-key login auth page or falls back to DefaultLoginActivity.
 * A one-key token is exchanged for OAuth2 tokens on a worker thread, and the result returns to the
 * UI through UIMyHandler; WeChat results arrive instead as sticky EventBus events. Both paths
 * store the tokens in SPUtil under role-specific keys, then fetch the profile, store its fields,
 * set the push alias and open the next screen.
 */
package com.velmelia.velmelia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import ca.mimic.oauth2library.OAuth2Client;
import ca.mimic.oauth2library.OAuthError;
import ca.mimic.oauth2library.OAuthResponse;
import ca.mimic.oauth2library.OAuthResponseCallback;

import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.syvevex.baselibrary.engine.ActivityStack;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.ui.FraBaseActivity;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.Utils;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.velmelia.velmelia.enterpriseclient.EnterpriseInfoActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.onkeylogin.ConfigUtils;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.login.BindingMobileActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.entity.PersonInfoBean;
import com.velmelia.velmelia.userclient.entity.UsersExtendData;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.JPushEventUtils;
import com.velmelia.velmelia.utils.UIHandler;
import com.velmelia.velmelia.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;

public class TransparentLoginActivity extends FraBaseActivity implements EasyPermissions.PermissionCallbacks
{

    /**
     * type comes from the "type" extra (2 selects the enterprise role, any other value the
     * personal role). changeType comes from the "changeType" extra. A changeType of 1 switches
     * setEnterpriseData into its logout-and-restore branch and changes which screens are closed.
     * Both values are re-read on every new intent.
     */
    private int type, changeType;
    /**
     * Created again on each wxLogin call, with the same id passed to both createWXAPI and
     * registerApp.
     */
    private IWXAPI mWxApi;
    private Context mContext;
    /**
     * Fetched from OneKeyLoginManager in openOneKeyLoginManager and stays null until then. A
     * WeChat login request is refused while it is null or unchecked.
     */
    private CheckBox privacyCheckBox;
    /**
     * Stays null until setUsersExtendData sets it, and onDestroy posts whatever it holds. The
     * enterprise path never sets it, so a finished enterprise login still reports null.
     */
    private String success;
    private Map<UserInfoFieldEnum, Object> upLoadUser;
    /**
     * The what code used both for the first alias request and for the delayed retry, so both go
     * through the same branch of mHandler.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * 设置别名
     */
    private final Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // msg.obj carries the alias string. Both setAlias and the timeout retry in
            // mAliasCallback post here, so every JPush alias call runs on this handler's looper,
            // which is the thread that built the activity's fields.
            switch (msg.what)
            {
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
     * JPush reports the alias result here. Code 0 records an "alias" flag in SPUtil, code 6002
     * schedules the same alias again, and any other code is only logged. The context falls back to
     * Utils.getContext() when mContext is null.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback()
    {

        @Override
        public void gotResult(int code, String alias, Set<String> tags)
        {
            String logs;
            switch (code)
            {
                case 0:
                    logs = "Set tag and alias success";
                    SPUtil.put(mContext == null ? Utils.getContext() : mContext, "alias", "alise_success");
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
            KLog.a("logs=" + logs);
        }
    };


    /**
     * Without extras, processExtraData reads both type and changeType as 0, which means the
     * personal role with no role change.
     */
    public static void start(Context context)
    {
        context.startActivity(new Intent(context, TransparentLoginActivity.class));
    }

    /**
     * Only type is passed, so changeType defaults to 0.
     */
    public static void start(Context context, int type)
    {
        Intent intent = new Intent(context, TransparentLoginActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Passes both extras. For example, type 2 with changeType 1 runs the enterprise login and
     * later takes the token-restoring branch in setEnterpriseData.
     */
    public static void start(Context context, int type, int changeType)
    {
        Intent intent = new Intent(context, TransparentLoginActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("changeType", changeType);
        context.startActivity(intent);
    }


    /**
     * The window is shrunk first and EventBus is registered before processExtraData starts the
     * login. That way any sticky event already waiting, and any event posted during the flow,
     * reaches onEventMessage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;

        createOnePxWindow();
        registerEventBus();
        processExtraData();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // setIntent must run before processExtraData, because getIntent() would otherwise still
        // return the first intent and its old extras. The permission check and auth page then
        // start over with the new role.
        super.onNewIntent(intent);
        KLog.a("onNewIntent");
        setIntent(intent);
        processExtraData();

    }


    private void processExtraData()
    {
        // A missing extra reads as 0. Only the exact value 2 selects the enterprise path
        // everywhere below.
        this.type = getIntent().getIntExtra("type", 0);//0:普通 2：企业
        this.changeType = getIntent().getIntExtra("changeType", 0);//0:普通 1、企业到普通
        KLog.a("type=" + type);
        KLog.a("changeType=" + changeType);

        getOneKeyLoginPermission();
    }

    private void registerEventBus()
    {
        // EventBus throws if the same subscriber registers twice, so this guard keeps a repeated
        // call harmless.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Shrinks the activity to a 1x1 window at the top-left corner. FLAG_NOT_TOUCH_MODAL lets
     * touches outside that pixel reach the windows behind, so the activity stays effectively
     * invisible while the auth page and other screens are shown.
     */
    private void createOnePxWindow()
    {
        Window window = this.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        params.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION; //窗口类型
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;//窗口属性
        window.setAttributes(params);
    }


    //微信登陆
    public void wxLogin()
    {
        String appId = "WECHAT_APP_ID_PLACEHOLDER";
        mWxApi = WXAPIFactory.createWXAPI(this, appId, true);
        mWxApi.registerApp(appId);
        // When WeChat is not installed, a toast is shown and no request is sent. The activity
        // stays open in that case.
        if (!mWxApi.isWXAppInstalled())
        {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        // The reply is handled in onEventMessage, which only acts on events whose ctrl equals
        // WXEntryActivity's simple name.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        mWxApi.sendReq(req);

    }


    /**
     * 日志中不输出令牌内容
     */
    private static String maskToken(String value)
    {
        // Returns only "empty" or "***", so the logs show whether a token is present but never its
        // content. Null counts as empty.
        return TextUtils.isEmpty(value) ? "empty" : "***";
    }


    /**
     * 发送请求
     * 参数一：返回码
     * 参数二：登录token
     */
    private void goToOneKeyLogin(final int code, final String token)
    {
        // The code argument is only logged here. postOneKeyOAuth runs on a new thread, and its
        // result reaches the UI only through myHandler.
        KLog.a("code=" + code);
        KLog.a("token=" + maskToken(token));
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                postOneKeyOAuth(code, token);
            }
        }).start();
    }

    /**
     * Carries OAuth results from the network callback back to the activity. UIHandler exposes the
     * activity through ref, and ref.get() may return null once the activity is gone.
     */
    private final UIMyHandler myHandler = new UIMyHandler(this);

    private class UIMyHandler extends UIHandler<TransparentLoginActivity>
    {

        public UIMyHandler(TransparentLoginActivity transparentLoginActivity)
        {
            super(transparentLoginActivity);
        }

        @Override
        public void handleMessage(Message message)
        {
            super.handleMessage(message);
            TransparentLoginActivity transparentLoginActivity = ref.get();
            // A message is dropped if the activity is gone or already finishing, so no tokens are
            // stored and no screen is opened after a close.
            if (transparentLoginActivity != null)
            {
                if (transparentLoginActivity.isFinishing())
                {
                    return;
                }
                switch (message.what)
                {
                    // What 0 means failure. obj can also be null when the response was successful
                    // but its code was not 200, because Message.obtain() leaves what at 0 and obj
                    // at null. That case shows the generic login_error string. An error with an
                    // empty description shows no toast at all.
                    case 0:
                        OAuthError error = (OAuthError) message.obj;
                        if (error != null)
                        {
                            KLog.a("getErrorDescription=" + error.getErrorDescription());
                            KLog.a("getError=" + error.getError());
                            if (!TextUtils.isEmpty(error.getErrorDescription()))
                            {
                                ToastUtils.showShort(error.getErrorDescription());
                            }
                        } else
                        {
                            ToastUtils.showShort(R.string.login_error);
                        }
                        break;
                    case 1:
                        // obj is the two-element array built in postOneKeyOAuth: index 0 holds the
                        // access token and index 1 the refresh token.
                        String accessToken = ((String[]) message.obj)[0];
                        String refreshToken = ((String[]) message.obj)[1];
                        //个人 c
                        KLog.i("token=" + maskToken(accessToken));
                        KLog.i("refreshToken=" + maskToken(refreshToken));
                        // The refresh token is stored only when it is non-empty, so an empty value
                        // keeps any earlier one.
                        if (!TextUtils.isEmpty(refreshToken))
                        {
                            SPUtil.put(transparentLoginActivity, "refreshToken", refreshToken);
                        }
                        // The personal role stores the access token under "logintoken" and fetches
                        // the person profile. The enterprise role uses "b_logintoken" and fetches
                        // the enterprise profile. The same split appears in onEventMessage.
                        if (type != 2)
                        {
                            SPUtil.put(transparentLoginActivity, "enterprise", "c");
                            if (!TextUtils.isEmpty(accessToken))
                            {
                                SPUtil.put(transparentLoginActivity, "logintoken", accessToken);
                            }
                            KLog.a("mtoken=" + maskToken(AppUtils.getCToken(Utils.getContext())));
                            getPersonInfoData();
                        } else
                        {
                            //企业
                            SPUtil.put(transparentLoginActivity, "enterprise", "b");
                            if (!TextUtils.isEmpty(accessToken))
                            {
                                SPUtil.put(transparentLoginActivity, "b_logintoken", accessToken);
                            }
                            KLog.a("mToken=" + maskToken(AppUtils.getBToken(Utils.getContext())));
                            getEnterpriseInfo();
                        }
                        break;
                }
            }
        }
    }


    /**
     * Sends the one-key token and the role as extra parameters with a custom grant type, using a
     * fresh OkHttpClient on each call. If building or sending throws, the exception is only
     * printed and no message reaches myHandler.
     */
    private void postOneKeyOAuth(int code, String token)
    {
        try
        {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("token", token);//一键登录token
            // Maps type 2 to "b" and anything else to "c". This is the same mapping that is stored
            // as WECHAT_ROLE.
            parameters.put("role", type == 2 ? "b" : "c");//用户身份（b端还是c端）
            KLog.i("role=" + parameters.get("role"));
            OkHttpClient client = new OkHttpClient();
            OAuth2Client auth2Client = new OAuth2Client.Builder("android", "CLIENT_SECRET_PLACEHOLDER", "https://app.example/oauth/token")
                    .grantType("shanyan")//请求方式
                    .parameters(parameters)//请求参数
                    .okHttpClient(client)//OKHttp请求
                    .build();
            auth2Client.requestAccessToken(new OAuthResponseCallback()
            {
                @Override
                public void onResponse(final OAuthResponse oAuthResponse)
                {
                    KLog.i("getCode=" + oAuthResponse.getCode());
                    KLog.i("response.toString()=" + oAuthResponse.toString());
                    Message msg = Message.obtain();
                    // Only a successful response with code 200 produces what 1. Every other
                    // outcome leaves what at 0.
                    if (oAuthResponse.isSuccessful())
                    {//登录成功
                        if (200 == oAuthResponse.getCode())
                        {
                            String accessToken = oAuthResponse.getAccessToken();
                            String refreshToken = oAuthResponse.getRefreshToken();
                            KLog.a("accessToken=" + maskToken(accessToken));
                            KLog.a("refresh_token=" + maskToken(refreshToken));
                            String[] result = {accessToken, refreshToken};
                            msg.what = 1;
                            msg.obj = result;
                        } else
                        {
                            ToastUtils.showShort("数据获取异常,请重新尝试");
                        }
                    } else
                    {//登录失败
                        OAuthError error = oAuthResponse.getOAuthError();
                        msg.what = 0;
                        msg.obj = error;
                    }
                    // Sent in every branch, so the handler always gets exactly one message per
                    // response.
                    myHandler.sendMessage(msg);
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * 设置别名
     */
    private void setAlias(String alias)
    {
        // A null or empty alias is ignored. Otherwise the alias is queued on mHandler, which sets
        // it with JPush.
        if (TextUtils.isEmpty(alias))
        {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }


    /**
     * 如果代码执行toast等操作，我们需要放在UI线程执行，这时可以把执行方法放在Subscribe注解的方法里。
     * 注解里将ThreadMode设定为UI线程即可。此方法也能接收事件，只是执行的时候，放入了UI线程而已。
     * 非UI线程发送消息，但是方法却执行在UI线程里
     * <p>
     * 粘性传递，后接收的人，会接收到之前发送的一条消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMessage(NetUtils.MessageEvent event)
    {
        KLog.a("MessageEvent=" + event.ctrl);
        if (WXEntryActivity.class.getSimpleName().equals(event.ctrl))
        {
            KLog.a("msg.message=" + event.message);
            // A String[] means WeChat login already yielded tokens: index 0 is the access token
            // and index 1 the refresh token. They are stored exactly as in UIMyHandler case 1.
            if (event.message instanceof String[])
            {
                KLog.a("MessageEvent=" + event.message.toString());
                String[] result = (String[]) event.message;
                String mtoken = result[0];
                String refreshToken = result[1];

                //微信普通登录或第三方登录,refreshToken
                if (!TextUtils.isEmpty(refreshToken))
                {
                    SPUtil.put(this, "refreshToken", refreshToken);
                }

                //个人 c
                if (type != 2)
                {
                    SPUtil.put(this, "enterprise", "c");
                    if (!TextUtils.isEmpty(mtoken))
                    {
                        SPUtil.put(this, "logintoken", mtoken);
                    }
                    KLog.a("mtoken=" + maskToken(AppUtils.getCToken(Utils.getContext())));
                    getPersonInfoData();
                } else
                {
                    //企业
                    SPUtil.put(this, "enterprise", "b");
                    if (!TextUtils.isEmpty(mtoken))
                    {
                        SPUtil.put(this, "b_logintoken", mtoken);
                    }
                    KLog.a("mToken=" + maskToken(AppUtils.getBToken(Utils.getContext())));
                    getEnterpriseInfo();
                }
            } else if (event.message instanceof String)
            {
                //微信登录-第一次
                String openId = (String) event.message;
                KLog.a("MessageEvent-微信登录-第一次=" + event.message.toString());
                if (!TextUtils.isEmpty(openId))
                {
                    BindingMobileActivity.start(this, openId, type);
                }
            }
        } else if ("WEICHAT_LOGIN".equals(event.ctrl))
        {
            //微信登录
            if (event.message.equals("POST_RQUEST"))
            {
                // The privacy box must be present and checked. The role is stored under
                // WECHAT_ROLE before the request is sent, using the same b/c mapping as the OAuth
                // role.
                if (privacyCheckBox != null && privacyCheckBox.isChecked())
                {
                    SPUtil.put(mContext, "WECHAT_ROLE", type == 2 ? "b" : "c");
                    wxLogin();
                } else
                {
                    ToastUtils.showShort(R.string.login_userxieyi);
                }
            }

        } else if ("JUMP_DEFAULTLOGIN".equals(event.ctrl))
        {
            //调转到密码登录
            if (event.message.equals("POST_RQUEST"))
            {
                // After finish() the activity object is still alive for the rest of this call, so
                // mContext can still start DefaultLoginActivity with the current role and
                // changeType.
                finish();
                DefaultLoginActivity.start(mContext, type, changeType, 1);
            }
        }
    }


    /**
     * 企业版
     */
    private void getEnterpriseInfo()
    {
        KLog.a("getEnterpriseInfo");
        // Bound to DESTROY, so a response that arrives after the activity is destroyed is dropped.
        // On failure the stored "logintoken" and "refreshToken" are blanked and a retry toast is
        // shown, and the activity stays open.
        RetrofitManager.getInstance().getDefaultReq()
                .getUserById()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<PersonInfoBean>()
                {
                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        SPUtil.put(TransparentLoginActivity.this, "logintoken", "");
                        SPUtil.put(TransparentLoginActivity.this, "refreshToken", "");

                        ToastUtils.showShort("数据获取异常,请重新尝试");
                    }


                    @Override
                    public void onNext(PersonInfoBean model)
                    {
                        // Only a response with code 1 and non-null data continues. Any other
                        // response ends quietly with the activity still open.
                        if (model != null && model.getCode() == 1)
                        {
                            if (model.getData() != null)
                            {
                                PersonInfoBean.DataBean bean = model.getData();
                                setEnterpriseData(bean);
                            }
                        }
                    }
                });
    }

    private void setEnterpriseData(PersonInfoBean.DataBean data)
    {

        // A sticky post, so a subscriber that registers later still gets the not-seen count. It
        // also replaces any earlier sticky MessageEvent.
        EventBus.getDefault().postSticky(new NetUtils.MessageEvent(DefaultLoginActivity.class.getSimpleName(), data.getNotSeeNumber()));
        JPushEventUtils.setJPushEvent(mContext, new LoginEvent().setLoginMethod("b_login").setLoginSuccess(true));//JPush事件上报
        // The alias is the user id with a "b_" prefix. For example, id 42 gives "b_42".
        setAlias("b_" + String.valueOf(data.getId()));
        String mobile = data.getPhoneNum();
        String realName = data.getRealName();
        int real = data.getReal();
        int sex = data.getGander();
        String nickname = data.getNikeName();
        String headimgurl = data.getIcon();
        String loginNum = data.getIdCard();
        long userId = data.getId();
        SPUtil.put(mContext, "wxnum", TextUtils.isEmpty(data.getWx()) ? "" : data.getWx());//微信号
        SPUtil.put(this, "loginstate", true);
        SPUtil.put(this, "loginisReal", real);
        SPUtil.put(this, "sex", sex);

        // Missing string fields are stored as "" so later reads never meet null.
        SPUtil.put(this, "userId", TextUtils.isEmpty(String.valueOf(userId)) ? "" : String.valueOf(userId));
        SPUtil.put(this, "loginNum", TextUtils.isEmpty(loginNum) ? "" : loginNum);
        SPUtil.put(this, "loginmobile", TextUtils.isEmpty(mobile) ? "" : mobile);
        SPUtil.put(this, "loginName", TextUtils.isEmpty(realName) ? "" : realName);
        SPUtil.put(this, "HeadImgUrl", TextUtils.isEmpty(headimgurl) ? "" : headimgurl);
        SPUtil.put(this, "nickName", TextUtils.isEmpty(nickname) ? "" : nickname);

        SPUtil.put(this, "sp_position", TextUtils.isEmpty(data.getPosition()) ? "" : data.getPosition()); //职位
        SPUtil.put(this, "sp_realPass", data.getRealPass()); //实名认证状态
        SPUtil.put(this, "sp_isEnterprise", data.getEnterpriseState());
        SPUtil.put(this, "sp_Enterprise", data.getIsEnterprise());
        SPUtil.put(this, "sp_Enterprise_error", TextUtils.isEmpty(data.getEnterpriseCause()) ? "" : data.getEnterpriseCause());
        SPUtil.put(this, "sp_blockState", data.getBlockState());

        // The two tokens are read before AppUtils.loginOut and written back after it, together
        // with loginstate true. Whatever loginOut changes, the values left afterward are the ones
        // read beforehand. The ActivityStack calls in between close screens according to their own
        // comments.
        if (changeType == 1)
        {
            String cToken = AppUtils.getCToken(mContext);
            String bToken = AppUtils.getBToken(mContext);
            AppUtils.loginOut(mContext);//注销
            ActivityStack.getInstance().finishToActivity(TransparentLoginActivity.class, false);//关闭到透明界面
            ActivityStack.getInstance().finishActivity(MainActivity.class);//关闭主界面
            SPUtil.put(Utils.getContext(), "logintoken", cToken);
            SPUtil.put(Utils.getContext(), "b_logintoken", bToken);
            SPUtil.put(mContext, "loginstate", true);

        }
        SPUtil.put(this, "enterprise", "b");//跳转首页选择 企业
        SPUtil.put(this, "spreadNew", "guide", true);

        // When this is not a role switch, the guide and identity-selection screens are closed
        // instead.
        if (changeType != 1)
        {
            ActivityStack.getInstance().finishActivity(GuideV2Activity.class);
            ActivityStack.getInstance().finishActivity(SelectiveIdentityActivity.class);
        }

        // getEntName() equal to 1 opens EnterpriseMainActivity. Any other value opens
        // EnterpriseInfoActivity. This activity finishes either way.
        if (1 != data.getEntName())
        {
            EnterpriseInfoActivity.start(mContext);
        } else
        {
            EnterpriseMainActivity.start(mContext, "首页");
        }
        finish();

    }


    /**
     * 获取用户信息
     */
    private void getPersonInfoData()
    {
        // Uses the same error handling as getEnterpriseInfo: tokens are blanked, a toast is shown,
        // and the activity stays open.
        RetrofitManager.getInstance().getDefaultReq()
                .getPersonInfo()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<PersonInfoBean>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        SPUtil.put(TransparentLoginActivity.this, "logintoken", "");
                        SPUtil.put(TransparentLoginActivity.this, "refreshToken", "");

                        ToastUtils.showShort("数据获取异常,请重新尝试");
                    }

                    @Override
                    public void onNext(PersonInfoBean model)
                    {
                        if (model != null && model.getCode() == 1)
                        {
                            if (model.getData() != null)
                            {
                                PersonInfoBean.DataBean bean = model.getData();
                                setPersonInfoData(bean);
                            }
                        }
                    }
                });

    }

    private void setPersonInfoData(PersonInfoBean.DataBean data)
    {

        // The personal alias is the bare user id. For example, id 42 gives "42", with no prefix.
        JPushEventUtils.setJPushEvent(mContext, new LoginEvent().setLoginMethod("C_login").setLoginSuccess(true));//JPush事件上报
        setAlias("" + String.valueOf(data.getId()));//设置别名
        // Stores "" when partnerLevel is null or empty.
        String partnerLevel = TextUtils.isEmpty(data.getPartnerLevel()) ? "" : data.getPartnerLevel();
        SPUtil.put(mContext, "partnerLevel", partnerLevel);
        String mobile = data.getPhoneNum();
        String realName = data.getRealName();
        int real = data.getReal();
        int sex = data.getSex();
        String nickname = data.getNickname();
        String headimgurl = data.getHeadimgurl();
        String loginNum = data.getIdCard();
        long userId = data.getId();
        String partner = data.getPartner();
        SPUtil.put(this, "partner", TextUtils.isEmpty(partner) ? "" : partner);
        SPUtil.put(this, "loginstate", true);
        SPUtil.put(this, "loginisReal", real);
        SPUtil.put(this, "sex", sex);

        SPUtil.put(this, "userId", TextUtils.isEmpty(String.valueOf(userId)) ? "" : String.valueOf(userId));
        SPUtil.put(this, "loginNum", TextUtils.isEmpty(loginNum) ? "" : loginNum);
        SPUtil.put(this, "loginmobile", TextUtils.isEmpty(mobile) ? "" : mobile);
        SPUtil.put(this, "loginName", TextUtils.isEmpty(realName) ? "" : realName);
        SPUtil.put(this, "HeadImgUrl", TextUtils.isEmpty(headimgurl) ? "" : headimgurl);
        SPUtil.put(this, "nickName", TextUtils.isEmpty(nickname) ? "" : nickname);
        SPUtil.put(this, "enterprise", "c");//跳转首页选择 个人

        // Personal login is not finished until the extended data arrives. If that request fails,
        // this activity finishes and success stays null.
        getUsersExtendData();
    }

    /**
     * 个人版
     * 获取扩展信息
     */
    private void getUsersExtendData()
    {
        // Unlike the two profile requests, a failure here finishes the activity. A response with a
        // code other than 1, or with null data, leaves it open instead.
        RetrofitManager.getInstance().getDefaultReq()
                .getUsersExtend()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<UsersExtendData>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        ToastUtils.showShort("数据获取异常,请重新尝试");
                        finish();
                    }

                    @Override
                    public void onNext(UsersExtendData model)
                    {
                        if (model != null && model.getCode() == 1)
                        {
                            if (model.getData() != null)
                            {
                                UsersExtendData.DataBean bean = model.getData();
                                setUsersExtendData(bean);
                            }
                        }
                    }
                });

    }


    /**
     * 设置拓展数据
     */
    private void setUsersExtendData(UsersExtendData.DataBean data)
    {
        // These fields are stored before any event is posted, so subscribers that read SPUtil see
        // the new values.
        SPUtil.put(mContext, "isLimit", data.getBlacklisted());
        SPUtil.put(mContext, "jobList", TextUtils.isEmpty(data.getJobList()) ? "" : data.getJobList());
        SPUtil.put(mContext, "myScore", TextUtils.isEmpty(data.getMyScore()) ? "" : data.getMyScore());
        SPUtil.put(mContext, "teamCount", data.getTeamCount());//团队数量
        // A plain post, not a sticky one, so only subscribers registered right now receive the
        // unread count.
        EventBus.getDefault().post(new NetUtils.MessageEvent(DefaultLoginActivity.class.getSimpleName(), data.getUnreadCount()));
        // A positive tip posts a "show_red_envelope" event. It carries a String[3] of the link
        // type (as text), the image path and the url.
        if (data.getTip() > 0)
        {
            UsersExtendData.DataBean.TipLinkBean tipLinkBean = data.getTipLink();
            String[] result = new String[3];
            result[0] = String.valueOf(tipLinkBean.getType());
            result[1] = tipLinkBean.getImagePath();
            result[2] = tipLinkBean.getUrl();
            EventBus.getDefault().post(new NetUtils.MessageEvent("show_red_envelope", result));
        }

        // success is set before finish, so onDestroy posts "login_finish" with "login_success".
        // This happens only on this personal path.
        success = "login_success";
        NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent("loginActivity", "login_success");
        EventBus.getDefault().post(messageEvent);//登录成功。告诉loginActivity关闭界面
        finish();
        finish();
    }


    @Override
    protected void onDestroy()
    {
        // Closes the auth page and removes the login listeners before teardown. The final event
        // posts success, which is null when any path other than the completed personal login ends
        // the activity.
        OneKeyLoginManager.getInstance().finishAuthActivity();//关闭一键登录授权页
        OneKeyLoginManager.getInstance().removeAllListener();
        super.onDestroy();
        KLog.a("onDestroy");
        NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent("login_finish", success);
        EventBus.getDefault().post(messageEvent);//通知登录流程结束
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        /*
         * 点击空白位置 隐藏软键盘
         */
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            // On each touch down, DeviceUtils is given the focused view and the event so it can
            // hide the soft keyboard.
            View v = getCurrentFocus();
            DeviceUtils.hideInputSoft(mContext, v, ev);

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted, onPermissionsDenied
        // and the @AfterPermissionGranted method for code 121.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 一键登录动态权限
     */
    private final static int RC_PHONE_STATE = 121;
    /**
     * One-key login needs only READ_PHONE_STATE, and RC_PHONE_STATE links the grant back to
     * getOneKeyLoginPermission.
     */
    private String[] openOneKeyPm = new String[]{
            android.Manifest.permission.READ_PHONE_STATE};


    /**
     * 一键登录
     */
    @AfterPermissionGranted(RC_PHONE_STATE)
    private void getOneKeyLoginPermission()
    {
        KLog.a("getOneKeyLoginPermission");
        // This method does not request the permission itself. Without it, the user goes straight
        // to DefaultLoginActivity and this activity finishes.
        if (EasyPermissions.hasPermissions(mContext, openOneKeyPm))
        {
            KLog.a("有权限");
            //一键登录
            OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getConfig(getApplicationContext(), type, changeType), null);//页面样式设置
            openOneKeyLoginManager();
        } else
        {
            KLog.a("无权限");

            DefaultLoginActivity.start(mContext, type, changeType, 1);
            finish();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {
        KLog.a("onPermissionsGranted:" + requestCode + ":" + perms.size());
        KLog.i("权限授予");
        // Only code 121 reaches the same setup and open steps as the granted branch of
        // getOneKeyLoginPermission.
        if (requestCode == RC_PHONE_STATE)
        {
            //一键登录
            OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getConfig(getApplicationContext(), type, changeType), null);//页面样式设置
            openOneKeyLoginManager();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {
        KLog.a("onPermissionsDenied:" + requestCode + ":" + perms.size());
        KLog.i("授予失败");
        if (requestCode == RC_PHONE_STATE)
        {
            ToastUtils.showShort("如需使用一键登录,请先授权!");
        }

    }


    /**
     * 一键登录
     */
    private void openOneKeyLoginManager()
    {
        // Fetched before the page opens so that onEventMessage can later check the box state for a
        // WeChat request.
        privacyCheckBox = OneKeyLoginManager.getInstance().getPrivacyCheckBox();
        KLog.a("openOneKeyLoginManager");
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener()
        {
            @Override
            public void getOpenLoginAuthStatus(int code, String result)
            {
                KLog.a("getOpenLoginAuthStatus" + code);
                try
                {
                    // Code 1000 means the auth page opened, and DefaultLoginActivity is then
                    // closed. Any other code falls back to DefaultLoginActivity and finishes this
                    // activity.
                    if (code != 1000)
                    {
                        KLog.a("授权页拉起失败");
                        DefaultLoginActivity.start(mContext, type, changeType, 1);
                        finish();

                    } else
                    {
                        KLog.a("拉起授权页成功");
                        ActivityStack.getInstance().finishActivity(DefaultLoginActivity.class);

                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    KLog.a("e=" + e.getMessage());
                }
            }
        }, new OneKeyLoginListener()
        {
            @Override
            public void getOneKeyLoginStatus(int code, String result)
            {
                KLog.a("getOneKeyLoginStatus");
                try
                {
                    // 1000 carries the token JSON on to startResult. 1011 is logged as the back
                    // button and finishes the activity. Any other code hides the loading
                    // indicator, logs innerDesc and leaves the page open.
                    if (code == 1000)
                    {
                        KLog.a("code=" + code);
                        startResult(code, result);

                    } else if (code == 1011)
                    {
                        JSONObject jsonObject = new JSONObject(result);
                        KLog.a("回按钮-" + jsonObject.optString("innerDesc"));
                        finish();
                    } else
                    {
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        JSONObject jsonObject = new JSONObject(result);
                        KLog.a("获取token失败-" + jsonObject.optString("innerDesc"));
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    KLog.a("e=" + e.getMessage());
                }
            }
        });
    }


    /**
     * Called only with code 1000 from the shown listener. optString returns "" when "token" is
     * absent, and that empty token is still sent. The auth page is closed and its listeners
     * removed whether or not parsing threw.
     */
    private void startResult(int code, String result)
    {
        if (code == 1000)
        {
            String token = "";
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                token = jsonObject.optString("token");
                goToOneKeyLogin(code, token);
            } catch (Exception e)
            {
                e.printStackTrace();
                KLog.a("错误日志：" + e.toString());
            }
            //关闭授权页
            OneKeyLoginManager.getInstance().finishAuthActivity();
            OneKeyLoginManager.getInstance().removeAllListener();
        } else
        {
            KLog.a("状态码：" + code + "\n错误日志：" + result);
            DefaultLoginActivity.start(mContext, type, changeType, 1);
            finish();
        }

    }


}
