/*
 * Shows one tab of a paged topic feed and lets the user act on its items. When the fragment first
 * becomes visible it reads its tab position from the arguments, maps it through typeArr to a type
 * filter and loads page 0. Pull-to-refresh reloads page 0 and load-more asks for the next page;
 * both go through showMyTopicData, whose result setData either replaces or appends to the list the
 * adapter shares. Item clicks open profile, detail or report screens or send a like that patches
 * the item in place. EventBus messages from other screens reload the tab or patch one item, and
 * errorCod keeps the last outcome so onResume can redraw the error or empty page.
 */
package com.velmelia.velmelia.userclient.main.discover.fragment;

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
import com.velmelia.velmelia.userclient.activity.discover.DisReportActivity;
import com.velmelia.velmelia.userclient.activity.discover.DiscoverDetailActivity;
import com.velmelia.velmelia.userclient.activity.discover.fragment.DiscoverParticipateFragment;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.HomePageActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.WorkersHomePageActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.MyTopicBean;
import com.velmelia.velmelia.userclient.main.discover.DiscoverFragment;
import com.velmelia.velmelia.userclient.main.discover.adapter.DiscoverListAdapter;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideCacheUtil;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.view.RecycleViewDivider;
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

import rx.Observable;
import rx.Subscriber;

/**
 * Expects to be attached to a BaseActivity, to be a child of a DiscoverFragment (both are cast
 * without checks) and to receive an int "position" in its arguments.
 */
public class DiscoverListFragment extends LazyBaseFragment {

    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Stays -1 until the fragment first becomes visible, then holds the tab position and serves as
     * the index into typeArr for every reload.
     */
    private int curPos = -1;
    private DiscoverListAdapter adapter;
    /**
     * The adapter is built on this same instance, and the code only clears it or adds to it in
     * place and never replaces it, so a notify call is enough for the adapter to see changes.
     */
    private List<MyTopicBean.DataBean.ContentBean> list = new ArrayList<>();
    /**
     * Zero-based index of the last page merged into the list; load-more asks for page + 1, and
     * only setData moves it forward.
     */
    private int page = 0;
    /**
     * Example: with totalPage 3 and pages 0, 1 and 2 loaded, page is 2, so page + 1 == 3 and
     * load-more stops with a toast instead of a request.
     */
    private int totalPage;
    // 0-网络 1-空 2-成功
    private int errorCod=-1;
    Unbinder unbinder;

