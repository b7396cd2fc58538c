/*
 * Fills one job listing row from a HomeStationBean and picks a group-apply layout or a normal
 * layout from the group-apply state in extdata. Extdata supplies the icon, nickname and position,
 * and supplies the rewards when its group-apply state is 1; otherwise the item's own entry and
 * referral rewards are used. Salary type labels are joined into one badge, and the salary range
 * and view count are formatted. Up to three welfare labels appear in a nested horizontal list that
 * StationWelfareAdapter builds for each row, with the factor and rest labels used when no welfare
 * list is present.
 */
package com.velmelia.velmelia.userclient.activity.baidu;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.StringUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.HomeStationBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class BaiduPositionAdapter extends BaseQuickAdapter<HomeStationBean, BaseViewHolder> {


    public BaiduPositionAdapter(int layoutResId, List<HomeStationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeStationBean item) {
        RelativeLayout mRlTitle = helper.getView(R.id.mRlTitle);
        ImageView mIvReward = helper.getView(R.id.mIvReward);
        TextView mTvReward = helper.getView(R.id.mTvReward);
        RImageView mIvImage = helper.getView(R.id.mIvImage);
        ImageView mIvVideo = helper.getView(R.id.mIvVideo);
        TextView mTvName = helper.getView(R.id.mTvName);
        RTextView mTvPayroll = helper.getView(R.id.mTvPayroll);
        View mView1 = helper.getView(R.id.mView1);
        TextView mTvStationType = helper.getView(R.id.mTvStationType);
        TextView mTvNikeName = helper.getView(R.id.mTvNikeName);
        TextView mTvPrice = helper.getView(R.id.mTvPrice);
        TextView mTvFocus = helper.getView(R.id.mTvFocus);
        TextView mTvDistance = helper.getView(R.id.mTvDistance);
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        FrameLayout mLlReward = helper.getView(R.id.mLlReward);
        RTextView mTvReward2 = helper.getView(R.id.mTvReward2);
        RTextView mTvPack = helper.getView(R.id.mTvPack);
        RTextView mTvApply = helper.getView(R.id.mTvApply);
        RTextView mTvApply1 = helper.getView(R.id.mTvApply1);
        //拼团信息
        HomeStationBean.ExtdataBean extdata = item.getExtdata();
        // Stays 0 when extdata is null, so the group-apply branch below, which reads extdata, runs
        // only when extdata is present.
        int mGroupApplyState = 0;
        if (extdata != null) {
            //岗位图标
            GlideUtils.loadDefaultHead(mContext, extdata.getIcon(), mIvImage);
            //昵称 和 职位
            mTvNikeName.setVisibility(View.VISIBLE);
            // An empty nickname blanks the whole line, position included; otherwise it reads
            // nickname · position.
            mTvNikeName.setText(TextUtils.isEmpty(extdata.getNikeName()) ? "" : extdata.getNikeName() + " · " + extdata.getPosition());
            mTvPack.setVisibility(extdata.getGroupApplyState() == 1 ? View.VISIBLE : View.GONE);
            mGroupApplyState = extdata.getGroupApplyState();
        } else {
            GlideUtils.loadDefaultHead(mContext, "", mIvImage);
            mTvNikeName.setVisibility(View.GONE);
            mTvPack.setVisibility(View.GONE);
        }
        //岗位类型
        mTvStationType.setText(TextUtils.isEmpty(item.getWorkLabelZn()) ? "" : item.getWorkLabelZn());
        //岗位名称
        mTvName.setText(item.getPositionName());

        List<String> salaryTypeZn = item.getSalaryTypeZn();
        StringBuilder sb = new StringBuilder();
        // Labels are joined with no separator, so labels A and B show as AB.
        if (salaryTypeZn != null && salaryTypeZn.size() > 0) {
            mTvPayroll.setVisibility(View.VISIBLE);
            for (int i = 0; i < salaryTypeZn.size(); i++) {
                String s = salaryTypeZn.get(i);
                sb.append(s);
            }
        }
        mTvPayroll.setText(sb);
        // Final visibility follows the joined text, so a missing or empty list, or labels that are
        // all empty, hide the badge.
        mTvPayroll.setVisibility(TextUtils.isEmpty(sb.toString()) ? View.GONE : View.VISIBLE);

        //薪资范围
        String salaryRange = item.getSalaryBegin() + "-" + item.getSalaryEnd() + "元/月";
        // The range string is built by concatenation and is never empty, so the label always gets
        // the trimmed begin-end range with its monthly unit.
        mTvPrice.setText(TextUtils.isEmpty(salaryRange) ? "" : salaryRange.trim());
        //关注量
        mTvFocus.setText(String.format("关注量:  %d", item.getViewNumber()));
        //距离
        mTvDistance.setText(item.getDistance());
        //显示福利项
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false; //禁用RecyclerView的横向滚动
            }

        };
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        List<String> welfareArr = item.getWelfareZn();
        if (welfareArr != null && welfareArr.size() > 0) {
            // subList is a view over the item's own list capped at three labels, so five welfare
            // labels show only the first three.
            if (welfareArr.size() > 3) {
                welfareArr = welfareArr.subList(0, 3);
            }
        } else {
            // With no welfare labels, factor and rest are used instead, each only if non-empty, so
            // the row can show zero to two chips.
            welfareArr = new ArrayList<>();
            if (!TextUtils.isEmpty(item.getFactor())) {
                welfareArr.add(item.getFactor());
            }
            if (!TextUtils.isEmpty(item.getRest())) {
                welfareArr.add(item.getRest());
            }
        }
        StationWelfareAdapter adapter = new StationWelfareAdapter(R.layout.recycle_station_welfare, welfareArr);
        mRecyclerView.setAdapter(adapter);

        //拼团报名逻辑
        double entryReward;           //入职奖励
        double referralReward;        //推荐奖励
        // Group apply switches to the second apply button, the group background and the flame icon
        // with white text, and takes its rewards from extdata. Otherwise the row shows the gift
        // icon, yellow text and the item's own rewards.
        if (mGroupApplyState == 1) {
            entryReward = extdata.getGroupEntryReward();
            referralReward = extdata.getGroupReferralReward();
            mTvApply.setVisibility(View.GONE);
            mTvApply1.setVisibility(View.VISIBLE);
            mRlTitle.setBackgroundResource(R.mipmap.icon_pintuanbj);
            mTvReward.setBackgroundResource(R.drawable.icon_huo);
            mTvReward.setTextColor(CommonUtils.getColor(R.color.white));
        } else {
            mTvApply.setVisibility(View.VISIBLE);
            mTvApply1.setVisibility(View.GONE);
            mRlTitle.setBackgroundResource(R.color.transparent);
            mTvReward.setBackgroundResource(R.drawable.icon_liwu);
            mTvReward.setTextColor(CommonUtils.getColor(R.color.yellow800));
            entryReward = item.getEntryReward();
            referralReward = item.getReferralReward();
        }
        boolean hasEntry = (entryReward > 0);
        boolean hasReferral = (referralReward > 0);
        // The reward block shows if either reward is above zero; a reward of zero or less is left
        // out of the text.
        int mRewardVisibility = (hasEntry || hasReferral) ? 1 : 0;
        KLog.a("mRewardVisibility=" + mRewardVisibility);
        //入职奖励 或 推荐奖励
        mLlReward.setVisibility(mRewardVisibility == 1 ? View.VISIBLE : View.GONE);
        // The text lists the entry reward before the referral reward, two spaces apart; trim
        // removes the trailing spaces when only the entry reward is present.
        String mReward = (entryReward > 0 ? "入职奖励" + StringUtils.getDoubleString(entryReward) + "元" + "  " : "") +
                (referralReward > 0 ? "推荐奖励" + StringUtils.getDoubleString(referralReward) + "元" : "");
        mTvReward.setText(mReward.trim());

    }


    /**
     * 岗位福利的适配器
     */
    public class StationWelfareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Welfare chip adapter for the nested list; it is created anew for each row with that
         * row's labels.
         */
        public StationWelfareAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            //岗位福利
            helper.setText(R.id.mTvItem, item);
        }
    }

}
