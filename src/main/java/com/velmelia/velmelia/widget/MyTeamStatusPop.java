/*
 * Shows a list of sort entries in a popup that is 84% of the screen tall, and marks the entry
 * whose name equals the name given to setHotSortName. Rows are matched by name rather than by id.
 * The adapter reads hotSortName on each bind, so setHotSortName redraws all rows. A row tap sends
 * the row's position to the registered listener and then closes the popup. A tap on the blank view
 * only closes it.
 */
package com.velmelia.velmelia.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class MyTeamStatusPop extends BasePopupWindow {

    private View                         mView;                 //空白
    private TeamStatusAdapter            teamStatusAdapter;
    private OnCommentPopupItemClickListener commentPopupClickListener;

    private List<HotSortBean.DataBean> hotSortList;
    /**
     * Null until setHotSortName is called, so at first no row matches and none is highlighted.
     */
    private String                     hotSortName;

    public MyTeamStatusPop(Context context, List<HotSortBean.DataBean> hotSorList) {
        // The context must be an Activity for the cast. The height is 0.84 × the screen height in
        // pixels, truncated to an int.
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, (int) (FraCommUtil.getScreenMetrics((Activity) context).heightPixels * 0.84));
        this.hotSortList = hotSorList;
        setBackPressEnable(true);                            //设置返回键，true是默认返回键
        setAlignBackground(true);                            //就是这个属性把整个背景弄暗化
        setPopupFadeEnable(true);                            //设置背景淡化
        setOutSideTouchable(false);                          //设置点击空白处隐藏弹窗，false为不隐藏
        setPopupWindowFullScreen(false);                     //弹窗不覆盖状态栏
        setContentView(createPopupById(R.layout.recycle_team_status_pop));   //弹窗布局
        handleRecycle(context);
    }

    private void handleRecycle(Context context) {
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        mView = findViewById(R.id.mView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(teamStatusAdapter = new TeamStatusAdapter(R.layout.recycle_team_status_pop_item, hotSortList));
        teamStatusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If no listener is registered, the tap is ignored and the popup stays open.
                if (commentPopupClickListener != null) {
                    commentPopupClickListener.onCommentItemClickListener(position);
                    dismiss();
                }
            }
        });
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setHotSortName(String hotSortName) {
        this.hotSortName = hotSortName;
        teamStatusAdapter.notifyDataSetChanged();
    }

    public OnCommentPopupItemClickListener getOnCommentPopupClickListener() {
        return commentPopupClickListener;
    }

    public void setOnCommentPopupClickListener(OnCommentPopupItemClickListener onCommentPopupClickListener) {
        this.commentPopupClickListener = onCommentPopupClickListener;
    }

    public interface OnCommentPopupItemClickListener {
        void onCommentItemClickListener(int position);
    }

    public class TeamStatusAdapter extends BaseQuickAdapter<HotSortBean.DataBean, BaseViewHolder> {

        public TeamStatusAdapter(int recycle_hotpop_item, List<HotSortBean.DataBean> data) {
            super(recycle_hotpop_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotSortBean.DataBean dataBean) {
            TextView mTvSortName = helper.getView(R.id.mTvSortName);
            LinearLayout mLlSortName = helper.getView(R.id.mLlSortName);
            ImageView mIvChoice = helper.getView(R.id.mIvChoice);

            mTvSortName.setText(dataBean.getSortName());
            // Calls equals on the row's own name, so every entry needs a non-null sort name.
            // Unlike the other rows, the selected row gets the gray background instead of white.
            if (dataBean.getSortName().equals(hotSortName)) {    // 选中
                mTvSortName.setTextColor(CommonUtils.getColor(R.color.yellow400));
                mLlSortName.setBackgroundColor(CommonUtils.getColor(R.color.gray2f2));
                mIvChoice.setVisibility(View.VISIBLE);
            } else {
                mIvChoice.setVisibility(View.GONE);
                mTvSortName.setTextColor(CommonUtils.getColor(R.color.black33));
                mLlSortName.setBackgroundColor(CommonUtils.getColor(R.color.whiteFF));
            }
        }
    }


}
