package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.StubLocation;

/**
 * Stand-in for Baidu Map SDK's GeoCoder (not served here): reverseGeoCode answers, posted on the
 * main looper, with the address parts of com.baidu.location.StubLocation (RESULT_NOT_FOUND when
 * the stand-in has no location).
 */
public class GeoCoder {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the address from StubLocation whatever point the option names, unlike the SDK, which
     * asks the geocoding service about that point; with no stub location the reply is
     * RESULT_NOT_FOUND.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult.AddressComponent detail = null;
        if (!StubLocation.isNone()) {
            BDLocation loc = StubLocation.current();
            detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = nz(loc.getProvince());
            detail.city = nz(loc.getCity());
            detail.district = nz(loc.getDistrict());
            detail.street = nz(loc.getStreet());
            detail.streetNumber = nz(loc.getStreetNumber());
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, detail);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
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
