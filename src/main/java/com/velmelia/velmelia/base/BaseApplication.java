/*
 * Sets up process-wide services in a fixed order. attachBaseContext installs MultiDex and stops
 * the finalizer watchdog thread through reflection. onCreate then reads install-referrer data from
 * an app-market content provider, clears saved tracking flags and records the screen size. Outside
 * the LeakCanary analyzer process it also sets up utilities, logging, the WebView data directory,
 * the IM SDK and the update checker. Static fields such as the screen size, entity name and resume
 * bean hold shared state; getTag hands out increasing ids, and the memory callbacks trim Glide's
 * cache.
 */
package com.velmelia.velmelia.base;

import android.content.ComponentCallbacks2;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.syvevex.baselibrary.app.FraApplication;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.Utils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.activity.attendance.bdutil.CommonUtil;
import com.velmelia.velmelia.userclient.entity.ResumeBean;
import com.velmelia.velmelia.widget.update.AppUpdateUtils;
import com.velmelia.velmelia.widget.update.UpdateConfig;
import com.velmelia.velmelia.widget.update.UpdateModel;
import com.squareup.leakcanary.LeakCanary;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseApplication extends FraApplication {

    /**
     * 华为应用市场渠道信息
     */
    private static final String TEST_PACKAGE_NAME = "com.velmelia.velmelia";
    /**
     * Content URI that getReferrer queries, passing this app's package name as the selection
     * argument.
     */
    private static final String REFERRER_PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    /**
     * Column positions in the provider's result row read by getReferrer: 1 is the click-download
     * time, 2 the install time and 5 the referrer string; they are read by position, not by column
     * name.
     */
    private static final int INDEX_CLICK_DOWNLOAD = 1;
    private static final int INDEX_INSTALL_TIME = 2;
    private static final int INDEX_REFERRER_EX = 5;

    public static int position;
    public static int message;
    public static int notification;
    /**
     * Backs getTag; it starts at 0, so the first tag handed out is 1.
     */
    private AtomicInteger mSequenceGenerator = new AtomicInteger();

    /**
     * Empty until initBaiduYY assigns it from CommonUtil.getEntityName during onCreate.
     */
    public static String entityName = "";
    public Context mContext = null;
    /**
     * Opened as the private "track_conf" file in initBaiduYY; it is null before that, so
     * clearTraceStatus can only run after it is assigned.
     */
    public SharedPreferences trackConf = null;

    /**
     * Display size in pixels, captured once in getScreenSize during onCreate in whatever
     * orientation the device had then; both are 0 before that.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static ResumeBean.DataBean getResumeDataBean() {
        return ResumeDataBean;
    }

    public static void setResumeDataBean(ResumeBean.DataBean resumeDataBean) {
        ResumeDataBean = resumeDataBean;
    }

    /**
     * Process-wide holder for the current resume data, shared through the static getter and
     * setter; it is null until setResumeDataBean is called and does not survive the process.
     */
    private static ResumeBean.DataBean ResumeDataBean;


    public long serviceId = 225810;
    public boolean isRegisterReceiver = false;
    /**
     * Both start false in every new process, matching the stored flags that clearTraceStatus
     * removes at startup.
     */
    public boolean isTraceStarted = false;
    public boolean isGatherStarted = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Any failure while reading the referrer, such as an empty cursor, is caught here and only
        // logged, so startup continues.
        try {
            getReferrer();
        } catch (Throwable e) {
            Log.e("init error", "error");
        }

        // Runs before the LeakCanary check, so the entity name, preferences and screen size are
        // set even in the analyzer process.
        initBaiduYY();

        // LeakCanary does its heap analysis in a separate process; returning here keeps that
        // process from initializing the rest of the app's SDKs.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        Utils.init(this);
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().tag("WTA").build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        // From API 28 a process may give WebView its own data directory suffix, and this must
        // happen before any WebView is created in the process.
        if (Build.VERSION.SDK_INT >= 28) {
            WebView.setDataDirectorySuffix("renrenviewpin");
        }

        initWYYX();
        initUpdate();
    }

    /**
     * Builds the update configuration in one fluent chain and passes it to AppUpdateUtils.init.
     * Request headers and params are null, background download and the MD5 check are off, and an
     * UpdateModel instance is supplied as the model class.
     */
    private void initUpdate() {
        //更新配置
        UpdateConfig config = new UpdateConfig()
                //是否支持显示debug日志，正式上线需要关闭
                .setDebug(true)
                //service交互的基地址
                .setBaseUrl("https://app.update.example/v1/api/version/info")
                //网络请求方式
                .setMethodType(20)
                //后台返回的数据源类型
                .setDataSourceType(11)
                //是否开启通知提示
                .setShowNotification(true)
                //小图标
                .setNotificationIconRes(R.mipmap.icon_logo)
                //UI显示
                .setUiThemeType(300)
                //网络请求头
                .setRequestHeaders(null)
                //网络请求参数
                .setRequestParams(null)
                //是否支持后台自动下载apk
                .setAutoDownloadBackground(false)
                //是否在下载新版本前验证本地安装包的md5
                .setNeedFileMD5Check(false)
                .setModelClass(new UpdateModel());
        //初始化更新sdk
        AppUpdateUtils.init(this, config);
    }

    /**
     * Assigns mContext and entityName, opens the preferences, then measures the screen and clears
     * stale flags; clearTraceStatus depends on trackConf being opened first.
     */
    private void initBaiduYY() {
        // 定义好实体名称
        mContext = getApplicationContext();

        entityName = CommonUtil.getEntityName();

        // 用于保存轨迹服务状态
        trackConf = getSharedPreferences("track_conf", Context.MODE_PRIVATE);
        //获取屏幕宽高
        getScreenSize();
        // 清理鹰眼缓存
        clearTraceStatus();
    }

    // 获取屏幕的大小
    private void getScreenSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }
    /**
     * 清理鹰眼缓存SharedPrecrence
     */
    private void clearTraceStatus() {
        // An editor is opened only when at least one flag exists; apply writes asynchronously, so
        // the removal may not be on disk when this returns.
        if (trackConf.contains("is_trace_started") || trackConf.contains("is_gather_started")) {
            SharedPreferences.Editor editor = trackConf.edit();
            editor.remove("is_trace_started");
            editor.remove("is_gather_started");
            editor.apply();
        }
    }
    /**
     * Returns a new id on each call, unique across threads through the atomic increment: 1, 2, 3
     * and so on; past Integer.MAX_VALUE it wraps to negative values.
     */
    public int getTag() {
        return mSequenceGenerator.incrementAndGet();
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // At TRIM_MEMORY_UI_HIDDEN Glide's memory cache is emptied outright; at every level,
        // including that one, Glide then also trims by the level.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) Glide.get(this).clearMemory();
        Glide.get(this).trimMemory(level);
    }

    /**
     * 清空内存方法
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();//清理内存缓存   可以在UI主线程中进行
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached first, because MultiDex.install works through it;
        // running here, before onCreate, lets classes in secondary dex files load when the SDKs
        // start.
        super.attachBaseContext(base);
        // 分包
        MultiDex.install(this);
        fixEOppoAssetManager();
    }

    // 通过反射停止 FinalizerWatchdogDaemon
    private void fixEOppoAssetManager() {
        try {
            // Loads the nested daemon class by name, takes the stop method from its superclass and
            // the static INSTANCE field, and invokes stop on that instance; a missing class or
            // member, or an access error, lands in the catch and only prints a stack trace.
            Class<?> claz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = claz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = claz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            method.invoke(field.get(null));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 从华为应用市场读取本应用的渠道信息
     *
     * @return referrer，查询结果为空时返回空字符串
     */
    private String getReferrer() {
        // The package name is the only selection argument, with no projection, selection or sort
        // order, so the provider decides which columns come back.
        String[] packageNames = new String[]{TEST_PACKAGE_NAME};
        ContentResolver resolver = getContentResolver();
        Uri uri = Uri.parse(REFERRER_PROVIDER_URI);
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, packageNames, null);
            if (cursor != null) {
                // The result of moveToFirst is not checked; on an empty cursor the getString calls
                // throw, the finally block still closes the cursor, and the exception reaches the
                // catch in onCreate.
                cursor.moveToFirst();
                KLog.a("packageName=" + Arrays.toString(packageNames));
                KLog.a("clickTime=" + cursor.getString(INDEX_CLICK_DOWNLOAD));//clickTime-->点击下载的时间
                KLog.a("installTime=" + cursor.getString(INDEX_INSTALL_TIME));//installTime-->实际安装时间
                KLog.a("referrer=" + cursor.getString(INDEX_REFERRER_EX));
                return cursor.getString(INDEX_REFERRER_EX);
            } else {
                // query returns null when no matching provider is available, and that case yields
                // an empty string.
                KLog.a("referrer is null");
                return "";
            }
        } finally {
            // Runs on both return paths and on exceptions, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * ---------------网易云信IM---------------------
     */

    private void initWYYX() {
        // Configures the IM SDK from onCreate, after the LeakCanary check, using the options built
        // below.
        NIMClient.config(this, null, options());
    }

    private SDKOptions options() {
        // A fresh SDKOptions is built on every call, with only these three fields changed from
        // their defaults.
        SDKOptions options = new SDKOptions();
        options.preloadAttach = true; // 附件预加载
        options.reducedIM = false;
        options.checkManifestConfig = false; // 是否检查manifest配置
        return options;
    }
}
