package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for Baidu Map SDK's GeoCodeResult (not served here); the stand-in never geocodes. */
public class GeoCodeResult extends SearchResult {

    private String address;

    public String getAddress() {
        return address;
    }
}
