/*
 * Provides file helpers for TakePhoto, currently a delete that tolerates a missing file.
 */
package com.syvevex.baselibrary.frame.takephoto.uitl;

import java.io.File;

/**
 * TakePhoto 的文件工具。
 */
public final class TFileUtils {
    private TFileUtils() {
    }

    /**
     * 删除文件，路径为空或文件不存在时什么也不做
     */
    public static boolean delete(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        // isFile is false for directories and missing paths. Both return false without trying to
        // delete.
        return file.isFile() && file.delete();
    }
}
