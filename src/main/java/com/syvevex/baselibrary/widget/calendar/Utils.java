/*
 * Provides static helpers for the calendar: days per month, and one process-wide map of per-date
 * marks that setMarkData replaces.
 */
package com.syvevex.baselibrary.widget.calendar;

import java.util.HashMap;

/**
 * 日历工具：月份天数，以及各日期的标记数据（键为 "年-月-日"，不补零，如 "2021-3-5"）。
 */
public final class Utils {
    /**
     * Static, so every calendar reads the same marks.
     */
    private static HashMap<String, String> markData = new HashMap<>();

    private Utils() {
    }

    /**
     * @param month 1 到 12
     */
    public static int getMonthDays(int year, int month) {
        switch (month) {
            case 2:
                // Gregorian rule: 2000 is a leap year, 1900 is not.
                boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
                return leap ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            // Any other value, including out-of-range months, gives 31.
            default:
                return 31;
        }
    }

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }

    public static void setMarkData(HashMap<String, String> data) {
        // Stores the given map itself, not a copy; null becomes an empty map, so readers never get
        // null.
        markData = data == null ? new HashMap<String, String>() : data;
    }
}
