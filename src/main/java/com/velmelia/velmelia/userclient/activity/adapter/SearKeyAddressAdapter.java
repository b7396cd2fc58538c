package com.velmelia.velmelia.userclient.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.CityBean;

import java.util.List;

/**
 * Binds each city search result's cityName into the text view of the row, one row per matching
 * city.
 */
public class SearKeyAddressAdapter extends BaseQuickAdapter<CityBean.DataBean, BaseViewHolder> {
    public SearKeyAddressAdapter(int layoutResId, List<CityBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CityBean.DataBean dataBean) {
        baseViewHolder.setText(R.id.txt_keyAddress,dataBean.getCityName());
    }
}
