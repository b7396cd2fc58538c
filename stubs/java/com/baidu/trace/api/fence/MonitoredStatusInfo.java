package com.baidu.trace.api.fence;

/** Stand-in for Baidu Trace (鹰眼) SDK's MonitoredStatusInfo (not served here): in/out of one fence. */
public class MonitoredStatusInfo {

    private final long fenceId;
    private final MonitoredStatus monitoredStatus;

    public MonitoredStatusInfo(long fenceId, MonitoredStatus monitoredStatus) {
        this.fenceId = fenceId;
        this.monitoredStatus = monitoredStatus;
    }

    public long getFenceId() {
        return fenceId;
    }

    public MonitoredStatus getMonitoredStatus() {
        return monitoredStatus;
    }
}
