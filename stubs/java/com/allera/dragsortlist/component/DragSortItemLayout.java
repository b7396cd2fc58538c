package com.allera.dragsortlist.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for dragsortlist's DragSortItemLayout (not served here): the row's root layout that
 * holds its content, delete and sort-handle views.
 */
public class DragSortItemLayout extends FrameLayout {

    public DragSortItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
