/*
 * Renders job-posting rows from BPositionBean.DataBean items and keeps each row's two countdown
 * timers running only while the row is on screen. convert lays out the group-entry strip, the name
 * and the city/salary line. When the nested position bean exists, it also sets the view/chat/apply
 * counts and the controls driven by open state and audit state. refreshTime either starts a styled
 * countdown through initTimeStyle or zeroes the view. onViewAttachedToWindow recomputes the
 * remaining time from the clock and restarts the timers, and onViewDetachedFromWindow stops both.
 */
package com.velmelia.velmelia.enterpriseclient.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.widget.countdownview.CountdownView;
import com.syvevex.baselibrary.widget.countdownview.DynamicConfig;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.enterpriseclient.bean.BPositionBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

import java.util.List;

/**
 * 企业端-职位item
 */

public class StationAdapter extends BaseQuickAdapter<BPositionBean.DataBean, BaseViewHolder> {


    public StationAdapter(int layoutResId, List<BPositionBean.DataBean> data) {
        super(layoutResId, data);
    }


    /**
     * Sets the row from the item. The countdowns started here are restarted later by
     * onViewAttachedToWindow, which reads the same hot and per states and end times.
     */
    @Override
    protected void convert(BaseViewHolder helper, BPositionBean.DataBean item) {

        TextView mTvName = helper.getView(R.id.mTvName);//职位名称
        TextView mTvPersonMsg = helper.getView(R.id.mTvPersonMsg);//城市  月薪
        RTextView mTvStatus = helper.getView(R.id.mTvStatus);//状态
        LinearLayout mLlOptimization = helper.getView(R.id.mLlOptimization);//关注优化
        TextView mTvOptimization = helper.getView(R.id.mTvOptimization);//关注优化
        RLinearLayout mLlTime = helper.getView(R.id.mLlTime);//置顶倒计时
        CountdownView mCTime = helper.getView(R.id.mCTime1);//置顶倒计时
        LinearLayout mLlHot = helper.getView(R.id.mLlHot);//推广它
        TextView mTvHot = helper.getView(R.id.mTvHot);//推广它
        RLinearLayout mLlTime2 = helper.getView(R.id.mLlTime2);//优化倒计时
        CountdownView mCTime2 = helper.getView(R.id.mCTime2);//优化倒计时
        LinearLayout mLlData = helper.getView(R.id.mLlData);//查看，沟通，报名
        TextView mTvSee = helper.getView(R.id.mTvSee);//查看人数
        TextView mTvCommunication = helper.getView(R.id.mTvCommunication);//沟通人数
        TextView mTvApply = helper.getView(R.id.mTvApply);//报名人数
        RelativeLayout mLlPutAway = helper.getView(R.id.mLlPutAway);//下架
        RTextView mTvRefresh = helper.getView(R.id.mTvRefresh);//刷新
        RLinearLayout mLlTop = helper.getView(R.id.mLlTop);//posItem
        RRelativeLayout mLlBottom = helper.getView(R.id.mLlBottom);//拼团入职
        RTextView mTvState = helper.getView(R.id.mTvState);//拼团入职文本
        RTextView mTvAgain = helper.getView(R.id.mTvAgain);//拼团入职按钮
        LinearLayout mLlFail = helper.getView(R.id.mLlFail);//审核失败
        TextView mTvFailMsg = helper.getView(R.id.mTvFailMsg);//驳回理由

        //拼团入职
        int groupsId = item.getGroupApplyAuditState();//状态 -1拼团入职未开启
        int groupsClose = item.getGroupApplyState();


        // When the bottom strip is hidden, the top card's bottom corners take the x12 radius. When
        // the strip shows below the card they drop to x1, so every branch that hides the strip
        // also restores x12.
        if (groupsId == -1) {
            mLlBottom.setVisibility(View.GONE);
            mLlTop.getHelper().setCornerRadiusBottomLeft(CommonUtils.getDimens(R.dimen.x12));
            mLlTop.getHelper().setCornerRadiusBottomRight(CommonUtils.getDimens(R.dimen.x12));
        } else {
            mLlBottom.setVisibility(View.VISIBLE);
            mLlTop.getHelper().setCornerRadiusBottomLeft(CommonUtils.getDimens(R.dimen.x1));
            mLlTop.getHelper().setCornerRadiusBottomRight(CommonUtils.getDimens(R.dimen.x1));
            // State 0 sets its text but hides the strip again. State 1 keeps the strip only when
            // groupApplyState is 1 and otherwise hides it like state 0. States 2 and 3 keep the
            // strip with failure or in-review text.
            if (groupsId == 0) {//'入职待开启:0=入职待开启,1=入职已开启,2=审核驳回,3=审核中'
                mTvState.setText("拼团入职待开启，了解更多");
                mLlBottom.setVisibility(View.GONE);
                mLlTop.getHelper().setCornerRadiusBottomLeft(CommonUtils.getDimens(R.dimen.x12));
                mLlTop.getHelper().setCornerRadiusBottomRight(CommonUtils.getDimens(R.dimen.x12));
            } else if (groupsId == 1) {
                if (groupsClose == 1) {
                    mTvState.setText("拼团入职已开启，了解更多");
                } else {
                    mLlBottom.setVisibility(View.GONE);
                    mLlTop.getHelper().setCornerRadiusBottomLeft(CommonUtils.getDimens(R.dimen.x12));
                    mLlTop.getHelper().setCornerRadiusBottomRight(CommonUtils.getDimens(R.dimen.x12));
                    mTvState.setText("拼团入职待开启，了解更多");
                }
            } else if (groupsId == 2) {
                mTvState.setText("拼团入职审核失败，了解更多");
            } else if (groupsId == 3) {
                mTvState.setText("拼团入职审核中，了解更多");
            }
        }


        //岗位名称
        mTvName.setText(TextUtils.isEmpty(item.getPositionName()) ? "" : item.getPositionName());
        String[] salarys = new String[]{"2000-4000", "4000-6000", "6000-8000", "8000-10000", "10000以上"};
        // The salary part is left out only when both bounds are zero or negative; for example,
        // begin 4000 and end 6000 give " | 4000-6000元/月". It is only ever appended after a city
        // name, so an empty city name blanks the whole line.
        String salary = item.getSalaryBegin() <= 0 && item.getSalaryEnd() <= 0 ? "" :
                (" | " + item.getSalaryBegin() + "-" + item.getSalaryEnd() + "元/月");
        String str = TextUtils.isEmpty(item.getCityName()) ? "" :
                (item.getCityName() + salary);
        //薪资地点
        mTvPersonMsg.setText(TextUtils.isEmpty(str) ? "" : str);
        // The status text and the bottom strip are clickable on every row. The refresh, promote
        // and optimize controls get click ids only in the listed branch below.
        helper.addOnClickListener(R.id.mTvStatus);
        helper.addOnClickListener(R.id.mLlBottom);
        BPositionBean.DataBean.BenterprisePositionBean obean = item.getBenterprisePosition();
        //热点状态
        int hotState = item.getHotState();
        //置顶状态
        int perState = item.getPerState();

        //推广/优化权益
        int stateEquity = item.getHotStateEquity();
        int perStateEquity = item.getPerStateEquity();

        // The counts, the status and the listed-state controls all depend on the nested position
        // bean. When that bean is null, convert ends after the name, salary line and strip.
        if (obean != null) {
            //上架状态    0已上架;1待上架;2已下架
            String openState = obean.getOpenState();
            String auditState = obean.getAuditState();

            //查看/沟通/报名
            mTvSee.setText(SpannableStringUtils.getBuilder(String.valueOf(obean.getViewNumber()))
                    .setForegroundColor(("2".equals(openState) ? CommonUtils.getColor(R.color.gray99) : CommonUtils.getColor(R.color.black33)))
                    .setBold().setProportion(1.3f).append("人查看")
                    .setForegroundColor(CommonUtils.getColor(R.color.gray99))
                    .create());
            mTvCommunication.setText(SpannableStringUtils.getBuilder(String.valueOf(obean.getChatNumber()))
                    .setForegroundColor(("2".equals(openState) ? CommonUtils.getColor(R.color.gray99) : CommonUtils.getColor(R.color.black33)))
                    .setBold().setProportion(1.3f).append("人沟通")
                    .setForegroundColor(CommonUtils.getColor(R.color.gray99))
                    .create());
            mTvApply.setText(SpannableStringUtils.getBuilder(String.valueOf(obean.getApplyNumber()))
                    .setForegroundColor(("2".equals(openState) ? CommonUtils.getColor(R.color.gray99) : CommonUtils.getColor(R.color.black33)))
                    .setBold().setProportion(1.3f).append("人报名")
                    .setForegroundColor(CommonUtils.getColor(R.color.gray99))
                    .create());

            //已上架
            if ("0".equals(openState)) {
                // Listed: the counts show and the failure row hides. The 下架 control appears only
                // when auditState is "1".
                mLlData.setVisibility(View.VISIBLE);
                //审核成功的时候显示
                if ("1".equals(auditState)) {
                    mLlPutAway.setVisibility(View.VISIBLE);
                } else {
                    mLlPutAway.setVisibility(View.GONE);
                }
                mLlFail.setVisibility(View.GONE);
                helper.addOnClickListener(R.id.mTvRefresh);
                mTvStatus.setText("已上架");
                mTvStatus.setTextColor(CommonUtils.getColor(R.color.yellow400));
                //刷新
                RTextViewHelper helper1 = mTvRefresh.getHelper();
                // An empty fresh value or a positive count uses icon_shuaxin_n; zero or a negative
                // count uses icon_shuaxin_p.
                if (TextUtils.isEmpty(item.getFresh())) {
                    helper1.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_shuaxin_n));
                } else {
                    int fresh = Integer.parseInt(item.getFresh());
                    if (fresh > 0) {
                        helper1.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_shuaxin_n));
                    } else {
                        helper1.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_shuaxin_p));
                    }
                }
                mTvRefresh.setVisibility(View.VISIBLE);

                //优化/推广它
                helper.addOnClickListener(R.id.mLlHot);
                KLog.a("hotState=" + hotState);
                // An active promotion shows its countdown and the icon_zhiwei background.
                // Otherwise the countdown is hidden, and the button background depends on whether
                // hotStateEquity is above zero.
                if (hotState == 1) {//开启推广
                    mLlTime2.setVisibility(View.VISIBLE);
                    mTvHot.setVisibility(View.VISIBLE);
                    mTvHot.setBackgroundResource(R.mipmap.icon_zhiwei);
                    // hotTime is compared with System.currentTimeMillis, so it is an end time in
                    // epoch milliseconds. For example, an end 90 minutes ahead leaves 5,400,000
                    // ms, shown as 01:30:00.
                    long value = item.getHotTime() - System.currentTimeMillis();
                    refreshTime(value, mCTime2);
                } else {
                    KLog.a("hotStateEquity=" + stateEquity);
                    mLlTime2.setVisibility(View.GONE);
                    mTvHot.setVisibility(View.VISIBLE);
                    mTvHot.setBackgroundResource(stateEquity > 0 ? R.mipmap.icon_anniu_yes : R.mipmap.icon_anniu_no);
                }

                //优化/关注优化
                helper.addOnClickListener(R.id.mLlOptimization);
                // Follows the promotion block's pattern, using perState, perTime and
                // perStateEquity to drive the mLlTime row and the mCTime1 countdown.
                if (perState == 1) {//开启推广
                    mLlTime.setVisibility(View.VISIBLE);
                    mTvOptimization.setVisibility(View.VISIBLE);
                    mTvOptimization.setBackgroundResource(R.mipmap.icon_zhiwei);
                    long value = item.getPerTime() - System.currentTimeMillis();
                    refreshTime(value, mCTime);
                } else {
                    mLlTime.setVisibility(View.GONE);
                    mTvOptimization.setVisibility(View.VISIBLE);
                    mTvOptimization.setBackgroundResource(perStateEquity > 0 ? R.mipmap.icon_anniu_yes : R.mipmap.icon_anniu_no);
                }
            } else if ("1".equals(openState)) {//待上架
                mLlPutAway.setVisibility(View.GONE);
                mLlData.setVisibility(View.GONE);
                mLlFail.setVisibility(View.GONE);
                //审核状态
                mTvStatus.setText("待上架");
                mTvStatus.setTextColor(CommonUtils.getColor(R.color.yellow400));

            } else if ("2".equals(openState)) {//已下架
                mLlData.setVisibility(View.VISIBLE);
                mLlPutAway.setVisibility(View.GONE);
                mLlFail.setVisibility(View.GONE);
                //审核状态
                mTvStatus.setText("已下架");
                mTvStatus.setTextColor(CommonUtils.getColor(R.color.gray99));
                mTvName.setTextColor(CommonUtils.getColor(R.color.gray99));
                mTvPersonMsg.setTextColor(CommonUtils.getColor(R.color.gray99));
                mTvSee.setTextColor(CommonUtils.getColor(R.color.gray99));
                mTvApply.setTextColor(CommonUtils.getColor(R.color.gray99));
                mTvCommunication.setTextColor(CommonUtils.getColor(R.color.gray99));
                mTvSee.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvApply.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvCommunication.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // Audit state is checked after open state, so "2" overrides whatever the open-state
            // branch set. The status becomes 审核失败, the failure row shows the rejection cause when
            // present, the 下架 control is hidden and the texts turn gray99.
            if ("2".equals(auditState)) {
                mLlData.setVisibility(View.VISIBLE);
                mLlFail.setVisibility(View.VISIBLE);
                mLlPutAway.setVisibility(View.GONE);
                mTvStatus.setText("审核失败");
                mTvFailMsg.setText(TextUtils.isEmpty(obean.getCause()) ? "" : ("驳回理由：" + obean.getCause()));
                mTvStatus.setTextColor(CommonUtils.getColor(R.color.gray99));
                mTvName.setTextColor(CommonUtils.getColor(R.color.gray99));
                mTvPersonMsg.setTextColor(CommonUtils.getColor(R.color.gray99));
                mTvSee.setTextColor(CommonUtils.getColor(R.color.gray99));
                mTvApply.setTextColor(CommonUtils.getColor(R.color.gray99));
                mTvCommunication.setTextColor(CommonUtils.getColor(R.color.gray99));
            } else if ("3".equals(auditState)) {
                mLlData.setVisibility(View.VISIBLE);
                mLlPutAway.setVisibility(View.GONE);
                mLlFail.setVisibility(View.GONE);
                //审核状态
                mTvStatus.setText("审核中");
                mTvStatus.setTextColor(CommonUtils.getColor(R.color.yellow400));
                mTvStatus.getHelper().setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_touming));
            }
        }
    }


    /**
     * Takes the remaining milliseconds, and the minute and hour figures are only logged. A
     * positive value starts the styled countdown. Zero or less means the end time has passed, so
     * the view is stopped and shows all zeros.
     */
    private void refreshTime(long value, CountdownView view) {
        KLog.a("times=" + value);
        long minute = value / 1000 / 60;
        KLog.i("refreshTime=" + minute + "分钟");
        long hour = minute / 60;
        KLog.i("refreshTime=" + hour + "小时");

        if (value > 0) {
            initTimeStyle(value, view);
        } else {
            view.stop();
            view.allShowZero();
        }


    }

    /**
     * Applies the display config, then starts the countdown from value milliseconds.
     */
    private void initTimeStyle(long value, CountdownView mCvCountdownView) {
        KLog.a("times=" + value);
        long hour = value / 1000 / 60 / 60;
        DynamicConfig.Builder builder = new DynamicConfig.Builder();
        // Digits are white and suffixes yellow400, both at size 10 and not bold. Hours, minutes
        // and seconds show with ":" after hour and minute. Days and milliseconds are hidden, and
        // the config asks for days to be folded into the hour field.
        builder.setTimeTextSize(10)
                .setSuffixTextSize(10)
                .setTimeTextColor(CommonUtils.getColor(R.color.white))
                .setSuffixTextColor(CommonUtils.getColor(R.color.yellow400))
                .setTimeTextBold(false)
                .setSuffixTextBold(false)
                .setSuffixHour(":")
                .setSuffixMinute(":")
                .setSuffixSecond("")
                .setSuffixMillisecond("")
                .setSuffixGravity(1)
                .setShowDay(false)
                .setShowHour(true)
                .setShowMinute(true)
                .setShowSecond(true)
                .setShowMillisecond(false)
                .setConvertDaysToHours(true);
        mCvCountdownView.dynamicShow(builder.build());
        mCvCountdownView.start(value);

        mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
            }
        });
    }


    /**
     * Restarts the countdowns of rows scrolled back into view, recomputing the remaining time from
     * the current clock so time spent off screen is counted. The size check keeps the position
     * inside mData.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        KLog.a("onViewAttachedToWindow=");
        int adapterPosition = holder.getAdapterPosition();
        if (mData != null && mData.size() > 0) {
            if (adapterPosition < mData.size()) {
                //判断是否设置了时间
                BPositionBean.DataBean itemInfo = mData.get(adapterPosition);
                //热点状态
                int hotState = itemInfo.getHotState();
                //置顶状态
                int perState = itemInfo.getPerState();
                // Only active promotion or optimization rows restart a timer. As in convert,
                // mCTime2 pairs with hotTime and mCTime1 with perTime.
                if (hotState == 1) {
                    CountdownView mCountdownView = holder.getView(R.id.mCTime2);
                    KLog.a("itemInfo.getEndTime()=" + itemInfo.getHotTime());
                    long value = itemInfo.getHotTime() - System.currentTimeMillis();
                    refreshTime(value, mCountdownView);
                }
                if (perState == 1) {
                    KLog.a("itemInfo.getEndTime()=" + itemInfo.getPerTime());
                    CountdownView mCountdownView = holder.getView(R.id.mCTime1);
                    long value = itemInfo.getPerTime() - System.currentTimeMillis();
                    refreshTime(value, mCountdownView);
                }
            }
        }
    }

    /**
     * Both countdown views stop whenever a row leaves the window, whether or not they were
     * running, so off-screen rows do not keep ticking.
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        KLog.a("onViewDetachedFromWindow");
        CountdownView mCountdownView = holder.getView(R.id.mCTime1);
        mCountdownView.stop();
        CountdownView mCountdownView2 = holder.getView(R.id.mCTime2);
        mCountdownView2.stop();
    }
}
