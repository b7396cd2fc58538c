package com.baidu.mapapi.search.core;

/** Stand-in for Baidu Map SDK's search SearchResult (not served here): base of search results. */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
