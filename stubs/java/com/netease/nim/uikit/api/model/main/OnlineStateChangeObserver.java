package com.netease.nim.uikit.api.model.main;

import java.util.Set;

/** Stand-in for the NetEase IM UI kit's OnlineStateChangeObserver (not served): accounts that logged in or out. */
public interface OnlineStateChangeObserver {
    void onlineStateChange(Set<String> accounts);
}
