/*
 * Base for cell renderers: inflates the given layout into itself and stores the Day from setDay,
 * which subclasses read when refreshContent runs.
 */
package com.syvevex.baselibrary.widget.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.syvevex.baselibrary.widget.calendar.interf.IDayRenderer;

/**
 * 日历格子的基类：把 layoutResource 加载为自己的内容，子类在 refreshContent 中按 day 设置各控件。
 */
public abstract class DayView extends RelativeLayout implements IDayRenderer {
    protected Day day;
    protected Context context;
    protected int layoutResource;

    public DayView(Context context, int layoutResource) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        // Inflating with this as the root attaches the layout's views as its children.
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    @Override
    public void setDay(Day day) {
        this.day = day;
    }

    @Override
    public void refreshContent() {
        // The default only requests a redraw.
        invalidate();
    }
}
