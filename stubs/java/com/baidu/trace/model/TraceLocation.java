package com.baidu.trace.model;

/** Stand-in for Baidu Trace (鹰眼) SDK's TraceLocation (not served here): a real-time position. */
public class TraceLocation {

    private final int status;
    private final double latitude;
    private final double longitude;
    /** "yyyy-MM-dd HH:mm:ss" */
    private final String time;

    public TraceLocation(int status, double latitude, double longitude, String time) {
        this.status = status;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTime() {
        return time;
    }
}
