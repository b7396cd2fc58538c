/*
 * Settings screen for a signed-in or anonymous user: onCreate binds views, registers on EventBus
 * and fills the version, the image cache size and row visibility from the stored "enterprise" flag
 * ("b" or "c") and the login state. Row taps, filtered through AntiShake, open web pages or other
 * screens, or show confirm dialogs for logout, account removal and cache clearing. Logout goes to
 * the server first and, only on code 1, logOuting clears the push alias, swaps the stored tokens,
 * posts an event and finishes. The update row fetches version data, compares it with the installed
 * versionCode and hands it to AppUpdateUtils; the permission callback reuses that same stored
 * data.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.syvevex.baselibrary.engine.ActivityStack;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.FraCommUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.Utils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.utils.tool.RxFileTool;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.SelectiveIdentityActivity;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.SolutionsCompaniesActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.login.UpdatePasswordActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.UpdateAppBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.GlideCacheUtil;
import com.velmelia.velmelia.utils.JPushEventUtils;
import com.velmelia.velmelia.utils.ToastUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.UpdateAppManagerUtils;
import com.velmelia.velmelia.widget.dialog.ClosePushDialog;
import com.velmelia.velmelia.widget.dialog.CommonMsgDialog;
import com.velmelia.velmelia.widget.update.AppDownloadListener;
import com.velmelia.velmelia.widget.update.AppUpdateInfoListener;
import com.velmelia.velmelia.widget.update.AppUpdateUtils;
import com.velmelia.velmelia.widget.update.DownloadInfo;
import com.velmelia.velmelia.widget.update.MD5CheckListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscriber;

/**
 * 个人人->设置页面
 */
