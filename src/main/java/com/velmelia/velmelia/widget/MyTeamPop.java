/*
 * Shows a list of sort entries in a popup that is 84% of the screen tall, and highlights the entry
 * whose sort id matches the id set through setHotSortId. The inner adapter reads the outer
 * hotSortId each time it binds a row, so every setter ends with notifyDataSetChanged to redraw the
 * rows. Tapping a row passes its position to the registered listener and then dismisses the popup.
 * Tapping the blank view dismisses it without a callback. setTeamPeopleNum appends member counts
 * to the names of the second and third entries.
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
import com.google.gson.Gson;
import com.syvevex.baselibrary.utils.FraCommUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.HotSortBean;
import com.velmelia.velmelia.utils.CommonUtils;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class MyTeamPop extends BasePopupWindow {

    private View                         mView;                 //空白
    private TeamStatusAdapter            teamStatusAdapter;
    private MyTeamPop.OnCommentPopupItemClickListener commentPopupClickListener;

    private List<HotSortBean.DataBean> myTeamList;
    /**
     * Id of the highlighted row. It starts at 0, so until setHotSortId is called, any row whose
     * sort id is 0 shows as selected.
     */
    private int hotSortId;

    public MyTeamPop(Context context, List<HotSortBean.DataBean> myTeamList) {
        // The context must be an Activity, because it is cast to read the screen metrics. The
        // height is 84% of the screen height in pixels; for example, a 2000 px screen gives 1680
        // px.
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, (int) (FraCommUtil.getScreenMetrics((Activity) context).heightPixels * 0.84));
        this.myTeamList = myTeamList;
        setBackPressEnable(true);                            //设置返回键，true是默认返回键
        setAlignBackground(true);                            //就是这个属性把整个背景弄暗化
        setPopupFadeEnable(true);                            //设置背景淡化
        setOutSideTouchable(false);                          //设置点击空白处隐藏弹窗，false为不隐藏
        setPopupWindowFullScreen(false);                     //弹窗不覆盖状态栏
        setContentView(createPopupById(R.layout.recycle_my_team_pop));   //弹窗布局
        // Runs after setContentView so that findViewById can locate the list and the blank view in
        // the inflated layout.
        handleRecycle(context);
    }

    private void handleRecycle(Context context) {
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        mView = findViewById(R.id.mView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(teamStatusAdapter = new TeamStatusAdapter(R.layout.recycle_team_status_pop_item, myTeamList));
        teamStatusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set, a row tap neither reports a position nor dismisses the
                // popup. When a listener is set, the callback runs before the dismiss.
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

    public void setHotSortId(int hotSortId) {
        this.hotSortId = hotSortId;
        teamStatusAdapter.notifyDataSetChanged();
    }

    /**
     * Expects beans to hold at least three entries, or get throws. Index 1 gets the owner count
     * and index 2 the teammate count. A zero count leaves the name unchanged; otherwise a name "A"
     * with a count of 3 becomes "A(3人)". The entry objects are edited in place through
     * setSortName.
     */
    public void setTeamPeopleNum(List<HotSortBean.DataBean> beans, int mOwnerNum, int mTeammateNum) {
        KLog.i("myTeamList=" + new Gson().toJson(myTeamList));
        KLog.i("beans=" + new Gson().toJson(beans));

        String sortName = beans.get(1).getSortName();
        beans.get(1).setSortName(mOwnerNum == 0 ? sortName : sortName + "(" + mOwnerNum + "人)");

        String sortName1 = beans.get(2).getSortName();
        beans.get(2).setSortName(mTeammateNum == 0 ? sortName1 : sortName1 + "(" + mTeammateNum + "人)");

        myTeamList = beans;
        KLog.i("myTeamList1111=" + new Gson().toJson(myTeamList));
        teamStatusAdapter.notifyDataSetChanged();
    }

    public MyTeamPop.OnCommentPopupItemClickListener getOnCommentPopupClickListener() {
        return commentPopupClickListener;
    }

    public void setOnCommentPopupClickListener(MyTeamPop.OnCommentPopupItemClickListener onCommentPopupClickListener) {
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
            TextView textView = helper.getView(R.id.mTvSortName);
            LinearLayout linearLayout = helper.getView(R.id.mLlSortName);
            ImageView imageView = helper.getView(R.id.mIvChoice);

            textView.setText(dataBean.getSortName());
            // Both branches set the same white background, so a selected row differs only by its
            // yellow text and its visible check icon.
            if (dataBean.getSortId() == hotSortId) {    // 选中
                textView.setTextColor(CommonUtils.getColor(R.color.yellow400));
                linearLayout.setBackgroundColor(CommonUtils.getColor(R.color.whiteFF));
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
                textView.setTextColor(CommonUtils.getColor(R.color.black33));
                linearLayout.setBackgroundColor(CommonUtils.getColor(R.color.whiteFF));
            }
        }
    }


}
