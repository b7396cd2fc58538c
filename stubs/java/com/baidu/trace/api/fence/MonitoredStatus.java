package com.baidu.trace.api.fence;

/** Stand-in for Baidu Trace (鹰眼) SDK's MonitoredStatus (not served here). */
public enum MonitoredStatus {
    in,
    out
}
