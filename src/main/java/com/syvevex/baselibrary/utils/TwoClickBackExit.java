/*
 * Singleton that records when the back key was first pressed and reports whether a later press
 * falls within 2000 ms of it.
 */
package com.syvevex.baselibrary.utils;

import android.os.SystemClock;

/**
 * 两次返回键退出：第一次按下后调用 doExitInOneSecond，之后 2 秒内再按 isExit 为 true。
 */
public class TwoClickBackExit {
    private static final long EXIT_WINDOW_MS = 2000;
    private static final TwoClickBackExit INSTANCE = new TwoClickBackExit();
    /**
     * -1 means no press yet. isExit never resets the value, and elapsedRealtime is not affected by
     * changes to the wall clock.
     */
    private long firstClickTime = -1;

    private TwoClickBackExit() {
    }

    public static TwoClickBackExit getInstance() {
        return INSTANCE;
    }

    public boolean isExit() {
        return firstClickTime >= 0 && SystemClock.elapsedRealtime() - firstClickTime <= EXIT_WINDOW_MS;
    }

    /**
     * 记下第一次按返回键的时间
     */
    public void doExitInOneSecond() {
        firstClickTime = SystemClock.elapsedRealtime();
    }
}
