/*
 * Follows one touch by hand: the child under ACTION_DOWN is kept until a move past the touch slop
 * or a cancel clears it. An ACTION_UP on that same child reports its row minus the header row,
 * skipping header, footer and empty rows. The listener never consumes an event.
 */
package com.chad.library.adapter.base.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's listener.OnItemClickListener (not served
 * here): an item touch listener added to a RecyclerView; a tap (down and up on the same item row
 * without moving past the touch slop) calls onSimpleItemClick with the row's data position.
 */
public abstract class OnItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    private View mDownChild;
    private float mDownX;
    private float mDownY;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownChild = rv.findChildViewUnder(e.getX(), e.getY());
            mDownX = e.getX();
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
            if (Math.abs(e.getX() - mDownX) > slop || Math.abs(e.getY() - mDownY) > slop) {
                mDownChild = null;
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && child == mDownChild && rv.getAdapter() instanceof BaseQuickAdapter) {
                BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                int row = rv.getChildLayoutPosition(child);
                int type = row < 0 ? BaseQuickAdapter.HEADER_VIEW : adapter.getItemViewType(row);
                if (type != BaseQuickAdapter.HEADER_VIEW && type != BaseQuickAdapter.FOOTER_VIEW
                        && type != BaseQuickAdapter.EMPTY_VIEW) {
                    onSimpleItemClick(adapter, child, row - adapter.getHeaderLayoutCount());
                }
            }
            mDownChild = null;
        } else if (e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mDownChild = null;
        }
        return false;
    }
}
