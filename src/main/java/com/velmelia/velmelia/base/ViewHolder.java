/*
 * Wraps one root view and memoizes findViewById results in a SparseArray keyed by view id.
 */
package com.velmelia.velmelia.base;

import android.util.SparseArray;
import android.view.View;

/**
 * 布局根视图的查找缓存：BaseFragment 在 initViews 时把它与根视图一起交给子类，按 id 查过的控件只查一次。
 */
public class ViewHolder {
    private final View mRootView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View rootView) {
        this.mRootView = rootView;
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * 按 id 取控件，找不到时返回 null。
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            // Misses are not cached, so an id that is absent is searched again on every call.
            view = mRootView.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }
}
