package com.baidu.mapapi.map;

/** Stand-in for Baidu Map SDK's BitmapDescriptorFactory (not served here): no bitmap is loaded. */
public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
