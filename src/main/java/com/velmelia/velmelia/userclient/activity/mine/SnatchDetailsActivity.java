/*
 * Shows the details of one points-based draw item and lets the user join it, comment on it and
 * share it. acessData fetches the item through a logged-in or a guest endpoint, and setData keeps
 * the item bean and hands off to initData. initData fills the banner, decides the draw state in
 * setSnatchMsgData, renders the matching panel in setSnatchStatus, loads the comments and, for
 * logged-in users, asks for the user's lucky number; the comment count is fetched once the detail
 * request completes. The fields status (joined or not) and snatchStatus (running, cancelled,
 * awaiting settlement, ended) are shared state that setSnatchStatus, setLuckyNum and the join flow
 * all read, so they must be set before those run. Joining goes through a confirm dialog, drawlucky
 * and showSnatchDialog, while login, new comments and countdown ends each trigger a full reload
 * through acessData.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.ImageUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.StringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.bannerView.BannerView;
import com.syvevex.baselibrary.widget.bannerView.holder.BannerHolderCreator;
import com.syvevex.baselibrary.widget.bannerView.holder.BannerViewHolder;
import com.syvevex.baselibrary.widget.countdownview.CountdownView;
import com.syvevex.baselibrary.widget.countdownview.DynamicConfig;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.base.BaseApplication;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.photoview.PhotoViewActivity;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.mine.adapter.SnatchCommentsAdapter;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.CommentsBean;
import com.velmelia.velmelia.userclient.entity.DrawLuckyBean;
import com.velmelia.velmelia.userclient.entity.SnatchDetailsBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.FileUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.ShareSDKUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.LetterSpacingTextView;
import com.velmelia.velmelia.widget.dialog.CommonMessageDialog;
import com.velmelia.velmelia.widget.dialog.CommonMsgDialog;
import com.velmelia.velmelia.widget.dialog.ShareDialog;
import com.velmelia.velmelia.widget.dialog.SnatchDialog;
import com.velmelia.velmelia.widget.view.ObservableScrollView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;

public class SnatchDetailsActivity extends BaseActivity implements ObservableScrollView.OnObservableScrollViewListener {

    @BindView(R.id.mRlBackGround)
    RelativeLayout mRlBackGround;
    @BindView(R.id.mScrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.mLlBack)
    LinearLayout mLlBack;
    @BindView(R.id.mLlShare)
    LinearLayout mLlShare;
    @BindView(R.id.mTvCommentNum)
    TextView mTvCommentNum;
    @BindView(R.id.mTvComment)
    TextView mTvComment;
    @BindView(R.id.mTvPrice)
    RTextView mTvPrice;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mIvWin)
    ImageView mIvWin;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.mTvStatus)
    RTextView mTvStatus;
    @BindView(R.id.mTvPosition)
    RTextView mTvPosition;
    @BindView(R.id.mBannerView)
    BannerView mBannerView;
    @BindView(R.id.mIvBack)
    ImageView mIvBack;
    @BindView(R.id.mIvShare)
    ImageView mIvShare;
    @BindView(R.id.mTvProgress)
    TextView mTvProgress;
    @BindView(R.id.tvTimeItem)
    TextView tvTimeItem;
    @BindView(R.id.mCountdownView)
    CountdownView mCountdownView;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mLlTime)
    LinearLayout mLlTime;
    @BindView(R.id.mTvSnatch)
    RTextView mTvSnatch;
    @BindView(R.id.mLlStart)
    LinearLayout mLlStart;
    @BindView(R.id.mTvNum1)
    RTextView mTvNum1;
    @BindView(R.id.mTvNum2)
    RTextView mTvNum2;
    @BindView(R.id.mTvNum3)
    RTextView mTvNum3;
    @BindView(R.id.mTvNum4)
    RTextView mTvNum4;
    @BindView(R.id.mTvNum5)
    RTextView mTvNum5;
    @BindView(R.id.mTvNum6)
    RTextView mTvNum6;
    @BindView(R.id.mTvNum7)
    RTextView mTvNum7;
    @BindView(R.id.mTvNum8)
    RTextView mTvNum8;
    @BindView(R.id.mTvLucky)
    LetterSpacingTextView mTvLucky;
    @BindView(R.id.mLlLucky)
    LinearLayout mLlLucky;
    @BindView(R.id.mTvRule)
    RTextView mTvRule;
    @BindView(R.id.mLlWin)
    LinearLayout mLlWin;
    @BindView(R.id.mTvWinNum1)
    RTextView mTvWinNum1;
    @BindView(R.id.mTvWinNum2)
    RTextView mTvWinNum2;
    @BindView(R.id.mTvWinNum3)
    RTextView mTvWinNum3;
    @BindView(R.id.mTvWinNum4)
    RTextView mTvWinNum4;
    @BindView(R.id.mTvWinNum5)
    RTextView mTvWinNum5;
    @BindView(R.id.mTvWinNum6)
    RTextView mTvWinNum6;
    @BindView(R.id.mTvWinNum7)
    RTextView mTvWinNum7;
    @BindView(R.id.mTvWinNum8)
    RTextView mTvWinNum8;
    @BindView(R.id.mLlCancel)
    LinearLayout mLlCancel;
    @BindView(R.id.mLlEnd)
    LinearLayout mLlEnd;
    @BindView(R.id.mTvNoNum8)
    RTextView mTvNoNum8;
    @BindView(R.id.mTvNoNum7)
    RTextView mTvNoNum7;
    @BindView(R.id.mTvNoNum6)
    RTextView mTvNoNum6;
    @BindView(R.id.mTvNoNum5)
    RTextView mTvNoNum5;
    @BindView(R.id.mTvNoNum4)
    RTextView mTvNoNum4;
    @BindView(R.id.mTvNoNum3)
    RTextView mTvNoNum3;
    @BindView(R.id.mTvNoNum2)
    RTextView mTvNoNum2;
    @BindView(R.id.mTvNoNum1)
    RTextView mTvNoNum1;
    @BindView(R.id.mLlEndObtain)
    LinearLayout mLlEndObtain;
    @BindView(R.id.mTvLucky1)
    LetterSpacingTextView mTvLucky1;
    @BindView(R.id.mLlLuckyCancel)
    LinearLayout mLlLuckyCancel;
    @BindView(R.id.mTvCancelMsg)
    TextView mTvCancelMsg;
    @BindView(R.id.mLlEndNoObtain)
    LinearLayout mLlEndNoObtain;
    @BindView(R.id.mTvObtainPeople)
    TextView mTvObtainPeople;
    @BindView(R.id.mTvNoObtainPeople)
    TextView mTvNoObtainPeople;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mErrorPageView2)
    ErrorPageView mErrorPageView2;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mLlLuckyEnd)
    LinearLayout mLlLuckyEnd;
    @BindView(R.id.mTvLucky2)
    LetterSpacingTextView mTvLucky2;
    @BindView(R.id.mTvLucky3)
    LetterSpacingTextView mTvLucky3;
    @BindView(R.id.mRlBannerView)
    RelativeLayout mRlBannerView;
    private int status; //0:未参与 1:参与
    /**
     * Points needed to join, read from the item in setSnatchStatus; wherever it is displayed, a
     * value of 0 is shown to the user as 100.
     */
    private int snatch;
    /**
     * Read once in onCreate from AppUtils.getLimit; when it equals 1, the comment entry points
     * show a permission toast instead of opening MakeCommentsActivity.
     */
    private int isLimit;
    /**
     * Both values come from the launching intent and default to -1 when absent; itemId keys every
     * request here, and position is only echoed back in the refresh event after a successful join.
     */
    private int itemId;
    private int position;
    /**
     * Three groups of eight digit boxes, filled in index order by initView; setSnatchStatus writes
     * one character of the winning code into each box and picks the group by draw state and by
     * whether the user joined.
     */
    private List<TextView> textViews = new ArrayList<>();
    private List<TextView> textViews2 = new ArrayList<>();
    private List<TextView> textViews3 = new ArrayList<>();
    /**
     * Backing list owned by this activity and handed to the comments adapter, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<CommentsBean> list = new ArrayList<>();
    private SnatchCommentsAdapter adapter;
    /**
     * Scroll distance over which the title bar fades from clear to opaque: the banner height minus
     * the title bar height. It is measured on the first scroll event because both heights are zero
     * before layout.
     */
    private int mHeight;
    /**
     * Item bean kept by setData; the comment list screen and the post-join refresh event read it,
     * and it stays null until a detail response has been rendered.
     */
    private SnatchDetailsBean.DataBean.ItemBeanX.ItemBean dataBean;
    /**
     * Image URLs for the banner, without the first entry of the server's list; the banner adapter
     * and the photo viewer receive this same list object.
     */
    private List<String> mBannerList = new ArrayList<>();
    private ShareDialog shareDialog;
    /**
     * Passed as the image path to every share call and never assigned in this class.
     */
    private String imgPath = "";
    /**
     * Set to the file written from the share bitmap in the QQ branch; onDestroy deletes the image
     * cache directory only when this is non-empty.
     */
    private String path = "";
    private String shareLink; //连接
    private int snatchStatus;   //0：未结束 1：已取消 2：未结算 3：已结束

    /**
     * Launches the screen for one item; position is the caller's list index and is sent back in
     * the refresh event so that row can be updated.
     */
    public static void start(Context context, int id, int position) {
        Intent intent = new Intent(context, SnatchDetailsActivity.class);
        intent.putExtra("itemId", id);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * The order matters here: ButterKnife must bind before initView touches the views, and itemId
     * must be read from the intent before acessData uses it. The EventBus registration made here
     * is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snatch_details);
        ButterKnife.bind(this);
        registerEventBus();
        isLimit = AppUtils.getLimit(mContext);
        position = getIntent().getIntExtra("position", -1);
        itemId = getIntent().getIntExtra("itemId", -1);
        initView();
        acessData();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this, true);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * Groups the digit boxes, arms the scroll fade and attaches the comments list. The lists are
     * cleared first, so a second call does not leave sixteen boxes in a group.
     */
    private void initView() {
        textViews.clear();
        textViews2.clear();
        textViews3.clear();
        TextView[] arrays = {mTvNum1, mTvNum2, mTvNum3, mTvNum4, mTvNum5, mTvNum6, mTvNum7, mTvNum8};
        TextView[] arrays2 = {mTvNoNum1, mTvNoNum2, mTvNoNum3, mTvNoNum4, mTvNoNum5, mTvNoNum6, mTvNoNum7, mTvNoNum8};
        TextView[] arrays3 = {mTvWinNum1, mTvWinNum2, mTvWinNum3, mTvWinNum4, mTvWinNum5, mTvWinNum6, mTvWinNum7, mTvWinNum8};
        textViews.addAll(Arrays.asList(arrays));
        textViews2.addAll(Arrays.asList(arrays2));
        textViews3.addAll(Arrays.asList(arrays3));

        // The first scroll event only measures mHeight and then replaces this lambda with the
        // activity itself, so later events drive onObservableScrollViewListener; that first event
        // does not change the title bar.
        mScrollView.setOnObservableScrollViewListener((_x, _y, _oldx, _oldy) -> {
            mHeight = mBannerView.getHeight() - rlTitle.getHeight();
            mScrollView.setOnObservableScrollViewListener(SnatchDetailsActivity.this);
        });
        // Vertical scrolling is turned off and nested scrolling is disabled below, so the comment
        // list lays out all its rows inside the outer scroll view instead of scrolling on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {//禁止滑动
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SnatchCommentsAdapter(this, R.layout.recycle_snatch_comments_item, list);
        mRecyclerView.setAdapter(adapter);

        GlideUtils.handleRecycleView(mContext, mRecyclerView);
    }

    /**
     * Despite the name, this takes a full ARGB colour and sets it as the title bar background;
     * onObservableScrollViewListener builds that colour with the wanted alpha.
     */
    public void setAnyBarAlpha(int alpha) {
        rlTitle.setBackgroundColor(alpha);
    }


    /**
     * Scales only the alpha channel and keeps red, green and blue. For example, opaque red (alpha
     * 255) with a fraction of 0.5 gives alpha (int)127.5 = 127.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }


    /**
     * Loads the item: logged-in users hit getItemdetail and guests hit unGetItemdetail, and both
     * return the same bean. The subscription is bound to DESTROY, so its callbacks stop once the
     * activity is gone. This runs again after login, after a new comment, when the countdown ends
     * and after a join that fills the draw.
     */
    private void acessData() {
        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        Observable<SnatchDetailsBean> observable = AppUtils.isLogin(mContext) ? apiService.getItemdetail(itemId) : apiService.unGetItemdetail(itemId);
        observable.compose(RxUtil.rxSchedulerHelper()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<SnatchDetailsBean>() {
            @Override
            public void onCompleted() {
                // The comment count request is chained here, so it runs only after the detail
                // stream completes; on error, the retry button calls acessData again, which chains
                // it at that point.
                if (mErrorPageView != null) mErrorPageView.hideLoading();
                getCommentCounts();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                KLog.a("e=" + e.getMessage());
                mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                    @Override
                    public void onClickListener(View view) {
                        acessData();
                    }
                });
            }

            @Override
            public void onNext(SnatchDetailsBean data) {
                KLog.a(new Gson().toJson(data));
                if (data != null) {
                    KLog.a(new Gson().toJson(data));
                    // Only a response with code 1 and a data body is rendered; any other reply
                    // leaves the screen as it was, and onCompleted still hides the loading view.
                    if (data.getCode() == 1 && data.getData() != null) setData(data.getData());
                }
            }
        });
    }

    /**
     * Stores the inner item bean before rendering, so click handlers and the join event can reach
     * it.
     */
    private void setData(SnatchDetailsBean.DataBean data) {
        dataBean = data.getItem().getItem();
        initData(data);
    }

    /**
     * Renders everything from one detail response. When the URL string is empty, the page counter
     * is hidden and the banner is left alone. The draw state is worked out in setSnatchMsgData
     * before the lucky-number request starts, because setLuckyNum reads snatchStatus and status
     * when that reply arrives.
     */
    private void initData(SnatchDetailsBean.DataBean data) {
        String imgeUrl = data.getItem().getItem().getImgeUrl();
        if (!TextUtils.isEmpty(imgeUrl)) {
            // The URL field is a semicolon-separated list; for example, "a;b;c" becomes three
            // strings, and setBannerViewData drops the first.
            setBannerViewData(imgeUrl.split("\\;"));
        } else {
            mTvPosition.setVisibility(View.GONE);
        }
        //设置产品信息
        setSnatchMsgData(data);
        //加载评论
        setCommentData(data.getComments());
        //获取幸运号码
        if (AppUtils.isLogin(mContext)) getLuckyNumber();
    }

    /**
     * Clears and refills the adapter's list and then notifies the adapter; a null or empty list
     * shows the empty-comment placeholder, and a non-empty one hides it.
     */
    private void setCommentData(List<CommentsBean> comments) {
        list.clear();
        if (comments != null && comments.size() > 0) {
            mErrorPageView2.hideErrorView();
            list.addAll(comments);
        } else {
            showCommentEmpy();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows a placeholder whose comment button follows the same rules as the comment entry in
     * onViewClicked: guests go to login, users with isLimit 1 get a toast, and everyone else opens
     * MakeCommentsActivity.
     */
    private void showCommentEmpy() {
        mErrorPageView2.setData(R.mipmap.icon_pinglun_kong, "还没有人评论,快来说两句~", "评论", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View view) {
                if (AppUtils.isLogin(mContext)) {
                    if (isLimit != 1) {
                        MakeCommentsActivity.start(mContext, itemId);
                    } else {
                        ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
            }
        });
        mErrorPageView2.showErrorView();
    }

    /**
     * Derives status and snatchStatus from the response, then writes the price and title and
     * renders the state panel.
     */
    private void setSnatchMsgData(SnatchDetailsBean.DataBean data) {
        // Milliseconds left until the draw expires, measured by the server clock. For example, a
        // start of 1,000,000, an expiry span of 600,000 and a system time of 1,500,000 give
        // 100,000, so the draw is still running.
        long time = data.getItem().getItem().getStartTime() + data.getItem().getItem().getExpiredTime() - data.getItem().getSystemTime();
        if (data.getItem().getIsJoin() == 1) status = 1;
        else status = 0;
        // A draw that has not started yet also has time > 0, so it counts as state 0. Expired
        // draws are split first by the cancel flag and then by the success flag: time -100 with
        // cancel 0 and sucessful 1 goes to 2 and then to 3, while any cancel other than 0 gives 1,
        // whatever sucessful is.
        if (time > 0) {
            //未结束
            snatchStatus = 0;
        } else {
            //已到期
            if (data.getItem().getCancel() == 0) {
                //未结算或者结算
                snatchStatus = 2;
                if (data.getItem().getSucessful() == 1) {
                    //已结束
                    snatchStatus = 3;
                }
            } else {
                //已取消
                snatchStatus = 1;
            }
        }

        // The amount is formatted by StringUtils.getThePrice and given the value prefix; a null or
        // empty name shows as an empty title.
        mTvPrice.setText(String.format("价值￥%s", StringUtils.getThePrice(data.getItem().getItem().getAmount())));
        mTvTitle.setText(TextUtils.isEmpty(data.getItem().getItem().getName()) ? "" : data.getItem().getItem().getName());
        setSnatchStatus(data);
    }

    /**
     * Shows exactly one of the four panels (start, cancel, end, win) for snatchStatus and sets the
     * status label; the countdown row is visible only in state 0. Visibility inside each panel
     * depends on status, so setSnatchMsgData must run first.
     */
    private void setSnatchStatus(SnatchDetailsBean.DataBean data) {
        // Grey is the default background; only state 0 replaces it with the image resource.
        mRlBackGround.setBackgroundColor(CommonUtils.getColor(R.color.gray99));
        String status1 = "";
        snatch = data.getItem().getItem().getNeedIntegral();
        switch (snatchStatus) {
            case 0:
                //夺宝开始
                mLlStart.setVisibility(View.VISIBLE);
                mLlWin.setVisibility(View.GONE);
                mLlCancel.setVisibility(View.GONE);
                mLlEnd.setVisibility(View.GONE);
                // Joined users see their lucky-number box and do not get the join button; everyone
                // else sees the button.
                mLlLucky.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
                mTvSnatch.setVisibility(status == 0 ? View.VISIBLE : View.GONE);

                mRlBackGround.setBackgroundResource(R.mipmap.icon_duobao_bj);
                // Progress is a fraction: 0.4567 shows "开奖进度45.67%" and sets the bar to (int)45.67
                // = 45.
                mTvProgress.setText(String.format("开奖进度%.2f%%", data.getProgress() * 100));
                mProgressBar.setProgress((int) (data.getProgress() * 100));
                // The join button shows the point cost, falling back to 100 when the item reports
                // 0.
                mTvSnatch.setText(String.format("%s积分参与夺宝", snatch == 0 ? 100 : snatch));
                // If the start time is still ahead of the server clock, the countdown targets the
                // start; otherwise, it targets the end.
                if (data.getItem().getItem().getStartTime() - data.getItem().getSystemTime() > 0) {
                    //未开始
                    tvTimeItem.setText("距开始还剩");
                    status1 = "未开始";
                } else {
                    //夺宝中
                    tvTimeItem.setText("距结束还剩");
                    status1 = "夺宝中";
                }
                initTimeStyle(data.getItem().getSystemTime(),
                        data.getItem().getItem().getStartTime(), data.getItem().getItem().getStartTime() + data.getItem().getItem().getExpiredTime());
                break;
            case 1:
                //夺宝取消
                status1 = "夺宝已取消";
                mLlStart.setVisibility(View.GONE);
                mLlWin.setVisibility(View.GONE);
                mLlEnd.setVisibility(View.GONE);
                mLlCancel.setVisibility(View.VISIBLE);
                mLlLuckyCancel.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
                // Only joined users get the refund line, which shows the point cost in red (100
                // when the item reports 0).
                if (status == 1)
                    mTvCancelMsg.setText(SpannableStringUtils.getBuilder("你的")
                            .append((snatch == 0 ? "100" : snatch) + "积分").setForegroundColor(CommonUtils.getColor(R.color.red4343))
                            .append("将会在24小时内退还").create());
                break;
            case 2:
                //已结束，待结算
                status1 = "夺宝已结束";
                KLog.a("status" + status);
                mLlEnd.setVisibility(View.VISIBLE);
                mLlWin.setVisibility(View.GONE);
                mLlStart.setVisibility(View.GONE);
                mLlCancel.setVisibility(View.GONE);
                // While settlement is pending, joined users get the obtained panel and their
                // lucky-number box, and everyone else gets the not-obtained panel. In both cases
                // the winner line stays as it was when no winner is present.
                mLlLuckyEnd.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                mLlEndObtain.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                mLlEndNoObtain.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
                if (status == 1) {
                    if (data.getItem().getWinner() != null) {
                        mTvObtainPeople.setText(SpannableStringUtils.getBuilder("本宝贝由昵称")
                                .append(StringUtils.getNick1(data.getItem().getWinner().getNikeName()) + "获得" + "  ")
                                .append("看开奖规则和公示").setForegroundColor(CommonUtils.getColor(R.color.blue6FA)).create());
                    }
                    //幸运号码
                    if (data.getWinningCode() > 0) {
                        // The winning code is written one digit per box, so the loop expects at
                        // least eight digits: 12345678 puts "1" in the first box and "8" in the
                        // last. Codes of 0 or less leave the boxes untouched.
                        String number = String.valueOf(data.getWinningCode());
                        if (!TextUtils.isEmpty(number)) {
                            for (int i = 0; i < textViews.size(); i++) {
                                String substring = number.substring(i, i + 1);
                                textViews.get(i).setText(substring);
                            }
                        }
                    }
                } else {
                    if (data.getItem().getWinner() != null) {
                        mTvNoObtainPeople.setText(SpannableStringUtils.getBuilder("本宝贝由昵称")
                                .append(StringUtils.getNick1(data.getItem().getWinner().getNikeName()) + "获得" + "  ")
                                .append("看开奖规则和公示").setForegroundColor(CommonUtils.getColor(R.color.blue6FA)).create());
                    }
                    //幸运号码
                    if (data.getWinningCode() > 0) {
                        String number = String.valueOf(data.getWinningCode());
                        if (!TextUtils.isEmpty(number)) {
                            // The same digit split as above, written into the group used for users
                            // who did not join.
                            for (int i = 0; i < textViews2.size(); i++) {
                                String substring = number.substring(i, i + 1);
                                textViews2.get(i).setText(substring);
                            }
                        }
                    }
                }
                break;
            // For a settled draw, the win panel and its icon show whatever the join status is, and
            // the code fills the third digit group.
            case 3:
                //夺宝结束
                status1 = "夺宝已结束";
                mLlWin.setVisibility(View.VISIBLE);
                mIvWin.setVisibility(View.VISIBLE);
                mLlEnd.setVisibility(View.GONE);
                mLlStart.setVisibility(View.GONE);
                mLlCancel.setVisibility(View.GONE);
                //幸运号码
                if (data.getWinningCode() > 0) {
                    String number = String.valueOf(data.getWinningCode());
                    if (!TextUtils.isEmpty(number)) {
                        for (int i = 0; i < textViews3.size(); i++) {
                            String substring = number.substring(i, i + 1);
                            textViews3.get(i).setText(substring);
                        }
                    }
                }
                break;
        }
        // Cases 1 to 3 always set a label, and case 0 sets one of two, so the label is never left
        // at the empty default.
        mTvStatus.setText(status1);
        mLlTime.setVisibility(snatchStatus == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the comment count once the details have loaded; only code 1 updates the "view all
     * comments" label, and failures are only logged.
     */
    private void getCommentCounts() {
        RetrofitManager.getInstance().getDefaultReq().getCommentcount(itemId).compose(RxUtil.rxSchedulerHelper()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<BaseBean<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                KLog.a("e=" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(BaseBean<String> data) {
                if (data.getCode() == 1) {
                    mTvCommentNum.setText(String.format("查看全部评论(%s)", data.getData()));
                }
            }
        });
    }

    /**
     * Asks for the current user's lucky number; only a positive number that comes with code 1
     * reaches setLuckyNum, so zero or negative values leave the boxes as they are.
     */
    private void getLuckyNumber() {
        RetrofitManager.getInstance().getDefaultReq().gettreasurecode(itemId).compose(RxUtil.rxSchedulerHelper()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<BaseBean<Long>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                KLog.a(e.getMessage());
            }

            @Override
            public void onNext(BaseBean<Long> data) {
                if (data.getCode() == 1) {
                    if (data.getData() > 0) {
                        setLuckyNum(data.getData());
                    }
                }
            }
        });
    }

    /**
     * Writes the lucky number, with letter spacing 3, into the box of the current state's panel.
     * States 0, 1 and 3 show the first eight characters (1234567890 shows 12345678) and need at
     * least eight digits, while state 2 shows the whole number. States 0 to 2 do nothing for users
     * who have not joined; state 3 writes the number regardless.
     */
    private void setLuckyNum(Long data) {
        KLog.a("data=" + data);
        KLog.a("snatchStatus=" + snatchStatus);
        KLog.a("status=" + status);
        switch (snatchStatus) {
            case 0:
                if (status == 1) {
                    String s = String.valueOf(data).substring(0, 8);
                    mTvLucky.setText(s);
                    mTvLucky.setSpacing(3);
                }
                break;
            case 1:
                if (status == 1) {
                    String s = String.valueOf(data).substring(0, 8);
                    mTvLucky1.setText(s);
                    mTvLucky1.setSpacing(3);
                }
                break;
            case 2:
                if (status == 1) {
                    String s = String.valueOf(data);
                    mTvLucky2.setText(s);
                    mTvLucky2.setSpacing(3);
                }
                break;
            case 3:
                String s = String.valueOf(data).substring(0, 8);
                mTvLucky3.setText(s);
                mTvLucky3.setSpacing(3);
                break;
        }
    }

    /**
     * A single click handler for all the bound views; when AntiShake.check returns true for a
     * repeated click, the handler ends early.
     */
    @OnClick({R.id.mLlBack, R.id.mLlShare, R.id.mTvComment, R.id.mTvNoObtainPeople, R.id.mTvSnatch, R.id.mTvCommentNum, R.id.mTvRule, R.id.mTvObtainPeople,})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {    //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            case R.id.mLlBack:
                finish();
                break;
            case R.id.mLlShare:
                // Sharing and commenting need a login; guests go to the login screen, and the
                // later login_success event reloads this page.
                if (AppUtils.isLogin(mContext)) showShareDialog();
                else DefaultLoginActivity.start(mContext);
                break;
            case R.id.mTvComment:
                if (AppUtils.isLogin(mContext)) {
                    if (isLimit != 1) {
                        MakeCommentsActivity.start(mContext, itemId);
                    } else {
                        ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            // Opens the full comment list with the stored item bean.
            case R.id.mTvCommentNum:
                AllCommentsActivity.start(mContext, dataBean);
                break;
            case R.id.mTvRule:
            // The rule text and both winner lines open the same rule page in the web view.
            case R.id.mTvObtainPeople:
            case R.id.mTvNoObtainPeople:
                AgentWebActivity.start(mContext, "https://app.example/treasulerule");
                break;
            // Joining asks for confirmation first; only the confirm button calls drawlucky, and
            // tapping outside does not dismiss the dialog.
            case R.id.mTvSnatch:
                if (AppUtils.isLogin(mContext)) {
                    CommonMsgDialog dialog = new CommonMsgDialog(this, "是否确定投注?", "确定");
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            drawlucky();
                        }

                        @Override
                        public void onDisMiss() {

                        }
                    });
                } else DefaultLoginActivity.start(mContext);
                break;
        }
    }

    /**
     * Shown for join result -5; back presses and outside taps cannot dismiss it, only its confirm
     * button can.
     */
    private void showNoSnatchDialog() {
        CommonMessageDialog dialog = new CommonMessageDialog(this, CommonUtils.getString(R.string.snatch_dialog_title),
                CommonUtils.getString(R.string.snatch_dialog_msg), CommonUtils.getString(R.string.snatch_obtion_code));
        dialog.show();
        dialog.setConfirmListener(new CommonMessageDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (dialog.isShowing()) dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
    }

    /**
     * The success dialog shown after joining. On confirm, a progress of 1 or more means the draw
     * is full, so everything is reloaded because the state may have moved on; below 1 the page is
     * updated in place.
     */
    private void showSnatchDialog(long lucky, double progress) {
        SnatchDialog dialog = new SnatchDialog(this);
        dialog.show();
        dialog.setConfirmListener(new SnatchDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (progress >= 1) acessData();
                else {
                    // The local update mirrors a joined user in state 0: it hides the join button,
                    // shows the lucky-number box, sets status to 1 so that setLuckyNum writes the
                    // number, and redraws the progress.
                    mTvSnatch.setVisibility(View.GONE);
                    mLlLucky.setVisibility(View.VISIBLE);
                    status = 1;
                    mTvProgress.setText(String.format("开奖进度%.2f%%", progress * 100));
                    mProgressBar.setProgress((int) (progress * 100));
                    setLuckyNum(lucky);
                    // Tells other screens that this item changed; ctrl is
                    // "SnatchDetailsActivity_refresh", and the payload holds the list position and
                    // the item id, both as strings.
                    EventBus.getDefault().post(new NetUtils.MessageEvent(SnatchDetailsActivity.class.getSimpleName() + "_refresh",
                            new String[]{String.valueOf(position), String.valueOf(dataBean.getId())}));

                }
                if (dialog.isShowing()) dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
    }

    /**
     * Joins the draw and maps the returned code. A positive code is the user's lucky number and
     * opens the success dialog; 0 and -1 to -6 give specific toasts, except that -5 opens the
     * notice dialog. Replies without code 1, replies with empty data and codes below -6 show
     * nothing.
     */
    private void drawlucky() {
        // The loading view is hidden again in both onCompleted and onError.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().join(itemId).compose(RxUtil.rxSchedulerHelper()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<DrawLuckyBean>() {
            @Override
            public void onCompleted() {
                mErrorPageView.hideLoading();

            }

            @Override
            public void onError(Throwable e) {
                mErrorPageView.hideLoading();
                e.printStackTrace();
            }

            @Override
            public void onNext(DrawLuckyBean data) {
                if (data.getCode() == 1) {
                    if (data.getData() != null) {
                        // The code arrives as a string and is parsed to a long, so its sign can
                        // select the branch.
                        long code = Long.parseLong(data.getData().getCode());
                        if (code > 0) {
                            //参与夺宝成功
                            showSnatchDialog(code, data.getData().getProgress());
                        } else if (code == 0) {
                            ToastUtils.showShort("参与夺宝失败,活动不存在");
                        } else if (code == -1) {
                            ToastUtils.showShort("活动还未开始");
                        } else if (code == -2) {
                            ToastUtils.showShort("活动已结束");
                        } else if (code == -3) {
                            ToastUtils.showShort("重复参与");
                        } else if (code == -4) {
                            ToastUtils.showShort("参加人数已达上限");
                        } else if (code == -5) {
                            showNoSnatchDialog();
                        } else if (code == -6) {
                            ToastUtils.showShort("活动与取消");
                        }
                    }
                }
            }
        });
    }

    /**
     * Delivered on the main thread. A login success reloads the page, so the logged-in endpoint
     * and the lucky number are used; a REFRESH_DATA message from MakeCommentsActivity reloads it
     * to show the new comment and count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent msg) {
        KLog.a("msg.ctrl=" + msg.ctrl);
        if ("loginActivity".equals(msg.ctrl)) {
            if (msg.message.equals("login_success")) {
                acessData();
            }
        } else if (MakeCommentsActivity.class.getSimpleName().equals(msg.ctrl)) {
            if (msg.message instanceof String) {
                if ("REFRESH_DATA".equals(msg.message)) acessData();
            }
        }
    }

    /**
     * Configures and starts the countdown. It does nothing once the draw has ended. Before the
     * start it counts down to the start time and after that to the end time; when it finishes it
     * reloads, so the page moves on to the next state.
     */
    private void initTimeStyle(long nowTime, long startTime, long endTime) {
        if (nowTime > endTime) return;
        // For example, with start 5,000 and end 9,000, a now of 1,000 gives 4,000 ms to the start,
        // and a now of 6,000 gives 3,000 ms to the end.
        long differenceTime = nowTime > startTime ? (endTime - nowTime) : startTime - nowTime;
        KLog.a("differenceTime=" + differenceTime);
        // Despite the name, this is whole hours remaining: 3,600,000 ms gives 1. Because days are
        // folded into hours, anything above 999 hours gets the wider background and text size 12
        // instead of 13.
        long seconds = differenceTime / 1000 / 60 / 60;
        DynamicConfig.Builder digitalTimeConfigBuilder = new DynamicConfig.Builder();
        DynamicConfig.BackgroundInfo backgroundInfo = new DynamicConfig.BackgroundInfo();
        backgroundInfo.setSize(seconds > 999 ? CommonUtils.getDimens(R.dimen.x23) : CommonUtils.getDimens(R.dimen.x20));
        digitalTimeConfigBuilder.setTimeTextSize(seconds > 999 ? 12 : 13)
                .setSuffixTextSize(seconds > 999 ? 12 : 13)
                .setTimeTextBold(true)
                .setSuffixTextBold(true)
                .setSuffixHour("时")
                .setSuffixMinute("分")
                .setSuffixSecond("秒")
                .setSuffixMillisecond("")
                .setSuffixGravity(1)
                .setShowDay(false)
                .setShowHour(true)
                .setShowMinute(true)
                .setShowSecond(true)
                .setShowMillisecond(false)
                .setConvertDaysToHours(true);
        digitalTimeConfigBuilder.setBackgroundInfo(backgroundInfo);
        mCountdownView.dynamicShow(digitalTimeConfigBuilder.build());
        mCountdownView.start(differenceTime);
        // When the countdown ends, the item is reloaded, and snatchStatus is recomputed from the
        // new server time.
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                acessData();
            }
        });
    }

    /**
     * Builds the banner from every URL after the first. With one URL or fewer, it returns early
     * and leaves the banner and the counter as they were. For example, ["a","b","c"] gives pages b
     * and c and the counter "1/2".
     */
    private void setBannerViewData(String[] strings) {
        if (strings.length <= 1) return;
        mBannerList.clear();
        for (int i = 1; i < strings.length; i++) {
            mBannerList.add(strings[i]);
        }
        if (mBannerList.size() > 0) {
            mTvPosition.setVisibility(View.VISIBLE);
            mTvPosition.setText(SpannableStringUtils.getBuilder("1").setProportion(1.15f)
                    .append("/" + mBannerList.size()).create());
        } else {
            mTvPosition.setVisibility(View.GONE);
        }
        mBannerView.setIndicatorVisible(false);
        // Old page listeners are cleared before a new one is added, so reloads do not stack
        // several listeners on the same counter label.
        releaseBanner();
        if (mBannerList != null) {
            mBannerView.setPages(mBannerList, new SnatchBannerAdapter(mBannerList));
        }
        // The clicked page index is passed to the photo viewer as its start position.
        mBannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                startPhotoViewActivity(position);
            }
        });
        //设置banner切换监听
        mBannerView.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager index is reduced modulo the page count before it is shown; for
                // example, position 5 with 2 pages shows "2/2".
                int mPosition = position % mBannerList.size();
                mTvPosition.setText(SpannableStringUtils.getBuilder("" + (mPosition + 1))
                        .setProportion(1.15f).append("/" + mBannerList.size()).create());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBannerView.start();
    }

    private void releaseBanner() {
        if (mBannerView != null) {
            mBannerView.getViewPager().clearOnPageChangeListeners();
        }
    }

    /**
     * Creates banner holders; the list given here is the activity's own mBannerList, not a copy.
     */
    public class SnatchBannerAdapter implements BannerHolderCreator {

        /**
         * Stays as an empty list when the no-argument constructor is used.
         */
        public List<String> mBannerList = new ArrayList<>();

        public SnatchBannerAdapter() {
        }

        public SnatchBannerAdapter(List<String> bannerList) {
            this.mBannerList = bannerList;
        }


        @Override
        public BannerViewHolder createViewHolder() {
            return new CommonBannerViewHolder();
        }

        /**
         * Each page gets its own holder: createView inflates the item layout and keeps both image
         * views, and onBind hides the first view and loads the URL into the second.
         */
        public class CommonBannerViewHolder implements BannerViewHolder<String> {

            private ImageView mImageView;
            private ImageView mImageView1;

            @Override
            public View createView(Context context) {
                // 加载布局资源
                View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
                // 孩子View1 ，id为 product_banner_banner_image
                mImageView = (ImageView) view.findViewById(R.id.product_banner_banner_image);
                // 孩子View2 ，id为 product_banner_banner_image1
                mImageView1 = (ImageView) view.findViewById(R.id.product_banner_banner_image1);
                return view;
            }

            @Override
            public void onBind(Context context, int position, String url) {
                // 数据绑定
                // 隐藏id为 product_banner_banner_image 的ImageView
                mImageView.setVisibility(View.GONE);
                // 进行id为 product_banner_banner_image1 ImageView图片加载
                mImageView1.setVisibility(View.VISIBLE);
                GlideUtils.loadDefault1(context, url, mImageView1);
            }
        }
    }

    /**
     * Opens the full-screen viewer with all the banner URLs and the tapped index. The cast holds
     * because mBannerList is created as an ArrayList and is never reassigned.
     */
    private void startPhotoViewActivity(int position) {
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) mBannerList);
        intent.putExtra("currentPosition", position);

        startActivity(intent);
        overridePendingTransition(R.anim.image_show_in, R.anim.anim_none);
    }

    /**
     * Fades the title bar as the page scrolls. At the top or above it, the bar is fully
     * transparent; within mHeight, alpha grows linearly, so y 100 with mHeight 400 gives 0.25 ×
     * 255 = 63.75, which becomes 63. Beyond mHeight the bar is opaque white, and if mHeight is 0
     * or less, any positive y goes straight to opaque without reaching the division.
     */
    @Override
    public void onObservableScrollViewListener(int _x, int _y, int _oldx, int _oldy) {
        if (_y <= 0) {
            int alpha = 0;
            setAnyBarAlpha(Color.argb(alpha, 48, 63, 159));
        } else if (_y < mHeight) {
            float scale = (float) _y / mHeight;
            float i = scale * (float) 255;
            int alpha = (int) i;
            setAnyBarAlpha(Color.argb(alpha, 255, 255, 255));
        } else {
            int alpha = 255;
            setAnyBarAlpha(Color.argb(alpha, 255, 255, 255));
        }
    }

    /**
     * Builds the share link from the item id and user id, then shows the share dialog; each option
     * index picks a target, and most targets first check that their app is installed. The bitmap
     * decoded here is the thumbnail for every target.
     */
    private void showShareDialog() {
        shareLink = "https://app.example/treasure?id=" + itemId + "&userId=" + AppUtils.getUserId(mContext);
        shareDialog = new ShareDialog(this);
        shareDialog.show();
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_fenxiang);
        shareDialog.setOnShareListener(new ShareDialog.onShareListener() {
            @Override
            public void onShare(int position) {
                KLog.a("type=" + position);
                switch (position) {
                    case 1:
                        //微信好友
                        if (ShareSDKUtils.isWeChatAppInstalled(mContext, "com.tencent.mm")) {
                            ShareSDKUtils.shareToWechat(Wechat.NAME, 4, "聘达人抽大奖!",
                                    "快来抽奖啦~", shareLink, bm, imgPath, "", shareListner);

                        } else {
                            ToastUtils.showShort("请先安装微信");
                        }
                        break;
                    case 2:
                        //微信朋友圈
                        if (ShareSDKUtils.isWeChatAppInstalled(mContext, "com.tencent.mm")) {
                            ShareSDKUtils.shareToWechat(WechatMoments.NAME, 4, "快来抽奖啦~",
                                    "快来抽奖啦~", shareLink, bm, imgPath, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装微信");
                        }

                        break;
                    case 3:
                        //qq
                        if (ShareSDKUtils.uninstallSoftware(mContext, "com.tencent.mobileqq")) {
                            // This target takes a file path, so the bitmap is first written to the
                            // image cache; if the write fails, path keeps its earlier value and is
                            // still passed on.
                            try {
                                File file = ImageUtils.convertToFile(bm, ImageUtils.cachePath, "appshare");
                                path = file.getAbsolutePath();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            KLog.a("path=" + path);
                            ShareSDKUtils.shareToQQ("聘达人抽大奖!",
                                    "快来抽奖啦~", shareLink, path, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装QQ");
                        }
                        break;
                    case 4:
                        //新浪微博
                        ShareSDKUtils.shareToSina("快来抽奖啦~", shareLink, bm, imgPath, "", shareListner);
                        break;
                    case 5:
                        //钉钉
                        if (ShareSDKUtils.uninstallSoftware(mContext, "com.alibaba.android.rimet")) {
                            ShareSDKUtils.shareToDingding("聘达人抽大奖!",
                                    "快来抽奖啦~", shareLink, bm, imgPath, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装钉钉");
                        }
                        break;
                    case 6:
                        //支付宝
                        if (ShareSDKUtils.uninstallSoftware(mContext, "com.eg.android.AlipayGphone")) {
                            ShareSDKUtils.shareToAlipay("聘达人抽大奖!",
                                    "快来抽奖啦~", shareLink, bm, imgPath, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装支付宝");
                        }
                        break;
                    case 7:
                        //复制链接
                        if (!TextUtils.isEmpty(shareLink)) {
                            // The copy option puts the share link on the clipboard and confirms
                            // with a long toast.
                            DeviceUtils.coptyToClipBoard(mContext, shareLink);
                            ToastUtils.showLong("链接复制成功,快去分享吧!~");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Result callbacks for every share call; each one posts its toast through runOnUiThread, so
     * the toast shows on the UI thread whichever thread the callback arrives on.
     */
    private PlatformActionListener shareListner = new PlatformActionListener() {//分享回调
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the cached share image directory only if the QQ branch has set path.
        if (!TextUtils.isEmpty(path)) FileUtils.deleteFile(ImageUtils.cachePath);
        // Undoes the registration made in onCreate.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * When the check reports no MainActivity, this finishes and then starts MainActivity on the
     * home tab, so closing this screen lands the user on the home screen.
     */
    @Override
    public void finish() {
        KLog.a("MainActivity=" + isExistMainActivity(MainActivity.class));
        if (isExistMainActivity(MainActivity.class)) {
            super.finish();
        } else {
            super.finish();
            MainActivity.start("首页", BaseApplication.getInstance());
        }
    }
}