public class SetActivity extends BaseActivity {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRlSolutions)
    RelativeLayout mRlSolutions;
    @BindView(R.id.mRlChangePassword)
    RelativeLayout mRlChangePassword;
    @BindView(R.id.mRlRemovedAccount)
    RelativeLayout mRlRemovedAccount;
    @BindView(R.id.mRlSetAboutUs)
    RelativeLayout mRlSetAboutUs;
    @BindView(R.id.mRlSetClearCache)
    RelativeLayout mRlSetClearCache;
    @BindView(R.id.mTvSetCache)
    TextView mTvSetCache;
    @BindView(R.id.mRlToggle)
    RelativeLayout mRlToggle;
    @BindView(R.id.mRlUpdate)
    RelativeLayout mRlUpdate;
    @BindView(R.id.mRlCharter)
    RelativeLayout mRlCharter;
    @BindView(R.id.mTvSetVersion)
    TextView mTvSetVersion;
    @BindView(R.id.mTvSetLoginOut)
    TextView mTvSetLoginOut;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * Stored "enterprise" flag, read in initView during onCreate; onResume runs after onCreate, so
     * it is already set there.
     */
    private String enterpriseType;
    private int realPass;
    /**
     * Read from preferences in onResume; 0 hides the Solutions row and any other value shows it.
     */
    private int isEnterprise;
    private int enterprise;

    /**
     * Plain launcher with no extras; the screen reads everything it needs from preferences.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SetActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);

        registerEventBus();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so logOuting sees the alias state most recently written,
        // including what mAliasCallback stores on success.
        jpush_succss = (String) SPUtil.get(this, "alias", "");

        // Only for the "b" flag are the three counters re-read; for "c" or an empty flag the
        // Solutions row keeps whatever visibility it already has.
        if (!TextUtils.isEmpty(enterpriseType) && "b".equals(enterpriseType)) {
            realPass = (int) SPUtil.get(mContext, "sp_realPass", 0);
            isEnterprise = (int) SPUtil.get(mContext, "sp_isEnterprise", 0);
            enterprise = (int) SPUtil.get(mContext, "sp_Enterprise", 0);
            if (isEnterprise == 0) { //非企业客户不展示解决方案
                mRlSolutions.setVisibility(View.GONE);
            } else {
                mRlSolutions.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copy of the "alias" preference; logOuting clears the push alias only when it equals
     * "alise_success".
     */
    private String jpush_succss;

    private void initView() {
        // Created before any update check, because onRequestPermissionsResult calls it.
        updateAppManager = new UpdateAppManagerUtils(this);
        mToolBar.setLeftFinish(this);

        mTvSetVersion.setText(FraCommUtil.getVersionName(this));

        //显示图片缓存大小
        setImageMemoryCache();
        enterpriseType = (String) SPUtil.get(mContext, "enterprise", "");
        // If the flag is empty or neither "b" nor "c", neither branch runs and both rows keep
        // their layout visibility.
        if (!TextUtils.isEmpty(enterpriseType) && "b".equals(enterpriseType)) {//已选择企业
            //企服：无注销账号、无切换功能
            mRlRemovedAccount.setVisibility(View.GONE);
            mRlToggle.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(enterpriseType) && "c".equals(enterpriseType)) {//未选择企业
            mRlRemovedAccount.setVisibility(View.VISIBLE);
            mRlToggle.setVisibility(View.VISIBLE);
            // Overrides the line just before it: for "c" the remove-account row is shown only
            // while logged in.
            mRlRemovedAccount.setVisibility(AppUtils.isLogin(mContext) ? View.VISIBLE : View.GONE);
        }
        // Logout appears only for a logged-in user, whatever the flag is.
        mTvSetLoginOut.setVisibility(AppUtils.isLogin(mContext) ? View.VISIBLE : View.GONE);
    }

    /**
     * 统计图片缓存
     */
    private void setImageMemoryCache() {
        KLog.i("getCacheSize(mContext)=" + GlideCacheUtil.getInstance().getCacheSize(mContext));
        String cacheSize = GlideCacheUtil.getInstance().getCacheSize(mContext);
        // An empty cache is shown as "0.0MB" instead of "0.0Byte"; the clear-cache confirmation
        // compares against exactly "0.0MB" to skip work, so the two strings must stay in step.
        mTvSetCache.setText(cacheSize.equals("0.0Byte") ? "0.0MB" : cacheSize);
    }

    @OnClick({
            R.id.mRlAgree,
            R.id.mRlChangePassword,
            R.id.mRlRemovedAccount,
            R.id.mRlCharter,
            R.id.mRlSetAboutUs,
            R.id.mRlSetClearCache,
            R.id.mRlRecommend,
            R.id.mRlToggle,
            R.id.mRlUpdate,
            R.id.mRlSolutions,
            R.id.mTvSetLoginOut,
    })
    public void onViewClicked(View view) {
        // When AntiShake.check returns true for this view id, the tap is dropped before any dialog
        // or screen opens.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mRlAgree: //个人用户隐私政策和服务协议
                AgentWebActivity.start(mContext, "https://app.privacy-host.example/privacy/",1);
                break;
            case R.id.mRlChangePassword:
                UpdatePasswordActivity.start(mContext);
                break;
            case R.id.mRlRemovedAccount: {  //注销账号
                // Confirming here runs the same logout request as the logout button; no separate
                // removal call is made in this class.
                CommonMsgDialog dialog = new CommonMsgDialog(this, "确定注销账号?\n在15个工作日内会进行处理，在此期间内，你可以正常登录账号");
                dialog.show();
                dialog.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        logout();
                    }

                    @Override
                    public void onDisMiss() {
                    }
                });
            }
            break;
            case R.id.mRlCharter:
                CharterActivity.start(mContext);
                break;
            case R.id.mRlSetAboutUs: //关于我们
                AgentWebActivity.start(mContext, "https://app.company-site.example/aboutus",1);
                break;
            case R.id.mRlSetClearCache: {
                CommonMsgDialog dialog = new CommonMsgDialog(this, "确定清除本地缓存？");
                dialog.show();
                dialog.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Clearing runs only when the label is not already "0.0MB": it wipes
                        // Glide's disk cache and the app's internal cache, then resets the label
                        // without measuring again.
                        if (!mTvSetCache.getText().toString().equals("0.0MB")) {
                            GlideCacheUtil.getInstance().clearImageDiskCache(mContext);
                            RxFileTool.cleanInternalCache(mContext);

                            mTvSetCache.setText("0.0MB");
                            ToastUtils.initToast(SetActivity.this, "清除缓存成功！");
                        }
                    }

                    @Override
                    public void onDisMiss() {

                    }
                });
            }
            break;
            case R.id.mRlRecommend:
                ClosePushDialog closeDialog = new ClosePushDialog(this);
                closeDialog.showDialog();
                break;
            case R.id.mRlSolutions://解决方案
                SolutionsCompaniesActivity.start(mContext);
                break;
            case R.id.mRlToggle://切换身份
                // Passes 1 to the identity screen, unlike logOuting, which starts it without that
                // argument.
                SelectiveIdentityActivity.start(mContext, 1);
                break;
            case R.id.mRlUpdate:
                updateAppVersion();
                break;
            case R.id.mTvSetLoginOut: {
                CommonMsgDialog dialog = new CommonMsgDialog(this, "确定退出登录?");
                dialog.show();
                dialog.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        logout();
                    }

                    @Override
                    public void onDisMiss() {
                    }
                });
            }
            break;
        }
    }

    /**
     * 注销
     */
    private void logout() {
        // Loading is hidden again in onCompleted or onError, whichever ends the stream; the null
        // checks cover callbacks that arrive after the views are gone.
        mErrorPageView.showLoading();
        RetrofitManager
                .getInstance()
                .getDefaultReq()
                .loginOut()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {

                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null)
                            mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        if (mErrorPageView != null)
                            mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onNext(BaseBean<String> userBean) {
                        // A null body does nothing; code 1 means success, and any other code only
                        // shows the server message when it is non-empty.
                        if (null != userBean) {
                            if (userBean.getCode() == 1) {
                                logOuting();
                            } else {
                                if (!TextUtils.isEmpty(userBean.getMsg())) {
                                    com.syvevex.baselibrary.utils.ToastUtils.showShort(userBean.getMsg());
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Runs only after a successful logout response; ends by finishing this screen.
     */
    private void logOuting() {
        //登出后修改登入方式
        JPushEventUtils.setJPushEvent(mContext, new LoginEvent().setLoginMethod("unLogin").setLoginSuccess(true));
        // Starts a new one-key login SDK init and phone prefetch so the next login screen can use
        // it; results are only logged.
        loginMethod();

        // The flag and both tokens are read before AppUtils.loginOut, so their values are captured
        // before that call and can be written back below.
        String s = (String) SPUtil.get(mContext, "enterprise", "");
        String cToken=AppUtils.getCToken(mContext);
        String bToken=AppUtils.getBToken(mContext);
        // The alias is cleared asynchronously through mHandler; this method does not wait for the
        // result.
        if ("alise_success".equals(jpush_succss)) {
            setAlias("");
        }
        AppUtils.loginOut(this);
        // For "b" the client token is saved back under "logintoken", every activity is closed and
        // identity selection opens; for any other value the business token goes under
        // "b_logintoken" and the flag becomes "c".
        if ("b".equals(s)) {
            SPUtil.put(Utils.getContext(),"logintoken",cToken);
            ActivityStack.getInstance().finishAllActivity();
            SelectiveIdentityActivity.start(mContext);
        } else {
            SPUtil.put(Utils.getContext(),"b_logintoken",bToken);
            SPUtil.put(Utils.getContext(), "enterprise", "c");
        }
        // Tells EventBus listeners which screen logged out; 0 is the control value they receive.
        EventBus.getDefault().post(new NetUtils.MessageEvent(SetActivity.class.getSimpleName(),0));
        finish();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(NetUtils.MessageEvent messageEvent) {
        KLog.a("MessageEvent=" + messageEvent.ctrl);
    }

    private void loginMethod() {
        // The phone prefetch is requested inside the init callback, so it starts only after init
        // reports a status, whatever code that status has.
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
     * Built with the no-argument constructor, so it runs on the thread that creates the activity;
     * it serves both the first alias request and the delayed retry.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Sets only the alias; tags are passed as null.
                    JPushInterface.setAliasAndTags(SetActivity.this,
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;
                default:
            }
        }
    };
    private static final int MSG_SET_ALIAS = 1001;
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 records "alise_exit" so the next resume will not clear the alias again; 6002
            // re-posts the same alias after 1000 * 60 = 60000 ms; every other code is ignored.
            switch (code) {
                case 0:
                    // Falls back to the application context in case the callback arrives when
                    // mContext is null.
                    SPUtil.put((mContext == null) ? Utils.getContext() : mContext, "alias", "alise_exit");
                    break;
                case 6002:
                    //超时，60秒后重试
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
            }
        }
    };

    private void setAlias(String alias) {
        // Goes through mHandler so that the first attempt and the timeout retry share one code
        // path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerEventBus in onCreate; the isRegistered check keeps unregister from
        // running for a subscriber that was never added.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private UpdateAppManagerUtils updateAppManager;

    private void updateAppVersion() {
        RetrofitManager
                .getInstance()
                .getDefaultReq()
                .updateVersion()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<UpdateAppBean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                    }

                    @Override
                    public void onNext(UpdateAppBean updateAppBean) {
                        if (null != updateAppBean) {
                            if (updateAppBean.getCode() == 1) {
                                // Saved in a field so onRequestPermissionsResult can hand the same
                                // data to checkUpdateInfo later.
                                data = updateAppBean.getData();
                                if (data != null) {
                                    // The server's versionCode string is parsed as an int; for
                                    // example "35" against an installed 34 leads to update(),
                                    // while 34 or lower shows the up-to-date toast.
                                    if (Integer.parseInt(data.getVersionCode()) > FraCommUtil.getVersionCode(SetActivity.this)) {
                                        update(data);
                                    } else {
                                        com.syvevex.baselibrary.utils.ToastUtils.showShort("已是最新版本");
                                    }
                                }
                            } else {
                                // A non-1 code only logs the message, with no toast, unlike the
                                // logout path.
                                KLog.i(updateAppBean.getMsg());
                            }
                        }

                    }
                });
    }

    private UpdateAppBean.DataBean data;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; an empty result array, as when the request is cancelled,
        // does nothing.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the data from the most recent updateAppVersion response.
                    updateAppManager.checkUpdateInfo(data);
                } else {
                    com.syvevex.baselibrary.utils.ToastUtils.showShort("获取权限失败，无法继续更新");
                }
            }
        }
    }

    private void update(UpdateAppBean.DataBean listModel){

        // The forced flag becomes 1 and a normal update becomes 0; the versionCode string is
        // parsed again, as in the version comparison.
        DownloadInfo downloadInfo = new DownloadInfo()
                .setApkUrl(listModel.getLink())
                .setProdVersionCode(Integer.parseInt(listModel.getVersionCode()))
                .setProdVersionName(listModel.getVersionName())
                .setForceUpdateFlag(listModel.isForceUpdate() ? 1 : 0)//强制升级传1 非强制传0
                .setUpdateLog(listModel.getDescription());
        //UI界面配置
        AppUpdateUtils.getInstance().getUpdateConfig().setUiThemeType(302);
        //是否需要校验文件的MD5值
        AppUpdateUtils.getInstance().getUpdateConfig().setNeedFileMD5Check(false);
        //数据来源设置
        AppUpdateUtils.getInstance().getUpdateConfig().setDataSourceType(10);
        //后台下载
        AppUpdateUtils.getInstance().getUpdateConfig().setAutoDownloadBackground(false);
        //是否显示下载通知
        AppUpdateUtils.getInstance().getUpdateConfig().setShowNotification(true);
        //设置回调
        AppUpdateUtils.getInstance().
                addAppUpdateInfoListener(new AppUpdateInfoListener() {
                    // Listeners are added on every update() call; the download callbacks only log
                    // progress, the path or failures.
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
            public void downloadStart() {
                KLog.a("start");
            }

            @Override
            public void reDownload() {

            }

            @Override
            public void pause() {

            }
        }).addMd5CheckListener(new MD5CheckListener() {
            @Override
            public void fileMd5CheckFail(String originMD5, String localMD5) {

                // Shows both hashes in the toast so a mismatch can be read from the screen.
                Toast.makeText(mContext,"检验失败 ---> originMD5：" + originMD5 + "  localMD5：" + localMD5,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fileMd5CheckSuccess() {
                Toast.makeText(mContext,"文件MD5校验成功",Toast.LENGTH_SHORT).show();
            }
        }).checkUpdate(downloadInfo);
    }
}
