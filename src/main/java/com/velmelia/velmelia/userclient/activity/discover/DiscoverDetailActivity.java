/*
 * Shows one discover post with its author, text, pictures, like count and a paged list of
 * comments, and lets the user like, comment, reply, delete their own comments, report and share.
 * onCreate reads the post from the intent, fills the header in initInvitation, sets up the comment
 * list in initDisDetailRecycleView, then loads page 0 through getDiscoverDetailData, whose results
 * setData merges into discussBeanList. Like, comment and delete calls change the post's counters
 * in the shared data bean and set flag. Reply screens send their changes back through EventBus
 * into onEventMessage. On destroy, if flag is set, the new counters are posted back over EventBus
 * to the screen that opened this one.
 */
package com.velmelia.velmelia.userclient.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.ImageUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.photoview.PhotoViewActivity;
import com.velmelia.velmelia.userclient.activity.adapter.CommodityAdapter;
import com.velmelia.velmelia.userclient.activity.discover.adapter.DisDetailDiscussAdapter;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.HomePageActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.WorkersHomePageActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.CommentDisContentBean;
import com.velmelia.velmelia.userclient.entity.DiscoverDetailBean;
import com.velmelia.velmelia.userclient.entity.MyTopicBean;
import com.velmelia.velmelia.userclient.entity.ReleaseUserBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.FileUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.ShareSDKUtils;
import com.velmelia.velmelia.utils.filter.WordFilter;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonBottomDialog;
import com.velmelia.velmelia.widget.dialog.DiscussDialog;
import com.velmelia.velmelia.widget.dialog.ShareDialog;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * mContext, registerEventBus and bindUntilEvent come from BaseActivity. Every request here is
 * bound to DESTROY, so its callbacks stop once the activity is destroyed.
 */
