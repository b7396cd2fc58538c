package com.velmelia.velmelia.userclient.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.HotListBean;

import java.util.List;

/**
 * Binds each hot-city item's name into the single text view of its grid or list cell.
 */
public class HotCityAdapter extends BaseQuickAdapter<HotListBean, BaseViewHolder> {
    public HotCityAdapter(int layoutResId, List<HotListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotListBean item) {
        helper.setText(R.id.text_hotcity_recycle_item, item.getName());
    }
}
