package com.baidu.location;

/**
 * Stand-in helper for Baidu Location SDK (not served here): the one place every Baidu stand-in
 * (LocationClient, GeoCoder, PoiSearch, LBSTraceClient) takes the device position from.
 * Default: system property {@code app.location} = "lat,lng,province,city,district,street",
 * else a fixed position in Shanghai. Tests call set(...) / setNone() / reset().
 */
public final class StubLocation {

    /** 属性未设置时的默认位置（上海） */
    public static final String DEFAULT = "31.2304,121.4737,上海市,上海市,黄浦区,南京东路";
    /** 定位成功（网络定位）的 locType */
    public static final int TYPE_OK = 161;
    /** 定位失败的 locType（app 把 62/63/67/162..167 当失败） */
    public static final int TYPE_FAILED = 167;

    private static double latitude;
    private static double longitude;
    private static String province, city, district, street;
    private static boolean none;
    private static boolean loaded;

    private StubLocation() {
    }

    /** Sets the reported position and address parts. */
    public static synchronized void set(double lat, double lng, String province, String city,
                                        String district, String street) {
        latitude = lat;
        longitude = lng;
        StubLocation.province = province;
        StubLocation.city = city;
        StubLocation.district = district;
        StubLocation.street = street;
        none = false;
        loaded = true;
    }

    /** Sets the position from "lat,lng,province,city,district,street" (address parts optional). */
    public static synchronized void set(String spec) {
        String[] p = spec.split(",", -1);
        if (p.length < 2) {
            throw new IllegalArgumentException("location must be lat,lng,province,city,district,street: " + spec);
        }
        set(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()), part(p, 2), part(p, 3),
                part(p, 4), part(p, 5));
    }

    /** No location: listeners get locType TYPE_FAILED, searches find nothing. */
    public static synchronized void setNone() {
        none = true;
        loaded = true;
    }

    /** Back to the system property / default position. */
    public static synchronized void reset() {
        String prop = System.getProperty("app.location");
        set(prop == null || prop.trim().isEmpty() ? DEFAULT : prop);
    }

    public static synchronized boolean isNone() {
        load();
        return none;
    }

    /** A fresh BDLocation for the current setting. */
    public static synchronized BDLocation current() {
        load();
        if (none) {
            return new BDLocation(TYPE_FAILED, 0.0, 0.0, null, null, null, null, null);
        }
        return new BDLocation(TYPE_OK, latitude, longitude, province, city, district, street, "");
    }

    private static void load() {
        if (!loaded) {
            reset();
        }
    }

    private static String part(String[] p, int i) {
        return i < p.length ? p[i].trim() : "";
    }
}
