package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK's UserService (not served): user info kept per account. An
 * account exists once it has logged in or been written to; unknown accounts give null.
 */
public interface UserService {
    NimUserInfo getUserInfo(String account);

    /** Updates the current account (200); 408 when nobody is logged in. */
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);
}
