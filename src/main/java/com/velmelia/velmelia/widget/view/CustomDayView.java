/*
 * Renders one calendar day cell: refreshContent runs three render steps in a fixed order over the
 * same views, and each step may overwrite visibility, text or colour set by an earlier one. The
 * day number shows in dateTv, or in date1 when the mark data has an entry for a current-month day.
 * The today and selected backgrounds are switched on or off over it. copy gives the calendar a new
 * cell built from the same layout.
 */
package com.velmelia.velmelia.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.widget.calendar.Utils;
import com.syvevex.baselibrary.widget.calendar.component.State;
import com.syvevex.baselibrary.widget.calendar.interf.IDayRenderer;
import com.syvevex.baselibrary.widget.calendar.model.CalendarDate;
import com.syvevex.baselibrary.widget.calendar.view.DayView;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.CommonUtils;

/**
 * 日历
 */
public class CustomDayView extends DayView {

    private TextView dateTv;
    private TextView date1;
    private TextView mTvMark;

    private ImageView marker;
    private View selectedBackground;
    private View todayBackground;
    /**
     * Set once at construction and compared with equals in renderToday, so a cell kept past
     * midnight still treats the earlier date as today.
     */
    private final CalendarDate today;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);

        today = new CalendarDate();
        dateTv = (TextView) findViewById(R.id.date);
        date1 = (TextView) findViewById(R.id.date1);
        mTvMark = (TextView) findViewById(R.id.mTvMark);

        marker = (ImageView) findViewById(R.id.maker);
        selectedBackground = findViewById(R.id.selected_background);
        todayBackground = findViewById(R.id.today_background);
    }

    @Override
    public void refreshContent() {
        // The order matters: renderToday sets the text and today background, renderMarker then
        // picks dateTv or date1, and renderSelect runs last so its colour and its blanking win.
        // For example, a next-month day has its text cleared and both backgrounds hidden.
        renderToday(day.getDate(), day.getState());
        renderMarker(day.getDate(), day.getState());
        renderSelect(day.getDate(), day.getState());
        super.refreshContent();
    }

    /**
     * 标记日期
     */
    private void renderMarker(CalendarDate calendarDate, State state) {
        // Marks are looked up by the date's toString key and only for CURRENT_MONTH cells. A
        // marked date shows in date1 with dateTv hidden; otherwise the else branch brings dateTv
        // back.
        if (Utils.loadMarkData().containsKey(calendarDate.toString()) && state == State.CURRENT_MONTH) {
            String type = Utils.loadMarkData().get(calendarDate.toString());
            mTvMark.setVisibility(View.GONE);
            date1.setVisibility(View.VISIBLE);
            dateTv.setVisibility(View.GONE);
            date1.setText(calendarDate.day + "");

            // Type "3" also shows mTvMark; a type other than "0" to "3" leaves date1 with its
            // previous colour.
            switch (type) {
                case "0":
                    date1.setTextColor(CommonUtils.getColor(R.color.black33));
                    break;
                case "1":
                    date1.setTextColor(CommonUtils.getColor(R.color.blue9FF));
                    break;
                case "2":
                    date1.setTextColor(CommonUtils.getColor(R.color.red2223));
                    break;
                case "3":
                    mTvMark.setVisibility(View.VISIBLE);
                    date1.setTextColor(CommonUtils.getColor(R.color.yellowF13));
                    break;
            }
        } else {
            mTvMark.setVisibility(View.GONE);
            date1.setVisibility(View.GONE);
            dateTv.setVisibility(View.VISIBLE);
        }

    }

    private void renderSelect(CalendarDate calendarDate, State state) {
        // Every state other than SELECT, NEXT_MONTH and PAST_MONTH sets dateTv to #333333 here,
        // after renderToday has already run.
        if (state == State.SELECT) {
            selectedBackground.setVisibility(View.VISIBLE);
            dateTv.setTextColor(Color.WHITE);
        } else if (state == State.NEXT_MONTH || state == State.PAST_MONTH) {
            selectedBackground.setVisibility(View.GONE);
            todayBackground.setVisibility(View.GONE);
            dateTv.setText("");
        } else {
            selectedBackground.setVisibility(View.GONE);
            dateTv.setTextColor(Color.parseColor("#333333"));
        }
    }

    private void renderToday(CalendarDate calendarDate, State state) {
        // A null date leaves the text and backgrounds as they were.
        if (calendarDate != null) {
            if (calendarDate.equals(today)) {
                KLog.a("renderToday" + calendarDate + "," + state);
                dateTv.setText(calendarDate.day + "");
                dateTv.setTextColor(Color.WHITE);
                todayBackground.setVisibility(View.VISIBLE);
                selectedBackground.setVisibility(View.GONE);
            } else {
                dateTv.setText(calendarDate.day + "");
                todayBackground.setVisibility(View.GONE);
                selectedBackground.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds a new cell from the same context and layout resource instead of returning this, so
     * each copy owns its own child views.
     */
    @Override
    public IDayRenderer copy() {
        return new CustomDayView(context, layoutResource);
    }
}
