package com.baidu.trace.model;

/** Stand-in for Baidu Trace (鹰眼) SDK's OnTraceListener (not served here): service callbacks. */
public interface OnTraceListener {

    void onBindServiceCallback(int errorNo, String message);

    void onStartTraceCallback(int errorNo, String message);

    void onStopTraceCallback(int errorNo, String message);

    void onStartGatherCallback(int errorNo, String message);

    void onStopGatherCallback(int errorNo, String message);

    void onPushCallback(byte messageType, PushMessage pushMessage);

    void onInitBOSCallback(int errorNo, String message);
}
