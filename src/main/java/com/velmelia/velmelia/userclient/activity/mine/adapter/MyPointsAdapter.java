/*
 * Binds points-history rows: reason, remaining balance, creation time and a signed amount whose
 * sign and color come from the entry type.
 */
package com.velmelia.velmelia.userclient.activity.mine.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.MyPointsBean;
import com.velmelia.velmelia.utils.CommonUtils;

import java.util.List;

public class MyPointsAdapter extends BaseQuickAdapter<MyPointsBean.DataBean.IntegralTaskBean, BaseViewHolder> {
    public MyPointsAdapter(int layoutResId, List<MyPointsBean.DataBean.IntegralTaskBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyPointsBean.DataBean.IntegralTaskBean dataBean) {
        baseViewHolder.setText(R.id.mTvTitleName, dataBean.getCause());
        baseViewHolder.setText(R.id.mTvResidue, String.format("剩余积分:%s", dataBean.getResidue()));
        baseViewHolder.setText(R.id.mTvTime, dataBean.getCreateTime());
        int type = dataBean.getType();
        TextView mTvIntegral = baseViewHolder.getView(R.id.mTvIntegral);
        String testStr = "";

        // Type 1 shows as a gain in yellow with "+", and type 2 as a spend in black with "-"; for
        // example, type 2 with 50 shows "-50". Other types get no sign and keep whatever text
        // color the recycled view already had.
        if (type == 1) {
            mTvIntegral.setTextColor(CommonUtils.getColor(R.color.yellow400));
            testStr = "+";
        } else if (type == 2) {
            mTvIntegral.setTextColor(CommonUtils.getColor(R.color.black33));
            testStr = "-";
        }
        mTvIntegral.setText(testStr+dataBean.getIntegral());

    }
}
