/*
 * Binds each FilterStationBean to a selectable chip that shows the station name. Before styling,
 * each bind overwrites the bean's check flag with a value read through SPUtil, using
 * "checkState_stationName", the item's name and a default of false. The bean's flag as handed in
 * is therefore never what decides the colors.
 */
package com.velmelia.velmelia.userclient.main.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.FilterStationBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

import java.util.List;

public class FilterStationAdapter extends BaseQuickAdapter<FilterStationBean, BaseViewHolder> {

    public FilterStationAdapter(int layoutResId, List<FilterStationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterStationBean item) {
        helper.setText(R.id.mTvItem,item.getName());
        RTextView mTvItem = helper.getView(R.id.mTvItem);
        // The check flag is reloaded on every bind. A flag set only on the bean, and not also
        // stored through SPUtil under this name, is replaced the next time the row binds.
        item.setCheck((Boolean) SPUtil.get(mContext,"checkState_stationName", item.getName(),false));
        RTextViewHelper mTvItemHelper = mTvItem.getHelper();
        // Every branch sets background, text and border, so recycled chips show only the current
        // item's state.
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
