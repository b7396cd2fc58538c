/*
 * Reads string resources through AppUpdateUtils' context, so init must run first.
 */
package com.velmelia.velmelia.widget.update;

/**
 * 更新模块取字符串资源
 */
public class ResUtils {

    public static String getString(int id) {
        return AppUpdateUtils.getInstance().getContext().getString(id);
    }
}
