/*
 * Answers three runtime-permission questions: whether a request's result codes are all granted,
 * whether the app already holds every listed permission, and whether any listed permission should
 * show a rationale. Each loop returns as soon as one element decides the answer.
 */
package com.syvevex.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限判断。
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * 所有结果都为已授予时返回 true；结果为空时返回 false
     */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否已拥有全部权限
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // With no permissions passed the loop does not run and the result is true, unlike
        // verifyPermissions, where an empty array gives false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 其中任一权限需要向用户解释时返回 true（用户拒绝过但未勾选“不再询问”）
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            // Returns on the first permission that needs a rationale, so later ones are not
            // checked.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
