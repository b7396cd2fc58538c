package com.baidu.trace.model;

/** Stand-in for Baidu Trace (鹰眼) SDK's TransportMode (not served here). */
public enum TransportMode {
    walking
}
