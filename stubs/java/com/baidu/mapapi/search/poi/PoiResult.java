package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** Stand-in for Baidu Map SDK's PoiResult (not served here): one page of POI search results. */
public class PoiResult extends SearchResult {

    private final List<PoiInfo> allPoi;

    PoiResult(List<PoiInfo> allPoi) {
        this.allPoi = allPoi;
        if (allPoi != null && !allPoi.isEmpty()) {
            error = ERRORNO.NO_ERROR;
        }
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
