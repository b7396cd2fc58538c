package com.netease.nimlib.t.b;

/**
 * Stand-in for the NetEase IM SDK's (obfuscated) storage type, used by the first commit's
 * com.netease.nimlib.t.b.c: each type has a folder under the storage root and the free space it
 * needs, b().
 */
public enum b {
    TYPE_LOG("log/", 4L * 1024 * 1024),
    TYPE_FILE("file/", 8L * 1024 * 1024),
    TYPE_TEMP("temp/", 2L * 1024 * 1024);

    private final String dir;
    private final long minFree;

    b(String dir, long minFree) {
        this.dir = dir;
        this.minFree = minFree;
    }

    /** 该类型的子目录名 */
    public String a() {
        return dir;
    }

    /** 该类型需要的最小可用空间（字节） */
    public long b() {
        return minFree;
    }
}
