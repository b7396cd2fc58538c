package com.baidu.trace.api.fence;

/** Stand-in for Baidu Trace (鹰眼) SDK's FenceType (not served here). */
public enum FenceType {
    local,
    server
}
