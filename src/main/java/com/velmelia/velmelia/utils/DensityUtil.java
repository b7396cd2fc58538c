package com.velmelia.velmelia.utils;

import android.content.Context;

/**
 * px 与 dp 的换算
 */
public class DensityUtil {

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest dp: 45 px at density 2.0 gives 22.5 +
        // 0.5, which becomes 23.
        return (int) (pxValue / scale + 0.5f);
    }
}
