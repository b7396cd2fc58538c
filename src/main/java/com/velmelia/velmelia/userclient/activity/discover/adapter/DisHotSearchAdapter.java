/*
 * Shows the hot search list with 1-based ranks taken from each row's adapter position. The rank
 * also decides the number colour, so the numbering follows list order rather than anything stored
 * in the item.
 */
package com.velmelia.velmelia.userclient.activity.discover.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.HotSearchBean;
import com.velmelia.velmelia.utils.CommonUtils;

import java.util.List;

/**
 * 发现页热门搜索：序号加搜索词，前三名序号标黄。
 */
public class DisHotSearchAdapter extends BaseQuickAdapter<HotSearchBean.DataBean, BaseViewHolder> {

    public DisHotSearchAdapter(int layoutResId, List<HotSearchBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearchBean.DataBean item) {
        // getAdapterPosition counts header rows, so they are subtracted. With one header, the row
        // at position 1 is rank 1.
        int rank = helper.getAdapterPosition() - getHeaderLayoutCount() + 1;
        TextView mTvNum = helper.getView(R.id.mTvNum);
        mTvNum.setText(String.valueOf(rank));
        // Ranks 1 to 3 get the highlight colour; every later rank is grey.
        mTvNum.setTextColor(CommonUtils.getColor(rank <= 3 ? R.color.yellow400 : R.color.gray99));
        helper.setText(R.id.mTvContent, TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
    }
}
