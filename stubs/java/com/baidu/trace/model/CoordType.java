package com.baidu.trace.model;

/** Stand-in for Baidu Trace (鹰眼) SDK's CoordType (not served here). */
public enum CoordType {
    bd09ll
}
