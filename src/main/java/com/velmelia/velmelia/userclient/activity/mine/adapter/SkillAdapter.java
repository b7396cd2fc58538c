/*
 * Shows each skill's name in an RTextView that is highlighted yellow and marked selected when its
 * status is 1, and shown black and unselected otherwise.
 */
package com.velmelia.velmelia.userclient.activity.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.ProvinceCityBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class SkillAdapter extends BaseQuickAdapter<ProvinceCityBean.DataBean, BaseViewHolder> {


    public SkillAdapter(int layoutResId, List<ProvinceCityBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceCityBean.DataBean item) {
        RTextView mTvName = helper.getView(R.id.mTvName);

        String name = item.getName();
        // A null or empty name is shown as an empty label.
        mTvName.setText(TextUtils.isEmpty(name) ? "" : name);

        // The selection is cleared before the branch so a recycled view cannot keep the previous
        // item's state.
        mTvName.getHelper().setSelected(false);
        if (item.getStatus() == 1) {
            mTvName.setTextColor(CommonUtils.getColor(R.color.yellow400));
            mTvName.getHelper().setSelected(true);
        } else {
            mTvName.setTextColor(CommonUtils.getColor(R.color.black33));
            mTvName.getHelper().setSelected(false);
        }

    }
}
