package com.baidu.trace.api.fence;

/** Stand-in for Baidu Trace (鹰眼) SDK's FenceAlarmPushInfo (not served here); the stand-in pushes no alarm. */
public class FenceAlarmPushInfo {

    private long fenceId;
    private String fenceName;
    private String monitoredPerson;
    private MonitoredAction monitoredAction;
    private AlarmPoint currentPoint;

    public long getFenceId() {
        return fenceId;
    }

    public String getFenceName() {
        return fenceName;
    }

    public String getMonitoredPerson() {
        return monitoredPerson;
    }

    public MonitoredAction getMonitoredAction() {
        return monitoredAction;
    }

    public AlarmPoint getCurrentPoint() {
        return currentPoint;
    }
}
