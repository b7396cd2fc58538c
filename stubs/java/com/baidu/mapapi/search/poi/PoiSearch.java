package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.StubLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu Map SDK's PoiSearch (not served here): searchInCity answers, posted on the
 * main looper, with up to 3 places named after the keyword, a little apart around the position of
 * com.baidu.location.StubLocation and with its address parts (RESULT_NOT_FOUND for an empty
 * keyword or when the stand-in has no location).
 */
public class PoiSearch {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * The city and pageNum are ignored here, while the SDK searches that city and returns that
     * page.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> pois = null;
        if (!TextUtils.isEmpty(option.keyword) && !StubLocation.isNone()) {
            BDLocation loc = StubLocation.current();
            String address = nz(loc.getCity()) + nz(loc.getDistrict()) + nz(loc.getStreet());
            pois = new ArrayList<>();
            int count = Math.min(option.pageCapacity, 3);
            for (int i = 0; i < count; i++) {
                String name = i == 0 ? option.keyword : option.keyword + "(" + (i + 1) + ")";
                pois.add(new PoiInfo(name, address,
                        new LatLng(loc.getLatitude() + 0.001 * i, loc.getLongitude() + 0.001 * i)));
            }
        }
        final PoiResult result = new PoiResult(pois);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        main.removeCallbacksAndMessages(null);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
