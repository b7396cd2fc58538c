/*
 * Shows one job position, handles the user's actions on it, and adds a group-application area.
 * onCreate reads type, positionId and groupId from the Intent. getStationData then loads the
 * position and setStationData fills the page, ending in setPackView, which decides whether the
 * group area shows and fetches the running groups and any shared group. Clicks go through
 * onViewClicked, and login-only ones continue in onLoginClicked, where applying, chatting and
 * grouping also need checkResume to pass. Results update collect, applyState, groupId and
 * packList, refresh the matching views, and often post a REFRESH_DATA MessageEvent so other pages
 * reload.
 */
package com.velmelia.velmelia.userclient.activity.packcluster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.api.NimUIKit;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.FraCommUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.StringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.materialratingbar.MaterialRatingBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.photoview.PhotoViewActivity;
import com.velmelia.velmelia.userclient.Resume1Activity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.CStationDetailsBean;
import com.velmelia.velmelia.userclient.entity.FilterPositionBean;
import com.velmelia.velmelia.userclient.entity.PackClusterBean;
import com.velmelia.velmelia.userclient.entity.SharePackBean;
import com.velmelia.velmelia.utils.AMapUtil;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ShareSDKUtils;
import com.velmelia.velmelia.utils.huanxin.TagAdapter;
import com.velmelia.velmelia.utils.huanxin.flow.FlowTagLayout;
import com.velmelia.velmelia.wangyiyun.CustomSessionHelper;
import com.velmelia.velmelia.wangyiyun.NeteaseLoginManager;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.AllPackClusterDialog;
import com.velmelia.velmelia.widget.dialog.CallPhoneDialog;
import com.velmelia.velmelia.widget.dialog.CommonMessageDialog;
import com.velmelia.velmelia.widget.dialog.MapDialog;
import com.velmelia.velmelia.widget.dialog.PackClusterDialog;
import com.velmelia.velmelia.widget.dialog.PositionApplyDialog;
import com.velmelia.velmelia.widget.dialog.ShareDialog;
import com.velmelia.velmelia.widget.timer.AutoRollAdapter;
import com.velmelia.velmelia.widget.timer.AutoRollRecyclerView;
import com.velmelia.velmelia.widget.timer.GroupBookingEntity;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;

/**
 * 职位详情（含拼团）：报名、收藏、电话、聊天、分享、导航，以及发起拼团、参与拼团。
 * 普通部分与 CStationDetailActivity 相同；职位开启拼团（extdata.groupApplyState == 1）时显示拼团区域，
 * 由 getCApply(groupApplyId) 取正在进行的拼团滚动显示。从分享口令进入时带 groupId，底部按钮为参与该团。
 */
public class PackClusterDetailActivity extends BaseActivity {
    /**
     * View references used across the class. setPackView toggles the group ones (mIvPack, mRlPack,
     * mVPack, mLlPack) against mBtnPost, and setApplyView styles mBtnPost and mTvPost together.
     */
    TextView mTvBack;
    TextView mTvTitle;
    RTextView mTvCollect;
    RTextView mTvShare;
    RelativeLayout mRelativeLayout;
    TextView mTvPositionName;
    TextView mTvPrice;
    TextView mTvItem1;
    TextView mTvStructure;
    TextView mTvConstituteContent;
    TextView mTvConstitute;
    TextView mTvItem2;
    RecyclerView mRvStationRequire;
    TextView mTvItem3;
    TextView mTvStationDuty;
    TextView mTvOtherContent;
    TextView mTvOther;
    TextView mTvItem4;
    TextView mTvStationTime;
    TextView mTvItem5;
    FlowTagLayout mRvWelfare;
    ConstraintLayout mClContent1;
    View mView;
    TextView mTvItem6;
    RTextView mTvCity;
    ConstraintLayout mClContent2;
    View mView3;
    TextView mTvItem7;
    RecyclerView mRecyclerView;
    ConstraintLayout mClContent3;
    View mView2;
    TextView mTvItem8;
    RImageView mIvHead;
    TextView mTvName;
    MaterialRatingBar mRatingBar;
    RTextView mTvEvaluation;
    RTextView mTvAuthentication1;
    RTextView mTvAuthentication2;
    ConstraintLayout mClContent4;
    View mView4;
    TextView mTvItem9;
    TextView mTvSafeMsg;
    ConstraintLayout mClContent5;
    TextView mBtnTalk;
    LinearLayout mLlTalk;
    LinearLayout mLlCall;
    TextView mBtnCall;
    RTextView mBtnPost;
    RTextView mBtnPack;
    LinearLayout mLlBottom;
    ErrorPageView mErrorPageView;
    RelativeLayout mRlRoot;
    RelativeLayout mRlRest;
    RelativeLayout mRlFactor;
    RTextView mTvFactorContent;
    RTextView mIvPack;
    RTextView mTvRestContent;
    RelativeLayout mRlPayroll;
    RTextView mTvPayrollContent;
    TextView mTvWelfare;
    TextView mTvOtherWelfare;
    TextView mTvOtherWelfareContent;
    TextView mTvPack;
    RTextView mTvAward;
    RTextView mTvAll;
    AutoRollRecyclerView mRecyclerView1;
    LinearLayout mRlPack;
    LinearLayout mLlPack;
    RTextView mTvPost;
    View mVPack;

