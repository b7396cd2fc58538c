/*
 * Popup listing sort options in a vertical list, highlighting the option whose name matches
 * hotSortName. The constructor sizes the popup to full width and 84% of the screen height,
 * inflates the layout, and wires the list and close area in handleRecycle. Tapping a row passes
 * its position to the registered listener and closes the popup; tapping mView only closes it.
 * setHotSortName changes which entry is highlighted and rebinds every row so the change shows.
 */
package com.velmelia.velmelia.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.FraCommUtil;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.HotSortBean;
import com.velmelia.velmelia.utils.CommonUtils;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class HotSortPop extends BasePopupWindow {
    private OnCommentPopupItemClickListener commentPopupClickListener;
    private HotSortAdapter hotSortAdapter;
    private List<HotSortBean.DataBean> hotSortList;
    private View mView;
    private String hotSortName;

    public HotSortPop(Context mContext, List<HotSortBean.DataBean> hotSortList) {
        // The height is the screen height times 0.84, truncated, so a 2000 px screen gives 1680
        // px. The context is cast to Activity, so it must be one.
        super(mContext, ViewGroup.LayoutParams.MATCH_PARENT, (int) (FraCommUtil.getScreenMetrics((Activity) mContext).heightPixels * 0.84));
        this.hotSortList = hotSortList;
        setBackPressEnable(true);
        setAlignBackground(true);
        setPopupFadeEnable(true);
        setOutSideTouchable(false);
        setContentView(createPopupById(R.layout.recycle_hotpop));
        handleRecycle(mContext);
    }

    private void handleRecycle(Context mContext) {
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        mView = findViewById(R.id.mView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        hotSortAdapter = new HotSortAdapter(R.layout.recycle_hotpop_item, hotSortList);
        mRecyclerView.setAdapter(hotSortAdapter);
        hotSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener, a row tap does nothing, not even closing the popup.
                if (commentPopupClickListener != null) {
                    commentPopupClickListener.onCommentItemClickListener(position);
                    dismiss();
                }
            }
        });

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mView serves only as a tap area that closes the popup.
                dismiss();
            }
        });
    }

    public void setHotSortName(String hotSortName) {
        this.hotSortName = hotSortName;
        // notifyDataSetChanged rebinds every row, so convert reapplies the highlight against the
        // new name.
        hotSortAdapter.notifyDataSetChanged();
    }

    public class HotSortAdapter extends BaseQuickAdapter<HotSortBean.DataBean, BaseViewHolder> {

        public HotSortAdapter(int layoutResId, List<HotSortBean.DataBean> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, HotSortBean.DataBean item) {
            TextView viewById = helper.getView(R.id.mTvSortName);
            LinearLayout mLlSortName = helper.getView(R.id.mLlSortName);
            viewById.setText(item.getSortName());
            // The highlight needs an exact, case-sensitive match on the sort name, and getSortName
            // must not return null. A null hotSortName matches no row.
            if (item.getSortName().equals(hotSortName)) {
                viewById.setTextColor(CommonUtils.getColor(R.color.yellow400));
                mLlSortName.setBackgroundColor(CommonUtils.getColor(R.color.gray2f2));
            } else {
                // Both branches set both colors, so a recycled row never keeps an old highlight.
                viewById.setTextColor(CommonUtils.getColor(R.color.black33));
                mLlSortName.setBackgroundColor(CommonUtils.getColor(R.color.whiteFF));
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
         * Receives the adapter position of the tapped row.
         */
        void onCommentItemClickListener(int position);
    }
}
