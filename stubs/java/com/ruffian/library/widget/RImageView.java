package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ruffian.library.widget.helper.RBaseHelper;

/**
 * Stand-in for RWidgetHelper's RImageView (not served here): a ImageView whose getHelper() sets its
 * background, border and corners in code.
 */
public class RImageView extends ImageView {
    private final RBaseHelper<ImageView> mHelper = new RBaseHelper<ImageView>(this);

    public RImageView(Context context, AttributeSet attrs) {
        // Helper ignores attrs; RWidgetHelper's reads them.
        super(context, attrs);
    }

    public RBaseHelper<ImageView> getHelper() {
        return mHelper;
    }
}
