package com.baidu.trace.api.fence;

import com.baidu.trace.model.CoordType;

import java.util.List;

/** Stand-in for Baidu Trace (鹰眼) SDK's FenceListRequest (not served here): which fences to list. */
public class FenceListRequest {

    private final int tag;
    private final FenceType fenceType;
    private final List<Long> fenceIds;

    private FenceListRequest(int tag, FenceType fenceType, List<Long> fenceIds) {
        this.tag = tag;
        this.fenceType = fenceType;
        this.fenceIds = fenceIds;
    }

    /**
     * Both builders keep only tag, type and ids, while the SDK's request also keeps the other
     * arguments, such as serviceId.
     */
    public static FenceListRequest buildLocalRequest(int tag, long serviceId, String monitoredPerson,
                                                     List<Long> fenceIds) {
        return new FenceListRequest(tag, FenceType.local, fenceIds);
    }

    public static FenceListRequest buildServerRequest(int tag, long serviceId, String monitoredPerson,
                                                      List<Long> fenceIds, CoordType coordType,
                                                      int pageIndex, int pageSize) {
        return new FenceListRequest(tag, FenceType.server, fenceIds);
    }

    public int getTag() {
        return tag;
    }

    public FenceType getFenceType() {
        return fenceType;
    }

    /** null or empty: all fences */
    public List<Long> getFenceIds() {
        return fenceIds;
    }
}
