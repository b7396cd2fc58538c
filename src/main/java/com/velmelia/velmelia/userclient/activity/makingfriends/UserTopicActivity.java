/*
 * Shows a paged list of one user's posts, fetched by userId through relevantByUser, with
 * pull-to-refresh (request code 101) and load-more (request code 102). Both paths go through
 * showMyTopicData, whose response is merged by setData into list, the list the adapter renders,
 * while page and totalPage track paging. Row clicks lead to deleting, liking, opening a profile,
 * opening the detail screen or reporting, and like and delete results are written straight into
 * list. Events from DiscoverDetailActivity patch the comment count, like count and like state of
 * the row they name, and the activity unregisters from the default EventBus in onDestroy.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.velmelia.velmelia.userclient.activity.discover.DisReportActivity;
import com.velmelia.velmelia.userclient.activity.discover.DiscoverDetailActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.MyTopicBean;
import com.velmelia.velmelia.userclient.main.discover.adapter.DiscoverListAdapter;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonMsgDialog;
import com.velmelia.velmelia.widget.view.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 个人主页对应个人发布的动态列表Activity
 */
public class UserTopicActivity extends BaseActivity {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * The adapter is built on this same list object, so every add, remove or clear must be
     * followed by a notify call on the adapter.
     */
    private List<MyTopicBean.DataBean.ContentBean> list = new ArrayList<>();//数据源
    private DiscoverListAdapter adapter;
    /**
     * Zero-based index of the last page merged into list. setData resets it to 0 on a non-empty
     * refresh and increments it only when a load-more returns rows.
     */
    private int page = 0;
    /**
     * Total page count from the latest successful response. It is 0 until a response arrives, so
     * page + 1 never matches it and load-more still sends a request.
     */
    private int totalPage;
    private String userId;
    /**
     * Handed to DiscoverListAdapter; it stays -1 when the two-argument start is used.
     */
    private int type = -1;//区分是谁的帖子
    private int isLimit;//权限 1表示无权限

