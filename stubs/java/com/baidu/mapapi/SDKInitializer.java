package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for Baidu Map SDK's SDKInitializer (not served here): nothing to initialise. */
public class SDKInitializer {

    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) {
    }
}
