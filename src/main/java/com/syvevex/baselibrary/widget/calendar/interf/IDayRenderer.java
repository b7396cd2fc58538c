package com.syvevex.baselibrary.widget.calendar.interf;

import com.syvevex.baselibrary.widget.calendar.view.Day;

/**
 * 日历中一天的显示。实现类须是 View（通常继承 DayView），每个格子用 copy() 得到自己的实例。
 */
public interface IDayRenderer {
    /**
     * 设置要显示的那天
     */
    void setDay(Day day);

    /**
     * 按当前的 day 刷新显示
     */
    void refreshContent();

    IDayRenderer copy();
}
