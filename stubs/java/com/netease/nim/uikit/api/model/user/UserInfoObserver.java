package com.netease.nim.uikit.api.model.user;

import java.util.List;

/** Stand-in for the NetEase IM UI kit's UserInfoObserver (not served): accounts whose user info changed. */
public interface UserInfoObserver {
    void onUserInfoChanged(List<String> accounts);
}
