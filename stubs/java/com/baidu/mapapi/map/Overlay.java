package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu Map SDK's Overlay (not served here): something added to a BaiduMap, keeping
 * the options it was added with.
 */
public class Overlay {

    private final BaiduMap map;
    private final OverlayOptions options;
    private boolean visible = true;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** 从地图上移除 */
    public void remove() {
        map.remove(this);
    }

    public OverlayOptions getOptions() {
        return options;
    }
}
