package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

/** Stand-in for the NetEase IM SDK's NimUserInfo (not served): unset text fields read "". */
public interface NimUserInfo extends UserInfo {
    String getBirthday();

    String getMobile();

    GenderEnum getGenderEnum();
}
