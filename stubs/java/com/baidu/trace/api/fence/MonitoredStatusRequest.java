package com.baidu.trace.api.fence;

import java.util.List;

/** Stand-in for Baidu Trace (鹰眼) SDK's MonitoredStatusRequest (not served here). */
public class MonitoredStatusRequest {

    private final int tag;
    private final List<Long> fenceIds;

    private MonitoredStatusRequest(int tag, List<Long> fenceIds) {
        this.tag = tag;
        this.fenceIds = fenceIds;
    }

    public static MonitoredStatusRequest buildServerRequest(int tag, long serviceId, String monitoredPerson,
                                                            List<Long> fenceIds) {
        // Drops serviceId and monitoredPerson, which the SDK request keeps.
        return new MonitoredStatusRequest(tag, fenceIds);
    }

    public int getTag() {
        return tag;
    }

    /** null or empty: all fences */
    public List<Long> getFenceIds() {
        return fenceIds;
    }
}
