/*
 * Shows the details of one job position and lets the user act on it: apply, collect, share, chat,
 * call, complain or navigate to the work address. onCreate reads the position id from the Intent
 * and calls getStationData. That request's result flows into setStationData, which fills every
 * section and caches the values the click handlers later need: collect, applyState, shareLink,
 * phone, benterprisePositionId, dataBean and the coordinates. Most actions first check login and
 * then whether stationStatus is 1. stationStatus is reloaded from SharedPreferences in onResume
 * and set by getValidateResume after a login event. Network calls are bound to
 * ActivityEvent.DESTROY so their callbacks stop once the screen is destroyed.
 */
package com.velmelia.velmelia.userclient.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mob.MobSDK;
import com.mob.tools.utils.BitmapHelper;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.FraCommUtil;
import com.syvevex.baselibrary.utils.ImageUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.StringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.materialratingbar.MaterialRatingBar;
import com.netease.nim.uikit.api.NimUIKit;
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
import com.velmelia.velmelia.widget.dialog.MapDialog;
import com.velmelia.velmelia.widget.dialog.PositionApplyDialog;
import com.velmelia.velmelia.widget.dialog.ShareDialog;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ButterKnife binds the view fields below in onCreate. Some of them, such as mTvItem1..9, mView2
 * and mClContent4, are not referenced by the code in this class beyond the binding.
 */
