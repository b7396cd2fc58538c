package com.baidu.trace.api.fence;

/** Stand-in for Baidu Trace (鹰眼) SDK's alarm point (not served here): where/when an alarm fired. */
public class AlarmPoint {

    private long locTime;

    /** 秒 */
    public long getLocTime() {
        return locTime;
    }
}
