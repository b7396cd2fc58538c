package com.baidu.mapapi.map;

/** Stand-in for Baidu Map SDK's MapStatusUpdateFactory (not served here). */
public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
