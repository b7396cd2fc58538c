package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for Baidu Map SDK's Marker (not served here): a point overlay with extra info. */
public final class Marker extends Overlay {

    private static int nextId;

    private final String id = "marker_" + (++nextId);
    private LatLng position;
    private Bundle extraInfo;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map, options);
        this.position = options.getPosition();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    /** 拖动后的位置（测试触发拖动时用） */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
