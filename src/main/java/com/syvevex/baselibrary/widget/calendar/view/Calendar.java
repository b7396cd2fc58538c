/*
 * Builds a 6 by 7 grid of copies of one IDayRenderer. On each refresh, every cell gets a Day for
 * the month of seedDate, with days before the 1st taken from the previous month and days after the
 * last taken from the next. The adapter supplies the seed and selection through showDate. refresh
 * rebuilds the Day objects and click listeners and routes clicks to OnDayClickListener.
 */
package com.syvevex.baselibrary.widget.calendar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvevex.baselibrary.widget.calendar.Utils;
import com.syvevex.baselibrary.widget.calendar.component.CalendarAttr;
import com.syvevex.baselibrary.widget.calendar.component.State;
import com.syvevex.baselibrary.widget.calendar.interf.IDayRenderer;
import com.syvevex.baselibrary.widget.calendar.model.CalendarDate;

/**
 * 一个月的日历页：6 行 7 列，首末行用上月、下月的日期补齐。每个格子是一个 IDayRenderer（View）。
 */
public class Calendar extends LinearLayout {
    /**
     * 42 cells fit any month: at most 6 leading cells plus 31 days is 37.
     */
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    /**
     * 格子点击的处理者（CalendarViewAdapter）
     */
    public interface OnDayClickListener {
        void onDayClick(Day day);
    }

    private final IDayRenderer[][] cells = new IDayRenderer[ROWS][COLUMNS];
    private final CalendarAttr.WeekArrayType weekArrayType;
    private final OnDayClickListener onDayClickListener;
    /**
     * Null until the first showDate; refresh does nothing until then.
     */
    private CalendarDate seedDate;
    private CalendarDate selectedDate;

    public Calendar(Context context, IDayRenderer dayRenderer, CalendarAttr.WeekArrayType weekArrayType,
                    OnDayClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        this.weekArrayType = weekArrayType;
        this.onDayClickListener = listener;
        for (int row = 0; row < ROWS; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (int col = 0; col < COLUMNS; col++) {
                // Each copy is cast to View, so a renderer that is not a View throws
                // ClassCastException here.
                final IDayRenderer cell = dayRenderer.copy();
                cells[row][col] = cell;
                View view = (View) cell;
                // Zero width with weight 1 makes the seven columns equal.
                rowLayout.addView(view, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(rowLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 显示 seedDate 所在的月份，selectedDate 在本月时显示为选中
     */
    public void showDate(CalendarDate seedDate, CalendarDate selectedDate) {
        this.seedDate = seedDate;
        this.selectedDate = selectedDate;
        refresh();
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /**
     * 重新绘制每个格子（标记数据变化后调用）
     */
    public void refresh() {
        if (seedDate == null) {
            return;
        }
        int year = seedDate.year;
        int month = seedDate.month;
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear() zeroes the time fields so only the date affects DAY_OF_WEEK.
        c.clear();
        c.set(year, month - 1, 1);
        int dayOfWeek = c.get(java.util.Calendar.DAY_OF_WEEK);
        // 本月 1 号之前要用上月日期补齐的格数
        int lead = weekArrayType == CalendarAttr.WeekArrayType.Monday ? (dayOfWeek + 5) % 7 : dayOfWeek - 1;
        int monthDays = Utils.getMonthDays(year, month);
        CalendarDate prev = new CalendarDate(year, month, 1).modifyMonth(-1);
        int prevDays = Utils.getMonthDays(prev.year, prev.month);
        CalendarDate next = new CalendarDate(year, month, 1).modifyMonth(1);
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                // The index is the day offset from the 1st: with lead 6 and a 28-day previous
                // month, cells 0 to 5 get indices -6 to -1 and show the 23rd to the 28th.
                int index = row * COLUMNS + col - lead;
                final Day day;
                if (index < 0) {
                    day = new Day(State.PAST_MONTH, new CalendarDate(prev.year, prev.month, prevDays + index + 1));
                } else if (index >= monthDays) {
                    // Trailing cells count from 1: in a 30-day month, index 30 is the next month's
                    // 1st.
                    day = new Day(State.NEXT_MONTH, new CalendarDate(next.year, next.month, index - monthDays + 1));
                } else {
                    CalendarDate date = new CalendarDate(year, month, index + 1);
                    // Only dates in this month can become SELECT; a selection in another month
                    // leaves every cell CURRENT_MONTH.
                    day = new Day(date.equals(selectedDate) ? State.SELECT : State.CURRENT_MONTH, date);
                }
                IDayRenderer cell = cells[row][col];
                cell.setDay(day);
                cell.refreshContent();
                ((View) cell).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDayClickListener != null) {
                            onDayClickListener.onDayClick(day);
                        }
                    }
                });
            }
        }
    }
}
