package com.velmelia.velmelia.userclient.activity.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.HomeStationBean;
import com.velmelia.velmelia.utils.GlideUtils;
import com.ruffian.library.widget.RImageView;

import java.util.List;

/**
 * Binds each station item to a card with a logo, a position name and a monthly salary range, which
 * is shown as salaryBegin-salaryEnd followed by a per-month suffix. The occupation label is hidden
 * on every bind.
 */
public class CapturePositionAdapter extends BaseQuickAdapter<HomeStationBean, BaseViewHolder> {
    public CapturePositionAdapter(int layoutResId, List<HomeStationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeStationBean item) {
        RImageView mIvImage = helper.getView(R.id.mIvImage);
        TextView mTvName = helper.getView(R.id.mTvName);
        TextView mTvPrice = helper.getView(R.id.mTvPrice);
        TextView mTvOccupation = helper.getView(R.id.mTvOccupation);

        // Hidden on each bind, so a recycled view never shows it.
        mTvOccupation.setVisibility(View.GONE);

        GlideUtils.loadNormal(mContext, item.getLogoImage(), mIvImage);
        mTvName.setText(item.getPositionName());
        // A begin of 3000 and an end of 5000 give 3000-5000元/月, trimmed before display.
        String prices = item.getSalaryBegin() +
            "-" + item.getSalaryEnd() + "元/月";
        mTvPrice.setText(TextUtils.isEmpty(prices) ? "" : prices.trim());
    }
}
