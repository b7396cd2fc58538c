/*
 * ViewPager for month pages that can have swiping switched off and, when its height is not exact,
 * sizes itself to its tallest attached page.
 */
package com.syvevex.baselibrary.widget.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 按月翻页的日历：位置 CURRENT_DAY_INDEX 对应初始月份，左右各一页为上、下个月。
 * 高度未指定时取日历页的高度。
 */
public class MonthPager extends ViewPager {
    /**
     * Start position for the adapter; being far from 0 lets the user page back about 1000 months.
     */
    public static final int CURRENT_DAY_INDEX = 1000;

    /**
     * 翻页监听（与 ViewPager 的相同）
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    private boolean scrollable = true;

    public MonthPager(Context context) {
        this(context, null);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param scrollable false 时不能用手势翻页
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * 翻到相对当前偏移 offset 个月的页
     */
    public void selectOtherMonth(int offset) {
        // Relative move with no bounds check; each page step is one month in CalendarViewAdapter.
        setCurrentItem(getCurrentItem() + offset);
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, the pager neither intercepts nor handles touches, so swipes do
        // nothing while child cells still receive clicks.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a wrap_content or unspecified height, each child is measured at the exact content
        // width with unlimited height, and the tallest plus vertical padding becomes an exact
        // height. Only attached pages count, so at most three.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
