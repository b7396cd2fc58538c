package com.baidu.trace;

/** Stand-in for Baidu Trace (鹰眼) SDK's Trace (not served here): which entity to track. */
public class Trace {

    private final long serviceId;
    private final String entityName;

    /**
     * isNeedObjectStorage is dropped here; the SDK's Trace keeps it.
     */
    public Trace(long serviceId, String entityName, boolean isNeedObjectStorage) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getEntityName() {
        return entityName;
    }
}
