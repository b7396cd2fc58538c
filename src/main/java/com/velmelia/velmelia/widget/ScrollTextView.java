/*
 * Marquee text view that always reports focus, so its marquee keeps running even when another view
 * holds focus.
 */
package com.velmelia.velmelia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行横向跑马灯：始终视为获得焦点，文字超出宽度时无限循环滚动。
 */
public class ScrollTextView extends AppCompatTextView {

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The marquee also needs the view selected.
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
