package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.ruffian.library.widget.helper.RTextViewHelper;

/**
 * Stand-in for RWidgetHelper's RCheckBox (not served here): a CheckBox whose getHelper() sets its
 * background, border, corners, icon and text colour in code.
 */
public class RCheckBox extends CheckBox {
    private final RTextViewHelper mHelper = new RTextViewHelper(this);

    public RCheckBox(Context context, AttributeSet attrs) {
        // Helper ignores attrs; RWidgetHelper's reads them.
        super(context, attrs);
    }

    public RTextViewHelper getHelper() {
        return mHelper;
    }
}
