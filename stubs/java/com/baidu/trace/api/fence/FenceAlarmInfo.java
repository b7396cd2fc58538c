package com.baidu.trace.api.fence;

/** Stand-in for Baidu Trace (鹰眼) SDK's FenceAlarmInfo (not served here): one history alarm. */
public class FenceAlarmInfo {

    private AlarmPoint currentPoint;

    public AlarmPoint getCurrentPoint() {
        return currentPoint;
    }
}
