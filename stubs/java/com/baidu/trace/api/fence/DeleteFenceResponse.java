package com.baidu.trace.api.fence;

import com.baidu.trace.model.BaseResponse;

import java.util.List;

/** Stand-in for Baidu Trace (鹰眼) SDK's DeleteFenceResponse (not served here); never sent by the stand-in. */
public class DeleteFenceResponse extends BaseResponse {

    private List<Long> fenceIds;
    private FenceType fenceType;

    public List<Long> getFenceIds() {
        return fenceIds;
    }

    public FenceType getFenceType() {
        return fenceType;
    }
}
