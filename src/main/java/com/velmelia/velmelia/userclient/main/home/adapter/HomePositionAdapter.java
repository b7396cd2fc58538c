/*
 * Binds job cards from FiltersBean: company image and name, salary text, view count, hot and
 * urgent GIF badges, and bonus chips. Each card also holds a nested non-scrolling horizontal strip
 * of at most four welfare names. Every bind builds a new layout manager and a new
 * StationWelfareAdapter for the card's inner RecyclerView, so the strip always reflects the
 * current item.
 */
package com.velmelia.velmelia.userclient.main.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.StringUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.main.bean.FiltersBean;
import com.velmelia.velmelia.utils.GlideUtils;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class HomePositionAdapter extends BaseQuickAdapter<FiltersBean, BaseViewHolder> {
    public HomePositionAdapter(int layoutResId, List<FiltersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FiltersBean item) {
        RImageView mIvImage = helper.getView(R.id.mIvImage);
        ImageView mIvVideo = helper.getView(R.id.mIvVideo);
        TextView mTvName = helper.getView(R.id.mTvName);
        TextView mTvPrice = helper.getView(R.id.mTvPrice);
        TextView mTvFocus = helper.getView(R.id.mTvFocus);
        ImageView mIvType1 = helper.getView(R.id.mIvType1);
        ImageView mIvType2 = helper.getView(R.id.mIvType2);
        TextView mTvOccupation = helper.getView(R.id.mTvOccupation);
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        LinearLayout mLlBonus = helper.getView(R.id.mLlBonus);
        RTextView mTvBonus = helper.getView(R.id.mTvBonus);
        RTextView mTvBonus2 = helper.getView(R.id.mTvBonus2);
        RTextView mTvApply = helper.getView(R.id.mTvApply);

        GlideUtils.loadNormal(mContext,item.getHeadImg(),mIvImage);
        mTvName.setText(item.getCompanyName());

        // isVideo is true when the video id is null or empty, and that case hides the video icon.
        // A non-empty id shows the icon.
        boolean isVideo = TextUtils.isEmpty(item.getVideoId());
        mIvVideo.setVisibility(isVideo? View.GONE:View.VISIBLE);
        mIvType1.setVisibility(item.getPositionTagHot() == 1?View.VISIBLE : View.GONE);
        mIvType2.setVisibility(item.getPositionTagJi() == 1?View.VISIBLE : View.GONE);

        // Both GIFs are loaded on every bind whatever their visibility; the visibility set above
        // decides whether each one is seen.
        GlideUtils.loadGIf(mContext,R.mipmap.icon_re_gif,mIvType1);
        GlideUtils.loadGIf(mContext,R.mipmap.icon_ji_gif,mIvType2);

        String salaryRange = item.getSalaryRange();
        mTvPrice.setText(TextUtils.isEmpty(salaryRange)? "" : salaryRange.trim());
        if (item.getHits()!= null)
            mTvFocus.setText(String.format("关注量:  %d",item.getHits().getViews()));
        mTvOccupation.setText(item.getPositionName());
        // The row is shown when either chip is. For example, bonus 0 with referralBonus 50 hides
        // mTvBonus but shows mTvBonus2 and the row.
        mLlBonus.setVisibility(item.getBonus() == 1 || (item.getReferralBonus()>0)? View.VISIBLE: View.GONE);
        mTvBonus.setVisibility(item.getBonus() == 1? View.VISIBLE: View.GONE);
        mTvBonus2.setVisibility(item.getReferralBonus() > 0 ? View.VISIBLE: View.GONE);
        mTvBonus2.setText(String.format("推荐奖%s", StringUtils.getDoubleString(item.getReferralBonus())));

        // Returning false from canScrollHorizontally keeps the tag strip fixed, so it cannot be
        // scrolled sideways.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        List<FiltersBean.WelfareBean> lsBeans = item.getWelfare();
        List<FiltersBean.WelfareBean> newBeans;
        // Longer lists are cut to their first four entries; six entries, for example, show entries
        // 0 to 3. subList is a view on the bean's list, not a copy. A null list is passed through
        // unchanged.
        if (lsBeans!= null && lsBeans.size()> 4){
            newBeans = lsBeans.subList(0,4);
        }else {
            newBeans = lsBeans;
        }
        StationWelfareAdapter mStationWelfareAdapter = new StationWelfareAdapter(R.layout.recycle_station_welfare,newBeans);
        mRecyclerView.setAdapter(mStationWelfareAdapter);
    }

    /**
     * Inner adapter that puts each welfare entry's name into mTvItem of the
     * recycle_station_welfare layout.
     */
    public class StationWelfareAdapter extends BaseQuickAdapter<FiltersBean.WelfareBean, BaseViewHolder> {

        public StationWelfareAdapter(int layoutResId, List<FiltersBean.WelfareBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FiltersBean.WelfareBean item) {
            helper.setText(R.id.mTvItem,item.getName());
        }
    }
}
