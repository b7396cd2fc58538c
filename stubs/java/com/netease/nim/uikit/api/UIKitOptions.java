package com.netease.nim.uikit.api;

/** Stand-in for the NetEase IM UI kit's UIKitOptions (not served): the one option the app sets. */
public class UIKitOptions {
    /** 图片/音频/日志等缓存目录 */
    public String appCacheDir;
}
