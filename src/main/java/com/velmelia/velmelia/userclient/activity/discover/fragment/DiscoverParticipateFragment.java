/*
 * Shows a paginated list of topics the user has taken part in, fetched with a state filter of 0 or
 * 1 chosen by the fragment's "position" argument. The first time the fragment becomes visible it
 * builds the list and loads page zero; pull-to-refresh reloads page zero and load-more requests
 * the next page, and setData merges each response into the list shown by the adapter. Item taps
 * open details, profiles, login, reporting, likes or deletion, and likes and deletes update the
 * local list without a reload. EventBus messages from publishing and detail screens reload or
 * patch rows, and a delete is announced to other subscribers when the fragment is destroyed.
 */
package com.velmelia.velmelia.userclient.activity.discover.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.base.LazyBaseFragment;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.discover.DisReportActivity;
import com.velmelia.velmelia.userclient.activity.discover.DiscoverDetailActivity;
import com.velmelia.velmelia.userclient.activity.discover.DiscoverParticipateActivity;
import com.velmelia.velmelia.userclient.activity.discover.PublishActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.HomePageActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.WorkersHomePageActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.MyTopicBean;
import com.velmelia.velmelia.userclient.main.discover.adapter.DiscoverListAdapter;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonMsgDialog;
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
 * desc 我参与的fragment
 **/
public class DiscoverParticipateFragment extends LazyBaseFragment {

    /**
     * Assigned in onAttach by casting the context, so the host must be a BaseActivity or attaching
     * throws ClassCastException.
     */
    protected BaseActivity mActivity;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * Created only in initRecycleView, so it stays null until the fragment has first been shown.
     */
    private DiscoverListAdapter adapter;

    /**
     * Index into typeArr for this tab; -1 means the list has not been built or loaded yet, and
     * event handlers return early in that state.
     */
    private int curPos = -1;

    /**
     * Backing list handed to the adapter; every change to it here is followed by a notify call so
     * the rows match.
     */
    private List<MyTopicBean.DataBean.ContentBean> list = new ArrayList<>();

    /**
     * Zero-based index of the last page merged into the list; it advances only when a load-more
     * response has content.
     */
    private int page = 0;

    /**
     * Page count reported by the last successful response; load-more stops once page + 1 equals
     * it.
     */
    private int totalPage;

    /**
     * Maps tab position to the "state" value sent to the server: position 0 sends 0, position 1
     * sends 1, so position must be 0 or 1.
     */
    private static final int[] typeArr = {0, 1};

    /**
     * Set to 1 after any successful delete; onDestroy posts an event only in that case.
     */
    private int update;
    /**
     * Type of the most recently deleted topic, sent with the onDestroy event.
     */
    private int type;

