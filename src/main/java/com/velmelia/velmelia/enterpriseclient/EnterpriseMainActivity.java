/*
 * Runs the enterprise side's bottom-tab screen and decides at startup whether to load the
 * enterprise profile or route straight from the intent's "type" extra. The profile request
 * (getEnterpriseInfo) leads to setEnterpriseData, which caches the profile fields in SPUtil and
 * then calls assesData to build the tabs, log into the IM service and check for an app update.
 * displayFragment is the one place where tabs change: it hides every fragment already created,
 * then adds or shows the chosen one and records lastTabId so that a login detour can return to it.
 * EventBus messages from other screens update badges, show dialogs or force a re-login, and
 * mJPHandler runs the push-alias and IM follow-up work in order on the main thread.
 */
package com.velmelia.velmelia.enterpriseclient;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.syvevex.baselibrary.engine.ActivityStack;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.AppManager;
import com.syvevex.baselibrary.utils.FraCommUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.TwoClickBackExit;
import com.syvevex.baselibrary.utils.Utils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.GuideView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.base.BaseApplication;
import com.velmelia.velmelia.enterpriseclient.activity.mine.EnterprisePersonalInfoActivity;
import com.velmelia.velmelia.enterpriseclient.main.home.EnterpriseHomeFragment;
import com.velmelia.velmelia.enterpriseclient.main.message.EnterpriseMessageFragment;
import com.velmelia.velmelia.enterpriseclient.main.mine.EnterpriseMineFragment;
import com.velmelia.velmelia.enterpriseclient.main.station.StationFragment;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.UpdateActivity;
import com.velmelia.velmelia.userclient.activity.login.BindingMobileActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.activity.web.H5Fragment;
import com.velmelia.velmelia.userclient.entity.PersonInfoBean;
import com.velmelia.velmelia.userclient.entity.UpdateAppBean;
import com.velmelia.velmelia.userclient.entity.WYUserBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.JPushEventUtils;
import com.velmelia.velmelia.wangyiyun.DemoCache;
import com.velmelia.velmelia.wangyiyun.preference.Preferences;
import com.velmelia.velmelia.wangyiyun.preference.UserPreferences;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonDialog;
import com.velmelia.velmelia.widget.dialog.CommonImageDialog;
import com.velmelia.velmelia.widget.update.AppDownloadListener;
import com.velmelia.velmelia.widget.update.AppUpdateInfoListener;
import com.velmelia.velmelia.widget.update.AppUpdateUtils;
import com.velmelia.velmelia.widget.update.DownloadInfo;
import com.velmelia.velmelia.widget.update.MD5CheckListener;
import com.velmelia.velmelia.widget.view.LottieTabView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscriber;

