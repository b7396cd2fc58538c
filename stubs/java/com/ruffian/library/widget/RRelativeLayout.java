package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

/**
 * Stand-in for RWidgetHelper's RRelativeLayout (not served here): a RelativeLayout whose getHelper() sets its
 * background, border and corners in code.
 */
public class RRelativeLayout extends RelativeLayout {
    private final RBaseHelper<RelativeLayout> mHelper = new RBaseHelper<RelativeLayout>(this);

    public RRelativeLayout(Context context, AttributeSet attrs) {
        // Helper ignores attrs; RWidgetHelper's reads them.
        super(context, attrs);
    }

    public RBaseHelper<RelativeLayout> getHelper() {
        return mHelper;
    }
}
