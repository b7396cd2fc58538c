/*
 * Shows one sign-in day per item: the day number with a "天" suffix, plus an icon and text color
 * chosen by whether that day's status is 1.
 */
package com.velmelia.velmelia.userclient.activity.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.SignBean;
import com.velmelia.velmelia.utils.CommonUtils;

import java.util.List;

public class SignAdapter extends BaseQuickAdapter<SignBean.DataBean.SignDayBean, BaseViewHolder> {

    public SignAdapter(int layoutResId, List<SignBean.DataBean.SignDayBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignBean.DataBean.SignDayBean item) {
        ImageView mIvSign = helper.getView(R.id.mIvSign);
        TextView mTvSignDay = helper.getView(R.id.mTvSignDay);

        // The day number is joined as text, e.g. 3 becomes "3天".
        mTvSignDay.setText(item.getSignDay() + "天");

        //签到状态 1 已签到；0 未签到
        if (item.getStatus() == 1) {
            mIvSign.setImageResource(R.mipmap.icon_rili1);
            mTvSignDay.setTextColor(CommonUtils.getColor(R.color.yellow400));
        } else {
            // Any status other than 1 gets the gray, not-signed look.
            mIvSign.setImageResource(R.mipmap.icon_rili2);
            mTvSignDay.setTextColor(CommonUtils.getColor(R.color.gray99));
        }

    }

}
