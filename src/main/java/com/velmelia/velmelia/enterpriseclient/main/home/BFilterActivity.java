/*
 * Shows a filter screen with an age range bar limited to 16–60 and three single-choice horizontal
 * lists whose labels are fixed in strings1, strings2 and strings3. start() passes in a previous
 * selection as five ints: left age, right age, and the selected index in each list. onCreate
 * copies these into leftValue, rightValue and position1..position3, then assesData builds the bar
 * and lists seeded from those fields. The range listener and click handlers keep the fields
 * current, and reset() restores defaults. The confirm button posts the fields in the same
 * five-value order through EventBus and closes the screen.
 */
package com.velmelia.velmelia.enterpriseclient.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.adapter.EnterpriseInfoAdapter;
import com.velmelia.velmelia.userclient.entity.FilterPositionBean;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 筛选
 */

public class BFilterActivity extends BaseActivity {


    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRangeSeekBar)
    RangeSeekBar mRangeSeekBar;
    /**
     * Current age bounds in whole years. 0 means unset until initRangeSeekBar replaces it with the
     * bar's own bounds.
     */
    private int leftValue;
    private int rightValue;
    @BindView(R.id.mRvGender)
    RecyclerView mRvGender;
    @BindView(R.id.mRvJobStatus)
    RecyclerView mRvJobStatus;
    @BindView(R.id.mRvResume)
    RecyclerView mRvResume;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mBtnReSst)
    RTextView mBtnReSst;
    @BindView(R.id.mBtnSure)
    RTextView mBtnSure;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Each list mirrors the matching strings array with one bean per label, with sortId equal to
     * the label's index. The adapters below are handed these same list objects.
     */
    private List<FilterPositionBean> filterPositionBeans1 = new ArrayList<>();
    private List<FilterPositionBean> filterPositionBeans2 = new ArrayList<>();
    private List<FilterPositionBean> filterPositionBeans3 = new ArrayList<>();
    /**
     * Index 0 in each array is the no-limit choice, which is what reset() and an absent filter
     * select.
     */
    private String[] strings1 = new String[]{"不限", "男", "女"};
    private String[] strings2 = new String[]{"不限", "想尽快找到工作", "考虑换工作"};
    private String[] strings3 = new String[]{"不限", "高度完成"};

    private EnterpriseInfoAdapter mGenderAdapter;
    private EnterpriseInfoAdapter mJobStatusAdapter;
    private EnterpriseInfoAdapter mResumeAdapter;

    /**
     * Selected index in each list, kept in step with the check flags; these are the values posted
     * on confirm.
     */
    private int position1 = 0;
    private int position2 = 0;
    private int position3 = 0;

    /**
     * filter is either null or at least five ints in the order {left age, right age, position1,
     * position2, position3}, the same order onClick posts.
     */
    public static void start(Context context, int[] filter) {
        Intent intent = new Intent(context, BFilterActivity.class);
        intent.putExtra("filter", filter);
        context.startActivity(intent);
    }

    private int filter[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bfilter);
        ButterKnife.bind(this);
        mToolBar.setLeftFinish(this);
        int[] filter = getIntent().getIntArrayExtra("filter");
        this.filter = filter;
        // A non-empty array shorter than five throws ArrayIndexOutOfBoundsException here, so
        // callers must pass null, an empty array or all five values. Indices are not range-checked
        // here; setRecyclerViewData clamps negatives to 0, but an index past the end of its list
        // throws there.
        if (filter != null && filter.length > 0) {
            leftValue = filter[0];
            rightValue = filter[1];
            position1 = filter[2];
            position2 = filter[3];
            position3 = filter[4];
        }
        // Must run after the fields above are copied, since both the range bar and the preselected
        // list items are seeded from them.
        assesData();
    }

    /**
     * Order matters: initRecyclerViewData fills the bean lists that setRecyclerViewData then
     * indexes with get(). Swapping the last two calls would throw IndexOutOfBoundsException on the
     * empty lists.
     */
    private void assesData() {
        initRangeSeekBar();
        initRecyclerViewData();
        setRecyclerViewData();
    }

    /**
     * Rebuilds all three lists with every item unchecked; clear() keeps a second call from
     * appending duplicates.
     */
    private void initRecyclerViewData() {
        filterPositionBeans1.clear();
        for (int i = 0; i < strings1.length; i++) {
            FilterPositionBean bean = new FilterPositionBean();
            bean.setSortId(i);
            bean.setSortName(strings1[i]);
            bean.setCheck(false);
            filterPositionBeans1.add(bean);
        }

        filterPositionBeans2.clear();
        for (int i = 0; i < strings2.length; i++) {
            FilterPositionBean bean = new FilterPositionBean();
            bean.setSortId(i);
            bean.setSortName(strings2[i]);
            bean.setCheck(false);
            filterPositionBeans2.add(bean);
        }

        filterPositionBeans3.clear();
        for (int i = 0; i < strings3.length; i++) {
            FilterPositionBean bean = new FilterPositionBean();
            bean.setSortId(i);
            bean.setSortName(strings3[i]);
            bean.setCheck(false);
            filterPositionBeans3.add(bean);
        }

    }

    /**
     * Each list scrolls horizontally and starts with one item checked at its stored position, with
     * negative values falling back to index 0. The click handlers enforce single choice by
     * checking the tapped item, unchecking all others and refreshing the whole adapter. For
     * example, tapping index 2 in the gender list sets position1 to 2 and leaves only the third
     * bean checked.
     */
    private void setRecyclerViewData() {

        LinearLayoutManager staggeredGridLayoutManager = new LinearLayoutManager(mContext);
        staggeredGridLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRvGender.setLayoutManager(staggeredGridLayoutManager);
        mGenderAdapter = new EnterpriseInfoAdapter(R.layout.recycle_enterprise_info_item, filterPositionBeans1);
        mRvGender.setNestedScrollingEnabled(false);
        mRvGender.setAdapter(mGenderAdapter);
        mGenderAdapter.notifyDataSetChanged();
        // A position1 of -1 selects index 0, while a position1 of 3 or more throws, since this
        // list has three items.
        filterPositionBeans1.get(position1 <= 0 ? 0 : position1).setCheck(true);
        mGenderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                position1 = position;
                filterPositionBeans1.get(position).setCheck(true);
                for (int i = 0; i < filterPositionBeans1.size(); i++) {
                    if (i == position) {
                        continue;
                    } else {
                        filterPositionBeans1.get(i).setCheck(false);
                    }
                }
                mGenderAdapter.notifyDataSetChanged();
            }
        });

        LinearLayoutManager staggeredGridLayoutManager2 = new LinearLayoutManager(mContext);
        staggeredGridLayoutManager2.setOrientation(OrientationHelper.HORIZONTAL);
        mRvJobStatus.setLayoutManager(staggeredGridLayoutManager2);
        mJobStatusAdapter = new EnterpriseInfoAdapter(R.layout.recycle_enterprise_info_item, filterPositionBeans2);
        mRvJobStatus.setAdapter(mJobStatusAdapter);
        filterPositionBeans2.get(position2 <= 0 ? 0 : position2).setCheck(true);
        mJobStatusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                position2 = position;
                filterPositionBeans2.get(position).setCheck(true);
                for (int i = 0; i < filterPositionBeans2.size(); i++) {
                    if (i == position) {
                        continue;
                    } else {
                        filterPositionBeans2.get(i).setCheck(false);
                    }
                }
                mJobStatusAdapter.notifyDataSetChanged();
            }
        });

        LinearLayoutManager staggeredGridLayoutManager3 = new LinearLayoutManager(mContext);
        staggeredGridLayoutManager3.setOrientation(OrientationHelper.HORIZONTAL);
        mRvResume.setLayoutManager(staggeredGridLayoutManager3);
        mResumeAdapter = new EnterpriseInfoAdapter(R.layout.recycle_enterprise_info_item, filterPositionBeans3);
        mRvResume.setAdapter(mResumeAdapter);
        filterPositionBeans3.get(position3 > 0 ? position3 : 0).setCheck(true);
        mResumeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                position3 = position;
                filterPositionBeans3.get(position).setCheck(true);
                for (int i = 0; i < filterPositionBeans3.size(); i++) {
                    if (i == position) {
                        continue;
                    } else {
                        filterPositionBeans3.get(i).setCheck(false);
                    }
                }
                mResumeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Seeds the bar from the incoming bounds, treating 0 or negative as unset. With filter {0, 0,
     * ...} progress becomes 16..60, and leftValue/rightValue are then filled from getMinProgress
     * and getMaxProgress. With {20, 35, ...} the values 20 and 35 are kept.
     */
    private void initRangeSeekBar() {
        mRangeSeekBar.setIndicatorTextStringFormat("%s岁");
        mRangeSeekBar.setIndicatorTextDecimalFormat("0");
        mRangeSeekBar.setRange(16, 60);
        mRangeSeekBar.setProgress(leftValue > 0 ? leftValue : 16, rightValue > 0 ? rightValue : 60);
        leftValue = leftValue > 0 ? leftValue : (int) mRangeSeekBar.getMinProgress();
        rightValue = rightValue > 0 ? rightValue : (int) mRangeSeekBar.getMaxProgress();
        mRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(final RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The listener receives floats, and Math.round stores whole years, so 24.6 becomes
                // 25 and 24.4 becomes 24. The parameters shadow the fields, hence the explicit
                // BFilterActivity.this.
                BFilterActivity.this.leftValue = Math.round(leftValue);
                BFilterActivity.this.rightValue = Math.round(rightValue);
            }

            @Override
            public void onStartTrackingTouch(final RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(final RangeSeekBar view, boolean isLeft) {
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



    @OnClick({R.id.mBtnReSst, R.id.mBtnSure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnReSst:
                reset();
                break;
            case R.id.mBtnSure:
                // These logs trace what is about to be sent. The position3 line prints 90 for
                // index 1 and 0 otherwise, but the posted array carries the raw index.
                KLog.a("leftValue=" + leftValue);
                KLog.a("rightValue=" + rightValue);
                KLog.a("position1=" + position1);
                KLog.a("position2=" + position2);
                KLog.a("position3=" + ((position3 == 1) ? 90 : 0));
                // Subscribers can identify this result by the tag string BFilterActivity and read
                // the array in the same five-value order that start() accepts. finish() runs right
                // after posting, so any follow-up work belongs to the subscriber.
                EventBus.getDefault().post(new NetUtils.MessageEvent(BFilterActivity.class.getSimpleName(), new int[]{leftValue, rightValue, position1, position2, position3}));
                finish();
                break;
        }
    }

    /**
     * Returns the bar to 16..60 and every list to its index-0 choice, then zeroes the positions so
     * the next confirm posts the defaults. leftValue and rightValue are read from the bar before
     * setRange; they give 16 and 60 because initRangeSeekBar already set that range. This requires
     * setRecyclerViewData to have run, or the notify calls hit null adapters.
     */
    private void reset() {
        leftValue = (int) mRangeSeekBar.getMinProgress();
        rightValue = (int) mRangeSeekBar.getMaxProgress();
        mRangeSeekBar.setIndicatorTextStringFormat("%s岁");
        mRangeSeekBar.setIndicatorTextDecimalFormat("0");
        mRangeSeekBar.setRange(16, 60);
        mRangeSeekBar.setProgress(16, 60);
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
        mGenderAdapter.notifyDataSetChanged();
        mJobStatusAdapter.notifyDataSetChanged();
        mResumeAdapter.notifyDataSetChanged();
        position1 = 0;
        position2 = 0;
        position3 = 0;
    }
}
