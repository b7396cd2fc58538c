package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.ruffian.library.widget.helper.RTextViewHelper;

/**
 * Stand-in for RWidgetHelper's RRadioButton (not served here): a RadioButton whose getHelper() sets its
 * background, border, corners, icon and text colour in code.
 */
public class RRadioButton extends RadioButton {
    private final RTextViewHelper mHelper = new RTextViewHelper(this);

    public RRadioButton(Context context, AttributeSet attrs) {
        // Helper ignores attrs; RWidgetHelper's reads them.
        super(context, attrs);
    }

    public RTextViewHelper getHelper() {
        return mHelper;
    }
}
