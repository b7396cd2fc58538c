/*
 * Keeps a lazily created single instance and forwards analytics events to JAnalyticsInterface.
 */
package com.velmelia.velmelia.utils;

import android.content.Context;

import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

/**
 * 极光统计，埋点事件
 */
public class JPushEventUtils {
    private static JPushEventUtils jPushEventUtils = null;

    private JPushEventUtils() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized JPushEventUtils getInstance() {
        if (jPushEventUtils == null) {
            jPushEventUtils = new JPushEventUtils();
        }
        return jPushEventUtils;
    }

    /**
     * Static, so it works without getInstance and passes the event straight through.
     */
    public static void setJPushEvent(Context mContext, Event mEvent){
        JAnalyticsInterface.onEvent(mContext,mEvent);
    }

}
