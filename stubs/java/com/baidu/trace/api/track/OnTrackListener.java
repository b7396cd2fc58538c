package com.baidu.trace.api.track;

/** Stand-in for Baidu Trace (鹰眼) SDK's OnTrackListener (not served here). */
public interface OnTrackListener {

    void onLatestPointCallback(LatestPointResponse response);
}
