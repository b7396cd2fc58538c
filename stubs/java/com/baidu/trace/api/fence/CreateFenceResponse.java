package com.baidu.trace.api.fence;

import com.baidu.trace.model.BaseResponse;

/** Stand-in for Baidu Trace (鹰眼) SDK's CreateFenceResponse (not served here); never sent by the stand-in. */
public class CreateFenceResponse extends BaseResponse {

    private long fenceId;
    private FenceType fenceType;

    public long getFenceId() {
        return fenceId;
    }

    public FenceType getFenceType() {
        return fenceType;
    }
}
