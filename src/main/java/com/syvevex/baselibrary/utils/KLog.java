/*
 * Writes log lines through android.util.Log.println at a chosen priority. Every public method
 * funnels into print, which drops the message while the volatile switch set by init is off. When
 * no tag is given, print uses the simple name of the first stack frame outside KLog, so callers
 * get their own class name as the tag.
 */
package com.syvevex.baselibrary.utils;

import android.util.Log;

/**
 * 日志工具：输出到 android.util.Log，默认 TAG 为调用处的类名，可用 init 关闭。
 */
public final class KLog {
    private static final String DEFAULT_TAG = "KLog";
    /**
     * Volatile so that a change made by init on one thread is seen by logging calls on other
     * threads.
     */
    private static volatile boolean sShowLog = true;

    private KLog() {
    }

    /**
     * @param isShowLog false 时不再输出任何日志
     */
    public static void init(boolean isShowLog) {
        sShowLog = isShowLog;
    }

    public static void a(Object msg) {
        print(Log.ASSERT, null, msg);
    }

    public static void a(String tag, Object msg) {
        print(Log.ASSERT, tag, msg);
    }

    public static void e(Object msg) {
        print(Log.ERROR, null, msg);
    }

    public static void d(Object msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void d(String tag, Object msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(Object msg) {
        print(Log.INFO, null, msg);
    }

    private static void print(int priority, String tag, Object msg) {
        if (!sShowLog) {
            return;
        }
        // String.valueOf turns a null msg into the text "null" instead of failing.
        Log.println(priority, tag == null ? callerTag() : tag, String.valueOf(msg));
    }

    /**
     * 调用 KLog 的类的简单类名
     */
    private static String callerTag() {
        // The stack starts at callerTag itself, so KLog's own frames (callerTag, print, the public
        // method) come first and are skipped by class name.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            String cls = element.getClassName();
            if (!cls.equals(KLog.class.getName())) {
                String simple = cls.substring(cls.lastIndexOf('.') + 1);
                int inner = simple.indexOf('$');
                // Drops any nested-class suffix: com.demo.MainActivity$1 gives MainActivity. A '$'
                // at index 0 keeps the whole name.
                return inner > 0 ? simple.substring(0, inner) : simple;
            }
        }
        return DEFAULT_TAG;
    }
}
