package com.baidu.trace.api.fence;

/** Stand-in for Baidu Trace (鹰眼) SDK's OnFenceListener (not served here): fence callbacks. */
public interface OnFenceListener {

    void onCreateFenceCallback(CreateFenceResponse response);

    void onUpdateFenceCallback(UpdateFenceResponse response);

    void onDeleteFenceCallback(DeleteFenceResponse response);

    void onFenceListCallback(FenceListResponse response);

    void onMonitoredStatusCallback(MonitoredStatusResponse response);

    void onMonitoredStatusByLocationCallback(MonitoredStatusByLocationResponse response);

    void onHistoryAlarmCallback(HistoryAlarmResponse response);

    void onAddMonitoredPersonCallback(AddMonitoredPersonResponse response);

    void onDeleteMonitoredPersonCallback(DeleteMonitoredPersonResponse response);

    void onListMonitoredPersonCallback(ListMonitoredPersonResponse response);
}
