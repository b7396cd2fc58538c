package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

/**
 * Stand-in for the NetEase IM SDK's AuthService (not served). Any non-empty account and token log
 * in (the account becomes the current one, NimUIKit.getAccount()); an empty one fails with 302.
 */
public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
