package com.baidu.trace.api.fence;

import com.baidu.trace.model.BaseResponse;

import java.util.List;

/** Stand-in for Baidu Trace (鹰眼) SDK's FenceListResponse (not served here). */
public class FenceListResponse extends BaseResponse {

    private final FenceType fenceType;
    private final List<FenceInfo> fenceInfos;

    public FenceListResponse(int tag, int status, String message, FenceType fenceType,
                             List<FenceInfo> fenceInfos) {
        super(tag, status, message);
        this.fenceType = fenceType;
        this.fenceInfos = fenceInfos;
    }

    public FenceType getFenceType() {
        return fenceType;
    }

    public int getSize() {
        return fenceInfos.size();
    }

    public List<FenceInfo> getFenceInfos() {
        return fenceInfos;
    }
}
