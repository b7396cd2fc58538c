/*
 * Builds the NIM SDK options: a cache directory, thumbnail preloading, reducedIM off and no
 * manifest check. As a side effect it replaces DemoCache's notification config.
 */
package com.velmelia.velmelia.wangyiyun;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.velmelia.velmelia.userclient.MainActivity;

import java.io.File;

/**
 * 网易云信 SDK 配置
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        // 状态栏通知：点击进入 MainActivity（消息 tab）
        initStatusBarNotificationConfig();
        // 图片/音频/日志等缓存目录
        options.appCacheDir = getAppCacheDir(context);
        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;
        options.reducedIM = false;
        // 不检查 manifest 配置
        options.checkManifestConfig = false;
        return options;
    }

    /**
     * 外部缓存目录下的 nim 文件夹，取不到外部存储时用内部缓存目录
     */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // For example, an external cache dir of /x/cache gives /x/cache/nim.
        return dir.getAbsolutePath() + "/nim";
    }

    /**
     * Runs on every getSDKOptions call, so a config set earlier through DemoCache is replaced by a
     * fresh one entering MainActivity.
     */
    private static void initStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class;
        DemoCache.setNotificationConfig(config);
    }
}
