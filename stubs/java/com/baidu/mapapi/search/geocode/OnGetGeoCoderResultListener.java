package com.baidu.mapapi.search.geocode;

/** Stand-in for Baidu Map SDK's OnGetGeoCoderResultListener (not served here). */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
