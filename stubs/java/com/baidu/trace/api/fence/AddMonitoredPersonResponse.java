package com.baidu.trace.api.fence;

import com.baidu.trace.model.BaseResponse;

/** Stand-in for Baidu Trace (鹰眼) SDK's AddMonitoredPersonResponse (not served here); never sent by the stand-in. */
public class AddMonitoredPersonResponse extends BaseResponse {
}
