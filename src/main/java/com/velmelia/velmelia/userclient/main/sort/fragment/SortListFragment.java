/*
 * Shows one tab of filtered position listings in a pull-to-refresh list, loading pages from a
 * remote search call and switching between the list, an empty view and a no-network view. Filter
 * state (city, natures, category and welfare id lists) arrives through sticky EventBus messages,
 * and a reload runs only when the message's tab index matches this fragment's curPos. showSortData
 * builds the request, and setData merges the response into the list shared with the adapter,
 * tracking curPage and totalPage for refresh (code 101) and load-more (code 102). errorCod records
 * the last outcome so onResume can show it again, and clickPosition links an item click to the
 * view-count bump on return.
 */
package com.velmelia.velmelia.userclient.main.sort.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.LazyBaseFragment;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.PositionDetailActivity;
import com.velmelia.velmelia.userclient.entity.CategoryListBean;
import com.velmelia.velmelia.userclient.main.bean.FiltersBean;
import com.velmelia.velmelia.userclient.main.home.adapter.HomePositionAdapter;
import com.velmelia.velmelia.userclient.main.sort.SortV2Fragment;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.view.RecycleViewDivider;
import com.velmelia.velmelia.widget.view.TopSmoothScroller;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * 筛选列表
 */

public class SortListFragment extends LazyBaseFragment {
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mIvBackTop)
    ImageView mIvBackTop;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Renders the list field directly, so every change to that list must be followed by a notify
     * call on this adapter.
     */
    private HomePositionAdapter adapter;
    private String cityName;
    private LinearLayoutManager mLinearLayoutManager;
    private Unbinder unbinder;
    private Context mContext;
    /**
     * Stays -1 until onFragmentVisibleChange sets it from the "position" argument; requests send
     * curPos + 1 as type, so tab 0 sends type "1", and tab 2 is the one tab that also sends
     * coordinates.
     */
    private int curPos = -1;//类型位置
    /**
     * The same instance is held by the adapter; refresh clears and refills it and load-more
     * appends, so the reference must never be replaced.
     */
    private List<FiltersBean> list = new ArrayList<>();
    /**
     * Zero-based page index; it is reset to 0 on refresh and advances only after a load-more page
     * that returned items.
     */
    private int curPage = 0;//当前页
    private int totalPage;//总页数
    /**
     * Index of the item whose detail page was opened; -1 means no view count is waiting to be
     * bumped.
     */
    private int clickPosition = -1;//item点击位置
    /**
     * Sent as separate arguments to findByParam; both lists are replaced whole when the
     * MainActivity filter event is parsed from JSON.
     */
    private List<String> categoryIdsList = new ArrayList<>();
    private List<String> welfareIdsList = new ArrayList<>();
    /**
     * The value "-1" is sent as an empty string.
     */
    private String natures = "-1";//-1 表示不限
    private int errorCod = -1;// -1：初始 0：无网络 1：空数据  2：成功
    /**
     * Sent as cityId in every request; the location event overwrites it together with curCityId.
     */
    private String cityId = "2";//城市id
    private String curCityId = cityId;//当前城市id

    public SortListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to the host activity if the framework passes a null context.
        mContext = context == null ? getActivity() : context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onCreateView lets sticky events set cityName and cityId
        // before the first request; the check avoids registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort_list, null);
        // Binding must happen before initView, because initView uses every bound view.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.a("onResume");
        KLog.a("errorCod=" + errorCod);
        // Shows the failure state again on return, because the loading view may have replaced it
        // while the detail page was open.
        if (errorCod == 0) {
            showNoNetwork(0, 101);
        } else if (errorCod == 1) {
            showEmpty();
        }
        //从详情返回后更新列表的浏览数
        if (clickPosition != -1) {
            // Assumes the list still holds the same item at clickPosition; it adds exactly one
            // view per opening, and the non-null payload makes RecyclerView treat the change as
            // partial.
            if (list.get(clickPosition).getHits() != null) {
                int views = list.get(clickPosition).getHits().getViews();
                list.get(clickPosition).getHits().setViews(views + 1);
                adapter.notifyItemChanged(clickPosition, 0);
            }
            clickPosition = -1;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the loading view shown by an item click, since the fragment has left the screen.
        if (mErrorPageView != null) {
            mErrorPageView.hideLoading();
        }
    }

    private void initView() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, RecyclerView.VERTICAL, (int) CommonUtils.getDimens(R.dimen.y12), CommonUtils.getColor(R.color.grayF6)));
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new HomePositionAdapter(R.layout.home_position_item, list);
        mRecyclerView.setAdapter(adapter);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always restarts from the first page.
                curPage = 0;
                showSortData(curPage, 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Pages are zero-based, so with totalPage 3 the pages are 0, 1 and 2; once curPage
                // is 2, 2 + 1 == 3 stops the load without a request.
                if (curPage + 1 == totalPage) {
                    mSmartRefreshLayout.finishLoadMore();
                    ToastUtils.showShort("暂无更多数据");
                    return;
                }
                showSortData(curPage + 1, 102);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // AntiShake.check returns true for a repeat click on the same view id, which is
                // ignored so the detail page opens only once.
                if (AntiShake.check(view.getId())) {
                    return;
                }
                if (mErrorPageView != null) {
                    // The loading view covers the list until the detail page opens; onPause or
                    // onStop hides it again.
                    mErrorPageView.showLoading();
                }
                clickPosition = position;
                // The position id is passed to the detail page as a string.
                PositionDetailActivity.start(mContext, String.valueOf(list.get(position).getId()));
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean visible = true;// 回到顶部按钮是否可见
            private int distance; // 滑动距离

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    //停止
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Image loading pauses while the list drags or settles and resumes when it
                        // goes idle; both calls are skipped once the activity is finishing.
                        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                            Glide.with(mContext).resumeRequests();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://正在被外部拖拽,一般为用户正在用手指滚动
                    case RecyclerView.SCROLL_STATE_SETTLING://自动滚动开始
                        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                            Glide.with(mContext).pauseRequests();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                if (mLayoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) mLayoutManager;
                    // The button's state is recomputed on every scroll callback from the first
                    // visible row alone.
                    int firstVisibleItemPosition = linearManager.findFirstVisibleItemPosition();
                    //获取第一个可见 item
                    View firstVisibleItem = linearManager.findViewByPosition(firstVisibleItemPosition);
                    if (firstVisibleItem == null) {
                        return;
                    }
                    // 获取第一个可见 item 的高度
                    int itemHeight = firstVisibleItem.getHeight(); // item 高度
                    // Estimates the scroll offset assuming every row has the same height; with
                    // height 200, first visible index 3 and top -50, y = 600 + 50 = 650 >= 200, so
                    // the back-to-top button shows once the list has scrolled at least one row.
                    int y = firstVisibleItemPosition * itemHeight - firstVisibleItem.getTop();
                    if (y >= itemHeight) {
                        mIvBackTop.setVisibility(View.VISIBLE);
                    } else {
                        mIvBackTop.setVisibility(View.GONE);
                    }
                }
            }
        });

        mIvBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls to row 0 through the layout manager kept from initView.
                LinearSmoothScroller linearSmoothScroller = new TopSmoothScroller(mContext);
                linearSmoothScroller.setTargetPosition(0);
                mLinearLayoutManager.startSmoothScroll(linearSmoothScroller);

            }
        });
    }

    private void showSortData(int page, int requestCode) {
        // Reads the stored located city and its coordinates; cityName must already be set by an
        // event, because it is dereferenced two lines below.
        String city = (String) SPUtil.get(mContext, "city", "");
        String lng = (String) SPUtil.get(mContext, "mCurrentLon", "");
        String lat = (String) SPUtil.get(mContext, "mCurrentLat", "");
        // Coordinates are kept only when the selected city is the located city; otherwise they are
        // sent empty.
        lng = cityName.equals(city) ? lng : "";//定位就传经纬度
        lat = cityName.equals(city) ? lat : "";
        mErrorPageView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(page));
        map.put("cityId", cityId);
        // A type of 0 goes out if a request runs while curPos is still -1.
        map.put("type", String.valueOf(curPos + 1));
        map.put("natures", natures.equals("-1") ? "" : natures);
        // Only tab index 2 sends coordinates, with longitude as x and latitude as y.
        map.put("x", 2 == curPos ? lng : "");
        map.put("y", 2 == curPos ? lat : "");
        // bindUntilEvent(DESTROY) drops the callbacks once the fragment is destroyed, so they do
        // not touch views after that.
        RetrofitManager.getInstance().getDefaultReq().findByParam(map, categoryIdsList, welfareIdsList)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<CategoryListBean>() {

                    @Override
                    public void onCompleted() {
                        // In RxJava 1, onCompleted never follows onError, so on failure the page
                        // state comes from showNoNetwork instead.
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("onError e=" + e.toString());
                        // Recording 0 makes onResume show the no-network view again, though its
                        // retry there always reloads page 0 as a refresh.
                        errorCod = 0;
                        // The retry button captures this page and request code, so a failed
                        // load-more retries the same page.
                        showNoNetwork(page, requestCode);
                        if (requestCode == 101) {
                            if (mSmartRefreshLayout == null) return;
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            if (mSmartRefreshLayout == null) return;
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(CategoryListBean categoryListBean) {
                        // Only code 1 counts as success; any other code shows the server message,
                        // if present, and leaves the list unchanged.
                        if (categoryListBean != null && categoryListBean.getCode() == 1) {
                            setData(categoryListBean.getData(), requestCode);
                        } else {
                            if (categoryListBean != null && !TextUtils.isEmpty(categoryListBean.getMsg())) {
                                ToastUtils.showShort(categoryListBean.getMsg());
                            }
                        }
                        // The indicator that matches the request code is always finished so it
                        // does not keep spinning; the null check covers a destroyed view.
                        if (requestCode == 101) {
                            if (mSmartRefreshLayout == null) return;
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            if (mSmartRefreshLayout == null) return;
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void setData(CategoryListBean.DataBean data, int requestCode) {
        errorCod = 2;
        // totalPage is taken from every successful response, including an empty one.
        totalPage = data.getTotalPage();
        List<FiltersBean> content = data.getContent();
        // A refresh replaces the whole list and resets curPage; the error view is hidden only when
        // items arrived.
        if (requestCode == 101) {
            list.clear();
            if (content != null && content.size() > 0) {
                list.addAll(content);
                curPage = 0;
                if (mErrorPageView != null) {
                    mErrorPageView.hideErrorView();
                }
            } else {
                // showEmpty sets errorCod to 1, overriding the 2 set at the top, so onResume shows
                // the empty view again.
                showEmpty();
            }
        } else {
            if (content != null && content.size() > 0) {
                list.addAll(content);
                // A load-more that returns nothing leaves curPage unchanged, so the next pull asks
                // for the same page.
                curPage = curPage + 1;
            } else {
                ToastUtils.showShort("当前没有更多数据了");
            }
        }

        if (adapter != null) {
            // A full notify is used because either branch can change the list size; it is skipped
            // after onDestroyView has cleared the adapter.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Being sticky, the last event of this type is delivered on registration, so a tab created
     * later still receives the current filters; MAIN delivery is needed because the handler
     * touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent event) {
        if ("loginActivity".equals(event.ctrl)) {
            KLog.i("KEY_LOGIN=" + event.ctrl);
            if (event.message.equals("login_success")) {

            }
        } else if (event.ctrl.equals(SortV2Fragment.class.getSimpleName())) {
            if (event.message instanceof String[]) {
                String[] strParams = (String[]) event.message;
                int position = Integer.parseInt(strParams[0]);
                KLog.i("position=" + position);
                KLog.i("curPos=" + curPos);
                cityName = strParams[1];
                if (position == curPos) {
                    curPage = 0;
                    showSortData(curPage, 101);
                }
            }
        } else if ((SortV2Fragment.class.getSimpleName() + "_location").equals(event.ctrl)) {
            // The message is [city id, city name] and triggers no reload; the placeholder for an
            // unlocated city is replaced by a fixed default city name.
            if (event.message instanceof String[]) {
                String[] strParams = (String[]) event.message;
                cityId = curCityId = strParams[0];
                cityName = strParams[1];
                cityName = "未定位".equals(cityName) ? "北京市" : cityName;
            }
        } else if (event.ctrl.equals(MainActivity.class.getSimpleName())) {
            // The message is [natures, category ids as JSON, welfare ids as JSON]; every tab
            // stores the filters, but only the tab equal to the parent's current tab reloads.
            if (event.message instanceof String[]) {
                String[] strParams = (String[]) event.message;
                String stationName = strParams[1];
                String WelfareName = strParams[2];
                natures = strParams[0];
                categoryIdsList = new Gson().fromJson(stationName, List.class);
                welfareIdsList = new Gson().fromJson(WelfareName, List.class);
                // Requires the parent fragment to be a SortV2Fragment, otherwise the cast throws.
                int curTab = ((SortV2Fragment) getParentFragment()).getCurrentTab();
                if (curTab == curPos) {
                    KLog.a("natures=" + natures);
                    KLog.a("stationName=" + stationName);
                    KLog.a("WelfareName=" + WelfareName);
                    curPage = 0;
                    showSortData(curPage, 101);
                }
            }
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        KLog.a("cityName=" + cityName);
        // Each time the tab becomes visible, it takes its index from the arguments and refetches
        // the first page.
        if (isVisible) {
            int position = getArguments().getInt("position");
            KLog.a("position=" + position);
            KLog.a("curPos=" + curPos);
            curPage = 0;
            curPos = position;
            showSortData(curPage, 101);
        }
    }

    private void showEmpty() {
        if (mErrorPageView == null) {
            return;
        }
        // errorCod becomes 1 only when the view exists, because the method returns early
        // otherwise.
        errorCod = 1;
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg,
                "暂无相关数据~", "", null);
        mErrorPageView.showErrorView();
    }

    private void showNoNetwork(int page, int requestCode) {
        if (mErrorPageView == null) {
            return;
        }
        // Retrying reruns the failed request and also posts a REFRESH_DATA event whose ctrl is
        // this class name plus "_error", for other listeners.
        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View view) {
                showSortData(page, requestCode);
                EventBus.getDefault().post(new NetUtils.MessageEvent(SortListFragment.class.getSimpleName() + "_error", "REFRESH_DATA"));
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.a("onPause");
        if (mErrorPageView != null) {
            mErrorPageView.hideLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KLog.a("onDestroyView");
        if (adapter != null) {
            // Clearing the adapter makes setData skip its notify call once the view is gone.
            adapter = null;
        }
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.a("onDestroy");
        // Pairs with the registration in onCreate, so no events reach this fragment after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
