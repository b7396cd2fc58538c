/*
 * Runs the discover search screen, which switches between a normal panel (hot terms, cached
 * history tags and key suggestions) and a result panel holding a refreshable, paged topic list.
 * Every way of starting a search, whether the keyboard action, the search button, a hot item, a
 * history tag or a suggestion, ends in startIntentSearchResultActivity. That method records the
 * term in history, switches panels and requests page 0. accessSearchData picks the logged-in or
 * anonymous endpoint and passes results to setData, which replaces the list on refresh (101) or
 * appends on load-more (102). Like results and events from the detail screen update items in place
 * in the shared topic list.
 */
package com.velmelia.velmelia.userclient.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.flowlayout.FlowLayout;
import com.syvevex.baselibrary.widget.flowlayout.TagAdapter;
import com.syvevex.baselibrary.widget.flowlayout.TagFlowLayout;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.discover.adapter.DisHotSearchAdapter;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.search.adapter.SearchKeyAdapter;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.HistoryBean;
import com.velmelia.velmelia.userclient.entity.HotSearchBean;
import com.velmelia.velmelia.userclient.entity.MyTopicBean;
import com.velmelia.velmelia.userclient.entity.SearchResultBean;
import com.velmelia.velmelia.userclient.main.bean.FiltersBean;
import com.velmelia.velmelia.userclient.main.discover.adapter.DiscoverListAdapter;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.DoCacheSearchUtil;
import com.velmelia.velmelia.utils.EditTextInputFilterUtil;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.view.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * mContext, registerEventBus, bindUntilEvent and the immersion-bar hooks used below are not
 * declared here and come from BaseActivity.
 */
public class DiscoverSearchActivity extends BaseActivity {
    @BindView(R.id.mEtSearch)
    EditText mEtSearch;
    @BindView(R.id.mIvCancel)
    ImageView mIvCancel;
    @BindView(R.id.mIvBack)
    ImageView mIvBack;
    @BindView(R.id.mIncludeNormal)
    View mIncludeNormal;
    @BindView(R.id.mIncludeSearchResult)
    View mIncludeSearchResult;
    @BindView(R.id.mTvSearch)
    TextView mTvSearch;
    @BindView(R.id.mRvSearch)
    RecyclerView mRvSearch;

    @BindView(R.id.mFlSearchRecords)
    TagFlowLayout mFlSearchRecords;
    @BindView(R.id.mLlHistory)
    LinearLayout mLlhistory;
    @BindView(R.id.mIvArrow)
    ImageView mIvArrow;


    @BindView(R.id.mLlClear)
    LinearLayout mLlClear;

    @BindView(R.id.mRvHotSearch)
    RecyclerView mRvHotsearch;

    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Backs the key-suggestion list; setSearchData empties and refills it on each response.
     */
    List<FiltersBean> searchList = new ArrayList<>();
    private SearchKeyAdapter searchKeyAdapter;

    /**
     * Holds search history newest first, capped at 10 by saveSearchHistory, and mirrors the cache
     * entry under "dis_historySearch".
     */
    private List<HistoryBean> historyList = new ArrayList<>();

    /**
     * Rebuilt on each initHistorySearch call; the arrow click handler notifies whichever instance
     * is current.
     */
    private TagAdapter mRecordsAdapter;

    /**
     * Assigned only in initHistorySearch, which onResume calls before the user can act, so
     * saveSearchHistory and clearHistorySearch find it set.
     */
    private DoCacheSearchUtil doCacheSearchUtil;


    private DisHotSearchAdapter hotAdapter;
    /**
     * Filled once from getHotSearchData; the hot grid adapter reads it directly.
     */
    List<HotSearchBean.DataBean> hotList = new ArrayList<>();

