package com.allera.dragsortlist.component;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for dragsortlist's DragSortItemViewHolder (not served here): the subclass names the
 * row's item layout, content, pre-delete, delete and sort-handle views; onItemSelected/onItemClear
 * are called when a drag starts and ends.
 */
public abstract class DragSortItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
    public DragSortItemLayout dragSortItemLayout;
    public View vContent;
    public View vPreDelete;
    public View vDelete;
    public View vSort;

    public DragSortItemViewHolder(View itemView) {
        super(itemView);
        dragSortItemLayout = setItemLayout(itemView);
        vContent = setContent(itemView);
        vPreDelete = setPreDelete(itemView);
        vDelete = setDelete(itemView);
        vSort = setSort(itemView);
    }

    public abstract DragSortItemLayout setItemLayout(View itemView);

    public abstract View setContent(View itemView);

    public abstract View setPreDelete(View itemView);

    public abstract View setDelete(View itemView);

    public abstract View setSort(View itemView);

    @Override
    public void onItemSelected() {
    }

    @Override
    public void onItemClear() {
    }
}
