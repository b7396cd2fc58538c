/*
 * Renders one salary transaction row. tabType alone picks three things: the fallback title, the
 * sign prefix and the amount colour. The stored amount only supplies the magnitude, so rows stay
 * consistent even if the server sends signed or unsigned amounts.
 */
package com.velmelia.velmelia.userclient.activity.attendance.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.TransacionHistoryBean;
import com.velmelia.velmelia.utils.CommonUtils;

import java.util.List;
import java.util.Locale;

/**
 * 薪资收支明细：收入页（tabType 1）金额前加“+”红色，支出页（tabType 0）加“-”黑色。
 */
public class SalaryTransactionAdapter extends BaseQuickAdapter<TransacionHistoryBean.DataBean.TransactionHistoriesBean, BaseViewHolder> {

    public SalaryTransactionAdapter(int layoutResId, List<TransacionHistoryBean.DataBean.TransactionHistoriesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransacionHistoryBean.DataBean.TransactionHistoriesBean item) {
        // Only the value 1 counts as income. Every other tabType, not just 0, is treated as an
        // expense.
        boolean income = item.getTabType() == 1;
        helper.setText(R.id.mTvTitleName, TextUtils.isEmpty(item.getCause()) ? (income ? "收入" : "支出") : item.getCause());
        helper.setText(R.id.mTvTime, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
        TextView mTvMoney = helper.getView(R.id.mTvMoney);
        // The sign comes from tabType, not from the amount, and Math.abs drops any stored sign so
        // it never appears twice. For example, amount -12.5 with tabType 0 shows "-12.50", and
        // with tabType 1 shows "+12.50". Locale.CHINA keeps "." as the decimal separator on every
        // device.
        mTvMoney.setText((income ? "+" : "-") + String.format(Locale.CHINA, "%.2f", Math.abs(item.getAmount())));
        mTvMoney.setTextColor(CommonUtils.getColor(income ? R.color.red4343 : R.color.black33));
    }
}
