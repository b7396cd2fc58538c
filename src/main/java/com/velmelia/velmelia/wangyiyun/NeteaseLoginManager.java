/*
 * Prepares the chat SDK before a chat opens. It initializes the SDK when UIKit has no context yet
 * and reads the saved account and token. If both are present, it records the account in DemoCache
 * and starts an asynchronous login.
 */
package com.velmelia.velmelia.wangyiyun;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.velmelia.velmelia.utils.InitUtils;
import com.velmelia.velmelia.wangyiyun.preference.Preferences;

/**
 * 进入聊天前确保云信可用：SDK 未初始化时先初始化，再用本地保存的账号登录。
 */
public class NeteaseLoginManager {

    /**
     * @return 已发起登录返回 true；本地没有云信账号时返回 false（并提示）
     */
    public static boolean initIMConfig(Context context) {
        // A null UIKit context is taken to mean the SDK has not been initialized in this process.
        if (NimUIKit.getContext() == null) {
            new InitUtils(context.getApplicationContext()).initNIMClientSdk();
        }
        final LoginInfo loginInfo = Preferences.getLoginInfo();
        // Preferences returns empty strings rather than null, so isEmpty covers both a never-saved
        // login and a cleared token.
        if (TextUtils.isEmpty(loginInfo.getAccount()) || TextUtils.isEmpty(loginInfo.getToken())) {
            KLog.a("云信账号为空");
            ToastUtils.showShort("聊天服务连接中,请稍后重试~");
            return false;
        }
        // Set before the login result is known, so the account stays cached even if login fails;
        // the callbacks below only log.
        DemoCache.setAccount(loginInfo.getAccount());
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                KLog.a("login success=" + param.getAccount());
            }

            @Override
            public void onFailed(int code) {
                KLog.a("login failed code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                KLog.a("login exception=" + exception);
            }
        });
        return true;
    }
}
