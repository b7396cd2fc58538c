package com.baidu.location;

/**
 * Stand-in for Baidu Location SDK's LocationClientOption (not served here): accepts the options
 * the app sets; the stand-in client reports once per start()/requestLocation() whatever they are.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    /**
     * Ignored here: no periodic reports, unlike the SDK.
     */
    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setIsNeedLocationPoiList(boolean isNeed) {
    }

    public void setNeedNewVersionRgc(boolean isNeed) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setNeedDeviceDirect(boolean isNeed) {
    }

    public void setOpenAutoNotifyMode() {
    }

    public void setOnceLocation(boolean once) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
