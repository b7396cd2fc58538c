/*
 * Holds process-wide static state for the chat SDK: the application context, the logged-in chat
 * account and the status-bar notification config, with a default config built on first read if
 * none was set.
 */
package com.velmelia.velmelia.wangyiyun;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.velmelia.velmelia.userclient.MainActivity;

/**
 * 网易云信的内存缓存：应用上下文、当前聊天账号、状态栏通知配置。
 */
public class DemoCache {

    private static Context context;

    private static String account;

    private static StatusBarNotificationConfig notificationConfig;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Keeps the application context rather than the caller's, so passing an Activity does not
        // pin it in this static field.
        DemoCache.context = context.getApplicationContext();
    }

    /**
     * 云信账号，登录成功后写入；退出登录时置为 ""
     */
    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * 默认的状态栏通知配置，未设置过时新建一份（点击通知进入 MainActivity）
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        // Lazy default; NimSDKOptionConfig replaces it each time it builds options.
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
            notificationConfig.notificationEntrance = MainActivity.class;
        }
        return notificationConfig;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        DemoCache.notificationConfig = notificationConfig;
    }
}
