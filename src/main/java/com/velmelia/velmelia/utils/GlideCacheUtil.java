/*
 * Eagerly created stateless singleton. The clearing methods delegate to Glide, and getCacheSize
 * walks the default disk cache directory itself and formats the byte total.
 */
package com.velmelia.velmelia.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.syvevex.baselibrary.utils.KLog;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 图片缓存的大小与清理。磁盘缓存在 cacheDir/image_manager_disk_cache（Glide 默认目录）。
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * 清除磁盘缓存；Glide 要求在后台线程执行，主线程调用时另起线程。
     */
    public void clearImageDiskCache(final Context context) {
        final Context app = context.getApplicationContext();
        // The check decides whether a new thread is needed; on a background thread the call runs
        // inline and returns when done.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This is fire-and-forget: the caller is not told when it finishes, so a
                    // getCacheSize call right afterwards may still report the old size.
                    Glide.get(app).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(app).clearDiskCache();
        }
    }

    /**
     * 清除内存缓存，只能在主线程调用
     */
    public void clearImageMemoryCache(Context context) {
        // Called off the main thread, this does nothing and gives no error.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context.getApplicationContext()).clearMemory();
        }
    }

    /**
     * 磁盘缓存大小，如 "1.25MB"
     */
    public String getCacheSize(Context context) {
        try {
            // Only this one directory under getCacheDir() is measured. Any exception here is
            // logged and reported as "0.0B".
            File dir = new File(context.getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
            return getFormatSize(getFolderSize(dir));
        } catch (Exception e) {
            KLog.e("getCacheSize: " + e);
            return "0.0B";
        }
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or a missing path, so a file contributes its
        // length and a missing directory contributes 0.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            // Subdirectories are summed recursively, so nested cache folders count toward the
            // total.
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // 1,310,720 bytes is 1280 KB, which is 1.25 MB, so the result is "1.25MB". 500 bytes gives
        // "500.0Byte", because size is a double.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
