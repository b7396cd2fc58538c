/*
 * Lays out lists like LinearLayoutManager, but an IndexOutOfBoundsException thrown during a layout
 * pass is reported through KLog and dropped rather than propagated. Predictive item animations are
 * also turned off.
 */
package com.velmelia.velmelia.widget.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvevex.baselibrary.utils.KLog;

/**
 * 数据在布局过程中被改掉时 RecyclerView 会抛 IndexOutOfBoundsException（Inconsistency detected），
 * 这里吞掉该异常并关闭预测动画，避免列表刷新时崩溃。
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    public RecyclerViewNoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If super throws part-way through, this layout pass ends early and the exception is
            // not rethrown.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            KLog.e("RecyclerViewNoBugLinearLayoutManager: " + e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false keeps RecyclerView from running the pre-layout pass used for predictive
        // animations.
        return false;
    }
}