@Deprecated
public class CStationDetailActivity extends BaseActivity {
    @BindView(R.id.mIvHead)
    RImageView mIvHead;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvAuthentication1)
    RTextView mTvAuthentication1;
    @BindView(R.id.mTvAuthentication2)
    RTextView mTvAuthentication2;
    @BindView(R.id.mTvCollect)
    RTextView mTvCollect;
    @BindView(R.id.mTvSafeMsg)
    TextView mTvSafeMsg;
    @BindView(R.id.mView)
    View mView;
    @BindView(R.id.mTvPrice)
    TextView mTvPrice;
    @BindView(R.id.mRlPayroll)
    RelativeLayout mRlPayroll;
    @BindView(R.id.mTvPayrollContent)
    RTextView mTvPayrollContent;
    @BindView(R.id.mTvStructure)
    TextView mTvStructure;
    @BindView(R.id.mRvStationRequire)
    RecyclerView mRvStationRequire;
    @BindView(R.id.mTvEvaluation)
    RTextView mTvEvaluation;
    @BindView(R.id.mClContent3)
    ConstraintLayout mClContent3;
    @BindView(R.id.mClContent4)
    ConstraintLayout mClContent4;
    @BindView(R.id.mTvOtherContent)
    TextView mTvOtherContent;
    @BindView(R.id.mClContent5)
    ConstraintLayout mClContent5;
    @BindView(R.id.mTvOther)
    TextView mTvOther;
    @BindView(R.id.mTvStationDuty)
    TextView mTvStationDuty;
    @BindView(R.id.mTvItem1)
    TextView mTvItem1;
    @BindView(R.id.mView2)
    View mView2;
    @BindView(R.id.mClContent1)
    ConstraintLayout mClContent1;
    @BindView(R.id.mTvItem3)
    TextView mTvItem3;
    @BindView(R.id.mView4)
    View mView4;
    @BindView(R.id.mTvStationTime)
    TextView mTvStationTime;
    @BindView(R.id.mClContent2)
    ConstraintLayout mClContent2;
    @BindView(R.id.mRvWelfare)
    FlowTagLayout mRvWelfare;
    @BindView(R.id.mTvOtherWelfare)
    TextView mTvOtherWelfare;
    @BindView(R.id.mTvOtherWelfareContent)
    TextView mTvOtherWelfareContent;
    @BindView(R.id.mRatingBar)
    MaterialRatingBar mRatingBar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvBack)
    TextView mTvBack;
    @BindView(R.id.mTvPositionName)
    TextView mTvPositionName;
    @BindView(R.id.mTvShare)
    RTextView mTvShare;
    @BindView(R.id.mTvCity)
    RTextView mTvCity;
    @BindView(R.id.mTvItem2)
    TextView mTvItem2;
    @BindView(R.id.mTvItem4)
    TextView mTvItem4;
    @BindView(R.id.mTvItem5)
    TextView mTvItem5;
    @BindView(R.id.mTvItem6)
    TextView mTvItem6;
    @BindView(R.id.mTvItem7)
    TextView mTvItem7;
    @BindView(R.id.mTvItem8)
    TextView mTvItem8;
    @BindView(R.id.mTvItem9)
    TextView mTvItem9;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mRelativeLayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mBtnTalk)
    TextView mBtnTalk;
    @BindView(R.id.mBtnPost)
    RTextView mBtnPost;
    @BindView(R.id.mLlBottom)
    LinearLayout mLlBottom;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mRlFactor)
    RelativeLayout mRlFactor;
    @BindView(R.id.mTvFactorContent)
    RTextView mTvFactorContent;
    @BindView(R.id.mRlRest)
    RelativeLayout mRlRest;
    @BindView(R.id.mTvRestContent)
    RTextView mTvRestContent;
    @BindView(R.id.mView3)
    View mView3;
    @BindView(R.id.mTvConstitute)
    TextView mTvConstitute;
    @BindView(R.id.mTvConstituteContent)
    TextView mTvConstituteContent;
    @BindView(R.id.mTvWelfare)
    TextView mTvWelfare;
    @BindView(R.id.mLlTalk)
    LinearLayout mLlTalk;
    @BindView(R.id.mCallView)
    View mCallView;
    @BindView(R.id.mBtnCall)
    TextView mBtnCall;
    /**
     * Backing list shared by the work-scene image adapter and the PhotoViewActivity intent. It is
     * cleared and refilled in place, so the adapter and the viewer see the same order of URLs.
     */
    private ArrayList<String> mImagesList = new ArrayList<>();

    /**
     * The last loaded position. It is posted as a sticky event before a chat session opens, and it
     * stays null until the first successful load.
     */
    private CStationDetailsBean.DataBean dataBean;
    /**
     * Taken from the "type" extra, default 0. When it is 2, the chat button closes this screen
     * instead of requesting a chat account.
     */
    private int type;
    /**
     * positionId defaults to -1 when no extra is given. collect and applyState use 1 for
     * "collected" and "applied"; any other value counts as not.
     */
    private int positionId, collect, applyState;
    /**
     * These three fields are filled in setStationData. shareLink stays null if the response has no
     * extdata, and then the share button does nothing.
     */
    private String shareContent, shareLink, phone;
    private ShareDialog shareDialog;
    private PositionApplyDialog applyDialog;
    /**
     * Local image path passed to every ShareSDKUtils call. Only downLoadImg assigns it, and it
     * falls back to "" on failure.
     */
    private String downImgPath = "";
    /**
     * Holds the cache-file path of the share thumbnail for the shareToQQ call. It keeps its
     * previous value if writing the file throws.
     */
    private String path = "";
    /**
     * Resume gate for applying and chatting: 1 allows both, any other value sends the user to
     * Resume1Activity. It is refreshed in onResume and by getValidateResume.
     */
    private int stationStatus;
    private String mAddress;
    /**
     * Id sent to getCAccid to look up the chat account for this position.
     */
    private int benterprisePositionId;
    private int contactStatus;


    /**
     * Starts without extras, so onCreate falls back to type 0 and positionId -1, and the request
     * is then sent with an empty id.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CStationDetailActivity.class);
        context.startActivity(starter);
    }

    /**
     * Passing type 2 makes the chat button finish this screen instead of opening a chat, for
     * callers that already host the conversation.
     */
    public static void start(Context context, int type, int positionId) {
        Intent starter = new Intent(context, CStationDetailActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("positionId", positionId);
        context.startActivity(starter);
    }

    /**
     * Same as the three-argument form but leaves type at its default of 0.
     */
    public static void start(Context context, int positionId) {
        Intent starter = new Intent(context, CStationDetailActivity.class);
        starter.putExtra("positionId", positionId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_station_details);
        // Binding has to happen before initView and before any request callback touches the
        // @BindView fields, or they would still be null.
        ButterKnife.bind(this);
        // The subscription is paired with the isRegistered/unregister check in onDestroy. It is
        // needed for onEventMainThread to receive the login-success event.
        registerEventBus();
        // The extras are read before getStationData because the request uses positionId.
        type = getIntent().getIntExtra("type", 0);
        positionId = getIntent().getIntExtra("positionId", -1);
        initView();
        getStationData();
    }

    private void initView() {
        mTvTitle.setText("职位详情");
    }

    /**
     * 获取对应岗位的数据
     */
    private void getStationData() {
        // Loading is hidden in onCompleted on success. On error the view switches to the
        // no-network page instead.
        mErrorPageView.showLoading();
        Observable<CStationDetailsBean> observable;
        // Logged-in and anonymous users hit different endpoints. Both results go through the same
        // observer and setStationData.
        if (AppUtils.isLogin(this)) {
            observable = RetrofitManager.getInstance().getDefaultReq().getCUserPosition(positionId == -1 ? "" : positionId);
        } else {
            observable = RetrofitManager.getInstance().getDefaultReq().getCPositionDetails(positionId == -1 ? "" : positionId);
        }
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<CStationDetailsBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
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
                    public void onNext(CStationDetailsBean orgDetailBean) {
                        // Only code 1 with non-null data updates the screen. Other codes leave the
                        // views as they are, and onCompleted still hides the loading state.
                        if (orgDetailBean != null && orgDetailBean.getCode() == 1) {
                            if (orgDetailBean.getData() != null) {
                                setStationData(orgDetailBean.getData());
                            }
                        }
                    }
                });
    }

    /**
     * 设置岗位数据
     */
    private void setStationData(CStationDetailsBean.DataBean data) {
        // Re-shows the two buttons that onError hides, so a successful retry restores them.
        mTvCollect.setVisibility(View.VISIBLE);
        mTvShare.setVisibility(View.VISIBLE);
        dataBean = data;
        benterprisePositionId = data.getBenterprisePositionId();
        // Builds the three-line share text from the work label, salary range and factor/rest
        // labels. For example, salary 3000 to 5000 gives a second line of "待遇 3000-5000元/月".
        shareContent = String.format("招聘%1$s\n待遇%2$s\n%3$s"," " + data.getWorkLabelIdZn(), " " + data.getSalaryBegin() + "-" + data.getSalaryEnd() + "元/月", data.getFactorZn() + "  " + data.getRestZn());
        mTvPositionName.setText(TextUtils.isEmpty(data.getPositionName()) ? "" : data.getPositionName());
        CStationDetailsBean.DataBean.ExtdataBean extdata = data.getExtdata();
        contactStatus = data.getContactStatus();
        phone = data.getContact();
        // The call button and its divider are hidden together when the contact is empty. The phone
        // check in onViewClicked covers the same case.
        mBtnCall.setVisibility(TextUtils.isEmpty(data.getContact()) ? View.GONE : View.VISIBLE);
        mCallView.setVisibility(TextUtils.isEmpty(data.getContact()) ? View.GONE : View.VISIBLE);
        // Without extdata, collect, applyState and shareLink keep their previous values (0, 0,
        // null on first load), and the header and badges are not updated.
        if (extdata != null) {
            collect = extdata.getCollState();
            applyState = extdata.getApplyState();
            shareLink = extdata.getShareUrl();
            GlideUtils.load(mContext, extdata.getIcon(), mIvHead);
            String name = TextUtils.isEmpty(extdata.getNikeName()) ? "" : extdata.getNikeName();
            // The nickname is followed by " / position" in a smaller grey span. The separator is
            // left out entirely when the position is empty.
            mTvName.setText(SpannableStringUtils.getBuilder(name)
                    .append(TextUtils.isEmpty(extdata.getPosition()) ? "" : " / " + extdata.getPosition()).setForegroundColor(CommonUtils.getColor(R.color.black66)).setProportion(0.75f).create());
            mTvAuthentication1.setVisibility(extdata.getRealPass() == 1 ? View.VISIBLE : View.GONE);
            mTvAuthentication2.setVisibility(extdata.getRealPass() == 1 ? View.VISIBLE : View.GONE);
            mTvCollect.getHelper().setBackgroundColorNormal(extdata.getCollState() == 1 ? CommonUtils.getColor(R.color.color_yellow_7400) : CommonUtils.getColor(R.color.white));
            mTvCollect.setTextColor(extdata.getCollState() == 1 ? CommonUtils.getColor(R.color.white) : CommonUtils.getColor(R.color.color_yellow_7400));
            mTvCollect.setText(extdata.getCollState() == 1 ? "已收藏" : "收藏");
            // An applied position disables the button in three ways (clickable, enabled,
            // focusable) and uses the dimmer colour. goEnrollPosition repeats the same state after
            // a successful apply.
            mBtnPost.setText(applyState == 1 ? "已报名" : "立即报名");
            mBtnPost.setClickable(applyState == 1 ? false : true);
            mBtnPost.setEnabled(applyState == 1 ? false : true);
            mBtnPost.setFocusable(applyState == 1 ? false : true);
            mBtnPost.getHelper().setBackgroundColorNormal(applyState == 1 ? CommonUtils.getColor(R.color.yellow799) : CommonUtils.getColor(R.color.yellow400));
        }
        // The clickable "立即投诉" span opens the complaint web page with this position's id, the user
        // id and the token as query parameters. Users who are not logged in go to the login screen
        // instead.
        mTvSafeMsg.setText(SpannableStringUtils.getBuilder(CommonUtils.getString(R.string.safeMsg)).append("立即投诉").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view.getId())) return;
                if (AppUtils.isLogin(mContext)) {
                    KLog.a("position_id=" + data.getId());
                    AgentWebActivity.start(mContext, "https://app.jobboard.example/tempworker/positiontousu.html?positionId=" + data.getId() + "&userId=" + AppUtils.getUserId(mContext) + "&token=" + AppUtils.getCToken(mContext), 1);
                } else {
                    DefaultLoginActivity.start(mContext, 1);
                }
            }
        }).setForegroundColor(CommonUtils.getColor(R.color.yellow400)).create());
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod. The
        // transparent highlight stops the pressed span from painting a coloured background.
        mTvSafeMsg.setMovementMethod(LinkMovementMethod.getInstance());
        mTvSafeMsg.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));
        // The price is only written when salaryBegin is positive; otherwise the layout's own text
        // stays. For example, 4000 and 6000 render as "4000-6000元/月".
        if (data.getSalaryBegin() > 0) {
            mTvPrice.setText(SpannableStringUtils.getBuilder(data.getSalaryBegin() + "-").append(String.valueOf(data.getSalaryEnd())).append("元/月").setProportion(0.8f).create());
        }

        //薪资结构
        mTvConstituteContent.setText(TextUtils.isEmpty(data.getSalaryStructure()) ? "" : data.getSalaryStructure());
        mTvConstituteContent.setVisibility(TextUtils.isEmpty(data.getSalaryStructure()) ? View.GONE : View.VISIBLE);
        mTvConstitute.setVisibility(TextUtils.isEmpty(data.getSalaryStructure()) ? View.GONE : View.VISIBLE);
        //薪资发放类型
        List<String> salaryTypeZn = data.getSalaryTypeZn();
        // Joins the salary payment type labels with a trailing space each, so ["A","B"] becomes "A
        // B ". An empty or null list hides the whole row.
        StringBuilder builder = new StringBuilder();
        if (salaryTypeZn != null && salaryTypeZn.size() > 0) {
            for (int i = 0; i < salaryTypeZn.size(); i++) {
                builder.append(salaryTypeZn.get(i));
                builder.append(" ");
            }
        }
        mRlPayroll.setVisibility(TextUtils.isEmpty(builder) ? View.GONE : View.VISIBLE);
        // The row's text is the joined labels, but it is blanked when getSalaryType() is empty,
        // even if the label list is not.
        mTvPayrollContent.setText(TextUtils.isEmpty(data.getSalaryType()) ? "" : builder);

        //保险
        mTvStructure.setVisibility(TextUtils.isEmpty(data.getSocialSecurityZn()) ? View.GONE : View.VISIBLE);
        // When the social-security label is empty, both the grey prefix and the value become ""
        // and the view is also hidden.
        mTvStructure.setText(SpannableStringUtils.getBuilder(TextUtils.isEmpty(data.getSocialSecurityZn()) ? "" : "社保类型: ").setForegroundColor(CommonUtils.getColor(R.color.gray99)).append(TextUtils.isEmpty(data.getSocialSecurityZn()) ? "" : data.getSocialSecurityZn()).setForegroundColor(CommonUtils.getColor(R.color.black33)).create());
        // Requirement chips: the age chip is added only when ageBegin > 0 (18 and 45 give
        // "18-45岁"). The education chip is always added, showing "学历不限" when the education code is
        // 0.
        List<FilterPositionBean> filterPositionBeans = new ArrayList<>();

        if (data.getAgeBegin() > 0) {
            filterPositionBeans.add(new FilterPositionBean(1, data.getAgeBegin() + "-" + data.getAgeEnd() + "岁"));
        }
        filterPositionBeans.add(new FilterPositionBean(2, data.getEEducation() == 0 ? "学历不限" : data.getEeducationZn()));

        // A four-column grid with vertical scrolling turned off, so it lays out all chips inside
        // the page's outer scroll instead of scrolling itself.
        mRvStationRequire.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        WelfareAdapter welfareAdapter = new WelfareAdapter(R.layout.recycle_enterprise_info_item, filterPositionBeans);
        mRvStationRequire.setAdapter(welfareAdapter);
        welfareAdapter.notifyDataSetChanged();

        mTvOtherContent.setText(TextUtils.isEmpty(data.getOtherMessage()) ? "" : data.getOtherMessage());
        mTvOtherContent.setVisibility(TextUtils.isEmpty(data.getOtherMessage()) ? View.GONE : View.VISIBLE);
        mTvStationDuty.setText(TextUtils.isEmpty(data.getPositionDuty()) ? "" : data.getPositionDuty());
        mTvStationTime.setText(TextUtils.isEmpty(data.getWorkDate()) ? "" : data.getWorkDate());

        List<String> welfare = data.getWelfareZn();
        //工作要素
        mRlFactor.setVisibility(TextUtils.isEmpty(data.getFactorZn()) ? View.GONE : View.VISIBLE);
        mTvFactorContent.setText(TextUtils.isEmpty(data.getFactorZn()) ? "" : data.getFactorZn());

        //休息休假
        mRlRest.setVisibility(TextUtils.isEmpty(data.getRestZn()) ? View.GONE : View.VISIBLE);
        mTvRestContent.setText(TextUtils.isEmpty(data.getRestZn()) ? "" : data.getRestZn());

        // Each welfare label becomes a FilterPositionBean whose id is its list index. A null list
        // leaves welfareList empty, which hides the tag layout and its title.
        List<FilterPositionBean> welfareList = new ArrayList<>();
        if (welfare != null && welfare.size() > 0) {
            for (int i = 0; i < welfare.size(); i++) {
                welfareList.add(new FilterPositionBean(i, welfare.get(i)));
            }
        }
        TagAdapter welfareAdapter1 = new TagAdapter(this);
        mRvWelfare.setTagCheckedMode(0);
        mRvWelfare.setAdapter(welfareAdapter1);
        welfareAdapter1.clearAndAndAll(welfareList);
        mRvWelfare.setVisibility(welfareList.size() > 0 ? View.VISIBLE : View.GONE);
        mTvWelfare.setVisibility(welfareList.size() > 0 ? View.VISIBLE : View.GONE);
        // The reward section shows if either reward is positive. Each part is dropped when it is
        // zero or less, and the grey note line is always appended.
        mTvOtherWelfareContent.setVisibility(data.getEntryReward() > 0.0 || data.getReferralReward() > 0.0 ? View.VISIBLE : View.GONE);
        mTvOtherWelfare.setVisibility(data.getEntryReward() > 0.0 || data.getReferralReward() > 0.0 ? View.VISIBLE : View.GONE);
        String content = (data.getEntryReward() > 0 ? "入职奖励" + StringUtils.getDoubleString(data.getEntryReward()) + "元  " : "") + (data.getReferralReward() > 0 ? "推荐奖励" + StringUtils.getDoubleString(data.getReferralReward()) + "元" : "");
        mTvOtherWelfareContent.setText(SpannableStringUtils.getBuilder(content).append("\n注：奖励发放具体规则请咨询招聘负责人").setForegroundColor(CommonUtils.getColor(R.color.gray99)).setProportion(0.82f).create());
        // The address and coordinates are cached for invokingLocalMap. Before a successful load
        // they stay "" or null and 0.0.
        mAddress = !TextUtils.isEmpty(data.getWorkAddress()) ? data.getWorkAddress() : "";
        mCurrentLat = data.getLatitude();
        mCurrentLon = data.getLongitude();
        mTvCity.setText(mAddress);
        // The work-scene images are set up last; a null or empty list only hides mClContent3.
        initImageRecycleView(data.getWorkSceneImageZn());
    }

    /**
     * Copies the URLs into mImagesList rather than keeping the caller's list, so the adapter and
     * the photo viewer share one list. Each image click opens the viewer at the tapped index.
     */
    private void initImageRecycleView(List<String> commentImages) {
        mClContent3.setVisibility(commentImages == null || commentImages.size() == 0 ? View.GONE : View.VISIBLE);
        if (commentImages == null || commentImages.size() == 0) return;
        mImagesList.clear();
        mImagesList.addAll(commentImages);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        CommoImageAdapter commoImageAdapter = new CommoImageAdapter(R.layout.include_image_item, mImagesList);
        mRecyclerView.setAdapter(commoImageAdapter);
        commoImageAdapter.notifyDataSetChanged();
        commoImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startPhotoViewActivity(position);
            }
        });
        // Turning off nested scrolling keeps the horizontal list from taking vertical scroll
        // gestures away from the enclosing page.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Hands the full URL list and the tapped index to PhotoViewActivity. The transition override
     * must follow startActivity to apply to that launch.
     */
    private void startPhotoViewActivity(int position) {
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putStringArrayListExtra("imageUrls", mImagesList);
        intent.putExtra("currentPosition", position);
        startActivity(intent);
        overridePendingTransition(R.anim.image_show_in, R.anim.anim_none);
    }

    /**
     * One AntiShake check guards every bound button against double taps. Login is checked per
     * case, and an anonymous user is sent to DefaultLoginActivity with argument 1.
     */
    @OnClick({R.id.mClContent2, R.id.mTvBack, R.id.mLlTalk, R.id.mTvShare, R.id.mBtnPost, R.id.mTvCollect, R.id.mBtnCall, R.id.mTvComplaint})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.mBtnCall://电话
                if (AppUtils.isLogin(mContext)) {
                    if (!TextUtils.isEmpty(phone)) FraCommUtil.callPhone(mContext, phone);
                } else {
                    DefaultLoginActivity.start(mContext, 1);
                }

                break;
            case R.id.mClContent2:
                // Opens the map picker for the cached work address and coordinates, which are 0.0
                // before data loads.
                invokingLocalMap();
                break;
            case R.id.mTvBack:
                finish();
                break;
            case R.id.mLlTalk://联系方式
                if (AppUtils.isLogin(mContext)) {
                    // Chat needs both login and a usable resume. With type 2 the screen simply
                    // finishes; otherwise the chat account is requested.
                    if (stationStatus == 1) {
                        if (type == 2) {
                            finish();
                        } else {
                            getAccountData();
                        }
                    } else {
                        ToastUtils.showShort("请先完善您的简历!");
                        Resume1Activity.start(mContext);
                    }
                } else {
                    DefaultLoginActivity.start(mContext, 1);
                }

                break;
            case R.id.mBtnPost://立即报名
                if (AppUtils.isLogin(mContext)) {
                    // Applying has the same resume gate as chat. The confirm dialog is only shown
                    // when stationStatus is 1.
                    if (stationStatus == 1) {
                        showApplyDialog();
                    } else {
                        ToastUtils.showShort("请先完善您的简历!");
                        Resume1Activity.start(mContext);
                    }
                } else {
                    DefaultLoginActivity.start(mContext, 1);
                }

                break;
            case R.id.mTvShare:
                if (AppUtils.isLogin(mContext)) {
                    // Share needs a shareLink from extdata. Without one the tap does nothing and
                    // shows no message.
                    if (!TextUtils.isEmpty(shareLink)) showShareDialog();
                } else {
                    DefaultLoginActivity.start(mContext, 1);
                }

                break;
            case R.id.mTvCollect://收藏
                if (AppUtils.isLogin(mContext)) {
                    goCollectPosition();
                } else {
                    DefaultLoginActivity.start(mContext, 1);
                }

                break;
            case R.id.mTvComplaint:
                if (AppUtils.isLogin(mContext)) {
                    KLog.a("position_id=" + positionId);
                    // Unlike the span in setStationData, this path uses positionId from the Intent
                    // rather than the loaded data's id.
                    AgentWebActivity.start(mContext, "https://app.jobboard.example/tempworker/positiontousu.html?positionId=" + positionId + "&userId=" + AppUtils.getUserId(mContext) + "&token=" + AppUtils.getCToken(mContext), 1);
                } else {
                    DefaultLoginActivity.start(mContext, 1);
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so a resume completed elsewhere takes effect when the user
        // returns. A missing key reads as 0.
        stationStatus = (int) SPUtil.get(mContext, "IS_RESUME_ENABLED", 0);
    }


    /*
     * 获取聊天账号
     * */
    private void getAccountData() {
        // Looks up the chat account for the position; an empty account ends the flow with no
        // message. hideLoading is called here even though this method does not show loading first.
        RetrofitManager.getInstance().getDefaultReq().getCAccid(benterprisePositionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        if (baseBean != null && baseBean.getCode() == 1) {
                            String account = baseBean.getData();
                            KLog.a("account=" + account);
                            if (!TextUtils.isEmpty(account)) {
                                // The position is posted sticky before the chat opens, so a
                                // subscriber created with the chat screen still receives it after
                                // the post.
                                EventBus.getDefault().postSticky(new NetUtils.MessageEvent("POST_C_STATION", dataBean));
                                // If the IM kit has no logged-in account yet, initIMConfig is
                                // tried first, and the session opens only when it returns true.
                                if (TextUtils.isEmpty(NimUIKit.getAccount())) {
                                    boolean isLogin = NeteaseLoginManager.initIMConfig(mContext);
                                    if (isLogin) {
                                        //在线客服
                                        CustomSessionHelper.startP2PSession(mContext, account, CustomSessionHelper.TYPE_USER);
                                    }
                                } else {
                                    //在线客服
                                    CustomSessionHelper.startP2PSession(mContext, account, CustomSessionHelper.TYPE_USER);
                                }

                            }
                        }
                    }
                });

    }

    /**
     * 报名
     */
    private void showApplyDialog() {
        // A new dialog is built on each tap. Its confirm callback is AntiShake-guarded and starts
        // the apply request.
        applyDialog = new PositionApplyDialog(this);
        applyDialog.show();
        applyDialog.setConfirmListener(new PositionApplyDialog.ConfirmListener() {
            @Override
            public void onConfirm(int id) {
                if (AntiShake.check(id)) return;
                goEnrollPosition("");
            }
        });
    }

    /**
     * 报名
     */
    private void goEnrollPosition(String realName) {
        // On code 1, sets the button to the applied state like setStationData does and posts
        // "REFRESH_DATA" so listeners reload. The server message is toasted for any code when
        // present.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().applyPosition(positionId).compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        if (baseBean.getCode() == 1) {
                            com.velmelia.velmelia.utils.ToastUtils.showText(mContext, "报名成功", true);
                            mBtnPost.setText("已报名");
                            mBtnPost.setClickable(false);
                            mBtnPost.setEnabled(false);
                            mBtnPost.setFocusable(false);
                            mBtnPost.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow799));
                            EventBus.getDefault().post(new NetUtils.MessageEvent(CStationDetailActivity.class.getSimpleName(), "REFRESH_DATA"));
                        }
                        if (!TextUtils.isEmpty(baseBean.getMsg())) ToastUtils.showShort(baseBean.getMsg());
                    }
                });
    }

    /**
     * 收藏
     */
    private void goCollectPosition() {
        mErrorPageView.showLoading();
        // Sends the target state: 0 to un-collect when collect is 1, otherwise 1. The local flag
        // only flips after a code-1 reply.
        RetrofitManager.getInstance().getDefaultReq().collectCPosition(positionId, collect == 1 ? 0 : 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        if (baseBean != null && baseBean.getCode() == 1) {
                            // The toast text is chosen from collect before it is flipped, so it
                            // describes the action just done. The next lines then restyle the
                            // button from the new value.
                            com.velmelia.velmelia.utils.ToastUtils.showText(mContext, collect == 1 ? "取消收藏成功" : "收藏成功", Integer.valueOf(R.mipmap.icon_sc_qx));
                            collect = collect == 1 ? 0 : 1;
                            mTvCollect.getHelper().setBackgroundColorNormal(collect == 1 ? CommonUtils.getColor(R.color.color_yellow_7400) : CommonUtils.getColor(R.color.white));
                            mTvCollect.setTextColor(collect == 1 ? CommonUtils.getColor(R.color.white) : CommonUtils.getColor(R.color.color_yellow_7400));
                            mTvCollect.setText(collect == 1 ? "已收藏" : "收藏");
                        }
                        if (!TextUtils.isEmpty(baseBean.getMsg()))
                            ToastUtils.showShort(baseBean.getMsg());
                    }
                });
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        shareDialog = new ShareDialog(this);
        shareDialog.show();
        // Falls back to a fixed slogan when no share text was built. The bitmap decoded next is
        // the thumbnail for every channel.
        String content = TextUtils.isEmpty(shareContent) ? "求职、招聘、赚钱就用聘达人!" : shareContent;
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_fenxiang);
        shareDialog.setOnShareListener(new ShareDialog.onShareListener() {
            @Override
            public void onShare(int type) {
                KLog.a("type=" + type);
                // The dialog reports channels 1 to 7. Channels 1, 2, 3, 5 and 6 check that the
                // target package is installed, channel 4 calls the SDK directly, and channel 7
                // copies the link.
                switch (type) {
                    case 1://微信
                        if (ShareSDKUtils.isWeChatAppInstalled(mContext, "com.tencent.mm")) {
                            ShareSDKUtils.shareToWechat(Wechat.NAME, Platform.SHARE_WEBPAGE, "我发现一份好工作", content, shareLink, bm, downImgPath, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装微信");
                        }
                        break;
                    case 2://朋友圈
                        if (ShareSDKUtils.isWeChatAppInstalled(mContext, "com.tencent.mm")) {//判断是否安装微信
                            // The moments channel uses the share text as both title and body,
                            // where channel 1 uses a fixed title.
                            ShareSDKUtils.shareToWechat(WechatMoments.NAME, Platform.SHARE_WEBPAGE, content, content, shareLink, bm, downImgPath, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装微信");
                        }
                        break;
                    case 3://QQ
                        // The share proceeds when ShareSDKUtils.uninstallSoftware returns true for
                        // the package; otherwise an install prompt is shown.
                        if (ShareSDKUtils.uninstallSoftware(mContext, "com.tencent.mobileqq")) {
                            try {
                                // This call takes an image file path rather than a Bitmap, so the
                                // thumbnail is written to the cache directory first. A write
                                // failure is only logged.
                                File file = ImageUtils.convertToFile(bm, ImageUtils.cachePath, "jobboard");
                                path = file.getAbsolutePath();
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                            ShareSDKUtils.shareToQQ("我发现一份好工作", content, shareLink, path, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装QQ");
                        }
                        break;
                    case 4://新浪
                        ShareSDKUtils.shareToSina(content, shareLink, bm, downImgPath, "", shareListner);
                        break;
                    case 5://钉钉
                        if (ShareSDKUtils.uninstallSoftware(mContext, "com.alibaba.android.rimet")) {
                            ShareSDKUtils.shareToDingding("我发现一份好工作", content, shareLink, bm, downImgPath, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装钉钉");
                        }
                        break;
                    case 6://支付宝
                        if (ShareSDKUtils.uninstallSoftware(mContext, "com.eg.android.AlipayGphone")) {
                            ShareSDKUtils.shareToAlipay("我发现一份好工作", content, shareLink, bm, downImgPath, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装支付宝");
                        }
                        break;

                    case 7://复制链接
                        // Copying the link has no SDK callback, so shareCallback is reported here
                        // directly after the copy.
                        if (!TextUtils.isEmpty(shareLink)) {
                            DeviceUtils.coptyToClipBoard(mContext, shareLink);
                            ToastUtils.showLong("链接复制成功,快去分享吧!~");
                            shareCallback();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Each callback posts to the UI thread before showing a toast. Only onComplete reports the
     * share back to the server through shareCallback.
     */
    private PlatformActionListener shareListner = new PlatformActionListener() {
        @Override
        public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KLog.a("分享成功=");
                    ToastUtils.showShort("分享成功");
                    shareCallback();
                }
            });
        }

        @Override
        public void onError(final Platform platform, int i, Throwable throwable) {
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
        public void onCancel(final Platform platform, int i) {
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
     * 分享回调
     */
    private void shareCallback() {
        // Reports a share of positionId (sent as a string). The result is only logged on error and
        // otherwise not used.
        RetrofitManager.getInstance().getDefaultReq().shareCallback(positionId + "")
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean<String> shareCallbackBeanBaseBean) {
                        if (shareCallbackBeanBaseBean != null) {
                            if (shareCallbackBeanBaseBean.getCode() == 1) {

                                return;
                            }
                        }
                    }
                });
    }

    //下载图片进行分享
    private void downLoadImg(String imgUrl) {
        // Downloads on a plain background thread and writes downImgPath from that thread. On any
        // Throwable the path is reset to "" so later shares send no local image.
        new Thread() {
            @Override
            public void run() {
                try {
                    downImgPath = BitmapHelper.downloadBitmap(MobSDK.getContext(), imgUrl);

                } catch (Throwable t) {
                    t.printStackTrace();
                    downImgPath = "";
                }
            }
        }.start();
    }


    /**
     * The item layout holds two image views; this adapter hides the first and loads each URL into
     * the second.
     */
    private static class CommoImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public CommoImageAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            RImageView mIvEvaluateImg = helper.getView(R.id.mIvEvaluateImg);
            RImageView mIvEvaluateImg1 = helper.getView(R.id.mIvEvaluateImg1);
            mIvEvaluateImg.setVisibility(View.GONE);
            mIvEvaluateImg1.setVisibility(View.VISIBLE);
            GlideUtils.loadNormal(mContext, item, mIvEvaluateImg1);
        }

    }


    /**
     * Only mTvCDetailsItem is shown. Names longer than 8 characters drop to 10sp so they fit a
     * quarter-width grid cell, for example "学历不限" (4 chars) stays at 13sp.
     */
    private static class WelfareAdapter extends BaseQuickAdapter<FilterPositionBean, BaseViewHolder> {

        public WelfareAdapter(int layoutResId, List<FilterPositionBean> data) {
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
            mTvCDetailsItem.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            if (item.getName().length() > 8) {
                mTvCDetailsItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                mTvCDetailsItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
        }
    }

    /**
     * After a login success event, re-checks resume eligibility using the saved coordinates and
     * reloads the position. The reload now uses the logged-in endpoint and so picks up the user's
     * collect and apply state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        //登录成功刷新数据
        if ("loginActivity".equals(messageEvent.ctrl)) {
            if (messageEvent.message.equals("login_success")) {
                // The saved values are read as Strings with "" defaults, in the lon-then-lat order
                // that getValidateResume's parameters expect.
                getValidateResume((String) SPUtil.get(mContext, "mCurrentLon", ""), (String) SPUtil.get(mContext, "mCurrentLat", ""));
                getStationData();
            }
        }
    }

    /**
     * 判断能否投递简历
     */
    private void getValidateResume(String mCurrentLon, String mCurrentLat) {
        KLog.a("getValidateResume");
        KLog.a("x=" + mCurrentLon + ",y=" + mCurrentLat);
        RetrofitManager.getInstance().getDefaultReq().getValidateResume(TextUtils.isEmpty(mCurrentLon) ? "" : mCurrentLon, TextUtils.isEmpty(mCurrentLat) ? "" : mCurrentLat)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<Integer>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(BaseBean<Integer> codeBean) {
                        if (codeBean != null && codeBean.getCode() == 1) {
                            stationStatus = 1;
                            SPUtil.put(mContext, "IS_RESUME_ENABLED", 1);
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts "REFRESH_DATA" on exit when the position is not collected. Unregistering is
        // guarded so a second destroy path cannot unregister twice.
        if (collect == 0)
            EventBus.getDefault().post(new NetUtils.MessageEvent(CStationDetailActivity.class.getSimpleName(), "REFRESH_DATA"));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Filled from the loaded position and passed to the map launchers; they stay 0.0 until then.
     */
    private double mCurrentLon = 0.0;//经度
    private double mCurrentLat = 0.0;//纬度

    /**
     * Each flag is set true when its map package is found and is not reset in this class. The
     * dialog and the callbacks below read the same flags.
     */
    private boolean GAODE_MAP = false, BAIDU_MAP = false, TENXUN_MAP = false;

    /**
     * 跳转导航地图
     */
    private void invokingLocalMap() {
        KLog.a("mCurrentLon=" + mCurrentLon);
        KLog.a("mCurrentLat=" + mCurrentLat);
        KLog.a("mAddress=" + mAddress);
        // The three package checks run each time the address is tapped, so a map app installed
        // while the screen is open is detected on the next tap.
        if (isAppInstalled(this, "com.autonavi.minimap")) {
            GAODE_MAP = true;
        }
        if (isAppInstalled(this, "com.baidu.BaiduMap")) {
            BAIDU_MAP = true;
        }
        if (isAppInstalled(this, "com.tencent.map")) {
            TENXUN_MAP = true;
        }
        MapDialog mapDialog = new MapDialog(this, TENXUN_MAP, GAODE_MAP, BAIDU_MAP);
        mapDialog.show();
        mapDialog.setConfirmListener(new MapDialog.ConfirmListener() {
            @Override
            public void onGaode() {
                if (!GAODE_MAP) {
                    ToastUtils.showShort("没有安装高德地图");
                    return;
                }

                // Passes latitude before longitude, with no coordinate conversion.
                AMapUtil.toGaoDeRoute(mContext, "聘达人", mCurrentLat, mCurrentLon, mAddress, "0", "1");
            }

            @Override
            public void onTenXun() {
                if (!TENXUN_MAP) {
                    ToastUtils.showShort("没有安装腾讯地图");
                    return;
                }

                // The arguments go in as (lat, lon), matching the converter's parameters. The
                // result array is read back as [0] and [1] below.
                double[] position = bdToGaoDe(mCurrentLat,mCurrentLon);
                // bdToGaoDe returns {lng, lat}, so this builds "lat,lon". For example lat 30.1 and
                // lon 120.2 give "30.1,120.2".
                String slon = String.valueOf(position[0]);
                String slatlon = String.valueOf(position[1])+","+slon;
                AMapUtil.invokeNavi(mContext, "drive", null, null, null, mAddress, slatlon, null, "聘达人");

            }

            @Override
            public void onBaidu() {
                if (!BAIDU_MAP) {
                    ToastUtils.showShort("没有安装百度地图");
                    return;
                }

                // Passes the stored coordinates unconverted, in lon-then-lat order.
                AMapUtil.openBaiduMap(mContext, mCurrentLon, mCurrentLat, mAddress);

            }
        });
    }

    /**
     * 百度坐标转高德坐标
     */
    public double[] bdToGaoDe(double bd_lat, double bd_lon) {
        // Removes the fixed offsets, converts to polar form, applies small sin/cos corrections
        // scaled by x_pi (π·3000/180), and converts back. It returns {lng, lat}, the reverse of
        // the parameter order. Worked case: bd_lat 0.006 and bd_lon 0.0065 give x = y = 0, z = 0,
        // so the result is {0, 0}.
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double gg_lng;
        double gg_lat;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        gg_lng = z * Math.cos(theta);
        gg_lat = z * Math.sin(theta);
        return new double[] { gg_lng, gg_lat };
    }

    /**
     * 判断是否安装某个app
     *
     * @param packagenName app包名
     */
    private boolean isAppInstalled(Context context, String packagenName) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws when the package is not found. The catch turns that, and any
            // other exception, into a false result.
            packageInfo = context.getPackageManager().getPackageInfo(packagenName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            // 未安装
            return false;
        } else {
            // 已安装
            return true;
        }
    }
}
