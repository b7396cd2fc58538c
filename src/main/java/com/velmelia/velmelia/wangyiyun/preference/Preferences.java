/*
 * Stores the chat login in shared preferences through SPUtil under two keys. Null is written as an
 * empty string and missing keys read back as empty strings, so readers check emptiness instead of
 * null.
 */
package com.velmelia.velmelia.wangyiyun.preference;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.Utils;
import com.velmelia.velmelia.wangyiyun.DemoCache;

/**
 * 云信登录信息的本地存储（账号、token），用于下次自动登录。
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "nim_account";
    private static final String KEY_USER_TOKEN = "nim_token";

    public static void saveLoginInfo(LoginInfo loginInfo) {
        saveString(KEY_USER_ACCOUNT, loginInfo.getAccount());
        saveString(KEY_USER_TOKEN, loginInfo.getToken());
    }

    /**
     * 从不返回 null：没有保存过时账号和 token 都是 ""
     */
    public static LoginInfo getLoginInfo() {
        return new LoginInfo(getUserAccount(), getUserToken());
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    /**
     * 被踢下线或密码错误时清掉 token，账号保留
     */
    public static void clearUserToken() {
        // Writes an empty string, which NeteaseLoginManager treats as no login.
        saveString(KEY_USER_TOKEN, "");
    }

    private static void saveString(String key, String value) {
        SPUtil.put(getContext(), key, value == null ? "" : value);
    }

    private static String getString(String key) {
        return (String) SPUtil.get(getContext(), key, "");
    }

    /**
     * Package-private so UserPreferences shares the same context; falls back to Utils.getContext
     * until DemoCache.setContext has run.
     */
    static Context getContext() {
        return DemoCache.getContext() != null ? DemoCache.getContext() : Utils.getContext();
    }
}
