/*
 * Shows the user's joined snatch entries in a list that supports pull-to-refresh and load-more,
 * fetched one page at a time from the participated request. onCreate binds the views, registers
 * for EventBus, attaches the refresh callbacks and fetches page 0. Every fetch goes through
 * getSnatchData, whose callbacks pass results to setData. setData replaces or appends to the
 * shared list field and then creates or notifies the adapter. EventBus messages from login or from
 * the details page either reload everything or mark single rows as joined.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.mine.adapter.IntegralSnatchAdapter;
import com.velmelia.velmelia.userclient.entity.IntegralSnatchBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.view.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * 我参与的夺宝
 */
public class ParticipateIntegralActivity extends BaseActivity {
    /*region 视图参数声明*/
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    /*endregion*/

    /*region  其它对象参数声明*/
    private IntegralSnatchAdapter adapter;
    /**
     * Index of the last page merged into list. Load-more asks for page + 1, and setData advances
     * this only when that page returns rows. A failed or empty load-more therefore leaves it
     * unchanged, and the next pull asks for the same page again.
     */
    private int page = 0;
    /**
     * The adapter is built on this same instance. setData changes it in place and then notifies
     * the adapter. The click handler and the event handler index into it by adapter position.
     */
    private List<IntegralSnatchBean.DataBean> list = new ArrayList<>();
    /*endregion*/

