/*
 * Error-level logging entry point for the framework; it passes the message on to KLog.e.
 */
package com.syvevex.baselibrary.frame;

import com.syvevex.baselibrary.utils.KLog;

/**
 * 框架层日志，转交 KLog 输出。
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void e(String msg) {
        KLog.e(msg);
    }
}
