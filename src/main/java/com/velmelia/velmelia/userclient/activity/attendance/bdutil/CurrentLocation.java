/*
 * A process-wide, mutable last fix shared by static fields. All zeros means no fix yet, which
 * readers test with CommonUtil.isZeroPoint before use.
 */
package com.velmelia.velmelia.userclient.activity.attendance.bdutil;

/**
 * 最近一次定位（考勤页的百度定位与鹰眼实时定位写入，地图与围栏判断读取）
 */
public class CurrentLocation {
    /**
     * 定位时间（秒）
     */
    public static long locTime = 0;
    public static double latitude = 0;
    public static double longitude = 0;
}