    /*region  生命周期*/
    public static void start(Context context) {
        // No extras are passed; the screen loads its own data in onCreate.
        Intent starter = new Intent(context, ParticipateIntegralActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_snatch);
        // Views must be bound before initView uses the toolbar and list. initView must attach the
        // refresh listeners before the first fetch starts.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. Login and details-page messages then arrive in
        // onEventMainThread.
        registerEventBus();
        initView();
        acessData();
    }
    /*endregion*/
    private void initView() {
        mToolBar.setLeftFinish(this);
        mToolBar.setTitle("我参与的夺宝");
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Vertical divider between rows, with its thickness taken from the y20 dimension and its
        // color from grayF6.
        mRecycleView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, (int)CommonUtils.getDimens(R.dimen.y20), CommonUtils.getColor(R.color.grayF6)));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts from page 0 and uses code 101, so setData
                // replaces the list instead of appending to it.
                page = 0;
                getSnatchData(page, 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the next page without changing page yet. For example, with page 2 this
                // fetches page 3, and page becomes 3 only if rows come back.
                getSnatchData(page + 1, 102);
            }
        });
    }

    private void acessData() {
        getSnatchData(page, 101);
    }

    // requestCode: 101 = refresh, 102 = load more
    private void getSnatchData(int curPage, int requestCode) {
        // The loading overlay is shown for every fetch, including pulls and load-more. It is
        // hidden in onCompleted, or replaced by the no-network view in onError.
        mErrorPageView.showLoading();
        // Scheduling comes from RxUtil's helper. bindUntilEvent unsubscribes when the activity
        // reaches DESTROY, so no callback runs after that.
        RetrofitManager.getInstance().getDefaultReq()
                .participated(curPage)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<IntegralSnatchBean>() {
                               @Override
                               public void onCompleted() {
                                   // Skips hiding when the view field is null at completion time.
                                   if (mErrorPageView != null) {
                                       mErrorPageView.hideLoading();
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Any failure shows the no-network page. Its retry button
                                   // reloads with code 101, using whatever value page holds at
                                   // that moment.
                                   mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                       @Override
                                       public void onClickListener(View view) {
                                           getSnatchData(page, 101);
                                       }
                                   });
                                   // The spinner that matches the request kind is stopped, the
                                   // header for a refresh or the footer for a load-more, so it
                                   // does not keep spinning after the error.
                                   if (requestCode == 101) {
                                       mSmartRefreshLayout.finishRefresh(true);
                                   } else {
                                       mSmartRefreshLayout.finishLoadMore();
                                   }
                               }

                               @Override
                               public void onNext(IntegralSnatchBean integralSnatchBean) {
                                   // Only code 1 counts as success. Any other code leaves the list
                                   // untouched, but the refresh or load-more is still finished
                                   // below.
                                   if (integralSnatchBean.getCode() == 1) {
                                       setData(integralSnatchBean.getData(), requestCode);
                                   }
                                   if (requestCode == 101) {
                                       mSmartRefreshLayout.finishRefresh(true);
                                   } else {
                                       mSmartRefreshLayout.finishLoadMore();
                                   }
                               }
                           }
                );
    }

    private void setData(List<IntegralSnatchBean.DataBean> data, int requestCode) {
        // Code 101 replaces: a non-empty result becomes the whole list and page resets to 0.
        if (requestCode == 101) {
            if (data != null && data.size() > 0) {
                list.clear();
                list.addAll(data);
                page = 0;
                // Only the first row's system time is read. It is handed to the adapter through
                // setSysTime, both on creation and on every later notify.
                setAdapterOrNotify(list.get(0).getSystemTime());
            } else {
                // The adapter is notified here, so rows it already shows are removed behind the
                // empty page.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Shows the empty-page overlay when a refresh returns no rows.
                showEmpty();
            }
        } else {
            // Code 102 appends. For example, 10 shown rows plus a page of 10 gives 20 rows, and
            // page goes from 0 to 1.
            if (data != null && data.size() > 0) {
                list.addAll(data);
                ++page;
                setAdapterOrNotify(list.get(0).getSystemTime());
            } else {
                // An empty load-more only shows a toast. page and the shown rows stay as they are.
                ToastUtils.showShort("暂无更多数据");
            }
        }

    }

    private void setAdapterOrNotify(long sysTime) {
        // The adapter is created on the first non-empty result and wraps this activity's list
        // instance. Later in-place changes to the list then only need a notify.
        if (adapter == null) {
            adapter = new IntegralSnatchAdapter(R.layout.activity_auction_list_item, list);
            adapter.setSysTime(sysTime);
            mRecycleView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A repeat tap on the same view id that comes too soon is dropped.
                    if (AntiShake.check(view.getId())) {
                        //判断是否快速点击
                        return;
                    }
                    // The position travels to the details page, which sends it back in its refresh
                    // event. onEventMainThread uses it there to find the row.
                    SnatchDetailsActivity.start(ParticipateIntegralActivity.this, list.get(position).getItem().getId(), position);
                }
            });
        } else {
            adapter.setSysTime(sysTime);
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmpty() {
        // Empty-data image and message, with no button text and no click listener.
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "抱歉，暂无记录额～", "", null);
        mErrorPageView.showErrorView();
    }

    /*region OnClick*/
    @OnClick({})
    public void onViewClicked(View v) {
        switch (v.getId()) {
        }
    }
    /*endregion*/

    /*region 内部监听/callBack*/
    /**
     * EventBus登录及详情页刷新监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent msg) {
        KLog.a("msg.ctrl=" + msg.ctrl);
        // A successful login reloads from page 0, the same way a refresh does.
        if ("loginActivity".equals(msg.ctrl)) {
            if (msg.message.equals("login_success")) {
                page = 0;
                getSnatchData(page, 101);
            }
        } else if ((SnatchDetailsActivity.class.getSimpleName() + "_refresh").equals(msg.ctrl)) {
            // The details page sends {position, goodsId} as strings. The matching row is marked
            // joined, and only that row is redrawn.
            if (msg.message instanceof String[]) {
                String[] keys = (String[]) msg.message;
                int position = Integer.parseInt(keys[0]);//点击的位置
                int goodsId = Integer.parseInt(keys[1]);
                // A position at or beyond list.size() is ignored entirely, and no search for
                // goodsId is made.
                if (position < list.size()) {
                    KLog.a("首页goodsId" + list.get(position).getItem().getId());
                    KLog.a("详情goodsId" + goodsId);
                    // The list may have changed since the click, so the row at that position can
                    // hold another item, and the code then scans all rows. Example: ids [7, 9, 12]
                    // and keys {"1","12"} finds id 9 at position 1, so it marks row 2 instead.
                    if (list.get(position).getItem().getId() == goodsId) {
                        list.get(position).setIsJoin(1);
                        adapter.notifyItemChanged(position);
                    } else {
                        // Every row with that id is marked, not only the first one.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getItem().getId() == goodsId) {
                                list.get(i).setIsJoin(1);
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            } else if (msg.message instanceof String) {
                String key = (String) msg.message;
                // A plain REFRESH_DATA string reloads the whole list from page 0.
                if ("REFRESH_DATA".equals(key)) {
                    // 刷新数据
                    page = 0;
                    getSnatchData(page, 101);
                }
            }
        }
    }
    /*endregion*/

    /*region 其它*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁EventBus注册
        if (EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check skips unregistering when this instance is not registered.
            EventBus.getDefault().unregister(this);
        }
    }

    /*endregion*/
}
