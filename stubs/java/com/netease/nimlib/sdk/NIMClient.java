package com.netease.nimlib.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.standin.NimStandIn;

/**
 * Stand-in for the NetEase IM SDK's NIMClient (not served): the entry point. Services come from
 * the in-memory stand-in (NimStandIn); nothing leaves the machine, and no status-bar notification
 * is posted (the switches are only kept).
 */
public class NIMClient {

    /** A non-empty LoginInfo logs that account in straight away. */
    public static void config(Context context, LoginInfo info, SDKOptions options) {
        NimStandIn.config(context, options);
        if (info != null && !TextUtils.isEmpty(info.getAccount())) {
            getService(AuthService.class).login(info);
        }
    }

    /** The stand-in needs no start-up work. */
    public static void initSDK() {
    }

    public static <T> T getService(Class<T> clazz) {
        return NimStandIn.getService(clazz);
    }

    public static void toggleNotification(boolean on) {
        NimStandIn.setNotification(on, null);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        NimStandIn.setNotification(NimStandIn.isNotificationToggle(), config);
    }
}
