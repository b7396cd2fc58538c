/*
 * Holds one static Context for the utility classes. getContext throws until init has stored one.
 */
package com.syvevex.baselibrary.utils;

import android.content.Context;

/**
 * 保存应用级 Context，供各工具类使用。须在 Application.onCreate 中调用 init。
 */
public final class Utils {
    private static Context sContext;

    private Utils() {
    }

    public static void init(Context context) {
        // Falls back to the passed context when it has no application context.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("Utils.init(context) has not been called");
        }
        return sContext;
    }
}
