/*
 * Starts the app's third-party SDKs from one Context. init() starts crash reporting first and then
 * runs onCreate(). onCreate() stores the context in DemoCache, grants the map, location and trace
 * privacy consents before starting the map SDK, then sets up one-key login, push and analytics,
 * logging, sharing and RxTool. initNIMClientSdk() is a separate public entry point: it starts the
 * messaging SDK and its UI kit, then copies the saved login account into DemoCache.
 */
package com.velmelia.velmelia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.trace.LBSTraceClient;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.mob.MobSDK;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.tool.RxTool;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.velmelia.velmelia.wangyiyun.CustomSessionHelper;
import com.velmelia.velmelia.wangyiyun.DemoCache;
import com.velmelia.velmelia.wangyiyun.NimSDKOptionConfig;
import com.velmelia.velmelia.wangyiyun.event.DemoOnlineStateContentProvider;
import com.velmelia.velmelia.wangyiyun.mixpush.DemoMixPushMessageHandler;
import com.velmelia.velmelia.wangyiyun.mixpush.DemoPushContentProvider;
import com.velmelia.velmelia.wangyiyun.preference.Preferences;
import com.tencent.bugly.crashreport.CrashReport;

public class InitUtils {
    Context context = null;
    public InitUtils(Context context) {
        this.context = context;
        mContext = context;
    }

    /**
     * Holds the same constructor argument as context; initUmeng reads this field, while the other
     * methods read context.
     */
    public Context mContext = null;

    public void init() {
        // Crash reporting starts before the try block, so an exception later in onCreate() does
        // not stop it from starting.
        CrashReport.initCrashReport(context, "aa8a1fe2cb", true);

        try {
            onCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCreate() {
        DemoCache.setContext(context);
        // 必须在使用SDK的任何功能之前调用。
        SDKInitializer.setAgreePrivacy(context, true);//百度地图
        //合规变更： 集成定位SDK前，必须调用接口同意定位协议隐私政策
        LocationClient.setAgreePrivacy(true);//百度地图
        LBSTraceClient.setAgreePrivacy(context, true);//鹰眼
        // Runs only after all three privacy consents above have been set.
        SDKInitializer.initialize(context);//百度地图
        initOneKeyLogin();//一键登录
        initJPush();//极光推送
        KLog.init(false);

        initShareSdk();

        RxTool.init(context);
    }

    //网易云信
    public void initNIMClientSdk() {
        // Sets the cache context only when it is still null, so this method works whether or not
        // init() ran first.
        if (DemoCache.getContext() == null) {
            DemoCache.setContext(context);
        }

        //初始化
        NIMClient.initSDK();

        // 注册自定义推送消息处理，这个是可选项
        NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());

        // Starts after NIMClient.initSDK(); through loginInfo() it also puts the saved account
        // into DemoCache.
        initUIKit();

        // 将消息转为通知栏消息
        NIMClient.toggleNotification(true);

        NimSDKOptionConfig.getSDKOptions(context);
    }


    /**
     * 初始化UIKit模块
     */
    private void initUIKit() {
        // 初始化
        NimUIKit.init(context, buildUIKitOptions());

        // 自定义会话初始化
        CustomSessionHelper.init();

        // 添加自定义推送文案以及选项，请开发者在各端（Android、IOS、PC、Web）消息发送时保持一致，以免出现通知不一致的情况
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());//通知消息栏功能定制

        //在线状态功能定制
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());

        //登录功能
        loginInfo();
    }

    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(context) + "/app";
        return options;
    }

    //极光推送
    private void initJPush() {
        // 同意极光隐私授权
        JCollectionAuth.setAuth(context, true);
      /*
      此处使用setDebugMode(true) 输出调试日志可以协助您更快的集成和排查问题，但投入生产环境后，
      请使用setDebugMode(false)来关闭调试日志
      */
        // 极光推送初始化
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);

        // 极光统计初始化
        JAnalyticsInterface.init(context);
        JAnalyticsInterface.setDebugMode(true);
        JAnalyticsInterface.setChannel(context, null);//设置渠道，由于机型配置原因可能出现 “Could not find application info” 异常，可以手动捕获此异常，并为此方法设置一个默认的渠道。如果不设置此参数config文件内容如果没有指定渠道，编译时PluginConfig编译工具会进行默认赋值
    }

    //一键登录
    private void initOneKeyLogin(){
        //建议debug阶段打开setDebug(true)日志，查看是否初始化成功 上线前关闭setDebug(false)
        OneKeyLoginManager.getInstance().setDebug(true);
    }

    //网易云信登录
    private LoginInfo loginInfo() {
        LoginInfo loginInfo = Preferences.getLoginInfo();
        KLog.a("getLoginInfo account:"+String.format("%s loginExt:%s", loginInfo.getAccount(), loginInfo.getLoginExt()));
        // TextUtils.isEmpty treats a null account like an empty one, so neither case changes the
        // cached account.
        if (!TextUtils.isEmpty(loginInfo.getAccount())) {
            // The account is cached in lower case, so "Alice" is stored as "alice".
            DemoCache.setAccount(loginInfo.getAccount().toLowerCase());  //将用户帐号保存到本地缓存
        }

        KLog.a("loginInfo account="+loginInfo.getAccount());
        return loginInfo;
    }


    /**
     * 构建云信SDK配置
     */
    private SDKOptions options() {
        // Builds message SDK options: attachment thumbnails are preloaded, reduced mode is off,
        // the manifest check is skipped, and the user info provider below is attached.
        SDKOptions options = new SDKOptions();
        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;
        options.reducedIM = false;

        options.checkManifestConfig = false; // 不检查manifest配置

        // Each lookup only logs the requested account and returns null for user info, the notifier
        // display name and the avatar; the notifier title is always an empty string.
        UserInfoProvider userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                KLog.a("getUserInfo="+account);
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId,
                                                           SessionTypeEnum sessionType) {
                KLog.a("getDisplayNameForMessageNotifier="+account+"-s1="+sessionId);
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String account) {
                KLog.a("getAvatarForMessageNotifier="+account);
                return null;
            }

            @Override
            public String getDisplayTitleForMessageNotifier(IMMessage message) {
                return "";
            }
        };

        // 使用我方用户资料提供者。
        options.userInfoProvider = userInfoProvider;

        return options;
    }

    private void initShareSdk() {
        MobSDK.init(context);
    }

    private void initUmeng() {
        try {
            // Reads the UMENG_CHANNEL string from this package's manifest metadata, which is
            // requested with the GET_META_DATA flag.
            mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException is only printed, and the method returns normally.
            e.printStackTrace();
        }
    }
}
