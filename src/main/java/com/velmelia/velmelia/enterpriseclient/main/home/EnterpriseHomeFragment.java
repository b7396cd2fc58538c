/*
 * Runs an employer home screen that lists candidate resumes in two swipeable tabs, filtered by a
 * row of position labels, a city id and values from a separate filter screen. initData either
 * starts a one-shot location fix, which MyLocationListenner resolves to a city id through
 * getCityIdName before loading, or loads at once when location permission is missing. Users whose
 * two certification flags are both 1 first fetch position labels (getPositionList, then
 * setBPositionData); others get a single "全部" label. Every resume request goes through
 * getResumeList, which hands the response to setHomeData to rebuild both tabs, or to setSortData
 * to replace or extend one tab's list and its page counter. EventBus events from the filter screen
 * refetch the current tab, and events from the station screens trigger a delayed label reload.
 */
package com.velmelia.velmelia.enterpriseclient.main.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.PermissionUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.Utils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.GuideView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseApplication;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.enterpriseclient.bean.BResumeBean;
import com.velmelia.velmelia.enterpriseclient.bean.BResumeBeanList;
import com.velmelia.velmelia.enterpriseclient.bean.HomeCityBean;
import com.velmelia.velmelia.enterpriseclient.bean.PositionHeadersBean;
import com.velmelia.velmelia.enterpriseclient.main.home.adapter.EnterpriseLabelAdapter;
import com.velmelia.velmelia.enterpriseclient.main.home.fragment.EnterprisePositionStateFragment;
import com.velmelia.velmelia.enterpriseclient.main.message.EnterpriseMessageFragment;
import com.velmelia.velmelia.enterpriseclient.main.station.fragment.StationListFragment;
import com.velmelia.velmelia.enterpriseclient.position.PublishStationActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.main.home.adapter.InnerPagerAdapter;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.OpenWxChat;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.RequestLocationDialog;
import com.velmelia.velmelia.widget.view.RecyclerViewNoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;

/**
 * 主页
 */
public class EnterpriseHomeFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, EasyPermissions.PermissionCallbacks {

    /**
     * City name and ids from the last successful city lookup; both ids start at "1" until
     * getCityIdName replaces them, and curCityId is the value sent as the cityId filter in every
     * resume request.
     */
    private String city, cityId = "1", curCityId = "1";

    @BindView(R.id.imgChat)
    ImageView imgChat;

    /**
     * Adapter for the horizontal label row; it is built over enterLabelBeanList, so label changes
     * are made to that list and then announced with notifyDataSetChanged.
     */
    private EnterpriseLabelAdapter enterpriseLabelAdapter;
    /**
     * Label entries; addPositionHeader resets the list to a single "全部" entry with id -1, and
     * setBPositionData appends the fetched labels after it.
     */
    private List<PositionHeadersBean.DataBean> enterLabelBeanList = new ArrayList<>();

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mMSmartRefreshLayout;

    /**
     * Pages behind tab 0 and tab 1; setHomeData creates them once and reuses them, and setSortData
     * needs them to exist, so a sort response must follow at least one home response.
     */
    private EnterprisePositionStateFragment mPositionStateFragment1, mPositionStateFragment2;

