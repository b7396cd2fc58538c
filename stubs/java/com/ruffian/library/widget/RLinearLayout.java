package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

/**
 * Stand-in for RWidgetHelper's RLinearLayout (not served here): a LinearLayout whose getHelper() sets its
 * background, border and corners in code.
 */
public class RLinearLayout extends LinearLayout {
    private final RBaseHelper<LinearLayout> mHelper = new RBaseHelper<LinearLayout>(this);

    public RLinearLayout(Context context, AttributeSet attrs) {
        // Helper ignores attrs; RWidgetHelper's reads them.
        super(context, attrs);
    }

    public RBaseHelper<LinearLayout> getHelper() {
        return mHelper;
    }
}