    /**
     * Opens the list without a type, so onCreate falls back to -1.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, UserTopicActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    //接收被点击用户的标识
    public static void start(Context context, String userId, int type) {
        Intent intent = new Intent(context, UserTopicActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        ButterKnife.bind(this);
        registerEventBus();
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getIntExtra("type", -1);

        // Read once, so a permission change while this screen is open is not seen by the like and
        // report checks.
        isLimit = AppUtils.getLimit(mContext);
        initView();
        // The first load is treated as a refresh of page 0, so an empty result shows the empty
        // page.
        showMyTopicData(0, 101);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        mToolBar.setTitle("帖子");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, 1, (int) CommonUtils.getDimens(R.dimen.y12), CommonUtils.getColor(R.color.grayF6)));
        adapter = new DiscoverListAdapter((BaseActivity) mContext, R.layout.fragment_discover_item, type, list);
        mRecyclerView.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the request so the empty-page retry and this refresh both start
                // from the first page.
                page = 0;
                showMyTopicData(page, 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, totalPage 3 and page 2 means pages 0, 1 and 2 are loaded, so no
                // request is made.
                if (page + 1 == totalPage) {
                    mSmartRefreshLayout.finishLoadMore();
                    ToastUtils.showShort("暂无更多数据");
                    return;
                }
                // page is left alone here; setData advances it only after rows arrive, so a failed
                // or empty load-more leaves it unchanged.
                showMyTopicData(page + 1, 102);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When AntiShake.check returns true for this view id, the click is dropped.
                if (AntiShake.check(view.getId())) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.mIvDelete:
                        //删除帖子
                        showDeleteDialog(position);
                        break;
                    case R.id.mIvHead:
                        if (AppUtils.isLogin(mContext)) {
                            int id = list.get(position).getReleaseUser().getId();//发布者的id
                            // Tapping your own avatar opens your own home page instead of the
                            // other-user page.
                            if (id == Integer.parseInt(AppUtils.getUserId(mContext))) {
                                HomePageActivity.start(mContext);
                            } else {
                                WorkersHomePageActivity.start(mContext, String.valueOf(id), position);
                            }
                        } else {
                            DefaultLoginActivity.start(mContext);
                        }
                        break;
                    case R.id.mTvLike:
                        if (AppUtils.isLogin(mContext)) {
                            if (isLimit == 1) {//无权限不可点赞
                                ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                                return;
                            }
                            // Liking is one-way here: rows already marked 1 are ignored, and
                            // nothing un-likes.
                            if (list.get(position).getIsLike() != 1) {//如果没有点过赞 可以点
                                postLikeData(list.get(position).getId(), position);
                            }
                        } else {
                            DefaultLoginActivity.start(mContext);
                        }
                        break;
                    case R.id.mRlTop:
                        // The position is passed along so the detail screen can send it back in
                        // the event handled by onEventMainThread.
                        DiscoverDetailActivity.start(mContext, list.get(position), position);
                        break;
                    case R.id.mTvToReport:
                        if (AppUtils.isLogin(mContext)) {
                            if (isLimit == 1) {//如果没有权限
                                ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                            } else {
                                // Users cannot report their own posts; the publisher id is
                                // compared with the logged-in id parsed as an int.
                                if (list.get(position).getReleaseUser().getId() == (Integer.parseInt(AppUtils.getUserId(mContext)))) {
                                    ToastUtils.showShort(CommonUtils.getString(R.string.discover_report_msg));
                                } else {
                                    //举报(不能举报自己)
                                    DisReportActivity.start(mContext, String.valueOf(list.get(position).getId()));
                                }
                            }
                        } else {
                            DefaultLoginActivity.start(mContext);
                        }
                        break;
                }
            }
        });
        GlideUtils.handleRecycleView(mContext, mRecyclerView);
    }

    private void showDeleteDialog(int position) {
        CommonMsgDialog dialog = new CommonMsgDialog(mContext, "确定要删除吗？");
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // position is fixed when the dialog opens, but the row id is read from list only
                // when the user confirms.
                deleteMyTopic(list.get(position).getId(), position, list.get(position).getType());
            }

            @Override
            public void onDisMiss() {

            }
        });
    }

    private int update;//帖子更新的标志 1代表更新

    //删除帖子
    private void deleteMyTopic(int id, int position, int type) {
        // The overlay is hidden again in onCompleted or onError.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance()
                .getDefaultReq()
                .deleteTopic(id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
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
                    public void onNext(BaseBean<String> baseBean) {
                        // Only code 1 counts as success; any other code changes nothing and shows
                        // no message.
                        if (baseBean != null && baseBean.getCode() == 1) {
                            ToastUtils.showShort("删除成功");
                            // Removes the row at the position captured by showDeleteDialog, then
                            // redraws the whole list.
                            list.remove(position);
                            adapter.notifyDataSetChanged();
                            update = 1;//代表有更新
                            // Deleting the last row switches to the empty page, whose button
                            // reloads page 0.
                            if (list.size() == 0) {
                                showEmpty();//显示空数据页面
                            }
                        }
                    }
                });

    }


    @Override
    protected void initImmersionBar() {
        //初始化沉浸式
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    /**
     * @param page        页码
     * @param requestCode 101 刷新, 102 加载更多
     */
    private void showMyTopicData(int page, int requestCode) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance()
                .getDefaultReq()
                .relevantByUser(page, "0", userId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(UserTopicActivity.this.<MyTopicBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<MyTopicBean>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        // The retry button reloads the failed page with the same request code, so
                        // a failed load-more appends rather than replacing the list.
                        showNoNetwork(page, requestCode);
                        // A failed refresh still ends the refresh animation, and a failed
                        // load-more ends the load-more footer, so neither spinner stays stuck.
                        if (requestCode == 101) {
                            if (mSmartRefreshLayout == null) {
                                return;
                            }
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            if (mSmartRefreshLayout != null) {
                                mSmartRefreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onNext(MyTopicBean myTopicBean) {
                        // A reply with a code other than 1 leaves list untouched, but the spinner
                        // below is still stopped.
                        if (myTopicBean != null && myTopicBean.getCode() == 1) {
                            setData(myTopicBean.getData(), requestCode);
                        }
                        if (requestCode == 101) {
                            if (mSmartRefreshLayout == null) {
                                return;
                            }
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }


    /**
     * Merges one page into list according to requestCode. A null data block shows the empty page
     * without changing totalPage.
     */
    private void setData(MyTopicBean.DataBean dataBean, int requestCode) {
        if (dataBean == null) {
            showEmpty();
            return;
        }
        // Stored before the content is checked, so even an empty page updates the limit used by
        // onLoadMore.
        totalPage = dataBean.getTotalPage();
        List<MyTopicBean.DataBean.ContentBean> content = dataBean.getContent();
        // A refresh replaces everything. If it returns no rows, list is left empty and the empty
        // page is shown.
        if (requestCode == 101) {
            list.clear();
            if (content != null && content.size() > 0) {
                list.addAll(content);
                page = 0;
            } else {
                showEmpty();
            }

        } else {
            if (content != null && content.size() > 0) {
                list.addAll(content);
                // For example, with page 1 loaded, a load-more that asked for page 2 and got rows
                // moves page to 2.
                page++;
            } else {
                ToastUtils.showShort("暂无更多数据");
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a like for one post and, on code 1, updates that row locally instead of reloading: its
     * like count goes up by one and it is marked liked.
     */
    private void postLikeData(int id, int pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", id);
        RetrofitManager.getInstance()
                .getDefaultReq()
                .saveLike(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(UserTopicActivity.this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {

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
                            // Passing a payload lets the adapter redraw just this row instead of
                            // rebinding it fully.
                            adapter.notifyItemChanged(pos, 0);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    //用于接收记录点击的详情
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(NetUtils.MessageEvent event) {
        //判断是否是指定的类发来的消息
        if (DiscoverDetailActivity.class.getSimpleName().equals(event.ctrl)) {
            // The array is read as [position, commentCount, likesCount, isLike], in the order
            // DiscoverDetailActivity is expected to send it.
            if (event.message instanceof int[]) {
                int[] ints = (int[]) event.message;//对象强转
                int pos = ints[0];//被点击帖子的位置
                int commentCount = ints[1];//被点击帖子的评论总数
                int likesCount = ints[2];//被点赞总数
                int isLike = ints[3];//是否喜欢
                KLog.a("ints=" + pos + commentCount + likesCount);

                // Positions past the end of the current list are ignored, for example after rows
                // were deleted or the list was refreshed.
                if (list != null && list.size() > 0 && pos < list.size()) {
                    list.get(pos).setCommentCount(commentCount);//更新评论总数
                    list.get(pos).setLikesCount(likesCount);//更新喜欢数量
                    list.get(pos).setIsLike(isLike);//更新是否喜欢
                    adapter.notifyItemChanged(pos, 0);
                }
            }
        }
    }

    //显示空数据布局
    private void showEmpty() {
        // Guards the case where the view has already been cleared when a late callback arrives.
        if (mErrorPageView == null) {
            return;
        }
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg,
                "暂无相关数据~",
                "再次刷新",
                new ErrorPageView.OnErrorBtnClickListener() {
                    @Override
                    public void onClickListener(View v) {
                        // The empty-page button always reloads from the first page as a refresh.
                        page = 0;
                        showMyTopicData(page, 101);
                    }
                });
        mErrorPageView.showErrorView();
    }

    //展示无网络页面
    private void showNoNetwork(int page, int requestCode) {
        // Skips the no-network page if the bound view has already been cleared.
        if (mErrorPageView == null) {
            return;
        }
        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View v) {
                showMyTopicData(page, requestCode);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first so that unregistering a subscriber that was never registered is avoided.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
