package com.baidu.trace.api.fence;

import com.baidu.trace.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Baidu Trace (鹰眼) SDK's HistoryAlarmResponse (not served here); never sent by the stand-in. */
public class HistoryAlarmResponse extends BaseResponse {

    private final List<FenceAlarmInfo> fenceAlarmInfos = new ArrayList<>();

    public List<FenceAlarmInfo> getFenceAlarmInfos() {
        return fenceAlarmInfos;
    }
}
