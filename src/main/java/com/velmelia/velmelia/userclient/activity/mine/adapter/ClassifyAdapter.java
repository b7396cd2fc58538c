/*
 * Shows a list of named entries in which at most one row, chosen by position, is highlighted.
 * convert fills in each row's name. onBindViewHolder first runs through super, which calls
 * convert, and then styles the row as selected or not by comparing its position with
 * selectedPosition. Callers move the highlight through setSelectedPosition, which redraws every
 * row.
 */
package com.velmelia.velmelia.userclient.activity.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.ProvinceCityBean;
import com.velmelia.velmelia.utils.CommonUtils;

import java.util.List;

public class ClassifyAdapter extends BaseQuickAdapter<ProvinceCityBean.DataBean, BaseViewHolder> {
    private List<ProvinceCityBean.DataBean> mDatas;
    /**
     * -1 matches no position, so until setSelectedPosition is called every row uses the unselected
     * style.
     */
    private int selectedPosition = -1;

    public ClassifyAdapter(int layoutResId, List<ProvinceCityBean.DataBean> data) {
        super(layoutResId, data);
        mDatas = data;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh is used because both the old and the new highlighted rows must be rebound
        // for the styling to move.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        // super binds the row and calls convert, so the name is already set when the highlight
        // styling below is applied to the same views.
        super.onBindViewHolder(helper, position);
        RelativeLayout mRlName = helper.getView(R.id.mRlName);
        View mView = helper.getView(R.id.mView);
        TextView mTvName = helper.getView(R.id.mTvName);
        if (position == selectedPosition) {
            mView.setVisibility(View.VISIBLE);
            mRlName.setBackgroundColor(CommonUtils.getColor(R.color.white));
            mTvName.setTextColor(CommonUtils.getColor(R.color.yellow400));
        } else {
            mView.setVisibility(View.GONE);
            mRlName.setBackgroundColor(CommonUtils.getColor(R.color.grayF6));
            mTvName.setTextColor(CommonUtils.getColor(R.color.black00));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceCityBean.DataBean itemBean) {

        TextView mTvName = helper.getView(R.id.mTvName);
        // A null or empty name shows as blank text.
        mTvName.setText(TextUtils.isEmpty(itemBean.getName()) ? "" : itemBean.getName());

    }

}
