/*
 * Binds each life-service entry into a list row: the first image, the name, a starting price or a
 * fallback text, the other field, and the formatted distance. Each row also holds a nested
 * horizontal list of at most four merit strings, drawn by the inner adapter. Taps on the
 * navigation view are registered as child clicks, so the list's owner handles them and not the
 * row.
 */
package com.velmelia.velmelia.userclient.activity.baidu;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.StringUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.LifeServicesBean;
import com.velmelia.velmelia.utils.GlideUtils;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class LifeServiceAdapter extends BaseQuickAdapter<LifeServicesBean.DataBean, BaseViewHolder> {


    public LifeServiceAdapter(int layoutResId, @Nullable List<LifeServicesBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeServicesBean.DataBean item) {
        RImageView mIvImage = helper.getView(R.id.mIvImage);
        TextView mTvName = helper.getView(R.id.mTvName);
        TextView mTvPrice = helper.getView(R.id.mTvPrice);
        TextView mTvOccupation = helper.getView(R.id.mTvOccupation);
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        TextView mTvDistance = helper.getView(R.id.mTvDistance);
        RTextView mTvNavigation = helper.getView(R.id.mTvNavigation);
        // Child clicks go to the item-child click listener that the host sets on this adapter, not
        // to the row's own click listener.
        helper.addOnClickListener(R.id.mTvNavigation);
        List<String> images = item.getImages();
        if (images != null && images.size() > 0) {
            GlideUtils.loadNormal(mContext, images.get(0), mIvImage);
        } else {
            // The loader is still called when there are no images, so rows with and without images
            // take the same binding path.
            GlideUtils.loadNormal(mContext, null, mIvImage);
        }

        mTvName.setText(item.getName());
        // A positive price is shown as a formatted number. Zero or a negative value shows the
        // fallback text instead.
        mTvPrice.setText(item.getPriceStart() > 0 ? (""+StringUtils.getDoubleString(item.getPriceStart())) : "以实际情况为准");
        mTvOccupation.setText(item.getOther());
        mTvDistance.setText(String.format("%s",StringUtils.getDistance(item.getDistance())));



        // Returning false from canScrollHorizontally keeps the nested strip from scrolling, so
        // swipes are not taken by it. A new manager and adapter are built on every bind.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        List<String> merits = item.getMerits();
        // For example, 6 merits become the first 4 through a subList view of the bean's list. A
        // null list is passed on to the adapter unchanged.
        if (merits != null&&merits.size()>4){
            merits = merits.subList(0,4);
        }
        StationWelfareAdapter mTopicTwoClassAdapter =
                new StationWelfareAdapter(R.layout.recycle_station_welfare, merits);
        mRecyclerView.setAdapter(mTopicTwoClassAdapter);
    }



    public class StationWelfareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public StationWelfareAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Each merit string is written into the mTvItem text of its own chip.
            helper.setText(R.id.mTvItem,item);
        }
    }
}
