package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;

/** Stand-in for Baidu Trace (鹰眼) SDK's LatestPoint (not served here): an entity's latest point. */
public class LatestPoint {

    private final LatLng location;

    public LatestPoint(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
