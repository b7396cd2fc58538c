package com.baidu.trace.api.entity;

/** Stand-in for Baidu Trace (鹰眼) SDK's LocRequest (not served here): a real-time location request. */
public class LocRequest {

    private final long serviceId;

    public LocRequest(long serviceId) {
        this.serviceId = serviceId;
    }

    public long getServiceId() {
        return serviceId;
    }
}
