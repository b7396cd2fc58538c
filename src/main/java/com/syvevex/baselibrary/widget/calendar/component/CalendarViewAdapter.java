/*
 * Feeds MonthPager an effectively endless range of positions backed by three reused Calendar
 * pages, each showing the month offset of its position from an anchor. setPrimaryItem tracks the
 * visible position, and notifyDataChanged re-anchors there and redraws every page. Clicks on any
 * page arrive through onDayClick, which records the selection, informs the listener, and redraws
 * all three pages with the new selection.
 */
package com.syvevex.baselibrary.widget.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.syvevex.baselibrary.widget.calendar.Utils;
import com.syvevex.baselibrary.widget.calendar.interf.IDayRenderer;
import com.syvevex.baselibrary.widget.calendar.interf.OnSelectDateListener;
import com.syvevex.baselibrary.widget.calendar.model.CalendarDate;
import com.syvevex.baselibrary.widget.calendar.view.Calendar;
import com.syvevex.baselibrary.widget.calendar.view.Day;
import com.syvevex.baselibrary.widget.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * MonthPager 的适配器：3 个日历页循环使用（位置 % 3）。位置与月份的对应以 notifyDataChanged 的日期为基准：
 * 当前位置显示该日期所在月，每向后一页加一个月。点击日期回调 OnSelectDateListener。
 */
public class CalendarViewAdapter extends PagerAdapter implements Calendar.OnDayClickListener {
    /**
     * Three pages cover the current page plus one neighbour on each side, which matches
     * ViewPager's default offscreen limit; a higher limit would make live positions share a page.
     */
    private static final int PAGES = 3;

    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private final OnSelectDateListener onSelectDateListener;
    private int currentPosition = MonthPager.CURRENT_DAY_INDEX;
    /**
     * 基准：anchorPosition 这一页显示 anchorDate 所在的月份
     */
    private int anchorPosition = MonthPager.CURRENT_DAY_INDEX;
    private CalendarDate anchorDate = new CalendarDate();
    private CalendarDate selectedDate = new CalendarDate();

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayRenderer) {
        this.onSelectDateListener = onSelectDateListener;
        for (int i = 0; i < PAGES; i++) {
            calendars.add(new Calendar(context, dayRenderer, weekArrayType, this));
        }
    }

    /**
     * Integer.MAX_VALUE positions, starting at CURRENT_DAY_INDEX, allow paging far in either
     * direction.
     */
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The slot is the position modulo 3: positions 999, 1000 and 1001 use slots 0, 1 and 2.
        Calendar calendar = calendars.get(position % PAGES);
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        // The month is set before the page is added.
        show(calendar, position);
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // notifyDataChanged and positionOf rely on this value.
        currentPosition = position;
    }

    public ArrayList<Calendar> getPagers() {
        return calendars;
    }

    /**
     * 设置各日期的标记并刷新
     */
    public void setMarkData(HashMap<String, String> markData) {
        Utils.setMarkData(markData);
        invalidateCurrentCalendar();
    }

    /**
     * 以 date 为当前页的月份和选中日期，刷新所有页
     */
    public void notifyDataChanged(CalendarDate date) {
        // For example, at position 1003 with 2021-3-5, page 1003 shows March 2021, 1004 shows
        // April and 1002 shows February.
        anchorPosition = currentPosition;
        anchorDate = date;
        selectedDate = date;
        for (Calendar calendar : calendars) {
            show(calendar, positionOf(calendar));
        }
    }

    /**
     * 重新绘制所有页（如标记数据变化后）
     */
    public void invalidateCurrentCalendar() {
        for (Calendar calendar : calendars) {
            calendar.refresh();
        }
    }

    @Override
    public void onDayClick(Day day) {
        // Clicks on padded days of a neighbouring month select that date and ask the listener to
        // move by one month, passing no date; other days report their date.
        switch (day.getState()) {
            case PAST_MONTH:
                selectedDate = day.getDate();
                onSelectDateListener.onSelectOtherMonth(-1);
                break;
            case NEXT_MONTH:
                selectedDate = day.getDate();
                onSelectDateListener.onSelectOtherMonth(1);
                break;
            default:
                selectedDate = day.getDate();
                onSelectDateListener.onSelectDate(day.getDate());
                break;
        }
        // Each page keeps its own month and updates only which date is selected.
        for (Calendar calendar : calendars) {
            calendar.showDate(calendar.getSeedDate(), selectedDate);
        }
    }

    /**
     * 日历页在环中的槽位对应的 ViewPager 位置（当前页及其左右各一页）
     */
    private int positionOf(Calendar calendar) {
        int slot = calendars.indexOf(calendar);
        // Searches the current position and its two neighbours for the one in this slot; current
        // 1000 with slot 0 gives 999. The p >= 0 check keeps the modulo non-negative, and a miss
        // falls back to the current position.
        for (int p = currentPosition - 1; p <= currentPosition + 1; p++) {
            if (p >= 0 && p % PAGES == slot) {
                return p;
            }
        }
        return currentPosition;
    }

    private void show(Calendar calendar, int position) {
        // modifyMonth clamps the day, which has no effect here because pages use only the year and
        // month.
        calendar.showDate(anchorDate.modifyMonth(position - anchorPosition), selectedDate);
    }
}
