/*
 * Binds each search-history entry to one row by putting its name into the mTvName view, showing an
 * empty string for a null or empty name; the caller supplies the row layout id and the backing
 * list.
 */
package com.velmelia.velmelia.userclient.activity.search.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.HistoryBean;

import java.util.List;

/**
 * 搜索历史，每行一个搜索词
 */
public class HistoryAdapter extends BaseQuickAdapter<HistoryBean, BaseViewHolder> {

    public HistoryAdapter(int layoutResId, List<HistoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryBean item) {
        helper.setText(R.id.mTvName, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
    }
}
