package com.baidu.mapapi.map;

/** Stand-in for Baidu Map SDK's UiSettings (not served here): gesture switches, nothing to do. */
public class UiSettings {

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
