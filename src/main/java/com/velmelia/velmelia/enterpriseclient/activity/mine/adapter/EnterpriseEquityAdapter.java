/*
 * Binds each equity item to a row. convert fills the icon and texts, then rebuilds the details
 * block from the item's own flag and dataBeanList, so expanding a row means changing those two
 * fields and binding the row again. Taps on mRlLook and mTvApply are registered as child clicks
 * and handled by whatever listens on the adapter.
 */
package com.velmelia.velmelia.enterpriseclient.activity.mine.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.enterpriseclient.bean.EquityDetailsBean;
import com.velmelia.velmelia.enterpriseclient.bean.EquityListBean;
import com.velmelia.velmelia.utils.GlideUtils;

import java.util.List;

/**
 * 商家权益列表：图标、名称、说明、剩余数量；“查看”（mRlLook）展开或收起明细（flag 为真时展开，
 * 明细在 dataBeanList 里），“去使用”（mTvApply）由页面处理。
 */
public class EnterpriseEquityAdapter extends BaseQuickAdapter<EquityListBean.DataBean, BaseViewHolder> {

    public EnterpriseEquityAdapter(int layoutResId, List<EquityListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EquityListBean.DataBean item) {
        ImageView mIvImage = helper.getView(R.id.mIvImage);
        GlideUtils.load(mContext, item.getImageurl(), mIvImage);
        helper.setText(R.id.mTvName, TextUtils.isEmpty(item.getZn()) ? "" : item.getZn());
        helper.setText(R.id.mTvDesc, TextUtils.isEmpty(item.getDesc()) ? "" : item.getDesc());
        // The number is shown as is; 0 gives "剩余 0".
        helper.setText(R.id.mTvNumber, "剩余 " + item.getNumber());
        helper.setText(R.id.mTvLook, item.isFlag() ? "收起" : "查看");

        LinearLayout mLlDetails = helper.getView(R.id.mLlDetails);
        // Rows are recycled, so old detail rows must be cleared first; without this, each rebind
        // would append another copy of the details.
        mLlDetails.removeAllViews();
        List<EquityDetailsBean.DataBean> details = item.getDataBeanList();
        // A row flagged open but with a null or empty list stays collapsed, while its button still
        // reads "收起".
        if (item.isFlag() && details != null && details.size() > 0) {
            mLlDetails.setVisibility(View.VISIBLE);
            for (EquityDetailsBean.DataBean detail : details) {
                // Each detail is inflated into its own row without attaching, then added; an empty
                // expireTime leaves the time blank instead of showing " 到期" alone.
                View row = LayoutInflater.from(mContext).inflate(R.layout.item_equity_detail, mLlDetails, false);
                ((TextView) row.findViewById(R.id.mTvDetailName)).setText(TextUtils.isEmpty(detail.getZn()) ? "" : detail.getZn());
                ((TextView) row.findViewById(R.id.mTvDetailNumber)).setText(String.valueOf(detail.getNumber()));
                ((TextView) row.findViewById(R.id.mTvDetailTime)).setText(TextUtils.isEmpty(detail.getExpireTime()) ? "" : detail.getExpireTime() + " 到期");
                mLlDetails.addView(row);
            }
        } else {
            mLlDetails.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.mRlLook);
        helper.addOnClickListener(R.id.mTvApply);
    }
}
