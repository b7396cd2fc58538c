/*
 * Binds each FilterPositionBean to one RTextView chip that shows its sort name and is styled from
 * the bean's own check flag. The background, text and border colors all depend on that flag.
 * Whoever toggles isCheck has to refresh the adapter before the new colors appear.
 */
package com.velmelia.velmelia.userclient.main.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.FilterPositionBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

import java.util.List;

public class FilterPositionAdapter extends BaseQuickAdapter<FilterPositionBean, BaseViewHolder> {

    public FilterPositionAdapter(int layoutResId, List<FilterPositionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterPositionBean item) {
        helper.setText(R.id.mTvItem,item.getSortName());
        RTextView mTvItem = helper.getView(R.id.mTvItem);
        RTextViewHelper mTvItemHelper = mTvItem.getHelper();
        // Both branches set all three colors, so a recycled view never keeps the styling of the
        // item it showed before.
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
