package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

/** Stand-in for Baidu Trace (鹰眼) SDK's LatestPointRequest (not served here). */
public class LatestPointRequest {

    private final int tag;

    public LatestPointRequest(int tag, long serviceId, String entityName) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setProcessOption(ProcessOption processOption) {
    }
}
