/*
 * Runs the launch flow: a one-time protocol consent dialog, then a one-time install-permission
 * dialog, then SDK setup and a two-second timer that picks the next screen. Control passes
 * showProtocolDialog → toNext → startLottle, and both permission callbacks also call startLottle.
 * During onCreate, a deep link's URI port is stored in type. The timer callback reads type later
 * to choose the starting tab of the user or enterprise main screen. Flags kept through SPUtil stop
 * each dialog from showing again once it has been confirmed.
 */
package com.velmelia.velmelia;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.mob.MobSDK;
import com.syvevex.baselibrary.utils.AppManager;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.InitUtils;
import com.velmelia.velmelia.widget.dialog.PermissionRequestDialog;
import com.velmelia.velmelia.widget.dialog.ProtocolDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashV2Activity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Preference key that onPermissionsDenied sets to true; nothing in this class reads it back.
     */
    private static final String DENIED_KEY = "DeniedKey";
    /**
     * Handle for the navigation timer. onDestroy disposes it, so a pending timer cannot open a
     * screen or call finish after this activity is gone.
     */
    protected Disposable mDisposable;
    /**
     * Tab selector read inside the timer callback. It defaults to 1, and getIntenFilter replaces
     * it with a positive URI port.
     */
    private int type = 1;

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * BaseActivity.onCreate calls this override instead of its own version, so these full-screen
     * settings apply and the isImmersionBarEnabled check is not consulted.
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(false, 0.2f)
                .navigationBarColor(R.color.grayF7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the app task already holds activities and the launcher icon started this again, the
        // activity closes so the existing task shows instead of a second launch flow.
        if (!this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;// finish(),如果此时底下还有语句会接着执行，所以return
            }
        }
        AppManager.getInstance().addActivity(this);
        // The dialog chain may reach startLottle synchronously here, before getIntenFilter runs.
        // That still works because type is read only when the two-second timer fires.
        showProtocolDialog();
        // Resets this flag to false on every launch; this class never reads it.
        SPUtil.put(getApplicationContext(), "SP_DIALOG", "dialog", false);
        getIntenFilter();
    }

    /**
     * 获取传递过来的数据
     */
    private void getIntenFilter() {
        Intent intent = getIntent();
        String action = intent.getAction();
        KLog.e("action: " + action);
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                KLog.i("uri: " + uri);
                KLog.i("scheme: " + uri.getScheme());
                KLog.i("host: " + uri.getHost());
                int newPort = uri.getPort();
                KLog.i("port: " + newPort);
                KLog.i("path: " + uri.getPath());
                KLog.i("query: " + uri.getQuery());
                KLog.i("type: " + uri.getQueryParameter("type"));
                // The URI port becomes the tab selector, not the logged type query parameter.
                // Uri.getPort returns -1 when there is no port, and the check below turns that
                // into 1; a link with port 3 gives type 3.
                type = newPort;
                if (type <= 0) {
                    type = 1;
                }
                KLog.i("type: " + type);
            }
        }
    }

    /**
     * 跳转
     */
    private void startLottle() {
        new InitUtils(getApplicationContext()).init();
        new InitUtils(getApplicationContext()).initNIMClientSdk();

        // Only a user who is not logged in gets the one-key login SDK initialised and a phone
        // number prefetched.
        if (!AppUtils.isLogin(getApplicationContext())) {
            loginMethod();//初始化登录的
        }

        // A missing or false guide flag sends the user to GuideV2Activity instead of any main
        // screen.
        boolean guide = (Boolean) SPUtil.get(this, "spreadNew", "guide", false);
        mDisposable = Observable.timer(2, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                if (!guide) {
                    GuideV2Activity.start(SplashV2Activity.this);
                } else {
                    String enterpriseType = (String) SPUtil.get(SplashV2Activity.this, "enterprise", "");
                    if(TextUtils.isEmpty(enterpriseType)) { //提示用户选择身份
                        SelectiveIdentityActivity.start(mContext);
                    } else {
                        // The stored value "c" opens the user-side MainActivity, and any other
                        // non-empty value opens the enterprise side. Tab mapping here: type 1
                        // gives 首页, 3 gives 发现, 4 keeps 消息, and any other value, such as 2 or 7,
                        // gives 我的.
                        if ("c".equals(enterpriseType)) {
                            KLog.a("type=" + type);
                            String page = "消息";
                            if (type == 1) {
                                page = "首页";
                            } else if (type == 3) {
                                page = "发现";
                            } else if (type != 4) {
                                page = "我的";
                            }
                            MainActivity.start(SplashV2Activity.this, page);
                        } else {
                            // On the enterprise side, type 1 gives 首页, 2 gives 岗位, 3 keeps 消息, and
                            // anything else gives 我的. A logged-out user goes to
                            // DefaultLoginActivity with argument 2 instead.
                            if (AppUtils.isLogin(mContext)) {
                                String page = "消息";
                                if (type == 1) {
                                    page = "首页";
                                } else if (type == 2) {
                                    page = "岗位";
                                } else if (type != 3) {
                                    page = "我的";
                                }
                                EnterpriseMainActivity.start(SplashV2Activity.this, page);
                            } else {
                                DefaultLoginActivity.start(mContext, 2);
                            }
                        }
                    }

                }
                // Each branch above starts a screen before reaching this, so the splash is always
                // removed behind it.
                finish();
            }
        });
    }

    /**
     * 闪验登录初始化
     */
    private void loginMethod() {
        // The phone-number prefetch is nested in the init callback, so it starts only after init
        // reports. It runs whatever code init returns, and both results are only logged.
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
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The super call reaches BaseActivity, which returns at once unless its requestPermission
        // stored a handler. EasyPermissions then dispatches to onPermissionsGranted or
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //easypermissions库
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        KLog.a("onPermissionsGranted");
        KLog.i("requestCode=" + requestCode);
        for (int i = 0; i < perms.size(); i++) {
            KLog.i("perms=" + perms.get(i));
        }
        startLottle();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        KLog.a("onPermissionsDenied");
        KLog.i("requestCode=" + requestCode);
        for (int i = 0; i < perms.size(); i++) {
            KLog.i("perms=" + perms.get(i));
        }
        // Granted or denied, the launch continues to startLottle; a denial only adds this flag.
        SPUtil.put(mContext, DENIED_KEY, true);
        startLottle();
    }

    @Override
    protected void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * 显示弹框
     */
    private void showProtocolDialog() {
        // Both dialogs share the SP_DIALOG1 store: dialogShow records protocol consent, and
        // dialogShowInstall in toNext records that the install-permission dialog was confirmed.
        Boolean dialogShow = (Boolean) SPUtil.get(getApplicationContext(), "SP_DIALOG1", "dialogShow", false);
        if (!dialogShow) {
            new ProtocolDialog(SplashV2Activity.this, new ProtocolDialog.DialogCallBack() {
                @Override
                public void sureCallBack() {
                    // The flag is saved before moving on, so a later launch skips this dialog even
                    // if the app closes during the next step.
                    SPUtil.put(mContext, "SP_DIALOG1", "dialogShow", true);
                    toNext();
                    MobSDK.submitPolicyGrantResult(true, null);
                }

                @Override
                public void cancelCallBack() {
                    // Declining the protocol closes the splash without any SDK setup or
                    // navigation.
                    finish();
                }
            }).showDialog();
        } else {
            toNext();
        }
    }

    /**
     * 跳转
     */
    private void toNext() {
        Boolean dialogShow = (Boolean) SPUtil.get(getApplicationContext(), "SP_DIALOG1", "dialogShowInstall", false);
        if (!dialogShow) { //授权
            // On a first run, the launch waits on the splash until this callback fires. Saving the
            // flag first means later launches go straight to startLottle through the else branch.
            new PermissionRequestDialog(SplashV2Activity.this, () -> {
                SPUtil.put(mContext, "SP_DIALOG1", "dialogShowInstall", true);
                startLottle();
            }).showDialog(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}
            );
        } else {
            startLottle();
        }
    }
}
