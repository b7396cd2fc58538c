/*
 * Shows each circle tag in its checked or unchecked colours from FilterPositionBean.isCheck.
 * Nothing in this adapter changes the flags or limits how many are checked; whoever owns the list
 * must update the flags and refresh for single choice to hold.
 */
package com.velmelia.velmelia.userclient.activity.discover.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.FilterPositionBean;
import com.velmelia.velmelia.utils.CommonUtils;

import java.util.List;

/**
 * 发布话题时选择圈子的单选标签，选中项黄色描边。
 */
public class PublishCircleAdapter extends BaseQuickAdapter<FilterPositionBean, BaseViewHolder> {

    public PublishCircleAdapter(int layoutResId, List<FilterPositionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterPositionBean item) {
        // The label comes from getSortName.
        helper.setText(R.id.mTvItem, item.getSortName());
        RTextView mTvItem = helper.getView(R.id.mTvItem);
        RTextViewHelper mTvItemHelper = mTvItem.getHelper();
        // 两个分支都设全背景、文字和边框，复用的条目才不会留着上一项的颜色
        if (item.isCheck()) {
            mTvItemHelper.setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow4EB));
            mTvItem.setTextColor(CommonUtils.getColor(R.color.yellow400));
            mTvItemHelper.setBorderColorNormal(CommonUtils.getColor(R.color.yellow400));
        } else {
            mTvItemHelper.setBackgroundColorNormal(CommonUtils.getColor(R.color.grayF6));
            mTvItem.setTextColor(CommonUtils.getColor(R.color.black33));
            mTvItemHelper.setBorderColorNormal(CommonUtils.getColor(R.color.grayE5));
        }
    }
}
