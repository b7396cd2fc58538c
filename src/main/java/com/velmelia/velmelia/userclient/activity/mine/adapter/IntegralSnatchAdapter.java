/*
 * Binds points-draw rows. Each row gets an image, a price, a derived status and, while the draw is
 * running, a live countdown. convert classifies the item against the server time it carries,
 * writes startEnd, status and endTime back onto the item, and then switches the row to one of
 * several layouts. Countdown lengths come from the device clock shifted by diff, which setSysTime
 * derives from a server timestamp. onViewDetachedFromWindow stops a row's countdown, and
 * onViewAttachedToWindow restarts it from the values that convert saved on the item.
 */
package com.velmelia.velmelia.userclient.activity.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.StringUtils;
import com.syvevex.baselibrary.widget.countdownview.CountdownView;
import com.syvevex.baselibrary.widget.countdownview.DynamicConfig;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.IntegralSnatchBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.UIUtils;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class IntegralSnatchAdapter extends BaseQuickAdapter<IntegralSnatchBean.DataBean, BaseViewHolder> {
    public IntegralSnatchAdapter(int layoutResId, List<IntegralSnatchBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final IntegralSnatchBean.DataBean item) {

        ImageView mIvImage = helper.getView(R.id.mIvImage);

        TextView mTvText = helper.getView(R.id.mTvText);
        TextView mTvPrice = helper.getView(R.id.mTvPrice);
        RLinearLayout mLlTime = helper.getView(R.id.mLlTime);
        CountdownView cvCountdownView = helper.getView(R.id.cvCountdownView);
        RLinearLayout mLlButton = helper.getView(R.id.mLlButton);
        TextView mTvMsg = helper.getView(R.id.mTvMsg);
        ImageView mIvItem = helper.getView(R.id.mIvItem);
        LinearLayout mLlStatus = helper.getView(R.id.mLlStatus);
        TextView mTvStatus = helper.getView(R.id.mTvStatus);
        TextView mTvTime = helper.getView(R.id.mTvTime);
        RelativeLayout mRlEnd = helper.getView(R.id.mRlEnd);
        RTextView mTvNickName = helper.getView(R.id.mTvNickName);
        RImageView mIvHead = helper.getView(R.id.mIvHead);
        ImageView mIvStatus = helper.getView(R.id.mIvStatus);

        IntegralSnatchBean.DataBean.ItemBean itemBean = item.getItem();
        String imgeUrl = itemBean.getImgeUrl();
        KLog.a("url=" + imgeUrl);
        if (!TextUtils.isEmpty(imgeUrl)) {
            // Only the first of the semicolon-separated image URLs is loaded. An empty URL string
            // loads nothing and leaves the image view as it was.
            String[] imagUrls = imgeUrl.split("\\;");
            KLog.a("imagUrls=" + imagUrls[0]);
            GlideUtils.loadNormal(mContext, imagUrls[0], mIvImage);
        }
        helper.setText(R.id.mTvName, TextUtils.isEmpty(itemBean.getName()) ? "" : itemBean.getName());
        int startEnd;
        mTvPrice.setText(SpannableStringUtils.getBuilder("价值￥").append(StringUtils.getThePrice(itemBean.getAmount()))
                .setProportion(1.1f).setBold().create());
        // Only a start time still in the future gives 1. A start equal to the item's system time
        // counts as started (2).
        if (itemBean.getStartTime() - item.getSystemTime() > 0) {
            //头部文字：未开始
            startEnd = 1;
        } else {
            //头部文字:已开始
            startEnd = 2;
        }
        itemBean.setStartEnd(startEnd);
        int status;
        // The draw runs until startTime + expiredTime. Status codes are: 0 running and not joined,
        // 1 running and joined, 2 ended and joined, 3 ended and won, 4 cancelled, 5 ended and not
        // joined.
        if (itemBean.getStartTime() + itemBean.getExpiredTime() - item.getSystemTime() > 0) {
            //状态：进行中
            if (item.getIsJoin() == 1) {
                //已参与
                status = 1;
            } else {
                //未参与
                status = 0;
            }
        } else if (item.getCancel() == 0) {
            //状态：已结束
            status = 5;
            if (item.getIsJoin() == 1) {
                //已参与
                status = 2;
            }
            // This check comes after the join check, so when both flags are 1 a win (3) overrides
            // 2.
            if (item.getSucessful() == 1) {
                //已中奖
                status = 3;
            }
        } else {
            //状态：已取消
            status = 4;
        }
        KLog.a("status=" + status);
        // Saved on the item so onViewAttachedToWindow can pick the right countdown without
        // recomputing it.
        itemBean.setStatus(status);
        if (status == 0) {
            //未参与
            mLlTime.setVisibility(View.VISIBLE);
            mLlButton.setVisibility(View.VISIBLE);
            mIvItem.setVisibility(View.VISIBLE);
            mLlStatus.setVisibility(View.GONE);
            mRlEnd.setVisibility(View.GONE);
            mIvStatus.setVisibility(View.GONE);
            mLlButton.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.red4343));
            // A needIntegral of 0 is shown in the button label as 100 points.
            mTvMsg.setText(itemBean.getNeedIntegral() == 0 ? "100积分夺宝" : itemBean.getNeedIntegral() + "积分夺宝");
            // Running rows draw the price with addLine and in gray. The finished branch below
            // undoes both with removeLine and red.
            UIUtils.addLine(mTvPrice);
            mTvPrice.setTextColor(CommonUtils.getColor(R.color.gray99));
            // endTime is stored here because onViewAttachedToWindow reads it back from the item
            // when restarting the countdown.
            itemBean.setEndTime(itemBean.getStartTime() + itemBean.getExpiredTime());
            if (startEnd == 1) {
                //未开始
                mTvText.setText("距开始");
                // Example: a server time of 1,000 and a device clock of 1,500 give diff 500. At
                // device time 2,000, a start of 4,000 leaves 4,000 - 2,000 + 500 = 2,500 ms.
                refreshTime(itemBean.getStartTime() - System.currentTimeMillis() + diff, cvCountdownView);
            } else {
                //已开始
                mTvText.setText("距结束");
                refreshTime(itemBean.getEndTime() - System.currentTimeMillis() + diff, cvCountdownView);
            }
        } else {
            // These are defaults shared by every non-zero status. The branches below override
            // views for their own status.
            long times = itemBean.getStartTime() + itemBean.getExpiredTime();
            // A zero result time hides the result line, although its text is still set.
            mTvTime.setVisibility(times == 0 ? View.GONE : View.VISIBLE);
            mTvTime.setText(MyDateUtils.getDate2String(times, "yyyy年MM月dd日HH:mm") + "公布夺宝结果");
            mLlStatus.setVisibility(View.VISIBLE);
            mIvStatus.setVisibility(View.VISIBLE);
            mRlEnd.setVisibility(View.GONE);
            mLlTime.setVisibility(View.INVISIBLE);
            mLlButton.setVisibility(View.GONE);
            UIUtils.removeLine(mTvPrice);
            mTvPrice.setTextColor(CommonUtils.getColor(R.color.red4343));
            mTvStatus.setTextColor(CommonUtils.getColor(R.color.gray99));
            if (status == 1) {
                //已参与:时间倒计时
                mLlTime.setVisibility(View.VISIBLE);
                mLlButton.setVisibility(View.VISIBLE);
                mIvItem.setVisibility(View.GONE);
                mLlStatus.setVisibility(View.GONE);
                mRlEnd.setVisibility(View.GONE);
                mIvStatus.setVisibility(View.GONE);
                mLlButton.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.grayCC));
                mTvMsg.setText("已参与");
                mTvPrice.setTextColor(CommonUtils.getColor(R.color.gray99));
                UIUtils.addLine(mTvPrice);
                itemBean.setEndTime(itemBean.getStartTime() + itemBean.getExpiredTime());
                refreshTime(itemBean.getEndTime() - System.currentTimeMillis() + diff, cvCountdownView);
            } else if (status == 2) {
                //已结束：未成功
                mTvStatus.setText("夺宝未成功");
                mIvStatus.setBackgroundResource(R.mipmap.icon_zt_kaijiang);
            } else if (status == 3) {
                //已结束：已成功、已中奖
                mTvStatus.setText("夺宝成功");
                mTvStatus.setTextColor(CommonUtils.getColor(R.color.red4343));
                mIvStatus.setBackgroundResource(R.mipmap.icon_zt_zhongjiang);
            } else if (status == 4) {
                //已结束：已取消
                mTvStatus.setText("夺宝人数不足");
                mIvStatus.setBackgroundResource(R.mipmap.icon_zt_quxiao);
            } else {
                // Status 5 replaces the status line with the winner block. The block is filled
                // only when a winner object exists; otherwise its views keep what the recycled row
                // last showed.
                mLlStatus.setVisibility(View.GONE);
                mRlEnd.setVisibility(View.VISIBLE);
                if (item.getWinner() != null) {
                    mTvNickName.setText(String.format("%s夺得宝贝", StringUtils.getNick1(item.getWinner().getNikeName())));
                    GlideUtils.loadDefaultHead(mContext, item.getWinner().getIconUrl(), mIvHead);
                }
                mIvStatus.setBackgroundResource(R.mipmap.icon_zt_jieshu);

            }

        }

    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * A positive number of milliseconds starts the countdown. Zero or a negative value stops it
     * and shows all zeros. The minute and hour values are only logged.
     */
    private void refreshTime(long times, CountdownView cvCountdownView) {
        KLog.a("times=" + times);

        long mss = times / 1000;
        long minutes = (mss / 60);
        KLog.i("refreshTime=" + minutes + "分钟");
        long hour = minutes / 60;
        KLog.i("refreshTime=" + hour + "小时");
        if (times > 0) {
            initTimeStyle(times, cvCountdownView);
        } else {
            cvCountdownView.stop();
            cvCountdownView.allShowZero();
        }

    }

    /**
     * Applies the white 12/10 text style and counts down from times ms. Days are hidden and folded
     * into the hour field by setConvertDaysToHours, so long waits show as large hour counts.
     */
    private void initTimeStyle(long times, CountdownView cvCountdownView) {
        KLog.a("times=" + times);
        final long hour = times / 1000L / 60L / 60L;
        DynamicConfig dynamicConfig = new DynamicConfig.Builder().setTimeTextSize(12)
                .setSuffixTextSize(10)
                .setTimeTextColor(CommonUtils.getColor(R.color.white))
                .setSuffixTextColor(CommonUtils.getColor(R.color.white))
                .setTimeTextBold(false)
                .setSuffixTextBold(false)
                .setSuffixHour("时").setSuffixMinute("分").setSuffixSecond("秒").setSuffixMillisecond("")// 毫秒
                .setSuffixGravity(1)// 居中
                .setShowDay(false)
                .setShowHour(true)
                .setShowMinute(true)
                .setShowSecond(true)
                .setShowMillisecond(false)
                .setConvertDaysToHours(true)
                .build();
        cvCountdownView.dynamicShow(dynamicConfig);
        cvCountdownView.start(times);
        cvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(final BaseViewHolder holder) {
        KLog.a("onViewAttachedToWindow=");
        // Restarts the countdown of rows scrolled back into view, because detaching stops it; only
        // status 0 and 1 rows are restarted here.
        final int adapterPosition = holder.getAdapterPosition();
        // getAdapterPosition returns -1 for a holder without a position, so this check skips such
        // holders as well as an empty list.
        if (mData != null && mData.size() > 0 && adapterPosition >= 0 && adapterPosition < mData.size()) {
            final IntegralSnatchBean.DataBean.ItemBean itemInfo = mData.get(adapterPosition).getItem();
            if (itemInfo.getStatus() == 0 || itemInfo.getStatus() == 1) {
                KLog.a("itemInfo.getEndTime()=" + itemInfo.getEndTime());
                CountdownView cvCountdownView = holder.getView(R.id.cvCountdownView);
                itemInfo.setEndTime(itemInfo.getStartTime() + itemInfo.getExpiredTime());
                KLog.a("itemInfo.getEndTime()=" + itemInfo.getEndTime());
                // Only a status 0 row can still be waiting to start. A status 1 row always counts
                // down to its end time.
                if (itemInfo.getStatus() == 0 && itemInfo.getStartEnd() == 1) {
                    //未开始
                    refreshTime(itemInfo.getStartTime() - System.currentTimeMillis() + diff, cvCountdownView);
                } else {
                    //已开始
                    refreshTime(itemInfo.getEndTime() - System.currentTimeMillis() + diff, cvCountdownView);
                }

            }
        }
    }

    /**
     * sysTime keeps the last server timestamp passed in. diff is the device clock minus that
     * timestamp; it stays 0 until setSysTime runs, so until then countdowns use the device clock
     * unchanged.
     */
    private long sysTime = 0;
    private long diff = 0;

    /**
     * Call this before rows bind. A countdown already running keeps the diff it was started with.
     */
    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
        this.diff = System.currentTimeMillis() - sysTime;
        KLog.a("System.currentTimeMillis()=" + System.currentTimeMillis());
        KLog.i("sysTime=" + sysTime);
        KLog.i("diff=" + diff);
    }

    public long getSysTime() {
        return sysTime;
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        KLog.a("onViewDetachedFromWindow");
        // Stopping here keeps off-screen rows from ticking. Reattaching restarts them from the
        // times saved on the item.
        CountdownView cvCountdownView = holder.getView(R.id.cvCountdownView);
        cvCountdownView.stop();
    }
}
