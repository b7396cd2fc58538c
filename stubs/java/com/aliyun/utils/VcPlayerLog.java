package com.aliyun.utils;

import android.util.Log;

/**
 * Stand-in for the Aliyun player SDK's VcPlayerLog (not served): its log helper, written to
 * android.util.Log.
 */
public class VcPlayerLog {

    private VcPlayerLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
