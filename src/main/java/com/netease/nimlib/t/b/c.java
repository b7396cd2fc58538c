/*
 * Static entry points for cached-file paths and storage checks, each forwarding to the instance
 * returned by a.a(). The path lookups by String and cache type also create the target file's
 * parent directories when they are missing.
 */
package com.netease.nimlib.t.b;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class c {

    /**
     * @param rootPath 存储根路径
     */
    public static void a(Context context, String rootPath) {
        a.a().a(context, rootPath);
    }

    public static String a(String str, b cacheType) {
        return a(null, str, cacheType, false);
    }

    /**
     * Returns null when the lookup yields null or an empty string. Otherwise it creates any
     * missing parent directories, so the caller can write the file at once, and returns the path
     * unchanged.
     */
    private static String a(Context context, String str, b cacheType, boolean createParent) {
        String path = a.a().a(str, cacheType);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        final File parentFile = new File(path).getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        return path;
    }

    /**
     * 检查储存是否够用
     *
     * @param type 缓存类型
     */
    public static boolean a(b type) {
        // Storage counts as enough only when a.a().b() is true and a.a().c() is at least type.b().
        // Because of the &&, c() is not queried when b() is false.
        return a.a().b() && a.a().c() >= type.b();
    }

    /**
     * @param path 路径
     * @param type 缓存类型
     */
    public static String b(String path, b type) {
        return a.a().b(path, type);
    }

    public static String a(Context context, String str, b cacheType) {
        return a(context, str, cacheType, true);
    }

    /**
     * 获取指定类型文件存放的目录
     *
     * @param type 缓存类型
     */
    public static String b(b type) {
        return a.a().a(type);
    }

    /**
     * 获取文件根路径
     */
    public static String a() {
        return a.a().d();
    }
}
