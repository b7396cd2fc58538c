/*
 * Binds each member of a group into a detail row: the name, or "未知姓名" when it is empty, a role
 * label, the join date, and a strip of up to three reward steps taken from the member's reward
 * list. onBindViewHolder runs the base binding and then shades alternate rows by adapter position,
 * so the striping follows the row's place in the list, not its data.
 */
package com.velmelia.velmelia.userclient.activity.packcluster.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.MyPackDetailsBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RView;

import java.util.List;

public class MyPackDetailsAdapter extends BaseQuickAdapter<MyPackDetailsBean.DataBean.UsersBean, BaseViewHolder> {

    public MyPackDetailsAdapter(int layoutResId, List<MyPackDetailsBean.DataBean.UsersBean> data) {
        super(layoutResId, data);
    }

    /**
     * The colour is set after super on every bind, so a row that moves to a new position is
     * recoloured to match it.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LinearLayout mLlTop = holder.getView(R.id.mLlTop);
        // position & 1 is nonzero only for odd positions: position 0 is white, 1 is grayF6, 2 is
        // white again.
        if (((position) & 1) != 0) {
            mLlTop.setBackgroundColor(CommonUtils.getColor(R.color.grayF6));
        } else {
            mLlTop.setBackgroundColor(CommonUtils.getColor(R.color.white));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPackDetailsBean.DataBean.UsersBean item) {
        LinearLayout mLlTop = helper.getView(R.id.mLlTop);
        TextView mTvName = helper.getView(R.id.mTvName);
        TextView mTvSf = helper.getView(R.id.mTvSf);
        TextView mTvTime = helper.getView(R.id.mTvTime);
        TextView mTvJd = helper.getView(R.id.mTvJd);
        LinearLayout mLlJd = helper.getView(R.id.mLlJd);
        TextView mTvJd1 = helper.getView(R.id.mTvJd1);
        TextView mTvJd2 = helper.getView(R.id.mTvJd2);
        TextView mTvJd3 = helper.getView(R.id.mTvJd3);
        RView mViewCircle1 = helper.getView(R.id.mViewCircle1);
        RView mViewCircle2 = helper.getView(R.id.mViewCircle2);
        RView mViewCircle3 = helper.getView(R.id.mViewCircle3);
        RView mView1 = helper.getView(R.id.mView1);
        RView mView2 = helper.getView(R.id.mView2);
        // An empty or null user name shows the placeholder "未知姓名" rather than a blank label.
        mTvName.setText(TextUtils.isEmpty(item.getUserName()) ? "未知姓名" : item.getUserName());
        // 1 拼主，其他为成员
        mTvSf.setText(item.getIdentify() == 1 ? "拼主" : "成员");
        mTvTime.setText(MyDateUtils.getDate(item.getCreateDate()));
        List<String> rewardList = item.getRewardList();
        // A null or empty reward list hides the strip and shows "暂无" in the single label instead.
        if (rewardList != null && rewardList.size() > 0) {
            mLlJd.setVisibility(View.VISIBLE);
            mTvJd.setVisibility(View.GONE);
            // Each size shows that many circles and labels, plus the connectors between them, and
            // gives the last circle shown a red91B border. For example, two rewards show circles 1
            // and 2, connector mView1, and labels from entries 0 and 1.
            if (rewardList.size() == 1) {
                mViewCircle1.setVisibility(View.VISIBLE);
                mTvJd1.setVisibility(View.VISIBLE);
                mViewCircle2.setVisibility(View.GONE);
                mViewCircle3.setVisibility(View.GONE);
                mTvJd2.setVisibility(View.GONE);
                mTvJd3.setVisibility(View.GONE);
                mView1.setVisibility(View.GONE);
                mView2.setVisibility(View.GONE);
                mViewCircle1.getHelper().setBorderColorNormal(CommonUtils.getColor(R.color.red91B));
                mTvJd1.setText(rewardList.get(0));
            } else if (rewardList.size() == 2) {
                mViewCircle1.setVisibility(View.VISIBLE);
                mViewCircle2.setVisibility(View.VISIBLE);
                mViewCircle3.setVisibility(View.GONE);
                mView1.setVisibility(View.VISIBLE);
                mTvJd1.setVisibility(View.VISIBLE);
                mTvJd2.setVisibility(View.VISIBLE);
                mTvJd3.setVisibility(View.GONE);
                mView2.setVisibility(View.GONE);
                mViewCircle2.getHelper().setBorderColorNormal(CommonUtils.getColor(R.color.red91B));
                mTvJd1.setText(rewardList.get(0));
                mTvJd2.setText(rewardList.get(1));
            } else if (rewardList.size() == 3) {
                mViewCircle1.setVisibility(View.VISIBLE);
                mViewCircle2.setVisibility(View.VISIBLE);
                mViewCircle3.setVisibility(View.VISIBLE);
                mView1.setVisibility(View.VISIBLE);
                mView2.setVisibility(View.VISIBLE);
                mTvJd1.setVisibility(View.VISIBLE);
                mTvJd2.setVisibility(View.VISIBLE);
                mTvJd3.setVisibility(View.VISIBLE);
                mViewCircle3.getHelper().setBorderColorNormal(CommonUtils.getColor(R.color.red91B));
                mTvJd1.setText(rewardList.get(0));
                mTvJd2.setText(rewardList.get(1));
                mTvJd3.setText(rewardList.get(2));
            }
        } else {
            // The strip and the single label are mutually exclusive: each branch shows one and
            // hides the other.
            mTvJd.setVisibility(View.VISIBLE);
            mLlJd.setVisibility(View.GONE);
            mTvJd.setText("暂无");
        }
    }
}
