/*
 * Shows one tab of a paged list of point-exchange items. It loads from the server when the tab
 * first becomes visible, and again on pull-to-refresh, load-more, login and refresh events. The
 * "position" argument picks the tab, and typeArr turns it into the category passed to assesData.
 * assesData picks the logged-in or anonymous endpoint and passes results to setData, which
 * replaces or extends the shared list and hands it to the adapter. page and curPos are shared by
 * the listeners, network callbacks and EventBus handler, which all run on the main thread.
 */
package com.velmelia.velmelia.userclient.activity.mine.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.base.LazyBaseFragment;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.mine.SnatchDetailsActivity;
import com.velmelia.velmelia.userclient.activity.mine.adapter.IntegralSnatchAdapter;
import com.velmelia.velmelia.userclient.entity.IntegralSnatchBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.view.RecycleViewDivider;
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

import rx.Observable;
import rx.Observer;

/**
 * 积分专享列表
 */

public class IntegralSnatchFragment extends LazyBaseFragment {

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    protected BaseActivity mActivity;

    private List<IntegralSnatchBean.DataBean> list = new ArrayList<>();
    private IntegralSnatchAdapter adapter;
    /**
     * Starts at -1 so the first visible callback always differs from the "position" argument and
     * triggers a load; while it is still -1, typeArr[curPos] in the refresh or load-more handlers
     * would throw ArrayIndexOutOfBoundsException, so the event handlers skip loading until then.
     */
    private int curPos = -1;// 下标用来区分 选中的哪一个tab
    /**
     * Maps tab index 0, 1, 2 to categories 1, 2, 3, so a "position" argument outside 0..2 throws
     * when indexed.
     */
    private static final int[] typeArr = {1, 2, 3};// 各tab对应的分类
    /**
     * Zero-based index of the last page that returned items; load-more requests page + 1 and only
     * setData advances it, so a failed or empty load retries the same page next time.
     */
    private int page = 0;

