/*
 * Popup with a three-column grid of cities under a header that shows the stored current city,
 * highlighting the city that matches locationName. The constructor takes its height from the
 * caller, inflates the layout, and builds the grid, header and footer in handleRecycle. Tapping a
 * city passes its position to the listener, and tapping the header city passes that name through
 * onLocationClickListener; both close the popup only when a listener is set. Tapping mView just
 * closes it. setLocationName moves the highlight and rebinds the grid.
 */
package com.velmelia.velmelia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.AllCitySortBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class LocationPop extends BasePopupWindow {
    private OnCommentPopupItemClickListener commentPopupClickListener;
    private LocationAdapter mLocationAdapter;
    private List<AllCitySortBean.DataBean> allCityBeanList;
    private String locationName;
    private View mView;
    private RTextView mTvCurrCityName;

    public LocationPop(Context mContext, List<AllCitySortBean.DataBean> allCityBeanList, String locationName, int height) {
        // The popup fills the width, and its height is the caller's value in pixels.
        super(mContext, ViewGroup.LayoutParams.MATCH_PARENT, height);
        this.allCityBeanList = allCityBeanList;
        this.locationName = locationName;
        setBackPressEnable(true);
        setAlignBackground(true);
        setPopupFadeEnable(true);
        setOutSideTouchable(false);
        setPopupWindowFullScreen(false);
        setContentView(createPopupById(R.layout.recycle_pop));
        handleRecycle(mContext);
    }

    private void handleRecycle(Context mContext) {
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        mView = findViewById(R.id.mView);
        // Cities are laid out three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mLocationAdapter = new LocationAdapter(R.layout.recycle_pop_item, allCityBeanList);
        //添加Header
        View headview = LayoutInflater.from(mContext).inflate(R.layout.recycle_head_pop, mRecyclerView, false);
        mTvCurrCityName = headview.findViewById(R.id.mTvCurrCityName);
        mLocationAdapter.addHeaderView(headview);
        //添加Footer
        View footView = LayoutInflater.from(mContext).inflate(R.layout.recycle_common_footview, mRecyclerView, false);
        mLocationAdapter.addFooterView(footView);
        mRecyclerView.setAdapter(mLocationAdapter);
        mLocationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (commentPopupClickListener != null) {
                    commentPopupClickListener.onCommentItemClickListener(position);
                    dismiss();
                }
            }
        });
        // Reads the city stored under the key "city"; when none is stored, the default placeholder
        // is shown, and the header click below checks for it.
        String cityName = (String) SPUtil.get(mContext, "city", "未定位");
        mTvCurrCityName.setText(cityName);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mTvCurrCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is forwarded only when locationName is non-empty and the header is not
                // showing the placeholder. With a listener set, the popup closes either way;
                // without one, the tap does nothing.
                if (commentPopupClickListener != null) {
                    if (!TextUtils.isEmpty(locationName) && !"未定位".equals(mTvCurrCityName.getText().toString()))
                        commentPopupClickListener.onLocationClickListener(mTvCurrCityName.getText().toString());
                    dismiss();
                }
            }
        });
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
        // Rebinding every cell lets convert reapply the highlight against the new name.
        mLocationAdapter.notifyDataSetChanged();
    }

    public class LocationAdapter extends BaseQuickAdapter<AllCitySortBean.DataBean, BaseViewHolder> {

        public LocationAdapter(int layoutResId, List<AllCitySortBean.DataBean> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, AllCitySortBean.DataBean item) {
            RTextView mTvCityName = helper.getView(R.id.mTvCityName);
            mTvCityName.setText(item.getName());
            RTextViewHelper rTextViewHelper = mTvCityName.getHelper();
            // The highlight needs an exact match on the city name, and getName must not return
            // null. Both branches set text, border and background colors and the border width, so
            // recycled cells keep no stale highlight; the selected cell's border width is 2
            // instead of 1.
            if (item.getName().equals(locationName)) {
                rTextViewHelper.setTextColorNormal(CommonUtils.getColor(R.color.yellow400))
                        .setBorderColorNormal(CommonUtils.getColor(R.color.yellow400))
                        .setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow4EB))
                        .setBorderWidthNormal(2);
            } else {
                rTextViewHelper.setTextColorNormal(CommonUtils.getColor(R.color.black33))
                        .setBorderColorNormal(CommonUtils.getColor(R.color.grayE5))
                        .setBackgroundColorNormal(CommonUtils.getColor(R.color.grayF6))
                        .setBorderWidthNormal(1);
            }
        }
    }


    public OnCommentPopupItemClickListener getOnCommentPopupClickListener() {
        return commentPopupClickListener;
    }

    public void setOnCommentPopupClickListener(OnCommentPopupItemClickListener pOnCommentPopupClickListener) {
        this.commentPopupClickListener = pOnCommentPopupClickListener;
    }

    public interface OnCommentPopupItemClickListener {

        /**
         * Receives the adapter position of the tapped city.
         */
        void onCommentItemClickListener(int position);

        /**
         * Receives the city name shown in the header.
         */
        void onLocationClickListener(String name);
    }
}
