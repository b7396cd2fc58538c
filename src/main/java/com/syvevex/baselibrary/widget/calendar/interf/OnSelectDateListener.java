package com.syvevex.baselibrary.widget.calendar.interf;

import com.syvevex.baselibrary.widget.calendar.model.CalendarDate;

/**
 * 日期点击回调。
 */
public interface OnSelectDateListener {
    /**
     * 点击了本月的某一天
     */
    void onSelectDate(CalendarDate date);

    /**
     * 点击了上个月（-1）或下个月（1）补齐的日期
     */
    void onSelectOtherMonth(int offset);
}
