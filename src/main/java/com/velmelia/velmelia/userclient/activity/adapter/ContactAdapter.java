package com.velmelia.velmelia.userclient.activity.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.materialratingbar.MaterialRatingBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.activity.ServiceEvaluationActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.entity.PositionDetailBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import java.util.List;

/**
 * Binds each contact to a row with an avatar, a name, a star rating, a phone icon and an evaluate
 * button. Taps on the phone icon go to the adapter's child-click listener, so the host decides
 * what happens. The evaluate button handles its own taps: it ignores rapid repeats and then opens
 * the evaluation screen for a logged-in user or the login screen otherwise.
 */
public class ContactAdapter extends BaseQuickAdapter<PositionDetailBean.DataBean.ContactBean, BaseViewHolder> {
    public ContactAdapter(int layoutResId, List<PositionDetailBean.DataBean.ContactBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PositionDetailBean.DataBean.ContactBean item) {
        RImageView mIvHead = helper.getView(R.id.mIvHead);
        TextView mTvName = helper.getView(R.id.mTvName);
        MaterialRatingBar mRatingBar = helper.getView(R.id.mRatingBar);
        ImageView mIvPhone = helper.getView(R.id.mIvPhone);
        RTextView mTvEvaluation = helper.getView(R.id.mTvEvaluation);

        if (!TextUtils.isEmpty(item.getHeadImg())) {
            GlideUtils.loadDefaultHead(mContext, item.getHeadImg(), mIvHead);
        } else {
            // Clearing the drawable keeps a recycled row from still showing the previous contact's
            // avatar over the placeholder background.
            mIvHead.setImageDrawable(null);
            mIvHead.setBackgroundResource(R.mipmap.icon_pic120);
        }
        mTvName.setText(item.getName());
        // A star level of zero or less is shown as a full five-star rating.
        mRatingBar.setRating(item.getStarLevel() <= 0 ? 5 : item.getStarLevel());

        helper.addOnClickListener(R.id.mIvPhone);

        mTvEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AntiShake.check returns true for a quick repeat tap on the same view ID, and the
                // tap is dropped so the target screen does not open twice.
                if (AntiShake.check(v.getId())) {
                    //判断是否快速点击
                    return;
                }
                if (AppUtils.isLogin(mContext)) {
                    ServiceEvaluationActivity.start(mContext, item);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
            }
        });
    }
}
