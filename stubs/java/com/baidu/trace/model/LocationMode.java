package com.baidu.trace.model;

/** Stand-in for Baidu Trace (鹰眼) SDK's LocationMode (not served here). */
public enum LocationMode {
    High_Accuracy
}
