package com.baidu.mapapi.map;

/** Stand-in for Baidu Map SDK's MapStatusUpdate (not served here): a status to move the map to. */
public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
