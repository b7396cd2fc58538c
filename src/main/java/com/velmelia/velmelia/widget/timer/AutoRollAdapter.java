/*
 * Binds PackClusterBean records into rows that show a name, an avatar, the joined-member count, an
 * action button and a live countdown to each record's end time. For any type other than 1, with
 * data present, the item count is Integer.MAX_VALUE and positions wrap over the data, so the rows
 * repeat without end. Each bind starts a new CountDownTimer on the holder. The deadline is cached
 * per collage id in secondsMap, and each timer is recorded by position in timerMap so that
 * onDestroy can cancel it. A button click posts an EventBus MessageEvent carrying the row's state
 * and id.
 */
package com.velmelia.velmelia.widget.timer;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.PackClusterBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AutoRollAdapter extends RecyclerView.Adapter<AutoRollAdapter.BaseViewHolder> {

    private List<PackClusterBean> mData;
    /**
     * A value of 1 gives a finite item count; any other value makes the count endless when data
     * exists.
     */
    private int type ;
    /**
     * Timers keyed by the bound position as a string; a later bind at the same position replaces
     * the entry.
     */
    HashMap<String, CountDownTimer> timerMap = new HashMap<>();
    /**
     * Position keys in first-bind order, without duplicates; onDestroy walks this list to look up
     * timerMap.
     */
    ArrayList<String> timerKeyList = new ArrayList<>();
    /**
     * Deadline per collage id, stored as SystemClock.elapsedRealtime() plus the remaining millis
     * from the latest tick.
     */
    HashMap<Integer, Long> secondsMap = new HashMap<>();
    private Context context;
    /**
     * Leaves context null and type 0, so the count is endless whenever the list has data.
     */
    public AutoRollAdapter(List<PackClusterBean> mData) {
        this.mData = mData;
    }
    public AutoRollAdapter(Context context, List<PackClusterBean> mData, int type) {
        this.context = context;
        this.mData = mData;
        this.type = type;
    }

    public AutoRollAdapter(List<PackClusterBean> headsUrlList, int type) {
        this.mData = headsUrlList;
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_booking_vh, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        KLog.a("mData.size()="+mData.size());
        // Position wraps modulo the list size because getItemCount can report Integer.MAX_VALUE;
        // with an empty mData it reports 0, so nothing is bound here.
        PackClusterBean packClusterBean = mData.get(position%mData.size());
        holder.mTvName.setText(packClusterBean.getRealName());
        GlideUtils.load(context,packClusterBean.getHeadImage(),holder.mIvAvator,R.mipmap.icon_touxiang100,R.mipmap.icon_touxiang100);
        int leaveMembers = packClusterBean.getPeopleNum();
        // Both times are cut to whole seconds before subtracting. For example, now 1,000,500 ms
        // and end 1,061,999 ms give 1000 and 1061, so seconds is 61.
        long nowTime = packClusterBean.getNowTime()/1000;
        long endTime =packClusterBean.getEndTime()/1000;
        long seconds = endTime-nowTime;

        int mCollageId =packClusterBean.getId();
        // The key is the adapter position, not the wrapped data index, so every scrolled position
        // gets its own key.
        final String timerKey = String.valueOf(position);
        int state = 0;
        // State 1 marks a group started by the current user: the button reads 去邀请 in yellow.
        // Otherwise it reads 去拼团 in red.
        if(String.valueOf(packClusterBean.getUid()).equals(AppUtils.getUserId(context))){
            state=1;
        }
        holder.mLayoutGoGourp.setText(state==1?"去邀请":"去拼团");
        holder.mLayoutGoGourp.getHelper().setBackgroundColorNormal(state==1? CommonUtils.getColor(R.color.yellow400):CommonUtils.getColor(R.color.red91B));
        int finalState = state;
        holder.mLayoutGoGourp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers receive the state and collage id as an int array, tagged with this
                // class's simple name.
                EventBus.getDefault().post(new NetUtils.MessageEvent(AutoRollAdapter.class.getSimpleName(),new int[]{finalState, mCollageId}));
            }
        });

        holder.mTvleaveMembers.setText(  SpannableStringUtils.getBuilder("已有")
                .append(String.valueOf(leaveMembers)).setForegroundColor(CommonUtils.getColor(R.color.red91B))
                .append("人参团").create());

        if (!timerKeyList.contains(timerKey)) {
            timerKeyList.add(timerKey);
        }

        // A recycled holder still carries the timer from its last bind; cancelling it stops those
        // ticks from writing into this row's text view.
        if (holder.countDownTimer!=null){
            holder.countDownTimer.cancel();
        }

        // The deadline is cached per collage id, so a rebound row resumes from the time still left
        // rather than restarting from endTime minus nowTime.
        if (secondsMap.get(mCollageId)==null){
            // First bind for this collage id: counts down from seconds*1000, ticking once a
            // second. Each tick updates the text and records the deadline.
            holder.countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    holder.mTvCountDown.setText("剩余"+getTimeStr(millisUntilFinished));
                    KLog.a("时间111:"+millisUntilFinished);

                    // Stores the deadline on the elapsed-time clock for this collage id; the else
                    // branch reads this value when the row is bound again.
                    secondsMap.put(mCollageId,SystemClock.elapsedRealtime()+millisUntilFinished);
                }

                // Nothing happens at the end, so the text keeps the value from the last tick.
                @Override
                public void onFinish() {

                }
            };
            holder.countDownTimer.start();
        }else {
            // The remaining time is the cached deadline minus the current elapsed time, so
            // scrolling away and back does not reset the count.
            holder.countDownTimer = new CountDownTimer(secondsMap.get(mCollageId)-SystemClock.elapsedRealtime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //动态控制时分秒
                    holder.mTvCountDown.setText("剩余"+getTimeStr(millisUntilFinished));
                    secondsMap.put(mCollageId,SystemClock.elapsedRealtime()+millisUntilFinished);
                    KLog.a("时间2222"+millisUntilFinished);
                }

                @Override
                public void onFinish() {
                }
            };
            holder.countDownTimer.start();
        }

        // Only the newest timer per position stays reachable from onDestroy.
        timerMap.put(timerKey, holder.countDownTimer);

    }
    /**
     * Splits millis into days, hours, minutes and seconds by repeated division and subtraction,
     * and pads the last three to two digits. For example, 90,061,000 ms gives "1天 01:01:01", and
     * 3,725,000 ms gives "01:02:05" with no day part.
     */
    private String getTimeStr(long millis){
        long day = millis/(1000*60*60*24);
        millis -=day*(1000*60*60*24);

        long hour = millis/(1000*60*60);
        millis -=hour*(1000*60*60);

        long minute = millis/(1000*60);
        millis -= minute * (1000 * 60);


        long second = millis/1000;


        String hourStr = String.valueOf(hour);
        if (hourStr.length()==1){
            hourStr = "0"+hourStr;
        }
        String minuteStr = String.valueOf(minute);
        if (minuteStr.length()==1){
            minuteStr = "0"+minuteStr;
        }
        String secondStr = String.valueOf(second);
        if (secondStr.length()==1){
            secondStr = "0"+secondStr;
        }
        if (day==0){
            return hourStr+":"+minuteStr+":"+secondStr;
        }
        return day+"天 "+hourStr+":"+minuteStr+":"+secondStr;
    }

    @Override
    public int getItemCount() {
         // Any type other than 1 with data reports Integer.MAX_VALUE so the list can scroll without end;
         // onBindViewHolder wraps the position to reuse the data.
         return type==1 || mData.isEmpty() ? mData.size(): Integer.MAX_VALUE;
    }

    /**
     * 必须要在Activity 和Fragment 生命周期结束时调用该方法
     */
    public void onDestroy() {
        // Looks up each recorded position key in timerMap and cancels the timer found there; keys
        // without a timer are skipped.
        if (timerKeyList != null && timerKeyList.size() > 0) {
            for (int i = 0; i < timerKeyList.size(); i++) {
                if (timerKeyList.get(i) != null && timerMap.get(timerKeyList.get(i)) != null) {
                    CountDownTimer timer = timerMap.get(timerKeyList.get(i));
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
        }
    }

    /**
     * Caches the row's views and the timer last started for it, so that a rebind can cancel that
     * timer first.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {

        private RImageView mIvAvator;
        private TextView mTvName;
        private TextView mTvleaveMembers;
        private TextView mTvCountDown;
        private CountDownTimer countDownTimer;
        private RTextView mLayoutGoGourp;

        public BaseViewHolder(View itemView) {
            super(itemView);
            mIvAvator = (RImageView) itemView.findViewById(R.id.iv_avator);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvleaveMembers = (TextView) itemView.findViewById(R.id.tv_leave_book);
            mTvCountDown = (TextView) itemView.findViewById(R.id.tv_count_down);
            mLayoutGoGourp = (RTextView)itemView.findViewById(R.id.layout_go_group);
        }
    }
}
