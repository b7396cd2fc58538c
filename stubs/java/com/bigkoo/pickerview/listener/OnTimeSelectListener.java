package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView 4.x (not served here): receives the chosen date from
 * TimePickerView.returnData().
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
