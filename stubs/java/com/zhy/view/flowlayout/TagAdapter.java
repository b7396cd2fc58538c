package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Stand-in for hongyang's TagAdapter (not served here): makes one tag view per item of the list
 * it was given (the same list, so later changes show after notifyDataChanged()).
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    // 使用这个适配器的 TagFlowLayout
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    /**
     * This stub has no selection support, unlike the library's TagAdapter, which adds
     * setSelectedList, onSelected and unSelected.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }
}
