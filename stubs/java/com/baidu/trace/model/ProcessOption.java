package com.baidu.trace.model;

/** Stand-in for Baidu Trace (鹰眼) SDK's ProcessOption (not served here): track correction options, ignored. */
public class ProcessOption {

    public void setNeedDenoise(boolean needDenoise) {
    }

    public void setNeedMapMatch(boolean needMapMatch) {
    }

    public void setTransportMode(TransportMode mode) {
    }

    public void setRadiusThreshold(int radiusThreshold) {
    }
}