    Unbinder unbinder;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a BaseActivity, otherwise this cast throws ClassCastException.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction, null);
        // Every view used by the listeners and network callbacks is bound here, so initView must
        // run after this call.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page before the request means later load-more calls count again from
                // the first page.
                page = 0;
                assesData(page, typeArr[curPos], 101);
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page itself is not changed here. For example, after a refresh page is 0, this
                // requests page 1, and a non-empty result makes setData set page to 1, so the next
                // call asks for 2.
                assesData(page + 1, typeArr[curPos], 102);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL,
                (int) CommonUtils.getDimens(R.dimen.y20), CommonUtils.getColor(R.color.grayF6)));
        GlideUtils.handleRecycleView(mActivity, mRecyclerView);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        KLog.a("isVisible=" + isVisible);
        if (isVisible) {
            // getInt returns 0 when the key is missing, which would show the first tab's category.
            int position = getArguments().getInt("position");
            KLog.a("position=" + position);
            KLog.a("curPos=" + curPos);
            // The argument never changes for this fragment, so only the first visible callback
            // loads; later visits keep the existing list until a refresh.
            if (position != curPos) {
                curPos = position;
                page = 0;
                assesData(page, typeArr[position], 101);
            }
        }
    }

    /**
     * 接口获取数据
     *
     * @param page        页码
     * @param status      分类
     * @param requestCode 101：刷新 102：加载更多
     */
    private void assesData(final int page, final int status, final int requestCode) {
        // The loading view is shown for every request, pull-to-refresh included, and hidden in
        // onCompleted.
        mErrorPageView.showLoading();

        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        Observable<IntegralSnatchBean> observable;
        // Login state is checked on every request, so reloading after a login event switches to
        // the logged-in endpoint.
        if (AppUtils.isLogin(mActivity)) {
            observable = apiService.getitems(page, status);
        } else {
            observable = apiService.unGetitems(page, status);
        }
        // The subscription is tied to the fragment's DESTROY event, so it ends when the fragment
        // is destroyed.
        observable.compose(RxUtil.rxSchedulerHelper()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<IntegralSnatchBean>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The retry button reissues the same page, category and request code, so a
                        // retried load-more still targets the page after the current one.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                assesData(page, status, requestCode);
                            }
                        });
                        // Stops whichever indicator this request's gesture started, so the layout
                        // does not keep spinning after a failure.
                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(IntegralSnatchBean integralSnatchBean) {
                        // Only code 1 counts as success; other codes leave the list untouched but
                        // still stop the refresh or load-more indicator.
                        if (integralSnatchBean.getCode() == 1) {
                            setData(integralSnatchBean.getData(), requestCode);
                        }
                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }


    private void setData(List<IntegralSnatchBean.DataBean> data, int requestCode) {
        if (requestCode == 101) {// 刷新
            if (data != null && data.size() > 0) {
                list.clear();// 清空原来数据
                list.addAll(data);
                page = 0;
                // The server time for the adapter is read from the first item of the list.
                setAdapterOrNotify(list.get(0).getSystemTime());
            } else {
                // An empty refresh clears the list, notifies an existing adapter and shows the
                // error view.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                showEmpty();
            }
        } else {// 加载更多
            if (data != null && data.size() > 0) {
                list.addAll(data);
                page++;
                // The time still comes from item 0, which is the first item of the first page, not
                // of the page just added.
                setAdapterOrNotify(list.get(0).getSystemTime());
            } else {
                // An empty load-more keeps page unchanged, so the next attempt requests the same
                // page.
                ToastUtils.showShort("暂无更多数据");
            }
        }
    }

    private void setAdapterOrNotify(long systemTime) {
        if (adapter == null) {
            // The adapter is created on the first non-empty result and holds this same list
            // instance, so later changes to list only need a notify call.
            adapter = new IntegralSnatchAdapter(R.layout.activity_auction_list_item, list);
            adapter.setSysTime(systemTime);
            mRecyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // AntiShake.check returning true drops a repeated click on the same view id.
                    if (AntiShake.check(view.getId())) {
                        return;
                    }
                    // 传递GoodId
                    SnatchDetailsActivity.start(mActivity, list.get(position).getItem().getId(), position);
                }
            });
        } else {
            adapter.setSysTime(systemTime);
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmpty() {
        // Fills the error view with the empty-data image and message, then shows it.
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "抱歉，暂无商品额～", "", null);
        mErrorPageView.showErrorView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent msg) {
        KLog.a("msg.ctrl=" + msg.ctrl);
        if ("loginActivity".equals(msg.ctrl)) {// 登录成功
            // A successful login reloads the first page of the current tab so it comes from the
            // logged-in endpoint.
            if (msg.message.equals("login_success") && curPos != -1) {
                page = 0;
                assesData(0, typeArr[curPos], 101);
            }
        } else if ((SnatchDetailsActivity.class.getSimpleName() + "_refresh").equals(msg.ctrl)) {
            if (msg.message instanceof String[]) {
                String[] str = (String[]) msg.message;
                // The array carries the list position first and the goods id second; parseInt
                // throws NumberFormatException if either is not numeric.
                int position = Integer.parseInt(str[0]);
                int goodId = Integer.parseInt(str[1]);
                // A position beyond the current list, for example after a reload returned fewer
                // items, is ignored.
                if (position < list.size()) {
                    KLog.a("curPos" + curPos);
                    // Only the first tab updates the joined flag.
                    if (curPos == 0) {
                        KLog.a("首页goodsId" + list.get(position).getItem().getId());
                        KLog.a("详情goodsId" + goodId);
                        // 相同
                        if (list.get(position).getItem().getId() == goodId) {
                            list.get(position).setIsJoin(1);
                            adapter.notifyItemChanged(position);
                        } else {
                            // 不同，找到相同的position
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getItem().getId() == goodId) {
                                    list.get(i).setIsJoin(1);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
            } else if (msg.message instanceof String) {
                // Any String message other than "REFRESH_DATA" is ignored, as is a refresh before
                // the first load.
                if ("REFRESH_DATA".equals(msg.message) && curPos != -1) {// 刷新数据
                    page = 0;
                    assesData(0, typeArr[curPos], 101);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so no events reach the
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
