/*
 * Fills each row of the nearby-dating list from one entry: avatar, nickname, a gender icon and a
 * follow button styled by follow state. BaseQuickAdapter calls convert for every row it binds. The
 * follow button and avatar are registered as child clicks, so taps on them reach the adapter's
 * item-child-click callback instead of the row click.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.NearDatingBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

import java.util.List;

/**
 * 邂逅列表
 */
public class NearDatingAdapter extends BaseQuickAdapter<NearDatingBean.DataBean, BaseViewHolder> {
    public NearDatingAdapter(int layoutResId, List<NearDatingBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NearDatingBean.DataBean dataBean) {
        RImageView mIvHead = baseViewHolder.getView(R.id.mIvHead);
        ImageView mIvGender = baseViewHolder.getView(R.id.mIvGender);
        TextView mTvName = baseViewHolder.getView(R.id.mTvName);
        RTextView mTvFollow = baseViewHolder.getView(R.id.mTvFollow);

        GlideUtils.loadDefaultHead(mContext, dataBean.getHeadimgurl(), mIvHead);
        // A null or empty nickname shows as an empty string.
        mTvName.setText(TextUtils.isEmpty(dataBean.getNickname())?"":dataBean.getNickname());
        //性别
        mIvGender.setImageResource(dataBean.getSex() == 1?R.mipmap.icon_man_list:dataBean.getSex() == 2?R.mipmap.icon_woman_list:R.mipmap.icon_unknown_list);

        // Registered on every bind, since the holder is reused across rows.
        baseViewHolder.addOnClickListener(R.id.mTvFollow);
        baseViewHolder.addOnClickListener(R.id.mIvHead);
        //关注状态
        int isAttention = dataBean.getState();
        RTextViewHelper tvHelper = mTvFollow.getHelper();
        //isAttention 0:未关注  1:已关注 2:互相关注
        if (isAttention==0){
            tvHelper.setBorderColorNormal(CommonUtils.getColor(R.color.yellow400));
            tvHelper.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_guanzhu));
            mTvFollow.setText("关注");
            mTvFollow.setTextColor(CommonUtils.getColor(R.color.yellow400));
            mTvFollow.setCompoundDrawablePadding((int) CommonUtils.getDimens(R.dimen.x12));
        }else if (isAttention==1){
            tvHelper.setBorderColorNormal(CommonUtils.getColor(R.color.blackD4));
            tvHelper.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_yiguanzhu));
            mTvFollow.setText("已关注");
            mTvFollow.setTextColor(CommonUtils.getColor(R.color.black66));
            mTvFollow.setCompoundDrawablePadding((int) CommonUtils.getDimens(R.dimen.x12));
        }else {
            tvHelper.setBorderColorNormal(CommonUtils.getColor(R.color.blackD4));
            tvHelper.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_touming));
            mTvFollow.setText("互相关注");
            mTvFollow.setTextColor(CommonUtils.getColor(R.color.black66));
            // The padding is negated here, so the text sits closer to the transparent icon than in
            // the other two states.
            mTvFollow.setCompoundDrawablePadding(-(int) CommonUtils.getDimens(R.dimen.x12));
        }
    }
}
