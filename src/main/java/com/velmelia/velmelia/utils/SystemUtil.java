/*
 * Returns the device brand from Build, mapping null to an empty string.
 */
package com.velmelia.velmelia.utils;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {

    /**
     * 手机厂商，如 "HUAWEI"
     */
    public static String getDeviceBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }
}
