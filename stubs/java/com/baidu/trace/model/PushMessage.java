package com.baidu.trace.model;

import com.baidu.trace.api.fence.FenceAlarmPushInfo;

/** Stand-in for Baidu Trace (鹰眼) SDK's PushMessage (not served here); the stand-in pushes nothing. */
public class PushMessage {

    private String message;
    private FenceAlarmPushInfo fenceAlarmPushInfo;

    public String getMessage() {
        return message;
    }

    public FenceAlarmPushInfo getFenceAlarmPushInfo() {
        return fenceAlarmPushInfo;
    }
}
