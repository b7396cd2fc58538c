/*
 * Shows a filter screen with three option grids (factor, rest, salary type), each led by a local
 * "不限" entry with id -1, and sends the chosen ids back over EventBus. onCreate reads earlier
 * choices from the Intent and builds the grids with only the placeholder. It then requests the
 * options from the server; when they arrive, setData appends them and pre-checks the entries whose
 * ids match the earlier choices. The adapters hold the same lists the activity mutates, so each
 * change to a check flag is followed by notifyDataSetChanged. Confirm turns the checked
 * non-placeholder entries into id strings, posts them and closes the screen; reset re-selects each
 * placeholder.
 */
package com.velmelia.velmelia.userclient.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.FilterPositionBean;
import com.velmelia.velmelia.userclient.entity.GetConditionBeanList;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * 客户端-筛选
 */
public class CFilterActivity extends BaseActivity {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRangeSeekBar)
    RangeSeekBar mRangeSeekBar;
    @BindView(R.id.mRvGender)
    RecyclerView mRvGender;
    @BindView(R.id.mRvJobStatus)
    RecyclerView mRvJobStatus;
    @BindView(R.id.mRvPayroll)
    RecyclerView mRvPayroll;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.mBtnReSst)
    RTextView mBtnReSst;
    @BindView(R.id.mBtnSure)
    RTextView mBtnSure;
    /*
     * 因子(性别)
     * */
    private CFilterAdapter facterAdapter;
    /*
     * 休息
     * */
    private CFilterAdapter restAdapter;
    /*
     * 薪酬
     * */
    private CFilterAdapter payrollAdapter;
    @BindView(R.id.mLlShai)
    LinearLayout mLlShai;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * Id strings for the factor, rest and salary-type grids. onCreate replaces them with the
     * Intent lists, setData uses them to pre-check entries, and sure() clears and refills them
     * before posting.
     */
    private List<String> factorIds = new ArrayList<>(); //传递过来的 factor
    private List<String> restIds = new ArrayList<>(); //传递过来的 rest
    private List<String> payrollIds = new ArrayList<>();  //传递过来的 payroll
    /**
     * Backing lists for the three adapters, in grid order. Once setRecyclerViewData has run, index
     * 0 is the "不限" placeholder, and setData and reset rely on that.
     */
    private List<FilterPositionBean> filterPositionBeans1 = new ArrayList<>();
    private List<FilterPositionBean> filterPositionBeans2 = new ArrayList<>();
    private List<FilterPositionBean> filterPositionBeans3 = new ArrayList<>();

    /**
     * Opens the screen with no earlier choices, so onCreate falls back to empty id lists and each
     * grid selects its placeholder once data arrives.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CFilterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with earlier choices. Each argument is cast to ArrayList, so callers must
     * pass ArrayList instances. The ids must be decimal integer strings because setData parses
     * them with Integer.parseInt.
     */
    public static void start(Context context, List<String> factorId, List<String> restId, List<String> payroll) {
        Intent intent = new Intent(context, CFilterActivity.class);
        intent.putStringArrayListExtra("factorIds", (ArrayList<String>) factorId);
        intent.putStringArrayListExtra("restIds", (ArrayList<String>) restId);
        intent.putStringArrayListExtra("payrollIds", (ArrayList<String>) payroll);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfilter);
        ButterKnife.bind(this);
        mToolBar.setLeftFinish(this);
        // The extras are null when the plain start(Context) was used, hence the fallbacks below.
        factorIds = getIntent().getStringArrayListExtra("factorIds");
        restIds = getIntent().getStringArrayListExtra("restIds");
        payrollIds = getIntent().getStringArrayListExtra("payrollIds");
        // 未传入时用空列表，确定时才能写入
        if (factorIds == null) factorIds = new ArrayList<>();
        if (restIds == null) restIds = new ArrayList<>();
        if (payrollIds == null) payrollIds = new ArrayList<>();
        assesData();
    }

    private void assesData() {
        // Order matters here. The adapters and placeholders must exist before the request starts,
        // because setData notifies the adapters and treats index 0 as the placeholder.
        setRecyclerViewData();
        getConditionData();
    }

    /*
    *
    * 筛选条件数据
    * */
    private void getConditionData() {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback below runs after onDestroy.
        RetrofitManager.getInstance().getDefaultReq()
                .getHomeCondition()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<GetConditionBeanList>() {
                    @Override
                    public void onCompleted() {
                        // Guards against the field being null, which it is after the binding's
                        // unbind().
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("onError e=" + e.toString());
                        // On any failure the no-network page is shown, and its button issues the
                        // same request again.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                if (AntiShake.check(v.getId())) {   //判断是否多次点击
                                    return;
                                }
                                getConditionData();
                            }
                        });
                    }

                    @Override
                    public void onNext(GetConditionBeanList beanList) {
                        // Only a response with code 1 is applied. Any other code, or a null body,
                        // leaves each grid showing just its placeholder.
                        if (beanList != null && beanList.getCode() == 1) {
                            setData(beanList.getData());
                        }
                    }
                });
    }

    /**
     * For each passed id, every entry with that id is checked; with no passed ids, the placeholder
     * at index 0 is checked instead. Example: factorIds ["3","5"] and server factors with ids 3, 4
     * and 5 give the list [不限, 3, 4, 5], with indexes 1 and 3 checked and 不限 left unchecked. A
     * passed id that matches no entry checks nothing, so a grid can end with no entry checked.
     */
    private void setData(GetConditionBeanList.DataBean data) {
        List<FilterPositionBean> factor = data.getFactor();
        List<FilterPositionBean> rest = data.getRest();
        List<FilterPositionBean> salaryType = data.getSalaryType();

        if (factor != null && factor.size() > 0) {
            filterPositionBeans1.addAll(factor);
            if (factorIds != null && factorIds.size() > 0) {
                for (int i = 0; i < factorIds.size(); i++) {
                    // A non-numeric id string throws NumberFormatException here.
                    int s = Integer.parseInt(factorIds.get(i));
                    for (int j = 0; j < filterPositionBeans1.size(); j++) {
                        if (filterPositionBeans1.get(j).getId() == s) {
                            filterPositionBeans1.get(j).setCheck(true);
                            welfareIds.put(j, s);
                        }
                    }


                }


            } else {
                filterPositionBeans1.get(0).setCheck(true);
            }
        }
        if (rest != null && rest.size() > 0) {
            filterPositionBeans2.addAll(rest);
            if (restIds != null && restIds.size() > 0) {
                for (int i = 0; i < restIds.size(); i++) {
                    int s = Integer.parseInt(restIds.get(i));
                    for (int j = 0; j < filterPositionBeans2.size(); j++) {
                        if (filterPositionBeans2.get(j).getId() == s) {
                            filterPositionBeans2.get(j).setCheck(true);
                            welfareIds2.put(j, s);
                        }
                    }
                }

            } else {
                filterPositionBeans2.get(0).setCheck(true);
            }

        }

        if (salaryType != null && salaryType.size() > 0) {
            filterPositionBeans3.addAll(salaryType);
            if (payrollIds != null && payrollIds.size() > 0) {
                for (int i = 0; i < payrollIds.size(); i++) {
                    int s = Integer.parseInt(payrollIds.get(i));
                    for (int j = 0; j < filterPositionBeans3.size(); j++) {
                        if (filterPositionBeans3.get(j).getId() == s) {
                            filterPositionBeans3.get(j).setCheck(true);
                            welfareIds3.put(j, s);
                        }
                    }

                }

            } else {
                filterPositionBeans3.get(0).setCheck(true);
            }
        }
        // All three lists have changed by this point, so each grid is redrawn once with its new
        // entries and check states.
        facterAdapter.notifyDataSetChanged();
        restAdapter.notifyDataSetChanged();
        payrollAdapter.notifyDataSetChanged();

    }

    private void setRecyclerViewData() {

        // Adding the placeholder before any server data puts it at index 0. Its id -1 is what
        // sure() skips when collecting ids.
        filterPositionBeans1.add(new FilterPositionBean(-1L, "不限"));

        filterPositionBeans2.add(new FilterPositionBean(-1L, "不限"));

        filterPositionBeans3.add(new FilterPositionBean(-1L, "不限"));

        // Four options per row, and the grid itself does not scroll vertically.
        mRvGender.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        facterAdapter = new CFilterAdapter(R.layout.recycle_enterprise_info_item, filterPositionBeans1);
        mRvGender.setAdapter(facterAdapter);
        facterAdapter.notifyDataSetChanged();

        // A tap checks the tapped entry and unchecks every other entry in the same list, including
        // several restored by setData. Tapping 不限 therefore clears all real choices in that grid.
        facterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                filterPositionBeans1.get(position).setCheck(true);
                for (int i = 0; i < filterPositionBeans1.size(); i++) {
                    if (i != position) {
                        filterPositionBeans1.get(i).setCheck(false);
                    }
                }
                facterAdapter.notifyDataSetChanged();
            }
        });


        mRvJobStatus.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        restAdapter = new CFilterAdapter(R.layout.recycle_enterprise_info_item, filterPositionBeans2);
        mRvJobStatus.setAdapter(restAdapter);
        restAdapter.notifyDataSetChanged();
        // Same one-entry selection as the factor grid, applied to the rest list.
        restAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                filterPositionBeans2.get(position).setCheck(true);
                for (int i = 0; i < filterPositionBeans2.size(); i++) {
                    if (i != position) {
                        filterPositionBeans2.get(i).setCheck(false);
                    }
                }
                restAdapter.notifyDataSetChanged();
            }
        });


        mRvPayroll.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        payrollAdapter = new CFilterAdapter(R.layout.recycle_enterprise_info_item, filterPositionBeans3);
        mRvPayroll.setAdapter(payrollAdapter);
        payrollAdapter.notifyDataSetChanged();
        // Same one-entry selection, applied to the salary-type list.
        payrollAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                filterPositionBeans3.get(position).setCheck(true);
                for (int i = 0; i < filterPositionBeans3.size(); i++) {
                    if (i != position) {
                        filterPositionBeans3.get(i).setCheck(false);
                    }
                }
                payrollAdapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Shows one option as a text chip. Its colours depend only on isCheck(), so setting a bean's
     * flag and notifying the adapter is how a selection appears on screen.
     */
    public static class CFilterAdapter extends BaseQuickAdapter<FilterPositionBean, BaseViewHolder> {

        public CFilterAdapter(int layoutResId, List<FilterPositionBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterPositionBean item) {
            helper.setText(R.id.mTvItem, item.getName());
            RTextView view = helper.getView(R.id.mTvItem);
            RTextViewHelper helper1 = view.getHelper();
            // Checked gives a yellow fill, text and border; unchecked gives a grey fill and border
            // with dark text. Both branches set all three colours because a recycled view would
            // otherwise keep the previous item's colours.
            if (item.isCheck()) {
                helper1.setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow4EB));
                view.setTextColor(CommonUtils.getColor(R.color.yellow400));
                helper1.setBorderColorNormal(CommonUtils.getColor(R.color.yellow400));
            } else {
                helper1.setBackgroundColorNormal(CommonUtils.getColor(R.color.grayF6));
                view.setTextColor(CommonUtils.getColor(R.color.black33));
                helper1.setBorderColorNormal(CommonUtils.getColor(R.color.grayE5));
            }
        }
    }

    private int leftValue;
    private int rightValue;

    private void initRangeSeekBar() {
        mRangeSeekBar.setIndicatorTextStringFormat("%s岁");
        mRangeSeekBar.setIndicatorTextDecimalFormat("0");
        mRangeSeekBar.setRange(18f, 60f);
        mRangeSeekBar.setProgress(leftValue > 0 ? leftValue : 18f, rightValue > 0 ? rightValue : 60f);
        leftValue = leftValue > 0 ? leftValue : (int) mRangeSeekBar.getMinProgress();   //没有选左边
        rightValue = rightValue > 0 ? rightValue : (int) mRangeSeekBar.getMaxProgress();    //没有选右边

        mRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                CFilterActivity.this.leftValue = Math.round(leftValue);
                CFilterActivity.this.rightValue = Math.round(rightValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }


    /**
     * Both buttons are routed here. Reset only changes the grids on screen, while sure posts the
     * result and closes the screen.
     */
    @OnClick({R.id.mBtnReSst, R.id.mBtnSure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnReSst:
                reset();
                break;
            case R.id.mBtnSure:
                sure();
                break;
        }
    }

    /*
    * 因子
    * */
    private Map<Integer, Integer> welfareIds = new HashMap<>();
    /*
    * 休息
    * */
    private Map<Integer, Integer> welfareIds2 = new HashMap<>();
    /*
     * 薪酬
     * */
    private Map<Integer, Integer> welfareIds3 = new HashMap<>();

    /*
    * 确定
    * */
    private void sure() {
        // The lists still hold the ids that came in through the Intent, so they are emptied before
        // being refilled from the current check states.
        factorIds.clear();
        restIds.clear();
        payrollIds.clear();

        // Collects checked entries other than the placeholder. Example: [不限 unchecked, 3 checked,
        // 4 unchecked] yields ["3"]; if 不限 is checked, the list stays empty and is posted as "[]".
        if (filterPositionBeans1 != null && filterPositionBeans1.size() > 0) {
            for (int i = 0; i < filterPositionBeans1.size(); i++) {
                if (filterPositionBeans1.get(i).isCheck() && -1 != filterPositionBeans1.get(i).getId()) {
                    String s = String.valueOf(filterPositionBeans1.get(i).getId());
                    factorIds.add(s);
                }
            }
        }

        if (filterPositionBeans2 != null && filterPositionBeans2.size() > 0) {
            for (int i = 0; i < filterPositionBeans2.size(); i++) {
                if (filterPositionBeans2.get(i).isCheck() && -1 != filterPositionBeans2.get(i).getId()) {
                    String s = String.valueOf(filterPositionBeans2.get(i).getId());
                    restIds.add(s);
                }
            }
        }

        if (filterPositionBeans3 != null && filterPositionBeans3.size() > 0) {
            for (int i = 0; i < filterPositionBeans3.size(); i++) {
                if (filterPositionBeans3.get(i).isCheck() && -1 != filterPositionBeans3.get(i).getId()) {
                    String s = String.valueOf(filterPositionBeans3.get(i).getId());
                    payrollIds.add(s);
                }
            }
        }

        KLog.a("factorIds=" + new Gson().toJson(factorIds));
        KLog.a("restIds=" + new Gson().toJson(restIds));
        KLog.a("payrollIds=" + new Gson().toJson(payrollIds));
        // The event is tagged with the simple class name and carries three JSON arrays in a fixed
        // order: factor, rest, then salary type.
        EventBus.getDefault().post(
                new NetUtils.MessageEvent(CFilterActivity.class.getSimpleName(),
                        new String[]{(new Gson().toJson(factorIds)), (new Gson().toJson(restIds)),
                                (new Gson().toJson(payrollIds))})
        );
        finish();
    }

    /*
     * 重置
     * */
    private void reset() {
        // Each grid unchecks every entry and re-checks index 0, the placeholder. Nothing is posted
        // until sure() runs.
        if (filterPositionBeans1 != null && filterPositionBeans1.size() > 0) {
            for (int i = 0; i < filterPositionBeans1.size(); i++) {
                filterPositionBeans1.get(i).setCheck(false);
            }
            filterPositionBeans1.get(0).setCheck(true);
        }

        if (filterPositionBeans2 != null && filterPositionBeans2.size() > 0) {
            for (int i = 0; i < filterPositionBeans2.size(); i++) {
                filterPositionBeans2.get(i).setCheck(false);
            }
            filterPositionBeans2.get(0).setCheck(true);
        }
        if (filterPositionBeans3 != null && filterPositionBeans3.size() > 0) {
            for (int i = 0; i < filterPositionBeans3.size(); i++) {
                filterPositionBeans3.get(i).setCheck(false);
            }
            filterPositionBeans3.get(0).setCheck(true);
        }
        facterAdapter.notifyDataSetChanged();
        restAdapter.notifyDataSetChanged();
        payrollAdapter.notifyDataSetChanged();


    }

}
