/*
 * Job detail screen that loads one position by id and fills every section from the response.
 * onCreate reads the id and calls getPositionData, which chooses the logged-in or public endpoint.
 * setPositionData then writes the views, refills the contact and related lists, stores the image
 * groups and video, and finally calls the onPositionLoaded hook. Collect, enroll, consult and
 * share each make their own request, and dataBean and the matching views change only after success
 * code 1. dataBean is the state later clicks rely on, and a login-success event reloads the page.
 */
package com.velmelia.velmelia.userclient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.FraCommUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.aliyun.AliyunVodPlayerView;
import com.syvevex.baselibrary.widget.bannerView.BannerView;
import com.syvevex.baselibrary.widget.bannerView.holder.BannerHolderCreator;
import com.syvevex.baselibrary.widget.bannerView.holder.BannerViewHolder;
import com.trello.rxlifecycle.ActivityEvent;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.photoview.PhotoViewActivity;
import com.velmelia.velmelia.userclient.activity.adapter.ContactAdapter;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.CommonImagBean;
import com.velmelia.velmelia.userclient.entity.PositionDetailBean;
import com.velmelia.velmelia.userclient.main.bean.FiltersBean;
import com.velmelia.velmelia.userclient.main.home.adapter.HomePositionAdapter;
import com.velmelia.velmelia.utils.AMapUtil;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ShareSDKUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.MapDialog;
import com.velmelia.velmelia.widget.dialog.PositionApplyDialog;
import com.velmelia.velmelia.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;

/**
 * 职位详情（旧版职位：getPositionDetails / getPositionLoginDetails）。报名、收藏、拨打招聘顾问电话、
 * 推荐（分享）、投诉、地图导航、图片与视频展示。临时工职位由 RePositionDetailActivity 复用本页。
 */
public class PositionDetailActivity extends BaseActivity {

    TextView mTvBack;
    TextView mTvTitle;
    TextView mTvRecord;
    RTextView mTvMsg;
    RelativeLayout mFrameLayout;
    ImageView mIvMore;
    RelativeLayout mLlTitle;
    TextView mTvTopName;
    TextView mTvPrice;
    TextView mTvApplyPeople;
    TextView mTvBusiness;
    TextView mTvBusinessName;
    TextView mTvStation;
    TextView mTvStationContent;
    TextView mTvRequire;
    TextView mTvRequireContent;
    TextView mTvRecommend;
    TextView mTvRecommendContent;
    ConstraintLayout mClContent1;
    ImageView mIvEnsure;
    TextView mTvEnsure1;
    RTextView mTvPosition1;
    RTextView mTvPosition2;
    RTextView mTvPosition3;
    RTextView mTvPosition4;
    ConstraintLayout mClContent2;
    View mViews1;
    BannerView mBannerView;
    ImageView mIvBannerView;
    RadioButton mRBtn1;
    RadioButton mRBtn2;
    RadioButton mRBtn3;
    RadioGroup mRGImage;
    ConstraintLayout mClContent3;
    TextView mTvBasic1Content;
    TextView mTvBasic2Content;
    TextView mTvBasic3Content;
    TextView mTvBasic4Content;
    TextView mTvBasic5Content;
    TextView mTvBasic6Content;
    TextView mTvBasic6;
    ConstraintLayout mClContent4;
    TextView mTvCompanyProfile;
    TextView mTvRelatedPosts;
    RecyclerView mRvRelatedPosts;
    RecyclerView mRvCounselor;
    ConstraintLayout mClContent6;
    RTextView mTvCollect;
    RTextView mTvComplaint;
    RTextView mTvApply;
    RTextView mTvCommended;
    RelativeLayout mRlCounselor;
    ErrorPageView mErrorPageView;
    TextView mTvInReward;
    TextView mTvInRewardContent;
    AliyunVodPlayerView mVideoView;
    ImageView mIvShow;
    RelativeLayout mRlVideo;
    RTextView mTvVideo;
    RTextView mTvImage;
    RLinearLayout mRLinearLayout;

