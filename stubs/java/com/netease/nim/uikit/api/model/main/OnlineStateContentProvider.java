package com.netease.nim.uikit.api.model.main;

/** Stand-in for the NetEase IM UI kit's OnlineStateContentProvider (not served): the app's online-state text. */
public interface OnlineStateContentProvider {
    String getDetailDisplay(String account);
}
