package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/** Stand-in for the NetEase IM UI kit's UserInfoHelper (not served): the name shown for an account. */
public class UserInfoHelper {

    /** The account's IM name, or the account itself when it has none. */
    public static String getUserTitleName(String account, SessionTypeEnum sessionType) {
        // sessionType is ignored here; the kit's helper also handles teams, friend aliases and the
        // current account.
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
        return user == null || TextUtils.isEmpty(user.getName()) ? account : user.getName();
    }
}
