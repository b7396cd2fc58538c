/*
 * Fills list rows from HomeStationBean items. convert, which the base adapter calls while binding,
 * loads the item's image, sets the position name and builds a monthly salary range such as
 * "8000-12000元/月". onBindViewHolder runs the base binding first and then sets a decorative
 * background that cycles through eight drawables by adapter position, so the background depends on
 * the row's place in the list and not on its data.
 */
package com.velmelia.velmelia.userclient.main.hot.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.KLog;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.HomeStationBean;
import com.velmelia.velmelia.utils.GlideUtils;
import com.ruffian.library.widget.RRelativeLayout;

import java.util.List;

public class HotAdapter extends BaseQuickAdapter<HomeStationBean, BaseViewHolder> {

    public HotAdapter(int layoutResId, List<HomeStationBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Rows are recycled, so the background is set again on every bind; each case sets it, so a
        // reused row never keeps its old image.
        ImageView mIvImageBkColor = holder.getView(R.id.mIvImageBkColor);
        // For example, position 10 gives 10 % 8 = 2, which selects icon_bj3, and positions 0 and 8
        // both get icon_bj1. Only a negative position could reach the default case.
        int index = position % 8;
        KLog.a("position=" + position + " % " + "8=" + index);
        switch (index) {
            // 循环 8个背景图
            case 0:
                mIvImageBkColor.setImageResource(R.mipmap.icon_bj1);
                break;
            case 1:
                mIvImageBkColor.setImageResource(R.mipmap.icon_bj2);
                break;
            case 2:
                mIvImageBkColor.setImageResource(R.mipmap.icon_bj3);
                break;
            case 3:
                mIvImageBkColor.setImageResource(R.mipmap.icon_bj4);
                break;
            case 4:
                mIvImageBkColor.setImageResource(R.mipmap.icon_bj5);
                break;
            case 5:
                mIvImageBkColor.setImageResource(R.mipmap.icon_bj6);
                break;
            case 6:
                mIvImageBkColor.setImageResource(R.mipmap.icon_bj7);
                break;
            case 7:
                mIvImageBkColor.setImageResource(R.mipmap.icon_bj8);
                break;
            default:
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeStationBean item) {
        RRelativeLayout mLlBackground = helper.getView(R.id.mLlBackground);
        ImageView mIvImageBk = helper.getView(R.id.mIvImageBk);
        ImageView mIvImageBkColor = helper.getView(R.id.mIvImageBkColor);
        ImageView mIvImage = helper.getView(R.id.mIvImage);
        TextView mTvPositionName = helper.getView(R.id.mTvPositionName);
        TextView mTvPrice = helper.getView(R.id.mTvPrice);

        GlideUtils.loadNormal(mContext, item.getHotImageZn(), mIvImageBk);
        mTvPositionName.setText(item.getPositionName());

        // The result always contains "-" and the suffix, so it is never empty and the isEmpty
        // check below always takes the trim branch. If a getter returns null, the text shows the
        // word null.
        String price = item.getSalaryBegin() + "-" + item.getSalaryEnd() + "元/月";

        mTvPrice.setText(TextUtils.isEmpty(price) ? "" : price.trim());
    }
}
