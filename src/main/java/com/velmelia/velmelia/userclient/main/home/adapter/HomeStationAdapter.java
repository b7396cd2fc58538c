/*
 * Binds station cards from HomeStationBean, combining the item's fields with its optional extdata
 * block. The group-apply flag in extdata switches between two modes. Group mode reads reward
 * amounts from extdata and swaps in the group apply button, title background and reward style.
 * Normal mode uses the item's own rewards. Salary labels, salary range, view count, distance and a
 * fixed strip of up to three welfare tags are filled on each bind, and the reward row appears only
 * when some reward is positive.
 */
package com.velmelia.velmelia.userclient.main.home.adapter;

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

public class HomeStationAdapter extends BaseQuickAdapter<HomeStationBean, BaseViewHolder> {

    public HomeStationAdapter(int layoutResId, List<HomeStationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeStationBean item) {
        RelativeLayout mRlTitle = helper.getView(R.id.mRlTitle);
        ImageView mIvTips = helper.getView(R.id.mIvTips);
        ImageView mIvReward = helper.getView(R.id.mIvReward);
        TextView mTvReward = helper.getView(R.id.mTvReward);
        RImageView mIvImage = helper.getView(R.id.mIvImage);
        ImageView mIvVideo = helper.getView(R.id.mIvVideo);
        TextView mTvName = helper.getView(R.id.mTvName);
        RTextView mTvPayroll = helper.getView(R.id.mTvPayroll);
        TextView mTvStationType = helper.getView(R.id.mTvStationType);
        TextView mTvNikeName = helper.getView(R.id.mTvNikeName);
        TextView mTvPrice = helper.getView(R.id.mTvPrice);
        TextView mTvFocus = helper.getView(R.id.mTvFocus);
        TextView mTvDistance = helper.getView(R.id.mTvDistance);
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        FrameLayout mLlReward = helper.getView(R.id.mLlReward);
        RTextView mTvReward2 = helper.getView(R.id.mTvReward2);
        RTextView mTvPack = helper.getView(R.id.mTvPack);
        RTextView mTvApply= helper.getView(R.id.mTvApply);
        RTextView mTvApply1= helper.getView(R.id.mTvApply1);

        HomeStationBean.ExtdataBean extdataBean = item.getExtdata();
        // The tips icon is shown only when perState is exactly 1.
        mIvTips.setVisibility(item.getPerState() == 1? View.VISIBLE:View.GONE);
        // Becomes 1 below only when a reward amount is positive, and then decides whether the
        // reward row is visible.
        int mRewardVisibility=0;
        //是否是发起拼团
        int groupApplyState = 0 ;
        if (extdataBean != null){
            GlideUtils.loadDefaultHead(mContext,extdataBean.getIcon(),mIvImage);
            // A missing nickname blanks the whole line even when position is set. Otherwise the
            // text is nickname, a middle dot, then position; nickname A and position B give "A ·
            // B".
            mTvNikeName.setText(TextUtils.isEmpty(extdataBean.getNikeName())? "" : extdataBean.getNikeName() + " · " + extdataBean.getPosition());
            mTvNikeName.setVisibility(View.VISIBLE);
            // The pack label follows the same group-apply flag that later picks the reward mode.
            mTvPack.setVisibility(extdataBean.getGroupApplyState() == 1? View.VISIBLE:View.GONE);
            groupApplyState = extdataBean.getGroupApplyState();
        }else {
            GlideUtils.loadDefaultHead(mContext,"",mIvImage);
            // Hidden here and set back to VISIBLE in the other branch.
            mTvNikeName.setVisibility(View.GONE);
            mTvPack.setVisibility(View.GONE);
        }

        mTvStationType.setText(TextUtils.isEmpty(item.getWorkLabelZn())?"":item.getWorkLabelZn());
        mTvName.setText(item.getPositionName());

        //薪资列表
        List<String> listPayroll = item.getSalaryTypeZn();
        StringBuilder temp = new StringBuilder();
        // Salary type labels are joined with no separator, so ["A","B"] becomes "AB".
        if (listPayroll != null && listPayroll.size()>0){
            mTvPayroll.setVisibility(View.VISIBLE);
            for (int i = 0; i < listPayroll.size(); i++) {
                temp.append(listPayroll.get(i));
            }
        }
        mTvPayroll.setText(temp);
        // This line alone decides visibility, overriding the VISIBLE set above. A null or empty
        // list, or labels that join to nothing, hide the label.
        mTvPayroll.setVisibility(temp.toString().isEmpty()? View.GONE:View.VISIBLE);
        // Begin and end are concatenated as they are, and the dash and unit are always present, so
        // this string is never empty. For example, 3000 and 5000 give "3000-5000元/月".
        String salary = item.getSalaryBegin()+"-"+item.getSalaryEnd()+"元/月";
        mTvPrice.setText(TextUtils.isEmpty(salary)? "" : salary.trim());
        mTvFocus.setText(String.format("关注量:  %d",item.getViewNumber()));
        mTvDistance.setText(item.getDistance());

        // Horizontal scrolling is disabled so the tag strip stays fixed inside the card.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        List<String> welfareZn = item.getWelfareZn();
        // With no welfare list, up to two fallback tags are built from factor and rest, skipping
        // empty ones. A list longer than three is cut to its first three entries as a view, not a
        // copy; five tags, for example, show the first three.
        if (welfareZn == null || welfareZn.size()<=0){
            welfareZn = new ArrayList<>();
            if (!TextUtils.isEmpty(item.getFactor())) welfareZn.add(item.getFactor());
            if (!TextUtils.isEmpty(item.getRest())) welfareZn.add(item.getRest());
        }else  if (welfareZn.size() > 3){
            welfareZn = welfareZn.subList(0,3);
        }
        StationWelfareAdapter mStationWelfareAdapter = new StationWelfareAdapter(R.layout.recycle_station_welfare,welfareZn);
        mRecyclerView.setAdapter(mStationWelfareAdapter);

        double applyReward;
        double intermediaryReward;
        // Each branch sets both apply buttons, the title background, and the reward icon and
        // color. A recycled card therefore never keeps the other mode's look.
        if (groupApplyState == 1){
            //是拼团状态时显示拼团字样
            applyReward = extdataBean.getGroupEntryReward();
            intermediaryReward = extdataBean.getGroupReferralReward();
            mTvApply.setVisibility(View.GONE);
            mTvApply1.setVisibility(View.VISIBLE);
           //背景颜色换成拼团
            mRlTitle.setBackgroundResource(R.mipmap.icon_pintuanbj);
            mTvReward.setBackground(CommonUtils.getDrawable(R.drawable.icon_huo));
            mTvReward.setTextColor(CommonUtils.getColor(R.color.white));
        }else {
            //是正常状态显示申请字样
            mTvApply.setVisibility(View.VISIBLE);
            mTvApply1.setVisibility(View.GONE);
          //背景颜色换成正常状态
            mRlTitle.setBackgroundResource(R.color.transparent);
            mTvReward.setBackground(CommonUtils.getDrawable(R.drawable.icon_liwu));
            mTvReward.setTextColor(CommonUtils.getColor(R.color.yellow800));
            applyReward =  item.getEntryReward();
            intermediaryReward = item.getReferralReward();
        }

        // For example, an entry reward of 0 with a referral reward of 200 still shows the row,
        // because either reward being positive is enough.
        if (applyReward > 0 || intermediaryReward >0){
            mRewardVisibility = 1;
        }else {
            mRewardVisibility = 0;
        }
        KLog.a("mRewardVisibility="+mRewardVisibility);
        mLlReward.setVisibility(mRewardVisibility==1?View.VISIBLE:View.GONE);
        StringBuilder builder = new StringBuilder();
        // Each part is added only when it is positive, and the entry part ends in two spaces as a
        // separator. trim drops those spaces when only the entry reward is present, so the text
        // never ends in blanks.
        builder.append(applyReward > 0? "入职奖励"+ StringUtils.getDoubleString(applyReward) +"元  " : "");
        builder.append(intermediaryReward > 0? "推荐奖励"+ StringUtils.getDoubleString(intermediaryReward) +"元":"");
        mTvReward.setText(builder.toString().trim());
    }

    /**
     * Inner adapter that puts each tag string straight into mTvItem.
     */
    public class StationWelfareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public StationWelfareAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.mTvItem,item);
        }
    }
}
