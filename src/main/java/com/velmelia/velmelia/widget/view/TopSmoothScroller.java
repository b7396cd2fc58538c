/*
 * Smooth scroller that lines up the target item's start edge with the RecyclerView's start on both
 * axes, so the item comes to rest at the top or left.
 */
package com.velmelia.velmelia.widget.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * RecycleView滑到顶端
 */
public class TopSmoothScroller extends LinearSmoothScroller {
    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

}
