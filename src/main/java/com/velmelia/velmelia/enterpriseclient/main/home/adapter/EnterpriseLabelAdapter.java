/*
 * Shows position names as labels and highlights at most one of them. selectedPosition starts at
 * -1, which matches no row, so nothing is highlighted until setSelectedPosition is called. The
 * base adapter's bind calls convert to set the text, and this class then restyles the row for its
 * selection state.
 */
package com.velmelia.velmelia.enterpriseclient.main.home.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.enterpriseclient.bean.PositionHeadersBean;
import com.ruffian.library.widget.RView;

import java.util.List;

public class EnterpriseLabelAdapter extends BaseQuickAdapter<PositionHeadersBean.DataBean, BaseViewHolder> {

    private List<PositionHeadersBean.DataBean> mDatas;

    /**
     * -1 means no selection; any value outside the rows likewise highlights nothing.
     */
    private int selectedPosition = -1;

    /**
     * Rebinds every row, since both the old and the new selected row must change style.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public EnterpriseLabelAdapter(int layoutResId, List<PositionHeadersBean.DataBean> data) {
        super(layoutResId, data);
        mDatas = data;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // super runs convert, which sets the text; the styling below is then applied on top of it.
        super.onBindViewHolder(holder, position);
        LinearLayout mRlName = holder.getView(R.id.mRlName);
        RView mView = holder.getView(R.id.mView);
        TextView mTvName = holder.getView(R.id.mTvName);
        // Both branches set visibility, size and weight because recycled holders keep the last
        // row's style. Example: select 2, then 0; row 2 rebinds to 15sp, normal weight, with the
        // indicator gone.
        if (position == selectedPosition) {
            mView.setVisibility(View.VISIBLE);
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mView.setVisibility(View.GONE);
            mTvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PositionHeadersBean.DataBean item) {
        TextView mTvName = helper.getView(R.id.mTvName);
        // A null or empty name shows as an empty string rather than as the text "null".
        mTvName.setText(TextUtils.isEmpty(item.getPositionName()) ? "" : item.getPositionName());
    }
}
