package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK's UserInfo (not served). */
public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
