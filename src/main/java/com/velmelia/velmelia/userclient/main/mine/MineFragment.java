/*
 * Drives the "mine" tab of a job-seeking app. When signed in it shows the user's avatar, name,
 * resume completion, tenure progress, desired-job tags, tool grids, a banner and a footer with a
 * dialable service number; otherwise it shows a logged-out layout. initViews registers for
 * EventBus, picks a layout, builds the grid lists and the job-tag list, and starts the banner,
 * tool and phone requests. Login, logout, profile edits and job-category choices arrive as
 * main-thread EventBus messages, some relayed through mHandlerDelayed. Resume data flows from
 * getResume or BaseApplication into setResumeData, which fills the fields saveUserInfo posts back;
 * a successful save fetches the resume again.
 */
package com.velmelia.velmelia.userclient.main.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.BigDecimalUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.Utils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.bannerView.BannerView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseApplication;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.HomePageActivity;
import com.velmelia.velmelia.userclient.activity.mine.CharterActivity;
import com.velmelia.velmelia.userclient.activity.mine.ClassifyActivity;
import com.velmelia.velmelia.userclient.activity.mine.PersonalInformationV2Activity;
import com.velmelia.velmelia.userclient.activity.mine.SetActivity;
import com.velmelia.velmelia.userclient.activity.mine.UpdateNickNameActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.adapter.CommonBannerAdapter;
import com.velmelia.velmelia.userclient.entity.AllCityBean;
import com.velmelia.velmelia.userclient.entity.BannerBean;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.EventClassifyBean;
import com.velmelia.velmelia.userclient.entity.MyToolsBean;
import com.velmelia.velmelia.userclient.entity.PhoneBean;
import com.velmelia.velmelia.userclient.entity.ResumeBean;
import com.velmelia.velmelia.userclient.entity.ToolListBean;
import com.velmelia.velmelia.userclient.entity.UsersExtendData;
import com.velmelia.velmelia.userclient.main.home.HomeV3Fragment;
import com.velmelia.velmelia.userclient.main.message.MessageHomeFragment;
import com.velmelia.velmelia.userclient.main.mine.adapter.MineToolsAdapter;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.JHSDataUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscriber;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.mRvData1)
    RecyclerView mRvData1;
    @BindView(R.id.mRvData2)
    RecyclerView mRvData2;
    @BindView(R.id.mIvClassType)
    ImageView mIvClassType;
    @BindView(R.id.mTvText1)
    TextView mTvText1;
    @BindView(R.id.mTvItem1)
    TextView mTvItem1;
    @BindView(R.id.mRlTools1)
    RRelativeLayout mRlTools1;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mLlTool1)
    RLinearLayout mLlTool1;
    @BindView(R.id.mRecyclerView2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.mLlTool2)
    RLinearLayout mLlTool2;
    @BindView(R.id.mTvBottom)
    TextView mTvBottom;
    @BindView(R.id.mView)
    View mView;
    @BindView(R.id.mTvSign)
    RTextView mTvSign;
    @BindView(R.id.mIvSet)
    RTextView mIvSet;
    @BindView(R.id.mIvHead)
    RImageView mIvHead;
    @BindView(R.id.mTvPerfect)
    RTextView mTvPerfect;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvAchievement)
    RTextView mTvAchievement;
    @BindView(R.id.mTvToLogin)
    TextView mTvToLogin;
    @BindView(R.id.mBannerView)
    BannerView mBannerView;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mTvNickItem)
    RTextView mTvNickItem;
    @BindView(R.id.mRvJobs)
    RecyclerView mRvJobs;
    @BindView(R.id.mLlAdd)
    LinearLayout mLlAdd;
    @BindView(R.id.mRlLogin)
    RelativeLayout mRlLogin;
    @BindView(R.id.mRlJobSearch)
    RelativeLayout mRlJobSearch;
    @BindView(R.id.mLlUnLogin)
    LinearLayout mLlUnLogin;
    @BindView(R.id.mRlPersonal)
    RelativeLayout mRlPersonal;
    @BindView(R.id.mLlName)
    LinearLayout mLlName;
    @BindView(R.id.mTvCircle1)
    RTextView mTvCircle1;
    @BindView(R.id.mTvCircle2)
    RTextView mTvCircle2;
    @BindView(R.id.mTvCircle3)
    RTextView mTvCircle3;
    @BindView(R.id.mTvText2)
    TextView mTvText2;
    @BindView(R.id.mTvText3)
    TextView mTvText3;
    @BindView(R.id.mRelativeLayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.mRlTools2)
    RRelativeLayout mRlTools2;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * Rebuilt by initGenderPicker on every job-status tap; it offers the entries of
     * mJobStatuslist, not genders.
     */
    private OptionsPickerView<String> mGenderOptions;

    /**
     * Desired-job tags (label id plus text) shown by jobSearchAdapter. ClassifyActivity and
     * HomeV3Fragment events replace this reference, so the adapter must be given the new list
     * through setNewData or it keeps showing the old one.
     */
    private List<AllCityBean> selectName1 = new ArrayList<>();

    /**
     * Index-to-URL map filled from the mine_jumpUrls string array in initViews, keyed 0, 1, 2 in
     * array order.
     */
    private Map<Integer, String> jumpUrL = new HashMap<>();

    /**
     * dataName1, ids1 and types1 are parallel arrays: entry i of each forms one item of the first
     * fixed row, so they must keep the same length. The type is what JHSDataUtils.handleBannerType
     * receives on click.
     */
    private String[] dataName1 = {"报名记录", "收藏职位", "我的资产", "我的积分"};
    private Integer[] ids1 = {R.mipmap.icon_wd_qz, R.mipmap.icon_wd_sc, R.mipmap.icon_wd_zichan, R.mipmap.icon_wd_jifen};
    private Integer[] types1 = {1040, 1041, 1031, 1021};

    private int bannerCode = 0;
    private List<String> mBannerList = new ArrayList<>();
    /**
     * Each adapter is built around one of these list instances, so they are cleared and refilled
     * in place and never reassigned. mToolDataList1 and mToolDataList2 back the two fixed rows,
     * mToolList the server tool grid, and mMyToolList the channel grid.
     */
    private List<ToolListBean> mToolDataList1 = new ArrayList<>();
    private List<ToolListBean> mToolDataList2 = new ArrayList<>();
    private List<ToolListBean> mToolList = new ArrayList<>();
    private List<ToolListBean> mMyToolList = new ArrayList<>();
    private int toolCode = 0;
    /**
     * Bar value saved on pause. displayOnResume puts it back only when it is above zero, so a zero
     * saved before setAchievement ran does not wipe a later bar value.
     */
    private int progress;
    private String headUrl = "";
    private String nickName = "";
    /**
     * 0 before any resume request, 1 after a reply with code 1, 2 after a failed request;
     * displayOnResume refetches only on 2.
     */
    private int resumeCode = 0;
    /**
     * The server's jobState is a 1-based index into these labels kept as a string: "2" selects
     * index 1, and "0" or empty means none chosen.
     */
    private String[] mJobStatus = {"想尽快找到工作", "考虑换工作", "暂时不找工作"};
    private List<String> mJobStatuslist;
    private ResumeBean.DataBean mResumeBean;
    MineToolsAdapter adapter;
    MineToolsAdapter adapter2;

    /**
     * Resume fields copied in setResumeData and sent back by saveUserInfo. jobState is changed by
     * the picker and wantWorks by category events; the rest go back as they were received.
     */
    private String birthDate, education, eexpectedSalary, homeTown, jobState, skills, worked, wx, name, wantWorks;
    /**
     * gander 1 selects icon_nan and 2 selects icon_nv as the fallback avatar; any other value
     * loads an empty path. id is the resume id and is refreshed from the save reply.
     */
    private int gander, id;
    /**
     * Maps label ids to label text; wantWorks holds the chosen ids joined by ';', so both are
     * needed to build selectName1.
     */
    private Map<Integer, String> workLabel;

    private MineToolsAdapter toolData1Adapter, toolData2Adapter;
    private JobSearchAdapter jobSearchAdapter;
    /**
     * The only `what` value handled by mHandlerDelayed; msg.obj then picks the branch.
     */
    private final int MSG_FLAG = 1001;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. msg.obj
     * picks the work: 1 loads the resume after login, 2 applies a job selection made on the home
     * tab locally, and 3 applies a ClassifyActivity selection and saves it to the server.
     */
    private Handler mHandlerDelayed = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_FLAG) {
                // Unboxes the Integer passed to obtainMessage; values other than 1, 2 and 3 are
                // ignored.
                int flag = (int) msg.obj;
                if (flag == 1) {
                    KLog.a("登录成功后的handleMessage");
                    //登录成功后从BaseApplication中获取简历
                    if (BaseApplication.getResumeDataBean() == null) {
                        getResume(0);
                    } else {
                        setResumeData(BaseApplication.getResumeDataBean(), 0);
                    }
                } else if (flag == 2) {
                    if (mResumeBean != null) {
                        // Writes the new labels and ids into the cached resume object so later
                        // readers of mResumeBean see the selection without a refetch.
                        ResumeBean.DataBean.ExtdataBean extdataBean = mResumeBean.getExtdata();
                        extdataBean.setWorklabel(workLabel);
                        mResumeBean.setExtdata(extdataBean);
                        mResumeBean.setWantWorks(wantWorks);
                    }

                    // The tag row is made visible even if the adapter does not exist yet.
                    // setNewData points the adapter at the selectName1 list that replaced the one
                    // it was built with.
                    mRlJobSearch.setVisibility(View.VISIBLE);
                    if (jobSearchAdapter != null) {
                        KLog.a("home传递->selectName=" + new Gson().toJson(selectName1));
                        jobSearchAdapter.setNewData(selectName1);
                        jobSearchAdapter.notifyDataSetChanged();
                    }
                } else if (flag == 3) {
                    if (mResumeBean != null) {
                        ResumeBean.DataBean.ExtdataBean extdataBean = mResumeBean.getExtdata();
                        if (extdataBean != null) {
                            extdataBean.setWorklabel(workLabel);
                        }
                        mResumeBean.setExtdata(extdataBean);
                        mResumeBean.setWantWorks(wantWorks);
                    }
                    // Posts the whole resume. On success getResume(2) runs, and setResumeData then
                    // rebroadcasts the selection as a type-5 EventClassifyBean under
                    // MineFragment's name.
                    saveUserInfo(2);
                }
            }
        }
    };

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A fragment switched with show/hide gets no onPause/onResume, so hiding and showing run the
     * same pause and resume work here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.a("hidden=" + hidden);
        if (hidden) {
            displayOnPause();
        } else {
            displayOnResume();
        }
    }

    /**
     * Stores the bar value before anything resets it, and stops banner auto-paging while the tab
     * is not visible.
     */
    private void displayOnPause() {
        KLog.a("displayOnPause");
        progress = mProgressBar.getProgress();
        if (mBannerView != null) {
            mBannerView.pause();
        }
    }

    /**
     * Refreshes what may have changed while the tab was away: the avatar from the HeadImgUrl
     * preference, the saved bar value, a failed resume load, the unread message count and the
     * completion text. The banner restart and the retries run in the logged-out state too.
     */
    private void displayOnResume() {
        KLog.a("displayOnResume");
        if (AppUtils.isLogin(getActivity())) {
            String headImg = (String) SPUtil.get(mActivity, "HeadImgUrl", "");
            KLog.a("headImg=" + headImg);
            KLog.a("headUrl=" + headUrl);
            KLog.a("gander=" + gander);
            if (!TextUtils.isEmpty(headImg)) {
                // Skips the reload when the stored URL equals headUrl, the image already loaded by
                // loginSuccess or by a PersonalInformationV2Activity event.
                if (!headUrl.equals(headImg)) {
                    GlideUtils.loadDefaultHead(mActivity, headImg, mIvHead);
                }
            } else {
                if (gander == 1) {
                    GlideUtils.loadDefaultHead(mActivity, R.mipmap.icon_nan, mIvHead);
                } else if (gander == 2) {
                    GlideUtils.loadDefaultHead(mActivity, R.mipmap.icon_nv, mIvHead);
                } else {
                    GlideUtils.loadDefaultHead(mActivity, "", mIvHead);
                }
            }
            int count = (Integer) SPUtil.get(mActivity, "teamCount", 0);
            KLog.a("count=" + count);
            KLog.a("progress=" + progress);
            if (mProgressBar != null && progress > 0) {
                mProgressBar.setProgress(progress);
            }

            if (resumeCode == 2) {
                KLog.a("resumeCode=" + resumeCode);
                getResume(0);
            }
            if (!TextUtils.isEmpty(NimUIKit.getAccount())) {
                // Posts the total unread count with MessageHomeFragment's simple name as ctrl, so
                // a subscriber matching that name receives it. This runs only when the messaging
                // account is non-empty.
                int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                KLog.a("unreadNum=" + unreadNum);
                EventBus.getDefault().post(new NetUtils.MessageEvent(MessageHomeFragment.class.getSimpleName(), unreadNum));
            }

            // Takes the process-wide resume that setResumeData stores for non-zero types. For
            // example, progress 60 renders as 求职完善60%, because %% prints a literal percent sign.
            mResumeBean = BaseApplication.getResumeDataBean();
            if (mResumeBean != null) {
                int progress = mResumeBean.getProgress();
                mTvPerfect.setText(String.format("求职完善%s%%，完善信息找工作更快", progress));
            }
        }

        if (mBannerView != null) {
            mBannerView.start();
        }

        KLog.a("bannerCode=" + bannerCode);
        // bannerCode and toolCode are 0 before the first request, 1 after success and 2 after a
        // failure; only 2 triggers a retry here. initViews sends the first requests.
        if (bannerCode == 2) {
            getMineBannerData();
        }
        KLog.a("toolCode=" + toolCode);
        if (toolCode == 2) {
            getMineToolData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.a("onResume");
        displayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.a("onPause");
        displayOnPause();
    }

    /**
     * Ends the EventBus registration made in initViews, so events stop arriving only here and not
     * when the view is destroyed; the banner is paused as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.a("onDestroy");

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mBannerView != null) {
            mBannerView.pause();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(ViewHolder holder, View view, ViewGroup container) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTop();
        init();
        //工具栏布局
        initToolData();
        initTools();
        getMineBannerData();
        getMineToolData();

        // Stores each entry of the mine_jumpUrls array under its index, so entry 0 becomes key 0.
        String[] mineJumpUrls = CommonUtils.getStringArray(R.array.mine_jumpUrls);

        for (int i = 0; i < mineJumpUrls.length; i++) {
            jumpUrL.put(i, mineJumpUrls[i]);
        }

        // Raises the personal header and the add button above overlapping siblings so they draw on
        // top and receive taps first.
        mRlPersonal.bringToFront();
        mLlAdd.bringToFront();

        // Arrays.asList gives a fixed-size list backed by mJobStatus, which is enough for the
        // read-only picker.
        mJobStatuslist = Arrays.asList(mJobStatus);

        // Fetches the service phone number and working hours for the footer. Any error falls back
        // to the built-in number and hours, so the footer is shown either way.
        RetrofitManager.getInstance().getDefaultReq().getPhone()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<PhoneBean>() {

                    @Override
                    public void onError(Throwable e) {
                        initBottom("400-000-0000", "8:30-20:00");
                    }

                    @Override
                    public void onNext(PhoneBean phoneBean) {
                        initBottom(phoneBean.data.tel, phoneBean.data.worktime);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Builds the footer as one spannable text. The phone number is a span that dials it, the two
     * licence labels both open CharterActivity, and the linked parts are recolored.
     * LinkMovementMethod is what makes ClickableSpan clicks fire, and the transparent highlight
     * hides the press color.
     */
    private void initBottom(String tel, String text) {
        mTvBottom.setVisibility(View.VISIBLE);
        mTvBottom.setText(SpannableStringUtils.getBuilder("客服电话 ")
                .append(tel).setForegroundColor(CommonUtils.getColor(R.color.blackAA), true)
                .setClickSpan(new MyClickableSpan(tel, 1))
                .append("\n工作时间 " + text + "\n")
                .append("人力资源服务许可证")
                .setForegroundColor(CommonUtils.getColor(R.color.blackAA), true)
                .setClickSpan(new MyClickableSpan("", 2))
                .append(" | ")
                .append("营业执照\n")
                .setForegroundColor(CommonUtils.getColor(R.color.blackAA), true)
                .setClickSpan(new MyClickableSpan("", 2))
                .append("备案号：京ICP备17071310号-9A")
                .setForegroundColor(CommonUtils.getColor(R.color.blackAA), true).create());

        mTvBottom.setMovementMethod(LinkMovementMethod.getInstance());
        mTvBottom.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));
    }

    /**
     * Click target inside the footer text. Type 1 dials content, type 2 opens CharterActivity, and
     * any other type does nothing.
     */
    private class MyClickableSpan extends ClickableSpan {
        private String content;
        private int type;

        public MyClickableSpan() {
        }

        public MyClickableSpan(String content, int type) {
            this.content = content;
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Drops the underline ClickableSpan draws by default while keeping the color set by
            // the builder.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // The id is the footer TextView's, shared by all spans, so a quick second tap on any
            // span in the footer is dropped.
            if (AntiShake.check(widget.getId())) {
                return;
            }
            if (type == 1) {
                // An empty number falls back to the default footer number before building the tel:
                // URI.
                content = TextUtils.isEmpty(content) ? "400-000-0000" : content;
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call. With no app to handle it, ActivityNotFoundException leads to the toast
                    // below.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    KLog.a("e:" + e.toString());
                    ToastUtils.showShort("检查到您手机没有安装此软件，请安装后使用该功能");
                }
            } else if (type == 2) {
                CharterActivity.start(mActivity);
            }
        }
    }

    /**
     * The first row is built from the three parallel arrays. The second row starts empty and is
     * filled by setMyToolsData. Each grid has four columns, disables scrolling in both directions
     * and turns off nested scrolling, so it lays out every row and leaves scroll gestures to its
     * parent.
     */
    private void initToolData() {
        //初始化首页我的数据
        mToolDataList1.clear();
        for (int i = 0; i < dataName1.length; i++) {
            ToolListBean bean = new ToolListBean();
            bean.setName(dataName1[i]);
            bean.setImageId(ids1[i]);
            bean.setType(types1[i]);
            mToolDataList1.add(bean);
        }

        GridLayoutManager manager = new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRvData1.setLayoutManager(manager);
        toolData1Adapter = new MineToolsAdapter(R.layout.recycle_mine_tools_item, mToolDataList1);
        mRvData1.setAdapter(toolData1Adapter);
        mRvData1.setNestedScrollingEnabled(false);
        toolData1Adapter.notifyDataSetChanged();
        toolData1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // position indexes the same list the adapter displays. Type, URL and id go to
                // JHSDataUtils.handleBannerType, the same dispatcher banner clicks use.
                ToolListBean bean = mToolDataList1.get(position);
                JHSDataUtils.handleBannerType(mActivity, bean.getType(), mToolDataList1.get(position).getUrl(), String.valueOf(bean.getId()));
            }
        });

        //第二行功能列表
        GridLayoutManager manager2 = new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRvData2.setLayoutManager(manager2);
        toolData2Adapter = new MineToolsAdapter(R.layout.recycle_mine_tools_item, mToolDataList2);
        mRvData2.setAdapter(toolData2Adapter);
        mRvData2.setNestedScrollingEnabled(false);
        toolData2Adapter.notifyDataSetChanged();
        toolData2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                ToolListBean bean = mToolDataList2.get(position);
                JHSDataUtils.handleBannerType(mActivity, bean.getType(), mToolDataList2.get(position).getUrl(), String.valueOf(bean.getId()));
            }
        });
    }

    /**
     * Sets up the server tool grid (mToolList), the channel grid (mMyToolList) and the horizontal
     * job-tag list. They show nothing until setMyToolsData or setResumeData fill their lists and
     * notify.
     */
    private void initTools() {
        GridLayoutManager manager3 = new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager3);
        adapter = new MineToolsAdapter(R.layout.recycle_mine_tools_item, mToolList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                ToolListBean bean = mToolList.get(position);
                JHSDataUtils.handleBannerType(mActivity, bean.getType(), mToolList.get(position).getUrl(), String.valueOf(bean.getId()));
            }
        });

        GridLayoutManager manager4 = new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRecyclerView2.setLayoutManager(manager4);
        adapter2 = new MineToolsAdapter(R.layout.recycle_mine_tools_item, mMyToolList);
        mRecyclerView2.setAdapter(adapter2);
        mRecyclerView2.setNestedScrollingEnabled(false);
        adapter2.notifyDataSetChanged();
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                ToolListBean bean = mMyToolList.get(position);
                JHSDataUtils.handleBannerType(mActivity, bean.getType(), mMyToolList.get(position).getUrl(), String.valueOf(bean.getId()));
            }
        });

        // A single horizontal row of tags; jobSearchAdapter starts on selectName1 and is repointed
        // with setNewData whenever that field is replaced.
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvJobs.setLayoutManager(manager);
        jobSearchAdapter = new JobSearchAdapter(R.layout.recycle_job_search, selectName1);
        mRvJobs.setNestedScrollingEnabled(false);
        mRvJobs.setAdapter(jobSearchAdapter);
        jobSearchAdapter.notifyDataSetChanged();
    }

    /**
     * When signed in, each view has its own action. When signed out, a tap on any view except
     * mIvSet opens login. mIvSet opens settings in both states, so it is handled after the if/else
     * and has no case in the switch.
     */
    @OnClick({R.id.mTvName, R.id.mTvNickItem, R.id.mIvSet, R.id.mTvAchievement, R.id.mLlUnLogin, R.id.mIvHead, R.id.mLlAdd, R.id.mTvPerfect, R.id.mTvSign, R.id.mRlPersonal})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) { //判断是否多次点击
            return;
        }
        if (AppUtils.isLogin(mActivity)) {
            switch (view.getId()) {
                case R.id.mTvName:
                case R.id.mRlPersonal:
                case R.id.mTvPerfect:
                    // Reads the process-wide resume instead of the field so the editor gets
                    // whatever copy setResumeData last stored there.
                    mResumeBean = BaseApplication.getResumeDataBean();
                    PersonalInformationV2Activity.start(mActivity, mResumeBean);
                    break;
                case R.id.mLlAdd:
                    KLog.a("wantWorks=" + wantWorks);
                    KLog.a("selectName=" + new Gson().toJson(selectName1));

                    // Type 4 tags the request; onEventMainThread accepts the ClassifyActivity
                    // reply only when it carries type 4.
                    EventClassifyBean bean = new EventClassifyBean();
                    bean.setSelectName(selectName1);
                    bean.setResultlabel(workLabel);
                    bean.setResult(wantWorks);
                    bean.setType(4);
                    ClassifyActivity.start(mActivity, bean);
                    break;
                case R.id.mIvHead:
                    HomePageActivity.start(mActivity);
                    break;
                case R.id.mLlUnLogin:
                    DefaultLoginActivity.start(mActivity);
                    break;
                case R.id.mTvNickItem:
                    // The picker is rebuilt on each tap and shown only if it is not already
                    // visible.
                    initGenderPicker(mJobStatuslist, 4, "求职状态");
                    if (mGenderOptions != null && !mGenderOptions.isShowing()) {
                        mGenderOptions.show();
                    }
                    break;
                case R.id.mTvAchievement:
                    AgentWebActivity.start(mActivity, "https://app.jobsite.example/achievement", 1);
                    break;
                case R.id.mTvSign:
                    // Opens the URL stored under the "sign" preference, or the built-in page when
                    // that preference is empty.
                    String sign = (String) SPUtil.get(mActivity, "sign", "");
                    sign = TextUtils.isEmpty(sign) ? "https://app.jobsite.example/" : sign;
                    AgentWebActivity.start(mActivity, sign);
                    break;
            }
        } else {
            if (view.getId() != R.id.mIvSet) {
                DefaultLoginActivity.start(mActivity);
            }
        }

        if (view.getId() == R.id.mIvSet) {
            SetActivity.start(mActivity);
        }
    }

    /**
     * Main-thread subscriber for all NetUtils.MessageEvent traffic. ctrl selects the branch, and
     * message is type-checked or compared per branch. Any event posted sticky before registration
     * is delivered when initViews registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        KLog.a("onEventMainThread=" + messageEvent.ctrl);
        if ("loginActivity".equals(messageEvent.ctrl)) {
            if (messageEvent.message.equals("login_success")) {
                KLog.a("LOGIN_SUCCESS");
                loginSuccess();
            }
        } else if ("login_finish".equals(messageEvent.ctrl)) {
            //通过handler延时发送消息后获取简历
            if (!TextUtils.isEmpty((String) messageEvent.message) && messageEvent.message.equals("login_success")) {
                // Waits 1000 ms; the handler's flag 1 branch then uses the resume in
                // BaseApplication or fetches it.
                mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, 1), 1000);
            }
        } else if ("loginOut".equals(messageEvent.ctrl)) {
            if (messageEvent.message.equals("success")) {
                // Drops the cached resume before the layout switches to the logged-out state.
                mResumeBean = null;
                notLogin();
            }
        } else if (UpdateNickNameActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            // Expects {"1", nickname}: only a first element that parses to 1 updates the name, and
            // parseInt throws if that element is not a number.
            if (messageEvent.message instanceof String[]) {
                String[] s = (String[]) messageEvent.message;
                if (Integer.parseInt(s[0]) == 1) {
                    nickName = TextUtils.isEmpty(s[1]) ? "" : s[1];
                    mTvName.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
                }
            }
        } else if (PersonalInformationV2Activity.class.getSimpleName().equals(messageEvent.ctrl)) {
            // A non-empty string is the new avatar URL. Storing it in headUrl lets displayOnResume
            // skip reloading the same image.
            if (messageEvent.message instanceof String) {
                String s = (String) messageEvent.message;
                KLog.a("s=" + s);
                if (!TextUtils.isEmpty(s)) {
                    headUrl = s;
                    GlideUtils.loadDefaultHead(mActivity, headUrl, mIvHead);
                }
            }
        }else if ((PersonalInformationV2Activity.class.getSimpleName()+"_work").equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof String) {
                String s = (String) messageEvent.message;
                // Type 3 makes setResumeData store the fresh resume in BaseApplication and post it
                // back under MineFragment's name.
                if("重新加载".equals(s) &&AppUtils.isLogin(mActivity)){
                    KLog.a("s=" + s);
                    getResume(3);
                }
            }
        } else if (ClassifyActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            //职位分类 返回参数
            if (messageEvent.message instanceof EventClassifyBean) {
                EventClassifyBean b = (EventClassifyBean) messageEvent.message;
                KLog.a("ClassifyActivity getWantWorks=" + b.getResult());
                KLog.a("ClassifyActivity getSelectName=" + new Gson().toJson(b.getSelectName()));
                KLog.a("ClassifyActivity getWorklabel=" + b.getResultlabel());
                KLog.a("ClassifyActivity getType=" + b.getType());
                // Only the type-4 reply from the mLlAdd request is taken. Labels and a non-empty
                // id string are both required, so an empty selection is never saved; flag 3 then
                // saves the resume.
                if (b.getType() == 4) {
                    selectName1 = b.getSelectName();
                    workLabel = b.getResultlabel();
                    wantWorks = b.getResult();
                    if (workLabel != null && !TextUtils.isEmpty(wantWorks)) {
                        mHandlerDelayed.sendMessage(mHandlerDelayed.obtainMessage(MSG_FLAG, 3));
                    }
                }
            }
        } else if (HomeV3Fragment.class.getSimpleName().equals(messageEvent.ctrl)) {
            //职位分类 返回参数
            if (messageEvent.message instanceof EventClassifyBean) {
                EventClassifyBean b = (EventClassifyBean) messageEvent.message;
                KLog.a("ClassifyActivity getWantWorks=" + b.getResult());
                KLog.a("ClassifyActivity getSelectName=" + new Gson().toJson(b.getSelectName()));
                KLog.a("ClassifyActivity getWorklabel=" + b.getResultlabel());
                KLog.a("ClassifyActivity getType=" + b.getType());
                // Type 5 comes from the home tab and, through flag 2, only updates local state
                // without saving. A plain "SET_DATA" string instead re-renders from the resume in
                // BaseApplication.
                if (b.getType() == 5) {
                    selectName1 = b.getSelectName();
                    workLabel = b.getResultlabel();
                    wantWorks = b.getResult();
                    if (workLabel != null && !TextUtils.isEmpty(wantWorks)) {
                        mHandlerDelayed.sendMessage(mHandlerDelayed.obtainMessage(MSG_FLAG, 2));
                    }
                }
            } else if ("SET_DATA".equals(messageEvent.message)) {
                mResumeBean = BaseApplication.getResumeDataBean();
                setResumeData(mResumeBean, 0);
            }
        } else if ("myScore".equals(messageEvent.ctrl)) {
            // The reload request fetches the extended user data, which ends by opening the score
            // page.
            if ("重新加载".equals(messageEvent.message)) {
                getUsersExtendData();
            }
        }
    }

    /**
     * Moves the two top buttons down by the status-bar height so they sit below it. The casts
     * require both buttons to have RelativeLayout parents.
     */
    private void setTop() {
        int statusBarHeight = getStatusBarHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvSign.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        mTvSign.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mIvSet.getLayoutParams();
        layoutParams2.topMargin = statusBarHeight;
        mIvSet.setLayoutParams(layoutParams2);
    }

    /**
     * Starts the tenure request, shows the logged-in sections, and loads the avatar and nickname
     * from preferences. headUrl is set here so displayOnResume can skip an identical reload.
     */
    private void loginSuccess() {
        getAchievement();
        if (mRlLogin != null) {
            mRlLogin.setVisibility(View.VISIBLE);
        }
        if (mRlJobSearch != null) {
            mRlJobSearch.setVisibility(View.VISIBLE);
        }
        if (mLlUnLogin != null) {
            mLlUnLogin.setVisibility(View.GONE);
        }

        headUrl = (String) SPUtil.get(mActivity, "HeadImgUrl", "");
        if (mIvHead != null) {
            if (!TextUtils.isEmpty(headUrl)) {
                GlideUtils.loadDefaultHead(mActivity, headUrl, mIvHead);
            } else {
                if (gander == 1) {
                    GlideUtils.loadDefaultHead(mActivity, R.mipmap.icon_nan, mIvHead);
                } else if (gander == 2) {
                    GlideUtils.loadDefaultHead(mActivity, R.mipmap.icon_nv, mIvHead);
                } else {
                    GlideUtils.loadDefaultHead(mActivity, "", mIvHead);
                }
            }
        }
        nickName = (String) SPUtil.get(mActivity, "nickName", "");
        mTvName.setText(TextUtils.isEmpty(nickName) ? "" : nickName);

        String partnerLevel = (String) SPUtil.get(mActivity, "partnerLevel", "");
    }

    /**
     * Hides the logged-in sections and the tenure block, shows the login prompt, then resets the
     * displayed data.
     */
    private void notLogin() {
        if (mRlLogin != null) {
            mRlLogin.setVisibility(View.GONE);
        }
        if (mRlJobSearch != null) {
            mRlJobSearch.setVisibility(View.GONE);
        }
        if (mLlUnLogin != null) {
            mLlUnLogin.setVisibility(View.VISIBLE);
        }
        if (mRelativeLayout != null) {
            mRelativeLayout.setVisibility(View.GONE);
        }
        setNotLoginData();
    }

    /**
     * Clears everything a previous account left on screen: avatar, bar, milestone colors,
     * completion text, tags and job status. The resumeTime preference is emptied too. selectName1
     * is cleared in place, and setNewData(null) leaves the adapter with no items.
     */
    private void setNotLoginData() {
        GlideUtils.loadDefaultHead(mActivity, "", mIvHead);
        mProgressBar.setProgress(0);
        progress = 0;

        mTvCircle1.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow44A));
        mTvText1.setTextColor(CommonUtils.getColor(R.color.yellow44A));
        mTvCircle2.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow44A));
        mTvText2.setTextColor(CommonUtils.getColor(R.color.yellow44A));
        mTvCircle3.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow44A));
        mTvText3.setTextColor(CommonUtils.getColor(R.color.yellow44A));
        SPUtil.put(mActivity, "resumeTime", "");

        int mResumeProgress = 0;
        mTvPerfect.setText(String.format("求职完善%s%%，完善信息找工作更快", mResumeProgress));
        if (selectName1 != null) {
            selectName1.clear();
        }
        wantWorks = "";
        if (workLabel != null) {
            workLabel.clear();
        }

        if (jobSearchAdapter != null) {
            jobSearchAdapter.setNewData(null);
            jobSearchAdapter.notifyDataSetChanged();
        }

        mTvNickItem.setText("+求职状态");
    }

    /**
     * Chooses the login or logged-out layout; called from initViews once the views are bound.
     */
    private void init() {
        if (AppUtils.isLogin(getActivity())) {
            loginSuccess();
            if (BaseApplication.getResumeDataBean() == null) {
                getResume(0);
            } else {
                setResumeData(BaseApplication.getResumeDataBean(), 0);
            }
        } else {
            notLogin();
        }
    }

    /**
     * Only accounts whose "enterprise" preference is "c" load a resume; any other value logs out
     * and returns. A reply counts only with code 1. type goes to setResumeData: 0 only displays,
     * any non-zero value also stores the resume in BaseApplication, 2 also broadcasts the
     * selection and 3 also posts the resume. bindUntilEvent drops the reply after onDestroy.
     */
    private void getResume(final int type) {
        KLog.a("getResume");
        KLog.a("type=" + type);
        String enterpriseType = (String) SPUtil.get(Utils.getContext(), "enterprise", "");
        KLog.a("enterpriseType=" + enterpriseType);
        if (!"c".equals(enterpriseType)) {
            AppUtils.loginOut(mActivity);
            return;
        }

        RetrofitManager.getInstance()
                .getDefaultReq()
                .getResumeInfo()
                .compose(this.<ResumeBean>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.<ResumeBean>rxSchedulerHelper())
                .subscribe(new Observer<ResumeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        resumeCode = 2;
                    }

                    @Override
                    public void onNext(ResumeBean mResumeBean) {
                        // The parameter shadows the field; the field itself is assigned inside
                        // setResumeData.
                        if (mResumeBean != null && mResumeBean.getCode() == 1) {
                            resumeCode = 1;
                            setResumeData(mResumeBean.getData(), type);
                        }
                    }
                });
    }

    /**
     * Requests the entry timestamp in milliseconds. Only a reply with code 1 reaches
     * setAchievement; errors are just logged.
     */
    private void getAchievement() {
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getEntryTime()
                .compose(RxUtil.<BaseBean<Long>>rxSchedulerHelper())
                .compose(this.<BaseBean<Long>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<Long>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<Long> longBaseBean) {
                        if (longBaseBean.getCode() == 1) {
                            setAchievement(longBaseBean.getData());
                        }
                    }
                });
    }

    /**
     * The bar shows days since entry scaled to 90 over a year. Under 182 days one milestone is
     * highlighted, 182–365 days two, and over 365 days all three with the bar at 100. For 73 days:
     * 73/365 = 0.20, times 90 = 18. At 365 days the bar reads 90 and jumps to 100 the next day. A
     * non-positive timestamp returns early and leaves the bar as it was.
     */
    private void setAchievement(Long diff) {
        mRelativeLayout.setVisibility(View.GONE);
        if (diff <= 0) {
            return;
        }
        KLog.a("diff=" + diff);
        // Days between the entry date and now, as computed by MyDateUtils.
        int day = MyDateUtils.getDaysInterval(new Date(diff), new Date(System.currentTimeMillis()));
        KLog.a("day=" + day);
        if (day > 365) {
            mProgressBar.setProgress(100);
            mTvCircle1.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow79C));
            mTvText1.setTextColor(CommonUtils.getColor(R.color.yellow79C));
            mTvCircle2.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow79C));
            mTvText2.setTextColor(CommonUtils.getColor(R.color.yellow79C));
            mTvCircle3.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow79C));
            mTvText3.setTextColor(CommonUtils.getColor(R.color.yellow79C));
        } else {
            // Divides with two decimals, so the bar moves in steps of about 0.9 rather than per
            // day; the int cast then truncates.
            double pDay = BigDecimalUtil.div(day, 365.0, 2);
            KLog.a("pDay=" + pDay);
            double pDay1 = pDay * 90;
            KLog.a("pDay1=" + pDay1);
            int p = (int) pDay1;
            if (day >= 182) {
                mTvCircle1.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow79C));
                mTvText1.setTextColor(CommonUtils.getColor(R.color.yellow79C));
                mTvCircle2.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow79C));
                mTvText2.setTextColor(CommonUtils.getColor(R.color.yellow79C));
                mTvCircle3.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow44A));
                mTvText3.setTextColor(CommonUtils.getColor(R.color.yellow44A));
            } else {
                mTvCircle1.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow79C));
                mTvText1.setTextColor(CommonUtils.getColor(R.color.yellow79C));
                mTvCircle2.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow44A));
                mTvText2.setTextColor(CommonUtils.getColor(R.color.yellow44A));
                mTvCircle3.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow44A));
                mTvText3.setTextColor(CommonUtils.getColor(R.color.yellow44A));
            }

            mProgressBar.setProgress(p);
        }
    }

    /**
     * Renders a resume and caches it. The JSON goes to the sp_Resume_json preference even when the
     * resume is null, and selectName1 is cleared before the null check. The fields saveUserInfo
     * sends are refreshed from the resume. For wantWorks "12;35;7" with labels for those ids,
     * three tags are built; ids beyond the fifth are ignored, and an id missing from workLabel
     * gives a tag with null text.
     */
    private void setResumeData(ResumeBean.DataBean mResumeBean, int type) {
        KLog.a("setResumeData");
        SPUtil.put(mActivity, "sp_Resume_json", new Gson().toJson(mResumeBean));
        this.mResumeBean = mResumeBean;
        selectName1.clear();

        if (type != 0) {
            BaseApplication.setResumeDataBean(mResumeBean);
        }
        String curTime = MyDateUtils.getCurrentStringDay();
        String time = (String) SPUtil.get(mActivity, "resumeTime", "");
        KLog.a("curTime=" + curTime);
        KLog.a("time=" + time);

        if (mResumeBean != null) {
            if (type == 3) {
                EventBus.getDefault().post(new NetUtils.MessageEvent(MineFragment.class.getSimpleName(), mResumeBean));
            }
            birthDate = mResumeBean.getBirthDate();
            education = mResumeBean.getEducation();
            eexpectedSalary = mResumeBean.getExpectedSalary();
            gander = mResumeBean.getGander();
            homeTown = TextUtils.isEmpty(mResumeBean.getHomeTown()) ? "" : mResumeBean.getHomeTown();
            id = mResumeBean.getId();
            jobState = mResumeBean.getJobState();
            name = mResumeBean.getName();

            skills = mResumeBean.getSkills();
            wantWorks = mResumeBean.getWantWorks();
            worked = mResumeBean.getWorked();
            wx = mResumeBean.getWx();

            // Caches the WeChat id and real name in preferences, storing empty strings in place of
            // null.
            SPUtil.put(mActivity, "wxnum", TextUtils.isEmpty(wx) ? "" : wx);
            SPUtil.put(mActivity, "SP_NAME", TextUtils.isEmpty(name) ? "" : name);

            // Uses headUrl, not the preference, so an avatar set by an event is kept; without one,
            // gander picks the fallback.
            if (!TextUtils.isEmpty(headUrl)) {
                GlideUtils.loadDefaultHead(mActivity, headUrl, mIvHead);
            } else {
                if (gander == 1) {
                    GlideUtils.loadDefaultHead(mActivity, R.mipmap.icon_nan, mIvHead);
                } else if (gander == 2) {
                    GlideUtils.loadDefaultHead(mActivity, R.mipmap.icon_nv, mIvHead);
                } else {
                    GlideUtils.loadDefaultHead(mActivity, "", mIvHead);
                }
            }

            int mResumeProgress = mResumeBean.getProgress();
            mTvPerfect.setText(String.format("求职完善%s%%，完善信息找工作更快", mResumeProgress));

            if (mJobStatuslist == null) {
                mJobStatuslist = Arrays.asList(mJobStatus);
            }
            // "2" shows the second label; "0" or empty hides the status view and sets "+求职状态"
            // behind it. Values above 3 would be out of range for mJobStatuslist.get.
            String state = TextUtils.isEmpty(mResumeBean.getJobState()) ? "0" : mResumeBean.getJobState();
            mTvNickItem.setVisibility("0".equals(state) ? View.GONE : View.VISIBLE);
            mTvNickItem.setText(Integer.parseInt(state) > 0 ? mJobStatuslist.get(Integer.parseInt(state) - 1) : "+求职状态");

            if (mResumeBean.getExtdata() != null) {
                workLabel = mResumeBean.getExtdata().getWorklabel();
                if (workLabel != null && !TextUtils.isEmpty(wantWorks)) {
                    selectName1.clear();
                    String[] array = wantWorks.split(";");
                    for (int i = 0; i < array.length; i++) {
                        if (i < 5) {
                            // parseInt throws on a piece that is not a number; an empty piece from
                            // a trailing ';' would throw as well.
                            int value = Integer.parseInt(array[i]);
                            String name = workLabel.get(value);
                            selectName1.add(new AllCityBean(value, name));
                        }
                    }
                    mRlJobSearch.setVisibility(View.VISIBLE);
                }
            }

            if (jobSearchAdapter != null) {
                jobSearchAdapter.setNewData(selectName1);
                jobSearchAdapter.notifyDataSetChanged();
            }

            // Type 2 is the save started from a HomeV3Fragment selection; the rebuilt selection is
            // sent back as type 5 under MineFragment's name.
            if (type == 2) {
                EventClassifyBean classifyBean = new EventClassifyBean();
                classifyBean.setSelectName(selectName1);
                classifyBean.setResultlabel(workLabel);
                classifyBean.setResult(wantWorks);
                classifyBean.setType(5);
                KLog.a("classifyBean=" + new Gson().toJson(classifyBean));
                EventBus.getDefault().post(new NetUtils.MessageEvent(MineFragment.class.getSimpleName(), classifyBean));
            }

        }
    }


    /**
     * Builds the job-status picker into mRlRoot instead of a dialog. options1 is 0-based, so
     * picking the first label stores jobState "1" and then saves the resume with type 1. The type
     * parameter is not read.
     */
    private void initGenderPicker(List<String> list, int type, String title) {
        mGenderOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String s = list.get(options1);
                jobState = String.valueOf(options1 + 1);
                mTvNickItem.setText(s);
                saveUserInfo(1);
            }
        })
                .setSelectOptions(0)
                .setLayoutRes(R.layout.dialog_person_common, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.mTvDateSure);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.mTvDateCancel);
                        TextView mTvTitle = (TextView) v.findViewById(R.id.mTvTitle);
                        mTvTitle.setText(title);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onOptionsSelect with the current wheel
                                // position; dismiss then closes the picker.
                                mGenderOptions.returnData();
                                mGenderOptions.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mGenderOptions.dismiss();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(1.9f)
                .isDialog(false)
                .setOutSideCancelable(true)
                .setDecorView(mRlRoot)
                .build();

        mGenderOptions.setPicker(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KLog.a("selectName=" + new Gson().toJson(selectName1));
        KLog.a("onDestroyView");
    }

    /**
     * Sets toolCode to 2 only on a request error. A reply whose code is not 1 leaves toolCode
     * unchanged, so displayOnResume does not retry it.
     */
    private void getMineToolData() {
        //首页我的工具数据
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getMyToolsData()
                .compose(RxUtil.<MyToolsBean>rxSchedulerHelper())
                .compose(this.<MyToolsBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<MyToolsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        toolCode = 2;
                    }

                    @Override
                    public void onNext(MyToolsBean myToolsBean) {
                        if (myToolsBean.getCode() == 1) {
                            setMyToolsData(myToolsBean.getData());
                        }
                    }
                });
    }

    /**
     * The second row starts with a fixed "我的拼团" item. A function list of one to three items is
     * appended after it, so two server items give three cells; a longer list replaces the row
     * entirely, so four give four cells. Of the tool list only the first (n-1)/2 entries are
     * shown: 9 entries give 4, 3 give 1, and 1 or 2 give none. The channel section shows only when
     * its list is non-empty.
     */
    private void setMyToolsData(MyToolsBean.DataBean dataBean) {
        if (dataBean != null) {
            toolCode = 1;
            mToolDataList2.clear();

            ToolListBean sharePinTuan = new ToolListBean();
            sharePinTuan.setName("我的拼团");
            sharePinTuan.setImageId(R.mipmap.icon_wd_pintuan);
            sharePinTuan.setType(1039);
            mToolDataList2.add(sharePinTuan);
            if (dataBean.getFuncList() == null || dataBean.getFuncList().size() <= 0) {
            } else {
                if (dataBean.getFuncList().size() <= 3) {
                    mToolDataList2.addAll(dataBean.getFuncList());
                } else {
                    mToolDataList2.clear();
                    mToolDataList2.addAll(dataBean.getFuncList());
                }
            }

            toolData2Adapter.notifyDataSetChanged();

            mToolList.clear();
            if (dataBean.getToolList() == null || dataBean.getToolList().size() <= 0) {
            } else {
                int size = (dataBean.getToolList().size() - 1) / 2;
                for (int i = 0; i < size; i++) {
                    ToolListBean bean = dataBean.getToolList().get(i);
                    mToolList.add(bean);
                }
            }
            mMyToolList.clear();
            if (dataBean.getChannelList() == null || dataBean.getChannelList().size() <= 0) {
            } else {
                mMyToolList.addAll(dataBean.getChannelList());
            }
            if (mMyToolList != null && mMyToolList.size() > 0) {
                mLlTool2.setVisibility(View.VISIBLE);
                adapter2.notifyDataSetChanged();
            } else {
                mLlTool2.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A reply whose code is not 1 leaves bannerCode unchanged; only an error marks it for retry in
     * displayOnResume.
     */
    private void getMineBannerData() {
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getHomePage(1)
                .compose(RxUtil.<BannerBean>rxSchedulerHelper())
                .compose(this.<BannerBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<BannerBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        bannerCode = 2;
                    }

                    @Override
                    public void onNext(BannerBean bannerData) {
                        if (bannerData.getCode() == 1) {
                            bannerCode = 1;
                            setBannerData(bannerData.getData());
                        }
                    }
                });
    }

    /**
     * Banner pages are the image paths in server order, so a page position indexes dataBeans
     * directly. Old page-change listeners are cleared before setPages. For type 1004 the item's
     * name, not its URL, is passed as the link argument to handleBannerType.
     */
    private void setBannerData(final List<BannerBean.DataBean> dataBeans) {
        mBannerList.clear();
        if (dataBeans != null && dataBeans.size() > 0) {
            for (int i = 0; i < dataBeans.size(); i++) {
                mBannerList.add(dataBeans.get(i).getImagePath());
            }
        }
        releaseBanner();
        //banner的设置
        mBannerView.setIndicatorVisible(true);
        mBannerView.setIndicatorRes(R.drawable.indicator_selected_radio_r, R.drawable.indicator_normal_radio_r);
        mBannerView.setIndicatorAlign(BannerView.IndicatorAlign.CENTER);
        mBannerView.setPages(mBannerList, new CommonBannerAdapter());
        mBannerView.start();
        mBannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, final int position) {
                if (dataBeans != null && dataBeans.size() > 0) {
                    int type = dataBeans.get(position).getType();
                    String id = String.valueOf(dataBeans.get(position).getId());
                    String url = 1004 == type ? dataBeans.get(position).getName() : dataBeans.get(position).getUrl();
                    JHSDataUtils.handleBannerType(mActivity, type, url, id);
                }
            }
        });

    }

    /**
     * Removes page-change listeners left from an earlier setBannerData call before the pages are
     * replaced.
     */
    private void releaseBanner() {
        //清除banner的viewpager监听
        if (mBannerView != null) {
            mBannerView.getViewPager().clearOnPageChangeListeners();
        }
    }

    /**
     * Fetches extended user data; on success it caches it and opens the score page, and on error
     * it shows a retry toast.
     */
    private void getUsersExtendData() {
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getUsersExtend()
                .compose(this.<UsersExtendData>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.<UsersExtendData>rxSchedulerHelper())
                .subscribe(new Observer<UsersExtendData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        ToastUtils.showShort("数据获取失败,请重新尝试");
                    }

                    @Override
                    public void onNext(UsersExtendData personInfoBean) {
                        if (personInfoBean != null && personInfoBean.getCode() == 1 && personInfoBean.getData() != null) {
                            setUsersExtendData(personInfoBean.getData());
                        }
                    }
                });
    }

    /**
     * Caches the blacklist flag, job list, score link and team count in preferences, then opens
     * the score link or the built-in page when that link is empty. displayOnResume reads teamCount
     * back.
     */
    private void setUsersExtendData(UsersExtendData.DataBean dataBean) {

        SPUtil.put(mActivity, "isLimit", dataBean.getBlacklisted());
        SPUtil.put(mActivity, "jobList", TextUtils.isEmpty(dataBean.getJobList()) ? "" : dataBean.getJobList());
        SPUtil.put(mActivity, "myScore", TextUtils.isEmpty(dataBean.getMyScore()) ? "" : dataBean.getMyScore());
        SPUtil.put(mActivity, "teamCount", dataBean.getTeamCount());

        KLog.a("setUsersExtendData");

        AgentWebActivity.start(mActivity, TextUtils.isEmpty(dataBean.getMyScore()) ? "https://app.jobsite.example/myscore" : dataBean.getMyScore());
    }

    /**
     * Shows a loading overlay, posts every cached resume field, and hides the overlay when the
     * request completes or fails. On code 1 it refetches the resume with the same type and takes
     * the resume id from the reply data, or 0 when that is empty. type is 1 from the job-status
     * picker and 2 from a ClassifyActivity selection.
     */
    private void saveUserInfo(final int type) {
        //保存简历信息后重新获取简历
        mErrorPageView.showLoading();
        ApiService defaultReq = RetrofitManager.getInstance().getDefaultReq();
        RequestParams params = new RequestParams();
        params.put("birthDate", birthDate);
        params.put("education", education);
        params.put("expectedSalary", eexpectedSalary);
        params.put("gander", gander);
        params.put("homeTown", homeTown);
        params.put("id", id);
        params.put("jobState", jobState);
        params.put("name", name);
        params.put("skills", skills);
        params.put("wantWorks", wantWorks);
        params.put("worked", worked);
        params.put("wx", wx);
        defaultReq.saveResumeInfo(params.getBody())
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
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
                    public void onNext(BaseBean<String> stringBaseBean) {
                        if (stringBaseBean != null) {
                            if (stringBaseBean.getCode() == 1) {
                                getResume(type);
                                id = TextUtils.isEmpty(stringBaseBean.getData()) ? 0 : Integer.parseInt(stringBaseBean.getData());
                            } else {
                                if (!TextUtils.isEmpty(stringBaseBean.getMsg())) {
                                    ToastUtils.showShort(stringBaseBean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Binds getCityName of each AllCityBean to mTvItem; setResumeData creates these beans from
     * label ids and label text.
     */
    public class JobSearchAdapter extends BaseQuickAdapter<AllCityBean, BaseViewHolder> {

        public JobSearchAdapter(int layoutResId, List<AllCityBean> mDatas) {
            super(layoutResId, mDatas);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllCityBean item) {
            helper.setText(R.id.mTvItem, item.getCityName());
        }
    }
}
