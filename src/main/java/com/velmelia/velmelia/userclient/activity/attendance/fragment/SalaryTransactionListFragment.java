/*
 * Shows one tab of a paged salary transaction history list and reloads it when the tab becomes
 * visible or when a month is picked elsewhere. The tab position from the arguments selects a
 * transaction type through typeArr. Each request also carries the stored login number and name,
 * the selected year and month, and punchType. Pull-to-refresh fetches page 0 and replaces the
 * list, load-more fetches the next page and appends to it, and setData keeps the page counter. The
 * totals from each successful response are posted on EventBus, and a sticky event from
 * SalaryTransactionDetailActivity sets year and month and marks which tab must reload.
 */
package com.velmelia.velmelia.userclient.activity.attendance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.base.LazyBaseFragment;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.attendance.SalaryTransactionDetailActivity;
import com.velmelia.velmelia.userclient.activity.attendance.adapter.SalaryTransactionAdapter;
import com.velmelia.velmelia.userclient.entity.TransacionHistoryBean;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class SalaryTransactionListFragment extends LazyBaseFragment {
    /**
     * Maps tab position to the request type: position 0 sends type 1 and position 1 sends type 0.
     * Every request indexes this array with curPos, so curPos must be 0 or 1 before any request is
     * made.
     */
    private static final int[] typeArr = {1, 0};
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    protected BaseActivity mActivity;
    Unbinder unbinder;
    /**
     * Tab position last loaded; it is -1 until the first visible call, so the first time the tab
     * is shown always counts as a change of tab.
     */
    private int curPos = -1;
    /**
     * Zero-based index of the last page that returned rows; load-more asks for page + 1, and
     * setData bumps this only when that page brings rows.
     */
    private int page = 0;
    private List<TransacionHistoryBean.DataBean.TransactionHistoriesBean> list = new ArrayList<>();
    private SalaryTransactionAdapter adapter;
    /**
     * Year and month filter; both stay 0 until the first visible call fills them with the current
     * month, and after that only the detail-activity event changes them.
     */
    private int year;
    private int month;
    private int punchType = 0;
    private String idCard;
    private String name;
    /**
     * Tab position named by the last date-change event, or -1 when no reload is pending; a visible
     * tab whose position differs from it reloads once and clears it.
     */
    private int refreshPosition = -1;          // 刷新的位置

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host activity extends BaseActivity; any other host throws
        // ClassCastException here.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets a sticky date event that was already posted set year and
        // month before the first load; the guard avoids a second registration, and onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction, null);
        // Binding must come before initView, which uses the bound refresh layout and list.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Refresh resets page and passes 101, so setData replaces the list instead of
                // appending.
                page = 0;
                initTransactionDetailList(page, typeArr[curPos], 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // Load-more asks for page + 1 but leaves page alone; setData increments it only
                // when rows come back, so an empty or failed page is asked for again next time.
                initTransactionDetailList(page + 1, typeArr[curPos], 102);
            }
        });

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is given the list field itself, so setData changes list in place and then
        // notifies the adapter.
        adapter = new SalaryTransactionAdapter(R.layout.recycle_salary_transaction, list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        KLog.a("isVisible=" + isVisible);
        if (isVisible) {
            // getInt yields 0 for a missing key, so absent arguments select tab 0 and punchType 0.
            Bundle bundle = getArguments();
            int position = bundle.getInt("position");
            punchType = bundle.getInt("punchType");
            KLog.i("position=" + position);
            KLog.i("punchType=" + punchType);
            KLog.i("curPos=" + curPos);
            KLog.i("year=" + year + "," + month);
            // A new tab position resets paging and does a full load; this is always true on the
            // first visible call because curPos starts at -1.
            if (position != curPos) {
                curPos = position;
                page = 0;
                String date = MyDateUtils.getCurrentStringMonth();
                KLog.a("date=" + date);
                // The month string is split by position: the first four characters are the year
                // and the rest the month, so it must be all digits with no separator.
                int currentYear = Integer.parseInt(date.substring(0, 4));
                int currentMonth = Integer.parseInt(date.substring(4, date.length()));
                // The current date is used only while both fields are unset, so a year and month
                // already set by the sticky event are kept.
                if (year <= 0 && month <= 0) {
                    year = currentYear;
                    month = currentMonth;
                }
                KLog.a("refreshPosition=" + refreshPosition);
                // Login number and name are read again on each tab change and sent as idCard and
                // name with every request.
                idCard = (String) SPUtil.get(mActivity, "loginNum", "");
                name = (String) SPUtil.get(mActivity, "loginName", "");
                // The pending marker is cleared because this full load already uses the current
                // year and month.
                refreshPosition = -1;
                initTransactionDetailList(page, typeArr[curPos], 101);
            } else {
                KLog.a("refreshPosition=" + refreshPosition);
                KLog.i("position=" + position);
                KLog.i("curPos=" + curPos);
                // Same tab shown again: it reloads only when a date event named a different tab,
                // because the tab the event named was reloaded when the event arrived.
                if (refreshPosition != -1) {
                    if ((refreshPosition != position)) {
                        refreshPosition = -1;
                        page = 0;
                        initTransactionDetailList(page, typeArr[curPos], 101);
                    }
                }
            }
        }
    }

    /**
     * 获取列表页数据
     *
     * @param offset 当前页
     * @param type   交易类型
     * @param what   101 刷新, 102 加载更多
     */
    private void initTransactionDetailList(final int offset, final int type, final int what) {
        // The loading view is shown on every request and hidden only in onCompleted; the
        // subscription ends when the fragment is destroyed.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getDailyTransacionHistory(type, offset, idCard, name, year, month, punchType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<TransacionHistoryBean>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // what decides which spinner of the refresh layout to stop; false marks it
                        // as failed.
                        if (what == 101) {
                            mSmartRefreshLayout.finishRefresh(false);
                        } else {
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                        // The retry button repeats the same offset, type and what, so a failed
                        // load-more retries the same page.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                initTransactionDetailList(offset, type, what);
                            }
                        });
                    }

                    @Override
                    public void onNext(TransacionHistoryBean transactionDetailBeanList) {
                        // Only code 1 with non-null data changes the list; any other code still
                        // stops the spinner as a success and leaves the list as it was.
                        if (transactionDetailBeanList.getCode() == 1) {
                            TransacionHistoryBean.DataBean data = transactionDetailBeanList.getData();
                            if (data != null) {
                                setData(data, what);
                            }
                        }
                        if (what == 101) {
                            mSmartRefreshLayout.finishRefresh(true);//传入false表示刷新失败
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 填充数据
     *
     * @param data
     * @param what 101 刷新, 102 加载更多
     */
    private void setData(TransacionHistoryBean.DataBean data, int what) {
        float grandTotalExpenditur = data.getGrandTotalExpenditur();
        float grandTotalIncome = data.getGrandTotalIncome();
        float monthIncome = data.getMonthIncome();
        float monthExpenditur = data.getMonthExpenditur();
        // Totals are posted as a float array in the order grand income, grand expenditure, month
        // income, month expenditure, tagged with this class's simple name.
        EventBus.getDefault().post(new NetUtils.MessageEvent(SalaryTransactionListFragment.class.getSimpleName(), new float[]{grandTotalIncome, grandTotalExpenditur, monthIncome, monthExpenditur}));
        List<TransacionHistoryBean.DataBean.TransactionHistoriesBean> transactionHistories = data.getTransactionHistories();
        if (what == 101) {
            // Refresh restarts paging at 0; an empty or missing result clears the list and shows
            // the empty page.
            page = 0;
            if (transactionHistories != null && transactionHistories.size() > 0) {
                list.clear();
                for (int i = 0; i < transactionHistories.size(); i++) {
                    // Each row is stamped with the type of the tab that loaded it.
                    transactionHistories.get(i).setTabType(typeArr[curPos]);
                }
                list.addAll(transactionHistories);
            } else {
                list.clear();
                showEmpty();
            }
        } else {
            if (transactionHistories != null && transactionHistories.size() > 0) {
                for (int i = 0; i < transactionHistories.size(); i++) {
                    transactionHistories.get(i).setTabType(typeArr[curPos]);
                }
                list.addAll(transactionHistories);
                // page moves forward only after rows arrive, so it always names the last page that
                // had data.
                page++;
            } else {
                // An empty load-more leaves page unchanged and only tells the user there is no
                // more data.
                ToastUtils.showShort("暂无更多数据");
            }
        }
        // A full notify is used after both replace and append.
        adapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        // The empty page uses the empty-data image and message with no button listener.
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "还没有交易数据哦~", "", null);
        mErrorPageView.showErrorView();
    }

    /**
     * Sticky, so a date event posted before this fragment registered is still delivered. It runs
     * on the main thread because it may start a request that touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)//ui线程
    public void onEventMainThread(NetUtils.MessageEvent msg) {
        KLog.a("msg.ctrl=" + msg.ctrl);
        // Only events tagged with the detail activity's simple name and carrying an int array of
        // position, year and month are handled. All others are ignored, including this class's own
        // totals event.
        if (SalaryTransactionDetailActivity.class.getSimpleName().equals(msg.ctrl)) {
            if (msg.message instanceof int[]) {
                int[] arrByMs = (int[]) msg.message;
                int position = arrByMs[0];
                year = arrByMs[1];
                month = arrByMs[2];
                // Every instance takes the new year and month, but only the one whose curPos
                // matches reloads now; the others keep refreshPosition for
                // onFragmentVisibleChange.
                page = 0;
                KLog.a("position=" + position);
                KLog.i("curPos=" + curPos);
                refreshPosition = position;
                if (position == curPos) {
                    initTransactionDetailList(page, typeArr[curPos], 101);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard unregisters only a registered instance, so onDestroy does not throw when
        // registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
