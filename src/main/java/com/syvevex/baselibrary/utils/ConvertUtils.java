/*
 * Converts dp to pixels using the system display density.
 */
package com.syvevex.baselibrary.utils;

import android.content.res.Resources;

/**
 * 单位换算。
 */
public final class ConvertUtils {
    private ConvertUtils() {
    }

    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. Example: 10 dp
        // at density 2.75 gives 27.5 + 0.5, which casts to 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
