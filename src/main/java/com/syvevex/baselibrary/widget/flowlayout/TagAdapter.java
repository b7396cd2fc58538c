/*
 * Holds the tag items and a set of preselected positions for a tag flow layout. The layout
 * registers as the change listener, and notifyDataChanged or setSelectedList asks it to rebuild
 * every tag view.
 */
package com.syvevex.baselibrary.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的数据与视图：getView 创建第 position 个标签；setSelectedList 设置预选中的位置。
 */
public abstract class TagAdapter<T> {
    interface OnDataChangedListener {
        void onChanged();
    }

    private List<T> datas;
    private final Set<Integer> checkedPositions = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * Only swaps the list; call notifyDataChanged to rebuild the views.
     */
    public void setData(List<T> datas) {
        this.datas = datas;
    }

    /**
     * 预选中的位置，并立即刷新
     */
    public void setSelectedList(int... positions) {
        // Duplicate positions collapse into one entry.
        Set<Integer> set = new HashSet<>();
        for (int pos : positions) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    /**
     * 预选中的位置，并立即刷新
     */
    public void setSelectedList(Set<Integer> set) {
        // Replaces the set rather than adding to it; a null set clears every preselection.
        checkedPositions.clear();
        if (set != null) {
            checkedPositions.addAll(set);
        }
        notifyDataChanged();
    }

    /**
     * Returns the live set, not a copy.
     */
    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    /**
     * Does nothing until a layout has registered a listener.
     */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }
}
