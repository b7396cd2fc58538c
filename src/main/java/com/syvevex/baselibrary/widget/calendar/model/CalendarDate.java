/*
 * Plain year/month/day value; modifyMonth does month arithmetic on a total month count, and equals
 * and hashCode compare all three fields so dates work as map keys.
 */
package com.syvevex.baselibrary.widget.calendar.model;

import com.syvevex.baselibrary.widget.calendar.Utils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 日历中的日期，月份从 1 开始。toString 为 "年-月-日"（不补零）。
 */
public class CalendarDate implements Serializable {
    public int year;
    public int month;
    public int day;

    /**
     * 今天
     */
    public CalendarDate() {
        Calendar c = Calendar.getInstance();
        this.year = c.get(Calendar.YEAR);
        // java.util.Calendar months are 0-based, hence the +1; the date comes from the default
        // time zone.
        this.month = c.get(Calendar.MONTH) + 1;
        this.day = c.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * 偏移 offset 个月后的日期，日超出该月天数时取该月最后一天
     */
    public CalendarDate modifyMonth(int offset) {
        // Example: 2021-1-31 with offset -2 gives total 24250, so year 2020, month 11, and the day
        // is clamped to 30, giving 2020-11-30.
        int total = year * 12 + (month - 1) + offset;
        // Floors negative totals, where plain integer division would round toward zero.
        int y = total >= 0 ? total / 12 : (total - 11) / 12;
        int m = total - y * 12 + 1;
        return new CalendarDate(y, m, Math.min(day, Utils.getMonthDays(y, m)));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Distinct for every date whose month and day are below 100.
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
