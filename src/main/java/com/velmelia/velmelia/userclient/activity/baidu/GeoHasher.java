/*
 * Great-circle distance from degree inputs, computed with the haversine formula and scaled by an
 * equatorial radius of 6378.137 km.
 */
package com.velmelia.velmelia.userclient.activity.baidu;

/**
 * 经纬度距离计算
 */
public class GeoHasher {
    private static final double EARTH_RADIUS = 6378.137;// 地球半径，单位公里

    /**
     * 两点间的球面距离，单位公里
     */
    public static double GetDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // s is the central angle in radians. Two points one degree of latitude apart give s ≈
        // 0.017453, which times 6378.137 is about 111.3 km.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }
}