    /**
     * Backs the scene-image row and is handed whole to the photo viewer.
     */
    private ArrayList<String> mImagesList = new ArrayList<>();
    /**
     * Kept for the sticky event posted before a chat session opens.
     */
    private CStationDetailsBean.DataBean dataBean;
    /**
     * 2：从聊天里的职位卡片进入，点"聊一聊"直接返回聊天
     */
    private int type;
    /**
     * Is -1 when the Intent has none; requests then send an empty string in its place.
     */
    private int positionId;
    /**
     * 从分享口令进入时要参与的拼团 id
     */
    private String groupId;
    /**
     * A value of 1 means collected / applied. Both come from extdata and flip locally after a
     * successful request.
     */
    private int collect, applyState;
    /**
     * shareLink also gates the share action, and phone gates the call row and its dialog.
     */
    private String shareContent, shareLink, phone;
    /**
     * Only 1 passes checkResume. It is read from SPUtil in onResume and set by getValidateResume.
     */
    private int stationStatus;
    private String mAddress;
    /**
     * Sent when fetching the chat account, instead of positionId.
     */
    private int benterprisePositionId;
    /**
     * Work location handed to the navigation apps.
     */
    private double mCurrentLon, mCurrentLat;

    /**
     * Comes from extdata. A value above 0 allows fetching running groups and creating a group.
     */
    private int groupApplyId;
    /**
     * Reward text shared by the group header and the reward dialog. It stays "" when extdata is
     * missing.
     */
    private String awardContent = "";
    /**
     * The same instance is given to AutoRollAdapter, and its size decides whether rolling starts.
     */
    private List<PackClusterBean> packList = new ArrayList<>();
    private AutoRollAdapter autoRollAdapter;
    /**
     * Kept so an event from the rolling list can close the dialog first.
     */
    private AllPackClusterDialog allPackClusterDialog;
    /**
     * Null until getShareGroup succeeds. While it is null, the group button joins directly instead
     * of showing a dialog.
     */
    private PackClusterBean shareGroup;

    public static void start(Context context, int positionId) {
        // Plain entry with type 0 and no group id, so mBtnPack starts a new group when group mode
        // is on.
        start(context, 0, positionId, "");
    }

    public static void start(Context context, int positionId, String groupId) {
        start(context, 0, positionId, groupId);
    }

    public static void start(Context context, int type, int positionId) {
        start(context, type, positionId, "");
    }