    /**
     * Tab titles, in the same order as the fragments added to mFragments, so index 0 is the 推荐 tab
     * and index 1 the 附近 tab.
     */
    private String[] mTitles = {"推荐", "附近"};
    /**
     * Pager pages; each home refresh clears this list and refills it with the same two fragment
     * instances.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRvTopPosition;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    /**
     * Coordinates of the first location fix as strings; they stay empty when no fix arrived or the
     * fix named no city, and are sent only with requests for tab 1.
     */
    private String mCurrentLon = "", mCurrentLat = "";
    private LocationClient mLocClient;
    private MyLocationListenner myListenner;
    /**
     * Gates MyLocationListenner so only the first fix after this is set to true gets processed;
     * checkLocationPermission sets it back to true before asking for a new fix.
     */
    private boolean isFirstLoc = true;// 是否首次定位
    @BindView(R.id.mRlTop)
    RelativeLayout mRlTop;
    @BindView(R.id.rl_root)
    ViewGroup viewRoot;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Resume lists shown in tab 0 and tab 1; a refresh replaces their contents and load-more
     * appends to them.
     */
    private List<BResumeBean> hotPositionList = new ArrayList<>(), highSalaryList = new ArrayList<>();
    @BindView(R.id.mErrorPageView)
    ErrorPageView mMErrorPageView;//全局异常页面
    @BindView(R.id.mErrorPageView2)
    ErrorPageView mErrorPageView2;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.mTvAddress)
    TextView mTvAddress;
    /**
     * curPosition is the pager page last seen by onPageSelected. hotPage, highSalaryPage and
     * nearPage are the next page numbers load-more asks for on tabs 0, 1 and 2; a refresh always
     * asks for page 0 and resets them to 1.
     */
    private int curPosition = 0, hotPage = 1, highSalaryPage = 1, nearPage = 1;

    /**
     * Certification flags read from preferences; only when both are 1 does loading start with the
     * position-label request, otherwise with the single "全部" label.
     */
    private int realPass, isEnterprise;//实名认证，招聘用户认证

    /**
     * Both location permissions must be held for initData to start locating;
     * checkLocationPermission tests only the fine one.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Message code for the delayed label reload sent through mHandlerDelayed.
     */
    private final static int MSG_FLAG = 1001;

    private RequestLocationDialog locationDialog;

    /**
     * Filter values from the filter screen, in the order minAge, maxAge, gander, jobState,
     * progress; 0 means no filter and is sent as an empty string, while progress 1 is sent as 90.
     */
    private int minAge, maxAge, gander, jobState, progress, curPage;

    /**
     * Mirror of the isCheckInt preference: 1 makes onResume check location permission, and
     * checkLocationPermission writes 0 afterwards.
     */
    private int isCheckInt;

    @BindView(R.id.mRlShow)
    RelativeLayout mRlShow;

    @BindView(R.id.mIvService)
    ImageView mIvService;

    @BindView(R.id.mIvShow)
    ImageView mIvShow;

    private String jumpUrl;

    private String positionName;

    /**
     * Passed as the second argument of the city lookup in getCityIdName.
     */
    private String wantCity = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, hence the check; the matching
        // unregister is in onDestroy, so the subscription spans the whole fragment lifetime rather
        // than only its view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static EnterpriseHomeFragment newInstance() {
        EnterpriseHomeFragment fragment = new EnterpriseHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so a certification change made elsewhere decides the next
        // refresh path.
        realPass = (int) SPUtil.get(mActivity, "sp_realPass", 0);
        isEnterprise = (int) SPUtil.get(mActivity, "sp_isEnterprise", 0);

        isCheckInt = (int) SPUtil.get(mActivity, "isCheckInt", 1);
        KLog.a("isCheckInt=" + isCheckInt);
        // isCheckInt defaults to 1, so the first resume checks permission; because the check
        // stores 0, later resumes skip it until a 1 is written back.
        if (isCheckInt == 1) {
            checkLocationPermission();
        } else {
            KLog.i("定位city=" + city);
        }

        // Removed again in onDestroyView, so the app bar does not keep a reference to this
        // fragment past its view.
        mAppBarLayout.addOnOffsetChangedListener(this);

        // The unread count is read only for a logged-in user with an IM account, then posted with
        // the message fragment's class name as ctrl so that subscriber picks it up.
        if (AppUtils.isLogin(mActivity) && !TextUtils.isEmpty(NimUIKit.getAccount())) {
            //获取当前未读消息
            int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
            KLog.a("unreadNum=" + unreadNum);
            EventBus.getDefault().post(new NetUtils.MessageEvent(EnterpriseMessageFragment.class.getSimpleName(), unreadNum));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        changeAlpha(CommonUtils.getColor(R.color.transparent), 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is detached before the client stops, so no further fix reaches
        // MyLocationListenner once the fragment is gone.
        if (mLocClient != null) {
            //清除定位的listener
            mLocClient.unRegisterLocationListener(myListenner);
            ///停止定位服务
            mLocClient.stop();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void setTitleTopMargin() {
        // Both bars get top padding of status bar height plus y20 and bottom padding of y20, so
        // their content sits below the status bar.
        int statusBarHeight = getStatusBarHeight();
        titleBar.setPadding(0, (int) (statusBarHeight + CommonUtils.getDimens(R.dimen.y20)), 0, (int) CommonUtils.getDimens(R.dimen.y20));
        mRlTop.setPadding(0, (int) (statusBarHeight + CommonUtils.getDimens(R.dimen.y20)),
                0, (int) CommonUtils.getDimens(R.dimen.y20));
    }

    @Override
    protected void initViews(ViewHolder holder, View root, ViewGroup container) {
        setTitleTopMargin();
        setTooBarH();
        realPass = (int) SPUtil.get(mActivity, "sp_realPass", 0);
        isEnterprise = (int) SPUtil.get(mActivity, "sp_isEnterprise", 0);

        mMSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Certified users reload labels first, and getPositionList then loads the resumes;
                // others reset to the single "全部" label and fetch page 0 of tab 0 as home data
                // (type 1), which rebuilds both tabs.
                if (realPass == 1 && isEnterprise == 1) {
                    //重置选中未选中状态
                    if (enterpriseLabelAdapter != null) {
                        enterpriseLabelAdapter.setSelectedPosition(0);
                        enterpriseLabelAdapter.notifyDataSetChanged();
                    }
                    getPositionList();
                } else {
                    addPositionHeader();
                    //重置选中未选中状态
                    if (enterpriseLabelAdapter != null) {
                        enterpriseLabelAdapter.setSelectedPosition(0);
                        enterpriseLabelAdapter.notifyDataSetChanged();
                    }
                    curPage = 0;
                    getResumeList(curPage, 101, 0, 1);
                }
            }
        });
        mMSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Falls back to tab 0 if the pager is gone; showSortData with 102 requests that
                // tab's stored next page and appends the result.
                int curPos = 0;
                if (mViewPager != null) {
                    curPos = mViewPager.getCurrentItem();
                }
                showSortData(curPos, 102);//加载
            }
        });

        setTabViewListener();

        //初始化标签
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(mActivity, RecyclerViewNoBugLinearLayoutManager.HORIZONTAL, false);
        mRvTopPosition.setLayoutManager(layoutManager);
        enterpriseLabelAdapter = new EnterpriseLabelAdapter(R.layout.recycle_item_enterprise_label, enterLabelBeanList);
        mRvTopPosition.setNestedScrollingEnabled(false);
        mRvTopPosition.setAdapter(enterpriseLabelAdapter);
        enterpriseLabelAdapter.setSelectedPosition(0);
        enterpriseLabelAdapter.notifyDataSetChanged();
        // Choosing a label makes its id the position filter and refetches page 0 of the current
        // tab only; the other tab keeps its previous list until it is selected again.
        enterpriseLabelAdapter.setOnItemClickListener((adapter, view, position) -> {
            bPositionId = enterLabelBeanList.get(position).getPositionId();
            positionName = enterLabelBeanList.get(position).getPositionName();
            int curPos = 0;
            if (mViewPager != null) {
                curPos = mViewPager.getCurrentItem();
            }
            showSortData(curPos, 101);//刷新
            //刷新标签
            enterpriseLabelAdapter.setSelectedPosition(position);
            enterpriseLabelAdapter.notifyDataSetChanged();
            // The selected index is also kept in the application-wide BaseApplication.position
            // field.
            BaseApplication.position = position;
        });

        setGuidView();

        getUserFreeUnit();
    }

    //入驻引导页
    private void setGuidView() {
        // Guide overlay placed below the tab strip, showing the icon_step1 image as its content.
        ImageView imageView = new ImageView(mActivity);
        imageView.setImageResource(R.mipmap.icon_step1);

        GuideView mGuideViewBottom = GuideView.Builder
                .newInstance(mActivity)
                .setTargetView(mTabLayout)//靶心 view
                .setCustomGuideView(imageView)
                .setDirction(GuideView.Direction.BOTTOM)//方向
                .setShape(null)
                .setBgColor(getResources().getColor(R.color.shadow))//背景色
                .setOnclickExit(true)//是否点击后消失
                .setOffset(20, 5)//设置偏移量
                .build();//构建
        mGuideViewBottom.show();//展示
        mGuideViewBottom.showOnce();//展示------1次
        mGuideViewBottom.setOnclickListener(new GuideView.OnClickCallback() {
            @Override
            public void onClickedGuideView() {
                // A tap on the guide posts SHOW_GUIDE with SHOW_DIALOG_REQUEST over EventBus for
                // whichever subscriber handles that ctrl.
                EventBus.getDefault().post(new NetUtils.MessageEvent("SHOW_GUIDE", "SHOW_DIALOG_REQUEST"));
            }
        });
    }

    /**
     * 重新加载处理
     */
    private void addPositionHeader() {
        // Resets the label list to one "全部" entry with id -1 and makes it the active filter; the
        // adapter is not notified here, so callers that need the row redrawn notify it themselves.
        enterLabelBeanList.clear();
        PositionHeadersBean.DataBean newPositionHeaderBean = new PositionHeadersBean.DataBean();
        newPositionHeaderBean.setPositionName("全部");
        newPositionHeaderBean.setPositionId(-1);
        enterLabelBeanList.add(newPositionHeaderBean);
        // bPositionId -1 is sent as an empty bPositionId parameter, which means no position
        // filter.
        bPositionId = enterLabelBeanList.get(0).getPositionId();
    }


    /**
     * 点击推荐、附近
     */
    private void setTabViewListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                KLog.a("onPageSelected=curPosition=" + curPosition);
                KLog.a("onPageSelected=position=" + position);
                // Switching pages refetches page 0 of the newly shown tab, so each tab loads
                // afresh on every switch; curPosition is updated afterwards so this comparison
                // always sees the previous page.
                if (curPosition != position) {
                    if (position == 0) {
                        showSortData(position, 101);//刷新
                    } else if (position == 1) {
                        showSortData(position, 101);//刷新
                    } else if (position == 2) {
                        showSortData(position, 101);//刷新
                    }
                }
                curPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * B端专属标签
     */
    private void getPositionList() {
        KLog.a("getPositionList");
        // bindUntilEvent(DESTROY) ends the stream when the fragment is destroyed, so none of these
        // callbacks run after that.
        RetrofitManager.getInstance().getDefaultReq().getPositionHeaders()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<PositionHeadersBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<PositionHeadersBean>() {
                    @Override
                    public void onCompleted() {
                        // In RxJava onCompleted and onError are mutually exclusive, so the refresh
                        // indicator closes as successful here and as failed in onError.
                        if (mMSmartRefreshLayout != null) {
                            mMSmartRefreshLayout.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                        hideLoading();
                        if (mMErrorPageView != null) {
                            // The retry button shows the loader and repeats the whole label
                            // request; AntiShake drops repeated taps on the same view id.
                            mMErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View view) {
                                    if (AntiShake.check(view.getId())) {
                                        return;
                                    }
                                    showLoading();
                                    getPositionList();
                                }
                            });
                        }
                        if (mMSmartRefreshLayout != null) {
                            mMSmartRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(PositionHeadersBean bean) {
                        if (bean != null) {
                            // Code 1 rebuilds the row as "全部" plus the fetched labels, caches the
                            // whole response as JSON under sp_StationJson, and setBPositionData
                            // then loads resumes. Code 0 keeps only "全部" and loads resumes at
                            // once. Any other code loads nothing and only shows the message.
                            if (bean.getCode() == 1) {
                                addPositionHeader();
                                //存到缓存
                                SPUtil.put(mActivity, "sp_StationJson", new Gson().toJson(bean));
                                setBPositionData(bean.getData());
                            } else if (bean.getCode() == 0) {
                                addPositionHeader();
                                curPage = 0;
                                getResumeList(curPage, 101, 0, 1);
                            }
                            // The server message is toasted for every code, success included,
                            // whenever it is non-empty.
                            if (!TextUtils.isEmpty(bean.getMsg())) {
                                ToastUtils.showShort(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 设置B端专属标签数据
     */
    private void setBPositionData(List<PositionHeadersBean.DataBean> beanList) {
        KLog.a("setBPositionData");
        // With labels, they are appended after "全部" and SP_IS_POSITION is set to 1; with a null or
        // empty list the row stays "全部" alone and the flag is 0. Page 0 of tab 0 loads as home
        // data in both cases.
        if (beanList != null && beanList.size() > 0) {
            enterLabelBeanList.addAll(beanList);
            enterpriseLabelAdapter.setNewData(enterLabelBeanList);
            enterpriseLabelAdapter.notifyDataSetChanged();
            // Index 0 is still the "全部" entry added by addPositionHeader, so the filter stays -1
            // after labels arrive; e.g. labels [A, B] give the list [全部, A, B] and bPositionId -1.
            bPositionId = enterLabelBeanList.get(0).getPositionId();
            SPUtil.put(mActivity, "SP_IS_POSITION", 1);
        } else {
            SPUtil.put(mActivity, "SP_IS_POSITION", 0);
        }

        //刷新简历列表
        curPage = 0;
        getResumeList(curPage, 101, 0, 1);
    }


    private int bPositionId = -1;

    /**
     * 简历列表
     *
     * @param page
     * @param requestCode 101刷新 102加载
     */
    private void getResumeList(final int page, final int requestCode, final int curPos, int type) {
        KLog.a("getResumeList");
        // showLoading and hideLoading drive the loader on the global error page, while failures of
        // this request are shown on mErrorPageView2.
        showLoading();
        // Unset filters (0, or -1 for the position) are sent as empty strings rather than left
        // out, and coordinates are added only for tab 1.
        RetrofitManager.getInstance().getDefaultReq().getResumeList(new HashMap<String, Object>() {{
            put("bPositionId", bPositionId == -1 ? ("") : bPositionId + "");
            put("page", page);
            put("minAge", minAge == 0 ? ("") : minAge);
            put("maxAge", maxAge == 0 ? ("") : maxAge);
            put("cityId", TextUtils.isEmpty(curCityId) ? "" : curCityId);
            if (curPos == 1) {
                put("longitude", TextUtils.isEmpty(mCurrentLon) ? "" : mCurrentLon);
                put("latitude", TextUtils.isEmpty(mCurrentLat) ? "" : mCurrentLat);
            }
            // The server-side type is 1 for tab 0 and 2 otherwise; it does not depend on the type
            // argument, which only picks the response handler (1 for setHomeData, 2 for
            // setSortData).
            put("type", curPos == 0 ? 1 : 2);
            put("gander", gander == 0 ? ("") : gander);
            put("jobState", jobState == 0 ? ("") : jobState);
            // progress works as a switch: 1 sends 90, any other value an empty string.
            put("progress", progress == 1 ? 90 : "");
        }})
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<BResumeBeanList>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<BResumeBeanList>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView2 != null) {
                            mErrorPageView2.hideErrorView();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                        hideLoading();
                        if (mErrorPageView2 != null) {
                            mErrorPageView2.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View view) {
                                    if (AntiShake.check(view.getId())) {
                                        return;
                                    }
                                    // Retry repeats the same page, request code, tab and handler
                                    // type.
                                    getResumeList(page, requestCode, curPos, type);
                                }
                            });
                        }

                        // 101 closes the pull-to-refresh indicator and any other code the
                        // load-more indicator, both on success and on error.
                        if (requestCode == 101) {
                            mMSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mMSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(BResumeBeanList bean) {
                        if (bean != null) {
                            // A response code other than 1 changes no list, but the indicators are
                            // still closed below.
                            if (bean.getCode() == 1) {
                                if (type == 1) {
                                    setHomeData(bean.getData(), requestCode);
                                } else {
                                    setSortData(bean.getData(), requestCode, curPos);
                                }
                            }
                        }
                        if (requestCode == 101) {
                            mMSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mMSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 刷新默认数据
     *
     * @param dataBean
     */
    private void setHomeData(BResumeBeanList.DataBean dataBean, int requestCode) {
        hideLoading();
        KLog.a("setHomeData");
        // A null data block leaves both tabs as they are.
        if (dataBean == null) {
            return;
        }
        // A refresh rebuilds both tabs: tab 0 gets the returned content, and tab 1 is set empty
        // and filled once the user switches to it.
        if (requestCode == 101) {
            if (mPositionStateFragment1 == null) {
                mPositionStateFragment1 = new EnterprisePositionStateFragment();
            }
            if (mPositionStateFragment2 == null) {
                mPositionStateFragment2 = new EnterprisePositionStateFragment();
            }
            mFragments.clear();
            hotPositionList.clear();
            highSalaryList.clear();

            // Content is taken only when the last selected page is tab 0; otherwise
            // hotPositionList stays the list just cleared and tab 0 shows empty.
            if (curPosition == 0) {
                if (dataBean.getContent() != null) {
                    // The field then refers to the list held by the response, which later refresh
                    // and load-more calls clear and extend in place.
                    hotPositionList = dataBean.getContent();
                }
            }
            if (hotPositionList != null && hotPositionList.size() > 0) {
                mPositionStateFragment1.setmAuctionFragment(hotPositionList);
            } else {
                KLog.a("showEmpty");
                mPositionStateFragment1.showEmpty();
            }
            mPositionStateFragment2.showEmpty();

            mFragments.add(mPositionStateFragment1);
            mFragments.add(mPositionStateFragment2);

            // A non-zero tab count means an earlier refresh already attached the pager adapter, so
            // the strip is only redrawn; otherwise the adapter is created once over mFragments and
            // linked to the tab strip.
            if (mTabLayout.getTabCount() > 0) {//首次进入前一次有数据则更新,否则第一次加载
                mTabLayout.notifyDataSetChanged();
                mTabLayout.onPageSelected(0);
                KLog.a("mTabLayout.getCurrentTab()=" + mTabLayout.getCurrentTab());
            } else {
                InnerPagerAdapter pagerAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
                mViewPager.setAdapter(pagerAdapter);
                // With two pages, an offscreen limit of 1 keeps both fragments alive while either
                // is shown.
                mViewPager.setOffscreenPageLimit(1);
                mTabLayout.setViewPager(mViewPager);
                mTabLayout.onPageSelected(0);
                KLog.a("onPageSelected=" + mTabLayout.getCurrentTab());
            }
            // Returning from tab 1 also fires onPageSelected, which fetches tab 0 once more
            // through showSortData.
            if (mViewPager.getCurrentItem() != 0) {
                mViewPager.setCurrentItem(0);//默认切换到推荐页面
            }
            // Page counters restart at 1, so the first load-more on any tab asks for page 1 after
            // the page-0 refresh.
            hotPage = 1;
            highSalaryPage = 1;
            nearPage = 1;
        }
        if (enterpriseLabelAdapter != null) {
            enterpriseLabelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 排序点击
     *
     * @param requestCode 刷新，加载
     */
    private void showSortData(final int curPos, final int requestCode) {
        KLog.a("curPos=" + curPos);
        // This local curPage hides the field of the same name; it stays 1 for a tab index outside
        // 0 to 2.
        int curPage = 1;
        switch (curPos) {
            case 0://推荐
                // A refresh always asks for page 0. Load-more asks for the tab's counter: after a
                // refresh hotPage is 1, so the first load-more on tab 0 requests page 1,
                // setSortData raises hotPage to 2, and the next one requests page 2.
                if (requestCode == 101) {
                    curPage = 0;
                } else {
                    curPage = hotPage;
                }
                break;
            case 1://附近
                if (requestCode == 101) {
                    curPage = 0;
                } else {
                    curPage = highSalaryPage;
                }
                break;
            case 2:
                if (requestCode == 101) {
                    curPage = 0;
                } else {
                    curPage = nearPage;
                }
                break;
            default:
                break;
        }

        // Handler type 2 routes the response to setSortData.
        getResumeList(curPage, requestCode, curPos, 2);
    }


    /**
     * 推荐，附近的排序数据
     *
     * @param dataBean
     */
    private void setSortData(BResumeBeanList.DataBean dataBean, int requestCode, int curPos) {
        KLog.a("setSortData");
        // A response with null content is treated as an empty list.
        List<BResumeBean> beanList = dataBean.getContent();
        if (beanList == null) {
            beanList = new ArrayList<>();
        }
        // A refresh replaces the tab's list and resets its counter to 1; load-more appends and
        // increments it. Tabs other than 0 and 1 are ignored.
        if (requestCode == 101) {
            switch (curPos) {
                case 0://推荐
                    hotPositionList.clear();
                    hotPositionList.addAll(beanList);
                    hotPage = 1;
                    if (hotPositionList != null && hotPositionList.size() > 0) {
                        // The fragment is handed the whole accumulated list each time, not only
                        // the newest page.
                        mPositionStateFragment1.setmAuctionFragment(hotPositionList);
                    } else {
                        mPositionStateFragment1.showEmpty();
                    }

                    break;
                case 1://附近
                    highSalaryList.clear();
                    highSalaryList.addAll(beanList);
                    highSalaryPage = 1;
                    if (highSalaryList != null && highSalaryList.size() > 0) {
                        mPositionStateFragment2.setmAuctionFragment(highSalaryList);
                    } else {
                        mPositionStateFragment2.showEmpty();
                    }

                    break;
                default:
                    break;
            }
        } else {
            switch (curPos) {
                case 0://推荐
                    hotPositionList.addAll(beanList);
                    // The counter advances even when the page came back empty, e.g. hotPage 3 with
                    // no results becomes 4 and the next load-more asks for page 4.
                    hotPage++;
                    if (hotPositionList != null && hotPositionList.size() > 0) {
                        mPositionStateFragment1.setmAuctionFragment(hotPositionList);
                    } else {
                        mPositionStateFragment1.showEmpty();
                    }
                    break;
                case 1://附近
                    highSalaryList.addAll(beanList);
                    highSalaryPage++;
                    if (highSalaryList != null && highSalaryList.size() > 0) {
                        mPositionStateFragment2.setmAuctionFragment(highSalaryList);
                    } else {
                        mPositionStateFragment2.showEmpty();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    private void setTooBarH() {
        // Notched screens get the taller x158 minimum toolbar height instead of x143.
        boolean isNotch = ImmersionBar.hasNotchScreen(mActivity);
        int statusBarHeight1 = (int) CommonUtils.getDimens(R.dimen.x143);
        if (isNotch) {
            statusBarHeight1 = (int) CommonUtils.getDimens(R.dimen.x158);
        }
        mToolBar.setMinimumHeight(statusBarHeight1);
    }

    @Override
    protected void initData() {
        KLog.i("initData");
        // With both location permissions, loading waits for the first fix handled by
        // MyLocationListenner; without them it starts at once with the current city id.
        if (EasyPermissions.hasPermissions(mActivity, permissions)) {//判断权限
            KLog.a("有权限");
            initBaiduLoc();
            if (mLocClient != null) {
                //开启定位
                mLocClient.start();
            }
        } else {
            KLog.a("无权限");
            if (realPass == 1 && isEnterprise == 1) {
                getPositionList();
            } else {
                addPositionHeader();
                curPage = 0;
                getResumeList(curPage, 101, 0, 1);
            }
        }
    }


    private void showServiceSetting() {
        KLog.i("showServiceSetting");
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        } else {
            locationDialog = new RequestLocationDialog(mActivity, "查看更多优质简历");
        }
        locationDialog.show();
        locationDialog.setConfirmListener(new RequestLocationDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                KLog.i("onConfirm");
                goAppDetailSettingIntent(mActivity);
                SPUtil.put(mActivity, "isCheckInt", 1);
                locationDialog.dismiss();
            }

            @Override
            public void onCancel() {
                KLog.i("onCancel");
                locationDialog.dismiss();
                SPUtil.put(mActivity, "isCheckInt", 3);
                mTvAddress.setText("未定位");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enterprise_home;
    }

    @OnClick({R.id.imgChat, R.id.mRlShow, R.id.mTvShaixuan})
    public void onClick(View view) {
        // AntiShake drops repeated taps on the same view id, so a quick double tap opens a screen
        // only once.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvShaixuan://筛选
                // The current filters go out as an int array in the same order onEventMainThread
                // reads them back from the filter screen's event.
                BFilterActivity.start(mActivity, new int[]{minAge, maxAge, gander, jobState, progress});
                break;
            case R.id.imgChat://客服
                OpenWxChat.open(getContext(), true);
                break;
            case R.id.mRlShow:
                // The banner opens nothing while jumpUrl is empty.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    AgentWebActivity.start(mActivity, jumpUrl, 1);
                }
                break;
        }
    }


    private void checkLocationPermission() {
        KLog.a("checkLocationPermission");
        // Only fine location is tested. Without it the flag is set to 0 and no fix is requested;
        // with it a fresh fix is requested, reusing a started client or initialising and starting
        // one.
        int checkSelfPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            KLog.i("没有权限,申请权限中..");
            SPUtil.put(mActivity, "isCheckInt", 0);
        } else {
            KLog.i("再次申请权限");
            // Re-arming isFirstLoc lets the next fix run the city lookup and the reload again.
            isFirstLoc = true;
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.requestLocation();
            } else {
                initBaiduLoc();
                if (mLocClient != null) {
                    //开启定位
                    mLocClient.start();
                }
            }
            SPUtil.put(mActivity, "isCheckInt", 0);
        }
    }


    private void getCityIdName(final String x, final String y) {
        KLog.a("getCityIdName");
        KLog.i("x=" + x);
        KLog.i("y=" + y);
        // Called with (longitude, latitude) and sends "latitude,longitude" when both are present,
        // e.g. x "120.1" and y "30.2" give "30.2,120.1"; if either is empty an empty string is
        // sent.
        RetrofitManager.getInstance().getDefaultReq().getCity(!TextUtils.isEmpty(y) && !TextUtils.isEmpty(x) ? (y + "," + x) : "", wantCity)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<HomeCityBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<HomeCityBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                        // A failed lookup shows the global no-network page, and no resumes load
                        // until a retry with the same coordinates succeeds.
                        hideLoading();
                        if (mMErrorPageView != null) {
                            mMErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View view) {
                                    if (AntiShake.check(view.getId())) {
                                        return;
                                    }
                                    showLoading();
                                    getCityIdName(x, y);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(HomeCityBean bean) {
                        // On success the city name and id go into fields and four preference keys,
                        // the resume filter switches to the new city id, and loading follows the
                        // same certification split as initData.
                        if (bean.getCode() == 1 && bean.getData() != null) {
                            city = bean.getData().getCity().getName();//城市
                            cityId = String.valueOf(bean.getData().getCity().getId());
                            curCityId = cityId;
                            SPUtil.put(mActivity, "city", TextUtils.isEmpty(city) ? "" : city);
                            SPUtil.put(mActivity, "curCityId", TextUtils.isEmpty(curCityId) ? "" : curCityId);
                            SPUtil.put(mActivity, "location_cityId", TextUtils.isEmpty(curCityId) ? "" : curCityId);
                            SPUtil.put(mActivity, "location_city", !TextUtils.isEmpty(city) ? city : "");

                            // The flags are read again so the values current when the response
                            // arrives decide which path loads.
                            realPass = (int) SPUtil.get(mActivity, "sp_realPass", 0);
                            isEnterprise = (int) SPUtil.get(mActivity, "sp_isEnterprise", 0);
                            if (realPass == 1 && isEnterprise == 1) {
                                showLoading();
                                getPositionList();
                            } else {
                                addPositionHeader();
                                curPage = 0;
                                getResumeList(curPage, 101, 0, 1);
                            }

                        }
                    }
                });
    }

    private GeoCoder mGeoCoder = null;
    OnGetGeoCoderResultListener codeListening = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                //未能定位
            }
            String string = geoCodeResult.getAddress();
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            String s = reverseGeoCodeResult.getAddress();
        }
    };

    /**
     * 监听返回结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent event) {
        // The five filter values are copied in the order the filter screen was given them, and
        // page 0 of the current tab is refetched with them; the other tab picks them up when next
        // selected.
        if (BFilterActivity.class.getSimpleName().equals(event.ctrl)) {
            if (event.message instanceof int[]) {
                int mIntss[] = (int[]) event.message;
                minAge = mIntss[0];
                maxAge = mIntss[1];
                gander = mIntss[2];
                jobState = mIntss[3];
                progress = mIntss[4];

                KLog.a("minAge=" + minAge);
                KLog.a("maxAge=" + maxAge);
                KLog.a("gander=" + gander);
                KLog.a("progress=" + progress);
                KLog.a("jobState=" + jobState);

                curPage = 0;
                int curPos = 0;
                if (mViewPager != null) {
                    curPos = mViewPager.getCurrentItem();
                }
                KLog.a("curPos=" + curPos);
                showSortData(curPos, 101);//刷新
            }
        } else if (StationListFragment.class.getSimpleName().equals(event.ctrl)) {
            // A "重新加载" message from the station list or publish screen schedules a label reload
            // one second later; each such event queues its own reload.
            if ("重新加载".equals(event.message)) {
                mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, event.message), 1000);
            }
        } else if (PublishStationActivity.class.getSimpleName().equals(event.ctrl)) {//中途发布了职位
            if ("重新加载".equals(event.message)) {
                mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, event.message), 1000);
            }
        }
    }


    /**
     * Created without an explicit Looper, so it handles messages on the looper of the thread that
     * constructs the fragment.
     */
    private final Handler mHandlerDelayed = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FLAG:
                    // Reloads labels through getPositionList, whose success path also reloads
                    // resumes, and moves the label selection back to "全部".
                    getPositionList();
                    //重置选中未选中状态
                    if (enterpriseLabelAdapter != null) {
                        enterpriseLabelAdapter.setSelectedPosition(0);
                        enterpriseLabelAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 隐私协议授权结果提交
     *
     * @param result
     */
    private void submitPrivacyGrantResult(boolean result) {
        MobSDK.submitPolicyGrantResult(result, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                KLog.a("隐私协议授权结果提交：成功");
            }

            @Override
            public void onFailure(Throwable t) {
                KLog.a("隐私协议授权结果提交：失败");
            }
        });
    }

    private void initBaiduLoc() {
        KLog.i("initBaiduLoc");
        // The client is created once; if its constructor throws, the exception is dropped and the
        // method returns before registering anything, and callers' null checks then skip start().
        if (mLocClient == null) {
            try {
                mLocClient = new LocationClient(Utils.getContext());
            } catch (Exception e) {
            }
        }
        // The listener is created once but registered on every call.
        if (myListenner == null) {
            myListenner = new MyLocationListenner();
        }
        if (mLocClient == null) {
            return;
        }
        //注册监听函数
        mLocClient.registerLocationListener(myListenner);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//开启gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Address details are needed because MyLocationListenner reads province, city, district
        // and street from the fix.
        option.setIsNeedAddress(true);//是否需要地址信息
        option.setNeedNewVersionRgc(true);
        mLocClient.setLocOption(option);

        //创建地理编码检索实例
        mGeoCoder = GeoCoder.newInstance();
        //创建地理编码监听事件
        mGeoCoder.setOnGetGeoCodeResultListener(codeListening);
    }

    private class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            KLog.a("bdLocation==" + location.getLatitude() + "," + location.getLongitude());
            // Only the first fix after isFirstLoc was set is handled, and the client is stopped at
            // the end, so each permission check yields one fix.
            if (isFirstLoc) {
                isFirstLoc = false;
                String city = location.getCity();
                KLog.i("getAddrStr=" + location.getAddrStr());
                // Coordinates are kept only when the fix names a city; otherwise both are empty
                // and tab 1 requests carry empty coordinates.
                mCurrentLat = TextUtils.isEmpty(city) ? "" : String.valueOf(location.getLatitude());//获取纬度信息
                mCurrentLon = !TextUtils.isEmpty(city) ? String.valueOf(location.getLongitude()) : "";//获取经度信息
                SPUtil.put(mActivity, "mCurrentLat", mCurrentLat);
                SPUtil.put(mActivity, "mCurrentLon", mCurrentLon);
                KLog.a("mCurrentLat=" + mCurrentLat);
                KLog.a("mCurrentLon=" + mCurrentLon);

                String province = location.getProvince();// 获取省份
                String city1 = location.getCity();//获取城市
                String district = location.getDistrict();// 获取区县
                String street = location.getStreet();// 获取街道信息
                String streetNumber = location.getStreetNumber();// 获取街道号码

                // With neither province nor city, the city lookup is skipped and loading goes
                // ahead with the current city id.
                if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city1)) {
                    if (realPass == 1 && isEnterprise == 1) {
                        showLoading();
                        getPositionList();
                    } else {
                        addPositionHeader();
                        curPage = 0;
                        getResumeList(curPage, 101, 0, 1);
                    }
                } else {
                    // Province and city are joined unless equal, e.g. "A" and "B" give "AB" while
                    // "C" and "C" give "C"; district, street and number are appended and the
                    // result is stored under the address key.
                    String newCity = !province.equals(city1) ? (province + city1) : city1;
                    String address = newCity + district + street + streetNumber;
                    SPUtil.put(mActivity, "address", address);
                    showLoading();
                    // On this path the resume list waits for the city lookup, which triggers the
                    // load once it succeeds.
                    getCityIdName(mCurrentLon, mCurrentLat);
                }

                if (mLocClient != null) {
                    mLocClient.stop();
                }
            }
        }
    }

    /**
     * 设置状态栏背景状态
     *
     * @param appBarLayout
     * @param i
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The title bar's yellow400 background becomes opaque as the app bar collapses: the offset
        // is zero or negative, so |offset| / totalScrollRange runs from 0 when expanded to 1 when
        // collapsed; e.g. offset -150 with range 300 gives fraction 0.5.
        titleBar.setBackgroundColor(changeAlpha(CommonUtils.getColor(R.color.yellow400), Math.abs(i * 1.0f) / appBarLayout.getTotalScrollRange()));
    }


    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // Only the alpha channel is scaled, with truncation, e.g. alpha 255 with fraction 0.5
        // becomes 127; red, green and blue are kept.
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);

    }

    private void initAppBarStatus() {
        //解决滑动冲突
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * Loader calls are null-checked because network callbacks are bound to DESTROY and can arrive
     * after the view is gone.
     */
    private void showLoading() {
        if (mMErrorPageView != null) {
            mMErrorPageView.showLoading();
        }
    }

    private void hideLoading() {
        if (mMErrorPageView != null) {
            mMErrorPageView.hideLoading();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KLog.i("onRequestPermissionsResult");
        // EasyPermissions dispatches the result to onPermissionsGranted or onPermissionsDenied
        // below, which only log.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        if (mHandler == null) return;
        // If every permission was granted, onGranted runs. On a denial where the system would not
        // show a rationale, onNeverAsk decides: false shows a toast pointing to the settings
        // screen, true calls onDenied. A denial that still allows a rationale does nothing here.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            mHandler.onGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(getActivity(), permissions)) {
            if (!mHandler.onNeverAsk()) {
                ToastUtils.showShort("权限已被拒绝,请在设置-应用-权限中打开");
            } else {
                mHandler.onDenied();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        KLog.a("onPermissionsGranted");
        KLog.a("requestCode=" + requestCode);
        for (int i = 0; i < perms.size(); i++) {
            KLog.a("perms=" + perms.get(i));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        KLog.a("onPermissionsDenied");
        KLog.a("requestCode=" + requestCode);
        for (int i = 0; i < perms.size(); i++) {
            KLog.a("perms=" + perms.get(i));
        }
    }


    private void getUserFreeUnit() {
        RetrofitManager.getInstance().getDefaultReq().verifyUserFreeUnit()
                .compose(this.<BaseBean<String>>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean != null) {
                            bean.getCode();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

}
