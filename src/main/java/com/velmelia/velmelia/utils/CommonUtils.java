/*
 * Static wrappers over resource lookups. Every method except the two screen-size ones reads
 * through the application context from Utils.getContext, so those see app-level configuration
 * rather than an activity's. The screen methods use the display metrics of whichever context is
 * passed in.
 */
package com.velmelia.velmelia.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.syvevex.baselibrary.utils.Utils;

/**
 * 取应用资源与屏幕尺寸的静态入口，资源取自 Application（Utils.getContext()）。
 */
public class CommonUtils {

    public static Resources getResoure() {
        return Utils.getContext().getResources();
    }

    public static int getColor(int colorId) {
        // ContextCompat.getColor gives the same lookup on old and new API levels.
        return ContextCompat.getColor(Utils.getContext(), colorId);
    }

    /**
     * 尺寸的像素值
     */
    public static float getDimens(int dimenId) {
        // getDimension returns unrounded float pixels, e.g. 10dp on a density-3 screen gives 30.0.
        // Callers such as SortV2Fragment cast the result to int themselves.
        return getResoure().getDimension(dimenId);
    }

    public static Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(Utils.getContext(), drawableId);
    }

    public static String getString(int stringId) {
        return getResoure().getString(stringId);
    }

    public static String[] getStringArray(int arrayId) {
        return getResoure().getStringArray(arrayId);
    }

    public static int[] getIntArray(int arrayId) {
        return getResoure().getIntArray(arrayId);
    }

    public static int getScreenWidthPixels(Context context) {
        // Both screen methods report the current orientation's pixel size, so width and height
        // swap on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