public class EnterpriseMainActivity extends BaseActivity {
    /**
     * The views below are bound by ButterKnife.bind in onCreate, so they are null before that call
     * and must not be touched earlier.
     */
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.tab_view_main)
    LottieTabView mLottieMainTab;
    @BindView(R.id.tab_view_deal)
    LottieTabView mLottieDealTab;
    @BindView(R.id.tab_view_mine)
    LottieTabView mLottieMineTab;
    @BindView(R.id.tab_view_msg)
    LottieTabView mLottieMsgTab;

    @BindView(R.id.tab_view_product)
    LottieTabView mLottieProduct;
    @BindView(R.id.tab_view_station)
    LottieTabView tab_view_station;
    @BindView(R.id.tab_view_hot)
    LottieTabView tab_view_hot;
    /**
     * mView is the anchor that setGuidView points its guide overlay at.
     */
    @BindView(R.id.mView)
    View mView;    private Fragment stationFragment;
    /**
     * Each tab fragment is created the first time its tab is shown and is afterwards only hidden
     * and shown again, so there is at most one instance per tab for the life of the activity.
     */
    private Fragment homeFragment;
    private Fragment messageFragment;
    private Fragment mineFragment;
    private Fragment h5fragment;
    /**
     * These labels are both the intent "type" values read by jumpType and the keys that
     * displayFragment switches on, so a caller of start must pass one of them exactly.
     */
    public static final String TAG_HOME = "首页";
    public static final String TAG_STATION = "岗位";
    public static final String TAG_MINE = "我的";
    public static final String TAG_PRODUCT = "产品服务";
    public static final String TAG_MESSAGE = "消息";
    /**
     * isShowH5 is true only while the product tab is on screen, and onKeyDown uses it to let the
     * web page handle the back key first.
     */
    boolean isShowH5=false;

    /**
     * lastTabId holds the last tab other than messages, because displayFragment never stores
     * TAG_MESSAGE here. It is the tab restored when the message tab is refused for a logged-out
     * user.
     */
    private String lastTabId = TAG_HOME;
    /**
     * requestCode is set to 2 when the message tab was requested while logged out, and
     * onEventMessage resets it to -1 on "login_finish". The parameter of
     * onRequestPermissionsResult shadows this field.
     */
    private int requestCode = -1;

    private boolean mineSelect = false;

    /**
     * msgCount comes from the profile's NotSeeNumber, and initLottieTabView reads it for the mine
     * badge. setEnterpriseData therefore has to set it before assesData runs.
     */
    private int msgCount;

    /**
     * upLoadUser is the profile snapshot built in setEnterpriseData. setUserData compares it with
     * the IM user record and uploads it when any field differs. While it is null, nothing is
     * uploaded.
     */
    private Map<UserInfoFieldEnum, Object> upLoadUser;
    /**
     * data holds the last update payload with code 1 from updateAppVersion.
     */
    private UpdateAppBean.DataBean data;

    /**
     * The startup route depends on the stored "enterprise" value. An empty or "b" value loads the
     * profile first, and any other value jumps by intent at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v1);
        ButterKnife.bind(this);
        registerEventBus();
        // SPUtil.get returns the "" default when the key is missing, so a first launch takes the
        // processExtraData branch.
        String enterpriseType = (String) SPUtil.get(Utils.getContext(), "enterprise", "");
        KLog.a("enterpriseType="+enterpriseType);
        if (!TextUtils.isEmpty(enterpriseType)) {
            // In the non-"b" branch, initLottieTabView, the IM login and the update check never
            // run from onCreate. jumpType may also forward to MainActivity and finish this screen.
            if ("b".equals(enterpriseType)) {
                processExtraData();
            } else {
                jumpType(getIntent());
            }
        } else {
            processExtraData();
        }
    }

    /**
     * Either fetches the enterprise profile when logged in, or opens DefaultLoginActivity with
     * mode 2. In the login case the tabs are not built here.
     */
    private void processExtraData() {
        mContext = this;
        // Reports the privacy-policy grant to MobSDK as accepted before any login or profile work
        // starts.
        MobSDK.submitPolicyGrantResult(true, null);
        if (AppUtils.isLogin(EnterpriseMainActivity.this)) {
            getEnterpriseInfo();
        } else {
            DefaultLoginActivity.start(mContext, 2);
        }
    }

    /**
     * Order matters here. initLottieTabView first shows home, then jumpType may switch to the tab
     * named by the intent, and only after that do the IM login and the update check start.
     */
    private void assesData() {
        initView();
        initLottieTabView();
        //根据跳转参数走不同的Tab页面
        jumpType(getIntent());
        // 自动登录网易云信
        if (!TextUtils.isEmpty(NimUIKit.getAccount())) {
            KLog.a("本地缓存");

            String account = Preferences.getUserAccount();
            String token = Preferences.getUserToken();

            KLog.a("account=" + account + "----token=" + token);

            LoginInfo loginInfo = Preferences.getLoginInfo();
            KLog.a("loginInfo=" + loginInfo.getAccount());

            // Cached IM credentials are used only when both the stored account and the stored
            // token are non-empty. Otherwise the server is asked for fresh ones through
            // getWYYAccount.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                // The credentials passed here come from Preferences.getLoginInfo, not from the
                // separately read account and token strings.
                doLogin(loginInfo.getAccount(), loginInfo.getToken(), 2);
            } else {
                KLog.a("重新获取11");
                getWYYAccount();
            }
        } else {
            KLog.a("重新获取22");
            getWYYAccount();
        }
        updateAppVersion();
    }

    /**
     * Runs when an existing instance receives a new intent. setIntent is needed so that getIntent,
     * used by jumpType, sees the new extras rather than the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KLog.a("onNewIntent");
        setIntent(intent);
        mContext = this;
        initNotificationConfig();
        jumpType(getIntent());
    }

    //根据跳转参数走不同的Tab页面
    private void jumpType(Intent intent) {
        // Two separate checks run here. The "type" extra picks a tab, where an unknown non-empty
        // value falls back to home and an empty or missing value does nothing. The IM notification
        // extra is then handled on its own, so it can override the first choice.
        if (intent != null) {
            if (intent.getExtras() != null) {
                String type = intent.getExtras().getString("type");
                KLog.a("type=" + type);
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case TAG_MESSAGE:
                            //消息
                            displayFragment(TAG_MESSAGE);
                            break;
                        case TAG_MINE:
                            //我的
                            displayFragment(TAG_MINE);
                            break;
                        case TAG_HOME:
                            //首页
                            displayFragment(TAG_HOME);
                            break;
                        case TAG_STATION:
                            displayFragment(TAG_STATION);
                            break;
                        default:
                            displayFragment(TAG_HOME);
                            break;
                    }
                }
            }
            // When opened from an IM notification, a "b" enterprise value shows the message tab
            // here. Any other non-empty value hands over to the user-side MainActivity's message
            // tab and finishes this screen, and an empty value ignores the notification.
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                String enterpriseType = (String) SPUtil.get(Utils.getContext(), "enterprise", "");
                KLog.a("enterpriseType="+enterpriseType);
                if (!TextUtils.isEmpty(enterpriseType)) {
                    if ("b".equals(enterpriseType)) {
                        KLog.a("b");
                        displayFragment(TAG_MESSAGE);
                        // The notification extra is removed so that a later jumpType on this same
                        // intent does not force the message tab again.
                        intent.removeExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                    } else {
                        KLog.a("c");
                        MainActivity.start(mContext,TAG_MESSAGE);
                        finish();
                    }
                }
            }
        }
    }

    // 自动登录网易云信
    private void getWYYAccount() {
        // Asks the server for IM credentials; the request is cancelled when the activity is
        // destroyed. Errors are only logged, so the IM login is silently skipped on failure.
        RetrofitManager.getInstance().getDefaultReq()
                .getWYUser()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY)) //防止内存泄漏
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
                    }

                    @Override
                    public void onNext(WYUserBean bean) {
                        if (bean != null) {
                            // Only a response with code 1 that carries data leads to an IM login,
                            // with type 1.
                            if (bean.getCode() == 1) {
                                if (bean.getData() != null) {
                                    doLogin(bean.getData().getAccid(), bean.getData().getToken(), 1);
                                }
                            }
                        }
                    }
                });
    }

    //登录网易云信
    public void doLogin(String account, String token, int type) {
        // Starts an asynchronous IM login. On success it caches and persists the credentials, then
        // posts two handler messages, so setUserData runs before showMsg on the main thread.
        final LoginInfo loginInfo = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                KLog.a("login success param=" + param.getAccount());
                DemoCache.setAccount(account);
                saveLoginInfo(loginInfo);
                // setUserData receives the account passed to doLogin, not the one echoed back in
                // param.
                mJPHandler.sendMessage(mJPHandler.obtainMessage(MSG_ALIAS_OBJ, account));
                // 初始化消息提醒
                initNotificationConfig();

                mJPHandler.sendMessage(mJPHandler.obtainMessage(MSG_ALIAS_TYPE, 1));

            }

            @Override
            public void onFailed(int code) {
                // Only failure code 302 shows a toast. Other failure codes and exceptions end the
                // login silently.
                if (code == 302) {
                    KLog.a("账号密码错误");
                    ToastUtils.showShort("账号密码错误");
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        };
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    /**
     * Syncs the enterprise profile into the IM user record on a background thread. The local IM
     * copy is read, nulls are turned into "", and the whole upLoadUser map is uploaded if any of
     * the five fields differs.
     */
    private void setUserData(String account) {
        KLog.a("setUserData-------------");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = "";
                String avatar = "";
                String gender = "";
                String mobile = "";
                String birth = "";
                // getUserInfo reads the IM user record for the account. If it is null, every local
                // field stays "", so any non-empty value in upLoadUser triggers an upload.
                NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
                if (user != null) {
                    name = user.getName() == null ? "" : user.getName();
                    avatar = user.getAvatar() == null ? "" : user.getAvatar();
                    gender = String.valueOf(user.getGenderEnum().getValue());
                    mobile = user.getMobile() == null ? "" : user.getMobile();
                    birth = user.getBirthday() == null ? "" : user.getBirthday();
                    KLog.a("name=" + name + ",avatar" + avatar + ",genderEnum" + gender + ",mobile" + mobile + ",birthday" + birth);
                }
                // Gender is compared as text. For example, an upLoadUser value of Integer 1
                // becomes "1", and it matches a local gender value of 1, so that field alone does
                // not cause an upload.
                if (null != upLoadUser) {
                    //decide whether is new
                    if (!name.equals(upLoadUser.get(UserInfoFieldEnum.Name)) || !avatar.equals(upLoadUser.get(UserInfoFieldEnum.AVATAR)) || !gender.equals(String.valueOf(upLoadUser.get(UserInfoFieldEnum.GENDER)))
                            || !mobile.equals(upLoadUser.get(UserInfoFieldEnum.MOBILE)) || !birth.equals(upLoadUser.get(UserInfoFieldEnum.BIRTHDAY))) {
                        KLog.a("Custom-" + new Gson().toJson(upLoadUser));
                        // The update result is only logged. Code 200 logs success and 408 logs
                        // failure, with no retry.
                        NIMClient.getService(UserService.class).updateUserInfo(upLoadUser)
                                .setCallback(new RequestCallbackWrapper<Void>() {
                                    @Override
                                    public void onResult(int code, Void result, Throwable exception) {
                                        KLog.a("code=" + code);
                                        KLog.a("ResponseCode.RES_SUCCESS=200");
                                        if (code == 200) {
                                            KLog.a("成功");
                                        } else if (code == 408) {
                                            KLog.a("失败");
                                        }
                                    }
                                });
                    }
                }
            }
        }).start();
    }

    /**
     * Persists the IM credentials that assesData later reads back through
     * Preferences.getLoginInfo.
     */
    private void saveLoginInfo(final LoginInfo info) {
        Preferences.saveLoginInfo(info);
    }

    /**
     * Applies the stored notification toggle and status-bar config. If no config has been stored
     * yet, the one from DemoCache is used and saved for next time.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        statusBarNotificationConfig.notificationEntrance = EnterpriseMainActivity.class;
        KLog.a("notificationEntrance1=" + statusBarNotificationConfig.notificationEntrance);
        // The entrance is always overwritten with this activity before the update, so tapping a
        // status-bar notification targets this screen, whose jumpType looks for the IM
        // notification extra.
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Besides unregistering, onDestroy clears every sticky event on the default bus, including the
     * badge count posted by setEnterpriseData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Opens this screen with a tab label in "type". It is meant for callers that already run
     * inside an activity.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, EnterpriseMainActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Same as the other start, except for the argument order and FLAG_ACTIVITY_NEW_TASK, which is
     * required when the context is not an activity.
     */
    public static void start(String type, Context context) {
        Intent intent = new Intent(context, EnterpriseMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Shows a dialog that cannot be cancelled. Only its confirm button closes it, and doing so
     * records "dialog" as true in the "SP_DIALOG" preferences.
     */
    private void showTestDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.show();
        dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (dialog.isShowing()) {
                    SPUtil.put(mContext, "SP_DIALOG", "dialog", true);
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelable(false);
    }

    //初始化底部导航
    private void initLottieTabView() {
        // The enterprise bar shows the station and product tabs and hides the hot and deal tabs,
        // then starts on home.
        tab_view_station.setVisibility(View.VISIBLE);
        tab_view_hot.setVisibility(View.GONE);
        mLottieProduct.setVisibility(View.VISIBLE);
        mLottieDealTab.setVisibility(View.GONE);
        mLottieMainTab.selected();
        tabLayout.setVisibility(View.VISIBLE);

        displayFragment(TAG_HOME);
        // showMsgView gets true when msgCount is zero, the same convention as every badge call in
        // this class. For example, msgCount 3 passes false.
        mLottieMineTab.showMsgView(msgCount == 0);
    }

    /**
     * Only five tabs are wired here. The hidden deal and hot tabs have no click handling.
     */
    @OnClick({R.id.tab_view_main, R.id.tab_view_mine,R.id.tab_view_msg,R.id.tab_view_product,R.id.tab_view_station})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tab_view_main:
                //首页被点击了
                displayFragment(TAG_HOME);
                break;
            case R.id.tab_view_station:
                //岗位
                displayFragment(TAG_STATION);
                break;
            case R.id.tab_view_product:
                //产品服务
                displayFragment(TAG_PRODUCT);
                break;
            case R.id.tab_view_mine:
                //我的
                displayFragment(TAG_MINE);
                break;
            case R.id.tab_view_msg:
                //消息
                displayFragment(TAG_MESSAGE);
                break;
            default:
                break;
        }
    }

    /**
     * Switches to one tab. The status bar is immersive only for the station tab, all created
     * fragments are hidden, and the chosen one is then added on first use or shown again.
     */
    private void displayFragment(String type) {
        if(TAG_STATION.equals(type)){
            ImmersionBarUtil.setImmersive(this, true);
        }else{
            ImmersionBarUtil.setImmersive(this, false);
        }
        KLog.a("type=" + type);
        // Hiding first keeps exactly one fragment visible in fl_main. Every hide, add and show is
        // committed as its own transaction.
        hideFragment();
        switch (type) {
            case TAG_HOME:
                isShowH5=false;
                //首页
                mLottieMainTab.selected();
                tab_view_station.unSelected();
                mLottieMsgTab.unSelected();
                mLottieMineTab.unSelected();
                mLottieProduct.unSelected();

                // add is used only for the first display. After that, show reuses the same
                // instance, which keeps its state across tab switches.
                if (null == homeFragment) {
                    homeFragment = EnterpriseHomeFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_main, homeFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(homeFragment).commit();
                }

                break;
            case TAG_STATION:
                isShowH5=false;
                //岗位
                tab_view_station.selected();
                mLottieMainTab.unSelected();
                mLottieMsgTab.unSelected();
                mLottieMineTab.unSelected();
                mLottieProduct.unSelected();

                if (null == stationFragment) {
                    stationFragment = StationFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_main, stationFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(stationFragment).commit();
                }
                break;

            case TAG_PRODUCT:
                isShowH5=true;
                //产品服务
                mLottieMainTab.unSelected();
                tab_view_station.unSelected();
                mLottieMsgTab.unSelected();
                mLottieMineTab.unSelected();
                mLottieProduct.selected();

                // The product tab is a web page in H5Fragment. It is created once, so its page
                // history survives tab switches, and onKeyDown relies on that history.
                if (null == h5fragment) {
                    h5fragment = H5Fragment.newInstance("https://app.product.example/bottom/productservice");
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_main, h5fragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(h5fragment).commit();
                }

                break;
            case TAG_MESSAGE:
                isShowH5=false;
                //消息
                mLottieMsgTab.selected();

                mLottieMainTab.unSelected();
                tab_view_station.unSelected();
                mLottieMineTab.unSelected();
                mLottieProduct.unSelected();

                // A logged-out user cannot open messages. The login screen opens, requestCode
                // becomes 2, and the previous tab is redisplayed.
                if (!AppUtils.isLogin(EnterpriseMainActivity.this)) {
                    DefaultLoginActivity.start(EnterpriseMainActivity.this);
                    requestCode = 2;
                    // This recursion always ends, because lastTabId is never TAG_MESSAGE. For
                    // example, a user on the station tab who taps messages is shown station again.
                    displayFragment(lastTabId);
                    KLog.a("lastTabId=" + lastTabId);
                    KLog.a("requestCode=" + requestCode);
                    break;
                }
                if (null == messageFragment) {
                    messageFragment = EnterpriseMessageFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_main, messageFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(messageFragment).commit();
                }

                break;
            case TAG_MINE:
                isShowH5=false;
                //我的
                mineSelect = true;

                mLottieMineTab.selected();

                mLottieMainTab.unSelected();
                tab_view_station.unSelected();
                mLottieMsgTab.unSelected();
                mLottieProduct.unSelected();

                if (null == mineFragment) {
                    mineFragment = EnterpriseMineFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_main, mineFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(mineFragment).commit();
                }
                break;

            default:
                break;
        }
        // TAG_MESSAGE is never stored as lastTabId. That includes the refused-login path, where
        // the recursive call has already stored the restored tab.
        if (!type.equals(TAG_MESSAGE)) {
            lastTabId = type;
        }
    }

    /**
     * Hides every fragment that exists so far. Fragments not yet created are skipped.
     */
    private void hideFragment() {
        if (null != homeFragment) {
            getSupportFragmentManager().beginTransaction().hide(homeFragment).commit();
        }
        if(null != stationFragment){
            getSupportFragmentManager().beginTransaction().hide(stationFragment).commit();
        }
        if (null != messageFragment) {
            getSupportFragmentManager().beginTransaction().hide(messageFragment).commit();
        }
        if(null != h5fragment){
            getSupportFragmentManager().beginTransaction().hide(h5fragment).commit();
        }
        if (null != mineFragment) {
            getSupportFragmentManager().beginTransaction().hide(mineFragment).commit();
        }
    }

    /**
     * The base class's default immersive bar is turned off, because displayFragment sets it per
     * tab.
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        //不使用默认的沉浸式状态栏
        return false;
    }

    /**
     * The starting state is non-immersive, matching every tab except station.
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this, false);
    }
    //检查更新
    private void updateAppVersion() {
        // Fetches the latest version information and starts the update flow only when the server's
        // version code is higher than the installed one. Errors are only logged.
        RetrofitManager.getInstance().getDefaultReq()
                .updateVersion()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))//防止内存泄漏
                .subscribe(new Subscriber<UpdateAppBean>() {
                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                    }

                    @Override
                    public void onNext(UpdateAppBean updateAppBean) {
                        if (updateAppBean != null) {
                            if (updateAppBean.getCode() == 1) {
                                data = updateAppBean.getData();
                                if (data != null) {
                                    // getVersionCode must be a decimal string. For example, "25"
                                    // against an installed 24 calls update, while "24" does
                                    // nothing.
                                    if (Integer.parseInt(data.getVersionCode()) > FraCommUtil.getVersionCode(EnterpriseMainActivity.this)) {
                                        update(data);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Handles request code 1 only. A denial of the first permission shows a toast saying the
     * update cannot continue.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Only grantResults[0] is checked, and an empty array, as when the request is
                // interrupted, is ignored.
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showShort("获取权限失败，无法继续更新");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理接收到的EventBus消息
     *
     * @param msg
     */
    @Override
    public void onEventMessage(NetUtils.MessageEvent msg) {
        // Dispatches on msg.ctrl. "login_finish" restores a tab, named screens update badges, and
        // the other keys open dialogs, close the app, show the guide or force a re-login.
        if ("login_finish".equals(msg.ctrl)) {
            KLog.a("MessageEvent-LOGIN_FINISH=" + msg.ctrl);
            //选择的切换指定tab
            if (TextUtils.isEmpty((String) msg.message)) {
                KLog.a("lastTabId=" + lastTabId);
            } else {
                // A non-empty message together with requestCode 2 means messages were refused for
                // lack of login, so that tab is opened now.
                if (requestCode == 2) {
                    lastTabId = TAG_MESSAGE;
                }
            }
            // requestCode is reset on every "login_finish" so that a later login does not jump to
            // messages again.
            requestCode = -1;
            displayFragment(lastTabId);
        } else {
            // Counts from these four sources drive the mine-tab badge and are also stored in
            // BaseApplication.notification. Non-Integer messages are ignored.
            if (DefaultLoginActivity.class.getSimpleName().equals(msg.ctrl)
                    || BindingMobileActivity.class.getSimpleName().equals(msg.ctrl)
                    || EnterprisePersonalInfoActivity.class.getSimpleName().equals(msg.ctrl)
                    || EnterpriseMineFragment.class.getSimpleName().equals(msg.ctrl)) {
                if (msg.message instanceof Integer) {
                    KLog.a(msg.ctrl);
                    int count = (int) msg.message;
                    KLog.a("msgCount=" + count);
                    BaseApplication.notification = count;
                    mLottieMineTab.showMsgView(count == 0);
                }
            } else if (EnterpriseMessageFragment.class.getSimpleName().equals(msg.ctrl)) {
                if (msg.message instanceof Integer) {
                    KLog.a(msg.ctrl);
                    int count = (int) msg.message;
                    KLog.a("msgCount=" + count);
                    mLottieMsgTab.showMsgView(count == 0);
                }
            } else if ("show_red_envelope".equals(msg.ctrl)) {
                //红包弹窗
                if (msg.message instanceof String[]) {
                    KLog.a("红包弹窗");
                    // The array must hold at least three entries: [1] is the image address and [2]
                    // is the link opened on confirm. Integer.parseInt throws on a non-numeric [0],
                    // so the dialog is then never shown.
                    final String[] url = (String[]) msg.message;
                    Integer.parseInt(url[0]);
                    showImageDialog(url[1], url[2]);
                }
            } else if (UpdateActivity.class.getSimpleName().equals(msg.ctrl)) {
                KLog.a("UpdateActivity");
                // REFRESH_CLOSE closes every activity tracked by AppManager and then this one.
                if (msg.message.equals("REFRESH_CLOSE")) {
                    AppManager.getInstance().finishAllActivity();
                    finish();
                }
            } else if ("SHOW_GUIDE".equals(msg.ctrl)) {
                if ("SHOW_DIALOG_REQUEST".equals(msg.message)) {
                    setGuidView();
                }
            } else if (RetrofitManager.class.getSimpleName().equals(msg.ctrl)) {
                // The cast requires an Integer message. Only 401 is acted on, and it leads to the
                // forced re-login.
                if ((int) msg.message == 401) {
                    //401 身份过期，需要重新登录
                    ToastUtils.showLong("身份已过期.请重新登录~");
                    expiredSet();
                }
            }
        }
    }

    /**
     * 身份过期(401)后清除登录状态，关闭所有页面并重新登录
     */
    private void expiredSet() {
        // Clears the session after a 401 and sends the user to the login screen, with every
        // tracked activity closed.
        String token = AppUtils.getCToken(Utils.getContext());
        AppUtils.getBToken(Utils.getContext());
        loginMethod();
        // The push alias is cleared with "" only if it was set successfully before. mAliasCallback
        // then stores "alise_exit", so the next profile load sets it again.
        String jpush_succss = (String) SPUtil.get(Utils.getContext(), "alias", "");
        if ("alise_success".equals(jpush_succss)) {
            setAlias("");
        }
        AppUtils.loginOut(Utils.getContext());
        // The C token read earlier is written back under "logintoken" after loginOut, so it is
        // kept after the logout.
        SPUtil.put(Utils.getContext(), "logintoken", token);
        ActivityStack.getInstance().finishAllActivity();
        DefaultLoginActivity.start(Utils.getContext(), 2);
    }

    //获取一键登录
    private void loginMethod() {
        // Initializes one-key login, and only inside the init callback pre-fetches the phone
        // information. Both results are only logged.
        OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID",new InitListener(){
            @Override
            public void getInitStatus(int code, String result) {
                KLog.a("初始化： code==" + code + "   result==" + result);
                OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                    @Override
                    public void getPhoneInfoStatus(int code, String result) {
                        KLog.a("预取号： code==" + code + "   result==" + result);
                    }
                });
            }
        });
    }

    //设置引导页
    private void setGuidView() {
        // Shows a guide image above mView. setOnclickExit lets a tap close it, and the tap also
        // switches to the station tab.
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.mipmap.icon_step2);
        GuideView step2HelpView = GuideView.Builder.newInstance(mContext)
                .setTargetView(mView)//设置目标
                .setCustomGuideView(imageView)
                .setDirction(GuideView.Direction.TOP)
                .setShape(null)// 设置目标镜像区域，圆形／椭圆／矩形／圆角矩形／图案
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickExit(true)
                .setOffset(-50, 5)
                .build();
        step2HelpView.show();
        step2HelpView.setOnclickListener(new GuideView.OnClickCallback() {
            @Override
            public void onClickedGuideView() {
                displayFragment(TAG_STATION);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. A second press within the TwoClickBackExit window
        // closes everything. Otherwise the product page may go back first, and if it does not, the
        // exit window is armed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TwoClickBackExit.getInstance().isExit()) {
                finish();
                ActivityStack.getInstance().finishAllActivity();
            } else {
                // On the product tab, a first press that H5Fragment turns into page-back does not
                // arm the exit window. For example, a page two levels deep needs two presses
                // before the exit toast appears.
                if (isShowH5&&null!=h5fragment&&h5fragment instanceof H5Fragment&&((H5Fragment) h5fragment).goBack()) {
                    //H5页面已处理返回
                    return true;
                }
                TwoClickBackExit.getInstance().doExitInOneSecond();
                ToastUtils.showShort("再按一次退出程序");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 红包提示
     *
     * @param imgUrl 图片地址
     */
    private void showImageDialog(final String imgUrl, final String url) {
        // The image dialog cannot be cancelled, so only confirm or its own dismiss callback closes
        // it.
        final CommonImageDialog dialog = new CommonImageDialog(mContext, imgUrl);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
        dialog.setConfirmListener(new CommonImageDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirm opens the link in AgentWebActivity with mode 1, but only when the link
                // is non-empty. The dialog is closed either way.
                if (!TextUtils.isEmpty(url)) {
                    AgentWebActivity.start(mContext, url, 1);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onDisMis() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelable(false);
    }

    //更新进度
    private void update(UpdateAppBean.DataBean listModel) {
        // Maps the server payload into DownloadInfo. getVersionCode is parsed again, and a true
        // isForceUpdate becomes flag 1, otherwise 0.
        DownloadInfo data = new DownloadInfo()
                .setApkUrl(listModel.getLink())
                .setProdVersionCode(Integer.parseInt(listModel.getVersionCode()))
                .setProdVersionName(listModel.getVersionName())
                .setForceUpdateFlag(listModel.isForceUpdate() ? 1 : 0)
                .setUpdateLog(listModel.getDescription());
        // These settings go to the shared AppUpdateUtils instance, so they also apply to any other
        // update check made through it.
        AppUpdateUtils.getInstance().getUpdateConfig().setUiThemeType(302);
        AppUpdateUtils.getInstance().getUpdateConfig().setNeedFileMD5Check(false);
        AppUpdateUtils.getInstance()
                .getUpdateConfig()
                .setDataSourceType(10);
        // Background auto-download is off and a notification is shown, so the download waits for
        // the user's choice in the update UI.
        AppUpdateUtils.getInstance().getUpdateConfig().setAutoDownloadBackground(false);
        AppUpdateUtils.getInstance().getUpdateConfig().setShowNotification(true);

        // The info and download listeners only log, and the MD5 listener shows a toast for either
        // result. checkUpdate then starts the flow with data.
        AppUpdateUtils.getInstance().addAppUpdateInfoListener(new AppUpdateInfoListener() {
            @Override
            public void isLatestVersion(boolean isLatest) {
                KLog.a("isLatest:" + isLatest);
            }
        }).addAppDownloadListener(new AppDownloadListener() {
            @Override
            public void downloading(int progress) {
                KLog.a("progress:" + progress);
            }

            @Override
            public void downloadFail(String msg) {
                KLog.a("msg:" + msg);
            }

            @Override
            public void downloadComplete(String path) {
                KLog.a("path:" + path);
            }

            @Override
            public void pause() {

            }

            @Override
            public void reDownload() {

            }

            @Override
            public void downloadStart() {
                KLog.a("start");
            }


        }).addMd5CheckListener(new MD5CheckListener() {
            @Override
            public void fileMd5CheckFail(String originMD5, String localMD5) {
                Toast.makeText(mContext, "检验失败 ---> originMD5：" + originMD5 + "  localMD5：" + localMD5,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fileMd5CheckSuccess() {
                Toast.makeText(mContext, "文件MD5校验成功", Toast.LENGTH_SHORT).show();
            }
        }).checkUpdate(data);
    }


    /**
     * 获取企业信息
     */
    private void getEnterpriseInfo() {
        // The loading view stays until onCompleted hides it on success. On error it is replaced by
        // the no-network page, whose retry button calls this method again.
        mErrorPageView.showLoading();
        KLog.a("getEnterpriseInfo");
        RetrofitManager.getInstance().getDefaultReq()
                .getUserById()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY)) //防止内存泄漏
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<PersonInfoBean>() {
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
                        if (mErrorPageView != null) {
                            mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View v) {
                                    // AntiShake.check filters repeated taps so that fast clicks do
                                    // not start overlapping requests.
                                    if (AntiShake.check(v.getId())) return;   //判断是否多次点击
                                    getEnterpriseInfo();
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(PersonInfoBean bean) {
                        if (null != bean) {
                            // Only code 1 with data continues. Other codes leave the loading view
                            // to be hidden by onCompleted, with no tabs built.
                            if (bean.getCode() == 1) {
                                if (null != bean.getData()) {
                                    setEnterpriseData(bean.getData());
                                }
                            }
                        }
                    }
                });
    }

    private void setEnterpriseData(PersonInfoBean.DataBean data) {
        // Records a successful "B_login" event, then publishes the unread count, sets the push
        // alias if needed and caches the profile before routing.
        JPushEventUtils.setJPushEvent(mContext, new LoginEvent()
                .setLoginMethod("B_login")
                .setLoginSuccess(true));
        String mobile = data.getPhoneNum();
        String realName = data.getRealName();
        // The count is posted as sticky so that subscribers registering later, such as the
        // fragments, still receive it.
        EventBus.getDefault().postSticky(new NetUtils.MessageEvent(EnterpriseMainActivity.class.getSimpleName(), data.getNotSeeNumber()));
        KLog.a("msgCount=" + data.getNotSeeNumber());
        msgCount = data.getNotSeeNumber();

        String jpush_succss = (String) SPUtil.get(mContext, "alias", "");
        KLog.a("jpush_succss="+jpush_succss);
        // The alias is set when none was recorded or after a logout recorded "alise_exit". For
        // example, id 42 gives the alias "b_42".
        if (TextUtils.isEmpty(jpush_succss) || "alise_exit".equals(jpush_succss)) {
            setAlias("b_" + data.getId());
        }

        int realPass = data.getRealPass();
        int gender = data.getGander();
        String nikeName = data.getNikeName();
        String headImg = data.getIcon();
        String carId = data.getIdCard();
        long id = data.getId();
        String wxnum = data.getWx();
        String description = data.getPosition();

        // Empty or null text fields are stored as "" so that readers of these keys never get null.
        SPUtil.put(mContext, "wxnum", TextUtils.isEmpty(wxnum) ? "" : wxnum);
        SPUtil.put(mContext, "loginstate", true);
        SPUtil.put(mContext, "loginisReal", realPass);
        SPUtil.put(mContext, "sex", gender);
        SPUtil.put(mContext, "userId", TextUtils.isEmpty(String.valueOf(id)) ? "" : String.valueOf(id));//用户id
        SPUtil.put(mContext, "loginNum", TextUtils.isEmpty(carId) ? "" : carId);//身份证号
        SPUtil.put(mContext, "loginmobile", TextUtils.isEmpty(mobile) ? "" : mobile);//手机号
        SPUtil.put(mContext, "loginName", TextUtils.isEmpty(realName) ? "" : realName);//真实姓名
        SPUtil.put(mContext, "HeadImgUrl", TextUtils.isEmpty(headImg) ? "" : headImg);//头像
        SPUtil.put(mContext, "nickName", TextUtils.isEmpty(nikeName) ? "" : nikeName);//昵称
        SPUtil.put(mContext, ("sp_position"), TextUtils.isEmpty(description) ? "" : description);
        SPUtil.put(mContext, ("sp_realPass"), data.getRealPass());
        SPUtil.put(mContext, ("sp_isEnterprise"), data.getEnterpriseState());
        SPUtil.put(mContext, ("sp_Enterprise"), data.getIsEnterprise());
        SPUtil.put(mContext, ("sp_Enterprise_error"), TextUtils.isEmpty(data.getEnterpriseCause()) ? "" : data.getEnterpriseCause());
        SPUtil.put(mContext, ("sp_blockState"), data.getBlockState());

        //EntName不为1时需要先填写企业信息
        if (data.getEntName() != 1) {
            // An EntName other than 1 sends the user to fill in company details and finishes this
            // screen, so assesData and the IM login never run.
            EnterpriseInfoActivity.start(mContext);
            finish();
        } else {
            upLoadUser = new HashMap<>();
            upLoadUser.put(UserInfoFieldEnum.Name, TextUtils.isEmpty(nikeName) ? "" : nikeName);
            upLoadUser.put(UserInfoFieldEnum.AVATAR, TextUtils.isEmpty(headImg) ? "" : headImg);
            // Gender values 0 and 3 are both uploaded as 0. For example, 3 becomes 0, while 1 and
            // 2 pass through unchanged.
            upLoadUser.put(UserInfoFieldEnum.GENDER, gender == 0 || gender == 3 ? 0 : gender);
            upLoadUser.put(UserInfoFieldEnum.MOBILE, TextUtils.isEmpty(data.getPhoneNum()) ? "" : data.getPhoneNum());
            upLoadUser.put(UserInfoFieldEnum.BIRTHDAY, !TextUtils.isEmpty(data.getBirthDate()) ? data.getBirthDate() : "");

            KLog.a("Custom-" + new Gson().toJson(upLoadUser));

            // When real-name and enterprise states are both 1 but SP_AUTHENTICATION is not 1, the
            // certification status screen opens. assesData still runs underneath it.
            if (data.getRealPass() == 1 && data.getEnterpriseState() == 1) {
                //判断是否审核通过
                int Authentication = (int) SPUtil.get(mContext, "SP_AUTHENTICATION", 0);
                KLog.a("Authentication=" + Authentication);
                if (Authentication != 1) {
                    EnterpriseCertificationStatusActivity.start(mContext, 1);
                }
            }
            assesData();
        }
    }

    /**
     * The alias is set through the handler so the push call always runs on the handler's thread.
     */
    private void setAlias(String alias) {
        KLog.a("alias=" + alias);
        mJPHandler.sendMessage(mJPHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * The three message codes for mJPHandler are MSG_SET_ALIAS with a String alias, MSG_ALIAS_TYPE
     * with an Integer, and MSG_ALIAS_OBJ with a String account.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_ALIAS_TYPE = 1002;
    private static final int MSG_ALIAS_OBJ = 1003;
    /**
     * The Handler is created while the activity initializes on the main thread, so it is bound to
     * the main looper. The casts below rely on each message carrying the type listed above.
     */
    private final Handler mJPHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(EnterpriseMainActivity.this, (String) msg.obj, null, mAliasCallback);
                    break;
                case MSG_ALIAS_TYPE:
                    // Only type 1 refreshes the message badge from the IM unread count. doLogin
                    // always posts 1.
                    int type = (Integer) msg.obj;
                    if (type == 1) {
                        showMsg();
                    }
                    break;
                case MSG_ALIAS_OBJ:
                    String account = (String) msg.obj;
                    setUserData(account);
                    break;
            }
        }

    };

    /**
     * Records the alias outcome in the "alias" preference, which setEnterpriseData and expiredSet
     * read later.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    KLog.a("alias=" + alias);
                    // A successful non-empty alias stores "alise_success", and a successful
                    // cleared alias stores "alise_exit".
                    if (!TextUtils.isEmpty(alias)) {
                        SPUtil.put(mContext == null ? Utils.getContext() : mContext, "alias", "alise_success");
                    } else {
                        SPUtil.put(mContext == null ? Utils.getContext() : mContext, "alias", "alise_exit");
                    }
                    break;

                // A timeout posts the same alias again after 1000 * 60 ms, which is 60 seconds.
                // Other error codes are only logged.
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    mJPHandler.sendMessageDelayed(mJPHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    break;
            }
            KLog.a("logs=" + logs);
        }
    };

    /**
     * Reads the total IM unread count and updates the message tab badge.
     */
    private void showMsg() {
        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        KLog.a("unreadNum=" + unreadNum);
        // The argument is true when nothing is unread. For example, 0 passes true and 5 passes
        // false.
        mLottieMsgTab.showMsgView(unreadNum <= 0);
    }

    private void initView() {
    }
}
