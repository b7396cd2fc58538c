package com.baidu.trace.api.entity;

import com.baidu.trace.model.TraceLocation;

/** Stand-in for Baidu Trace (鹰眼) SDK's OnEntityListener (not served here). */
public interface OnEntityListener {

    void onReceiveLocation(TraceLocation location);
}
