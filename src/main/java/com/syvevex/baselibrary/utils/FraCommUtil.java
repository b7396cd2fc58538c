/*
 * Holds app-level helpers for version info, opening the dialer, hiding the keyboard and reading
 * screen metrics. The version getters share packageInfo, which turns a lookup failure into null
 * and from there into a default value.
 */
package com.syvevex.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 应用信息、拨号、屏幕与输入法等常用操作。
 */
public final class FraCommUtil {
    private FraCommUtil() {
    }

    /**
     * 当前应用的 versionCode，读取失败时返回 0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 is also what a failed lookup returns, so callers cannot tell it apart from a real 0.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 当前应用的 versionName，读取失败时返回 ""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A package with no versionName also gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 打开拨号界面并填入号码（不直接拨出）
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer, so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 收起当前界面的软键盘
     */
    public static void dismissInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If no view has focus, nothing happens.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static DisplayMetrics getScreenMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 ask for the basic PackageInfo only, and that is enough for the version
            // fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            KLog.e("exception:" + e.getMessage());
            return null;
        }
    }
}
