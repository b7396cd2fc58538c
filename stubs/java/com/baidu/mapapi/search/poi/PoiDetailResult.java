package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for Baidu Map SDK's PoiDetailResult (not served here): only a listener parameter type; never sent. */
public class PoiDetailResult extends SearchResult {
}
