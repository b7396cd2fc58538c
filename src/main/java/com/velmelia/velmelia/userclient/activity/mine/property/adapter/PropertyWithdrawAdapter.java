/*
 * Renders selectable bank cards for choosing a withdrawal target, showing a logo, a name, a number
 * line built around the formatted card number, and a check mark on the chosen entry. Selection
 * state lives on each item's checkd flag, which convert reads, so whatever changes the choice must
 * update the flags and refresh the list for the mark to move.
 */
package com.velmelia.velmelia.userclient.activity.mine.property.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.RegexUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.BankCardManagerBean;
import com.velmelia.velmelia.utils.GlideUtils;

import java.util.List;

public class PropertyWithdrawAdapter extends BaseQuickAdapter<BankCardManagerBean.DataBean, BaseViewHolder> {

    public PropertyWithdrawAdapter(int layoutResId, List<BankCardManagerBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        // This follows the same top-divider rule as the bank card list: the divider shows only at
        // position zero and is hidden again on recycled holders.
        if (positions == 0) {
            holder.getView(R.id.mViewLineTop).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.mViewLineTop).setVisibility(View.GONE);
        }
        super.onBindViewHolder(holder, positions);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardManagerBean.DataBean item) {
        boolean isMoren = item.isCheckd();
        // Unlike the bank card list, there is no placeholder name: with no item name and no nested
        // bank, the name is empty.
        String bankName = TextUtils.isEmpty(item.getBankName()) ? (item.getBank() == null ? "" : item.getBank().getBankName()) : item.getBankName();
        String cardNumber = RegexUtils.formatCard4(TextUtils.isEmpty(item.getCardNumber()) ? "" : item.getCardNumber());

        ImageView ivBank = helper.getView(R.id.mIvBank);
        ImageView ivCheck = helper.getView(R.id.mIvCheck);
        TextView tvBankName = helper.getView(R.id.mTvBankName);
        TextView tvBankNumber = helper.getView(R.id.mTvBankNumber);

        GlideUtils.load(mContext, item.getBank() == null ? "" : item.getBank().getLogo(), ivBank, new RequestOptions().placeholder(R.mipmap.icon_yh_logo).error(R.mipmap.icon_yh_logo));
        tvBankName.setText(TextUtils.isEmpty(bankName) ? "" : bankName);
        // The formatted number is wrapped in fixed prefix and suffix text, so an empty card number
        // still shows both labels with nothing between them.
        tvBankNumber.setText("尾号" + cardNumber + "储蓄卡");
        // The check mark is set in both branches; otherwise a recycled row would keep the mark of
        // a previously selected card.
        if (isMoren) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }
    }
}
