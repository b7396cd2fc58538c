package com.ruffian.library.widget.helper;

import android.widget.TextView;

/**
 * Stand-in for RWidgetHelper's RTextViewHelper (not served here): RBaseHelper for text views,
 * plus the normal text colour.
 */
public class RTextViewHelper extends RBaseHelper<TextView> {

    public RTextViewHelper(TextView view) {
        super(view);
    }

    public RTextViewHelper setTextColorNormal(int color) {
        // Single colour, no states.
        mView.setTextColor(color);
        return this;
    }
}