public class DiscoverDetailActivity extends BaseActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.mRvDiscuss)
    RecyclerView mRvDiscuss;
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
    @BindView(R.id.mLDiscuss)
    LinearLayout mLDiscuss;
    @BindView(R.id.mRvImages)
    RecyclerView mRvImages;
    @BindView(R.id.mTvDiscuss)
    TextView mTvDiscuss;
    @BindView(R.id.mTvToReport)
    RTextView mTvToReport;
    @BindView(R.id.mTvCity)
    RTextView mTvCity;
    /**
     * mErrorPageView shows the loading overlay and the no-network page. mErrorPageView2 is used
     * only for the empty-comments placeholder.
     */
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mErrorPageView2)
    ErrorPageView mErrorPageView2;
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mTvCount)
    TextView mTvCount;
    @BindView(R.id.mTvToShare)
    RTextView mTvToShare;
    @BindView(R.id.mRlTop)
    RelativeLayout mRlTop;
    @BindView(R.id.mLlDiscuss)
    RLinearLayout mLlDiscuss;
    /**
     * mLlBottom and mView are hidden when the first load fails and shown again by the next
     * successful response.
     */
    @BindView(R.id.mLlBottom)
    LinearLayout mLlBottom;
    @BindView(R.id.mTvLike)
    RTextView mTvLike;
    @BindView(R.id.mView)
    View mView;

    /**
     * Index of the last comment page merged into the list. It starts at 0 and only advances when a
     * load-more response arrives in setData.
     */
    private int page = 0;
    /**
     * Total comment pages as last reported by the server. Compared with page to decide when to
     * drop the load-more footer and when to refuse further loads.
     */
    private int totalPage;
    /**
     * Id of the shown post. It is sent with every comment, like and comment-like request.
     */
    private int topicId;
    /**
     * Position of this post in the caller's list. It is -1 when the extra is missing and is echoed
     * back in the EventBus message from onDestroy.
     */
    private int lastPosition;
    /**
     * The post passed in by the caller. Its comment count, like count and like state are updated
     * in place as the user acts, and are sent back from onDestroy.
     */
    private MyTopicBean.DataBean.ContentBean data;
    /**
     * Set to 1 after any successful like, comment, delete or reply update. onDestroy only notifies
     * the caller when it is 1.
     */
    private int flag = 0;
    private DisDetailDiscussAdapter disDetailDiscussAdapter;
    /**
     * This same list instance is handed to DisDetailDiscussAdapter. It must be changed in place,
     * never reassigned, and each change must be followed by a notify call.
     */
    private List<CommentDisContentBean> discussBeanList = new ArrayList<>();
    /**
     * The load-more footer. It is removed once the last page is reached, or when the first comment
     * is added to an empty list.
     */
    private View mFooterView;
    private DiscussDialog discussDialog;
    private WordFilter mKeywordFilter;
    /**
     * Value read from AppUtils.getLimit. When it is 1, commenting, replying, liking and reporting
     * are refused with a toast.
     */
    private int isLimit;
    /**
     * Starts as the post's share URL. showShareDialog replaces it with that URL plus the current
     * user id.
     */
    private String shareLink;
    private ShareDialog shareDialog;
    /**
     * Passed as the image path to the share calls and never reassigned here, so it stays the empty
     * string.
     */
    private String imgPath = "";
    /**
     * File path of the bitmap written for the shareToQQ path. When it is non-empty, onDestroy
     * deletes the image cache directory.
     */
    private String path = "";
    /**
     * Intent extra "type", -1 when absent. The value 1 changes the ctrl tag of the result event
     * posted in onDestroy.
     */
    private int type;

    /**
     * Opens the detail screen without a type extra, so onCreate reads type as -1 and the result
     * event uses the plain class-name tag.
     */
    public static void start(Context context, MyTopicBean.DataBean.ContentBean contentBean, int position) {
        Intent intent = new Intent(context, DiscoverDetailActivity.class);
        intent.putExtra("contentBean", contentBean);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
    /**
     * Same as the other start method, but it also passes type. A type of 1 makes onDestroy post
     * its result under the class name with "other" appended.
     */
    public static void start(Context context, MyTopicBean.DataBean.ContentBean contentBean, int position,int type) {
        Intent intent = new Intent(context, DiscoverDetailActivity.class);
        intent.putExtra("contentBean", contentBean);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_detail);
        ButterKnife.bind(this);
        registerEventBus();

        // Both int extras default to -1 when the caller did not supply them.
        lastPosition = getIntent().getIntExtra("position", -1);
        type = getIntent().getIntExtra("type", -1);
        // The contentBean extra is required here, because its id is read right away to set
        // topicId.
        data = (MyTopicBean.DataBean.ContentBean) getIntent().getSerializableExtra("contentBean");
        topicId = data.getId();

        // initView must run before initData, because setData relies on disDetailDiscussAdapter and
        // mFooterView that initView creates.
        initView();
        initData();
    }

    private void initView() {
        mKeywordFilter = new WordFilter();
        // isLimit is read once, so a limit change made while this screen is open takes effect only
        // after it is reopened.
        isLimit = AppUtils.getLimit(mContext);

        mToolBar.setLeftFinish(this);
        initInvitation();
        initDisDetailRecycleView();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    /**
     * Fills the header from the post bean passed in. Nothing is fetched here, so these values come
     * from the caller's copy and are not refreshed from the server.
     */
    private void initInvitation() {
        if (data == null) {
            return;
        }
        shareLink = data.getShareUrl();
        ReleaseUserBean releaseUser = data.getReleaseUser();
        if (releaseUser != null) {
            GlideUtils.loadDefaultHead(mContext, releaseUser.getHeadimgurl(), mIvHead);
            mTvName.setText(TextUtils.isEmpty(releaseUser.getNickname()) ? "" : releaseUser.getNickname());
            // A sex value of 0 or 3 hides the gender icon. Any other value shows it.
            mIvGender.setVisibility(releaseUser.getSex() == 3 || releaseUser.getSex() == 0 ? View.GONE : View.VISIBLE);
            // Only 1 selects icon_boy. Every other visible value gets icon_girl.
            mIvGender.setImageResource(releaseUser.getSex() == 1 ? R.mipmap.icon_boy : R.mipmap.icon_girl);
            mTvCity.setVisibility(!TextUtils.isEmpty(releaseUser.getCity()) ? View.VISIBLE : View.GONE);
            mTvCity.setText(TextUtils.isEmpty(releaseUser.getCity()) ? "" : releaseUser.getCity());
        }

        String timeAfterToNow = MyDateUtils.getTimeAfterToNow(data.getCreateTime());
        mTvTime.setText(timeAfterToNow);
        mTvContent.setText(TextUtils.isEmpty(data.getContent()) ? "" : data.getContent());
        mTvLike.setText(String.valueOf(data.getLikesCount()));
        // An isLike of 1 shows the filled like icon. postLikeData and onEventMessage later change
        // the icon and count on this same view.
        mTvLike.getHelper().setIconNormal(data.getIsLike() == 1 ? CommonUtils.getDrawable(R.mipmap.icon_dianzan_p) : CommonUtils.getDrawable(R.mipmap.icon_huati_zan));
        // A count of zero leaves the label with an empty number. For example, 3 shows "评论 3" and 0
        // shows "评论 ".
        mTvCount.setText(String.format("评论 %s", data.getCommentCount() == 0 ? "" : data.getCommentCount()));
        // Pictures come from the bean; this grid does nothing when the post has none.
        initImageRecycleView(data.getPicture());
    }

    private void initData() {
        // The first load always asks for page 0 with code 101, which replaces the list instead of
        // appending to it.
        getDiscoverDetailData(page, 101);
    }

    // code 101 = first load / refresh, 102 = load more
    private void getDiscoverDetailData(final int page, final int code) {
        // The page parameter shadows the field. It only chooses which page to request, and only
        // setData moves the field forward.
        mErrorPageView.showLoading();
        ApiService defaultReq = RetrofitManager.getInstance().getDefaultReq();
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        map.put("page", page);
        // Logged-in users go through showComment, others through noTokenShowComment. Both take the
        // same topicId and page map.
        Observable<DiscoverDetailBean> discoverDetailBeanObservable = AppUtils.isLogin(mContext) ? defaultReq.showComment(map) : defaultReq.noTokenShowComment(map);

        // Results are delivered through RxUtil.rxSchedulerHelper and dropped after DESTROY. The
        // null checks on mErrorPageView cover callbacks that arrive while views are being torn
        // down.
        discoverDetailBeanObservable.compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<DiscoverDetailBean>() {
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
                        ToastUtils.showShort("数据获取异常,请重新尝试");
                        // Only a failed first load replaces the screen with the no-network page
                        // and hides the bottom bar. A failed load-more only shows the toast and
                        // keeps the current list.
                        if (code == 101) {
                            mLlBottom.setVisibility(View.GONE);
                            mView.setVisibility(View.GONE);
                            mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View v) {
                                    // Retry repeats the same request as a first load, with the
                                    // page value captured from the failed call.
                                    getDiscoverDetailData(page, 101);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(DiscoverDetailBean bean) {
                        // Responses whose code is not 1, or whose data is null, are ignored. The
                        // loading overlay is still hidden by onCompleted.
                        if (bean.getCode() == 1) {
                            if (bean.getData() != null) {
                                mLlBottom.setVisibility(View.VISIBLE);
                                mView.setVisibility(View.VISIBLE);
                                setData(bean.getData(), code);
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds mImagesList from the pictures' image URLs. The same list is later passed to
     * PhotoViewActivity, so grid index and viewer index match.
     */
    private void initImageRecycleView(List<MyTopicBean.DataBean.ContentBean.PictureBean> pictureBeans) {
        // With no pictures the method returns early, leaving mRvImages without an adapter.
        if (pictureBeans == null || pictureBeans.size() == 0) {
            return;
        }
        mImagesList.clear();
        for (int i = 0; i <pictureBeans.size() ; i++) {
            mImagesList.add(pictureBeans.get(i).getImageUrl());
        }
        CommodityAdapter commodityAdapter;
        // A single picture uses a one-column grid with the include_image_item2 layout. Two or more
        // use three columns with include_image_item.
        if (pictureBeans.size() == 1) {
            // Turning off vertical scrolling in the layout manager, together with disabling nested
            // scrolling below, makes the grid lay out all items and not scroll on its own.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvImages.setLayoutManager(gridLayoutManager);
            commodityAdapter = new CommodityAdapter(R.layout.include_image_item2, mImagesList);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvImages.setLayoutManager(gridLayoutManager);
            commodityAdapter = new CommodityAdapter(R.layout.include_image_item, mImagesList);
        }
        mRvImages.setAdapter(commodityAdapter);
        commodityAdapter.notifyDataSetChanged();

        commodityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // The clicked index is forwarded as the viewer's starting position.
               startPhotoViewActivity(position);
            }
        });
        mRvImages.setNestedScrollingEnabled(false);
    }

    /**
     * Merges one server page into discussBeanList. Each server entry contributes its top comment,
     * with the entry's commentList attached as that comment's replies. code 101 clears the list
     * first, and 102 appends and advances page.
     */
    private void setData(DiscoverDetailBean.DataBean data, int code) {
        // A response whose content is null changes nothing, not even totalPage.
        if (data.getContent() == null) return;
        // totalPage is refreshed on every response, so a changed server total affects the next
        // footer and load-more checks.
        totalPage = data.getTotalPage();
        if (code == 101) {
            discussBeanList.clear();
            List<DiscoverDetailBean.DataBean.ContentBean> content = data.getContent();
            if (content != null && content.size() > 0) {
                for (int i = 0; i < content.size(); i++) {
                    CommentDisContentBean comment = content.get(i).getComment();
                    List<CommentDisContentBean> commentList = content.get(i).getCommentList();
                    // Replies are attached only when the server sent some. The first reply gets
                    // the parent's reply count copied onto it, the same convention saveComment
                    // follows when it adds a reply.
                    if (commentList != null && commentList.size() > 0) {
                        commentList.get(0).setReplyCount(comment.getReplyCount());
                        comment.setReplyList(commentList);
                    }
                    discussBeanList.add(comment);
                }
                // The empty placeholder may still be showing from an earlier empty load or
                // deletion, so it is hidden once comments exist.
                if (mErrorPageView2.getVisibility() == View.VISIBLE) {
                    mErrorPageView2.hideErrorView();
                }
            } else {
                showEmpty();
            }
            // For a first load, page is still 0, so a post with totalPage 1 loses its footer right
            // away. With totalPage 3 the footer stays.
            if (page + 1 == totalPage) {
                disDetailDiscussAdapter.removeFooterView(mFooterView);
            }
        } else {
            // Load-more path. Entries are appended after the comments already shown. No
            // de-duplication is done, so a comment that shifted between pages can appear twice.
            List<DiscoverDetailBean.DataBean.ContentBean> content = data.getContent();
            if (content != null && content.size() > 0) {
                for (int i = 0; i < content.size(); i++) {
                    CommentDisContentBean comment = content.get(i).getComment();
                    List<CommentDisContentBean> commentList = content.get(i).getCommentList();
                    if (commentList != null && commentList.size() > 0) {
                        commentList.get(0).setReplyCount(comment.getReplyCount());
                        comment.setReplyList(commentList);
                    }
                    discussBeanList.add(comment);
                }
            }
            // The field advances only after a load-more response arrives. The next request then
            // asks for page plus one again.
            ++page;
            // For example, with totalPage 3 the footer is removed here once page reaches 3.
            if (page == totalPage) {
                disDetailDiscussAdapter.removeFooterView(mFooterView);
            }
        }
        // The list starts hidden in initDisDetailRecycleView and is only shown once it has
        // content.
        if (discussBeanList != null && discussBeanList.size() > 0) {
            mRvDiscuss.setVisibility(View.VISIBLE);
        }
        disDetailDiscussAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the empty placeholder with a button that opens the comment dialog. It is used after an
     * empty first load and after the last comment is deleted.
     */
    private void showEmpty() {
        mErrorPageView2.setData(R.mipmap.icon_pinglun_kong, "还没有人评论,快来说两句~", "评论", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View v) {
                // Unlike the bottom-bar path in onViewClicked, this button checks only the limit
                // and does not check login here.
                if (isLimit == 1) {
                    ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                    return;
                }
                // mTvDiscuss holds the draft left by the last dismissed dialog, and it is passed
                // in so typing resumes where it stopped.
                String content = mTvDiscuss.getText().toString().trim();
                showDiscussDialog("", TextUtils.isEmpty(content) ? "" : content, 0, 0);
            }
        });
        mErrorPageView2.showErrorView();
    }

    /**
     * Builds the comment list, its load-more footer and its click handlers. The list stays hidden
     * until setData or saveComment shows it.
     */
    private void initDisDetailRecycleView() {
        mRvDiscuss.setVisibility(View.GONE);

        // Vertical scrolling is disabled, so the list shows every loaded comment at full height
        // instead of scrolling on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvDiscuss.setLayoutManager(layoutManager);

        // The adapter shares discussBeanList, so the handlers below read the tapped comment by the
        // same position the adapter reports.
        disDetailDiscussAdapter = new DisDetailDiscussAdapter(R.layout.recycle_discover_detail_item, discussBeanList);
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.discover_detail_footview, mRvDiscuss, false);
        // The footer is added before any data arrives, and is taken away later by setData or
        // saveComment.
        disDetailDiscussAdapter.addFooterView(mFooterView);
        RTextView mTvLoadMore = (RTextView) mFooterView.findViewById(R.id.mTvLoadMore);

        mRvDiscuss.setAdapter(disDetailDiscussAdapter);
        mRvDiscuss.setNestedScrollingEnabled(false);

        mTvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refuses to load when the next page index would equal totalPage. For example,
                // with totalPage 3 and page 2, the toast shows instead of a request.
                if (page + 1 == totalPage) {
                    ToastUtils.showShort("暂无更多数据");
                    return;
                }
                // Requests page plus one as a load-more. The field moves forward only in setData
                // when the response arrives.
                getDiscoverDetailData(page + 1, 102);
            }
        });

        disDetailDiscussAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // AntiShake rejects repeated taps on the same view id.
                if (AntiShake.check(view.getId())) {    //判断是否多次点击
                    return;
                }
                switch (view.getId()) {
                    case R.id.mIvHead:
                        if (AppUtils.isLogin(mContext)) {
                            // The comment author's id is compared with the stored user id to open
                            // either the user's own home page or that author's page.
                            int id = discussBeanList.get(position).getReleaseUser().getId();
                            if (id == Integer.parseInt(AppUtils.getUserId(mContext))) {
                                HomePageActivity.start(mContext);
                            } else {
                                WorkersHomePageActivity.start(mContext, String.valueOf(id), position);
                            }
                        } else {
                            DefaultLoginActivity.start(mContext);
                        }
                        break;
                    case R.id.mTvReply:
                        if (AppUtils.isLogin(mContext)) {
                            if (isLimit == 1) {
                                ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                                return;
                            }
                            String content = mTvDiscuss.getText().toString().trim();
                            // type 1 tells saveComment to send a reply to the comment at this
                            // position, and the hint shows the author's nickname.
                            showDiscussDialog("回复 " + discussBeanList.get(position).getReleaseUser().getNickname() + ":", TextUtils.isEmpty(content) ? "" : content, 1, position);
                        } else {
                            DefaultLoginActivity.start(mContext);
                        }
                        break;
                    case R.id.mTvLike:
                        if (AppUtils.isLogin(mContext)) {
                            if (isLimit == 1) {
                                ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                                return;
                            }
                            // Only unliked comments trigger a request. There is no unlike action
                            // on this screen.
                            if (discussBeanList.get(position).getIsLike() != 1) {
                                postLikeData(discussBeanList.get(position).getId(), position, 2);
                            }
                        } else {
                            DefaultLoginActivity.start(mContext);
                        }
                        break;
                    case R.id.mRlReply:
                        // The post's like count is copied onto the comment bean before it is
                        // handed to ReplyCommentsActivity. onEventMessage later reads it back from
                        // the returned bean into the header.
                        CommentDisContentBean bean = discussBeanList.get(position);
                        bean.setLikesCount(data.getLikesCount());
                        ReplyCommentsActivity.start(mContext, bean, topicId, position);
                        break;
                }
            }
        });

        // A long press offers deletion only for comments written by the current user that are not
        // already marked deleted. It always returns false.
        disDetailDiscussAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ReleaseUserBean releaseUser = discussBeanList.get(position).getReleaseUser();
                if (releaseUser != null) {
                    if (AppUtils.getUserId(mContext).equals(String.valueOf(releaseUser.getId()))) {
                        // A non-empty isDel marks a comment already replaced by the deleted
                        // placeholder in deleteMyTopic, so no second delete is offered.
                        if (!TextUtils.isEmpty(discussBeanList.get(position).getIsDel())) {
                            return false;
                        }
                        showBottomDialog(position);
                    }
                }

                return false;
            }
        });

        // GlideUtils.handleRecycleView is given the comment list.
        GlideUtils.handleRecycleView(mContext, mRvDiscuss);
    }

    /**
     * Shows the bottom action sheet for one of the user's own comments. Only onDelete does
     * anything, and the position is captured when the sheet opens.
     */
    private void showBottomDialog(final int position) {
        CommonBottomDialog commonBottomDialog = new CommonBottomDialog(mContext);
        commonBottomDialog.show();
        commonBottomDialog.setConfirmListener(new CommonBottomDialog.ConfirmListener() {
            @Override
            public void onDelete() {
                // The id is read from the list at the moment the user confirms.
                deleteMyTopic(String.valueOf(discussBeanList.get(position).getId()), position);
            }

            @Override
            public void onReport() {

            }

            @Override
            public void onCancel() {
            }
        });
        commonBottomDialog.setCancelable(true);
    }

    /**
     * Deletes a comment on the server, then updates the list, the post's comment count and flag.
     * The position must still point at the same comment when the response arrives.
     */
    private void deleteMyTopic(String id, final int position) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().deleteComment(id).compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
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
                            // A comment that has replies is kept in place as a placeholder so its
                            // replies stay visible. Otherwise the row is removed.
                            if (discussBeanList.get(position).getReplyCount() > 0) {
                                //有回复时保留条目,内容改为已删除
                                CommentDisContentBean commentDisContentBean = discussBeanList.get(position);
                                commentDisContentBean.setContent("此评论已删除");
                                commentDisContentBean.setIsDel("1");
                                discussBeanList.set(position, commentDisContentBean);
                                // The non-null payload asks the adapter for a partial rebind of
                                // that one row.
                                disDetailDiscussAdapter.notifyItemChanged(position, 0);
                            } else {
                                // Removing shifts later rows up, so the whole list is refreshed
                                // rather than a single row.
                                discussBeanList.remove(position);
                                disDetailDiscussAdapter.notifyDataSetChanged();
                            }
                            // The count drops by one per deleted comment, whatever its reply count
                            // was. For example, 5 becomes 4, and a count that reaches 0 shows "评论
                            // ".
                            data.setCommentCount(data.getCommentCount() - 1);
                            mTvCount.setText(String.format("评论 %s", data.getCommentCount() == 0 ? "" : data.getCommentCount()));
                            flag = 1;
                            // Deleting the last remaining row brings back the empty placeholder.
                            if (discussBeanList.size() == 0) {
                                showEmpty();
                            }
                        }
                    }
                });
    }

    /**
     * Handles taps on the header and bottom bar. All actions except opening a profile need login,
     * and liking, commenting and reporting also need isLimit not to be 1.
     */
    @OnClick({R.id.mIvHead, R.id.mTvToReport, R.id.mLlDiscuss, R.id.mTvToShare, R.id.mTvLike})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {    //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            case R.id.mIvHead:
                if (AppUtils.isLogin(mContext)) {
                    // The post author's id decides between the user's own home page and the
                    // author's page, which is opened with lastPosition.
                    int id = data.getReleaseUser().getId();
                    if (id == Integer.parseInt(AppUtils.getUserId(mContext))) {
                        HomePageActivity.start(mContext);
                    } else {
                        WorkersHomePageActivity.start(mContext, String.valueOf(id), lastPosition);
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            // Type 0 with position 0 tells saveComment to post a top-level comment on the post.
            case R.id.mTvDiscuss:
            case R.id.mLlDiscuss:
                if (AppUtils.isLogin(mContext)) {
                    if (isLimit == 1) {
                        ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                        return;
                    }
                    String content = mTvDiscuss.getText().toString().trim();
                    showDiscussDialog("", TextUtils.isEmpty(content) ? "" : content, 0, 0);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case R.id.mTvLike:
                //点赞
                if (AppUtils.isLogin(mContext)) {
                    if (isLimit == 1) {
                        ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                        return;
                    }
                    // A post already liked returns silently. Only an unliked post sends a request.
                    if (data.getIsLike() == 1) {
                        return;
                    }
                    // type 1 marks a post like. The position argument is unused for this type.
                    postLikeData(data.getId(), 0, 1);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case R.id.mTvToReport:
                //举报
                if (AppUtils.isLogin(mContext)) {
                    if (isLimit == 1) {
                        ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                        return;
                    }
                    // The user cannot report their own post. The check compares the author id with
                    // the stored user id parsed as an int.
                    if (data.getReleaseUser().getId() == Integer.parseInt(AppUtils.getUserId(mContext))) {
                        ToastUtils.showShort("亲~不能举报自己发布的帖子哦");
                        return;
                    }
                    DisReportActivity.start(mContext, String.valueOf(topicId));
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case R.id.mTvToShare:
                //分享
                if (AppUtils.isLogin(mContext)) {
                    // Sharing does nothing when the post came without a share URL.
                    if (!TextUtils.isEmpty(shareLink)) {
                        showShareDialog();
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
        }
    }

    /**
     * Receives ShareSDK results for every share type in showShareDialog and only reports the
     * outcome with a toast.
     */
    private PlatformActionListener shareListner = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Each toast is posted with runOnUiThread, so it runs on the UI thread whichever
            // thread ShareSDK calls back on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KLog.a("分享成功=");
                    ToastUtils.showShort("分享成功");
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            throwable.printStackTrace();
            KLog.a("error=" + throwable.toString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KLog.a("分享失败=");
                    ToastUtils.showShort("分享失败");
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KLog.a("分享已取消=");
                    ToastUtils.showShort("分享已取消");
                }
            });
        }
    };

    /**
     * Sends a like. type 1 likes the post, with id as its topicId. Any other type likes the
     * comment id under this post. On success it updates the matching local state and sets flag.
     */
    private void postLikeData(final long id, final int pos, final int type) {
        Map<String, Object> map = new HashMap<>();
        // Post likes send only topicId. Comment likes send the post's topicId together with the
        // comment id as commentId.
        if (type == 1) {
            map.put("topicId", id);
        } else {
            map.put("topicId", topicId);
            map.put("commentId", id);
        }


        RetrofitManager.getInstance().getDefaultReq().saveLike(map).compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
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
                            flag = 1;
                            ToastUtils.showShort("点赞成功");
                            // For a post like only the icon and state change here. For a comment
                            // like the row's own count and state change too.
                            if (type == 1) {
                                data.setIsLike(1);
                                mTvLike.getHelper().setIconNormal(data.getIsLike() == 1 ? CommonUtils.getDrawable(R.mipmap.icon_dianzan_p) : CommonUtils.getDrawable(R.mipmap.icon_huati_zan));
                            } else {
                                // The comment's like count rises by one and the row is rebound
                                // with a partial-update payload.
                                discussBeanList.get(pos).setLikeCount(discussBeanList.get(pos).getLikeCount() + 1);
                                discussBeanList.get(pos).setIsLike(1);
                                disDetailDiscussAdapter.notifyItemChanged(pos, 0);
                            }
                            // Both kinds of like raise the post's like count shown in the header
                            // by one. For example, a header count of 10 shows 11 after liking
                            // either the post or one of its comments.
                            data.setLikesCount(data.getLikesCount() + 1);
                            mTvLike.setText(String.valueOf(data.getLikesCount()));
                        }
                    }
                });
    }

    /**
     * Opens the comment or reply dialog. type and position are passed on to saveComment unchanged:
     * type 0 with any position posts on the post, type 1 replies to the comment at position.
     */
    private void showDiscussDialog(String hint, String content, final int type, final int position) {
        discussDialog = new DiscussDialog(this, hint, content);
        // The dim flag is cleared, so the page behind the dialog is not darkened.
        discussDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        discussDialog.show();
        discussDialog.setConfirmListener(new DiscussDialog.ConfirmListener() {
            @Override
            public void onConfirm(final String chat) {
                KLog.a("onConfirm=" + chat);
                // The draft is cleared on confirm, even if the text is then refused, so a refused
                // comment is not offered again as a draft.
                mTvDiscuss.setText("");
                if (!TextUtils.isEmpty(chat)) {
                    String s = checkContent(chat);
                    // The WordFilter output is checked for <mgc> markers, and any marker blocks
                    // sending with a toast while the dialog stays open.
                    if (s.contains("<mgc>") || s.contains("</mgc>")) {
                        KLog.a("包含敏感词的操作s=" + s);
                        ToastUtils.showShort(CommonUtils.getString(R.string.an_illegal_content));
                        return;
                    }
                    // The dialog is closed only after a comment is accepted. Empty input keeps it
                    // open and shows a toast.
                    saveComment(chat, type, position);

                    if (discussDialog != null) {
                        if (discussDialog.isShowing()) {
                            discussDialog.dismiss();
                        }
                    }
                } else {
                    ToastUtils.showShort("数据不能为空哦");
                }
            }

            @Override
            public void onDismiss(String msg) {
                // Whatever is left in the dialog is kept in mTvDiscuss as the draft for the next
                // opening.
                mTvDiscuss.setText(TextUtils.isEmpty(msg) ? "" : msg);
                KLog.a("onDismiss=" + msg);
            }
        });
    }

    /**
     * Runs the text through WordFilter.filter_jk_info2 and returns the result, which
     * showDiscussDialog scans for <mgc> markers.
     */
    private String checkContent(String chat) {
        KLog.a("checkContent=" + chat);
        String s = mKeywordFilter.filter_jk_info2(chat);
        KLog.a("s=" + s);
        return s;
    }

    /**
     * Posts a comment (type 0) or a reply (type 1) and, on success, builds the new entry locally
     * from the returned id and the stored user profile instead of reloading the list.
     */
    private void saveComment(final String content, final int type, final int position) {
        mErrorPageView.showLoading();
        Map<String, Object> map = new HashMap<>();
        // Type 0 sends topicId. Any other type sends the commentId of the comment at position,
        // read from the list when the request is built.
        map.put("type", type);
        if (type == 0) {
            map.put("topicId", topicId);
        } else {
            map.put("commentId", discussBeanList.get(position).getId());
        }
        map.put("content", content);

        RetrofitManager.getInstance().getDefaultReq().saveComment(map).compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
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
                        // Only code 1 changes local state. Any other code just hides the loading
                        // overlay in onCompleted.
                        if (baseBean.getCode() == 1) {
                            flag = 1;
                            // Comments and replies both raise the post's comment count by one. For
                            // example, 4 becomes 5.
                            data.setCommentCount(data.getCommentCount() + 1);
                            mTvCount.setText(String.format("评论 %s", data.getCommentCount() == 0 ? "" : data.getCommentCount()));
                            // A new top-level comment may be the first one, so the list is shown
                            // and the empty placeholder hidden.
                            if (type == 0) {
                                if (mRvDiscuss.getVisibility() == View.GONE) {
                                    mRvDiscuss.setVisibility(View.VISIBLE);
                                }
                                if (mErrorPageView2.getVisibility() == View.VISIBLE) {
                                    mErrorPageView2.hideErrorView();
                                }

                                ToastUtils.showShort("评论成功");
                                // The local entry gets the server's returned id, the current time
                                // and zero replies, so deleting or replying to it works before any
                                // reload.
                                CommentDisContentBean contentBean = new CommentDisContentBean();
                                contentBean.setReleaseUser(setUserBeanData());
                                contentBean.setContent(content);
                                contentBean.setId(baseBean.getData());
                                contentBean.setReplyCount(0);
                                contentBean.setType(0);
                                contentBean.setReplyList(null);
                                contentBean.setCreateTime(MyDateUtils.getCurrentTimeString1());
                                KLog.a("curTime=" + MyDateUtils.getCurrentTimeString1());
                                // The first comment goes into an empty list and the footer is
                                // dropped, since there is no further page to load. Otherwise the
                                // new comment is put on top.
                                if (discussBeanList.size() == 0) {
                                    discussBeanList.add(contentBean);
                                    disDetailDiscussAdapter.removeFooterView(mFooterView);
                                } else {
                                    discussBeanList.add(0, contentBean);
                                }

                                ToastUtils.showShort("回复成功");
                                Gson gson = new Gson();
                                KLog.a("json=" + gson.toJson(discussBeanList));
                                disDetailDiscussAdapter.notifyDataSetChanged();
                            } else {
                                CommentDisContentBean commentDisContentBean = discussBeanList.get(position);
                                commentDisContentBean.setReplyCount(commentDisContentBean.getReplyCount() + 1);
                                List<CommentDisContentBean> replyList = commentDisContentBean.getReplyList();
                                CommentDisContentBean bean = new CommentDisContentBean();
                                // A parent without replies gets a fresh list with just the new
                                // reply. An existing list gets the reply inserted at index 0.
                                if (replyList == null || replyList.size() == 0) {
                                    List<CommentDisContentBean> subBeanList = new ArrayList<>();
                                    bean.setReleaseUser(setUserBeanData());
                                    bean.setContent(content);
                                    bean.setId(baseBean.getData());
                                    bean.setCreateTime(MyDateUtils.getCurrentTimeString1());
                                    // Following the setData convention, the first reply carries
                                    // the parent's reply count. For example, 2 replies becoming 3
                                    // stores 3 on the new front reply.
                                    bean.setReplyCount(commentDisContentBean.getReplyCount());
                                    subBeanList.add(bean);
                                    commentDisContentBean.setReplyList(subBeanList);
                                    KLog.a("curTime=" + MyDateUtils.getCurrentTimeString1());
                                    discussBeanList.set(position, commentDisContentBean);
                                    ToastUtils.showShort("回复成功");
                                    Gson gson = new Gson();
                                    KLog.a("json=" + gson.toJson(discussBeanList));
                                    disDetailDiscussAdapter.notifyDataSetChanged();
                                } else {
                                    bean.setReleaseUser(setUserBeanData());
                                    bean.setContent(content);
                                    bean.setId(baseBean.getData());
                                    bean.setCreateTime(MyDateUtils.getCurrentTimeString1());
                                    bean.setReplyCount(commentDisContentBean.getReplyCount());
                                    replyList.add(0, bean);
                                    commentDisContentBean.setReplyList(replyList);
                                    KLog.a("curTime=" + MyDateUtils.getCurrentTimeString1());
                                    discussBeanList.set(position, commentDisContentBean);
                                    ToastUtils.showShort("回复成功");
                                    Gson gson = new Gson();
                                    KLog.a("json=" + gson.toJson(discussBeanList));
                                    // When a reply is added to an existing list only that row is
                                    // rebound. The fresh-list case above refreshes the whole
                                    // adapter.
                                    disDetailDiscussAdapter.notifyItemChanged(position, 0);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds an author bean for locally inserted comments and replies from the stored login
     * profile.
     */
    private ReleaseUserBean setUserBeanData() {
        ReleaseUserBean userBean = new ReleaseUserBean();
        userBean.setHeadimgurl(AppUtils.getHeadImgUrl(mContext));
        // The stored user id must parse as an int, or this throws.
        userBean.setId(Integer.parseInt(AppUtils.getUserId(mContext)));
        userBean.setNickname(AppUtils.getNickName(mContext));
        userBean.setSex(AppUtils.getSex(mContext));
        return userBean;
    }

    /**
     * Closes the comment dialog on destroy. The reference is cleared only when the dialog was
     * showing.
     */
    private void dismissDialog() {
        if (discussDialog != null) {
            if (discussDialog.isShowing()) {
                discussDialog.dismiss();
                discussDialog = null;
            }
        }
    }

    /**
     * Applies changes sent back by ReplyCommentsActivity. The message is a map from the comment's
     * list position, as a string, to its updated bean.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(NetUtils.MessageEvent messageEvent) {
        // Events from other senders, or with a payload that is not a Map, are ignored.
        if (ReplyCommentsActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof Map) {
                KLog.a("onEventMessage=" + messageEvent.ctrl);
                Map<String, CommentDisContentBean> map = (Map) messageEvent.message;
                String pos = "-1";
                CommentDisContentBean bean = null;
                Set<String> strings = map.keySet();
                Iterator<String> iterator = strings.iterator();

                // Only the last key and value seen are kept, so the map is expected to hold a
                // single entry.
                while (iterator.hasNext()) {
                    pos = iterator.next();
                    bean = map.get(pos);
                }
                // The key must be a decimal integer string, or parseInt throws.
                int position = Integer.parseInt(pos);
                // An empty map leaves pos at "-1" and bean null, which returns here. Positions
                // outside the current list are ignored too.
                if (position == -1 || bean == null) return;
                if (discussBeanList == null || discussBeanList.size() <= 0) return;
                if (position >= discussBeanList.size()) return;
                // The change in reply count is added to the post's comment count. For example, a
                // bean with 5 replies replacing one with 3 adds 2.
                int count = bean.getReplyCount() - discussBeanList.get(position).getReplyCount();
                data.setCommentCount(data.getCommentCount() + count);
                // The post like count is taken from the bean, which onItemChildClick loaded with
                // the post's count before opening the reply screen.
                data.setLikesCount(bean.getLikesCount());
                mTvLike.setText(String.valueOf(data.getLikesCount()));
                mTvCount.setText(String.format("评论 %s", data.getCommentCount() == 0 ? "" : data.getCommentCount()));

                // The returned bean replaces the row entirely, and flag makes onDestroy report the
                // new counters.
                discussBeanList.set(position, bean);
                disDetailDiscussAdapter.notifyItemChanged(position, 0);
                flag = 1;
            }
        }
    }

    /**
     * Builds the share link and shows the share sheet. Each choice either checks for the target
     * app and shares through ShareSDKUtils, or copies the link.
     */
    private void showShareDialog() {
        // The current user id is appended to the post's share URL each time the sheet opens. It is
        // built from data, not from the previous shareLink, so it does not grow on repeated opens.
        shareLink = data.getShareUrl() + AppUtils.getUserId(mContext);
        KLog.a("shareLink=" + shareLink);
        shareDialog = new ShareDialog(this);
        // The bundled share icon is decoded once per dialog and reused by every share choice.
        final Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_fenxiang);

        shareDialog.setOnShareListener(new ShareDialog.onShareListener() {
            @Override
            public void onShare(int type) {
                KLog.a("type=" + type);
                // Choices 1 and 2 share to the Wechat and WechatMoments platforms, 3 through
                // shareToQQ, 4 through shareToSina, 5 through shareToDingding and 6 through
                // shareToAlipay. Choice 7 copies the link.
                switch (type) {
                    case 1:
                        // isWeChatAppInstalled gates choices 1 and 2. When it returns false the
                        // user only sees a toast.
                        if (ShareSDKUtils.isWeChatAppInstalled(mContext, "com.tencent.mm")) {
                            ShareSDKUtils.shareToWechat(Wechat.NAME, 4, "这个帖子太棒了~",
                                    "好玩有趣的帖子都在这里,快来看啊~", shareLink,
                                    bm, imgPath, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装微信");
                        }
                        break;
                    case 2:
                        if (ShareSDKUtils.isWeChatAppInstalled(mContext, "com.tencent.mm")) {
                            ShareSDKUtils.shareToWechat(WechatMoments.NAME, 4, "这个帖子太棒了~",
                                    "好玩有趣的帖子都在这里,快来看啊~", shareLink,
                                    bm, imgPath, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装微信");
                        }
                        break;
                    case 3:
                        // For choices 3, 5 and 6, a true result from uninstallSoftware leads to
                        // sharing and false shows the install toast.
                        if (ShareSDKUtils.uninstallSoftware(mContext, "com.tencent.mobileqq")) {
                            try {
                                // shareToQQ takes a file path, so the icon is written to the image
                                // cache. A write failure leaves path as it was and the share still
                                // goes ahead.
                                File file = ImageUtils.convertToFile(bm, ImageUtils.cachePath, "velmelia");
                                path = file.getAbsolutePath();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            KLog.a("path=" + path);
                            ShareSDKUtils.shareToQQ("这个帖子太棒了~",
                                    "好玩有趣的帖子都在这里,快来看啊~", shareLink,
                                    path, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装QQ");
                        }
                        break;
                    // Choice 4 shares without any install check.
                    case 4:
                        ShareSDKUtils.shareToSina("好玩有趣的帖子都在这里,快来看啊~",
                                shareLink,
                                bm, imgPath, "", shareListner);
                        break;
                    case 5:
                        if (ShareSDKUtils.uninstallSoftware(mContext, "com.alibaba.android.rimet")) {
                            ShareSDKUtils.shareToDingding("这个帖子太棒了~",
                                    "好玩有趣的帖子都在这里,快来看啊~", shareLink,
                                    bm, imgPath, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装钉钉");
                        }
                        break;
                    case 6:
                        if (ShareSDKUtils.uninstallSoftware(mContext, "com.eg.android.AlipayGphone")) {
                            ShareSDKUtils.shareToAlipay("这个帖子太棒了~",
                                    "好玩有趣的帖子都在这里,快来看啊~", shareLink,
                                    bm, imgPath, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装支付宝");
                        }
                        break;
                    case 7:
                        // Copying needs a non-empty link. Otherwise nothing happens and no toast
                        // is shown.
                        if (!TextUtils.isEmpty(shareLink)) {
                            DeviceUtils.coptyToClipBoard(mContext, shareLink);
                            ToastUtils.showLong("链接复制成功,快去分享吧!~");
                        }
                        break;
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Picture URLs of the current post, filled by initImageRecycleView and handed to
     * PhotoViewActivity.
     */
    private ArrayList<String> mImagesList = new ArrayList<>();

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Closes the dialog, cleans up the shared image, unregisters from EventBus and, when flag is
     * set, reports the post's new counters back to the caller.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        // A non-empty path means the shareToQQ path wrote a file. The whole ImageUtils.cachePath
        // directory is deleted, not only that file.
        if (!TextUtils.isEmpty(path)) {
            FileUtils.deleteFile(ImageUtils.cachePath);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Nothing is posted unless a like, comment, delete or reply event changed local state.
        if (flag == 1) {
            String ctrlString = "";
            // Callers that passed type 1 listen for the tag with "other" appended. All others,
            // including callers that passed no type, get the plain class name.
            if (type != 1) {
               ctrlString = DiscoverDetailActivity.class.getSimpleName();
            }else {
               ctrlString = DiscoverDetailActivity.class.getSimpleName()+"other";
            }
            // The payload is an int array in this fixed order: lastPosition, comment count, like
            // count, isLike. For example, {2, 5, 11, 1}.
            EventBus.getDefault().post(new NetUtils.MessageEvent(ctrlString, new int[]{lastPosition, data.getCommentCount(), data.getLikesCount(), data.getIsLike()}));
        }
    }
    /**
     * Opens the full-screen viewer on all post pictures, starting at the tapped index, with the
     * image_show_in enter animation.
     */
    private void startPhotoViewActivity(int position) {
        Intent intent = new Intent(this,PhotoViewActivity.class);
        // The whole URL list is passed, so the viewer can page through every picture of the post.
        intent.putStringArrayListExtra("imageUrls",mImagesList);
        intent.putExtra("currentPosition",position);
        startActivity(intent);
        overridePendingTransition(R.anim.image_show_in,R.anim.anim_none);
    }
}
