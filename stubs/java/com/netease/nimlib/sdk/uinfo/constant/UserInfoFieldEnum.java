package com.netease.nimlib.sdk.uinfo.constant;

/** Stand-in for the NetEase IM SDK's UserInfoFieldEnum (not served): the fields updateUserInfo takes. */
public enum UserInfoFieldEnum {
    /**
     * The SDK's enum also has SIGNATURE, EMAIL and EXTEND; this stub omits them.
     */
    Name,
    AVATAR,
    GENDER,
    MOBILE,
    BIRTHDAY
}
