/*
 * List whose at-top state a ScrollLayout checks before taking over a downward drag.
 */
package com.syvevex.baselibrary.widget.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ScrollLayout 中的列表：列表已滚到顶部时，向下拖动交给 ScrollLayout 收起面板。
 */
public class ContentRecyclerView extends RecyclerView {

    public ContentRecyclerView(Context context) {
        super(context);
    }

    public ContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 列表能否继续向上滚动（即没有到顶）
     */
    boolean canScrollUp() {
        // A negative direction checks upward scrolling; false means the list is at its top.
        return canScrollVertically(-1);
    }
}