    protected BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not a BaseActivity fails here with a ClassCastException.
        this.mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout_* attributes of the layout's root are not applied against
        // the container.
        View inflate = inflater.inflate(R.layout.fragment_sort_list, null);
        unbinder = ButterKnife.bind(this, inflate);
        // Read again each time the view is created; a value of 1 blocks liking and reporting in
        // the click handler below.
        isLimit = AppUtils.getLimit(mActivity);
        initView();
        return inflate;
    }

    private int isLimit = 0;

    private void initView() {
        // A vertical list with a divider of y12 height in grayF6 between items.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, (int) CommonUtils.getDimens(R.dimen.y12), CommonUtils.getColor(R.color.grayF6)));
        adapter = new DiscoverListAdapter(mActivity, R.layout.fragment_discover_item, list);
        mRecyclerView.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from the first page, whatever was loaded before.
                page = 0;
                showMyTopicData(typeArr[curPos], page, 0x65);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (page + 1 == totalPage) {
                    mSmartRefreshLayout.finishLoadMore();
                    ToastUtils.showShort("暂无更多数据");
                    return;
                }
                // The page field is not advanced here; setData raises it only after a non-empty
                // page arrives, so a failed load-more asks for the same page again.
                showMyTopicData(typeArr[curPos], page + 1, 0x66);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated clicks on the same view id in quick succession are dropped.
                if (AntiShake.check(view.getId())) {   //判断是否多次点击
                    return;
                }
                switch (view.getId()) {
                    case R.id.mIvHead:
                        if (AppUtils.isLogin(mActivity)) {
                            int id = list.get(position).getReleaseUser().getId();
                            // The author id is compared with the stored user id, so tapping your
                            // own avatar opens your own home page instead of another user's.
                            int s = Integer.parseInt(AppUtils.getUserId(mActivity));
                            if (id == s) {
                                HomePageActivity.start(mActivity);
                            } else {
                                WorkersHomePageActivity.start(mActivity, String.valueOf(id), position);
                            }
                        } else {
                            DefaultLoginActivity.start(mActivity);
                        }
                        break;
                    case R.id.mRlTop:
                        // The position goes along so the detail screen can send back an int[]
                        // event that names this row.
                        DiscoverDetailActivity.start(mActivity, list.get(position), position);
                        break;
                    case R.id.mTvLike:
                        if (AppUtils.isLogin(mActivity)) {
                            if (isLimit==1){
                                ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                                return;
                            }
                            MyTopicBean.DataBean.ContentBean contentBean = list.get(position);
                            int isLike=contentBean.getIsLike();
                            // A like is one-way here: an already liked item ignores the tap and no
                            // request is sent.
                            if (isLike==1){
                                return;
                            }
                            postLikeData(contentBean.getId(), position);
                        } else {
                            DefaultLoginActivity.start(mActivity);
                        }
                        break;
                    case R.id.mTvToReport:
                        if (AppUtils.isLogin(mActivity)) {
                            if (isLimit==1){
                                ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                                return;
                            }
                            MyTopicBean.DataBean.ContentBean contentBean = list.get(position);
                            int id = contentBean.getReleaseUser().getId();
                            int s = Integer.parseInt(AppUtils.getUserId(mActivity));
                            // Users cannot report their own topics; the author check mirrors the
                            // avatar case above.
                            if (id == s) {
                                ToastUtils.showShort(CommonUtils.getString(R.string.discover_report_msg));
                                return;
                            }
                            DisReportActivity.start(mActivity, String.valueOf(list.get(position).getId()));
                        } else {
                            DefaultLoginActivity.start(mActivity);
                        }
                        break;
                }
            }
        });
        GlideUtils.handleRecycleView(mActivity, mRecyclerView);
    }

    /**
     * Maps tab position to type filter: position 0 gives -1, sent as an empty string to mean no
     * type filter, and positions 1 to 5 give types 0 to 4; for example position 2 requests type
     * "1".
     */
    private static final int[] typeArr = new int[]{-1, 0, 1, 2, 3, 4};

    /**
     * The page argument hides the field of the same name; isRefresh 0x65 means replace the list,
     * and any other value (0x66 from load-more) means append.
     */
    private void showMyTopicData(int type, int page, int isRefresh) {
        if (null != mErrorPageView) {
            mErrorPageView.showLoading();
        }
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        Observable<MyTopicBean> observable;
        // Logged-in users and guests get the same page and type but from different endpoints.
        if (AppUtils.isLogin(mActivity)) {
            observable = apiService.getTopicByTypeAndState(page, type == -1 ? "" : String.valueOf(type));
        } else {
            observable = apiService.getTopicHomePage(page, type == -1 ? "" : String.valueOf(type));
        }
        // The subscription is dropped on fragment DESTROY, but the view may already be gone after
        // onDestroyView, which is why the callbacks null-check the bound views.
        observable.compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<MyTopicBean>() {
                    @Override
                    public void onCompleted() {
                        if (null != mErrorPageView) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        // Records the network error for onResume and offers a retry that repeats
                        // exactly this request.
                        errorCod=0;
                        showNoNetwork(type, page, isRefresh);
                        // Stops whichever indicator started this request: the refresh spinner for
                        // 0x65, the load-more footer otherwise.
                        if (isRefresh == 0x65) {
                            if (null != mSmartRefreshLayout) {
                                mSmartRefreshLayout.finishRefresh(true);
                            }
                        } else {
                            if (null != mSmartRefreshLayout) {
                                mSmartRefreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onNext(MyTopicBean myTopicBean) {
                        if (null != myTopicBean) {
                            // Only code 1 changes the list; any other code leaves it as it was but
                            // still stops the indicator below.
                            if (myTopicBean.getCode() == 1) {
                                setData(myTopicBean.getData(), isRefresh);
                            }
                        }
                        if (isRefresh == 0x65) {
                            if (null != mSmartRefreshLayout) {
                                mSmartRefreshLayout.finishRefresh(true);
                            }
                        } else if (null != mSmartRefreshLayout) {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void setData(MyTopicBean.DataBean data, int isRefresh) {
        // A null data body shows the empty page and leaves totalPage and errorCod as they were.
        if (null == data){
            showEmpty();
            return;
        }
        errorCod=2;
        // Taken from every response, so the load-more limit follows the server's latest count.
        totalPage = data.getTotalPage();
        List<MyTopicBean.DataBean.ContentBean> content = data.getContent();
        if (isRefresh == 0x65) {
            // On refresh the old items are dropped first, so an empty reply leaves an empty list
            // behind the empty page.
            list.clear();
            if (null != content && content.size() > 0) {
                list.addAll(content);
                page = 0;
            }else{
                showEmpty();
            }
        } else {
            if (null != content && content.size() > 0) {
                list.addAll(content);
                // The page advances only when items came back, so an empty later page keeps page
                // where it was.
                page++;
            } else {
                ToastUtils.showShort("暂无更多数据");
            }
        }
        if (null != adapter) {
            // A full notify is used because a refresh can replace every row.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 喜欢
     *
     * @param topicId
     */
    private void postLikeData(int topicId, int pos) {
        // The like request body carries only the topic id.
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        RetrofitManager.getInstance().getDefaultReq().saveLike(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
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
                    public void onNext(BaseBean<String> data) {
                        if (null != data && data.getCode() == 1) {
                            ToastUtils.showShort("点赞成功");
                            // Counts are raised locally by one instead of reloading the page, and
                            // the item is redrawn with notifyItemChanged using a non-null payload
                            // of 0.
                            list.get(pos).setLikesCount(list.get(pos).getLikesCount() + 1);
                            list.get(pos).setIsLike(1);
                            if (null != adapter) {
                                adapter.notifyItemChanged(pos, 0);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            // Bundle.getInt returns 0 when the key is missing, which would make this the no-filter
            // tab.
            int position = getArguments().getInt("position");
            if (position != curPos) {
                curPos = position;
                showMyTopicData(typeArr[position], page, 0x65);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        // A message from the participate screen carries a topic type; it reloads this tab when the
        // type matches, or when this is position 0, which lists every type.
        if (DiscoverParticipateFragment.class.getSimpleName().equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof Integer) {
                int type = (int) messageEvent.message;
                KLog.a("type=" + type);
                KLog.i("curPos1111111=" + curPos);
                // A tab that has never been shown has no curPos to index typeArr with, so it
                // ignores the message.
                if (curPos == -1) {
                    return;
                }
                // Example: a message with type 2 reloads the tab at position 3 (typeArr[3] == 2)
                // and the tab at position 0.
                if (type == typeArr[curPos] || curPos == 0) {
                    KLog.i("更新一次");
                    page = 0;
                    showMyTopicData(typeArr[curPos], page, 0x65);
                }
            }
        } else if (DiscoverDetailActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            // A message from the detail screen carries {row, commentCount, likesCount, isLike}.
            if (messageEvent.message instanceof int[]) {
                KLog.i("curPos1111111=" + curPos);
                if (curPos==-1){
                    return;
                }
                int curTab = ((DiscoverFragment) getParentFragment()).getCurTab();
                // Every tab instance receives the message, but the row index belongs to the list
                // that opened the detail, so only the tab selected in the parent applies it.
                if (curTab != curPos) {
                    return;
                }
                int[] ints = (int[]) messageEvent.message;
                int pos = ints[0];
                int commentCount = ints[1];
                int likesCount = ints[2];
                int isLike = ints[3];
                KLog.a("ints=" + pos + commentCount + likesCount);
                if (null != list && list.size() > 0) {
                    // The list may have been refreshed to fewer rows since the detail opened, so
                    // out-of-range rows are skipped.
                    if (pos < list.size()) {
                        list.get(pos).setCommentCount(commentCount);
                        list.get(pos).setLikesCount(likesCount);
                        list.get(pos).setIsLike(isLike);
                        adapter.notifyItemChanged(pos, 0);
                    }
                }
            }
        }
    }

    /**
     * Returns before setting errorCod when the view is gone; otherwise it records the empty state,
     * and its retry reloads page 0 of the current tab.
     */
    private void showEmpty() {
        if (null == mErrorPageView) {
            return;
        }
        errorCod=1;
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "暂无相关数据~", "再次刷新", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View view) {
                page = 0;
                showMyTopicData(typeArr[curPos], page, 0x65);
            }
        });
        mErrorPageView.showErrorView();
    }

    private void showNoNetwork(int type, int page, int isRefresh) {
        if (null == mErrorPageView) {
            return;
        }
        // Unlike the empty page, this retry replays the failed call's own type, page and mode, so
        // a failed load-more retries as a load-more.
        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View view) {
                showMyTopicData(type, page, isRefresh);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.a("onResume");
        // Redraws the state saved in errorCod; the network case retries as a refresh of page 0,
        // not the original request; state 2 and the initial -1 do nothing.
        if (errorCod==0){
            showNoNetwork(typeArr[curPos], 0, 0x65);
        }else if (errorCod==1){
            showEmpty();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.a("onPause");
        if (null != mErrorPageView) {
            // Hides the loading view, which an unfinished request would otherwise leave showing.
            mErrorPageView.hideLoading();
        }
        if (curPos == -1) {
            return;
        }
        int curTab = ((DiscoverFragment) getParentFragment()).getCurTab();
        KLog.i("curPos=" + curPos);
        KLog.i("currTab=" + curTab);
        // All tab instances pause together, so only the tab selected in the parent clears Glide's
        // memory cache.
        if (curTab == curPos) {
            KLog.i("onPause=clearImageMemoryCache");
            GlideCacheUtil.getInstance().clearImageMemoryCache(mActivity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KLog.a("onDestroyView");
        if (null != adapter) {
            // setData and the like callback null-check adapter, so responses that arrive after the
            // view is destroyed skip the notify.
            adapter = null;
        }
        // Unbinding sets the bound views to null, and the request callbacks check for that.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so events keep coming between onDestroyView
        // and onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
