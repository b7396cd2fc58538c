package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ruffian.library.widget.helper.RTextViewHelper;

/**
 * Stand-in for RWidgetHelper's REditText (not served here): a EditText whose getHelper() sets its
 * background, border, corners, icon and text colour in code.
 */
public class REditText extends EditText {
    private final RTextViewHelper mHelper = new RTextViewHelper(this);

    public REditText(Context context, AttributeSet attrs) {
        // Helper ignores attrs; RWidgetHelper's reads them.
        super(context, attrs);
    }

    public RTextViewHelper getHelper() {
        return mHelper;
    }
}