    /**
     * Never null after onCreate: a missing extra becomes an empty string, which is still sent to
     * the detail request.
     */
    protected String positionId;
    /**
     * Null until the first successful load. Click paths that read it check for null first.
     */
    protected PositionDetailBean.DataBean dataBean;
    /**
     * A value of 1 means collected. It is set from each load and flipped only after the server
     * confirms in goCollectPosition.
     */
    private int collect;
    /**
     * 三组图片：工作环境(mRBtn1)、吃住(mRBtn2)、工资条(mRBtn3)
     */
    private List<ArrayList<String>> imageGroups = new ArrayList<>();
    /**
     * Holds the group currently shown. The banner and the full-screen viewer both use this same
     * list.
     */
    private ArrayList<String> mBannerList = new ArrayList<>();
    /**
     * contacts and relatedList back the two adapters. They are cleared and refilled in place, so
     * each adapter keeps the same list reference.
     */
    private List<PositionDetailBean.DataBean.ContactBean> contacts = new ArrayList<>();
    private List<FiltersBean> relatedList = new ArrayList<>();
    private ContactAdapter contactAdapter;
    private HomePositionAdapter relatedAdapter;

    /**
     * NEW_TASK is added only for a non-Activity context, because Android requires it when starting
     * an activity from outside an activity.
     */
    public static void start(Context context, String positionId) {
        Intent starter = new Intent(context, PositionDetailActivity.class);
        starter.putExtra("position_id", positionId);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_detail);
        ButterKnife.bind(this);
        registerEventBus();
        positionId = getIntent().getStringExtra("position_id");
        // The empty fallback keeps null out of the requests and the URLs built from positionId.
        if (positionId == null) positionId = "";
        initView();
        getPositionData();
    }

    /**
     * Subclasses override this to change the title without touching initView.
     */
    protected String getTitleText() {
        return "职位详情";
    }

    private void initView() {
        mTvTitle.setText(getTitleText());
        // The message badge and bottom bar stay hidden until data arrives. setPositionData shows
        // the bar.
        mTvMsg.setVisibility(View.GONE);
        mRLinearLayout.setVisibility(View.GONE);

        mRvCounselor.setLayoutManager(new LinearLayoutManager(mContext));
        mRvCounselor.setNestedScrollingEnabled(false);
        contactAdapter = new ContactAdapter(R.layout.recycle_position_contract_item, contacts);
        mRvCounselor.setAdapter(contactAdapter);
        // Only the phone icon inside a contact row dials. The bounds check ignores a click on a
        // row index the reloaded list no longer has.
        contactAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) return;
                if (view.getId() == R.id.mIvPhone && position < contacts.size()) {
                    consult(contacts.get(position).getPhone());
                }
            }
        });

        mRvRelatedPosts.setLayoutManager(new LinearLayoutManager(mContext));
        mRvRelatedPosts.setNestedScrollingEnabled(false);
        relatedAdapter = new HomePositionAdapter(R.layout.home_position_item, relatedList);
        mRvRelatedPosts.setAdapter(relatedAdapter);
        relatedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) return;
                // Opens a new detail screen for the related position instead of reloading this
                // one, so back returns here.
                PositionDetailActivity.start(mContext, String.valueOf(relatedList.get(position).getId()));
            }
        });

        // 点视频进入全屏播放
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while no video source is set, for example when the position
                // has no video id.
                if (AntiShake.check(v.getId()) || TextUtils.isEmpty(mVideoView.getSource())) return;
                // The inline player is paused and the play overlay shown before full-screen
                // playback opens.
                mVideoView.pause();
                mIvShow.setVisibility(View.VISIBLE);
                VideoActivity.start(mContext, mVideoView.getSource(), dataBean != null ? dataBean.getPositionName() : "");
            }
        });

        // Each radio button maps to one index in imageGroups, and showImages rebuilds the banner
        // from that group.
        mRGImage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.mRBtn1) showImages(0);
                else if (checkedId == R.id.mRBtn2) showImages(1);
                else if (checkedId == R.id.mRBtn3) showImages(2);
            }
        });
    }

    /**
     * 已登录走用户接口（带报名、收藏状态），未登录走公开接口
     */
    protected void getPositionData() {
        mErrorPageView.showLoading();
        // Login state is read at each call, so a reload after login switches to the logged-in
        // endpoint.
        Observable<PositionDetailBean> observable = AppUtils.isLogin(mContext)
                ? RetrofitManager.getInstance().getDefaultReq().getPositionLoginDetails(positionId)
                : RetrofitManager.getInstance().getDefaultReq().getPositionDetails(positionId);
        observable.compose(this.<PositionDetailBean>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<PositionDetailBean>rxSchedulerHelper())
                .subscribe(new Observer<PositionDetailBean>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        if (mErrorPageView == null) return;
                        mErrorPageView.hideLoading();
                        // The retry button hides the error view and repeats the whole load,
                        // choosing the endpoint again.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                if (AntiShake.check(view.getId())) return;
                                mErrorPageView.hideErrorView();
                                getPositionData();
                            }
                        });
                    }

                    @Override
                    public void onNext(PositionDetailBean bean) {
                        // A null body, a code other than 1, or null data shows the empty page. It
                        // uses the server message when there is one, and the fixed not-found text
                        // otherwise.
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            setPositionData(bean.getData());
                        } else {
                            mErrorPageView.setData(R.mipmap.icon_empty_data_bg,
                                    bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : "职位不存在", "", null);
                            mErrorPageView.showErrorView();
                        }
                    }
                });
    }

    private void setPositionData(PositionDetailBean.DataBean data) {
        dataBean = data;
        // The collect state is copied out so that the toggle can update both this field and
        // dataBean.
        collect = data.getCollect();
        mRLinearLayout.setVisibility(View.VISIBLE);

        mTvTopName.setText(text(data.getPositionName()));
        // A preformatted salary range wins. Otherwise the begin and end numbers are joined, so
        // 4000 and 6000 give 4000-6000元/月.
        mTvPrice.setText(!TextUtils.isEmpty(data.getSalaryRange()) ? data.getSalaryRange()
                : data.getSalaryBegin() + "-" + data.getSalaryEnd() + "元/月");
        mTvApplyPeople.setText("已报名" + data.getEnrollmentNumber() + "人");
        mTvBusinessName.setText(text(data.getCompanyName()));

        // 平台保障
        mIvEnsure.setVisibility(data.getEnsure() == 1 ? View.VISIBLE : View.GONE);
        mTvEnsure1.setVisibility(data.getEnsure() == 1 ? View.VISIBLE : View.GONE);

        // 职位亮点最多显示 4 个，逗号分隔
        RTextView[] tags = {mTvPosition1, mTvPosition2, mTvPosition3, mTvPosition4};
        // Splits on both ASCII and full-width commas. For example, "A，B,,C" gives A, B, empty and
        // C, so tags 1, 2 and 4 show, tag 3 is hidden, and any fifth item is dropped.
        String[] strengths = TextUtils.isEmpty(data.getPositionStrengths()) ? new String[0] : data.getPositionStrengths().split("[,，]");
        for (int i = 0; i < tags.length; i++) {
            boolean show = i < strengths.length && !TextUtils.isEmpty(strengths[i].trim());
            tags[i].setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) tags[i].setText(strengths[i].trim());
        }

        // Each section hides its title and content together when its text is empty.
        setSection(mTvStation, mTvStationContent, data.getPositionDuty());
        setSection(mTvRequire, mTvRequireContent, data.getPositionRequire());
        setSection(mTvRecommend, mTvRecommendContent, data.getRecommendAward());
        setSection(mTvInReward, mTvInRewardContent, data.getInReward());

        // 基本信息
        mTvBasic1Content.setText(text(data.getSalaryRange()));
        mTvBasic2Content.setText(text(data.getSalaryStructure()));
        mTvBasic3Content.setText(text(data.getWorkingHours()));
        mTvBasic4Content.setText(text(data.getWorkAddress()));
        mTvBasic5Content.setText(text(data.getInterviewAddress()));
        mTvBasic6Content.setText(text(data.getOtherMessage()));
        // Only the last basic-info row hides when empty. Rows 1 to 5 stay visible with blank text.
        mTvBasic6.setVisibility(TextUtils.isEmpty(data.getOtherMessage()) ? View.GONE : View.VISIBLE);
        mTvBasic6Content.setVisibility(TextUtils.isEmpty(data.getOtherMessage()) ? View.GONE : View.VISIBLE);

        mClContent4.setVisibility(TextUtils.isEmpty(data.getCompanyIntroduce()) ? View.GONE : View.VISIBLE);
        mTvCompanyProfile.setText(text(data.getCompanyIntroduce()));

        // The contacts section is hidden when the response has none or a null list.
        contacts.clear();
        if (data.getContact() != null) contacts.addAll(data.getContact());
        mClContent6.setVisibility(contacts.size() > 0 ? View.VISIBLE : View.GONE);
        contactAdapter.notifyDataSetChanged();

        relatedList.clear();
        if (data.getRelevantPosition() != null) relatedList.addAll(data.getRelevantPosition());
        mTvRelatedPosts.setVisibility(relatedList.size() > 0 ? View.VISIBLE : View.GONE);
        mRvRelatedPosts.setVisibility(relatedList.size() > 0 ? View.VISIBLE : View.GONE);
        relatedAdapter.notifyDataSetChanged();

        // 未读消息数：角标，并告诉首页更新消息红点
        mTvMsg.setVisibility(data.getMsgCount() > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 display as 99+. For example, 150 shows 99+, while the event below still
        // carries 150.
        mTvMsg.setText(data.getMsgCount() > 99 ? "99+" : String.valueOf(data.getMsgCount()));
        // Posted on every successful load, including a count of 0. The first argument is this
        // class's simple name.
        EventBus.getDefault().post(new NetUtils.MessageEvent(PositionDetailActivity.class.getSimpleName(), Integer.valueOf(data.getMsgCount())));

        setCollectView();
        // An enroll value of 1 means already enrolled, which disables the apply button.
        setApplyView(data.getEnroll() == 1);

        // The group order must match the radio buttons: index 0 for mRBtn1, 1 for mRBtn2, 2 for
        // mRBtn3.
        imageGroups.clear();
        imageGroups.add(imageUrls(data.getAmbientImg()));
        imageGroups.add(imageUrls(data.getFactorImg()));
        imageGroups.add(imageUrls(data.getPaySlipImg()));
        boolean hasVideo = !TextUtils.isEmpty(data.getVideoId());
        // Without a video id the source is cleared and both tab toggles are hidden, so only the
        // image banner remains.
        mVideoView.setSource(hasVideo ? data.getVideoId() : null);
        mTvVideo.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        mTvImage.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        showVideo(hasVideo);
        // If mRBtn1 is already checked, setChecked would not fire the listener, so the first group
        // is shown directly. Otherwise checking it triggers showImages(0) through the listener.
        if (mRGImage.getCheckedRadioButtonId() == R.id.mRBtn1) showImages(0);
        else mRBtn1.setChecked(true);
        // Called last, so overriding code sees every view already filled.
        onPositionLoaded(data);
    }

    /**
     * 数据显示完之后的扩展点（临时工详情用它补查报名状态）
     */
    protected void onPositionLoaded(PositionDetailBean.DataBean data) {
    }

    /**
     * Turns null into an empty string for setText and for string building, such as the share text.
     */
    private static String text(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    private static void setSection(TextView title, TextView content, String value) {
        title.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        content.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        content.setText(text(value));
    }

    /**
     * Skips null entries and entries with empty URLs, so a group can end up empty even when the
     * response listed items.
     */
    private static ArrayList<String> imageUrls(List<CommonImagBean> images) {
        ArrayList<String> urls = new ArrayList<>();
        if (images != null) {
            for (CommonImagBean image : images) {
                if (image != null && !TextUtils.isEmpty(image.getUrl())) urls.add(image.getUrl());
            }
        }
        return urls;
    }

    /**
     * 视频与图片二选一显示
     */
    private void showVideo(boolean video) {
        // Video mode hides the banner and the radio group. Image mode pauses playback and shows
        // the placeholder only when the current group has no images.
        mRlVideo.setVisibility(video ? View.VISIBLE : View.GONE);
        mBannerView.setVisibility(video ? View.GONE : View.VISIBLE);
        mRGImage.setVisibility(video ? View.GONE : View.VISIBLE);
        // The play overlay shows only in video mode, and only while the player is not playing.
        mIvShow.setVisibility(video && !mVideoView.isPlaying() ? View.VISIBLE : View.GONE);
        if (video) {
            mIvBannerView.setVisibility(View.GONE);
        } else {
            mVideoView.pause();
            mIvBannerView.setVisibility(mBannerList.isEmpty() ? View.VISIBLE : View.GONE);
        }
        mTvVideo.setSelected(video);
        mTvImage.setSelected(!video);
    }

    private void showImages(int group) {
        mBannerList.clear();
        // An out-of-range group index leaves the banner empty instead of throwing.
        if (group < imageGroups.size()) mBannerList.addAll(imageGroups.get(group));
        // Stops auto-scroll before the pages are replaced. Scrolling restarts at the end only when
        // there are at least two images.
        mBannerView.pause();
        mBannerView.setIndicatorVisible(mBannerList.size() > 1);
        mBannerView.setPages(mBannerList, new BannerHolderCreator<ImageBannerHolder>() {
            @Override
            public ImageBannerHolder createViewHolder() {
                return new ImageBannerHolder();
            }
        });
        mBannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                // Opens the full-screen viewer at the tapped page, with the URLs of the group
                // currently shown.
                intent.putStringArrayListExtra("imageUrls", mBannerList);
                intent.putExtra("currentPosition", position);
                startActivity(intent);
            }
        });
        // While the video panel is visible the placeholder is left alone, even for an empty group.
        if (mRlVideo.getVisibility() != View.VISIBLE) {
            mIvBannerView.setVisibility(mBannerList.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (mBannerList.size() > 1) mBannerView.start();
    }

    /**
     * Each page gets its own holder. createView inflates the shared banner item, hides its first
     * image view and binds URLs into the second.
     */
    private static class ImageBannerHolder implements BannerViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
            view.findViewById(R.id.product_banner_banner_image).setVisibility(View.GONE);
            mImageView = view.findViewById(R.id.product_banner_banner_image1);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String url) {
            GlideUtils.loadDefault1(context, url, mImageView);
        }
    }

    /**
     * Only a value of 1 shows the collected text and selected state; any other value counts as not
     * collected.
     */
    private void setCollectView() {
        mTvCollect.setText(collect == 1 ? "已收藏" : "收藏");
        mTvCollect.setSelected(collect == 1);
    }

    /**
     * Once applied, the button is disabled and recolored, so it cannot start another enroll.
     */
    protected void setApplyView(boolean applied) {
        mTvApply.setText(applied ? "已报名" : "立即报名");
        mTvApply.setEnabled(!applied);
        mTvApply.getHelper().setBackgroundColorNormal(applied ? CommonUtils.getColor(R.color.yellow799) : CommonUtils.getColor(R.color.yellow400));
    }

    /**
     * AntiShake applies to every button. Actions that need a login go through checkLogin, which
     * opens the login screen and drops the action.
     */
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) return;
        int id = view.getId();
        if (id == R.id.mTvBack) {
            finish();
        } else if (id == R.id.mTvRecord) {//报名记录
            if (checkLogin()) ApplyRecordActivity.start(mContext, 1);
        } else if (id == R.id.mFrameLayout) {//消息
            if (checkLogin()) MessageActivity.start(mContext);
        } else if (id == R.id.mClContent2) {//导航
            if (dataBean != null) invokingLocalMap();
        } else if (id == R.id.mTvCollect) {
            if (checkLogin() && dataBean != null) goCollectPosition();
        } else if (id == R.id.mTvComplaint) {
            if (checkLogin()) {
                // Complaints open a web page built from the position id and the user's account
                // values, not ComplaintActivity.
                AgentWebActivity.start(mContext, "https://app.jobboard.example/tempworker/positiontousu.html?positionId=" + positionId
                        + "&userId=" + AppUtils.getUserId(mContext) + "&token=" + AppUtils.getCToken(mContext), 1);
            }
        } else if (id == R.id.mTvApply) {
            if (checkLogin() && dataBean != null) showApplyDialog();
        } else if (id == R.id.mTvCommended) {//推荐给好友
            if (checkLogin() && dataBean != null) {
                // Sharing needs a share link from the response; without one a toast is shown.
                if (!TextUtils.isEmpty(dataBean.getShareLink())) showShareDialog();
                else ToastUtils.showShort("暂无分享链接");
            }
        } else if (id == R.id.mIvShow) {
            // The overlay follows the player's state right after start, so it stays visible if
            // playback did not begin.
            mVideoView.start();
            mIvShow.setVisibility(mVideoView.isPlaying() ? View.GONE : View.VISIBLE);
        } else if (id == R.id.mTvVideo) {
            showVideo(true);
        } else if (id == R.id.mTvImage) {
            showVideo(false);
        }
    }

    private boolean checkLogin() {
        if (AppUtils.isLogin(mContext)) return true;
        // Returns false so the caller's action is dropped. After login the login-success event
        // reloads this page, but the user must tap again.
        DefaultLoginActivity.start(mContext, 1);
        return false;
    }

    private void showApplyDialog() {
        PositionApplyDialog applyDialog = new PositionApplyDialog(this);
        // The confirm tap passes the dialog's id through AntiShake before enrolling.
        applyDialog.show();
        applyDialog.setConfirmListener(new PositionApplyDialog.ConfirmListener() {
            @Override
            public void onConfirm(int id) {
                if (AntiShake.check(id)) return;
                goEnrollPosition();
            }
        });
    }

    /**
     * 报名（临时工职位在 RePositionDetailActivity 中改走 reEnroll）
     */
    protected void goEnrollPosition() {
        // Sends the stored real name, or an empty string if none is stored.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .enrollPosition(positionId, 1, (String) SPUtil.get(mContext, "realName", ""))
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        if (baseBean != null && baseBean.getCode() == 1) {
                            // On success the local count is incremented instead of reloading, so
                            // 12 becomes 13 and the label reads 已报名13人.
                            dataBean.setEnroll(1);
                            dataBean.setEnrollmentNumber(dataBean.getEnrollmentNumber() + 1);
                            mTvApplyPeople.setText("已报名" + dataBean.getEnrollmentNumber() + "人");
                            setApplyView(true);
                            ToastUtils.showShort("报名成功");
                        } else if (baseBean != null && !TextUtils.isEmpty(baseBean.getMsg())) {
                            ToastUtils.showShort(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 收藏 / 取消收藏：发送与当前状态相反的值，服务器确认后才切换
     */
    private void goCollectPosition() {
        mErrorPageView.showLoading();
        // Sends the opposite of the current state: 1 when not collected, 0 when collected.
        RetrofitManager.getInstance().getDefaultReq().collectPosition(positionId, collect == 1 ? 0 : 1)
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        if (baseBean != null && baseBean.getCode() == 1) {
                            // The toast text is chosen from the state before the flip, and the
                            // flip happens after it.
                            ToastUtils.showShort(collect == 1 ? "取消收藏成功" : "收藏成功");
                            collect = collect == 1 ? 0 : 1;
                            dataBean.setCollect(collect);
                            setCollectView();
                        } else if (baseBean != null && !TextUtils.isEmpty(baseBean.getMsg())) {
                            ToastUtils.showShort(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 咨询招聘顾问：记一次咨询数，然后拨号
     */
    protected void consult(final String phone) {
        // An empty phone means no counting request and no dial.
        if (TextUtils.isEmpty(phone)) return;
        // The counting request runs without waiting: its result is ignored and failures are only
        // logged. Dialing starts right away.
        RetrofitManager.getInstance().getDefaultReq().increase(positionId)
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {

                    }
                });
        FraCommUtil.callPhone(mContext, phone);
    }

    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.show();
        // The share text uses the price as displayed, so it follows the same range-or-begin/end
        // choice made in setPositionData.
        final String content = "招聘" + text(dataBean.getPositionName()) + "\n待遇 " + mTvPrice.getText();
        final String shareLink = dataBean.getShareLink();
        final Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_fenxiang);
        shareDialog.setOnShareListener(new ShareDialog.onShareListener() {
            @Override
            public void onShare(int type) {
                // Types 1 and 2 share a web page through ShareSDK and need the chat app installed.
                // Type 7 copies the link and reports the share at once. Other types do nothing.
                if (type == 1 || type == 2) {
                    if (ShareSDKUtils.isWeChatAppInstalled(mContext, "com.tencent.mm")) {
                        ShareSDKUtils.shareToWechat(type == 1 ? Wechat.NAME : WechatMoments.NAME, Platform.SHARE_WEBPAGE,
                                "我发现一份好工作", content, shareLink, bm, "", "", shareListener);
                    } else {
                        ToastUtils.showShort("请先安装微信");
                    }
                } else if (type == 7) {
                    DeviceUtils.coptyToClipBoard(mContext, shareLink);
                    ToastUtils.showLong("链接复制成功,快去分享吧!~");
                    shareCallback();
                }
            }
        });
    }

    /**
     * Each callback moves to the UI thread before showing a toast. Only onComplete reports the
     * share to the server.
     */
    private PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("分享成功");
                    shareCallback();
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("分享失败");
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("分享已取消");
                }
            });
        }
    };

    /**
     * Reports a share without waiting. The response is ignored and errors are only logged.
     */
    private void shareCallback() {
        RetrofitManager.getInstance().getDefaultReq().shareCallback(positionId)
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {

                    }
                });
    }

    /**
     * 用手机上已安装的地图按工作地址搜索导航（旧版职位没有经纬度，只有地址文字）
     */
    private void invokingLocalMap() {
        // Searches by address text only, so an empty work address opens nothing.
        final String address = text(dataBean.getWorkAddress());
        if (TextUtils.isEmpty(address)) return;
        // Each map app's presence is checked by package name up front and passed to the dialog.
        // Each choice checks its flag again before opening.
        final boolean gaode = isAppInstalled("com.autonavi.minimap");
        final boolean baidu = isAppInstalled("com.baidu.BaiduMap");
        final boolean tencent = isAppInstalled("com.tencent.map");
        MapDialog mapDialog = new MapDialog(this, tencent, gaode, baidu);
        mapDialog.show();
        mapDialog.setConfirmListener(new MapDialog.ConfirmListener() {
            @Override
            public void onGaode() {
                if (!gaode) {
                    ToastUtils.showShort("没有安装高德地图");
                    return;
                }
                // The address is URI-encoded so that spaces and non-ASCII characters survive in
                // the query.
                openMapUri("androidamap://poi?sourceApplication=聘达人&keywords=" + Uri.encode(address) + "&dev=0");
            }

            @Override
            public void onTenXun() {
                if (!tencent) {
                    ToastUtils.showShort("没有安装腾讯地图");
                    return;
                }
                AMapUtil.toTenCent(mContext, "drive", null, null, Uri.encode(address), null);
            }

            @Override
            public void onBaidu() {
                if (!baidu) {
                    ToastUtils.showShort("没有安装百度地图");
                    return;
                }
                openMapUri("baidumap://map/geocoder?src=聘达人&address=" + Uri.encode(address));
            }
        });
    }

    /**
     * When no installed app handles the URI, the failure is caught and a toast shown instead of
     * crashing.
     */
    private void openMapUri(String uri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            KLog.a(e.toString());
            ToastUtils.showShort("打开地图失败");
        }
    }

    /**
     * getPackageInfo throws when the package is absent, and that maps to false.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        // 登录成功后改用登录接口重新加载（带报名、收藏状态）
        if ("loginActivity".equals(messageEvent.ctrl) && "login_success".equals(messageEvent.message)) {
            // The reload switches to the logged-in endpoint because getPositionData checks login
            // again.
            getPositionData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses video playback and banner auto-scroll. The play overlay is
        // shown so the user can resume.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            mIvShow.setVisibility(View.VISIBLE);
        }
        if (mBannerView != null) mBannerView.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy. EventBus is unregistered only when this
        // object is still registered.
        if (mVideoView != null) mVideoView.onDestroy();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
