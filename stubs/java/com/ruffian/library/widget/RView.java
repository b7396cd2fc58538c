package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ruffian.library.widget.helper.RBaseHelper;

/**
 * Stand-in for RWidgetHelper's RView (not served here): a View whose getHelper() sets its
 * background, border and corners in code.
 */
public class RView extends View {
    private final RBaseHelper<View> mHelper = new RBaseHelper<View>(this);

    public RView(Context context, AttributeSet attrs) {
        // Helper ignores attrs, unlike RWidgetHelper's.
        super(context, attrs);
    }

    public RBaseHelper<View> getHelper() {
        return mHelper;
    }
}
