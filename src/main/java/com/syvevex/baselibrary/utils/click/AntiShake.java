/*
 * Rejects a repeat click on the same key within 1000 ms and remembers recent keys in a small LRU
 * map.
 */
package com.syvevex.baselibrary.utils.click;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 防重复点击：同一个对象（通常是 view id）在 CLICK_DELAY_TIME 内再次 check 返回 true，调用方应忽略这次点击。
 */
public final class AntiShake {
    private static final long CLICK_DELAY_TIME = 1000;
    private static final int MAX_KEYS = 20;
    /**
     * 最近点击过的对象及其时间，只保留最近 MAX_KEYS 个
     */
    private static final Map<Object, Long> LAST_CLICKS = new LinkedHashMap<Object, Long>(MAX_KEYS, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Object, Long> eldest) {
            return size() > MAX_KEYS;
        }
    };

    private AntiShake() {
    }

    /**
     * @return true 表示与上次点击间隔太短
     */
    public static synchronized boolean check(Object o) {
        // Null is mapped to "", so all null calls share one entry.
        Object key = o == null ? "" : o;
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICKS.get(key);
        if (last != null && now - last < CLICK_DELAY_TIME) {
            return true;
        }
        // Only accepted clicks update the time: clicks at 0, 600 and 1000 ms give false, true and
        // false.
        LAST_CLICKS.put(key, now);
        return false;
    }
}
