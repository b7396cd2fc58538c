package com.baidu.trace.api.fence;

import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.LatLng;

import java.util.List;

/** Stand-in for Baidu Trace (鹰眼) SDK's MonitoredStatusByLocationRequest (not served here). */
public class MonitoredStatusByLocationRequest {

    private final int tag;
    private final List<Long> fenceIds;
    private LatLng latLng;

    private MonitoredStatusByLocationRequest(int tag, List<Long> fenceIds, LatLng latLng) {
        this.tag = tag;
        this.fenceIds = fenceIds;
        this.latLng = latLng;
    }

    /**
     * Keeps only tag, ids and latLng, while the SDK's request also keeps serviceId,
     * monitoredPerson and coordType.
     */
    public static MonitoredStatusByLocationRequest buildServerRequest(int tag, long serviceId,
                                                                      String monitoredPerson, List<Long> fenceIds,
                                                                      LatLng latLng, CoordType coordType) {
        return new MonitoredStatusByLocationRequest(tag, fenceIds, latLng);
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public int getTag() {
        return tag;
    }

    /** null or empty: all fences */
    public List<Long> getFenceIds() {
        return fenceIds;
    }
}
