/*
 * Shows city labels where at most one position is highlighted with an underline view and bold
 * text. convert only fills in the city name. onBindViewHolder runs the base binding first and then
 * styles each row by comparing its position with selectedPosition. type picks a white palette when
 * it is 1 and a yellow/black palette otherwise. setSelectedPosition stores both values and redraws
 * every row.
 */
package com.velmelia.velmelia.userclient.main.home.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.AllCityBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RView;

import java.util.List;

public class HomeLabelAdapter extends BaseQuickAdapter<AllCityBean, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so nothing is highlighted until setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1 ;
    /**
     * Only the value 1 is tested. -1 and any other value use the yellow/black palette.
     */
    private int type  = - 1 ;

    public HomeLabelAdapter(int layoutResId, List<AllCityBean> data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int selectedPosition,int type) {
        this.selectedPosition = selectedPosition;
        this.type = type ;
        // A full refresh rebinds every row, which clears the old highlight. Refreshing only the
        // new position would leave the previous row highlighted as well.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getType() {
        return type;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base call runs convert, so the name is already set before color and typeface are
        // overridden below.
        super.onBindViewHolder(holder, position);

        LinearLayout mRlName = holder.getView(R.id.mRlName);
        RView mView = holder.getView(R.id.mView);
        TextView mTvName = holder.getView(R.id.mTvName);
        //根据position来设置该item的选中状态
        if (position == selectedPosition) {
            mView.setVisibility(View.VISIBLE);
            if (type == 1){
                //白色字体 白色下划线
                mTvName.setTextColor(CommonUtils.getColor(R.color.white));
                mView.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.white));
            }else {
                //黄色字体 黄色下划线
                mTvName.setTextColor(CommonUtils.getColor(R.color.yellow400));
                mView.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
            }
            mTvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mView.setVisibility(View.INVISIBLE);
            if (type == 1){
                //白色字体
                mTvName.setTextColor(CommonUtils.getColor(R.color.white));
            }else {
                //黑色字体
                mTvName.setTextColor(CommonUtils.getColor(R.color.black33));
            }
            mTvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AllCityBean item) {
        TextView mTvName = helper.getView(R.id.mTvName);
        // A null or empty city name becomes "", so a recycled row does not keep the old name.
        mTvName.setText(TextUtils.isEmpty(item.getCityName())?"":item.getCityName());
    }
}
