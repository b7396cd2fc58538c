package com.netease.nimlib.t.b;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in for the NetEase IM SDK's (obfuscated) storage manager, used by the first commit's
 * com.netease.nimlib.t.b.c: one root folder with a sub-folder per storage type ({@link b}).
 */
public class a {
    private static final a INSTANCE = new a();

    private String root;

    public static a a() {
        return INSTANCE;
    }

    /** Sets the root (the app's cache folder + "/nim" when rootPath is empty) and makes the type folders. */
    public synchronized void a(Context context, String rootPath) {
        if (TextUtils.isEmpty(rootPath) && context != null) {
            rootPath = context.getCacheDir().getAbsolutePath() + "/nim";
        }
        if (TextUtils.isEmpty(rootPath)) {
            return;
        }
        root = rootPath.endsWith("/") ? rootPath : rootPath + "/";
        for (b type : b.values()) {
            new File(root + type.a()).mkdirs();
        }
    }

    /** Path for a file of the type, or null before the root is set. */
    public synchronized String a(String name, b type) {
        String dir = a(type);
        return dir == null || TextUtils.isEmpty(name) ? null : dir + name;
    }

    /** Path of an existing file of the type, or null when there is none. */
    public synchronized String b(String path, b type) {
        String full = a(path, type);
        return full != null && new File(full).exists() ? full : null;
    }

    /** Folder of the type, or null before the root is set. */
    public synchronized String a(b type) {
        return root == null ? null : root + type.a();
    }

    /** Whether the root is set and writable. */
    public synchronized boolean b() {
        return root != null && new File(root).canWrite();
    }

    /** Free bytes where the root lives. */
    public synchronized long c() {
        return root == null ? 0 : new File(root).getUsableSpace();
    }

    public synchronized String d() {
        return root;
    }
}
