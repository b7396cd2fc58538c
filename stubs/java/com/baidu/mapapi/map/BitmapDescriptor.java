package com.baidu.mapapi.map;

/** Stand-in for Baidu Map SDK's BitmapDescriptor (not served here): names an icon resource. */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
