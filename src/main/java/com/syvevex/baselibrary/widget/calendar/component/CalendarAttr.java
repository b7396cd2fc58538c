/*
 * Groups calendar settings; only the first-day-of-week choice is defined.
 */
package com.syvevex.baselibrary.widget.calendar.component;

/**
 * 日历属性。
 */
public class CalendarAttr {

    /**
     * 每周的第一天
     */
    public enum WeekArrayType {
        Sunday, Monday
    }
}
