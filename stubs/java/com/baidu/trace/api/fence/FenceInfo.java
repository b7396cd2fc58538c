package com.baidu.trace.api.fence;

/** Stand-in for Baidu Trace (鹰眼) SDK's FenceInfo (not served here): one fence of a fence list. */
public class FenceInfo {

    private final PolygonFence polygonFence;

    public FenceInfo(PolygonFence polygonFence) {
        this.polygonFence = polygonFence;
    }

    /**
     * Always polygon here; SDK fence lists can also hold circles and polylines.
     */
    public FenceShape getFenceShape() {
        return FenceShape.polygon;
    }

    public PolygonFence getPolygonFence() {
        return polygonFence;
    }
}
