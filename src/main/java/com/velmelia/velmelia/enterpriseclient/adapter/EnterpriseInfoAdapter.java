/*
 * Binds each FilterPositionBean to a row whose RTextView shows the sort name and is styled by the
 * item's check flag: checked rows get the yellow4EB fill, yellow400 text and yellow400 border, and
 * unchecked rows get grayF6, black33 and grayE5.
 */
package com.velmelia.velmelia.enterpriseclient.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.FilterPositionBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

import java.util.List;

public class EnterpriseInfoAdapter extends BaseQuickAdapter<FilterPositionBean, BaseViewHolder> {

    public EnterpriseInfoAdapter(int layoutResId, List<FilterPositionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterPositionBean item) {
        helper.setText(R.id.mTvItem,item.getSortName());

        RTextView mTvItem = helper.getView(R.id.mTvItem);
        RTextViewHelper helper1 = mTvItem.getHelper();
        // Both branches set all three colours because recycled rows keep the previous item's
        // styling. Fill and border go through the RTextViewHelper, while the text colour is set
        // directly on the view.
        if (item.isCheck()) {
            helper1.setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow4EB));
            mTvItem.setTextColor(CommonUtils.getColor(R.color.yellow400));
            helper1.setBorderColorNormal(CommonUtils.getColor(R.color.yellow400));
        } else {
            helper1.setBackgroundColorNormal(CommonUtils.getColor(R.color.grayF6));
            mTvItem.setTextColor(CommonUtils.getColor(R.color.black33));
            helper1.setBorderColorNormal(CommonUtils.getColor(R.color.grayE5));
        }
    }

}
