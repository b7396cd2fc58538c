/*
 * Main screen of the user client. It keeps five tab fragments in one container and switches
 * between them by hiding and showing, and it picks the starting tab from the launch intent or a
 * chat-notification extra. On start it checks for an app update. For a logged-in "c" user it also
 * loads the resume, caches it, schedules resume-completion prompts and logs into the chat service.
 * EventBus messages drive the unread badge, the filter drawer, resume reloads and token-expiry
 * logout. The fields lastTabId and requestCode connect a message-tab request made while logged out
 * to the later jumpMsg call after chat login.
 */
package com.velmelia.velmelia.userclient;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.TwoClickBackExit;
import com.syvevex.baselibrary.utils.Utils;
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
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.MessageActivity;
import com.velmelia.velmelia.userclient.activity.PositionDetailActivity;
import com.velmelia.velmelia.userclient.activity.UpdateActivity;
import com.velmelia.velmelia.userclient.activity.attendance.SalaryHomeActivity;
import com.velmelia.velmelia.userclient.activity.login.BindingMobileActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.mine.SetActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.ResumeBean;
import com.velmelia.velmelia.userclient.entity.StaffInfoBean;
import com.velmelia.velmelia.userclient.entity.UpdateAppBean;
import com.velmelia.velmelia.userclient.entity.WYUserBean;
import com.velmelia.velmelia.userclient.main.discover.DiscoverFragment;
import com.velmelia.velmelia.userclient.main.home.HomeV3Fragment;
import com.velmelia.velmelia.userclient.main.home.RightSideslipLay;
import com.velmelia.velmelia.userclient.main.hot.HotFragment;
import com.velmelia.velmelia.userclient.main.message.MessageFragment;
import com.velmelia.velmelia.userclient.main.message.MessageHomeFragment;
import com.velmelia.velmelia.userclient.main.mine.MineFragment;
import com.velmelia.velmelia.userclient.main.sort.SortV2Fragment;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.JHSDataUtils;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscriber;

/**
 * Each tab fragment is created on its first display and then kept in the FragmentManager, so
 * switching tabs only hides and shows it and its state survives tab changes.
 */
