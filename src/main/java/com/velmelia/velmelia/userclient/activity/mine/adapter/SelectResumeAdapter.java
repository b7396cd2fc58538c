/*
 * Binds each AllCityBean to one row. The row shows its cityName, or an empty string when that is
 * null or empty, and mTvDelete is registered as a child click, so the hosting page's item-child
 * listener receives the tap along with the row position.
 */
package com.velmelia.velmelia.userclient.activity.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.AllCityBean;

import java.util.List;

/**
 * 已选的工作类别/技能：每项一个名称加删除按钮 mTvDelete（由页面处理删除）。
 */
public class SelectResumeAdapter extends BaseQuickAdapter<AllCityBean, BaseViewHolder> {

    public SelectResumeAdapter(int layoutResId, List<AllCityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllCityBean item) {
        helper.setText(R.id.mTvName, TextUtils.isEmpty(item.getCityName()) ? "" : item.getCityName());
        helper.addOnClickListener(R.id.mTvDelete);
    }
}