    /**
     * Shared by discoverListAdapter, the item click handlers, postLikeData and the EventBus
     * handler, so adapter positions index straight into it.
     */
    private List<MyTopicBean.DataBean.ContentBean> list = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, DiscoverSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * The order matters: views must be bound before initView wires them, isLimit must be read
     * before the click handlers consult it, and getHotSearchData runs last because
     * setHotSearchData notifies the hotAdapter created in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_search);
        ButterKnife.bind(this);
        registerEventBus();
        isLimit = AppUtils.getLimit(mContext);
        initView();
        getHotSearchData();

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Loads hot search terms once at creation; errors only hide the loader and show a toast,
     * leaving the grid empty.
     */
    private void getHotSearchData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getHotSearch().compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<HotSearchBean>() {
            @Override
            public void onCompleted() {
                mErrorPageView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                KLog.a(e.getMessage());
                mErrorPageView.hideLoading();
                ToastUtils.showShort("热搜数据获取失败");
            }

            @Override
            public void onNext(HotSearchBean hotSearchBean) {
                // Only code 1 counts as success; any other code is dropped without a message.
                if (hotSearchBean != null && hotSearchBean.getCode() == 1) {
                    List<HotSearchBean.DataBean> data = hotSearchBean.getData();
                    setHotSearchData(data);
                }
            }
        });
    }

    /**
     * Appends rather than replaces, so calling it twice would duplicate terms; the adapter is
     * notified even when data is null or empty.
     */
    private void setHotSearchData(List<HotSearchBean.DataBean> data) {
        if (data != null && data.size() > 0) {
            hotList.addAll(data);
        }
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void initView() {
        initSearchNomal();
        initSearchResult();
    }

    /**
     * Sets up the result list: vertical dividers, a footer that always sits below the items,
     * refresh and load-more handlers, and the child-click actions.
     */
    private void initSearchResult() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                (int) CommonUtils.getDimens(R.dimen.y12), CommonUtils.getColor(R.color.grayF6)));
        discoverListAdapter = new DiscoverListAdapter(this, R.layout.fragment_discover_item, list);
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_position_footview, mRecyclerView, false);
        // The footer reuses a shared layout, hides its mView part and shows only the end-of-list
        // text.
        view.findViewById(R.id.mView).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.mTvItem)).setText("没有更多信息了~");
        discoverListAdapter.addFooterView(view);
        mRecyclerView.setAdapter(discoverListAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from page 0 with request code 101, so setData replaces
                // the list rather than appending.
                curPage = 0;
                accessSearchData(curPage, 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // curPage is zero-based and totalPage is a count. With totalPage 3, after pages 0,
                // 1 and 2 curPage is 2, so 2 + 1 == 3 stops without a request.
                if (curPage + 1 == totalPage) {
                    mSmartRefreshLayout.finishLoadMore();
                    ToastUtils.showShort("暂无更多数据");
                    return;
                }
                accessSearchData(curPage + 1, 102);
            }
        });
        GlideUtils.handleRecycleView(mContext, mRecyclerView);
        discoverListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early whenever AntiShake.check is true for this view id, before any
                // navigation or network call.
                if (AntiShake.check(view.getId())) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.mRlTop:
                        // Passes the tapped item, its position and the value 1 to the detail
                        // screen; the position comes back in the EventBus message handled in
                        // onEventMainThread.
                        DiscoverDetailActivity.start(mContext, list.get(position), position, 1);
                        break;
                    case R.id.mTvLike:
                        if (AppUtils.isLogin(mContext)) {
                            // An isLimit value of 1 blocks both liking and reporting for a
                            // logged-in user and shows the permissions message instead.
                            if (isLimit != 1) {
                                // Liking is one-way: an item already marked with isLike 1 sends
                                // nothing, and no unlike call exists here.
                                if (list.get(position).getIsLike() != 1) {
                                    postLikeData(list.get(position).getId(), position);
                                }
                            } else {
                                ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                            }
                        } else {
                            DefaultLoginActivity.start(mContext);
                        }
                        break;
                    case R.id.mTvToReport:
                        if (AppUtils.isLogin(mContext)) {
                            if (isLimit != 1) {
                                // Compares the publisher's id with the stored user id parsed to
                                // int; a match means the user's own post, which gets a message
                                // instead of the report screen.
                                if (list.get(position).getReleaseUser().getId() == Integer.parseInt(AppUtils.getUserId
                                        (mContext))) {
                                    ToastUtils.showShort(CommonUtils.getString(R.string.discover_report_msg));
                                } else {
                                    DisReportActivity.start(mContext, String.valueOf(list.get(position).getId()));
                                }
                            } else {
                                ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                            }
                        } else {
                            DefaultLoginActivity.start(mContext);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }


    /**
     * Sends a like for one topic id and, on code 1, updates the item locally instead of
     * refetching: the count goes up by one and isLike is set to 1.
     */
    private void postLikeData(int id, final int pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", id);
        RetrofitManager.getInstance().getDefaultReq().saveLike(map).compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Subscriber<BaseBean<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                KLog.a("e=" + e.getMessage());
                ToastUtils.showShort("操作失败,请重新尝试");
            }

            @Override
            public void onNext(BaseBean<String> baseBean) {
                if (baseBean != null && baseBean.getCode() == 1) {
                    ToastUtils.showShort("点赞成功");
                    list.get(pos).setLikesCount(list.get(pos).getLikesCount() + 1);
                    list.get(pos).setIsLike(1);
                    // Passing a payload requests a partial rebind of that row rather than a full
                    // rebind.
                    discoverListAdapter.notifyItemChanged(pos, 0);
                }
            }
        });
    }

    private DiscoverListAdapter discoverListAdapter;
    private String search;


    /**
     * Fetches one zero-based page for the current search term. requestCode 101 means refresh, and
     * setData replaces the list; any other code (102 from load-more) appends. The same page and
     * requestCode are reused for the retry button.
     */
    private void accessSearchData(final int page, final int requestCode) {
        KLog.a("search=" + search);
        mErrorPageView.showLoading();
        ApiService defaultReq = RetrofitManager.getInstance().getDefaultReq();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("content", search);
        Observable<MyTopicBean> observable;
        // Logged-in users hit topicSearch and others topicGetSearch; both take the same page and
        // content map and return MyTopicBean.
        if (AppUtils.isLogin(mContext)) {
            observable = defaultReq.topicSearch(map);
        } else {
            observable = defaultReq.topicGetSearch(map);
        }
        observable.compose(RxUtil.rxSchedulerHelper()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<MyTopicBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        // The error view's retry button reissues the exact same request, so a
                        // failed load-more retries the same page number.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                accessSearchData(page, requestCode);
                            }
                        });
                        // The refresh or load-more spinner is finished with failure, so the
                        // layout's indicator matches the request that failed.
                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(false);
                        } else {
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onNext(MyTopicBean myTopicBean) {
                        // A non-1 code leaves the list untouched and shows the server message only
                        // if it is non-empty; the spinner is still finished in both branches.
                        if (myTopicBean.getCode() == 1) {
                            setData(myTopicBean.getData(), requestCode);
                        } else {
                            if (!TextUtils.isEmpty(myTopicBean.getMsg())) {
                                ToastUtils.showShort(myTopicBean.getMsg());
                            }
                        }
                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }


    /**
     * totalPage is overwritten by every successful response; isLimit is read once in onCreate and
     * stays fixed while this screen is alive.
     */
    private int totalPage, isLimit;

    /**
     * Index of the last page merged into list; reset to 0 by refresh and by each new search.
     */
    private int curPage = 0;

    /**
     * Merges a page into list. Refresh with 5 items clears list, adds the 5 and sets curPage to 0.
     * A following load-more with 5 items gives 10 and curPage 1. An empty load-more keeps curPage,
     * so the next load-more asks for the same page again.
     */
    private void setData(MyTopicBean.DataBean data, int requestCode) {
        totalPage = data.getTotalPage();
        List<MyTopicBean.DataBean.ContentBean> content = data.getContent();
        if (requestCode == 101) {
            // Cleared before the emptiness check so a new search with no hits does not leave the
            // previous term's items on screen.
            list.clear();
            if (content != null && content.size() > 0) {
                list.addAll(content);
                curPage = 0;
            } else {
                showEmpty();
            }
        } else {
            if (content != null && content.size() > 0) {
                list.addAll(content);
                curPage++;
            } else {
                ToastUtils.showShort("暂无更多数据");
            }
        }
        if (discoverListAdapter != null) {
            discoverListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Reuses the error view as the no-results page, with no button listener.
     */
    private void showEmpty() {
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "没搜到哦~", "", null);
        mErrorPageView.showErrorView();
    }


    /**
     * Sets up the normal panel: the suggestion list, the two-column hot grid, the keyboard action,
     * the cancel-icon toggle and the input filter.
     */
    private void initSearchNomal() {
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchKeyAdapter = new SearchKeyAdapter(R.layout.activity_search_key_item, searchList);
        mRvSearch.setAdapter(searchKeyAdapter);
        searchKeyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Suggestions search by positionName and skip entries where it is empty; the
                // keyboard is hidden first so it does not cover the results.
                String positionName = searchList.get(i).getPositionName();
                if (!TextUtils.isEmpty(positionName)) {
                    DeviceUtils.hideInputSoftFromWindowMethod(mContext, mEtSearch);
                    startIntentSearchResultActivity(positionName, 1);
                }
            }
        });
        // Two columns with vertical scrolling turned off, so the hot grid does not scroll on its
        // own.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvHotsearch.setLayoutManager(layoutManager);
        hotAdapter = new DisHotSearchAdapter(R.layout.recycle_hot_search2_item, hotList);
        mRvHotsearch.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String content = hotList.get(position).getContent();
                startIntentSearchResultActivity(content, 0);
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the send action, the done action, or an Enter key-down from a hardware
                // key; returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // 先隐藏键盘
                    DeviceUtils.hideInputSoftFromWindowMethod(mContext, mEtSearch);
                    String s = mEtSearch.getText().toString();
                    // Skips an empty field and the term already shown, so pressing search twice
                    // does not reload the same results.
                    if (!TextUtils.isEmpty(s) && !s.equals(search)) {
                        startIntentSearchResultActivity(s, 1);
                    }
                }

                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The cancel icon is visible only while the field has text, including text set by
                // startIntentSearchResultActivity.
                if (editable.length() > 0) {
                    mIvCancel.setVisibility(View.VISIBLE);
                } else {
                    mIvCancel.setVisibility(View.GONE);
                }
            }
        });
        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtSearch, 30);
    }

    /**
     * Handles back, the search button, clearing history and the cancel icon, with the same
     * AntiShake early return as the list clicks.
     */
    @OnClick({R.id.mIvBack, R.id.mTvSearch, R.id.mLlClear, R.id.mIvCancel})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mTvSearch:
                // 先隐藏键盘
                DeviceUtils.hideInputSoftFromWindowMethod(mContext, mEtSearch);
                String s = mEtSearch.getText().toString();
                if (!TextUtils.isEmpty(s) && !s.equals(search)) {
                    startIntentSearchResultActivity(s, 1);
                }
                break;
            case R.id.mLlClear:
                clearHistorySearch();
                // After clearing, the tag layout is put back in limited mode so a later history
                // list starts collapsed.
                mFlSearchRecords.setLimit(true);
                break;
            case R.id.mIvCancel:
                mEtSearch.getText().clear();
                // Resetting search lets the same term be searched again, since the button and
                // keyboard paths skip a term equal to search.
                search = null;
                if (mErrorPageView.getVisibility() == View.VISIBLE) {
                    mErrorPageView.hideErrorView();
                }
                setSearchStatus(false);
                // Reloads history from cache so the normal panel shows entries saved by searches
                // made on this screen.
                initHistorySearch();
                break;
            default:
                break;
        }
    }


    /**
     * 跳转搜索结果页
     *
     * @param searchKey
     */
    private void startIntentSearchResultActivity(String searchKey, int type) {
        // Setting the text fires the TextWatcher, so the cancel icon appears even when the term
        // came from a tap.
        mEtSearch.setText(searchKey);
        mEtSearch.setSelection(mEtSearch.getText().length());
        search = searchKey;
        // Relies on doCacheSearchUtil having been set in onResume through initHistorySearch.
        saveSearchHistory(searchKey);
        if (type == 1) {
            mRvSearch.setVisibility(View.GONE);
        }
        setSearchStatus(true);
        // Resets paging before the request so a later load-more counts from the new search's first
        // page.
        curPage = 0;
        accessSearchData(0, 101);
    }

    /**
     * The two panels are always opposite: true shows results and hides the normal panel, false
     * does the reverse.
     */
    private void setSearchStatus(boolean isFlag) {
        mIncludeNormal.setVisibility(isFlag ? View.GONE : View.VISIBLE);
        mIncludeSearchResult.setVisibility(isFlag ? View.VISIBLE : View.GONE);
    }


    /**
     * Clears both the in-memory list and the cache, then hides the history block without
     * rebuilding the tag adapter.
     */
    private void clearHistorySearch() {
        historyList.clear();
        doCacheSearchUtil.clear();
        mLlhistory.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds history on every resume, which also creates doCacheSearchUtil before any search
        // can save to it.
        initHistorySearch();
    }


    /**
     * 加载历史搜索
     */
    private void initHistorySearch() {
        // Cleared first so repeated calls reload from cache instead of stacking entries.
        historyList.clear();
        doCacheSearchUtil = DoCacheSearchUtil.get(this);
        // The cache returns an untyped object; it is cast to the same list type that
        // saveSearchHistory stores under this key.
        List<HistoryBean> dis_historySearch = (List<HistoryBean>) doCacheSearchUtil.getAsObject("dis_historySearch");
        if (dis_historySearch != null) {
            historyList.addAll(dis_historySearch);
            mLlhistory.setVisibility(View.VISIBLE);
            // Each tag inflates tv_history and shows the entry's name; the adapter wraps
            // historyList, so later edits to that list show on the next notify.
            mRecordsAdapter = new TagAdapter<HistoryBean>(historyList) {
                @Override
                public View getView(FlowLayout parent, int position, HistoryBean s) {
                    TextView tv = (TextView) LayoutInflater.from(DiscoverSearchActivity.this).inflate(R.layout
                            .tv_history, mFlSearchRecords, false);
                    tv.setText(s.getName());
                    return tv;
                }
            };
            mFlSearchRecords.setAdapter(mRecordsAdapter);
            mFlSearchRecords.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public void onTagClick(View view, int position, FlowLayout parent) {
                    // Tag taps search with type 0 and skip empty names.
                    String s = historyList.get(position).getName();
                    mEtSearch.setText(s);
                    mEtSearch.setSelection(mEtSearch.getText().length());
                    if (!TextUtils.isEmpty(s)) {
                        startIntentSearchResultActivity(s, 0);
                    }
                }
            });
            //监听TagFlowLayout高度变化
            mFlSearchRecords.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The arrow shows only while the layout is in limited mode and its content is
                    // taller than the limit.
                    boolean overFlow = mFlSearchRecords.isOverFlow(); //真实高度是否超过最大高度
                    if (mFlSearchRecords.isLimit() && overFlow) {
                        mIvArrow.setVisibility(View.VISIBLE);
                    } else {
                        mIvArrow.setVisibility(View.GONE);
                    }
                }
            });
            mIvArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning off the limit and notifying forces a new layout, after which
                    // onGlobalLayout hides the arrow because isLimit is now false.
                    mFlSearchRecords.setLimit(false);
                    mRecordsAdapter.notifyDataChanged();
                }
            });
        } else {
            mLlhistory.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps history newest first with at most 10 entries. An empty list just adds the term. With 1
     * to 9 entries, matching names are removed and the term goes to the front. With 10 entries,
     * matches are removed, and if none was removed the last entry (index 9) is dropped first. For
     * example, 10 entries without "a" become "a" plus the first 9 old ones.
     */
    private void saveSearchHistory(String name) {
        if (historyList.size() == 0) {
            HistoryBean historyBean = new HistoryBean();
            historyBean.setName(name);
            historyList.add(historyBean);
        } else if (historyList.size() > 0 && historyList.size() < 10) {
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).getName().equals(name)) {
                    historyList.remove(i);
                }
            }
            HistoryBean historyBean = new HistoryBean();
            historyBean.setName(name);
            historyList.add(0, historyBean);
        } else if (historyList.size() == 10) {
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).getName().equals(name)) {
                    historyList.remove(i);
                }
            }
            if (historyList.size() < 10) {
                HistoryBean historyBean = new HistoryBean();
                historyBean.setName(name);
                historyList.add(0, historyBean);
            } else if (historyList.size() == 10) {
                historyList.remove(9);
                HistoryBean historyBean = new HistoryBean();
                historyBean.setName(name);
                historyList.add(0, historyBean);

            }
        }
        //保存本地
        doCacheSearchUtil.put("dis_historySearch", (Serializable) historyList);
    }

    /**
     * Picks up changes made on the detail screen. Only messages whose ctrl is
     * DiscoverDetailActivity's simple name plus "other" and whose payload is an int array are
     * used, read as position, comment count, likes count and like flag. The size check skips
     * positions past the current list, for example after a refresh shortened it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        if ((DiscoverDetailActivity.class.getSimpleName() + "other").equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof int[]) {
                int[] ints = (int[]) messageEvent.message;
                int position = ints[0];
                int commentCount = ints[1];
                int likesCount = ints[2];
                int likes = ints[3];
                KLog.a("ints=" + position + commentCount + likesCount);
                if (list != null && list.size() > 0 && position < list.size()) {
                    list.get(position).setCommentCount(commentCount);
                    list.get(position).setLikesCount(likesCount);
                    list.get(position).setIsLike(likes);
                    discoverListAdapter.notifyItemChanged(position, 0);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, so destroy does not fail when registration did not
        // happen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Streams the field's text to the suggestion request. RxTextView.textChanges emits the current
     * text on subscribe, and skip(1) drops that first value so only edits trigger a request. Empty
     * text hides the suggestion list instead of querying.
     */
    private void initDimSearchData() {
        RxTextView.textChanges(mEtSearch).debounce(0, TimeUnit.SECONDS).skip(1).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Subscriber<CharSequence>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CharSequence charSequence) {
                String s = charSequence.toString();
                if (!TextUtils.isEmpty(s)) {
                    searchKeyData(s);
                } else {
                    mRvSearch.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Asks fuzzySearch for the first page of matches with empty city and ordering; failures are
     * ignored, so the suggestion list keeps its last contents.
     */
    private void searchKeyData(String key) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "0");
        map.put("searchValue", key);
        map.put("cityName", "");
        map.put("orderBy", "");
        RetrofitManager.getInstance().getDefaultReq().fuzzySearch(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<SearchResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SearchResultBean searchKeyBean) {
                        if (searchKeyBean != null && searchKeyBean.getCode() == 1) {
                            setSearchData(searchKeyBean.getData());
                        }
                    }
                });
    }

    /**
     * Replaces searchList with the response content and makes the suggestion list visible, whether
     * or not any matches came back.
     */
    private void setSearchData(SearchResultBean.DataBean data) {
        searchList.clear();
        List<FiltersBean> content = data.getContent();

        if (content != null && content.size() > 0) {
            searchList.addAll(content);
            mRvSearch.setVisibility(View.VISIBLE);
        } else {
            searchList.clear();
            mRvSearch.setVisibility(View.VISIBLE);
        }
        searchKeyAdapter.notifyDataSetChanged();

    }
}