    /**
     * Read from AppUtils each time the view is created; a value of 1 blocks liking and reporting
     * with a permissions toast.
     */
    private int isLimit;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort_list, null);
        // Binding must come before initView, which uses the bound refresh layout.
        unbinder = ButterKnife.bind(this, view);

        isLimit = AppUtils.getLimit(mActivity);

        initView();
        return view;
    }

    private void initView() {


        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting the field here matters because setData only resets page on a non-empty
                // first-page response.
                page = 0;
                showMyTopicData(typeArr[curPos], page, 101);
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with totalPage 3, pages 0, 1 and 2 can load; once page is 2, page + 1
                // equals 3 and no request is made.
                if ((page + 1) == totalPage) {
                    mSmartRefreshLayout.finishLoadMore();
                    ToastUtils.showShort("暂无更多数据");
                    return;
                }
                // Requests the next page without touching the field; setData increments page only
                // if that page returns items.
                showMyTopicData(typeArr[curPos], page + 1, 102);
            }
        });

    }


    /**
     * The page parameter shadows the page field, so the request and any retry use the value passed
     * in, not later changes to the field.
     */
    private void showMyTopicData(final int state, final int page, final int requestCode) {

        mErrorPageView.showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("state", state);
        map.put("page", page);

        Observable<MyTopicBean> observable = RetrofitManager.getInstance().getDefaultReq().participate(map);
        observable.compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<MyTopicBean>() {
                    @Override
                    public void onCompleted() {
                        // The view may already be unbound after onDestroyView, so it is
                        // null-checked before use.
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                // Retries with the same state, page and request code that failed.
                                DiscoverParticipateFragment.this.showMyTopicData(state, page, requestCode);
                            }
                        });
                    }

                    @Override
                    public void onNext(MyTopicBean myTopicBean) {
                        // A response whose code is not 1 leaves the list unchanged, but the
                        // refresh or load-more spinner is still finished below.
                        if (myTopicBean != null && myTopicBean.getCode() == 1) {
                            setData(myTopicBean.getData(), requestCode);

                        }

                        // 101 marks a first-page refresh and anything else a load-more, matching
                        // the codes passed by the listeners.
                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }

                    }
                });
    }

    private void setData(MyTopicBean.DataBean data, int requestCode) {
        if (data == null) {
            // A missing data object shows the empty view and leaves the list and totalPage as they
            // were.
            showEmpty();
        } else {
            totalPage = data.getTotalPage();

            List<MyTopicBean.DataBean.ContentBean> list1 = data.getContent();

            // A refresh replaces the whole list, or clears it and shows the empty view when the
            // first page has no items.
            if (requestCode == 101) {
                if (list1 != null && list1.size() > 0) {
                    list.clear();
                    list.addAll(list1);
                    page = 0;
                } else {
                    list.clear();
                    showEmpty();
                }
            } else {
                // A load-more appends items and advances page; an empty page only shows a toast
                // and keeps page unchanged.
                if (list1 != null && list1.size() > 0) {
                    list.addAll(list1);
                    page++;
                } else {
                    ToastUtils.showShort("暂无更多数据");
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    private void showEmpty() {
        // The button on the empty view restarts from page zero with the current tab's state.
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "没有相关数据哦~", "再次刷新", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View v) {
                page = 0;

                showMyTopicData(typeArr[curPos], page, 101);
            }
        });

        mErrorPageView.showErrorView();

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

        if (isVisible) {
            // The argument is read on each visible change, but setup and loading run only when it
            // differs from curPos, so normally just once per fragment.
            int pos = getArguments().getInt("position");
            if (pos != curPos) {
                curPos = pos;
                KLog.a("curPos=" + curPos);
                initRecycleView();
                // page is still its initial 0 here, so this loads the first page as a refresh.
                showMyTopicData(typeArr[curPos], page, 101);
            }

        }
    }


    private void initRecycleView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Called only when curPos changes, since each call adds another divider decoration.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.VERTICAL, (int) CommonUtils.getDimens(R.dimen.y12), CommonUtils.getColor(R.color.grayF6)));
        // Passes 1 + curPos to the adapter, giving 1 for the first tab and 2 for the second; 1 is
        // the fallback for an unset curPos.
        adapter = new DiscoverListAdapter(mActivity, R.layout.fragment_discover_item, curPos != -1 ? (1 + curPos) : 1, list);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.mRlTop:

                        // Opens the detail screen with the item and its row index, which the
                        // detail screen can send back in the int[] event handled below.
                        DiscoverDetailActivity.start(mActivity, list.get(position), position, 1);
                        break;

                    case R.id.mIvHead:
                        if (AppUtils.isLogin(mActivity)) {

                            // Integer.parseInt requires the stored user id to be numeric;
                            // comparing it with the publisher's id decides between the user's own
                            // home page and another user's page.
                            int userId = list.get(position).getReleaseUser().getId();
                            if (userId == Integer.parseInt(AppUtils.getUserId(mActivity))) {
                                HomePageActivity.start(mActivity);
                            } else {
                                WorkersHomePageActivity.start(mActivity, String.valueOf(userId), position);
                            }

                        } else {
                            DefaultLoginActivity.start(mActivity);
                        }
                        break;

                    case R.id.mTvLike:
                        if (isLimit == 1) {
                            ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                        } else {
                            // Items already liked (isLike == 1) send no request, so a like is only
                            // ever added, not toggled.
                            if (list.get(position).getIsLike() != 1) {
                                postLikeData(list.get(position).getId(), position);
                            }
                        }
                        break;


                    case R.id.mTvToReport:

                        if (isLimit == 1) {
                            ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                        } else {
                            // Users cannot report their own topics; others open the report screen
                            // with the topic id as a string.
                            if (list.get(position).getReleaseUser().getId() == Integer.parseInt(AppUtils.getUserId(mActivity))) {
                                ToastUtils.showShort(CommonUtils.getString(R.string.discover_report_msg));
                            } else {
                                DisReportActivity.start(mActivity, String.valueOf(list.get(position).getId()));
                            }

                        }

                        break;

                    case R.id.mIvDelete:

                        showDeleteDialog(position);

                        break;

                }
            }
        });

        // Hands the RecyclerView to GlideUtils once adapter and listeners are set.
        GlideUtils.handleRecycleView(mActivity, mRecyclerView);

    }

    /**
     * Sends a like for the given topic id and, on code 1, updates the row at pos locally instead
     * of reloading.
     */
    private void postLikeData(int id, final int pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", id);

        Observable<BaseBean<String>> observable = RetrofitManager.getInstance().getDefaultReq().saveLike(map);
        observable.compose(RxUtil.rxSchedulerHelper())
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
                    public void onNext(BaseBean<String> stringBaseBean) {
                        if (stringBaseBean != null) {
                            if (stringBaseBean.getCode() == 1) {
                                ToastUtils.showShort("点赞成功");
                                // Increments the cached count by one rather than taking a count
                                // from the server, so the row shows the old value plus one.
                                list.get(pos).setLikesCount(list.get(pos).getLikesCount() + 1);

                                list.get(pos).setIsLike(1);

                                // The payload 0 asks the adapter for a partial rebind of that row
                                // only.
                                adapter.notifyItemChanged(pos, 0);

                            }
                        }

                    }
                });
    }

    private void showDeleteDialog(final int position) {
        final CommonMsgDialog dialog = new CommonMsgDialog(mActivity, "确定要删除吗？");
        dialog.show();
        // Touching outside will not dismiss the dialog; only its own buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Id and type are read from the list when the user confirms, using the position
                // captured at tap time.
                deleteMyTopic(list.get(position).getId(), position, list.get(position).getType());

            }

            @Override
            public void onDisMiss() {

            }
        });
    }

    /**
     * Deletes the topic on the server and, on code 1, removes the row locally and records the type
     * for the onDestroy event.
     */
    private void deleteMyTopic(int id, final int position, final int type) {

        mErrorPageView.showLoading();

        Observable<BaseBean<String>> observable = RetrofitManager.getInstance().getDefaultReq().deleteTopic(id);
        observable.compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }

                        e.printStackTrace();
                        KLog.a("e=" + e.getMessage());
                        ToastUtils.showShort("操作失败,请重新尝试");

                    }

                    @Override
                    public void onNext(BaseBean<String> stringBaseBean) {
                        if (stringBaseBean != null) {
                            if (stringBaseBean.getCode() == 1) {
                                ToastUtils.showShort("删除成功");
                                // Removes by the captured position, so the list must not have been
                                // reordered since the delete dialog was opened.
                                list.remove(position);
                                adapter.notifyDataSetChanged();

                                update = 1;
                                DiscoverParticipateFragment.this.type = type;

                                // Deleting the last remaining row switches to the empty view
                                // instead of leaving a blank list.
                                if (list.size() == 0) {
                                    showEmpty();
                                }
                            }
                        }
                    }
                });
    }


    /**
     * EventBus 接受消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {

        // A publish event carries the new topic's type as an Integer; other message types are
        // ignored.
        if (PublishActivity.class.getSimpleName().equals(messageEvent.ctrl)) { // 发布成功返回的信息

            if (messageEvent.message instanceof Integer) {
                int type = (int) messageEvent.message;
                KLog.a("type=" + type);
                KLog.i("curPos1111111="+curPos);
                if (curPos == -1) {
                    return;
                }

                // Tab 0 reloads on any publish, while tab 1 reloads only when the published type
                // equals its state value, 1.
                if (type == typeArr[curPos] || curPos == 0) {
                    KLog.i("更新一次");
                    page = 0;
                    showMyTopicData(typeArr[curPos], page, 101);
                }
            }
        } else if ((DiscoverDetailActivity.class.getSimpleName() + "other").equals(messageEvent.ctrl)) {
            // Detail screen updates arrive as int[] {row index, comment count, like count,
            // isLike}.
            if (messageEvent.message instanceof int[]) {

                KLog.i("curPos1111111="+curPos);
                if (curPos == -1) {
                    return;
                }


                // The host activity must be a DiscoverParticipateActivity; the update applies only
                // when this fragment's tab is the one currently selected there.
                int currTab = ((DiscoverParticipateActivity) getActivity()).getCurTab();
                KLog.i("currTab=" + currTab);
                if (currTab != curPos) {
                    return;
                }

                int[] ints = (int[]) messageEvent.message;
                int newPos = ints[0];
                int commentCount = ints[1];
                int likeCount = ints[2];
                int isLike = ints[3];
                KLog.a("ints=" + newPos + commentCount + likeCount);
                // The index check skips updates for rows that no longer exist, such as after a
                // refresh shrank the list.
                if (list != null && list.size() > 0 && newPos < list.size()) {
                    list.get(newPos).setCommentCount(commentCount);
                    list.get(newPos).setLikesCount(likeCount);
                    list.get(newPos).setIsLike(isLike);
                    adapter.notifyItemChanged(newPos, 0);
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound views are cleared, which is why some callbacks check
        // mErrorPageView for null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Posted only if at least one delete succeeded, carrying the type of the last deleted
        // topic under this class's simple name.
        if (update == 1) {
            EventBus.getDefault().post(new NetUtils.MessageEvent(DiscoverParticipateFragment.class.getSimpleName(), type));
        }

        // Unregistering here pairs with the registration in onCreate, so no events reach the
        // fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
