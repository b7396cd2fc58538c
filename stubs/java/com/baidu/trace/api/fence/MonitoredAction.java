package com.baidu.trace.api.fence;

/** Stand-in for Baidu Trace (鹰眼) SDK's MonitoredAction (not served here). */
public enum MonitoredAction {
    enter,
    exit
}
