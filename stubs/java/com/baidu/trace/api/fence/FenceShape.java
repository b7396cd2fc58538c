package com.baidu.trace.api.fence;

/** Stand-in for Baidu Trace (鹰眼) SDK's FenceShape (not served here). */
public enum FenceShape {
    polygon
}
