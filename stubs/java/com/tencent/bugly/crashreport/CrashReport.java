package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Tencent Bugly's CrashReport. The real SDK uploads crash reports to Bugly's servers,
 * which can't be reached from here, and nothing may leave the machine, so crash reporting is off:
 * initCrashReport accepts the app's settings and does nothing else.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