    /**
     * All overloads end here, and an empty groupId means the page was not opened from a share.
     * NEW_TASK is added because Android rejects starting an activity from a non-Activity context
     * without it.
     */
    private static void start(Context context, int type, int positionId, String groupId) {
        Intent starter = new Intent(context, PackClusterDetailActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("positionId", positionId);
        starter.putExtra("groupId", groupId);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_cluster_detail);
        ButterKnife.bind(this);
        registerEventBus();
        // type defaults to 0 and positionId to -1.
        type = getIntent().getIntExtra("type", 0);
        positionId = getIntent().getIntExtra("positionId", -1);
        // This is null when the extra is absent. Every later check uses TextUtils.isEmpty or calls
        // equals on the other string, so null behaves like "".
        groupId = getIntent().getStringExtra("groupId");
        mTvTitle.setText("职位详情");
        // Resume validation needs a logged-in user; for guests, stationStatus comes only from the
        // stored flag.
        if (AppUtils.isLogin(mContext)) {
            getValidateResume();
        }
        getStationData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every return to the page, so a resume completed on another screen counts
        // without a reload. The stored flag defaults to 0.
        stationStatus = (int) SPUtil.get(mContext, "IS_RESUME_ENABLED", 0);
        // Restarts rolling only in the case where setGroupData started it, which is more than two
        // groups.
        if (packList.size() > 2) {
            mRecyclerView1.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Rolling stops while the page is hidden; onResume restarts it.
        mRecyclerView1.stop();
    }

    /**
     * 获取对应岗位的数据，登录与未登录用不同的接口
     */
    private void getStationData() {
        mErrorPageView.showLoading();
        Observable<CStationDetailsBean> observable;
        // Logged-in users and guests hit different endpoints, but both return a
        // CStationDetailsBean that is handled the same way.
        if (AppUtils.isLogin(this)) {
            observable = RetrofitManager.getInstance().getDefaultReq().getCUserPosition(positionId == -1 ? "" : positionId);
        } else {
            observable = RetrofitManager.getInstance().getDefaultReq().getCPositionDetails(positionId == -1 ? "" : positionId);
        }
        observable.compose(RxUtil.<CStationDetailsBean>rxSchedulerHelper())
                .compose(this.<CStationDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<CStationDetailsBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the collect and share buttons stay hidden and the error page
                        // offers a retry that repeats this whole request.
                        KLog.a(e.getMessage());
                        mTvCollect.setVisibility(View.GONE);
                        mTvShare.setVisibility(View.GONE);
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                if (AntiShake.check(view.getId())) return;
                                getStationData();
                            }
                        });
                    }

                    @Override
                    public void onNext(CStationDetailsBean bean) {
                        // Any other code, or empty data, leaves the page unfilled; onCompleted
                        // still hides the loader.
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            setStationData(bean.getData());
                        }
                    }
                });
    }

    /**
     * 设置岗位数据
     */
    private void setStationData(final CStationDetailsBean.DataBean data) {
        // Shown again because a failed earlier load hid them.
        mTvCollect.setVisibility(View.VISIBLE);
        mTvShare.setVisibility(View.VISIBLE);
        dataBean = data;
        benterprisePositionId = data.getBenterprisePositionId();
        // With label L, salary 4000-6000, factor F and rest R, this builds "招聘 L\n待遇
        // 4000-6000元/月\nF  R" as the share text.
        shareContent = String.format("招聘%1$s\n待遇%2$s\n%3$s", " " + data.getWorkLabelIdZn(), " " + data.getSalaryBegin() + "-" + data.getSalaryEnd() + "元/月", data.getFactorZn() + "  " + data.getRestZn());
        mTvPositionName.setText(TextUtils.isEmpty(data.getPositionName()) ? "" : data.getPositionName());
        phone = data.getContact();
        // The call row disappears when no contact number is given.
        mLlCall.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        CStationDetailsBean.DataBean.ExtdataBean extdata = data.getExtdata();
        // Without extdata, the collect and apply state and the recruiter block keep their earlier
        // or default values, and setPackView receives null.
        if (extdata != null) {
            collect = extdata.getCollState();
            applyState = extdata.getApplyState();
            shareLink = extdata.getShareUrl();
            GlideUtils.load(mContext, extdata.getIcon(), mIvHead);
            String name = TextUtils.isEmpty(extdata.getNikeName()) ? "" : extdata.getNikeName();
            mTvName.setText(SpannableStringUtils.getBuilder(name)
                    .append(TextUtils.isEmpty(extdata.getPosition()) ? "" : " / " + extdata.getPosition()).setForegroundColor(CommonUtils.getColor(R.color.black66)).setProportion(0.75f).create());
            mTvAuthentication1.setVisibility(extdata.getRealPass() == 1 ? View.VISIBLE : View.GONE);
            mTvAuthentication2.setVisibility(extdata.getRealPass() == 1 ? View.VISIBLE : View.GONE);
            setCollectView();
            setApplyView();
        }
        // The appended text is a tappable span. LinkMovementMethod makes the ClickableSpan
        // respond, and the transparent highlight stops a colored box from flashing on tap.
        mTvSafeMsg.setText(SpannableStringUtils.getBuilder(CommonUtils.getString(R.string.safeMsg)).append("立即投诉").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view.getId())) return;
                openComplaint();
            }
        }).setForegroundColor(CommonUtils.getColor(R.color.yellow400)).create());
        mTvSafeMsg.setMovementMethod(LinkMovementMethod.getInstance());
        mTvSafeMsg.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));
        // The salary is shown only when its start is above 0; otherwise the view keeps its layout
        // text.
        if (data.getSalaryBegin() > 0) {
            mTvPrice.setText(SpannableStringUtils.getBuilder(data.getSalaryBegin() + "-").append(String.valueOf(data.getSalaryEnd())).append("元/月").setProportion(0.8f).create());
        }

        //薪资结构
        mTvConstituteContent.setText(TextUtils.isEmpty(data.getSalaryStructure()) ? "" : data.getSalaryStructure());
        // The structure text and its heading hide together when the text is empty.
        mTvConstituteContent.setVisibility(TextUtils.isEmpty(data.getSalaryStructure()) ? View.GONE : View.VISIBLE);
        mTvConstitute.setVisibility(TextUtils.isEmpty(data.getSalaryStructure()) ? View.GONE : View.VISIBLE);
        //薪资发放类型
        StringBuilder builder = new StringBuilder();
        List<String> salaryTypeZn = data.getSalaryTypeZn();
        if (salaryTypeZn != null) {
            for (String s : salaryTypeZn) {
                builder.append(s).append(" ");
            }
        }
        // Checked before trimming, so any appended type makes the builder non-empty. Example:
        // ["A","B"] builds "A B " and displays "A B".
        mRlPayroll.setVisibility(TextUtils.isEmpty(builder) ? View.GONE : View.VISIBLE);
        mTvPayrollContent.setText(builder.toString().trim());

        //保险
        mTvStructure.setVisibility(TextUtils.isEmpty(data.getSocialSecurityZn()) ? View.GONE : View.VISIBLE);
        // The label and the value are colored separately, and both are empty when there is no
        // social-security text.
        mTvStructure.setText(SpannableStringUtils.getBuilder(TextUtils.isEmpty(data.getSocialSecurityZn()) ? "" : "社保类型: ").setForegroundColor(CommonUtils.getColor(R.color.gray99)).append(TextUtils.isEmpty(data.getSocialSecurityZn()) ? "" : data.getSocialSecurityZn()).setForegroundColor(CommonUtils.getColor(R.color.black33)).create());

        //岗位要求
        List<FilterPositionBean> requireList = new ArrayList<>();
        // The age item is added only when a lower bound exists. Education is always listed,
        // showing "学历不限" when EEducation is 0.
        if (data.getAgeBegin() > 0) {
            requireList.add(new FilterPositionBean(1, data.getAgeBegin() + "-" + data.getAgeEnd() + "岁"));
        }
        requireList.add(new FilterPositionBean(2, data.getEEducation() == 0 ? "学历不限" : data.getEeducationZn()));
        // Four columns with vertical scrolling off, so the grid lays out fully inside the page's
        // own scroll.
        mRvStationRequire.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvStationRequire.setAdapter(new WelfareAdapter(R.layout.recycle_enterprise_info_item, requireList));

        mTvOtherContent.setText(TextUtils.isEmpty(data.getOtherMessage()) ? "" : data.getOtherMessage());
        mTvOtherContent.setVisibility(TextUtils.isEmpty(data.getOtherMessage()) ? View.GONE : View.VISIBLE);
        mTvStationDuty.setText(TextUtils.isEmpty(data.getPositionDuty()) ? "" : data.getPositionDuty());
        mTvStationTime.setText(TextUtils.isEmpty(data.getWorkDate()) ? "" : data.getWorkDate());

        //工作要素
        mRlFactor.setVisibility(TextUtils.isEmpty(data.getFactorZn()) ? View.GONE : View.VISIBLE);
        mTvFactorContent.setText(TextUtils.isEmpty(data.getFactorZn()) ? "" : data.getFactorZn());
        //休息休假
        mRlRest.setVisibility(TextUtils.isEmpty(data.getRestZn()) ? View.GONE : View.VISIBLE);
        mTvRestContent.setText(TextUtils.isEmpty(data.getRestZn()) ? "" : data.getRestZn());

        //福利
        List<FilterPositionBean> welfareList = new ArrayList<>();
        List<String> welfare = data.getWelfareZn();
        if (welfare != null) {
            for (int i = 0; i < welfare.size(); i++) {
                // Each tag's list index doubles as its id.
                welfareList.add(new FilterPositionBean(i, welfare.get(i)));
            }
        }
        TagAdapter<FilterPositionBean> tagAdapter = new TagAdapter<>(this);
        mRvWelfare.setTagCheckedMode(0);
        mRvWelfare.setAdapter(tagAdapter);
        tagAdapter.clearAndAndAll(welfareList);
        // The tags and their heading hide together when there are no welfare items.
        mRvWelfare.setVisibility(welfareList.size() > 0 ? View.VISIBLE : View.GONE);
        mTvWelfare.setVisibility(welfareList.size() > 0 ? View.VISIBLE : View.GONE);

        //奖励
        boolean hasReward = data.getEntryReward() > 0.0 || data.getReferralReward() > 0.0;
        // The block shows when either reward is above zero.
        mTvOtherWelfareContent.setVisibility(hasReward ? View.VISIBLE : View.GONE);
        mTvOtherWelfare.setVisibility(hasReward ? View.VISIBLE : View.GONE);
        // Each part appears only when its amount is above 0. The text is set even when the block
        // is hidden.
        String content = (data.getEntryReward() > 0 ? "入职奖励" + StringUtils.getDoubleString(data.getEntryReward()) + "元  " : "") + (data.getReferralReward() > 0 ? "推荐奖励" + StringUtils.getDoubleString(data.getReferralReward()) + "元" : "");
        mTvOtherWelfareContent.setText(SpannableStringUtils.getBuilder(content).append("\n注：奖励发放具体规则请咨询招聘负责人").setForegroundColor(CommonUtils.getColor(R.color.gray99)).setProportion(0.82f).create());

        // The address and coordinates are kept for invokingLocalMap.
        mAddress = !TextUtils.isEmpty(data.getWorkAddress()) ? data.getWorkAddress() : "";
        mCurrentLat = data.getLatitude();
        mCurrentLon = data.getLongitude();
        mTvCity.setText(mAddress);
        initImageRecycleView(data.getWorkSceneImageZn());

        // Runs last: it decides whether mBtnPost shows after setApplyView styled it, may overwrite
        // mTvPack, and starts the group requests.
        setPackView(extdata);
    }

    private void setCollectView() {
        // When collected: yellow fill with white text. Otherwise: white fill with yellow text.
        mTvCollect.getHelper().setBackgroundColorNormal(collect == 1 ? CommonUtils.getColor(R.color.color_yellow_7400) : CommonUtils.getColor(R.color.white));
        mTvCollect.setTextColor(collect == 1 ? CommonUtils.getColor(R.color.white) : CommonUtils.getColor(R.color.color_yellow_7400));
        mTvCollect.setText(collect == 1 ? "已收藏" : "收藏");
    }

    /**
     * 已报名的职位不能再报名（普通报名按钮与拼团栏里的单独报名按钮）
     */
    private void setApplyView() {
        RTextView[] buttons = {mBtnPost, mTvPost};
        for (RTextView button : buttons) {
            // Until the user applies, mTvPost reads "单独报名" and mBtnPost reads "立即报名". Once
            // applied, both read "已报名" and stop taking clicks.
            button.setText(applyState == 1 ? "已报名" : (button == mTvPost ? "单独报名" : "立即报名"));
            button.setClickable(applyState != 1);
            button.setEnabled(applyState != 1);
            button.getHelper().setBackgroundColorNormal(applyState == 1 ? CommonUtils.getColor(R.color.yellow799) : CommonUtils.getColor(R.color.yellow400));
        }
    }

    /**
     * 拼团区域：职位开启了拼团，或从拼团口令进入
     */
    private void setPackView(CStationDetailsBean.DataBean.ExtdataBean extdata) {
        // Re-evaluated on every station load, including the reload after login.
        groupApplyId = extdata != null ? extdata.getGroupApplyId() : 0;
        // Group mode needs the position's group switch at 1 with a positive groupApplyId, or any
        // group id from a share, even when the position's own switch is off.
        boolean isPack = (extdata != null && extdata.getGroupApplyState() == 1 && groupApplyId > 0) || !TextUtils.isEmpty(groupId);
        mIvPack.setVisibility(isPack ? View.VISIBLE : View.GONE);
        mRlPack.setVisibility(isPack ? View.VISIBLE : View.GONE);
        mVPack.setVisibility(isPack ? View.VISIBLE : View.GONE);
        mLlPack.setVisibility(isPack ? View.VISIBLE : View.GONE);
        // In group mode, the plain apply button gives way to the group bar, which carries its own
        // apply button, mTvPost.
        mBtnPost.setVisibility(isPack ? View.GONE : View.VISIBLE);
        if (!isPack) {
            return;
        }
        // With a shared group id the button joins that group; otherwise it starts a new one.
        mBtnPack.setText(TextUtils.isEmpty(groupId) ? "发起拼团" : "参与拼团");
        if (extdata != null) {
            awardContent = "拼团入职，本人入职可领奖励" + StringUtils.getDoubleString(extdata.getGroupEntryReward()) + "元；"
                    + "成员入职，拼主可领推荐奖励" + StringUtils.getDoubleString(extdata.getGroupReferralReward()) + "元";
        }
        mTvPack.setText(awardContent);
        // Running groups are fetched only with a valid config id, so a share-only entry
        // (groupApplyId 0) shows no rolling list.
        if (groupApplyId > 0) {
            getGroupData();
        }
        if (!TextUtils.isEmpty(groupId)) {
            getShareGroup();
        }
    }

    /**
     * 正在进行中的拼团
     */
    private void getGroupData() {
        // Failures are only logged; the group area keeps its reward text and its current list.
        RetrofitManager.getInstance().getDefaultReq().getCApply(groupApplyId)
                .compose(RxUtil.<GroupBookingEntity>rxSchedulerHelper())
                .compose(this.<GroupBookingEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<GroupBookingEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                    }

                    @Override
                    public void onNext(GroupBookingEntity bean) {
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            setGroupData(bean.getData());
                        }
                    }
                });
    }

    private void setGroupData(GroupBookingEntity.DataBean data) {
        // The prefix "N人成团，H小时内有效" is added only when N is above 0, with the reward text on the
        // next line.
        if (data.getGroupPeopleNum() > 0) {
            mTvPack.setText(SpannableStringUtils.getBuilder(data.getGroupPeopleNum() + "人成团，" + data.getGroupHours() + "小时内有效\n")
                    .setForegroundColor(CommonUtils.getColor(R.color.red91B))
                    .append(awardContent).create());
        }
        // Refilled in place because the adapter and the event handler both read this same
        // instance.
        packList.clear();
        if (data.getGroups() != null) {
            packList.addAll(data.getGroups());
        }
        // Rolling stops and the old adapter is destroyed before the data changes, so nothing keeps
        // running on stale rows.
        mRecyclerView1.stop();
        mRecyclerView1.setVisibility(packList.isEmpty() ? View.GONE : View.VISIBLE);
        mTvAll.setVisibility(packList.isEmpty() ? View.GONE : View.VISIBLE);
        if (autoRollAdapter != null) {
            autoRollAdapter.onDestroy();
        }
        if (packList.isEmpty()) {
            return;
        }
        //超过两个时循环滚动
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        // More than two groups get mode 0 and start() and roll in a loop. One or two groups get
        // mode 1 and stay still.
        autoRollAdapter = new AutoRollAdapter(mContext, packList, packList.size() > 2 ? 0 : 1);
        mRecyclerView1.setAdapter(autoRollAdapter);
        if (packList.size() > 2) {
            mRecyclerView1.start();
        }
    }

    /**
     * 分享口令里的拼团（拼主头像、姓名）
     */
    private void getShareGroup() {
        // The result supplies shareGroup for the join dialog. On failure, joining still works,
        // just without the dialog.
        RetrofitManager.getInstance().getDefaultReq().getGroup(groupId)
                .compose(RxUtil.<SharePackBean>rxSchedulerHelper())
                .compose(this.<SharePackBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<SharePackBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                    }

                    @Override
                    public void onNext(SharePackBean bean) {
                        // Data is taken even when it is null, which keeps the direct-join fallback
                        // in place.
                        if (bean != null && bean.getCode() == 1) {
                            shareGroup = bean.getData();
                        }
                    }
                });
    }

    private void initImageRecycleView(List<String> images) {
        // A null or empty list hides the whole image section.
        mClContent3.setVisibility(images == null || images.size() == 0 ? View.GONE : View.VISIBLE);
        if (images == null || images.size() == 0) return;
        // Copied so the viewer receives the full list along with the tapped position.
        mImagesList.clear();
        mImagesList.addAll(images);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        CommonImageAdapter imageAdapter = new CommonImageAdapter(R.layout.include_image_item, mImagesList);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putStringArrayListExtra("imageUrls", mImagesList);
                intent.putExtra("currentPosition", position);
                startActivity(intent);
                overridePendingTransition(R.anim.image_show_in, R.anim.anim_none);
            }
        });
        // Nested scrolling is off so the horizontal row does not take vertical scroll from the
        // page.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    public void onViewClicked(View view) {
        // One anti-shake check per view id guards every branch below.
        if (AntiShake.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.mTvBack:
                finish();
                break;
            case R.id.mClContent2://导航
                invokingLocalMap();
                break;
            case R.id.mTvComplaint:
                // openComplaint checks login itself, so this case sits outside the login gate.
                openComplaint();
                break;
            case R.id.mTvAward://拼团奖励说明
                new CommonMessageDialog(this, "拼团奖励", awardContent).show();
                break;
            case R.id.mTvAll://全部拼团
                // Passes a copy, so later refreshes of packList leave the open dialog's data
                // unchanged.
                if (!packList.isEmpty()) {
                    allPackClusterDialog = new AllPackClusterDialog(this, new ArrayList<>(packList));
                    allPackClusterDialog.show();
                }
                break;
            default:
                // Every other id requires login. Guests go to the login page, and the
                // login-success event reloads this page afterwards.
                if (!AppUtils.isLogin(mContext)) {
                    DefaultLoginActivity.start(mContext, 1);
                    return;
                }
                onLoginClicked(view.getId());
                break;
        }
    }

    /**
     * 需要登录的操作
     */
    private void onLoginClicked(int id) {
        switch (id) {
            case R.id.mTvCollect://收藏
                goCollectPosition();
                break;
            case R.id.mTvShare:
                // Share does nothing until the position data has supplied a link.
                if (!TextUtils.isEmpty(shareLink)) showShareDialog();
                break;
            case R.id.mLlCall://电话
                if (!TextUtils.isEmpty(phone)) {
                    new CallPhoneDialog(this, "确定拨打 " + phone + " 吗？", "取消", "拨打")
                            .setConfirmListener(new CallPhoneDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    FraCommUtil.callPhone(mContext, phone);
                                }
                            }).show();
                }
                break;
            case R.id.mLlTalk://聊一聊
                // Both branches need a passing resume check first. type 2 closes the page instead
                // of fetching a chat account.
                if (checkResume()) {
                    if (type == 2) {
                        finish();
                    } else {
                        getAccountData();
                    }
                }
                break;
            case R.id.mBtnPost://立即报名
            case R.id.mTvPost://单独报名
                if (checkResume()) {
                    showApplyDialog();
                }
                break;
            case R.id.mBtnPack://发起/参与拼团
                // Every group action needs a passing resume check.
                if (!checkResume()) {
                    return;
                }
                if (TextUtils.isEmpty(groupId)) {
                    // Starting a group needs a config id; without one, the tap does nothing.
                    if (groupApplyId > 0) createGroup();
                } else if (shareGroup != null) {
                    showJoinDialog(shareGroup);
                } else {
                    // When the share details have not loaded, the user joins directly with the
                    // word stored under SP_WORD and an empty head image.
                    joinGroup(groupId, (String) SPUtil.get(mContext, "SP_WORD", ""), "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 简历通过校验才能报名、聊天、拼团
     */
    private boolean checkResume() {
        // Only the value 1 passes. Anything else shows a toast and opens the resume editor, and
        // the action is dropped rather than resumed afterwards.
        if (stationStatus == 1) {
            return true;
        }
        ToastUtils.showShort("请先完善您的简历!");
        Resume1Activity.start(mContext);
        return false;
    }

    private void openComplaint() {
        if (AppUtils.isLogin(mContext)) {
            // The complaint page receives positionId, the user id and the token as query
            // parameters, and opens inside AgentWebActivity.
            AgentWebActivity.start(mContext, "https://app.jobboard.example/tempworker/positiontousu.html?positionId=" + positionId + "&userId=" + AppUtils.getUserId(mContext) + "&token=" + AppUtils.getCToken(mContext), 1);
        } else {
            DefaultLoginActivity.start(mContext, 1);
        }
    }

    /**
     * 滚动名单里的"去拼团"/"去邀请"
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent event) {
        // After login, the resume check and the position reload both run again, so the collect,
        // apply and group state match the new user.
        if ("loginActivity".equals(event.ctrl)) {
            if ("login_success".equals(event.message)) {
                getValidateResume();
                getStationData();
            }
        } else if (AutoRollAdapter.class.getSimpleName().equals(event.ctrl) && event.message instanceof int[]) {
            int[] msg = (int[]) event.message;
            // The all-groups dialog closes first so the next screen or dialog is not covered by
            // it.
            if (allPackClusterDialog != null && allPackClusterDialog.isShowing()) {
                allPackClusterDialog.dismiss();
            }
            if (!AppUtils.isLogin(mContext)) {
                DefaultLoginActivity.start(mContext, 1);
                return;
            }
            // Flag 1 opens the share page for that group; any other flag goes to joining, after
            // the resume check.
            if (msg[0] == 1) {
                //自己的团，去邀请
                PackClusterShareActivity.start(mContext, msg[1]);
            } else if (checkResume()) {
                // The id is looked up in the current packList; if a refresh has removed it,
                // nothing happens.
                for (PackClusterBean bean : packList) {
                    if (bean.getId() == msg[1]) {
                        showJoinDialog(bean);
                        break;
                    }
                }
            }
        }
    }

    private void showJoinDialog(final PackClusterBean bean) {
        // The title is the owner's real name followed by "的拼团"; a missing name leaves only the
        // suffix.
        final PackClusterDialog dialog = new PackClusterDialog(this, bean.getHeadImage(),
                (TextUtils.isEmpty(bean.getRealName()) ? "" : bean.getRealName()) + " 的拼团");
        dialog.setConfirmListener(new PackClusterDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // The group's own word is preferred. For the shared group with no word, the stored
                // SP_WORD is used, and null becomes "".
                String word = bean.getExtdata() != null ? bean.getExtdata().getWord() : null;
                if (TextUtils.isEmpty(word) && String.valueOf(bean.getId()).equals(groupId)) {
                    word = (String) SPUtil.get(mContext, "SP_WORD", "");
                }
                joinGroup(String.valueOf(bean.getId()), word == null ? "" : word, bean.getHeadImage());
            }
        });
        dialog.show();
    }

    /**
     * 发起拼团，成功后去邀请好友
     */
    private void createGroup() {
        // Same loading pattern as the other actions: the loader is shown here and hidden on
        // completion or on error.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().createGroup(groupApplyId)
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean == null) return;
                        if (bean.getCode() == 1) {
                            ToastUtils.showShort("发起拼团成功");
                            getGroupData();
                            // REFRESH_DATA, tagged with this class's simple name, tells listening
                            // pages to reload.
                            EventBus.getDefault().post(new NetUtils.MessageEvent(PackClusterDetailActivity.class.getSimpleName(), "REFRESH_DATA"));
                            String newGroupId = bean.getData();
                            // Only an all-digit id opens the share page; for example, "123" opens
                            // group 123. Anything else keeps the user here.
                            if (!TextUtils.isEmpty(newGroupId) && TextUtils.isDigitsOnly(newGroupId)) {
                                PackClusterShareActivity.start(mContext, Integer.parseInt(newGroupId));
                            }
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 参与拼团，成功后进入参团成功页
     */
    private void joinGroup(final String joinGroupId, String word, final String headImage) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().joinGroup(joinGroupId, word)
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean == null) return;
                        if (bean.getCode() == 1) {
                            // Joining the shared group uses it up: SP_PACK_ID and groupId are
                            // cleared, so the button now starts a new group.
                            if (joinGroupId.equals(groupId)) {
                                SPUtil.put(mContext, "SP_PACK_ID", "");
                                groupId = "";
                                mBtnPack.setText("发起拼团");
                            }
                            getGroupData();
                            EventBus.getDefault().post(new NetUtils.MessageEvent(PackClusterDetailActivity.class.getSimpleName(), "REFRESH_DATA"));
                            // Shows the joined group's head image, which is "" when the user
                            // joined without share details.
                            PackClusterSucceedActivity.start(mContext, headImage);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 判断能否投递简历
     */
    private void getValidateResume() {
        // Stored coordinates are sent as strings, and missing ones go as "".
        String lon = (String) SPUtil.get(mContext, "mCurrentLon", "");
        String lat = (String) SPUtil.get(mContext, "mCurrentLat", "");
        RetrofitManager.getInstance().getDefaultReq().getValidateResume(TextUtils.isEmpty(lon) ? "" : lon, TextUtils.isEmpty(lat) ? "" : lat)
                .compose(RxUtil.<BaseBean<Integer>>rxSchedulerHelper())
                .compose(this.<BaseBean<Integer>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<Integer>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean<Integer> bean) {
                        // This only ever raises the flag and persists it; other codes leave
                        // stationStatus as it was.
                        if (bean != null && bean.getCode() == 1) {
                            stationStatus = 1;
                            SPUtil.put(mContext, "IS_RESUME_ENABLED", 1);
                        }
                    }
                });
    }

    /**
     * 获取聊天账号，打开与招聘方的会话
     */
    private void getAccountData() {
        mErrorPageView.showLoading();
        // Uses benterprisePositionId, taken from the loaded position.
        RetrofitManager.getInstance().getDefaultReq().getCAccid(benterprisePositionId)
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean != null && bean.getCode() == 1 && !TextUtils.isEmpty(bean.getData())) {
                            String account = bean.getData();
                            // Posted sticky before the session opens so the chat screen can still
                            // read the position card after it starts. NetUtils.removeStickyEvent
                            // can clear it by this ctrl.
                            EventBus.getDefault().postSticky(new NetUtils.MessageEvent("POST_C_STATION", dataBean));
                            // The session opens only if an IM account is already present or
                            // initIMConfig returns true; otherwise nothing follows once loading
                            // ends.
                            if (!TextUtils.isEmpty(NimUIKit.getAccount()) || NeteaseLoginManager.initIMConfig(mContext)) {
                                CustomSessionHelper.startP2PSession(mContext, account, CustomSessionHelper.TYPE_USER);
                            }
                        }
                    }
                });
    }

    /**
     * 报名
     */
    private void showApplyDialog() {
        PositionApplyDialog applyDialog = new PositionApplyDialog(this);
        applyDialog.show();
        applyDialog.setConfirmListener(new PositionApplyDialog.ConfirmListener() {
            @Override
            public void onConfirm(int id) {
                // Anti-shake on the confirm id blocks a double submission.
                if (AntiShake.check(id)) return;
                goEnrollPosition();
            }
        });
    }

    private void goEnrollPosition() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().applyPosition(positionId)
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean == null) return;
                        if (bean.getCode() == 1) {
                            com.velmelia.velmelia.utils.ToastUtils.showText(mContext, "报名成功", true);
                            // Local state is updated without a reload, so both apply buttons
                            // switch to the applied style at once.
                            applyState = 1;
                            setApplyView();
                            EventBus.getDefault().post(new NetUtils.MessageEvent(PackClusterDetailActivity.class.getSimpleName(), "REFRESH_DATA"));
                        }
                        // The server message is toasted whenever present, including after a
                        // success.
                        if (!TextUtils.isEmpty(bean.getMsg())) ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    /**
     * 收藏 / 取消收藏
     */
    private void goCollectPosition() {
        mErrorPageView.showLoading();
        // Sends the target state: 0 to un-collect when already collected, 1 otherwise.
        RetrofitManager.getInstance().getDefaultReq().collectCPosition(positionId, collect == 1 ? 0 : 1)
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean != null && bean.getCode() == 1) {
                            // The toast text is chosen before collect flips, so it describes the
                            // action just completed.
                            com.velmelia.velmelia.utils.ToastUtils.showText(mContext, collect == 1 ? "取消收藏成功" : "收藏成功", Integer.valueOf(R.mipmap.icon_sc_qx));
                            collect = collect == 1 ? 0 : 1;
                            setCollectView();
                        } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 分享职位：微信、朋友圈、复制链接
     */
    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(this, "127");
        shareDialog.show();
        // Fallback text used when the position supplied no share content.
        final String content = TextUtils.isEmpty(shareContent) ? "求职、招聘、赚钱就用聘达人!" : shareContent;
        // Decoded each time the dialog opens and used as the share thumbnail.
        final Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_fenxiang);
        shareDialog.setOnShareListener(new ShareDialog.onShareListener() {
            @Override
            public void onShare(int shareType) {
                switch (shareType) {
                    case 1://微信
                    case 2://朋友圈
                        if (ShareSDKUtils.isWeChatAppInstalled(mContext, "com.tencent.mm")) {
                            // Friends get a fixed title, while Moments gets the content as both
                            // title and text.
                            ShareSDKUtils.shareToWechat(shareType == 1 ? Wechat.NAME : WechatMoments.NAME, Platform.SHARE_WEBPAGE,
                                    shareType == 1 ? "我发现一份好工作" : content, content, shareLink, bm, "", "", shareListener);
                        } else {
                            ToastUtils.showShort("请先安装微信");
                        }
                        break;
                    case 7://复制链接
                        DeviceUtils.coptyToClipBoard(mContext, shareLink);
                        ToastUtils.showLong("链接复制成功,快去分享吧!~");
                        // Copying the link counts as a share and is reported to the server.
                        shareCallback();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Platform callbacks are moved onto the UI thread before any toast. Only success reports the
     * share.
     */
    private final PlatformActionListener shareListener = new PlatformActionListener() {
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
     * 分享回调
     */
    private void shareCallback() {
        // The response is ignored and errors are only logged.
        RetrofitManager.getInstance().getDefaultReq().shareCallback(positionId + "")
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                    }
                });
    }

    /**
     * 跳转导航地图
     */
    private void invokingLocalMap() {
        // Installed state is checked once per dialog and passed in; each option still refuses when
        // its app is missing.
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
                // The stored coordinates and address are passed on unchanged.
                AMapUtil.toGaoDeRoute(mContext, "聘达人", mCurrentLat, mCurrentLon, mAddress, "0", "1");
            }

            @Override
            public void onTenXun() {
                if (!tencent) {
                    ToastUtils.showShort("没有安装腾讯地图");
                    return;
                }
                // The coordinates are converted with AMapUtil.bdToGaoDe and written second element
                // first.
                double[] position = AMapUtil.bdToGaoDe(mCurrentLon, mCurrentLat);
                String location = position[1] + "," + position[0];
                AMapUtil.invokeNavi(mContext, "drive", null, null, null, mAddress, location, null, "聘达人");
            }

            @Override
            public void onBaidu() {
                if (!baidu) {
                    ToastUtils.showShort("没有安装百度地图");
                    return;
                }
                // The stored coordinates are passed on unchanged, longitude first.
                AMapUtil.openBaiduMap(mContext, mCurrentLon, mCurrentLat, mAddress);
            }
        });
    }

    private boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws when the package is absent, and any exception here counts as
            // not installed.
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    @Override
    protected void onDestroy() {
        // setGroupData destroys only the adapter it replaces, so the last one is destroyed here.
        if (autoRollAdapter != null) {
            autoRollAdapter.onDestroy();
        }
        super.onDestroy();
        //取消收藏后通知收藏列表刷新
        if (collect == 0) {
            // Fires whenever collect ends at 0, including positions that were never collected.
            EventBus.getDefault().post(new NetUtils.MessageEvent(PackClusterDetailActivity.class.getSimpleName(), "REFRESH_DATA"));
        }
    }

    /**
     * Adapter for the horizontal scene-image row.
     */
    private static class CommonImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        CommonImageAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // The shared layout has two image views, and only mIvEvaluateImg1 shows scene images.
            RImageView mIvEvaluateImg = helper.getView(R.id.mIvEvaluateImg);
            RImageView mIvEvaluateImg1 = helper.getView(R.id.mIvEvaluateImg1);
            mIvEvaluateImg.setVisibility(View.GONE);
            mIvEvaluateImg1.setVisibility(View.VISIBLE);
            GlideUtils.loadNormal(mContext, item, mIvEvaluateImg1);
        }
    }

    /**
     * Adapter for the requirement grid.
     */
    private static class WelfareAdapter extends BaseQuickAdapter<FilterPositionBean, BaseViewHolder> {
        WelfareAdapter(int layoutResId, List<FilterPositionBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterPositionBean item) {
            RTextView mTvItem = helper.getView(R.id.mTvItem);
            RTextView mTvItem1 = helper.getView(R.id.mTvItem1);
            RTextView mTvCDetailsItem = helper.getView(R.id.mTvCDetailsItem);
            mTvItem.setVisibility(View.GONE);
            mTvItem1.setVisibility(View.GONE);
            mTvCDetailsItem.setVisibility(View.VISIBLE);
            String name = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
            mTvCDetailsItem.setText(name);
            // Long labels shrink: more than 8 characters use 10sp, otherwise 13sp. For example,
            // "18-45岁" has 6 characters and stays at 13sp.
            mTvCDetailsItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, name.length() > 8 ? 10 : 13);
        }
    }
}