public class MainActivity extends BaseActivity {
    private static String[] mTextViewArray = {"首页", "发现", "热招", "消息", "我的"};
    private static Class<?>[] mFragmentArray = {HomeV3Fragment.class, DiscoverFragment.class, HotFragment.class, MessageHomeFragment.class, MineFragment.class};
    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null until then, so every
     * method below that touches a tab or the drawer must run after binding.
     */
    @BindView(R.id.mLlMainNav)
    LinearLayout mLlMainNav;
    @BindView(R.id.mMainDrawerLayout)
    DrawerLayout mMainDrawerLayout;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.tab_view_main)
    LottieTabView mLottieMainTab;
    @BindView(R.id.tab_view_msg)
    LottieTabView mLottieMsgTab;
    /**
     * Despite its name, this tab selects the 发现 (TAG_DISCOVER) page, as the mapping in onClickView
     * and displayFragment shows.
     */
    @BindView(R.id.tab_view_deal)
    LottieTabView mLottieDealTab;
    @BindView(R.id.tab_view_mine)
    LottieTabView mLottieMineTab;
    @BindView(R.id.tab_view_hot)
    LottieTabView tab_view_hot;
    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;

    private static final int[] mImageViewArray = {R.drawable.home_select_home, R.drawable.home_select_discover, R.drawable.home_select_re, R.drawable.home_select_message, R.drawable.home_select_mine,};

    /**
     * Created in initLottieTabView and placed inside the drawer's nav panel; onDestroy calls its
     * onDestroy, so it must have been built by then.
     */
    private RightSideslipLay mRightSideslipLay;
    /**
     * These tags serve both as keys for displayFragment and as the values accepted in the "type"
     * launch extra read by jumpType.
     */
    public static final String TAG_HOME = "首页";
    public static final String TAG_HOT = "热招";
    public static final String TAG_DISCOVER = "发现";
    public static final String TAG_MESSAGE = "消息";
    public static final String TAG_MINE = "我的";
    /**
     * Holds the last non-message tab shown. displayFragment never stores TAG_MESSAGE here, so
     * falling back to it after a logged-out message request cannot recurse back into the message
     * branch.
     */
    private String lastTabId = "首页";
    private Fragment homeFragment, discoverFragment, hotFragment, messageFragment, mineFragment;
    /**
     * -1 means nothing is pending. 3 means the message tab was requested while logged out; jumpMsg
     * opens that tab after a successful chat login and resets the value to -1.
     */
    private int requestCode = -1;
    /**
     * True only while the discover tab is shown; onKeyDown uses it to give DiscoverFragment the
     * first chance to consume Back.
     */
    private boolean disconverSelect = false;
    private boolean mineSelect = false;
    private UpdateAppBean.DataBean data;
    /**
     * Set to 1 once the version check returns code 1 and reset to 0 on a request error. A
     * "REFRESH_STOP" event repeats the check only while it is not 1.
     */
    private int updateError = 0;
    /**
     * Profile fields taken from the resume in setJumpData (type 1 only). setUserData compares them
     * with the chat profile and uploads them if they differ. While this is null no upload happens.
     */
    private Map<UserInfoFieldEnum, Object> upLoadUser;
    /**
     * Becomes true when the delayed chat-login retry fires. After that, doLogin failures schedule
     * no further retry, so at most one automatic retry happens per activity instance.
     */
    private boolean isChat = false;
    /**
     * A Handler built without a Looper binds to the constructing thread, here the main thread
     * during activity construction, so the delayed resume prompts and the login retry run on the
     * UI thread.
     */
    private final Handler mHandlerDelayed = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Chat-login retry posted by doLogin.onFailed 40 s earlier. Setting isChat first
                // stops a second failure from scheduling yet another retry.
                case MSG_FLAG1:
                    isChat = true;
                    setCChatData();
                    break;
                // Delayed prompt for the first resume step. The mContext check skips the start if
                // the context has been cleared.
                case MSG_FLAG2:
                    ResumeBean.DataBean dataBean = (ResumeBean.DataBean) msg.obj;
                    if (mContext != null) {
                        Resume1Activity.start(mContext, dataBean);
                    }
                    break;
                // Delayed prompt for the second resume step, fired only when the first step was
                // complete or was already prompted today.
                case MSG_FLAG3:
                    dataBean = (ResumeBean.DataBean) msg.obj;
                    if (mContext != null) {
                        Resume2Activity.start(mContext, dataBean);
                    }
                    break;
            }
        }
    };

    /**
     * MSG_FLAG1 has the same value as MSG_SET_ALIAS, but the two are handled by different Handler
     * instances, so they never reach the same switch.
     */
    private static final int MSG_FLAG1 = 1001;
    private static final int MSG_FLAG2 = 1002;
    private static final int MSG_FLAG3 = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set and the views are bound before processExtraData, because that method
        // immediately selects tabs and adds the drawer content.
        setContentView(R.layout.activity_main_v1);
        ButterKnife.bind(this);
        registerEventBus();
        processExtraData();
    }

    /**
     * Runs when an existing instance receives a new launch intent. setIntent makes later getIntent
     * calls see the new extras, and jumpType switches to the tab it requests.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KLog.a("onNewIntent");
        setIntent(intent);
        mContext = this;
        jumpType(intent);
    }

    /**
     * Shows the home tab first and then applies jumpType, so a tab named in the intent overrides
     * the default. The resume request, which also leads to chat login, runs only for a logged-in
     * user.
     */
    private void processExtraData() {
        mContext = this;
        initView();
        initLottieTabView();
        updateAppVersion();
        jumpType(getIntent());
        if (AppUtils.isLogin(mContext)) {
            getResumeData(1);
        }
        // Reports to MobSDK that the privacy policy is granted, and does so on every creation of
        // this activity.
        MobSDK.submitPolicyGrantResult(true, null);
    }

    /**
     * Type 1 caches the resume and also builds the chat profile and logs into chat; type 2 only
     * caches and prompts. When the stored "enterprise" value is not "c" (including empty), the
     * user is logged out and no request is sent. bindUntilEvent(DESTROY) drops results that arrive
     * after the activity is destroyed.
     */
    private void getResumeData(int type) {
        KLog.a("getResumeData");
        String enterpriseType = (String) SPUtil.get(Utils.getContext(), "enterprise", "");
        KLog.a("enterpriseType=" + enterpriseType);
        if (!"c".equals(enterpriseType)) {
            AppUtils.loginOut(mContext);
            return;
        }
        RetrofitManager.getInstance().getDefaultReq()
                .getResumeInfo()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<ResumeBean>rxSchedulerHelper())
                .subscribe(new Observer<ResumeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                    }

                    @Override
                    public void onNext(ResumeBean entity) {
                        // Only code 1 is acted on. Any other code, a null entity or an error
                        // produces no prompt and no cache update.
                        if (entity != null) {
                            if (entity.getCode() == 1) {
                                if (entity.getData() != null) {
                                    setJumpData(entity.getData(), type);
                                } else {
                                    // Code 1 with no data means no resume exists. The first-step
                                    // screen opens right away, unless the "resumeTime" preference
                                    // already equals today's date string, which limits the prompt
                                    // to once per day.
                                    String currentStringDay = MyDateUtils.getCurrentStringDay();
                                    String time = (String) SPUtil.get(mContext, "resumeTime", "");
                                    KLog.a("time=" + time);
                                    if (!currentStringDay.equals(time)) {
                                        Resume1Activity.start(mContext);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Stores the resume as JSON under "sp_Resume_json" and in BaseApplication. WeChat id and name
     * are saved as "" when empty, so later reads never get null from these keys.
     */
    private void setJumpData(ResumeBean.DataBean dataBean, int type) {
        Gson gson = new Gson();
        String sp_json = gson.toJson(dataBean);
        SPUtil.put(mContext, "sp_Resume_json", sp_json);
        BaseApplication.setResumeDataBean(dataBean);
        int gander = dataBean.getGander();
        String homeTown = dataBean.getHomeTown();
        String birthDate = dataBean.getBirthDate();
        String education = dataBean.getEducation();
        String wantWorks = dataBean.getWantWorks();
        String name = dataBean.getName();
        String jobState = dataBean.getJobState();
        String skills = dataBean.getSkills();
        String worked = dataBean.getWorked();
        String expectedSalary = dataBean.getExpectedSalary();
        SPUtil.put(mContext, "wxnum", TextUtils.isEmpty(dataBean.getWx()) ? "" : dataBean.getWx());
        SPUtil.put(mContext, "SP_NAME", TextUtils.isEmpty(dataBean.getName()) ? "" : dataBean.getName());
        // Only type 1 builds upLoadUser and starts chat login; type 2 leaves the previous
        // upLoadUser and chat session untouched.
        if (type == 1) {
            upLoadUser = new HashMap<>();
            upLoadUser.put(UserInfoFieldEnum.Name, TextUtils.isEmpty(dataBean.getName()) ? "" : dataBean.getName());
            upLoadUser.put(UserInfoFieldEnum.AVATAR, TextUtils.isEmpty(dataBean.getIcon()) ? "" : dataBean.getIcon());
            // Gender 0 or 3 is uploaded as 0 and other values pass through unchanged; for example
            // 1 stays 1 and 3 becomes 0.
            upLoadUser.put(UserInfoFieldEnum.GENDER, dataBean.getGander() == 0 || dataBean.getGander() == 3 ? 0 : dataBean.getGander());
            // The mobile number comes from the stored "loginmobile" value, not from the resume.
            upLoadUser.put(UserInfoFieldEnum.MOBILE, (String) SPUtil.get(mContext, "loginmobile", ""));
            upLoadUser.put(UserInfoFieldEnum.BIRTHDAY, TextUtils.isEmpty(dataBean.getBirthDate()) ? "" : dataBean.getBirthDate());
            KLog.a("Custom-" + new Gson().toJson(upLoadUser));
            setCChatData();
        }
        int resume1 = 0;
        int resume2 = 0;
        String currentStringDay = MyDateUtils.getCurrentStringDay();
        String time = (String) SPUtil.get(mContext, "resumeTime", "");
        KLog.a("time=" + time);
        // First-step completeness check: name, hometown, gender (0 counts as missing), birth date,
        // education and wanted work. If any is missing and no prompt has happened today, the
        // first-step screen is posted 5000 ms later and the method returns, so the second step is
        // not checked in this call.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(homeTown) || gander == 0 || TextUtils.isEmpty(birthDate) || TextUtils.isEmpty(education) || TextUtils.isEmpty(wantWorks)) {
            if (!currentStringDay.equals(time)) {
                mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG2, dataBean), 5000);
                return;
            }
        } else {
            resume1 = 1;
        }
        // Second-step check on job state, expected salary, work history and skills, with the same
        // once-per-day rule and a 5 s delayed MSG_FLAG3 prompt.
        if (TextUtils.isEmpty(jobState) || TextUtils.isEmpty(expectedSalary) || TextUtils.isEmpty(worked) || TextUtils.isEmpty(skills)) {
            if (!currentStringDay.equals(time)) {
                mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG3, dataBean), 5000);
                return;
            }
        } else {
            resume2 = 1;
        }
        // These flags are only logged. This point is reached only when no prompt was scheduled.
        KLog.a("resume1=" + resume1);
        KLog.a("resume2=" + resume2);
    }

    /**
     * When the UI kit already has an account and the preferences hold both an account and a token,
     * it logs in again with the saved LoginInfo (type 2). Otherwise it asks the server for fresh
     * chat credentials through getWYYAccount.
     */
    private void setCChatData() {
        if (!TextUtils.isEmpty(NimUIKit.getAccount())) {
            KLog.a("本地缓存");
            String account = Preferences.getUserAccount();
            String token = Preferences.getUserToken();
            KLog.a("account=" + account);
            LoginInfo loginInfo = Preferences.getLoginInfo();
            KLog.a("loginInfo=" + loginInfo.getAccount());
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
                KLog.a("重新获取11");
                getWYYAccount();
            } else {
                doLogin(loginInfo.getAccount(), loginInfo.getToken(), 2);
            }
        } else {
            KLog.a("重新获取22");
            getWYYAccount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the three "checkState" preference entries so the values saved under them do not
        // outlive this activity.
        SPUtil.clear(this, "checkState");
        SPUtil.clear(this, "checkState_stationName");
        SPUtil.clear(this, "checkState_welfares");

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mRightSideslipLay.onDestroy();
        // removeAllStickyEvents clears sticky events on the default bus for every subscriber, not
        // only for this activity.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Both start overloads differ only in parameter order. Each adds FLAG_ACTIVITY_NEW_TASK so it
     * can be called from a non-activity context, and passes a tab tag that jumpType reads.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(String type, Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    /**
     * Non-cancelable, so Back and outside taps do not close it. Only confirm dismisses it and
     * records the "SP_DIALOG" flag.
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

    /**
     * 点击筛选框中的 确定后
     */
    private void sureSwitch() {
        // Registers a callback on the drawer's filter panel. Confirming always closes the drawer,
        // and only the checked case broadcasts the selection.
        mRightSideslipLay.setOnMeanCallBack(new RightSideslipLay.onMeanCallBack() {
            @Override
            public void isDisMessMain(boolean isChecked, String comID, List<String> stationId, List<String> bt) {
                closeMenu();
                if (isChecked) {
                    // The event's ctrl is "MainActivity" and its payload is {comID, station ids as
                    // JSON, bt as JSON}, in that order. Receivers must read it by position.
                    EventBus.getDefault().post(new NetUtils.MessageEvent(MainActivity.class.getSimpleName(), new String[]{comID, new Gson().toJson(stationId), new Gson().toJson(bt)}));
                }
            }

            @Override
            public void isDisMess(boolean isChecked, String companyName, List<String> stationName, List<String> bt) {

            }

        });
    }


    private void initLottieTabView() {
        // The home tab is marked selected before displayFragment runs, which selects it again and
        // creates HomeV3Fragment.
        mLottieMainTab.selected();
        tabLayout.setVisibility(View.VISIBLE);
        displayFragment(TAG_HOME);
        // Locking the right drawer closed stops the user from swiping it open. Code can still open
        // it through openMenu, which is driven by the filter event.
        mMainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mRightSideslipLay = new RightSideslipLay(this, 1);
        mLlMainNav.addView(mRightSideslipLay);
    }

    /**
     * A non-empty "type" extra picks the tab, and an unrecognised value falls back to home; an
     * empty or absent extra changes nothing. Chat-notification launches are handled separately
     * below.
     */
    private void jumpType(Intent intent) {
        if (intent != null) {
            if (intent.getExtras() != null) {
                String type = intent.getExtras().getString("type");
                KLog.a("type=" + type);
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case TAG_HOME:
                            displayFragment(TAG_HOME);
                            break;
                        case TAG_MESSAGE:
                            displayFragment(TAG_MESSAGE);
                            break;
                        case TAG_DISCOVER:
                            displayFragment(TAG_DISCOVER);
                            break;
                        case TAG_HOT:
                            displayFragment(TAG_HOT);
                            break;
                        case TAG_MINE:
                            displayFragment(TAG_MINE);
                            break;
                        default:
                            displayFragment(TAG_HOME);
                            break;
                    }
                }
            }
            // For a "c" user the message tab opens and the extra is removed, so re-handling the
            // same intent does not repeat the switch. For any other non-empty type, the enterprise
            // main screen opens on its message tab and this activity finishes. An empty type does
            // nothing.
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {//消息
                String enterpriseType = (String) SPUtil.get(Utils.getContext(), "enterprise", "");
                KLog.a("enterpriseType=" + enterpriseType);
                if (!TextUtils.isEmpty(enterpriseType)) {
                    if ("c".equals(enterpriseType)) {
                        KLog.a("c");
                        displayFragment(TAG_MESSAGE);
                        intent.removeExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                    } else {
                        KLog.a("b");
                        EnterpriseMainActivity.start(mContext, TAG_MESSAGE);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Maps each bottom tab view to its page tag; tab_view_deal is the discover page.
     */
    @OnClick({R.id.tab_view_main, R.id.tab_view_deal, R.id.tab_view_hot, R.id.tab_view_msg, R.id.tab_view_mine})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tab_view_hot:
                displayFragment(TAG_HOT);
                break;
            case R.id.tab_view_deal:
                displayFragment(TAG_DISCOVER);
                break;
            case R.id.tab_view_main:
                displayFragment(TAG_HOME);
                break;
            case R.id.tab_view_msg:
                displayFragment(TAG_MESSAGE);
                break;
            case R.id.tab_view_mine:
                displayFragment(TAG_MINE);
                break;
        }
    }

    /**
     * The status bar is set immersive only for the hot tab. All existing fragments are hidden
     * first, then the target is created or shown, and each change is its own committed
     * transaction.
     */
    private void displayFragment(String type) {
        if (TAG_HOT.equals(type)) {
            ImmersionBarUtil.setImmersive(this, true);
        } else {
            ImmersionBarUtil.setImmersive(this, false);
        }
        KLog.a("type=" + type);
        hideFragment();
        switch (type) {
            case TAG_HOME:
                disconverSelect = false;
                mLottieMainTab.selected();
                mLottieMsgTab.unSelected();
                mLottieDealTab.unSelected();
                tab_view_hot.unSelected();
                mLottieMineTab.unSelected();
                if (homeFragment == null) {
                    homeFragment = HomeV3Fragment.newInstance();
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_main, homeFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(homeFragment).commit();
                }
                break;
            case TAG_DISCOVER:
                disconverSelect = true;
                mLottieDealTab.selected();
                mLottieMsgTab.unSelected();
                mLottieMineTab.unSelected();
                tab_view_hot.unSelected();
                mLottieMainTab.unSelected();
                if (discoverFragment == null) {
                    discoverFragment = DiscoverFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_main, discoverFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(discoverFragment).commit();
                }
                break;
            case TAG_HOT:
                disconverSelect = false;
                tab_view_hot.selected();
                mLottieDealTab.unSelected();
                mLottieMsgTab.unSelected();
                mLottieMineTab.unSelected();
                mLottieMainTab.unSelected();
                if (hotFragment == null) {
                    hotFragment = HotFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_main, hotFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(hotFragment).commit();
                }
                break;
            case TAG_MESSAGE:
                disconverSelect = false;
                mLottieMsgTab.selected();
                mLottieDealTab.unSelected();
                mLottieMineTab.unSelected();
                mLottieMainTab.unSelected();
                tab_view_hot.unSelected();
                // The message tab needs a login. When logged out, it opens the login screen, sets
                // requestCode to 3 and redisplays lastTabId, so a visible tab remains and jumpMsg
                // can open messages after chat login succeeds.
                if (!AppUtils.isLogin(this)) {
                    DefaultLoginActivity.start(this);
                    requestCode = 3;
                    displayFragment(lastTabId);
                    KLog.a("lastTabId=" + lastTabId);
                    KLog.a("requestCode=" + requestCode);
                } else {
                    if (messageFragment == null) {
                        messageFragment = MessageHomeFragment.newInstance();
                        getSupportFragmentManager().beginTransaction().add(R.id.fl_main, messageFragment).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().show(messageFragment).commit();
                    }
                }
                break;
            case TAG_MINE:
                disconverSelect = false;
                // mineSelect is set here and only logged elsewhere; no other tab resets it.
                mineSelect = true;
                mLottieMineTab.selected();
                mLottieMsgTab.unSelected();
                mLottieDealTab.unSelected();
                mLottieMainTab.unSelected();
                tab_view_hot.unSelected();
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_main, mineFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(mineFragment).commit();
                }
                break;
        }
        // The message tab is never recorded, so lastTabId always names a tab that can be shown
        // without a login.
        if (!type.equals(TAG_MESSAGE)) {
            lastTabId = type;
        }
    }

    /**
     * Fragments that were never created are still null and are skipped; each existing one is
     * hidden in a separate transaction.
     */
    private void hideFragment() {
        if (null != homeFragment) {
            getSupportFragmentManager().beginTransaction().hide(homeFragment).commit();
        }
        if (null != discoverFragment) {
            getSupportFragmentManager().beginTransaction().hide(discoverFragment).commit();
        }
        if (null != hotFragment) {
            getSupportFragmentManager().beginTransaction().hide(hotFragment).commit();
        }
        if (null != messageFragment) {
            getSupportFragmentManager().beginTransaction().hide(messageFragment).commit();
        }
        if (null != mineFragment) {
            getSupportFragmentManager().beginTransaction().hide(mineFragment).commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The parameter shadows the requestCode field. Only the first result of request 1 is
        // checked, and a denial shows a toast saying the update cannot continue.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShort("获取权限失败，无法继续更新");
            }
        }
    }

    /**
     * Does not call super, so nothing is written into outState by this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Turns off the base class's automatic status-bar handling; displayFragment sets it per
        // tab instead.
        return false;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this, false);
    }

    /**
     * The server's versionCode string is parsed and compared with the installed version code. For
     * example, server "25" against installed 24 starts update; an equal or lower value does
     * nothing.
     */
    private void updateAppVersion() {
        RetrofitManager.getInstance().getDefaultReq().
                updateVersion()
                .compose(RxUtil.<UpdateAppBean>rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<UpdateAppBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        // Leaving updateError at 0 after a failed request lets a later
                        // "REFRESH_STOP" event run the check again.
                        updateError = 0;
                    }

                    @Override
                    public void onNext(final UpdateAppBean updateAppBean) {
                        if (updateAppBean != null) {
                            if (updateAppBean.getCode() == 1) {
                                updateError = 1;
                                data = updateAppBean.getData();
                                if (data != null) {
                                    if (Integer.parseInt(data.getVersionCode()) > FraCommUtil.getVersionCode(MainActivity.this)) {
                                        update(data);
                                    }
                                }
                            }

                        }
                    }

                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. A second press inside the TwoClickBackExit window exits all
        // activities, and this check comes first, so it exits even with the drawer open. Otherwise
        // discover news navigation, then an open drawer, takes the press before the exit window is
        // armed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TwoClickBackExit.getInstance().isExit()) {
                finish();
                ActivityStack.getInstance().finishAllActivity();
            } else {
                if (disconverSelect) {
                    if (discoverFragment instanceof DiscoverFragment) {
                        if (((DiscoverFragment) discoverFragment).isSelectNews) {
                            if (((DiscoverFragment) discoverFragment).goBack()) {
                                return true;
                            }
                        }
                    }
                }
                if (mMainDrawerLayout.isDrawerOpen(findViewById(R.id.mLlMainNav))) {
                    mMainDrawerLayout.closeDrawers();
                } else {
                    TwoClickBackExit.getInstance().doExitInOneSecond();
                    ToastUtils.showShort("再按一次退出程序");
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Message code for mJPHandler only; see MSG_FLAG1 for the shared value.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Routes alias changes through the main thread, both the first request from setAlias and the
     * 60 s timeout retries from mAliasCallback.
     */
    private final Handler mJPHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(MainActivity.this, (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };
    /**
     * On success it stores "alise_success" under "alias" for a non-empty alias and "alise_exit"
     * for an empty one. expiredSet reads that key to decide whether to clear the alias. Code 6002
     * re-queues the same alias after 60 000 ms, with no cap on repeats. Other codes are only
     * logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    KLog.a("alias=" + alias);
                    if (!TextUtils.isEmpty(alias)) {
                        // Falls back to the application context when mContext is null, so the
                        // result is still stored.
                        SPUtil.put(mContext == null ? Utils.getContext() : mContext, "alias", "alise_success");
                    } else {
                        SPUtil.put(mContext == null ? Utils.getContext() : mContext, "alias", "alise_exit");
                    }
                    break;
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
     * Dispatches on event.ctrl; each branch checks the payload type it expects before casting.
     */
    @Override
    public void onEventMessage(NetUtils.MessageEvent event) {
        KLog.a("msg.ctrl=" + event.ctrl);
        // The sort fragment's filter button opens the right drawer with the "open" message.
        if (event.ctrl.equals(SortV2Fragment.class.getSimpleName() + "_Filtrate")) {
            if (event.message.equals("open")) {
                openMenu();
            }
        } else if ("loginActivity".equals(event.ctrl)) {
            if ("login_success".equals(event.message)) {
                KLog.a("mineSelect=" + mineSelect);
                getResumeData(1);
            }
        } else if ("login_finish".equals(event.ctrl)) {
            KLog.a("lastTabId=" + lastTabId);
            KLog.a("requestCode" + requestCode);
            if (TextUtils.isEmpty((String) event.message)) {
                KLog.a("isEmpty-requestCode" + requestCode);
            } else {
                KLog.a("noNull-requestCode" + requestCode);
            }
        } else if ("GETRESUMEDATA".equals(event.ctrl)) {
            if (event.message instanceof Integer) {
                if ((int) event.message == 1) {
                    getResumeData(2);
                } else if ((int) event.message == 2) {
                    getResumeData(1);
                } else {
                    setCChatData();
                }
            }
        } else if (MessageFragment.class.getSimpleName().equals(event.ctrl)) {
            if (event.message instanceof String) {
                displayFragment((String) event.message);
            } else if (event.message instanceof Integer) {
                KLog.a(event.ctrl);
                BaseApplication.notification = (int) event.message;
                KLog.a("notification=" + BaseApplication.notification);
                KLog.a(" message=" + BaseApplication.message);
                mLottieMsgTab.showMsgView(BaseApplication.notification == 0 && BaseApplication.message == 0);
            }
        } else if (DefaultLoginActivity.class.getSimpleName().equals(event.ctrl) || BindingMobileActivity.class.getSimpleName().equals(event.ctrl)
                || PositionDetailActivity.class.getSimpleName().equals(event.ctrl) || MessageActivity.class.getSimpleName().equals(event.ctrl) || HomeV3Fragment.class.getSimpleName().equals(event.ctrl)
                || SetActivity.class.getSimpleName().equals(event.ctrl)) {
            if (event.message instanceof Integer) {
                KLog.a(event.ctrl);
                int msgCount = (int) event.message;
                KLog.a("msgCount=" + msgCount);
                BaseApplication.notification = msgCount;
                KLog.a("notification=" + BaseApplication.notification);
                KLog.a("message=" + BaseApplication.message);
                mLottieMsgTab.showMsgView(BaseApplication.notification == 0 && BaseApplication.message == 0);
            }
        } else if (MessageHomeFragment.class.getSimpleName().equals(event.ctrl)) {
            if (event.message instanceof Integer) {
                int msgCount = (int) event.message;
                KLog.a("msgCount=" + msgCount);
                KLog.a("notification=" + BaseApplication.notification);
                KLog.a("message=" + BaseApplication.message);
                BaseApplication.message = msgCount;
                mLottieMsgTab.showMsgView(BaseApplication.notification == 0 && BaseApplication.message == 0);
            }
        } else if ("show_red_envelope".equals(event.ctrl)) {//展示红包弹窗
            if (event.message instanceof String[]) {
                KLog.a("红包弹窗");
                String[] messages = (String[]) event.message;
                Integer.parseInt(messages[0]);
                showImageDialog(messages[1], messages[2]);
            }
        } else if ((JHSDataUtils.class.getSimpleName() + "_Jurisdiction").equals(event.ctrl)) {//获取工资权限
            if (event.message instanceof Integer) {
                getStaffInfo((Integer) event.message);
            }
        } else if (UpdateActivity.class.getSimpleName().equals(event.ctrl)) {
            KLog.a("UpdateActivity");
            // "REFRESH_CLOSE" from the update screen closes every activity in AppManager and then
            // this one.
            if (event.message.equals("REFRESH_CLOSE")) {
                AppManager.getInstance().finishAllActivity();
                finish();
            }
        } else if ("REFRESH_START".equals(event.ctrl)) {
            // The version check is repeated only if no earlier check succeeded (updateError is not
            // 1).
            if (event.message.equals("REFRESH_STOP")) {
                if (updateError != 1) {
                    updateAppVersion();
                }
            }
        } else if (RetrofitManager.class.getSimpleName().equals(event.ctrl)) {
            // A 401 from the network layer logs the user out and sends them to the login screen.
            if ((int) event.message == 401) {
                ToastUtils.showLong("身份已过期.请重新登录~");
                expiredSet();
            }
        }
    }

    /**
     * The B token is read before loginOut and written back to "b_logintoken" afterwards, so that
     * key holds the pre-logout value. One-key login is prepared, the push alias is cleared only if
     * an earlier set succeeded, then the stack is unwound to this activity and the login screen is
     * started.
     */
    private void expiredSet() {
        AppUtils.getCToken(Utils.getContext());
        String bToken = AppUtils.getBToken(Utils.getContext());
        loginMethod();
        String tagSuccess = (String) SPUtil.get(Utils.getContext(), "alias", "");
        KLog.a("jpush_succss=" + tagSuccess);
        if ("alise_success".equals(tagSuccess)) {
            setAlias("");
        }
        AppUtils.loginOut(Utils.getContext());
        SPUtil.put(Utils.getContext(), "b_logintoken", bToken);
        ActivityStack.getInstance().finishToActivity(MainActivity.class, true);
        DefaultLoginActivity.start(Utils.getContext());
    }

    private void loginMethod() {
        // The phone-number prefetch is nested in the init callback, so it runs only after init has
        // reported. Both results are only logged.
        OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {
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

    /**
     * An empty alias clears the binding; on success the callback records "alise_exit".
     */
    private void setAlias(String serialNum) {
        KLog.a("alias=" + serialNum);
        mJPHandler.sendMessage(mJPHandler.obtainMessage(MSG_SET_ALIAS, serialNum));
    }

    /**
     * 关闭筛选
     */
    public void closeMenu() {
        // Gravity.END is the drawer that holds RightSideslipLay; closing works whatever the lock
        // mode.
        mMainDrawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * 打开筛选
     */
    public void openMenu() {
        // Opens the drawer from code despite the LOCKED_CLOSED mode set in initLottieTabView,
        // which only blocks user swipes.
        mMainDrawerLayout.openDrawer(Gravity.END);
    }

    private void initView() {

    }

    /**
     * Non-cancelable, so only its own buttons close it. Confirm opens the link in AgentWebActivity
     * (mode 1) when the url is non-empty, then dismisses; the other button only dismisses.
     */
    private void showImageDialog(final String imagePath, final String url) {
        final CommonImageDialog dialog = new CommonImageDialog(mContext, imagePath);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
        dialog.setConfirmListener(new CommonImageDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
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

    /**
     * Sends the stored "loginNum" and "loginName" with the given type. Code 1 with data opens the
     * salary home with the same type; otherwise it shows the server's message, or a default text
     * saying check-in access is not yet enabled.
     */
    private void getStaffInfo(final int type) {
        KLog.a("getStaffInfo");
        RetrofitManager.getInstance().getDefaultReq()
                .getStaffInfo((String) SPUtil.get(this, "loginNum", ""), (String) SPUtil.get(this, "loginName", ""), type)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<StaffInfoBean>rxSchedulerHelper())
                .subscribe(new Observer<StaffInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                    }

                    @Override
                    public void onNext(StaffInfoBean entity) {
                        if (entity.getCode() == 1 && entity.getData() != null) {
                            SalaryHomeActivity.start(mContext, type);
                        } else {
                            String msg = "您好，您的打卡权限还未开通，暂时无法访问";
                            if (!TextUtils.isEmpty(entity.getMsg())) {
                                msg = entity.getMsg();
                            }
                            ToastUtils.showShort(msg);
                        }
                    }
                });
    }

    /**
     * Force update becomes flag 1 or 0. MD5 checking and automatic background download are off and
     * a notification is shown. All listeners are added before checkUpdate, so they receive events
     * from this check; download events are only logged.
     */
    private void update(UpdateAppBean.DataBean listModel) {
        DownloadInfo downloadInfo = new DownloadInfo()
                .setApkUrl(listModel.getLink())
                .setProdVersionCode(Integer.parseInt(listModel.getVersionCode()))
                .setProdVersionName(listModel.getVersionName())
                .setForceUpdateFlag(listModel.isForceUpdate() ? 1 : 0)
                .setUpdateLog(listModel.getDescription());
        AppUpdateUtils.getInstance().getUpdateConfig().setUiThemeType(302);
        AppUpdateUtils.getInstance().getUpdateConfig().setNeedFileMD5Check(false);
        AppUpdateUtils.getInstance().getUpdateConfig().setDataSourceType(10);
        AppUpdateUtils.getInstance().getUpdateConfig().setAutoDownloadBackground(false);
        AppUpdateUtils.getInstance().getUpdateConfig().setShowNotification(true);
        AppUpdateUtils.getInstance()
                .addAppUpdateInfoListener(new AppUpdateInfoListener() {
                    @Override
                    public void isLatestVersion(boolean isLatest) {
                        // 检测更新结果 isLatest = true 为最新版本
                        KLog.a("isLatest:" + isLatest);
                    }
                })
                .addAppDownloadListener(new AppDownloadListener() {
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
                    public void downloadStart() {
                        KLog.a("start");
                    }

                    @Override
                    public void pause() {

                    }

                    @Override
                    public void reDownload() {

                    }
                })
                .addMd5CheckListener(new MD5CheckListener() {
                    @Override
                    public void fileMd5CheckFail(String originMD5, String localMD5) {
                        Toast.makeText(mContext, "检验失败 ---> originMD5：" + originMD5 + "  localMD5：" + localMD5, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void fileMd5CheckSuccess() {
                        Toast.makeText(mContext, "文件MD5校验成功", Toast.LENGTH_SHORT).show();
                    }
                })
                .checkUpdate(downloadInfo);
    }

    /**
     * Fetches chat credentials from the server and logs in with type 1. Errors and non-1 codes are
     * only logged and do not schedule a retry here.
     */
    private void getWYYAccount() {
        RetrofitManager.getInstance().getDefaultReq()
                .getWYUser()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<WYUserBean>rxSchedulerHelper())
                .subscribe(new Observer<WYUserBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                    }

                    @Override
                    public void onNext(WYUserBean entity) {
                        if (entity != null) {
                            if (entity.getCode() == 1 && entity.getData() != null) {
                                doLogin(entity.getData().getAccid(), entity.getData().getToken(), 1);
                            }
                        }
                    }
                });
    }

    /**
     * On success, the account is cached, LoginInfo saved, the profile synced and notifications
     * configured. The unread total then becomes the notification counter, and any pending
     * message-tab request is fulfilled. On failure, a single retry through setCChatData is
     * scheduled 40 s later unless a retry has already fired.
     */
    public void doLogin(final String account, final String token, final int type) {
        final LoginInfo loginInfo = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                KLog.a("login success-param=" + param.getAccount());
                DemoCache.setAccount(account);
                saveLoginInfo(loginInfo);
                setUserData(account);
                initNotificationConfig();
                int totalUnreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                KLog.a("unreadNum=" + totalUnreadCount);
                BaseApplication.notification = totalUnreadCount;
                mLottieMsgTab.showMsgView(BaseApplication.notification == 0 && BaseApplication.message == 0);
                jumpMsg();
            }

            @Override
            public void onFailed(int code) {
                if (code == 302) {
                    KLog.a("账号密码错误");
                }
                // isChat is still false before the first retry fires, so only the first failure
                // schedules MSG_FLAG1.
                if (!isChat) {
                    mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG1, code), 40 * 1000);
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        };

        // An exception thrown while starting the login is printed and swallowed; the callback then
        // never runs, so no retry is scheduled.
        try {
            NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jumpMsg() {
        KLog.a("lastTabId=" + lastTabId);
        KLog.a("requestCode" + requestCode);
        // requestCode is reset before the tab switch, so a pending request is used only once.
        if (requestCode == 3) {
            requestCode = -1;
            displayFragment(TAG_MESSAGE);
        }
    }

    /**
     * Reads the chat service's copy of the profile and uses "" for any missing field or a missing
     * profile. Any difference from upLoadUser triggers one upload of all five fields. Gender is
     * compared as strings, so chat gender "1" matches an uploaded Integer 1.
     */
    private void setUserData(String account) {
        KLog.a("setUserData-------------");
        String name = "", avatar = "", genderEnum = "", mobile = "", birthday = "";
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        if (nimUserInfo != null) {
            name = nimUserInfo.getName() == null ? "" : nimUserInfo.getName();
            avatar = nimUserInfo.getAvatar() == null ? "" : nimUserInfo.getAvatar();
            genderEnum = String.valueOf(nimUserInfo.getGenderEnum().getValue());
            mobile = nimUserInfo.getMobile() == null ? "" : nimUserInfo.getMobile();
            birthday = nimUserInfo.getBirthday() == null ? "" : nimUserInfo.getBirthday();
            KLog.a("name=" + name + ",avatar" + avatar + ",genderEnum" + genderEnum + ",mobile" + mobile + ",birthday" + birthday);
        }
        if (upLoadUser != null) {
            if (!name.equals(upLoadUser.get(UserInfoFieldEnum.Name))
                    || !avatar.equals(upLoadUser.get(UserInfoFieldEnum.AVATAR))
                    || !genderEnum.equals(String.valueOf(upLoadUser.get(UserInfoFieldEnum.GENDER)))
                    || !mobile.equals(upLoadUser.get(UserInfoFieldEnum.MOBILE))
                    || !birthday.equals(upLoadUser.get(UserInfoFieldEnum.BIRTHDAY))) {
                KLog.a("Custom-" + new Gson().toJson(upLoadUser));
                NIMClient.getService(UserService.class).updateUserInfo(upLoadUser).setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        KLog.a("code=" + code);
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

    private void saveLoginInfo(final LoginInfo loginInfo) {
        // The saved LoginInfo is what setCChatData reuses for a type-2 login on later starts.
        Preferences.saveLoginInfo(loginInfo);
    }

    /**
     * The notification toggle follows the stored preference. When no status-bar config is stored,
     * the DemoCache default is used and saved. The entrance is set to this activity, so tapping a
     * chat notification opens it, where jumpType checks for the notification extra.
     */
    private void initNotificationConfig() {
        // 通知开关
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        statusBarNotificationConfig.notificationEntrance = MainActivity.class;
        KLog.a("notificationEntrance1=" + statusBarNotificationConfig.notificationEntrance);
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

}
