/*
 * Binds each group record into a list row, choosing the status text, button labels and visible
 * panels from the record's user state, group state, end time and verification flag. The type given
 * at construction picks between the opener's and the joiner's wording and date. For a pending
 * group whose end time is still ahead, convert passes the remaining milliseconds to showTime.
 * showTime starts a one-second Android CountDownTimer that writes the countdown into the row. Each
 * timer is kept as a tag on its text view and in timerMap under the row's position; timers run
 * until a rebind of that view or onDestroy cancels them.
 */
package com.velmelia.velmelia.userclient.activity.packcluster.adapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.userclient.entity.MyPackClusterBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPackClusterListAdapter extends BaseQuickAdapter<MyPackClusterBean.DataBean, BaseViewHolder> {
    /**
     * 1 开团，其他为参团
     */
    private int type;
    private Activity activity;
    /**
     * Scratch reference to the timer showTime built most recently; every call overwrites it, so
     * only timerMap and the view tags keep each row's timer reachable.
     */
    private CountDownTimer countDownTimer;
    /**
     * Adapter position, as a string, mapped to the last timer started for that position; a later
     * bind at the same position replaces the entry.
     */
    private HashMap<String, CountDownTimer> timerMap = new HashMap<>();
    /**
     * Each position key appears once, in first-seen order, so that onDestroy can walk timerMap.
     */
    private ArrayList<String> timerKeyList = new ArrayList<>();
    /**
     * Group id mapped to the last remaining milliseconds its timer reported; showTime only checks
     * whether an entry exists.
     */
    private HashMap<Integer, Long> secondsMap = new HashMap<>();

    /**
     * Without a type argument, type stays 0, so rows get the joiner wording ("取消入团", "参团时间").
     */
    public MyPackClusterListAdapter(BaseActivity activity, int layoutResId, List<MyPackClusterBean.DataBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    public MyPackClusterListAdapter(BaseActivity activity, int layoutResId, List<MyPackClusterBean.DataBean> data, int type) {
        super(layoutResId, data);
        this.activity = activity;
        this.type = type;
    }

    public MyPackClusterListAdapter(int layoutResId, List<MyPackClusterBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Each bind first hides the cancel and share buttons and stops any countdown still attached to
     * this reused content view; without that, a recycled row would keep ticking with another
     * record's time.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyPackClusterBean.DataBean item) {
        TextView mTvTime = helper.getView(R.id.mTvTime);
        TextView mTvState = helper.getView(R.id.mTvState);
        TextView mTvName = helper.getView(R.id.mTvName);
        TextView mTvPrice = helper.getView(R.id.mTvPrice);
        RTextView mTvCancel = helper.getView(R.id.mTvCancel);
        RelativeLayout mRlStatus = helper.getView(R.id.mRlStatus);
        TextView mTvContent = helper.getView(R.id.mTvContent);
        RTextView mTvItem = helper.getView(R.id.mTvItem);
        RTextView mTvShare = helper.getView(R.id.mTvShare);
        mTvCancel.setVisibility(View.GONE);
        mTvShare.setVisibility(View.GONE);
        if (mTvContent.getTag(R.id.mTvContent) instanceof CountDownTimer) {
            ((CountDownTimer) mTvContent.getTag(R.id.mTvContent)).cancel();
        }
        if (type == 1) {
            mTvCancel.setText("取消开团");
        } else {
            mTvCancel.setText("取消入团");
        }
        if (type == 1) {
            mTvTime.setText("拼团时间：" + MyDateUtils.getDate2String(item.getCreateDate(), "yyyy年MM月dd日HH:mm"));
        } else {
            mTvTime.setText("参团时间：" + MyDateUtils.getDate2String(item.getUserCreateDate(), "yyyy年MM月dd日HH:mm"));
        }
        // Begin and end are joined as text, e.g. 3000 and 5000 give "3000-5000元/月".
        String salary = item.getSalaryBegin() + "-" + item.getSalaryEnd() + "元/月";
        mTvPrice.setText(TextUtils.isEmpty(salary) ? "" : salary.trim());
        // User state 2 is checked before the group state: the row shows "已取消" with no status panel
        // and no button, whatever the group state is.
        if (item.getUserState() == 2) {
            mRlStatus.setVisibility(View.GONE);
            mTvCancel.setVisibility(View.GONE);
            mTvState.setText("已取消");
        } else {
            //拼团成功的样式
            if (item.getState() == 1) {
                mTvState.setText("拼团成功");
                mRlStatus.setVisibility(View.GONE);
                mTvCancel.setVisibility(View.VISIBLE);
                mTvCancel.setText("查看详情");
            } else if (item.getState() == 2) {
                mRlStatus.setVisibility(View.GONE);
                mTvCancel.setVisibility(View.GONE);
                mTvState.setText("已取消");
            } else {
                // Any other group state counts as pending, and the end time in epoch milliseconds
                // decides between a live countdown and an expired group; e.g. an end time 90,000
                // ms ahead passes 90,000 to showTime.
                if (item.getEndTime() - System.currentTimeMillis() > 0) {
                    mTvCancel.setVisibility(View.VISIBLE);
                    // addOnClickListener routes taps on this child view to the adapter's
                    // child-click listener, which the host sets.
                    helper.addOnClickListener(R.id.mTvCancel);
                    if (type == 1) {
                        mRlStatus.setVisibility(View.VISIBLE);
                        mTvContent.setVisibility(View.VISIBLE);
                        mTvItem.setVisibility(View.GONE);
                        mTvShare.setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.mTvShare);
                        mTvState.setText("等待参团");
                        // The adapter position becomes the string key under which showTime files
                        // the timer for onDestroy.
                        showTime(item.getId(), item.getEndTime() - System.currentTimeMillis(), mTvContent, String.valueOf(helper.getAdapterPosition()));
                    } else {
                        mRlStatus.setVisibility(View.GONE);
                        mTvCancel.setVisibility(View.VISIBLE);
                        mTvState.setText("等待开团");
                    }
                } else {
                    // An expired pending group is either full and awaiting verification
                    // (verifyPeople 1, no button) or failed, in which case the cancel button is
                    // relabelled "取消参团" and made clickable.
                    mRlStatus.setVisibility(View.VISIBLE);
                    if (item.getVerifyPeople() == 1) {
                        mTvState.setText("等待验证");
                        //拼团等待验证
                        mTvCancel.setVisibility(View.GONE);
                        mTvShare.setVisibility(View.GONE);
                        mTvItem.setVisibility(View.GONE);
                        mTvContent.setVisibility(View.VISIBLE);
                        mTvContent.setText("拼团人数已满,等待验证中.");
                    } else {
                        mTvState.setText("拼团失败");
                        mTvCancel.setVisibility(View.VISIBLE);
                        mTvShare.setVisibility(View.GONE);
                        mTvContent.setVisibility(View.VISIBLE);
                        mTvItem.setVisibility(View.GONE);
                        mTvCancel.setText("取消参团");
                        helper.addOnClickListener(R.id.mTvCancel);
                        mTvContent.setText("拼团未满人数已失效");
                    }
                }
            }
        }
        mTvName.setText(TextUtils.isEmpty(item.getPositionName()) ? "" : item.getPositionName());

    }

    /**
     * Both branches build the same timer: it ticks every second with the type-specific prefix plus
     * the formatted remaining time in red91B, and records the remaining milliseconds in
     * secondsMap. onFinish does nothing, so the text of the last tick stays on screen.
     */
    private void showTime(int mCollageId, long time, TextView mTvContent, String index) {
        // A position key is recorded once even when that position is bound many times.
        if (!timerKeyList.contains(index)) {
            timerKeyList.add(index);
        }
        // The timer previously attached to this view is cancelled, so each row runs only its own
        // countdown.
        if (mTvContent.getTag(R.id.mTvContent) instanceof CountDownTimer) {
            ((CountDownTimer) mTvContent.getTag(R.id.mTvContent)).cancel();
        }
        // The remaining time is keyed by group id; a rebound row recomputes it from the end time.
        if (secondsMap.get(mCollageId) == null) {
            // With time 90,000 the ticks report roughly 90,000, 89,000 and so on, one per second,
            // until the timer finishes.
            countDownTimer = new CountDownTimer(time, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTvContent.setText(
                            SpannableStringUtils.getBuilder(type == 1 ? "分享好友报名入职，即可领取推荐奖励，剩余" : "成团剩余")
                                    .append(MyDateUtils.getTimeStr(millisUntilFinished))
                                    .setForegroundColor(CommonUtils.getColor(R.color.red91B))
                                    .create());
                    KLog.a("时间111:" + millisUntilFinished);
                    // Records the remaining milliseconds for this group.
                    secondsMap.put(mCollageId, millisUntilFinished);
                }

                @Override
                public void onFinish() {

                }
            }.start();
        } else {
            // restart from the remaining time measured against the end time
            countDownTimer = new CountDownTimer(time, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTvContent.setText(
                            SpannableStringUtils.getBuilder(type == 1 ? "分享好友报名入职，即可领取推荐奖励，剩余" : "成团剩余")
                                    .append(MyDateUtils.getTimeStr(millisUntilFinished))
                                    .setForegroundColor(CommonUtils.getColor(R.color.red91B))
                                    .create());
                    secondsMap.put(mCollageId, millisUntilFinished);
                    KLog.a("时间2222" + millisUntilFinished);
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }
        // Storing the timer in both places has two uses: the tag lets the next bind of this view
        // cancel it, and the map lets onDestroy reach it.
        timerMap.put(index, countDownTimer);
        mTvContent.setTag(R.id.mTvContent, countDownTimer);
    }

    /**
     * Cancels the timer stored under each recorded position key. The owning screen has to call
     * this when it ends, or CountDownTimer keeps posting ticks to the views. Nothing is cleared,
     * so a second call only repeats cancels on timers that are already stopped.
     */
    public void onDestroy() {
        if (timerKeyList != null && timerKeyList.size() > 0) {
            for (int i = 0; i < timerKeyList.size(); i++) {
                if (timerKeyList.get(i) != null) {
                    if (timerMap.get(timerKeyList.get(i)) != null) {
                        CountDownTimer countDownTimer = timerMap.get(timerKeyList.get(i));
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                }
            }
        }

    }
}
