/*
 * Shows another user's profile page: onCreate reads the target user id and list position from the
 * Intent, accessData fetches the profile, and setData fills the header, the counters and a
 * three-column image grid. The user can follow or unfollow, add or remove the user from the
 * blacklist, open a private message, or open the user's topics. The follow and blacklist results
 * are kept in followStatus and blacklistStatus and updated after each successful request. On
 * destroy, those fields are compared with their starting values, and EventBus messages tell the
 * opening screen which list position changed.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.photoview.PhotoViewActivity;
import com.velmelia.velmelia.userclient.activity.adapter.CommodityAdapter;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.HomePageBean;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonBottomNearDialog;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;

public class WorkersHomePageActivity extends BaseActivity{
    @BindView(R.id.mRlTop)
    RelativeLayout mRlTop;
    @BindView(R.id.mTvMessage)
    TextView mTvMessage;
    @BindView(R.id.mTvPrivateMsg)
    RTextView mTvPrivateMsg;
    @BindView(R.id.mTvFollowStatus)
    RTextView mTvFollowStatus;
    @BindView(R.id.mLlFans)
    LinearLayout mLlFans;
    @BindView(R.id.mLlFollow)
    LinearLayout mLlFollow;
    @BindView(R.id.mTvFans)
    TextView mTvFans;
    @BindView(R.id.mTvFans1)
    TextView mTvFans1;
    @BindView(R.id.mTvFollow)
    TextView mTvFollow;
    @BindView(R.id.mIvImage)
    ImageView mIvImage;
    @BindView(R.id.mTvImageCount)
    TextView mTvImageCount;
    @BindView(R.id.mIvHead)
    RImageView mIvHead;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvBack)
    TextView mTvBack;
    @BindView(R.id.mTvEdit)
    TextView mTvEdit;
    @BindView(R.id.mLlNull)
    LinearLayout mLlNull;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mTvAddBlacklist)
    TextView mTvAddBlacklist;
    @BindView(R.id.mRlTop1)
    RelativeLayout mRlTop1;
    @BindView(R.id.mLlTopic)
    LinearLayout mLlTopic;
    @BindView(R.id.mLlTitle)
    RelativeLayout mLlTitle;
    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(R.id.mLlFans1)
    LinearLayout mLlFans1;
    @BindView(R.id.mTvItem)
    TextView mTvItem;
    @BindView(R.id.mTvTopic)
    TextView mTvTopic;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Kept as a String for the Intent and the follow and blacklist calls, but parsed with
     * Integer.parseInt for the profile request and the EventBus payloads, so it must hold a
     * decimal integer.
     */
    private String userId;
    /**
     * Uses the same codes as the server field: 0 not followed, 1 followed, 2 mutual follow. Local
     * requests only ever set it to 0 or 1.
     */
    private int followStatus;
    /**
     * The current blacklist flag (0 not blacklisted, otherwise blacklisted). It stays -1 until a
     * profile load succeeds, and the destroy check uses -1 to mean nothing was loaded.
     */
    private int blacklistStatus=-1;
    /**
     * Holds the blacklist flag exactly as loaded and is never changed afterwards, so onDestroy can
     * tell whether the user changed it on this screen.
     */
    private int curBlacklistStatus=-1;
    private String name;
    /**
     * The index of the item in the opening screen's list, echoed back in the EventBus payloads so
     * that screen can update that row; -1 when no position was passed.
     */
    private int position;
    /**
     * The follow state the opening screen had for this user; -1 when the launcher did not pass
     * one, which turns off the follow-change event on destroy.
     */
    private int state;

    /**
     * Puts followStatus and blacklistStatus into the Intent, but onCreate reads only userId,
     * position and state, so the live values always come from the server response.
     */
    public static void start(Context context, String userId,int position,int followStatus,int blacklistStatus) {
        Intent intent = new Intent(context, WorkersHomePageActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("position", position);
        intent.putExtra("followStatus", followStatus);
        intent.putExtra("blacklistStatus", blacklistStatus);
        context.startActivity(intent);
    }

    /**
     * The only launcher that passes "state", so it is the only one that enables the follow-change
     * broadcast in onDestroy.
     */
    public static void start(Context context, String userId,int position,int state) {
        Intent intent = new Intent(context, WorkersHomePageActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("position", position);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    /**
     * Passes no state, so state stays -1 and a follow change is reported only by the event posted
     * right after the request succeeds.
     */
    public static void start(Context context, String userId,int position) {
        Intent intent = new Intent(context, WorkersHomePageActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workers_home_page);
        // Binding must happen before initView and initData, because both touch the @BindView
        // fields.
        ButterKnife.bind(this);
        userId=getIntent().getStringExtra("userId");
        position=getIntent().getIntExtra("position",-1);
        state=getIntent().getIntExtra("state",-1);
        // Registering happens before the first request, so events that arrive while the profile
        // loads are not lost.
        registerEventBus();
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this, false);
    }

    private void initView() {
        setTitleTopMargin();
    }

    /**
     * Pads the top bar by the status-bar height so its content sits below the status bar on the
     * immersive screen.
     */
    private void setTitleTopMargin() {
        int statusBarHeight = getStatusBarHeight();
        mRlTop.setPadding(0, statusBarHeight, 0, 0);
    }

    private void initData() {
        accessData();
    }

    /**
     * Shows the loading state and requests the profile for the parsed userId. The request is bound
     * to the DESTROY event so no callback touches views after the activity is gone. On a failed
     * request the no-network page is shown, and its button calls accessData again to retry.
     */
    private void accessData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getUserImag(Integer.parseInt(userId))
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HomePageBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                accessData();
                            }
                        });
                    }

                    @Override
                    public void onNext(HomePageBean bean) {
                        // Profile fields are applied only when code is 1 and data is present. In
                        // any other case the server message is shown if one exists, and the page
                        // keeps its defaults.
                        if (bean.getCode() == 1 && bean.getData()!=null) {
                            setData(bean.getData());
                        }else if(!TextUtils.isEmpty(bean.getMsg())){
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    private void setData(HomePageBean.DataBean data) {
        GlideUtils.loadDefaultHead(mContext,data.getHeadimgurl(),mIvHead);
        // When no background URL is given, the layout's default image stays in place. When loading
        // the URL fails, R.mipmap.icon_zhuyebj is shown instead.
        if (!TextUtils.isEmpty(data.getBackground())) {
            GlideUtils.loadError(mContext, data.getBackground(), mIvImage, R.mipmap.icon_zhuyebj);
        }
        // An empty nickname is stored as "", so the private-message screen never receives null.
        name=TextUtils.isEmpty(data.getNickname())?"":data.getNickname();
        mTvName.setText(name);
        String gender = "";
        // Sex code 1 and code 2 each pick their own label; every other value, including 0, falls
        // back to the third label.
        if (data.getSex() == 1) {
            gender = "男  ";
        } else if (data.getSex() == 2) {
            gender = "女  ";
        } else {
            gender = "保密  ";
        }
        // The info line is the gender label, followed by the city when it is not empty. Each label
        // already ends with two spaces, so the two read as separate words.
        String age=TextUtils.isEmpty(data.getCity())?gender:gender+data.getCity();
        mTvMessage.setText(age);
        // Both blacklist fields start from the same server value. Only blacklistStatus changes
        // after that, which makes their difference the record of a change.
        blacklistStatus=data.getInBlacklist();
        curBlacklistStatus=data.getInBlacklist();
        followStatus=data.getState();// 1:已关注，0:未关注，2：互相关注
        mTvAddBlacklist.setText(blacklistStatus==0?"加入黑名单":"移除黑名单");
        // 0 shows the follow prompt, 1 shows followed, and any other value, such as 2, shows the
        // mutual label.
        mTvFollowStatus.setText(followStatus==0?"关注":(followStatus==1?"已关注":"互相关注"));
        mTvFans.setText(String.valueOf(data.getMutualFollowCount()));
        mTvFans1.setText(String.valueOf(data.getFansCount()));
        mTvFollow.setText(String.valueOf(data.getFollowCount()));
        mTvTopic.setText(String.valueOf(data.getTopicCount()));
        mTvContent.setText(TextUtils.isEmpty(data.getProfile())?"这个人很懒，什么都没有留下~":data.getProfile());
        // A null or empty image list hides the grid and shows the empty placeholder; otherwise the
        // grid is filled.
        if (data.getMainImage() != null && data.getMainImage().size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLlNull.setVisibility(View.GONE);
            setCommentImage(data.getMainImage());
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mLlNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects the image URLs in list order. The click listener captures this same list, so the
     * photo viewer gets the URLs in the order the grid shows them.
     */
    private void setCommentImage(List<HomePageBean.DataBean.MainImageBean> commentImages) {
        ArrayList<String> mImagesList = new ArrayList<>();
        mImagesList.clear();
        for (int u = 0; u < commentImages.size(); u++) {
            mImagesList.add(commentImages.get(u).getImage());
        }

        // Three columns with vertical scrolling turned off, so the grid lays out all its rows and
        // the page scrolls them; for example, 7 images take 3 rows.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        CommodityAdapter adapter = new CommodityAdapter(R.layout.include_image_item, mImagesList);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startPhotoViewActivity(position, mImagesList);
            }
        });
        // Shows the count followed by the unit character, for example 7 images give "7张"; an empty
        // list clears the label.
        mTvImageCount.setText(mImagesList.size() > 0 ? mImagesList.size() + "张" : "");
    }

    /**
     * When AntiShake.check returns true for this view id, the tap is dropped before any action
     * runs.
     */
    @OnClick({R.id.mTvPrivateMsg, R.id.mTvFollowStatus, R.id.mLlTopic, R.id.mTvAddBlacklist,R.id.mTvBack})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvBack:
                finish();
                break;
            case R.id.mTvPrivateMsg:
                PrivateMessageActivity.start(mContext,userId,name,blacklistStatus);
                break;
            // Following happens at once with no confirmation. Both followed (1) and mutual (2) ask
            // for confirmation first, and the dialog's type 3 then leads to an unfollow request.
            case R.id.mTvFollowStatus:
                // 1:已关注，0:未关注，2：互相关注
                if(followStatus==0){
                    unOrfollowOne(1);
                }else{
                    showUnDialog(3,"确定不再关注?");
                }
                break;
            case R.id.mLlTopic:
                UserTopicActivity.start(mContext,userId);
                break;
            case R.id.mTvAddBlacklist:
                // Status 0 offers type 1 (add to blacklist); any other status offers type 2
                // (remove).
                if(blacklistStatus==0){
                    showUnDialog(1,"确定加入黑名单?");
                }else{
                    showUnDialog(2,"确定移除黑名单?");
                }
                break;
        }
    }

    /**
     * Types 1 and 2 are passed straight to unOrBlacklistOne. Type 3 becomes unOrfollowOne(2), the
     * unfollow request. Only the confirm callback does anything.
     */
    private void showUnDialog(final int type,String msg) {
        CommonBottomNearDialog dialog = new CommonBottomNearDialog(mContext,msg);
        dialog.show();
        dialog.setConfirmListener(new CommonBottomNearDialog.ConfirmListener() {
            @Override
            public void onDelete() {
                if(type!=3){
                    unOrBlacklistOne(type);// type 1 拉黑 2 取消拉黑
                }else{
                    unOrfollowOne(2);// type 1 关注 2 取消关注
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onReport() {

            }
        });
        dialog.setCancelable(true);
    }

    /**
     * Type 1 calls followOne and any other type calls unFollowOne. The loading view is hidden on
     * completion or error, and the null checks guard against views already released.
     */
    private void unOrfollowOne(final int type) {
        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        Observable<BaseBean<String>> observable=type==1?apiService.followOne(userId):apiService.unFollowOne(userId);
        observable.compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if(mErrorPageView!=null){
                            mErrorPageView.hideLoading();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(mErrorPageView!=null){
                            mErrorPageView.hideLoading();
                        }
                    }
                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.getCode() == 1) {
                            mTvFollowStatus.setText(type==1?"已关注":"关注");
                            // A successful request sets followStatus to 1 or 0, never 2. For
                            // example, unfollowing a mutual contact gives 0, and following again
                            // gives 1, even if the other user still follows back.
                            followStatus=type==1?1:0;
                            // Sent right away on success with position, numeric user id and the
                            // new follow status, so the opening list can update that row without
                            // waiting for this screen to close.
                            EventBus.getDefault().post(new NetUtils.MessageEvent(WorkersHomePageActivity.class.getSimpleName(), new int[]{position,Integer.parseInt(userId),followStatus}));
                        }
                    }
                });
    }

    /**
     * Type 1 blacklists and any other type removes from the blacklist. Only a code-1 response
     * changes blacklistStatus and the button label; a failure leaves both as they were.
     */
    private void unOrBlacklistOne(final int type) {
        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        Observable<BaseBean<String>> observable=type==1?apiService.blacklistOne(userId):apiService.unBlacklistOne(userId);
        observable.compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if(mErrorPageView!=null){
                            mErrorPageView.hideLoading();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(mErrorPageView!=null){
                            mErrorPageView.hideLoading();
                        }
                    }
                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.getCode() == 1) {
                            blacklistStatus=type==1?1:0;
                            mTvAddBlacklist.setText(type==1?"移除黑名单":"加入黑名单");
                        }
                    }
                });
    }


    /**
     * The viewer receives the whole URL list and the tapped index, so it can page through every
     * image starting at the one that was tapped.
     */
    private void startPhotoViewActivity(int position, ArrayList<String> mImagesList) {
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putStringArrayListExtra("imageUrls", mImagesList);
        intent.putExtra("currentPosition", position);
        startActivity(intent);
        overridePendingTransition(R.anim.image_show_in, R.anim.anim_none);
    }



    @Override
    public void onBackPressed() {
        // state  1:已关注，0:未关注，2：互相关注
        // followStatus  1:已关注，0:未关注，2：互相关注
        super.onBackPressed();
    }


    /**
     * Runs after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Example: launched with state 2 and then unfollowed, followStatus is 0, so 2 != 0 and the
        // event is posted with followStatus 0. When the user follows again before leaving,
        // followStatus is 1, which still differs from 2, so the event is posted anyway.
        if(state!=-1 && state!=followStatus){
            KLog.a("互相关注的状态"+state);
            EventBus.getDefault().post(new NetUtils.MessageEvent(WorkersHomePageActivity.class.getSimpleName(), new int[]{position,Integer.parseInt(userId),followStatus}));
        }
        // Example: loaded as 0 and then blacklisted, this compares 1 with 0 and posts the
        // "_blacklist" event with position, id, follow status and 1. When the profile never
        // loaded, blacklistStatus is still -1 and nothing is posted.
        if(blacklistStatus!=-1 && curBlacklistStatus!=blacklistStatus){
            KLog.a("blacklistStatus"+blacklistStatus);
            KLog.a("followStatus"+followStatus);
            KLog.a("position"+position);
            EventBus.getDefault().post(new NetUtils.MessageEvent(WorkersHomePageActivity.class.getSimpleName()+"_blacklist", new int[]{position,Integer.parseInt(userId),followStatus,blacklistStatus}));
        }
    }

    /**
     * Returns false here, while initImmersionBar still sets the immersive mode through
     * ImmersionBarUtil.
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }
}
