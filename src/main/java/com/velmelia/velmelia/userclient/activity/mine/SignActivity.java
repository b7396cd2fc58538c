/*
 * Drives the daily sign-in page. getSignData loads the points, today's reward, the streak, the
 * per-day sign states and the point tasks, and setData copies them into the views and into the
 * lists behind the two adapters. Tapping the sign button calls addSignIn, and on code 1 it reloads
 * everything through getSignData. getSignData also runs again after a login-success EventBus
 * message and from the no-network retry button. signDays and tasks belong to this activity and are
 * refilled in place, so the adapters built once in initView always render the current data.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.discover.PublishActivity;
import com.velmelia.velmelia.userclient.activity.mine.adapter.IntegralTaskAdapter;
import com.velmelia.velmelia.userclient.activity.mine.adapter.SignAdapter;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.IntegralTaskBean;
import com.velmelia.velmelia.userclient.entity.SignBean;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 每日签到：签到信息（doSignIn：我的积分、今日签到可得积分、连续签到天数、本周期每天的签到状态、
 * 积分任务），点击签到（addSignIn，返回本次获得的积分）。积分任务按类型去分享、点赞评论或发帖；
 * 可查看积分明细、进入积分夺宝。
 */
public class SignActivity extends BaseActivity {

    /**
     * View fields read from initView onward; onCreate calls ButterKnife.bind before initView or
     * getSignData runs.
     */
    ScrollView mScrollView;
    TextView mTvBack;
    TextView mTvTitle;
    RTextView mTvIntegralDetails;
    RelativeLayout mLlTitle;
    ErrorPageView mErrorPageView;
    TextView mTvSignIntegral;
    TextView mTvSignIn;
    RecyclerView mRvSign;
    Button mBtnSign;
    TextView mTvSignIntegralPerson;
    RecyclerView mRecyclerView;
    ImageView mIvLuckyDraw;

    /**
     * Renders the 7-column day grid from signDays.
     */
    private SignAdapter signAdapter;
    private IntegralTaskAdapter taskAdapter;
    /**
     * Both lists are handed to their adapters by reference. setData clears and refills them rather
     * than replacing them, so the adapters created in initView see the new data after
     * notifyDataSetChanged.
     */
    private List<SignBean.DataBean.SignDayBean> signDays = new ArrayList<>();
    private List<IntegralTaskBean> tasks = new ArrayList<>();
    /**
     * Updated on each successful load and passed as text to IntegralDetailsActivity; it stays 0
     * until the first load succeeds.
     */
    private int integral;//我的积分

    public static void start(Context context) {
        Intent starter = new Intent(context, SignActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        registerEventBus();
        initView();
        getSignData();
    }

    private void initView() {
        // Top padding equal to the status bar height keeps the title row clear of the status bar.
        mLlTitle.setPadding(0, getStatusBarHeight(), 0, 0);
        mTvTitle.setText("每日签到");
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Seven cells per row, with vertical scrolling turned off so the grid does not scroll by
        // itself.
        mRvSign.setLayoutManager(new GridLayoutManager(mContext, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        signAdapter = new SignAdapter(R.layout.recycle_sign_item, signDays);
        mRvSign.setAdapter(signAdapter);

        // The task list also has vertical scrolling turned off, so it does not scroll by itself.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        taskAdapter = new IntegralTaskAdapter(R.layout.recycle_integral_task_item, tasks);
        mRecyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // The adapter position indexes tasks, the same list the adapter renders.
                IntegralTaskBean task = tasks.get(position);
                // 已完成的任务不再跳转
                if (task.getStatus() != 0) {
                    return;
                }
                // Types 1 and 2 have their own targets; every other type value opens
                // PublishActivity.
                if (task.getType() == 1) {
                    //分享
                    QuickMarkActivity.start(mContext);
                } else if (task.getType() == 2) {
                    //点赞评论
                    MainActivity.start(mContext, MainActivity.TAG_DISCOVER);
                } else {
                    //发帖
                    PublishActivity.start(mContext);
                }
            }
        });
    }

    /**
     * Click handler for the ids mTvIntegralDetails, mBtnSign and mIvLuckyDraw; any other id falls
     * through the switch and does nothing.
     */
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvIntegralDetails:
                // Passes the current points as a string, so 120 becomes "120".
                IntegralDetailsActivity.start(mContext, String.valueOf(integral));
                break;
            case R.id.mBtnSign:
                addSignIn();
                break;
            case R.id.mIvLuckyDraw:
                IntegralSnatchV2Activity.start(mContext);
                break;
        }
    }

    /**
     * 签到信息
     */
    private void getSignData() {
        // Loading is hidden on completion. On error the page switches to the no-network view,
        // whose button calls getSignData again.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().doSignIn()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<SignBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                getSignData();
                            }
                        });
                    }

                    @Override
                    public void onNext(SignBean bean) {
                        // setData runs only for code 1 with non-null data. A code-1 reply with
                        // null data drops to the msg branch and leaves the views unchanged.
                        if (bean.getCode() == 1 && bean.getData() != null) {
                            setData(bean.getData());
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * %d fills in the reward and the streak, so 5 and 3 produce '今日签到可得5积分' and '已连续签到3天'.
     */
    private void setData(SignBean.DataBean data) {
        integral = data.getIntegral();
        mTvSignIntegralPerson.setText(String.valueOf(integral));
        mTvSignIntegral.setText(String.format("今日签到可得%d积分", data.getSignIntegral()));
        mTvSignIn.setText(String.format("已连续签到%d天", data.getSignCount()));
        // isSign equal to 1 means the user has already signed today. The button then reads '今日已签到'
        // and is disabled until a later load reports otherwise.
        boolean signed = data.getIsSign() == 1;
        mBtnSign.setText(signed ? "今日已签到" : "立即签到");
        mBtnSign.setEnabled(!signed);
        // Cleared, then refilled; a null list from the server leaves the grid empty instead of
        // keeping the old days.
        signDays.clear();
        if (data.getSignDays() != null) {
            signDays.addAll(data.getSignDays());
        }
        signAdapter.notifyDataSetChanged();
        tasks.clear();
        if (data.getTasks() != null) {
            tasks.addAll(data.getTasks());
        }
        taskAdapter.notifyDataSetChanged();
    }

    /**
     * 签到，返回本次获得的积分
     */
    private void addSignIn() {
        // Loading is hidden by onCompleted or onError.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().addSignIn()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<Integer>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<Integer> bean) {
                        if (bean.getCode() == 1) {
                            // The reward in data is optional: null shows '签到成功', and 10 shows
                            // '签到成功，获得10积分'.
                            ToastUtils.showShort(bean.getData() == null ? "签到成功" : "签到成功，获得" + bean.getData() + "积分");
                            // Reloads so the button state, points and streak reflect the new
                            // sign-in.
                            getSignData();
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Runs on the main thread. Only the exact ctrl/message pair checked below triggers a reload;
     * every other event is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(NetUtils.MessageEvent messageEvent) {
        // 登录后重新获取签到信息
        if ("loginActivity".equals(messageEvent.ctrl) && "login_success".equals(messageEvent.message)) {
            getSignData();
        }
    }
}
