/*
 * Renders each bank card entry in a list with its name, formatted number, background and logo
 * images, and a delete button whose taps reach the adapter's child click listener.
 * onBindViewHolder sets the top divider from the position, then the base adapter calls convert to
 * fill the row from the item.
 */
package com.velmelia.velmelia.userclient.activity.mine.property.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.RegexUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.BankCardManagerBean;
import com.velmelia.velmelia.utils.GlideUtils;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class BankCardManagerAdapter extends BaseQuickAdapter<BankCardManagerBean.DataBean, BaseViewHolder> {

    public BankCardManagerAdapter(int layoutResId, List<BankCardManagerBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        // Only the first row shows the top divider; the else branch resets it because recycled
        // holders keep the visibility from their previous row.
        if (positions == 0) {
            holder.getView(R.id.mViewLineTop).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.mViewLineTop).setVisibility(View.GONE);
        }
        super.onBindViewHolder(holder, positions);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardManagerBean.DataBean item) {
        // The name comes from the item itself when it is non-empty, otherwise from its nested
        // bank, otherwise from a fixed placeholder label when no bank is attached. For example, an
        // empty item name with a nested bank name "X" gives "X".
        String bankName = TextUtils.isEmpty(item.getBankName()) ? (item.getBank() == null ? "未知银行卡" : item.getBank().getBankName()) : item.getBankName();
        // The background image comes from the nested bank only when the item has no name of its
        // own; whenever the item name is set, the background URL is empty.
        String bankImg = TextUtils.isEmpty(item.getBankName()) ? (item.getBank() == null ? "" : (TextUtils.isEmpty(item.getBank().getBankImg()) ? "" : item.getBank().getBankImg())) : "";
        String cardNumber = RegexUtils.formatCard4(TextUtils.isEmpty(item.getCardNumber()) ? "" : item.getCardNumber());

        RelativeLayout rlBackground = helper.getView(R.id.rl_background);
        TextView tvBankName = helper.getView(R.id.mTvBankName);
        TextView tvBankNumber = helper.getView(R.id.mTvBankNumber);
        ImageView ivLogo = helper.getView(R.id.mIvLogo);
        RTextView tvDelete = helper.getView(R.id.mTvDelete);

        GlideUtils.load(mContext, bankImg, rlBackground);
        // A missing bank passes an empty URL, and the same local icon serves as both placeholder
        // and error image, so the logo slot is never left blank.
        GlideUtils.load(mContext, item.getBank() == null ? "" : item.getBank().getLogo(), ivLogo, new RequestOptions().placeholder(R.mipmap.icon_yh_logo).error(R.mipmap.icon_yh_logo));
        tvBankName.setText(TextUtils.isEmpty(bankName) ? "" : bankName);
        tvBankNumber.setText(cardNumber);
        // Registering the delete id lets the hosting screen receive its taps, with the row
        // position, through the adapter's item child click callback.
        helper.addOnClickListener(R.id.mTvDelete);
    }
}
