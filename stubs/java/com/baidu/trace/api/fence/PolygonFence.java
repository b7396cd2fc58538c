package com.baidu.trace.api.fence;

import com.baidu.trace.model.LatLng;

import java.util.List;

/**
 * Stand-in for Baidu Trace (鹰眼) SDK's PolygonFence (not served here): a polygon geofence.
 * Tests build these for com.baidu.trace.LBSTraceClient.setTestFences.
 */
public class PolygonFence {

    private final long fenceId;
    private final String fenceName;
    private final List<LatLng> vertexes;

    public PolygonFence(long fenceId, String fenceName, List<LatLng> vertexes) {
        this.fenceId = fenceId;
        this.fenceName = fenceName;
        this.vertexes = vertexes;
    }

    public long getFenceId() {
        return fenceId;
    }

    public String getFenceName() {
        return fenceName;
    }

    public List<LatLng> getVertexes() {
        return vertexes;
    }
}
