package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

/** Stand-in for Baidu Trace (鹰眼) SDK's LatestPointResponse (not served here). */
public class LatestPointResponse extends BaseResponse {

    private final LatestPoint latestPoint;

    public LatestPointResponse(int tag, int status, String message, LatestPoint latestPoint) {
        super(tag, status, message);
        this.latestPoint = latestPoint;
    }

    public LatestPoint getLatestPoint() {
        return latestPoint;
    }
}
