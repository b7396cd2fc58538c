/*
 * Shows one discussion comment with its paged list of replies, and lets the user like it, reply to
 * it or to a reply, and delete their own replies. onCreate reads the comment from the intent,
 * either as a full bean or as an id string, then initView fills the header and wires up paging,
 * and initData requests page 0. getTalkData runs with code 101 to replace the list and with code
 * 102 to append the next page, and setData keeps page and totalPage in step with what has loaded.
 * Each successful like, reply or delete updates lastBean and discussBeanList in place and sets
 * flag to 1. On destroy, when flag is 1, lastBean and its first two replies are posted over
 * EventBus, keyed by the caller's list position.
 */
package com.velmelia.velmelia.userclient.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.discover.adapter.DisReplyCommentsAdapter;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.HomePageActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.WorkersHomePageActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.CommentDisContentBean;
import com.velmelia.velmelia.userclient.entity.ReleaseUserBean;
import com.velmelia.velmelia.userclient.entity.ReplyCommentsBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.filter.WordFilter;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonBottomDialog;
import com.velmelia.velmelia.widget.dialog.DiscussDialog;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * Depends on BaseActivity for mContext and bindUntilEvent, so each request subscription ends at
 * the DESTROY lifecycle event.
 */
public class ReplyCommentsActivity extends BaseActivity {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mIvHead)
    RImageView mIvHead;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mIvGender)
    ImageView mIvGender;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(R.id.mTvLike)
    RTextView mTvLike;
    @BindView(R.id.mTvReplyNum)
    TextView mTvReplyNum;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mRlTop)
    RelativeLayout mRlTop;
    @BindView(R.id.mTvDiscuss)
    TextView mTvDiscuss;
    @BindView(R.id.mTvSend)
    TextView mTvSend;
    @BindView(R.id.mLlDiscuss)
    RLinearLayout mLlDiscuss;
    @BindView(R.id.mLlBottom)
    LinearLayout mLlBottom;
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Zero-based index of the last reply page merged into discussBeanList; load-more requests page
     * + 1.
     */
    private int page = 0;
    /**
     * Page count from the last successful setData; it stays 0 until a response with content
     * arrives.
     */
    private int totalPage;
    /**
     * Sent with every list and like request; it defaults to 0 when the activity was opened by
     * comment id only.
     */
    private long topicId;
    /**
     * Renders discussBeanList directly, so the list must be changed before each notify call.
     */
    private com.velmelia.velmelia.userclient.activity.discover.adapter.DisReplyCommentsAdapter disReplyCommentsAdapter;
    /**
     * Replies currently shown, in server order, with locally created replies put at index 0.
     */
    private List<CommentDisContentBean> discussBeanList = new ArrayList<>();
    private DiscussDialog discussDialog;

    /**
     * Id of the parent comment whose replies are listed; it is sent as commentId in getTalkData.
     */
    private long commentId;

    private int lastPosition;//最后一次操作的条目
    private int flag = 0;//flag==0,无需返回刷新data，flag==1,需要和后台交互，data有变动,需要返回刷新数据

    /**
     * Parent comment shown in the header; likes and replies change its counts and reply list, and
     * onDestroy posts it back.
     */
    private CommentDisContentBean lastBean;

    /**
     * Used only by checkContent to mark sensitive words before a reply is sent.
     */
    private WordFilter mKeywordFilter;

    /**
     * Read once in initView; each reply and like path checks it, so a change in permission needs
     * the activity to be reopened.
     */
    private int isLimit;//是否有评论权限

    /**
     * Opens the screen knowing only the comment id; the id must parse as a long in onCreate, and
     * no header bean or topicId is passed.
     */
    public static void start(Context context, String commentId) {
        Intent intent = new Intent(context, ReplyCommentsActivity.class);
        intent.putExtra("commentId", commentId);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with the full parent comment so the header can be filled at once; position
     * is echoed back as the key of the event posted in onDestroy.
     */
    public static void start(Context mContext, CommentDisContentBean commentDisContentBean, int topicId, int position) {
        Intent intent = new Intent(mContext, ReplyCommentsActivity.class);
        intent.putExtra("commentDisContentBean", commentDisContentBean);
        intent.putExtra("topicId", topicId);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comments);
        ButterKnife.bind(this);

        // -1 marks that no list position was passed, which is the case for the id-only start.
        this.lastPosition = getIntent().getIntExtra("position", -1);
        this.lastBean = (CommentDisContentBean) getIntent().getSerializableExtra("commentDisContentBean");

        this.topicId = getIntent().getIntExtra("topicId", 0);
        // The bean's id is preferred; without a bean the string extra is parsed, which throws
        // NumberFormatException if it is missing or not numeric.
        this.commentId = this.lastBean != null ? this.lastBean.getId() : Long.parseLong(getIntent().getStringExtra("commentId"));

        // initView must run first because it creates the adapter that initData's response is
        // pushed into.
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Wires the refresh layout and scroll view to the shared page counters, then fills the header
     * and builds the list.
     */
    private void initView() {
        mKeywordFilter = new WordFilter();
        isLimit = AppUtils.getLimit(mContext);
        mToolBar.setLeftFinish(this);
        // Starts the send label in its inactive colour, since the draft text is empty.
        setButtonStatus(2);

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // Stops when the next index would equal totalPage; e.g. with totalPage 3, loads go
                // 0, 1, 2 and the fourth request is refused.
                if ((page + 1) == totalPage) {
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort("暂无更多数据");
                    return;
                }
                // Code 102 makes setData append and increment page instead of replacing the list.
                getTalkData(page + 1, 102);
            }
        });
        mSmartRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                // The view can be null once the binding is gone, so no gesture is allowed then.
                if (mRecyclerView == null) return false;
                return mRecyclerView.computeVerticalScrollOffset() == 0;
            }

            @Override
            public boolean canLoadMore(View content) {
                if (mRecyclerView == null) return false;
                int recyclerViewHeight = mRecyclerView.getHeight();
                int totalHeight = mRecyclerView.computeVerticalScrollRange();
                int offsetHeight = mRecyclerView.computeVerticalScrollOffset();
                int rangeHeight = mRecyclerView.computeVerticalScrollExtent();
                // Content shorter than the view cannot be scrolled to a bottom edge, so pull-up
                // loading is refused.
                if (mRecyclerView.getHeight() > totalHeight) {
                    return false;
                } else if (totalHeight <= offsetHeight + rangeHeight) {
                    return true;
                }
                return false;
            }
        });

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only at the maximum scroll position; e.g. a 3000 px child in an 1800 px
                // scroll view hits it at scrollY 1200.
                if (scrollY == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
                    KLog.a("page=" + page + "\t\t\t" + "totalPage=" + totalPage);
                    //已经到了
                    if ((page + 1) == totalPage) {
                        return;
                    }
                    // Goes through the refresh layout so the load-more listener above performs the
                    // request and its page check.
                    mSmartRefreshLayout.autoLoadMore();
                }
            }
        });

        initReplyData();
        initDisDetailRecycleView();
    }

    /**
     * Fills the header from lastBean; it does nothing for the id-only start, which leaves the
     * header empty.
     */
    private void initReplyData() {
        if (this.lastBean == null)
            return;
        ReleaseUserBean user = this.lastBean.getReleaseUser();
        if (user != null) {
            //设置头像
            GlideUtils.loadDefaultHead(mContext, user.getHeadimgurl(), mIvHead);
            //设置用户名
            mTvName.setText(TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname());
            //设置性别
            mIvGender.setVisibility((user.getSex() == 3 || user.getSex() == 0) ? View.GONE : View.VISIBLE);
            mIvGender.setImageResource(user.getSex() == 1 ? R.mipmap.icon_boy : R.mipmap.icon_girl);
        }
        //设置消息时间
        String time1 = MyDateUtils.getTimeAfterToNow(this.lastBean.getCreateTime());
        mTvTime.setText(time1);

        //设置内容
        mTvContent.setText(TextUtils.isEmpty(this.lastBean.getContent()) ? "" : this.lastBean.getContent());
        //设置点赞数量
        mTvLike.setText(String.valueOf(this.lastBean.getLikeCount()));
        //设置点赞状态
        mTvLike.getHelper().setIconNormal(this.lastBean.getIsLike() == 1 ? CommonUtils.getDrawable(R.mipmap.icon_dianzan_p) : CommonUtils.getDrawable(R.mipmap.icon_dianzan_n));
        //设置回复数量
        mTvReplyNum.setText(String.format("回复 %s", this.lastBean.getReplyCount() == 0 ? "" : this.lastBean.getReplyCount()));
    }

    private void initDisDetailRecycleView() {
        // Vertical scrolling is turned off in the layout manager so the outer NestedScrollView
        // scrolls the header and the list as one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setNestedScrollingEnabled(false);   //禁止滑动
        mRecyclerView.setLayoutManager(linearLayoutManager);
        disReplyCommentsAdapter = new DisReplyCommentsAdapter(R.layout.recycle_reply_comments_item, discussBeanList);
        mRecyclerView.setAdapter(disReplyCommentsAdapter);
        disReplyCommentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // AntiShake drops repeated taps on the same view id, so fast double taps cannot
                // send two requests.
                if (AntiShake.check(view.getId())) return;
                switch (view.getId()) {
                    case R.id.mTvContent:// 回复消息:
                        //判断是否登录
                        if (AppUtils.isLogin(mContext)) {
                            if (isLimit != 1) {
                                String tvDis = mTvDiscuss.getText().toString().trim();
                                tvDis = TextUtils.isEmpty(tvDis) ? "" : tvDis;
                                // Type 1 with this position tells saveComment to reply to this
                                // reply's id, and the hint names its author.
                                showDiscussDialog(
                                        "回复 "
                                                + discussBeanList.get(position).getReleaseUser().getNickname() + ":",
                                        tvDis, 1, position);
                            } else {
                                ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                            }
                        } else {
                            //没有登录，就要去登录
                            DefaultLoginActivity.start(mContext);
                        }

                        break;
                    case R.id.mIvHead://个人信息
                        //判断是否登录
                        if (AppUtils.isLogin(mContext)) {
                            int userId = discussBeanList.get(position).getReleaseUser().getId();
                            // The stored user id is parsed as an int; a match opens the user's own
                            // page instead of another user's page.
                            if (userId == Integer.parseInt(AppUtils.getUserId(mContext))) {
                                HomePageActivity.start(mContext);
                            } else {
                                WorkersHomePageActivity.start(mContext, String.valueOf(userId), position);
                            }
                        } else {
                            //没有登录，就要去登录
                            DefaultLoginActivity.start(mContext);
                        }
                        break;

                    case R.id.mTvLike:// 点赞
                        //判断是否登录
                        if (AppUtils.isLogin(mContext)) {
                            if (isLimit != 1) {
                                // Only an unliked reply sends a request; a liked one ignores the
                                // tap, so there is no unlike.
                                if (discussBeanList.get(position).getIsLike() != 1) {
                                    // Type 2 marks a reply row, so postLikeData updates
                                    // discussBeanList at this position rather than the header.
                                    postLikeData(discussBeanList.get(position).getId(), position, 2);
                                }
                            } else {
                                ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                            }
                        } else {
                            //没有登录，就要去登录
                            DefaultLoginActivity.start(mContext);
                        }
                        break;
                }
            }
        });

        /*长按操作:删除*/
        disReplyCommentsAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                KLog.a("长按删除");
                ReleaseUserBean user = discussBeanList.get(position).getReleaseUser();
                if (user != null) {
                    KLog.a("AppUtils.getUserId(mContext)=" + AppUtils.getUserId(mContext));
                    KLog.a("user.getId()=" + user.getId());
                    KLog.a("getIsDel()=" + discussBeanList.get(position).getIsDel());
                    //先判断登录用户Id和发送用户id是否相等
                    if (AppUtils.getUserId(mContext).equals(String.valueOf(user.getId()))) {
                        //判断是否删除
                        if (TextUtils.isEmpty(discussBeanList.get(position).getIsDel())) {
                            KLog.a("删除");
                            showBottomDialog(position);
                        }
                    }
                }
                // Returning false leaves the long press unconsumed, so other handlers can still
                // see it.
                return false;
            }
        });
        GlideUtils.handleRecycleView(mContext, mRecyclerView);

    }


    /**
     * Captures position when the dialog opens, so a list change while it is open moves the delete
     * to whatever row now sits there.
     */
    private void showBottomDialog(final int position) {
        CommonBottomDialog commonBottomDialog = new CommonBottomDialog(mContext);
        commonBottomDialog.show();
        commonBottomDialog.setConfirmListener(new CommonBottomDialog.ConfirmListener() {
            @Override
            public void onReport() {
                //举报

            }

            @Override
            public void onDelete() {
                //删除
                deleteMyTopic(String.valueOf(discussBeanList.get(position).getId()), position);
            }


            @Override
            public void onCancel() {

            }
        });
        commonBottomDialog.setCancelable(true);
    }

    /**
     * Deletes one reply on the server, then adjusts the counts and reloads the first page.
     */
    private void deleteMyTopic(String commentId, final int position) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .deleteComment(commentId)
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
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
                        if (baseBean != null && baseBean.getCode() == 1) {
                            ToastUtils.showShort("删除成功");
                            // Counts are floored at zero; e.g. a count of 1 becomes 0 and the
                            // label then shows no number.
                            lastBean.setReplyCount(lastBean.getReplyCount() == 0 ? 0 : lastBean.getReplyCount() - 1);
                            //设置回复数量
                            mTvReplyNum.setText(String.format("回复 %s", lastBean.getReplyCount() == 0 ? "" : lastBean.getReplyCount()));
                            // Removed locally first so the list drops the row before the reload
                            // finishes.
                            discussBeanList.remove(position);
                            flag = 1;//设置列表需要刷新操作
                            // Reloads from page 0 with code 101, which clears the list and resets
                            // page, so later loads start from the server's new paging.
                            getTalkData(0, 101);
                        }
                    }
                });
    }

    /**
     * Swaps in an empty-state page whose button opens the dialog for a reply to the parent
     * comment, with the same permission check as the footer.
     */
    private void showEmpty() {
        mErrorPageView.setData(R.mipmap.icon_pinglun_kong, "还没有人评论,快来说两句~", "评论", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View v) {
                if (isLimit != 1) {
                    String tvDis = mTvDiscuss.getText().toString().trim();
                    tvDis = TextUtils.isEmpty(tvDis) ? "" : tvDis;
                    showDiscussDialog("", tvDis, 0, 0);
                } else {
                    ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                }
            }
        });
        mErrorPageView.showErrorView();
    }

    private void initData() {
        // page is still 0 here, so the first request always fetches the first page.
        getTalkData(page, 101);
    }

    /**
     * The parameter page shadows the field; only setData moves the field, and only after a
     * successful response.
     */
    private void getTalkData(int page, final int code) {
        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", commentId);
        map.put("topicId", topicId);
        map.put("page", page);
        Observable<ReplyCommentsBean> observable;
        // Logged-in users go through showOne and guests through noTokenShowOne; both get the same
        // map.
        if (AppUtils.isLogin(mContext)) {
            observable = apiService.showOne(map);
        } else {
            observable = apiService.noTokenShowOne(map);
        }
        observable.compose(RxUtil.<ReplyCommentsBean>rxSchedulerHelper())
                .compose(this.<ReplyCommentsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<ReplyCommentsBean>() {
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
                        // A failed first load or reload replaces the screen with a no-network view
                        // whose retry reloads page 0; a failed load-more only shows a toast.
                        if (code == 101) {
                            mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View v) {
                                    getTalkData(0, 101);
                                }
                            });
                        } else {
                            if (mErrorPageView != null) {
                                mErrorPageView.hideLoading();
                            }
                            ToastUtils.showShort("数据获取失败,请重新尝试");
                        }

                        if (code == 102) {
                            // Reports failure to the refresh layout so its footer stops waiting.
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onNext(ReplyCommentsBean replyCommentsBean) {
                        // Only response code 1 with data reaches setData; other responses leave
                        // the list untouched.
                        if (replyCommentsBean.getCode() == 1) {
                            if (replyCommentsBean.getData() != null) {
                                setData(replyCommentsBean.getData(), code);
                            }
                        }
                        // Load-more is finished as a success even when the code is not 1, because
                        // only the request outcome is checked here.
                        if (code == 102) {
                            mSmartRefreshLayout.finishLoadMore(true);
                        }
                    }
                });
    }

    /**
     * Merges one page into discussBeanList; code 101 replaces the list and 102 appends to it.
     */
    private void setData(ReplyCommentsBean.DataBean dataBean, int code) {
        KLog.a("setData");
        // A response without content stops before totalPage is read, so it keeps its old value.
        if (dataBean.getContent() == null)
            return;
        this.totalPage = dataBean.getTotalPage();
        List<CommentDisContentBean> contentBeans = dataBean.getContent();
        if (code == 101) {
            discussBeanList.clear();
            if (contentBeans != null && contentBeans.size() > 0) {
                discussBeanList.addAll(contentBeans);
            }
            //重置page
            this.page = 0;
        } else {
            if (contentBeans != null && contentBeans.size() > 0) {
                discussBeanList.addAll(contentBeans);
            } else {
                ToastUtils.showShort("当前没有更多数据了");
            }
            // Incremented even when the page is empty, so the last-page check still ends further
            // paging.
            this.page++;
        }
        disReplyCommentsAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the header comment and the footer input bar; its actions use lastBean and
     * lastPosition rather than a list row.
     */
    @OnClick({R.id.mLlDiscuss, R.id.mIvHead, R.id.mTvLike, R.id.mTvReplyNum})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.mLlDiscuss:
                //判断是否登录
                if (AppUtils.isLogin(mContext)) {
                    if (isLimit != 1) {
                        String tvDis = mTvDiscuss.getText().toString().trim();
                        tvDis = TextUtils.isEmpty(tvDis) ? "" : tvDis;
                        // Type 0 sends the reply to the parent comment, so the position is not
                        // used.
                        showDiscussDialog("", tvDis, 0, 0);
                    } else {
                        ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                    }
                } else {
                    //没有登录，就要去登录
                    DefaultLoginActivity.start(mContext);
                }
                break;
            // Tapping the reply count is bound but does nothing.
            case R.id.mTvReplyNum://回复数量
                break;
            case R.id.mIvHead://个人信息
                //判断是否登录
                if (AppUtils.isLogin(mContext)) {
                    // Needs lastBean and its release user, which only the bean-based start
                    // supplies.
                    int userId = lastBean.getReleaseUser().getId();
                    if (userId == Integer.parseInt(AppUtils.getUserId(mContext))) {
                        HomePageActivity.start(mContext);
                    } else {
                        WorkersHomePageActivity.start(mContext, String.valueOf(userId), lastPosition);
                    }
                } else {
                    //没有登录，就要去登录
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case R.id.mTvLike:
                //判断是否登录
                if (AppUtils.isLogin(mContext)) {
                    if (isLimit != 1) {
                        if (lastBean.getIsLike() != 1) {
                            // Type 1 marks the header comment; the position 0 passed here is
                            // ignored for that type.
                            postLikeData(lastBean.getId(), 0, 1);
                        }
                    } else {
                        ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                    }
                } else {
                    //没有登录，就要去登录
                    DefaultLoginActivity.start(mContext);
                }
                break;
        }
    }

    /**
     * Sends a like for the given comment or reply id and, on success, updates the matching bean
     * and view; type 1 is the header, any other type the reply at pos.
     */
    private void postLikeData(final long id, final int pos, final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        map.put("commentId", id);//(点哪个，就传那个的id)
        RetrofitManager.getInstance().getDefaultReq()
                .saveLike(map)
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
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
                    public void onNext(BaseBean<String> baseBean) {
                        if (baseBean != null && baseBean.getCode() == 1) {
                            flag = 1;//设置列表需要刷新操作
                            // likesCount is raised for every successful like, header or reply,
                            // apart from the per-item likeCount below.
                            lastBean.setLikesCount(lastBean.getLikesCount() + 1);
                            ToastUtils.showShort("点赞成功");
                            if (type == 1) {//主评论
                                lastBean.setLikeCount(lastBean.getLikeCount() + 1);
                                lastBean.setIsLike(1);
                                //设置点赞数量
                                mTvLike.setText(String.valueOf(lastBean.getLikeCount()));
                                //设置点赞状态
                                mTvLike.getHelper().setIconNormal(lastBean.getIsLike() == 1 ? CommonUtils.getDrawable(R.mipmap.icon_dianzan_p) : CommonUtils.getDrawable(R.mipmap.icon_dianzan_n));
                            } else {
                                discussBeanList.get(pos).setLikeCount(discussBeanList.get(pos).getLikeCount() + 1);
                                discussBeanList.get(pos).setIsLike(1);
                                // The payload asks the adapter for a partial rebind of this row
                                // rather than a full rebind.
                                disReplyCommentsAdapter.notifyItemChanged(pos, 0);
                            }
                        }
                    }
                });
    }

    /**
     * 评论功能以及回复
     *
     * @param hint     提示信息
     * @param s        显示数据
     * @param type     0-我要评论，1-回复的评论
     * @param position 进行点击回复的position
     */

    private void showDiscussDialog(final String hint, final String s, final int type, final int position) {
        // A new dialog is made on each call, so the draft text s is what carries unsent text
        // between openings.
        discussDialog = new DiscussDialog(this, hint, s);
        // Removes the dim so the page stays fully visible behind the input.
        discussDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        discussDialog.show();
        discussDialog.setConfirmListener(new DiscussDialog.ConfirmListener() {
            @Override
            public void onConfirm(String content) {
                KLog.a("onConfirm=" + content);

                // The footer draft is cleared on every confirm, before the content is checked.
                mTvDiscuss.setText("");
                if (!TextUtils.isEmpty(content)) {
                    String string1 = checkContent(content);
                    // The filter wraps sensitive words in mgc marks, so either mark in the output
                    // means the text is rejected and the dialog stays open.
                    if (string1.contains("<mgc>") || string1.contains("</mgc>")) {
                        KLog.a("包含敏感词的操作s=" + string1);
                        ToastUtils.showShort(CommonUtils.getString(R.string.an_illegal_content));
                    } else {
                        // The unfiltered content is sent; the filtered copy is used only for the
                        // check.
                        saveComment(content, type, position);
                        if (discussDialog != null && discussDialog.isShowing()) {
                            discussDialog.dismiss();
                        }
                    }

                } else {
                    ToastUtils.showShort("数据不能为空哦");
                }
            }

            @Override
            public void onDismiss(String content) {
                //设置回复内容
                mTvDiscuss.setText(TextUtils.isEmpty(content) ? "" : content);
                // Any draft colours the send label as active with 1; an empty draft sets it back
                // to 2.
                setButtonStatus(TextUtils.isEmpty(content) ? 2 : 1);
                KLog.a("onDismiss=" + content);
            }

        });
    }

    private String checkContent(String content) {
        KLog.a("checkContent=" + content);
        String s = mKeywordFilter.filter_jk_info2(content);
        KLog.a("s=" + s);
        return s;
    }

    /**
     * Any type other than 1 gives the inactive colour.
     */
    private void setButtonStatus(int type) {
        mTvSend.setTextColor(type == 1 ? CommonUtils.getColor(R.color.blue6FA) : CommonUtils.getColor(R.color.black33));
    }

    private void saveComment(final String content, final int type, final int position) {//type==0,主评论，==1 回复的评论
        mErrorPageView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        // Type 0 targets the parent comment's id and type 1 the id of the reply at position, so
        // position matters only for type 1.
        map.put("commentId", type == 0 ? lastBean.getId() : discussBeanList.get(position).getId());
        map.put("content", content);
        RetrofitManager.getInstance().getDefaultReq()
                .saveComment(map)
                .compose(RxUtil.<BaseBean<Integer>>rxSchedulerHelper())
                .compose(this.<BaseBean<Integer>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<Integer>>() {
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
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                        ToastUtils.showShort("操作失败,请重新尝试");

                    }

                    @Override
                    public void onNext(BaseBean<Integer> baseBean) {
                        if (baseBean.getCode() == 1) {
                            flag = 1;//设置列表需要刷新操作
                            // Unlike a delete, the count is always shown here, because after an
                            // increment it is at least 1.
                            lastBean.setReplyCount(lastBean.getReplyCount() + 1);
                            //设置回复数量
                            mTvReplyNum.setText(String.format("回复 %s", lastBean.getReplyCount()));

                            // The same list object gets the new reply, so lastBean's reply list
                            // and its count stay in step for onDestroy.
                            List<CommentDisContentBean> list = lastBean.getReplyList();
                            ToastUtils.showShort("回复成功");
                            if (type == 0) {
                                CommentDisContentBean dBean = new CommentDisContentBean();
                                dBean.setReleaseUser(setUserBeanData());
                                dBean.setReplyCount(lastBean.getReplyCount());
                                dBean.setContent(content);
                                // The id returned by the server lets the new row be deleted or
                                // liked before any reload.
                                dBean.setId(baseBean.getData());
                                dBean.setReplyList(null);
                                dBean.setCreateTime(MyDateUtils.getCurrentTimeString1());
                                KLog.a("curTime=" + MyDateUtils.getCurrentTimeString1());
                                // New rows go to the top whatever the server order, and are not
                                // counted by page, so a later load-more can return them again.
                                discussBeanList.add(0, dBean);
                                KLog.a("json=" + new Gson().toJson(discussBeanList));
                                disReplyCommentsAdapter.notifyDataSetChanged();

                                list.add(0, dBean);
                                lastBean.setReplyList(list);

                            } else {
                                ReleaseUserBean releaseUserBean = discussBeanList.get(position).getReleaseUser();
                                CommentDisContentBean dBean = new CommentDisContentBean();
                                dBean.setReleaseUser(setUserBeanData());
                                // Stores the nickname of the reply's author so the new row can
                                // show whom it answers.
                                dBean.setReplyUser(releaseUserBean.getNickname());
                                dBean.setContent(content);
                                dBean.setReplyCount(lastBean.getReplyCount());
                                dBean.setId(baseBean.getData());
                                dBean.setCreateTime(MyDateUtils.getCurrentTimeString1());
                                KLog.a("curTime=" + MyDateUtils.getCurrentTimeString1());
                                discussBeanList.add(0, dBean);
                                disReplyCommentsAdapter.notifyDataSetChanged();

                                list.add(0, dBean);
                                lastBean.setReplyList(list);
                            }
                        }
                    }
                });
    }

    /**
     * Builds the current user from stored profile values; the stored user id must parse as an int.
     */
    private ReleaseUserBean setUserBeanData() {
        ReleaseUserBean userBean = new ReleaseUserBean();
        userBean.setHeadimgurl(AppUtils.getHeadImgUrl(mContext));
        userBean.setId(Integer.parseInt(AppUtils.getUserId(mContext)));
        userBean.setNickname(AppUtils.getNickName(mContext));
        userBean.setSex(AppUtils.getSex(mContext));
        return userBean;
    }

    /**
     * Nulls the field after dismissing, so a second call finds no dialog.
     */
    private void dismissDialog() {
        if (discussDialog != null && discussDialog.isShowing()) {
            discussDialog.dismiss();
            discussDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        // Posts only when some call set flag to 1, so a screen that was only viewed sends nothing.
        if (flag == 1) {
            Map<String, CommentDisContentBean> mapS = new HashMap<>();
            List<CommentDisContentBean> list = new ArrayList<>();
            if (discussBeanList.size() > 0) {
                // Up to two replies are kept; e.g. seven replies send the first two, and an empty
                // list sends an empty reply list.
                list.add(discussBeanList.get(0));
                if (discussBeanList.size() > 1) {
                    list.add(discussBeanList.get(1));
                }
            }
            lastBean.setReplyList(list);
            // The key is lastPosition as a string, so with position 5 the caller gets "5" mapped
            // to the updated comment.
            mapS.put(String.valueOf(lastPosition), lastBean);
            // The event is tagged with this class's simple name so listeners can tell it apart
            // from other MessageEvents.
            EventBus.getDefault().post(new NetUtils.MessageEvent(ReplyCommentsActivity.class.getSimpleName(), mapS));
        }
    }

    /**
     * 解决EditText在软键盘上面的问题
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, and the event is always passed on, so taps still
        // reach their targets.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 判定是否需要隐藏
    protected boolean isShouldHideKeyBord(View v, MotionEvent ev) {
        // Returns true only for a focused EditText touched outside its on-screen box; any other
        // view, or none, keeps the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Box from the view's window position and size; e.g. a 600 x 100 field at (40, 1000)
            // spans x 40 to 640 and y 1000 to 1100.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Inequalities are strict, so a touch exactly on an edge counts as outside and hides
            // the keyboard.
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    // 隐藏键盘
    private void hideSoftInput(IBinder token) {
        // A view no longer attached gives a null token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly.
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
