/*
 * Shows one tab's paged list of balance transactions, loaded from the server each time the
 * fragment becomes visible. The tab position in the arguments picks the transaction type.
 * Pull-to-refresh starts again from page 0, and load-more asks for the next page. Both gestures go
 * through initTransactionDetailList, which carries a mode code (101 for refresh, anything else for
 * load-more) on to setData and to the callbacks that stop the layout's spinner. The list is shared
 * with the adapter and changed in place, and page only moves forward once a load-more reply has
 * actually been added.
 */
package com.velmelia.velmelia.userclient.activity.mine.property.fragment;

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
import com.syvevex.baselibrary.utils.ToastUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.base.LazyBaseFragment;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.mine.property.adapter.TransactionDetailAdapter;
import com.velmelia.velmelia.userclient.entity.TransactionDetailBeanList;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class TransactionListFragment extends LazyBaseFragment {
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    private TransactionDetailAdapter adapter;
    protected BaseActivity mActivity;
    /**
     * Index of the last page shown. Load-more asks for page + 1 and leaves this unchanged; only
     * setData increments it after a non-empty append, so a failed or empty load-more never skips a
     * page.
     */
    private int page = 0;
    private int sumPage = 0;

    // 按标签位置对应的交易类型
    private static final int[] typeArr = {-1, 2, 3, 0};

    /**
     * The same instance is handed to the adapter in initView, so it must be cleared and appended
     * in place, never reassigned, or the adapter would keep showing the old list.
     */
    private List<TransactionDetailBeanList.DataBean> list = new ArrayList<>();


    Unbinder unbinder;// 绑定

    // 当前标签位置
    private int curPos ;

    public TransactionListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws a ClassCastException.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;

    }

    private void initView() {
        mSmartRefreshLayout.setEnableLoadMore(true);
        // 刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 0 and uses mode 101, so setData replaces the
                // list rather than appending.
                page = 0;
                initTransactionDetailList(page, typeArr[curPos], 101);
            }
        });
        // 上拉加载
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, with page 2 this requests page 3; page itself is only raised in
                // setData if that reply holds rows.
                initTransactionDetailList(page + 1, typeArr[curPos], 102);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new TransactionDetailAdapter(R.layout.recycle_transaction_detail, list);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (!isVisible) {
            return;
        }
        // Re-read on every visible change. The arguments must be set, and Bundle.getInt returns 0
        // if "position" is absent.
        curPos = getArguments().getInt("position");
        page = 0;
        // Each time the tab becomes visible it reloads from page 0 in refresh mode, which replaces
        // whatever was loaded before.
        initTransactionDetailList(page, typeArr[curPos], 101);
    }


    /**************************************************查询余额明细******************************************************************************/
    private void initTransactionDetailList(final int curPage, final int status, final int refresh) {
        // Shown before every request and hidden in onCompleted; onError replaces it with the
        // no-network page instead.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .getTransactionHistory(status, curPage)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<TransactionDetailBeanList>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Mode 101 means the call came from a refresh; any other code is treated
                        // as a load-more.
                        if (refresh == 101) {
                            mSmartRefreshLayout.finishRefresh(false);
                        } else {
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                        // Retry repeats the same page, type and mode; for a failed load-more, page
                        // is kept, so the next successful append advances it by one.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                if (refresh == 101) {
                                    page = 0;
                                }
                                initTransactionDetailList(curPage, status, refresh);
                            }
                        });
                    }

                    @Override
                    public void onNext(TransactionDetailBeanList transactionDetailBeanList) {
                        // Only code 1 with non-null data changes the list; any other reply leaves
                        // it as it is, but the spinner is still stopped below.
                        if (transactionDetailBeanList.getCode() == 1 && transactionDetailBeanList.getData() != null) {
                            setData(transactionDetailBeanList.getData(), refresh);
                        }
                        // Ends whichever gesture started the call, so the layout never keeps
                        // spinning after a reply. On error the spinner is ended in onError.
                        if (refresh == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void setData(List<TransactionDetailBeanList.DataBean> data, int refresh) {
        if (refresh == 101) {
            // A non-empty first page replaces the list; an empty one clears it and shows the
            // empty-data page.
            if (data != null && data.size() > 0) {
                list.clear();
                list.addAll(data);
                page = 0;
            } else {
                list.clear();
                showEmpty();
            }
        } else {
            if (data != null && data.size() > 0) {
                list.addAll(data);
                // Example: page 0, a load-more asks for page 1, and a reply of 10 rows makes the
                // list 10 longer and sets page to 1.
                page++;
            } else {
                // An empty load-more reply leaves page unchanged, so the next pull asks for the
                // same page again.
                ToastUtils.showShort("暂无更多数据");
            }
        }
        // Runs in every branch, including the empty ones, so the adapter always matches the list
        // after a reply.
        adapter.notifyDataSetChanged();
    }
    private void showEmpty() {
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "还没有交易数据哦~", "", null);
        mErrorPageView.showErrorView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
