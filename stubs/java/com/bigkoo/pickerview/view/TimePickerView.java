/*
 * Shows one platform NumberPicker per field switched on in the builder, where the library draws
 * its own wheel views. Each wheel change goes through setField, then clampAndShow pulls the date
 * back into startDate..endDate and resets every wheel's bounds and value.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView 4.x's TimePickerView (not served here): platform NumberPickers
 * for the fields that setType() turns on (year, month, day, hour, minute, second). It keeps the
 * selected date inside the range; setDate() chooses it in code and returnData() hands it to the
 * OnTimeSelectListener.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final Calendar date = Calendar.getInstance();
    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context, builder.isDialog, builder.decorView, builder.outSideCancelable,
                builder.layoutRes, builder.customListener, null);
        listener = builder.listener;
        startDate = builder.startDate;
        endDate = builder.endDate;
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = FIELDS[i];
            wheels[i] = new NumberPicker(context);
            wheels[i].setWrapSelectorWheel(builder.cyclic);
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setField(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        addWheels(row);
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    /** 选中日期（超出 setRangDate 的范围时取边界） */
    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        clampAndShow();
    }

    @Override
    public void returnData() {
        if (listener != null) {
            // The view argument is always null in this stub, while the library passes the view
            // that was clicked.
            listener.onTimeSelect(date.getTime(), null);
        }
    }

    private void setField(int field, int value) {
        if (field == Calendar.DAY_OF_MONTH) {
            date.set(field, value);
        } else {
            // 换年/月时日不能超过该月天数
            int day = date.get(Calendar.DAY_OF_MONTH);
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(field, value);
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clampAndShow();
    }

    private void clampAndShow() {
        if (startDate != null && date.before(startDate)) {
            date.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && date.after(endDate)) {
            date.setTimeInMillis(endDate.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            int min = date.getActualMinimum(FIELDS[i]) + offset;
            int max = date.getActualMaximum(FIELDS[i]) + offset;
            if (FIELDS[i] == Calendar.YEAR) {
                min = startDate != null ? startDate.get(Calendar.YEAR) : 1900;
                max = endDate != null ? endDate.get(Calendar.YEAR) : 2100;
            }
            wheels[i].setMinValue(min);
            wheels[i].setMaxValue(max);
            wheels[i].setValue(date.get(FIELDS[i]) + offset);
        }
    }
}
