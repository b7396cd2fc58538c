/*
 * Binds each suggestion entry to one row by putting its position name into the mTvName view,
 * showing an empty string for a null or empty name; the caller supplies the row layout id and the
 * backing list.
 */
package com.velmelia.velmelia.userclient.activity.search.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.main.bean.FiltersBean;

import java.util.List;

/**
 * 输入时的联想词列表，每行一个职位名
 */
public class SearchKeyAdapter extends BaseQuickAdapter<FiltersBean, BaseViewHolder> {

    public SearchKeyAdapter(int layoutResId, List<FiltersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FiltersBean item) {
        helper.setText(R.id.mTvName, TextUtils.isEmpty(item.getPositionName()) ? "" : item.getPositionName());
    }
}
