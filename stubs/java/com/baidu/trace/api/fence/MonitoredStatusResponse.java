package com.baidu.trace.api.fence;

import com.baidu.trace.model.BaseResponse;

import java.util.List;

/** Stand-in for Baidu Trace (鹰眼) SDK's MonitoredStatusResponse (not served here). */
public class MonitoredStatusResponse extends BaseResponse {

    private final FenceType fenceType;
    private final List<MonitoredStatusInfo> monitoredStatusInfos;

    public MonitoredStatusResponse(int tag, int status, String message, FenceType fenceType,
            List<MonitoredStatusInfo> monitoredStatusInfos) {
        super(tag, status, message);
        this.fenceType = fenceType;
        this.monitoredStatusInfos = monitoredStatusInfos;
    }

    public FenceType getFenceType() {
        return fenceType;
    }

    public int getSize() {
        return monitoredStatusInfos.size();
    }

    public List<MonitoredStatusInfo> getMonitoredStatusInfos() {
        return monitoredStatusInfos;
    }
}
