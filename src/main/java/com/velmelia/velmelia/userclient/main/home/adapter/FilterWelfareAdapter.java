/*
 * Binds each FilterWelfareBean to a selectable chip that shows the welfare name. On every bind the
 * bean's check flag is replaced by a value read through SPUtil, using "checkState_welfares", the
 * item's name and a default of false. The chip's colors then follow that stored value rather than
 * the bean's original flag.
 */
package com.velmelia.velmelia.userclient.main.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.FilterWelfareBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

import java.util.List;

public class FilterWelfareAdapter extends BaseQuickAdapter<FilterWelfareBean, BaseViewHolder> {

    public FilterWelfareAdapter(int layoutResId, List<FilterWelfareBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterWelfareBean item) {
        helper.setText(R.id.mTvItem,item.getName());
        RTextView mTvItem = helper.getView(R.id.mTvItem);
        // The check flag is reloaded on every bind. Selection therefore has to be stored through
        // SPUtil under this name to survive a refresh; setting it on the bean alone is not enough.
        item.setCheck((Boolean) SPUtil.get(mContext,"checkState_welfares", item.getName(),false));
        RTextViewHelper mTvItemHelper = mTvItem.getHelper();
        // Both branches write all three colors, so a reused view does not keep the previous item's
        // selected look.
        if (item.isCheck()){
            //被选中时背景颜色
            mTvItemHelper.setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow4EB));
            mTvItem.setTextColor(CommonUtils.getColor(R.color.yellow400));
            mTvItemHelper.setBorderColorNormal(CommonUtils.getColor(R.color.yellow400));
        }else {
            //未被选中时背景颜色
            mTvItemHelper.setBackgroundColorNormal(CommonUtils.getColor(R.color.grayF6));
            mTvItem.setTextColor(CommonUtils.getColor(R.color.black33));
            mTvItemHelper.setBorderColorNormal(CommonUtils.getColor(R.color.grayE5));
        }
    }
}
