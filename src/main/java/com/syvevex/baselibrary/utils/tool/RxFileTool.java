/*
 * Empties the app's internal cache directory recursively and keeps the directory itself.
 */
package com.syvevex.baselibrary.utils.tool;

import android.content.Context;

import java.io.File;

/**
 * 文件工具。
 */
public final class RxFileTool {
    private RxFileTool() {
    }

    /**
     * 清除应用内部缓存目录（/data/data/包名/cache）下的所有内容
     */
    public static boolean cleanInternalCache(Context context) {
        return deleteFilesInDir(context.getCacheDir());
    }

    private static boolean deleteFilesInDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // A subdirectory is deleted only if emptying it worked, because && skips
                    // delete otherwise. ok stays false after any failure, but the loop carries on
                    // with the remaining entries.
                    ok &= deleteFilesInDir(file) && file.delete();
                } else {
                    ok &= file.delete();
                }
            }
        }
        return ok;
    }
}
