package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/** Part of the NetEase IM SDK stand-in (not served): one account's user info. */
public class UserInfoImpl implements NimUserInfo {
    private final String account;
    String name = "";
    String avatar = "";
    String birthday = "";
    String mobile = "";
    int gender;

    UserInfoImpl(String account) {
        this.account = account;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public GenderEnum getGenderEnum() {
        return GenderEnum.typeOfValue(gender);
    }
}
