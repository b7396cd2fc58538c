/*
 * Helpers shared by the attendance map code. They build a device-based terminal name, treat
 * near-zero coordinates as "no fix", and convert between "yyyy-MM-dd HH:mm:ss" text, second
 * timestamps and millisecond timestamps. saveCurrentLocation writes the static CurrentLocation
 * into the application's trackConf preferences as one "time;lat;lng" string, which
 * MapUtil.setCenter later splits back apart.
 */
package com.velmelia.velmelia.userclient.activity.attendance.bdutil;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.velmelia.velmelia.base.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 鹰眼轨迹相关的小工具
 */
public class CommonUtil {
    /**
     * trackConf 里保存上次位置的键，值为 "时间;纬度;经度"
     */
    public static final String LAST_LOCATION = "last_location";

    /**
     * 鹰眼终端名：按设备区分
     */
    public static String getEntityName() {
        String serial = Build.SERIAL;
        // When the serial is empty or reported as unknown, the model name is used with spaces
        // replaced, e.g. model "Pixel 4" gives "velmelia_Pixel_4".
        if (TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial)) {
            serial = Build.MODEL == null ? "" : Build.MODEL.replace(" ", "_");
        }
        return "velmelia_" + serial;
    }

    /**
     * 经纬度都为 0 表示没有有效定位
     */
    public static boolean isZeroPoint(double latitude, double longitude) {
        return isEqualToZero(latitude) && isEqualToZero(longitude);
    }

    public static boolean isEqualToZero(double value) {
        // Tolerance is 0.01 degrees, so 0.005 counts as zero but 0.02 does not. Real positions
        // within that band of the equator and prime meridian are treated as missing too.
        return Math.abs(value - 0.0) < 0.01;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转秒级时间戳，解析失败为 0
     */
    public static long toTimeStamp(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            // getTime is in milliseconds and the division truncates to whole seconds, the unit
            // CurrentLocation.locTime uses.
            return date == null ? 0 : date.getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 毫秒时间戳格式化为 "HH:mm:ss"
     */
    public static String getHMS(long timestamp) {
        // Unlike toTimeStamp's result, this takes milliseconds, so a seconds value must be
        // multiplied by 1000 first.
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * 把 CurrentLocation 存进 trackConf，下次进入地图时 MapUtil.setCenter 从这里恢复
     */
    public static void saveCurrentLocation(BaseApplication trackApp) {
        if (trackApp == null || trackApp.trackConf == null) {
            return;
        }
        SharedPreferences.Editor editor = trackApp.trackConf.edit();
        // The field order must match MapUtil.setCenter, which reads index 1 as latitude and index
        // 2 as longitude.
        editor.putString(LAST_LOCATION, CurrentLocation.locTime + ";" + CurrentLocation.latitude + ";" + CurrentLocation.longitude);
        // apply writes to disk asynchronously, so the in-memory preferences see the new value at
        // once.
        editor.apply();
    }
}
