/*
 * Fills one row of a transaction history list with the cause, the formatted balance, the creation
 * time, a signed amount and a coloured status label chosen from the entry's state code. Only
 * states 0, 2 and 3 get a label and a sign; any other state shows the bare amount with the label
 * hidden.
 */
package com.velmelia.velmelia.userclient.activity.mine.property.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.StringUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.TransactionDetailBeanList;
import com.velmelia.velmelia.utils.CommonUtils;

import java.util.List;

public class TransactionDetailAdapter extends BaseQuickAdapter<TransactionDetailBeanList.DataBean, BaseViewHolder> {

    public TransactionDetailAdapter(int layoutResId, List<TransactionDetailBeanList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TransactionDetailBeanList.DataBean dataBean) {
        baseViewHolder.setText(R.id.mTvTitleName, dataBean.getCause());
        baseViewHolder.setText(R.id.mTvBalance, String.format("余额:%s", StringUtils.getThePrice(dataBean.getBalance())));
        baseViewHolder.setText(R.id.mTvTime, dataBean.getCreateTime());
        // State 0 is shown as an outgoing entry with "-"; states 2 and 3 both add "+" and differ
        // only in label text and colour. For example, state 3 with an amount that formats to
        // "10.00" shows "+10.00".
        int state = dataBean.getState();
        String symbol="";
        TextView tvStatus = (TextView) baseViewHolder.getView(R.id.mTvStatus);
        if (state==0){
            symbol="-";
            // Each labelled branch sets the label to VISIBLE because the else branch hides it and
            // the holder may be reused for a row with another state.
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("已申请");
            tvStatus.setTextColor(CommonUtils.getColor(R.color.blueEFF));
        }else if (state==2){
            symbol="+";
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("已入账");
            tvStatus.setTextColor(CommonUtils.getColor(R.color.red4343));
        }else if (state==3){
            symbol="+";
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("待入账");
            tvStatus.setTextColor(CommonUtils.getColor(R.color.yellowD00));
        }else {
            symbol="";
            tvStatus.setVisibility(View.GONE);
        }
        // The sign is plain text put in front of the formatted amount, so the amount value itself
        // is never negated; state 1 or any unlisted code gets no sign.
        baseViewHolder.setText(R.id.mTvMoney,symbol+StringUtils.getThePrice(dataBean.getAmount()));
    }
}
