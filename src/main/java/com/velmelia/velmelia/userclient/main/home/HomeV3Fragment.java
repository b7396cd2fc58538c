/*
 * Drives the user-side home screen: it gets a location, asks the server which city that is, loads
 * that city's home content (banners, check-in block, top navigation, tips) and fills two paged
 * job-list tabs, recommended and nearby, filtered by a chosen work label and by three filter id
 * lists. The usual chain starts in initData or at the first location fix and ends in
 * getCityIdName, which stores city and cityId and calls showHomeList; its setData rebuilds the
 * header, label strip and tabs and asks showSortData for the first page of tab 0. Request code 101
 * reloads a tab from its first page and 102 appends the next one, with hotPage and highSalaryPage
 * holding the next page per tab. Other screens steer the fragment through EventBus events, many of
 * which post typed MSG_FLAG messages to mHandlerDelayed so the work runs a little later on the
 * main thread. For logged-in users, profile, extended data, resume and label data are also fetched
 * and stored through SPUtil.
 */
package com.velmelia.velmelia.userclient.main.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseApplication;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.enterpriseclient.bean.HomeCityBean;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.Resume1Activity;
import com.velmelia.velmelia.userclient.activity.SimpleCaptureActivity;
import com.velmelia.velmelia.userclient.activity.city.HomeCityActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.mine.ClassifyActivity;
import com.velmelia.velmelia.userclient.activity.mine.PersonalInformationV2Activity;
import com.velmelia.velmelia.userclient.activity.search.SearchResultActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.AllCityBean;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.EventClassifyBean;
import com.velmelia.velmelia.userclient.entity.HomeStationBean;
import com.velmelia.velmelia.userclient.entity.HomeStationBeanList;
import com.velmelia.velmelia.userclient.entity.HuanXinInfo;
import com.velmelia.velmelia.userclient.entity.LocationCityBean;
import com.velmelia.velmelia.userclient.entity.PersonInfoBean;
import com.velmelia.velmelia.userclient.entity.ResumeBean;
import com.velmelia.velmelia.userclient.entity.UsersExtendData;
import com.velmelia.velmelia.userclient.entity.WYUserBean;
import com.velmelia.velmelia.userclient.main.bean.HomeBeanV1;
import com.velmelia.velmelia.userclient.main.home.adapter.HomeAdapter;
import com.velmelia.velmelia.userclient.main.home.adapter.HomeLabelAdapter;
import com.velmelia.velmelia.userclient.main.home.adapter.InnerPagerAdapter;
import com.velmelia.velmelia.userclient.main.home.fragment.HomeStationStateFragment;
import com.velmelia.velmelia.userclient.main.message.MessageHomeFragment;
import com.velmelia.velmelia.userclient.main.mine.MineFragment;
import com.velmelia.velmelia.utils.AppBarLayoutStateChangeListener;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.OpenWxChat;
import com.velmelia.velmelia.wangyiyun.DemoCache;
import com.velmelia.velmelia.wangyiyun.preference.Preferences;
import com.velmelia.velmelia.wangyiyun.preference.UserPreferences;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CallPhoneDialog;
import com.velmelia.velmelia.widget.dialog.CommonImageDialog;
import com.velmelia.velmelia.widget.dialog.LocationDialog;
import com.velmelia.velmelia.widget.dialog.RequestLocationDialog;
import com.velmelia.velmelia.widget.view.RecyclerViewNoBugLinearLayoutManager;
import com.ruffian.library.widget.RView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;
import rx.Subscriber;

public class HomeV3Fragment extends BaseFragment {
    /**
     * Value of msg.what for mHandlerDelayed; msg.obj carries an Integer from 1 to 9 that picks the
     * action in handleMessage.
     */
    private static final int MSG_FLAG = 1001;
    /**
     * Copy of the "isCheckInt" preference read in onResume: 1 makes onResume run
     * checkLocationPermission, checkLocationPermission itself writes 0, cancelling a settings
     * dialog writes 3, and going to settings or a denied request writes 1 again.
     */
    private int isCheckInt;
    /**
     * Holds the banner and check-in rows through HomeAdapter; setData gives it a layout manager
     * that refuses vertical scrolling, so the outer layout does the scrolling.
     */
    @BindView(R.id.recycleView_home)
    RecyclerView mRecycleViewHome;
    @BindView(R.id.mTvAddress)
    TextView mTvAddress;
    /**
     * changeState from the city response; together with a login it decides whether showRefreshCity
     * may offer to update the desired work city.
     */
    private int changeState;
    /**
     * Label strip container; the app bar listener switches its background between transparent
     * (expanded) and yellow (collapsed).
     */
    @BindView(R.id.mRlStation)
    RelativeLayout mRlStation;
    @BindView(R.id.mRvStation)
    RecyclerView mRvStation;
    @BindView(R.id.rl_root)
    ViewGroup viewRoot;
    /**
     * Shown after the pop-up image dialog is confirmed or dismissed; a click opens jumpUrl in the
     * web activity.
     */
    @BindView(R.id.mRlShow)
    RelativeLayout mRlShow;
    /**
     * Nullable binding on the location row, whose id is also the first case handled in onClick.
     */
    @Nullable
    @BindView(R.id.mLlLocation)
    LinearLayout mLlMainfragment;
    @Nullable
    @BindView(R.id.mRlSearch)
    ImageView mRlSearch;
    /**
     * Shows the pop-up banner image; translationLeft and translationRight slide it in and out when
     * the list fragment posts SHOW or HIDE.
     */
    @BindView(R.id.mIvShow)
    ImageView mIvShow;
    @BindView(R.id.mRlName)
    LinearLayout mRlName;
    @BindView(R.id.mIvService)
    ImageView mIvService;
    /**
     * Pull-to-refresh reloads the home content; load-more asks for the next page of the current
     * tab.
     */
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mMSmartRefreshLayout;
    /**
     * Visible only while the app bar is collapsed; setTooBarH sets its minimum height from the
     * status bar.
     */
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    /**
     * Opens the label picker; setLabelVisible shows it once selectName has entries, and logout
     * hides it.
     */
    @BindView(R.id.mIvAdd)
    ImageView mIvAdd;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;

    /**
     * Top area shown while the app bar is expanded or in between, hidden when it is collapsed.
     */
    @BindView(R.id.mRlTop)
    RelativeLayout mRlTop;

    @BindView(R.id.mLlTop)
    LinearLayout mLlTop;
    /**
     * "All labels" text and, on 194, its indicator; setLabelSelect and the app bar listener pick
     * their colour and weight from stationId and the adapter type.
     */
    @BindView(R.id.mTvAll)
    TextView mTvAll;

    @BindView(R.id.mAllView)
    RView mAllView;
    /**
     * City id sent with home content and job list requests; it can differ from curCityId when a
     * city comes in through the SimpleCaptureActivity event.
     */
    private String cityId = "1";//当前城市id
    /**
     * Id of the located or chosen home city; the SimpleCaptureActivity event falls back to it when
     * it carries the id "-1".
     */
    private String curCityId = "1";//定位城市Id;
    // 定位相关
    private LocationClient mLocClient;
    private GeoCoder mGeoCoder = null;
    /**
     * Longitude and, on 202, latitude as strings; both stay empty until the first fix and are set
     * back to empty by a fix without a city name, so requests then get empty coordinates.
     */
    private String mCurrentLon = "";
    private String mCurrentLat = "";
    private String city;
    /**
     * Home town taken from the resume in saveResumeData and sent with the city query in
     * getCityIdName.
     */
    private String wantCityId;
    /**
     * Lets only the first location callback after a start do any work; checkLocationPermission
     * sets it back to true before locating again.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private MyLocationListenner myListenner;
    private HomeAdapter adapter_home;
    /**
     * After setData it holds two entries, banners then check-in; the same list object is given to
     * HomeAdapter, so a later notifyDataSetChanged shows the refilled contents.
     */
    private List<Object> list_home = new ArrayList<>();
    private RequestLocationDialog requestLocationDialog;
    /**
     * Selected work label id, sent as workLabelId; -1 means "all" and is sent as an empty string.
     */
    private int stationId = -1;
    private String positionName;
    private LocationDialog locationDialog;
    @Nullable
    @BindView(R.id.mErrorPageView)
    ErrorPageView mMErrorPageView;
    /**
     * Link from the pop-up config, opened when mRlShow is clicked or the pop-up is confirmed.
     */
    private String jumpUrl;
    private HomeLabelAdapter mHomeLabelAdapter;

    /**
     * Returns an instance with an empty argument bundle.
     */
    public static HomeV3Fragment newInstance() {
        HomeV3Fragment fragment = new HomeV3Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registering in onCreate and unregistering in onDestroy keeps events coming while only the
     * view is torn down; the isRegistered check stops a second register call on the same object.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Each resume reads isCheckInt to decide whether to look for the location again, resumes the
     * banner and, for a logged-in chat account, reposts the unread message count.
     */
    @Override
    public void onResume() {
        super.onResume();
        KLog.i("onResume");
        isCheckInt = (int) SPUtil.get(mActivity, "isCheckInt", 1);
        KLog.i("isCheckInt=" + isCheckInt);
        if (isCheckInt == 1) {//再次申请权限
            checkLocationPermission();
        } else {
            KLog.i("定位city=" + city);
        }
        // Removed again in onDestroyView.
        mAppBarLayout.addOnOffsetChangedListener(appBarLayoutStateChangeListener);
        if (adapter_home != null) {
            adapter_home.startBannerView();
        }
        // The chat unread count is only read when the user is logged in and the chat kit reports
        // an account; the event is tagged for MessageHomeFragment.
        if (AppUtils.isLogin(mActivity) && !TextUtils.isEmpty(NimUIKit.getAccount())) {
            int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
            KLog.a("unreadNum=" + unreadNum);
            EventBus.getDefault().post(new NetUtils.MessageEvent(MessageHomeFragment.class.getSimpleName(), unreadNum));
        }
    }

    /**
     * Stops banner auto-play, matching startBannerView in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        KLog.a("onPause");
        if (adapter_home != null) {
            adapter_home.stopBannerView();
        }
        changeAlpha(CommonUtils.getColor(R.color.transparent), 0);
    }

    /**
     * The offset listener goes away with the view, since it touches bound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(appBarLayoutStateChangeListener);
        }
    }

    /**
     * Releases the location client and banner and unregisters from EventBus, mirroring onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListenner);
            mLocClient.stop();
        }
        if (adapter_home != null) {
            adapter_home.stopBannerView();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutId() {
        KLog.i("getLayoutId");
        return R.layout.fragment_home_v3;
    }

    private void setTitleTopMargin() {
        int statusBarHeight = getStatusBarHeight();
    }

    /**
     * Sets the toolbar height, wires refresh and load-more on the refresh layout and hooks tab
     * changes; all data loading starts later in initData.
     */
    @Override
    protected void initViews(@NonNull ViewHolder holder, View root, @Nullable ViewGroup container) {
        setTitleTopMargin();
        setTooBarH();
        // Reloads the whole home content for the current city; the refresh header is closed at
        // once and the error page's loading view covers the request.
        mMSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                KLog.a("selectName=" + new Gson().toJson(selectName));
                showHomeList(city, cityId, mCurrentLon, mCurrentLat);
                mMSmartRefreshLayout.finishRefresh(true);
            }
        });
        // Loads the next page (code 102) of the tab in view; on the nearby tab without location
        // permission it shows the location error in that tab instead.
        mMSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (curPosition == 1) {
                    if (!EasyPermissions.hasPermissions(mActivity, permissions)) {
                        KLog.a("无权限");
                        // The nearby fragment exists only after setHomePositionData or a
                        // first-page result, hence the null check.
                        if (mPositionStateFragment2 != null) {
                            mPositionStateFragment2.showLocationError();
                        }
                        // The footer must be finished here or it keeps spinning, since no request
                        // is made.
                        mMSmartRefreshLayout.finishLoadMore();
                    } else {
                        int currentTab = 0;
                        if (mViewPager != null) {
                            currentTab = mViewPager.getCurrentItem();
                        }
                        showSortData(currentTab, 102);
                    }
                } else {
                    int currentTab = 0;
                    if (mViewPager != null) {
                        currentTab = mViewPager.getCurrentItem();
                    }
                    showSortData(currentTab, 102);
                }
            }
        });


        mMSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onStateChanged(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
            }
        });
        setTabViewListener();
    }

    /**
     * On tab change the first page of the new tab is requested 300 ms later through handler type
     * 2; the nearby tab needs location permission first.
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
                if (position == 0) {
                    // Type 2 runs showSortData(curPosition, 101); curPosition is set at the end of
                    // this callback, long before the delayed message runs, so the request uses the
                    // new tab.
                    mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, 2), 300);
                } else if (position == 1) {
                    if (!EasyPermissions.hasPermissions(mActivity, permissions)) {
                        KLog.a("无权限");
                        if (mPositionStateFragment2 != null) {
                            mPositionStateFragment2.showLocationError();
                        }
                    } else {
                        mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, 2), 300);
                    }
                }
                // Also read by load-more to tell whether the nearby tab is in view.
                curPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Requests one page of jobs for tab curPos (0 recommended, 1 nearby); requestCode 101 sends
     * page 0 and sets that tab's counter to 1, any other code sends the counter. Trace: first load
     * sends page 0 and hotPage becomes 1, load-more sends 1 and setSortData raises hotPage to 2,
     * the next sends 2. A curPos other than 0 or 1 sends page 0.
     */
    private void showSortData(int curPos, int requestCode) {
        showLoading();
        KLog.a("curPos=" + curPos);
        int page = 0;
        if (curPos == 0) {
            if (requestCode == 101) {
                page = 0;
                hotPage = 1;
            } else {
                page = hotPage;
            }

        } else if (curPos == 1) {
            if (requestCode == 101) {
                page = 0;
                highSalaryPage = 1;
            } else {
                page = highSalaryPage;
            }
        }
        KLog.a("page=" + page);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Server tab type is one-based: 1 for recommended, 2 for nearby.
        map.put("type", curPos + 1);
        map.put("cityId", cityId);
        map.put("workLabelId", stationId == -1 ? "" : stationId);
        // Only the nearby tab sends coordinates.
        if (1 == curPos) {
            map.put("longitude", mCurrentLon);
            map.put("latitude", mCurrentLat);
        }
        // The three filter id lists from the filter screen go with every request; the subscription
        // ends when the fragment is destroyed.
        RetrofitManager.getInstance().getDefaultReq().getHomePositionList(map, factorIds, restIds, payrollIds)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<HomeStationBeanList>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<HomeStationBeanList>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    // Shows the no-network page whose button repeats the same tab and request
                    // code, then closes whichever of refresh or load-more this request belongs to.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("onError e=" + e.toString());
                        hideLoading();
                        if (mMErrorPageView != null) {
                            mMErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View v) {
                                    if (AntiShake.check(v.getId())) {
                                        return;
                                    }
                                    showSortData(curPos, requestCode);
                                }
                            });
                        }
                        if (requestCode == 101) {
                            if (mMSmartRefreshLayout == null) return;
                            mMSmartRefreshLayout.finishRefresh(true);
                        } else {
                            if (mMSmartRefreshLayout == null) return;
                            mMSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(HomeStationBeanList beanList) {
                        if (beanList != null && beanList.getCode() == 1) {
                            setSortData(beanList.getData(), requestCode, curPos);
                        } else {
                            if (!TextUtils.isEmpty(beanList.getMsg()))
                                ToastUtils.showShort(beanList.getMsg());
                        }
                        if (requestCode == 101) {
                            if (mMSmartRefreshLayout == null) return;
                            mMSmartRefreshLayout.finishRefresh(true);
                        } else {
                            if (mMSmartRefreshLayout == null) return;
                            mMSmartRefreshLayout.finishLoadMore();
                        }

                    }
                });
    }

    /**
     * Fragment for tab 0 (recommended) and, on 467, for tab 1 (nearby); created lazily in
     * setHomePositionData or setSortData and reused afterwards.
     */
    private HomeStationStateFragment mPositionStateFragment1;
    private HomeStationStateFragment mPositionStateFragment2;
    /**
     * Filter id lists replaced by the CFilterActivity event, handed back to CFilterActivity when
     * it is opened and sent with each job list request.
     */
    private List<String> factorIds = new ArrayList<>();
    private List<String> restIds = new ArrayList<>();
    private List<String> payrollIds = new ArrayList<>();
    /**
     * Next page to request for the recommended tab and, on 472, the nearby tab; both go back to 1
     * on a first-page load.
     */
    private int hotPage = 1;
    private int highSalaryPage = 1;
    /**
     * hasPermissions needs both coarse and fine location to count as granted.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Nullable
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @Nullable
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Tab titles, in the same order as mFragments: recommended, then nearby.
     */
    private String[] mTitles = {"推荐", "附近"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * A first page (101) replaces the tab's list and shows it; a later page appends and only then
     * raises that tab's counter, so an empty or failed page asks for the same page next time. An
     * empty first page shows the tab's empty state, an empty later page (102) shows a "no more
     * data" toast.
     */
    private void setSortData(HomeStationBeanList.DataBean data, int requestCode, int curPos) {
        List<HomeStationBean> list = data.getContent();
        if (list != null && list.size() > 0) {
            if (requestCode == 101) {
                if (curPos == 0) {
                    // Keeps the whole data block of the last first page of tab 0.
                    hotPosition = data;
                    hotPositionList.clear();
                    hotPositionList.addAll(list);
                    if (mPositionStateFragment1 == null) {
                        mPositionStateFragment1 = new HomeStationStateFragment();
                    }
                    if (hotPositionList != null && hotPositionList.size() > 0) {
                        mPositionStateFragment1.setmAuctionFragment(hotPositionList);
                    } else {
                        mPositionStateFragment1.showEmpty();
                    }
                } else if (curPos == 1) {
                    highSalaryList.clear();
                    highSalaryList.addAll(list);
                    if (mPositionStateFragment2 == null) {
                        mPositionStateFragment2 = new HomeStationStateFragment();
                    }
                    if (highSalaryList != null && highSalaryList.size() > 0) {
                        mPositionStateFragment2.setmAuctionFragment(highSalaryList);
                    } else {
                        mPositionStateFragment2.showEmpty();
                    }
                }
            } else {
                if (curPos == 0) {
                    hotPositionList.addAll(list);
                    hotPage++;
                    if (hotPositionList != null && hotPositionList.size() > 0) {
                        mPositionStateFragment1.setmAuctionFragment(hotPositionList);
                    } else {
                        mPositionStateFragment1.showEmpty();
                    }
                } else if (curPos == 1) {
                    highSalaryList.addAll(list);
                    highSalaryPage++;
                    if (highSalaryList != null && highSalaryList.size() > 0) {
                        mPositionStateFragment2.setmAuctionFragment(highSalaryList);
                    } else {
                        mPositionStateFragment2.showEmpty();
                    }
                }


            }
        } else {
            if (requestCode == 101) {
                if (curPos == 0) {
                    mPositionStateFragment1.showEmpty();
                } else if (curPos == 1) {
                    mPositionStateFragment2.showEmpty();
                }
            } else if (requestCode == 102) {
                ToastUtils.showShort("当前没有更多数据了");
            }
        }
    }

    /**
     * Minimum toolbar height is the status bar height, plus the x15 dimension on notch screens;
     * for example a status bar of 60 px and x15 of 15 px gives 75 px.
     */
    private void setTooBarH() {
        boolean hasNotchScreen = ImmersionBar.hasNotchScreen(mActivity);//判断是否为刘海屏，如果是就增加toolbar高度
        int statusBarHeight = getStatusBarHeight();
        int resultH = statusBarHeight;
        if (hasNotchScreen) {
            resultH = (int) (statusBarHeight + CommonUtils.getDimens(R.dimen.x15));
        }
        mToolBar.setMinimumHeight(resultH);
    }

    /**
     * With location permission the first fix drives all loading through MyLocationListenner.
     * Without it, a logged-in user gets profile, resume (cached or fetched) and verification
     * requests, and a guest goes straight to the city lookup with empty coordinates.
     */
    @Override
    protected void initData() {
        KLog.i("initData");
        mTvAddress.setText("未定位");
        if (EasyPermissions.hasPermissions(mActivity, permissions)) {
            KLog.a("有权限");
            initBaiduLoc();
            if (mLocClient != null) {
                mLocClient.start();//调用BDLocationListener接口
            }
        } else {
            KLog.a("无权限");
            if (AppUtils.isLogin(mActivity)) {
                getUserInfoData();
                //有简历信息
                KLog.a("setResumeData");
                if (BaseApplication.getResumeDataBean() == null) {
                    // getResume ends in getCityIdName either through setResumeData or, for an
                    // empty resume, directly.
                    getResume(1);
                } else {
                    setResumeData(BaseApplication.getResumeDataBean());
                }
                getValidateResume(mCurrentLon, mCurrentLat);
            } else {
                showLoading();
                // With empty coordinates getCityIdName sends an empty location, so the city comes
                // from the server's own choice or wantCityId.
                getCityIdName(mCurrentLon, mCurrentLat);
            }
        }
    }


    /**
     * A dialog still showing is dismissed and the same object is shown again; otherwise a new one
     * is built. Confirm opens app settings and sets isCheckInt to 1 so the next onResume checks
     * the permission again; cancel sets 3 so it does not.
     */
    private void showRequestLocationDialog() {
        KLog.i("showRequestLocationDialog");
        if (requestLocationDialog != null && requestLocationDialog.isShowing()) {
            requestLocationDialog.dismiss();
        } else {
            requestLocationDialog = new RequestLocationDialog(mActivity);
        }
        requestLocationDialog.show();
        requestLocationDialog.setCancelable(false);
        requestLocationDialog.setConfirmListener(new RequestLocationDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                KLog.i("onConfirm");
                goAppDetailSettingIntent(mActivity);
                SPUtil.put(mActivity, "isCheckInt", 1);
                requestLocationDialog.dismiss();
            }

            @Override
            public void onCancel() {
                KLog.i("onCancel");
                requestLocationDialog.dismiss();
                SPUtil.put(mActivity, "isCheckInt", 3);
            }
        });
    }

    /**
     * Only cityId is sent; cityName and the two coordinates are logged and not used in the
     * request. A reply with code 1 and data goes to setData, and any non-empty message is toasted,
     * even on success.
     */
    private void showHomeList(String cityName, String cityId, String x, String y) {
        KLog.a("showHomeList");
        KLog.i("x=" + x);
        KLog.i("y=" + y);
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("cityId", cityId);
        RetrofitManager.getInstance().getDefaultReq().getHomeNewContent(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<HomeBeanV1>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<HomeBeanV1>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                        hideLoading();
                        if (mMErrorPageView != null) {
                            mMErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View v) {
                                    if (AntiShake.check(v.getId())) {
                                        return;
                                    }
                                    // The retry reads the current city, cityId and coordinates at
                                    // click time rather than the values first passed in.
                                    showHomeList(city, cityId, mCurrentLon, mCurrentLat);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(HomeBeanV1 homeBean) {
                        if (homeBean.getData() != null && homeBean.getCode() == 1) {
                            setData(homeBean.getData());
                        }
                        if (!TextUtils.isEmpty(homeBean.getMsg()))
                            ToastUtils.showShort(homeBean.getMsg());
                    }

                });
    }

    /**
     * Accumulated items per tab, shown by the matching fragment; 661 curPosition is the last tab
     * selected by the user.
     */
    private List<HomeStationBean> hotPositionList = new ArrayList<>();
    private List<HomeStationBean> highSalaryList = new ArrayList<>();
    private int curPosition = 0;
    private HomeStationBeanList.DataBean hotPosition;

    /**
     * Makes sure both lists and both tab fragments exist, empties both lists and rebuilds
     * mFragments from the same two fragment objects. The first call attaches a pager adapter with
     * an offscreen limit of 2 so both tabs stay alive; later calls, seen through a non-zero tab
     * count, only refresh the tab layout. It always ends on tab 0.
     */
    private void setHomePositionData() {
        KLog.a("setHomePositionData");
        if (hotPositionList == null) {
            hotPositionList = new ArrayList<>();
        }
        if (highSalaryList == null) {
            highSalaryList = new ArrayList<>();
        }
        if (mPositionStateFragment1 == null) {
            mPositionStateFragment1 = new HomeStationStateFragment();
        }
        if (mPositionStateFragment2 == null) {
            mPositionStateFragment2 = new HomeStationStateFragment();
        }
        mFragments.clear();

        hotPositionList.clear();

        highSalaryList.clear();
        // The nearby tab stays empty until it is selected, which starts its own load in
        // onPageSelected.
        mPositionStateFragment2.showEmpty();

        mFragments.add(mPositionStateFragment1);
        mFragments.add(mPositionStateFragment2);
        if (mTabLayout.getTabCount() > 0) {
            mTabLayout.notifyDataSetChanged();
            mTabLayout.onPageSelected(0);
            KLog.a("mTabLayout.getCurrentTab()=" + mTabLayout.getCurrentTab());
        } else {
            InnerPagerAdapter adapter = new InnerPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
            mViewPager.setAdapter(adapter);
            mViewPager.setOffscreenPageLimit(2);
            mTabLayout.setViewPager(mViewPager);
            mTabLayout.onPageSelected(0);
            KLog.a("onPageSelected=" + mTabLayout.getCurrentTab());
        }
        mViewPager.setCurrentItem(0);
    }

    /**
     * Resume fields copied by saveResumeData and sent back together by saveUserInfo when the
     * desired works change.
     */
    private String eexpectedSalary;
    private String wantWorks;
    /**
     * Maps a label id to its name; used to turn the ids in wantWorks into chips.
     */
    private Map<Integer, String> workLabel;
    private int gander;
    private String education;
    private String homeTown;
    private String worked;
    private int resumeId;
    private String skills;
    private String birthDate;
    private String name;
    /**
     * When set, setUserData compares it with the chat profile and uploads it if any field differs.
     */
    private Map<UserInfoFieldEnum, Object> upLoadUser;
    /**
     * Handles the pop-up banner, refills the header list, refreshes the label strip and tabs, then
     * loads the first recommended page and resets both page counters. Nothing happens for null
     * data.
     */
    private void setData(HomeBeanV1.DataBean data) {
        if (data != null) {
            //点击活动跳转
            boolean dialog = (boolean) SPUtil.get(mActivity, "SP_DIALOG", "dialog", false);
            KLog.a("dialog=" + dialog);
            if (!dialog) {
                String showDialog = "";
                List<HomeBeanV1.DataBean.BannersBean.ItemsBean> items = data.getBanners().getItems();
                for (int i = 0; i < items.size(); i++) {
                    // Banner item 84 carries the pop-up config; if several match, the last one
                    // wins.
                    if (items.get(i).getId() == 84) {//弹窗
                        showDialog = items.get(i).getContent();
                    }
                }
                KLog.a("showDialog=" + showDialog);
                if (!TextUtils.isEmpty(showDialog)) {
                    JSONObject jsonObject = null;
                    try {
                        // The content is JSON with isShow, url and imagePath; malformed JSON is
                        // logged and no pop-up is shown.
                        jsonObject = new JSONObject(showDialog);
                        int isShow = jsonObject.optInt("isShow");
                        String url = jsonObject.optString("url");
                        String imagePath = jsonObject.optString("imagePath");
                        KLog.i("isShow=" + isShow);
                        KLog.i("url=" + url);
                        KLog.i("imagePath=" + imagePath);
                        // Only isShow equal to 1 shows the pop-up and stores its link for mRlShow.
                        if (isShow == 1) {
                            jumpUrl = url;
                            GlideUtils.loadNormal(mActivity, imagePath, mIvShow);
                            showImageDialog(imagePath, url);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            //轮播图
            list_home.clear();
            list_home.add(data.getBanners());
            list_home.add(data.getCheckIn());
            String address = mTvAddress.getText().toString();
            // A new layout manager is set on each call; it refuses vertical scrolling so the
            // surrounding layout scrolls instead.
            mRecycleViewHome.setLayoutManager(new GridLayoutManager(getContext(), 1) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The adapter is built once, taking the address text, navigation and tips from the
            // first response; later calls only notify it of the refilled list_home.
            if (adapter_home == null) {
                adapter_home = new HomeAdapter(mActivity, list_home, address, data.getTopNavigation(), data.getTips());
                mRecycleViewHome.setAdapter(adapter_home);
            } else {
                adapter_home.notifyDataSetChanged();
            }
            mRecycleViewHome.setNestedScrollingEnabled(false);
            setHomeLabel();
            setHomePositionData();
            // The request is asynchronous, so both counters are back at 1 before any reply
            // arrives.
            showSortData(0, 101);
            hotPage = 1;
            highSalaryPage = 1;
        }
    }

    /**
     * The adapter is created once around selectName; the click listener is set again on each call
     * and replaces the previous one. A click selects that label's id, reloads page one of the
     * current tab, highlights the chip and drops the "all" styling.
     */
    private void setHomeLabel() {
        KLog.a("setHomeLabel");
        if (mHomeLabelAdapter == null) {
            RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mActivity);
            recyclerViewNoBugLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvStation.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
            mHomeLabelAdapter = new HomeLabelAdapter(R.layout.recycle_item_home_label, selectName);
            mRvStation.setNestedScrollingEnabled(false);
            mRvStation.setAdapter(mHomeLabelAdapter);
            KLog.a("第一次登录-selectName=" + new Gson().toJson(selectName));
            mHomeLabelAdapter.setNewData(selectName);
            mHomeLabelAdapter.notifyDataSetChanged();
        } else {
            KLog.a("刷新-selectName=" + new Gson().toJson(selectName));
            mHomeLabelAdapter.notifyDataSetChanged();
        }

        mHomeLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // Guards against a stale position after selectName has been replaced.
                if (selectName.size() > position) {
                    stationId = selectName.get(position).getId();
                    positionName = selectName.get(position).getCityName();
                    int currentTab = 0;
                    if (mViewPager != null) {
                        currentTab = mViewPager.getCurrentItem();
                    }
                    showSortData(currentTab, 101);
                    if (mHomeLabelAdapter != null) {
                        mHomeLabelAdapter.setSelectedPosition(position, mHomeLabelAdapter.getType());
                        mHomeLabelAdapter.notifyDataSetChanged();
                    }
                    // Any value other than 1 only restyles "all" as unselected; stationId was set
                    // just above.
                    setLabelSelect(2);
                }
            }
        });
    }

    /**
     * A fresh dialog is built on each call. Confirm opens the link when there is one; confirm and
     * dismiss both reveal mRlShow and, if the dialog is still showing, store the SP_DIALOG flag
     * and close it.
     */
    private void showImageDialog(String imagePath, final String url) {
        CommonImageDialog dialog = new CommonImageDialog(mActivity, imagePath);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
        dialog.setConfirmListener(new CommonImageDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(url)) {
                    AgentWebActivity.start(mActivity, url, 1);
                }
                mRlShow.setVisibility(View.VISIBLE);
                if (dialog.isShowing()) {
                    SPUtil.put(mActivity, "SP_DIALOG", "dialog", true);
                    dialog.dismiss();
                }
            }

            @Override
            public void onDisMis() {
                mRlShow.setVisibility(View.VISIBLE);
                if (dialog.isShowing()) {
                    SPUtil.put(mActivity, "SP_DIALOG", "dialog", true);
                    dialog.dismiss();
                }
            }
        });
        // Back presses and outside taps do not close it, so it closes through confirm or dismiss.
        dialog.setCancelable(false);
    }

@OnClick({R.id.mLlLocation, R.id.mRlSearch, R.id.mRlShow, R.id.mIvService, R.id.mRlName, R.id.mIvAdd,R.id.mTvShaixuan})
public void onClick(View view) {
    // AntiShake rejects a repeat click on the same view id within its interval.
    if (AntiShake.check(view.getId())) {
        return;
    }
    switch (view.getId()) {
        case R.id.mLlLocation:
            HomeCityActivity.start(mActivity, city);
            break;

        // The "all" row: clears the label filter and reloads page one of the current tab.
        case R.id.mRlName:
            setLabelSelect(1);
            int currentTab = 0;
            if (mViewPager != null) {
                currentTab = mViewPager.getCurrentItem();
            }
            showSortData(currentTab, 101);
            break;
        // The filter screen gets the current id lists; its choice comes back as a CFilterActivity
        // event.
        case R.id.mTvShaixuan:
            CFilterActivity.start(mActivity, factorIds, restIds, payrollIds);
            break;
        // Customer service chat needs a login; guests are sent to the login screen.
        case R.id.mIvService:
            if (AppUtils.isLogin(mActivity)) {
                OpenWxChat.open(mActivity, false);
            } else {
                DefaultLoginActivity.start(mActivity);
            }
            break;
        // Opens the label picker with the current selection and type 5; the result comes back as a
        // ClassifyActivity event with type 5.
        case R.id.mIvAdd:
            KLog.a("wantWorks=" + wantWorks);
            KLog.a("selectName=" + new Gson().toJson(selectName));
            EventClassifyBean classifyBean = new EventClassifyBean();
            classifyBean.setSelectName(selectName);
            classifyBean.setResultlabel(workLabel);
            classifyBean.setResult(wantWorks);
            classifyBean.setType(5);

            ClassifyActivity.start(mActivity, classifyBean);
            break;
        case R.id.mRlSearch:
            SearchResultActivity.start(mActivity, "", city, cityId);
            break;

        case R.id.mRlShow:
            if (!TextUtils.isEmpty(jumpUrl)) {
                AgentWebActivity.start(mActivity, jumpUrl, 1);
            }
            break;
        default:
            break;
    }
}

    /**
     * 注册
     */
    private void regHXMsg(final String cid) {
        // Stores the returned username under "code" and the token under "token" when they are
        // non-empty; errors are only logged. This request is not tied to the fragment lifecycle.
        RetrofitManager.getInstance().getDefaultReq().registerHX()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new rx.Subscriber<HuanXinInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(HuanXinInfo huanXinInfo) {
                        if (huanXinInfo != null && huanXinInfo.getCode() == 1) {
                            String username = huanXinInfo.getData().getUsername();
                            String token = huanXinInfo.getData().getToken();
                            if (!TextUtils.isEmpty(username)) {
                                SPUtil.put(mActivity, "code", username);
                            }
                            if (!TextUtils.isEmpty(token)) {
                                SPUtil.put(mActivity, "token", token);
                            }
                        }
                    }
                });
    }

    /**
     * Without fine location it only sets isCheckInt to 0. With it, isFirstLoc is reset so the next
     * fix is handled, and the running client is asked for a fix, or the client is set up and
     * started. Both paths set 0, so onResume stops re-checking until a dialog or denial sets 1
     * again.
     */
    private void checkLocationPermission() {
        KLog.a("checkLocationPermission");
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            KLog.i("没有权限,申请权限中..");
            SPUtil.put(mActivity, "isCheckInt", 0);
        } else {
            KLog.i("再次申请权限");
            isFirstLoc = true;
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.requestLocation();
            } else {
                initBaiduLoc();
                if (mLocClient != null) {
                    mLocClient.start();
                }
            }

            SPUtil.put(mActivity, "isCheckInt", 0);
        }

    }

    /**
     * 证件审核状态
     */
    private void getValidateResume(String mCurrentLon, String mCurrentLat) {
        // Empty coordinates are sent as empty strings. A code 1 reply stores IS_RESUME_ENABLED as
        // 1; no other reply changes stored state.
        KLog.a("getValidateResume");
        KLog.a("x=" + mCurrentLon + ",y=" + mCurrentLat);
        RetrofitManager.getInstance().getDefaultReq()
                .getValidateResume(TextUtils.isEmpty(mCurrentLon) ? "" : mCurrentLon, TextUtils.isEmpty(mCurrentLat) ? "" : mCurrentLat)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<BaseBean<Integer>>bindUntilEvent(FragmentEvent.DESTROY))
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
                    public void onNext(BaseBean<Integer> bean) {
                        if (bean != null) {
                            if (bean.getCode() == 1) {
                                //0未认证,1认证
                                SPUtil.put(mActivity, "IS_RESUME_ENABLED", 1);
                            } else if (bean.getCode() == 0) {
                                String msg = bean.getMsg();
                                if (!TextUtils.isEmpty(msg)) {
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 保存缓存的位置上传
     */
    private void saveLocation(String x, String y) {
        // Sends both values joined by a comma, in the order given.
        RetrofitManager.getInstance().getDefaultReq().savePlace(x + "," + y)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                    }
                });
    }

    /**
     * 获取定位城市，请求参数为"纬度,经度"
     */
    private void getCityIdName(final String x, final String y) {
        // Asks the server for the city of a point; with both values present the location string is
        // "y,x", so a call with (lon, lat) sends "lat,lon", and if either is missing it is empty.
        // wantCityId goes along. Success stores city, cityId, curCityId and changeState, may offer
        // the city update prompt, then loads the home content.
        KLog.a("getCityIdName");
        KLog.a("x=" + x + ",y=" + y);
        RetrofitManager.getInstance().getDefaultReq().getCity(!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y) ? y + "," + x : "", wantCityId)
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
                        hideLoading();
                        if (mMErrorPageView != null) {
                            mMErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View v) {
                                    if (AntiShake.check(v.getId())) {
                                        return;
                                    }
                                    // The retry reuses the coordinates captured by this call.
                                    showLoading();
                                    getCityIdName(x, y);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(HomeCityBean bean) {
                        // A reply with code != 1 or no data ends the chain as a failed request
                        // does: the error page replaces the loading view, and its button retries.
                        if (bean.getCode() != 1 || bean.getData() == null) {
                            onError(new IllegalStateException("code=" + bean.getCode()));
                            return;
                        }
                        if (bean.getCode() == 1) {
                            if (bean.getData() != null) {
                                // The server's city id becomes both the query city and the located
                                // city.
                                city = bean.getData().getCity().getName();
                                cityId = String.valueOf(bean.getData().getCity().getId());
                                curCityId = cityId;
                                changeState = bean.getData().getChangeState();
                                if (mTvAddress != null) {
                                    mTvAddress.setText(TextUtils.isEmpty(city) ? "未定位" : city);
                                }
                                // Saved under the general keys and the location_* keys alike.
                                SPUtil.put(mActivity, "city", TextUtils.isEmpty(city) ? "" : city);
                                SPUtil.put(mActivity, "curCityId", TextUtils.isEmpty(curCityId) ? "" : curCityId);
                                SPUtil.put(mActivity, "location_cityId", TextUtils.isEmpty(curCityId) ? "" : curCityId);
                                SPUtil.put(mActivity, "location_city", TextUtils.isEmpty(city) ? "" : city);
                                // SP_JUMP_TIME holds the last prompt time in seconds; the default
                                // "0" means never prompted, which prompts at once.
                                if (AppUtils.isLogin(mActivity) && changeState == 1) {
                                    //距上次弹窗满7天再提示是否更新期望工作城市
                                    String time = (String) SPUtil.get(mActivity, "SP_JUMP_TIME", "0");
                                    long clickTime = Long.parseLong(time);
                                    if (clickTime > 0) {
                                        long curTime = System.currentTimeMillis() / 1000;
                                        KLog.a("clickTime=" + clickTime);
                                        KLog.a("curTime=" + curTime);
                                        // Whole days by long division before the float conversion:
                                        // 604800 seconds since the last prompt gives 7 and
                                        // prompts, 604799 gives 6 and does not.
                                        float day = (curTime - clickTime) / (24 * 60 * 60);
                                        KLog.a("day=" + day);
                                        if (day >= 7) {
                                            showRefreshCity();
                                        }
                                    } else {
                                        showRefreshCity();
                                    }

                                }
                                // x and y only reach showHomeList's logging.
                                showHomeList(city, cityId, x, y);
                            }
                        }
                    }
                });
    }

    /**
     * The prompt time is saved before showing, so the seven-day wait starts now whatever the user
     * answers. Confirm opens the personal information screen with 1.
     */
    private void showRefreshCity() {
        long timeStamp = System.currentTimeMillis();
        SPUtil.put(mActivity, "SP_JUMP_TIME", String.valueOf(timeStamp / 1000));
        CallPhoneDialog dialog = new CallPhoneDialog(mActivity, "系统检测到您当前定位为" + city + ",是否同步更新期望工作城市？",
                "暂不更新", "更新");
        dialog.show();
        dialog.setConfirmListener(new CallPhoneDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                PersonalInformationV2Activity.start(mActivity, 1);
            }
        });
        dialog.setCancelable(false);
    }

    /**
     * Dispatches on the event's ctrl tag; each branch checks the payload type before casting,
     * except the login and logout branches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        KLog.a("messageEvent=" + messageEvent.ctrl);
        // Payload is {name, id}; an id of "-1" falls back to curCityId. cityId is updated in any
        // case, but content reloads only when the name is non-empty and differs from the current
        // city.
        if (SimpleCaptureActivity.class.getSimpleName().equals(messageEvent.ctrl)) {//城市
            if (messageEvent.message instanceof String[]) {
                String[] strings = (String[]) messageEvent.message;
                String mCity = strings[0];
                String cId = strings[1];
                if (!"-1".equals(cId)) {
                    cityId = cId;
                } else {
                    cityId = curCityId;
                }
                KLog.a("cityName=" + mCity);
                KLog.a("id=" + cId);
                KLog.a("cityId=" + cityId);
                if (!TextUtils.isEmpty(mCity) && !mCity.equals(city)) {
                    city = mCity;
                    mTvAddress.setText(mCity);
                    SPUtil.put(mActivity, "city", TextUtils.isEmpty(city) ? "" : city);
                    SPUtil.put(mActivity, "curCityId", TextUtils.isEmpty(cityId) ? "" : cityId);
                    showHomeList(mCity, cityId, mCurrentLon, mCurrentLat);
                }
            }
        } else if ("login_finish".equals(messageEvent.ctrl)) {
            // After a successful login, handler type 3 reloads resume and labels one second later.
            if (!TextUtils.isEmpty((String) messageEvent.message)) {
                if (messageEvent.message.equals("login_success")) {//登录成功之后，更新状态
                    mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, 3), 1000);
                }
            }
        } else if (ClassifyActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            // Type 5 picker result: takes the new labels and, when label names and wantWorks are
            // present, saves the resume through handler type 5 (saveUserInfo).
            if (messageEvent.message instanceof EventClassifyBean) {
                EventClassifyBean eventClassifyBean = (EventClassifyBean) messageEvent.message;
                if (eventClassifyBean.getType() == 5) {
                    KLog.a("ClassifyActivity getWantWorks=" + eventClassifyBean.getResult());
                    KLog.a("ClassifyActivity getSelectName=" + new Gson().toJson(eventClassifyBean.getSelectName()));
                    KLog.a("ClassifyActivity getWorklabel=" + eventClassifyBean.getResultlabel());
                    KLog.a("ClassifyActivity getType=" + eventClassifyBean.getType());
                    selectName = eventClassifyBean.getSelectName();
                    workLabel = eventClassifyBean.getResultlabel();
                    wantWorks = eventClassifyBean.getResult();
                    if (workLabel != null && !TextUtils.isEmpty(wantWorks)) {
                        mHandlerDelayed.sendMessage(mHandlerDelayed.obtainMessage(MSG_FLAG, 5));
                    }
                }
            }
        } else if (MineFragment.class.getSimpleName().equals(messageEvent.ctrl)) {
            // A resume from MineFragment is cached, the label filter goes back to "all",
            // verification is refreshed and page one of the current tab reloads.
            if (messageEvent.message instanceof ResumeBean.DataBean) {
                ResumeBean.DataBean resumeBean = (ResumeBean.DataBean) messageEvent.message;
                KLog.a("data=" + new Gson().toJson(resumeBean));
                saveResumeData(resumeBean);
                stationId = -1;
                getValidateResume(mCurrentLon, mCurrentLat);
                int currentTab = 0;
                if (mViewPager != null) {
                    currentTab = mViewPager.getCurrentItem();
                }
                showSortData(currentTab, 101);
            } else if (messageEvent.message instanceof EventClassifyBean) {
                EventClassifyBean eventClassifyBean = (EventClassifyBean) messageEvent.message;
                KLog.a("ClassifyActivity getWantWorks=" + eventClassifyBean.getResult());
                KLog.a("ClassifyActivity getSelectName=" + eventClassifyBean.getSelectName());
                KLog.a("ClassifyActivity getWorklabel=" + eventClassifyBean.getResultlabel());
                KLog.a("ClassifyActivity getType=" + eventClassifyBean.getType());
                // Type 5 picker result relayed by MineFragment: labels are applied without saving,
                // through handler type 4.
                if (eventClassifyBean.getType() == 5) {
                    selectName = eventClassifyBean.getSelectName();
                    workLabel = eventClassifyBean.getResultlabel();
                    wantWorks = eventClassifyBean.getResult();
                    mHandlerDelayed.sendMessage(mHandlerDelayed.obtainMessage(MSG_FLAG, 4));
                }
            }
        } else if (Resume1Activity.class.getSimpleName().equals(messageEvent.ctrl)) {
            // The resume is cached now; type 7 reloads the list 800 ms later and tells listeners
            // with "SET_DATA".
            if (messageEvent.message instanceof ResumeBean.DataBean) {
                ResumeBean.DataBean resumeBean = (ResumeBean.DataBean) messageEvent.message;
                KLog.a("data=" + new Gson().toJson(resumeBean));
                saveResumeData(resumeBean);
                mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, 7), 800);
            }
        } else if (messageEvent.ctrl.equals(CFilterActivity.class.getSimpleName())) {
            // Payload is three JSON arrays: factor, rest and payroll ids. Gson into a raw List
            // keeps JSON strings as strings and turns JSON numbers into Doubles.
            if (messageEvent.message instanceof String[]) {
                String[] strs = (String[]) messageEvent.message;
                String factorJson = strs[0];
                String restJson = strs[1];
                String payrollJson = strs[2];
                factorIds = new Gson().fromJson(factorJson, List.class);
                restIds = new Gson().fromJson(restJson, List.class);
                payrollIds = new Gson().fromJson(payrollJson, List.class);
                // Tab index from the tab layout; page one of that tab reloads with the new
                // filters.
                int currTab = mTabLayout.getCurrentTab();
                KLog.a("currTab=" + currTab);
                KLog.a("factorIds=" + new Gson().toJson(factorIds));
                KLog.a("restIds=" + new Gson().toJson(restIds));
                KLog.a("payrollIds=" + new Gson().toJson(payrollIds));
                showSortData(currTab, 101);
            }
        } else if ("loginOut".equals(messageEvent.ctrl)) {//退出登录
            // Logout clears the labels, hides the add button, resets to "all" and looks up the
            // city again as a guest; setLabelVisible changes nothing for an empty list.
            if (messageEvent.message.equals("success")) {
                showLoading();
                selectName.clear();
                mIvAdd.setVisibility(View.GONE);
                setLabelSelect(1);
                setLabelVisible();
                getCityIdName(mCurrentLon, mCurrentLat);
            }
        } else if ((HomeCityActivity.class.getSimpleName() + "_location").equals(messageEvent.ctrl)) {//城市
            // Payload order here is {id, name}, the reverse of the SimpleCaptureActivity event.
            // Both city ids are set, a REFRESH_DATA event goes out and type 1 reloads the home
            // content 300 ms later.
            if (messageEvent.message instanceof String[]) {
                String[] strings = (String[]) messageEvent.message;
                cityId = strings[0];
                city = strings[1];
                mTvAddress.setText(city);
                curCityId = cityId;
                SPUtil.put(mActivity, "curCityId", TextUtils.isEmpty(curCityId) ? "" : curCityId);
                EventBus.getDefault().post(new NetUtils.MessageEvent(HomeV3Fragment.class.getSimpleName() + "_city", "REFRESH_DATA"));
                mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, 1), 300);
            }
        } else if (messageEvent.ctrl.equals(HomeStationStateFragment.class.getSimpleName())) {
            // The list fragment asks for the floating image to slide in on "SHOW" and out on
            // "HIDE"; other strings are ignored.
            if (messageEvent.message instanceof String) {
                String show = (String) messageEvent.message;
                KLog.a("show=" + show);
                if (show.equals("SHOW")) {
                    translationLeft(mIvShow);
                } else if (show.equals("HIDE")) {
                    translationRight(mIvShow);
                }
            }
        }
    }

    /**
     * Slides the view right by 100 px over 300 ms; it returns early while a view Animation
     * attached to the view has started.
     */
    public void translationRight(ImageView view) {
        Animation animation = view.getAnimation();
        if (animation != null && animation.hasStarted()) {
            return;
        }
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX",
                0, 100);
        translationX.setDuration(300);
        translationX.setRepeatCount(0);//ofFloat()  动画重复的次数    repeat=-1 INFINITE 无限循环   4 就是重复4次
        translationX.setRepeatMode(ValueAnimator.REVERSE);//ofFloat()  动画重复的方式：reverse 重新   restart 重头开始重复
        translationX.start();

    }

    /**
     * Slides the view from 100 px back to its place over 300 ms, with the same early return as
     * translationRight.
     */
    public void translationLeft(ImageView view) {
        Animation animation = view.getAnimation();
        if (animation != null && animation.hasStarted()) {
            return;
        }
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX",
                100, 0);
        translationX.setDuration(300);
        translationX.setRepeatCount(0);//ofFloat()  动画重复的次数    repeat=-1 INFINITE 无限循环   4 就是重复4次
        translationX.setRepeatMode(ValueAnimator.REVERSE);//ofFloat()  动画重复的方式：reverse 重新   restart 重头开始重复
        translationX.start();

    }

    /**
     * With one value per property, alpha and scale animate from their current values to 1 over 400
     * ms.
     */
    public void showFABAnimation(ImageView iv) {
        ObjectAnimator animator = ObjectAnimator
                .ofPropertyValuesHolder(iv, PropertyValuesHolder.ofFloat("alpha", 1.0f),
                        PropertyValuesHolder.ofFloat("scaleX", 1.0f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.0f))
                .setDuration(400);
        animator.start();
    }

    public void hideFABAnimation(ImageView iv) { // Fade and scale element to nothing
        ObjectAnimator animator = ObjectAnimator
                .ofPropertyValuesHolder(iv, PropertyValuesHolder.ofFloat("alpha", 0.0f),
                        PropertyValuesHolder.ofFloat("scaleX", 0.0f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.0f))
                .setDuration(400);
        animator.start();
    }

    //1选中全部，其他为选中某个标签
    private void setLabelSelect(int isSelect) {
        // For 1, stationId becomes -1, the adapter loses its selected chip and "all" is shown bold
        // with its indicator, white when the adapter type is 1 (collapsed bar) and yellow
        // otherwise. Any other value restyles "all" as unselected and hides the indicator without
        // touching stationId.
        if (isSelect == 1) {
            stationId = -1;
            int type = 0;
            if (mHomeLabelAdapter != null) {
                type = mHomeLabelAdapter.getType();
                mHomeLabelAdapter.setSelectedPosition(-1, type);
                mHomeLabelAdapter.notifyDataSetChanged();
            }
            if (mTvAll != null) {
                if (type == 1) {
                    mTvAll.setTextColor(CommonUtils.getColor(R.color.white));
                } else {
                    mTvAll.setTextColor(CommonUtils.getColor(R.color.yellow400));
                }
                mTvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (mAllView != null) {
                mAllView.setVisibility(View.VISIBLE);
                if (type == 1) {
                    mAllView.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.white));
                } else {
                    mAllView.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
                }
            }
        } else {
            int type = 0;
            if (mHomeLabelAdapter != null) {
                type = mHomeLabelAdapter.getType();
            }
            if (mTvAll != null) {
                if (type == 1) {
                    mTvAll.setTextColor(CommonUtils.getColor(R.color.white));
                } else {
                    mTvAll.setTextColor(CommonUtils.getColor(R.color.black33));
                }
                mTvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (mAllView != null) {
                mAllView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns -1 when the tab layout is not bound.
     */
    public int getCurrentTab() {
        if (mTabLayout != null) {
            return mTabLayout.getCurrentTab();
        }
        return -1;
    }

    /**
     * Sends the resume id and the wantWorks string; on success the sticky "BResumeBean" event is
     * removed and the returned id replaces resumeId, with empty data giving 0. Failures toast a
     * retry message.
     */
    private void saveWantWork() {
        showLoading();
        RetrofitManager.getInstance().getDefaultReq().saveWantWorks(resumeId, wantWorks)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new rx.Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.getCode() == 1) {
                            NetUtils.removeStickyEvent(EventBus.getDefault(), "BResumeBean");
                            resumeId = TextUtils.isEmpty(bean.getData()) ? 0 : Integer.parseInt(bean.getData());
                        } else {
                            if (!TextUtils.isEmpty(bean.getMsg())) {
                                ToastUtils.showShort(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * A null resume skips the caching, but the city lookup always follows, so it sees the
     * wantCityId taken from the resume.
     */
    private void setResumeData(final ResumeBean.DataBean data) {
        KLog.a("setResumeData");
        if (data != null) {
            saveResumeData(data);
        }
        getCityIdName(mCurrentLon, mCurrentLat);
    }

    /**
     * Chips shown in the label strip; this list object is handed to the label adapter, while
     * events can replace the field with another list.
     */
    private List<AllCityBean> selectName = new ArrayList<>();//标签选中

    /**
     * Caches the resume in fields and preferences, then rebuilds selectName from wantWorks. It
     * stops early, leaving selectName empty, when the resume has no extdata or no label map.
     */
    private void saveResumeData(ResumeBean.DataBean data) {
        mResumeBean = data;
        selectName.clear();
        SPUtil.put(mActivity, "sp_Resume_json", new Gson().toJson(data));
        wantCityId = data.getHomeTown();
        birthDate = data.getBirthDate();
        education = data.getEducation();
        eexpectedSalary = data.getExpectedSalary();
        gander = data.getGander();
        homeTown = TextUtils.isEmpty(data.getHomeTown()) ? "" : data.getHomeTown();
        resumeId = data.getId();
        jobState = data.getJobState();
        name = data.getName();
        skills = data.getSkills();
        wantWorks = data.getWantWorks();
        worked = data.getWorked();
        wx = data.getWx();
        SPUtil.put(mActivity, "wxnum", TextUtils.isEmpty(wx) ? "" : wx);
        SPUtil.put(mActivity, "SP_NAME", !TextUtils.isEmpty(name) ? name : "");

        if (data.getExtdata() == null) return;
        workLabel = data.getExtdata().getWorklabel();
        if (workLabel == null) return;
        if (!TextUtils.isEmpty(wantWorks)) {
            // wantWorks is ids joined by ";": "3;7" with a map {3: A, 7: B} yields chips (3, A)
            // and (7, B).
            String[] split = wantWorks.split(";");
            for (int i = 0; i < split.length; i++) {
                // At most the first five ids become chips; a sixth and later ones are skipped.
                if (i < 5) {
                    int selId = Integer.parseInt(split[i]);
                    String selString = workLabel.get(selId);
                    selectName.add(new AllCityBean(selId, selString));
                }
            }
            setLabelVisible();
            setLabelSelect(1);
            if (mHomeLabelAdapter != null) {
                KLog.a("设置简历相关信息 selectName=" + new Gson().toJson(selectName));
                mHomeLabelAdapter.setNewData(selectName);
                mHomeLabelAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * With at least one chip, shows the add button and pads the strip by x12 on the left and x180
     * on the right; with none it changes nothing.
     */
    private void setLabelVisible() {
        if (selectName != null && selectName.size() > 0) {
            if (mIvAdd != null) {
                mIvAdd.setVisibility(View.VISIBLE);
            }
            if (mRvStation != null) {
                mRvStation.setPadding((int) CommonUtils.getDimens(R.dimen.x12), 0, (int) CommonUtils.getDimens(R.dimen.x180), 0);
            }
        }
    }

    /**
     * Created on the thread that builds the fragment and runs the delayed steps there. Types: 1
     * home content, 2 page one of curPosition, 3 after login, 4 apply labels, 5 save resume, 6
     * resume after a location fix, 7 after a resume edit, 8 and 9 slide the image.
     */
    private final Handler mHandlerDelayed = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FLAG:
                    // Each sender shown passes an int, boxed as Integer, so this unboxing holds.
                    int type = (int) msg.obj;
                    if (type == 1) {
                        showHomeList(city, cityId, mCurrentLon, mCurrentLat);
                    } else if (type == 2) {
                        showSortData(curPosition, 101);
                    } else if (type == 3) {//登录成功更新信息
                        KLog.a("type=" + type);
                        // A cached resume is used when present; otherwise it is fetched with type
                        // 1, which also broadcasts it.
                        if (BaseApplication.getResumeDataBean() == null) {
                            KLog.a("getResume=");
                            getResume(1);
                        } else {
                            KLog.a("有简历信息了");
                            setResumeData(BaseApplication.getResumeDataBean());
                        }
                        getValidateResume(mCurrentLon, mCurrentLat);
                        setLabelVisible();
                        setLabelSelect(1);
                        if (mHomeLabelAdapter != null) {
                            KLog.a("未登录->登录-selectName2222=" + new Gson().toJson(selectName));
                            mHomeLabelAdapter.setNewData(selectName);
                            mHomeLabelAdapter.notifyDataSetChanged();
                        }
                    } else if (type == 4) {
                        setLabelVisible();
                        setLabelSelect(1);
                        if (mHomeLabelAdapter != null) {
                            mHomeLabelAdapter.setNewData(selectName);
                            mHomeLabelAdapter.notifyDataSetChanged();
                        }
                        getValidateResume(mCurrentLon, mCurrentLat);
                        int currentTab = 0;
                        if (mViewPager != null) {
                            currentTab = mViewPager.getCurrentItem();
                        }
                        showSortData(currentTab, 101);
                    } else if (type == 5) {
                        saveUserInfo();
                    } else if (type == 6) {
                        if (BaseApplication.getResumeDataBean() == null) {
                            getResume(1);
                        } else {
                            setResumeData(BaseApplication.getResumeDataBean());
                        }
                        getValidateResume(mCurrentLon, mCurrentLat);
                    } else if (type == 7) {
                        getValidateResume(mCurrentLon, mCurrentLat);
                        int currentTab = 0;
                        if (mViewPager != null) {
                            currentTab = mViewPager.getCurrentItem();
                        }
                        showSortData(currentTab, 101);
                        EventBus.getDefault().post(new NetUtils.MessageEvent(HomeV3Fragment.class.getSimpleName(), "SET_DATA"));
                    } else if (type == 8) {
                        translationLeft(mIvShow);
                    } else if (type == 9) {
                        translationRight(mIvShow);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 提交隐私协议授权结果
     *
     * @param agree true : 同意授权； false : 不同意授权；
     */
    private void submitPrivacyGrantResult(boolean agree) {
        // The privacy grant result goes to MobSDK; success and failure are only logged.
        MobSDK.submitPolicyGrantResult(agree, new OperationCallback<Void>() {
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

    private void changeDefCity() {
        // Sends "-1" as the default city; on code 1 the "jmCity" preference is cleared.
        RetrofitManager.getInstance().getDefaultReq().changeDefCity("-1")
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<LocationCityBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<LocationCityBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(LocationCityBean bean) {
                        if (bean.getCode() == 1) {
                            SPUtil.put(mActivity, "jmCity", "");
                        }
                    }
                });
    }

    /**
     * Asks for both location permissions through the base class; granted starts locating, denied
     * shows the no-location text and sets isCheckInt to 1 so onResume asks again.
     */
    private void Permission() {
        KLog.i("Permission");
        requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionHandler() {
            @Override
            public void onGranted() {
                KLog.i("申请中-onGranted");
                initBaiduLoc();
                if (mLocClient != null) {
                    mLocClient.start();//调用BDLocationListener接口
                }
            }

            @Override
            public void onDenied() {
                super.onDenied();
                mTvAddress.setText("未定位");
                SPUtil.put(mActivity, "isCheckInt", 1);
                KLog.i("拒绝");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KLog.i("onRequestPermissionsResult");
        // mHandler is the pending handler from the base class; without one the result is dropped.
        if (mHandler == null) return;
        // Full grant calls onGranted. Otherwise something happens only when no rationale may be
        // shown: onNeverAsk returning false gives a toast pointing to settings, true calls
        // onDenied.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            mHandler.onGranted();
        } else {
            boolean shouldShowRationale = PermissionUtils.shouldShowRequestPermissionRationale(getActivity(),
                    permissions);
            if (!shouldShowRationale) {
                if (!mHandler.onNeverAsk()) {
                    ToastUtils.showShort("权限已被拒绝,请在设置-应用-权限中打开");
                } else {
                    mHandler.onDenied();
                }
            }
        }
    }

    /**
     * 定位SDK监听函数
     */
    private class MyLocationListenner extends BDAbstractLocationListener {
        /**
         * Only the first callback after isFirstLoc was set does anything. It stores the
         * coordinates, starts the logged-in path (profile now, resume via type 6 after 500 ms) or
         * the guest city lookup, saves a readable address and stops the client.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            KLog.a("bdLocation==" + location.getLatitude() + "," + location.getLongitude());
            if (isFirstLoc) {
                isFirstLoc = false;
                String mAddress = location.getCity();// 定位到城市/县／区
                KLog.i("getAddrStr=" + location.getAddrStr());
                // Without a city name both coordinates become empty, so later requests go out
                // without a location.
                mCurrentLat = TextUtils.isEmpty(mAddress) ? "" : String.valueOf(location.getLatitude());
                mCurrentLon = !TextUtils.isEmpty(mAddress) ? String.valueOf(location.getLongitude()) : "";
                SPUtil.put(mActivity, "mCurrentLat", mCurrentLat);
                SPUtil.put(mActivity, "mCurrentLon", mCurrentLon);
                KLog.a("mCurrentLat=" + mCurrentLat);
                KLog.a("mCurrentLon=" + mCurrentLon);
                if (AppUtils.isLogin(mActivity)) {
                    getUserInfoData();
                    //有简历信息
                    KLog.a("setResumeData");
                    mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, 6), 500);
                } else {
                    showLoading();
                    getCityIdName(mCurrentLon, mCurrentLat);
                }
                String provinceName = location.getProvince();    //获取省份
                String cityName = location.getCity();    //获取城市
                String districtName = location.getDistrict();    //获取区县
                String streetName = location.getStreet();    //获取街道信息
                String streetNumber = location.getStreetNumber();//获取街道号码
                // The province is left out when it equals the city, so a city that is also a
                // province is written once.
                if (!TextUtils.isEmpty(provinceName) || !TextUtils.isEmpty(cityName)) {
                    String address = "";
                    if (!provinceName.equals(cityName)) {
                        address += provinceName;
                        address += cityName;
                    } else {
                        address += cityName;
                    }
                    address += districtName;
                    address += streetName;
                    address += streetNumber;
                    SPUtil.put(mActivity, "address", address);
                }
                // The client stops after this fix; checkLocationPermission starts it again when
                // needed.
                if (mLocClient != null) {
                    mLocClient.stop();
                }
            }
        }
    }

    /**
     * 自定义定位
     */
    private void initBaiduLoc() {
        // The client and listener are made once, but the listener is registered and the options
        // are set on each call. The options turn on GPS, ask for bd09ll coordinates and ask for an
        // address, which the listener needs for getCity.
        KLog.i("initBaiduLoc");
        if (mLocClient == null) {
            try {
                mLocClient = new LocationClient(Utils.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (myListenner == null) {
            myListenner = new MyLocationListenner();
        }
        //空指针处理
        if (mLocClient == null) return;
        // 注册监听函数
        mLocClient.registerLocationListener(myListenner);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        //设置是否需要最新版本地址描述
        option.setNeedNewVersionRgc(true);
        mLocClient.setLocOption(option);
        // 初始化搜索模块，注册事件监听
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(codeListening);
    }

    /**
     * Shows the location error text, then the settings dialog.
     */
    private void showLocationError() {
        mTvAddress.setText(CommonUtils.getString(R.string.home_location_error));
        showServiceSetting();
    }

    /**
     * Same dialog flow as showRequestLocationDialog; cancel also puts the "not located" text back.
     */
    private void showServiceSetting() {
        KLog.i("showServiceSetting");
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        } else {
            String title = "请到设置->隐私->定位服务中开启 【聘达人】定位服务";
            locationDialog = new LocationDialog(mActivity, title, "取消", "去设置");
        }
        locationDialog.show();
        locationDialog.setConfirmListener(new LocationDialog.ConfirmListener() {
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

    OnGetGeoCoderResultListener codeListening = new OnGetGeoCoderResultListener() {

        // 反地理编码查询结果回调函数
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            String address = result.getAddress();
        }

        // 地理编码查询结果回调函数
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            String address = result.getAddress();
        }
    };
    /**
     * Keeps the RGB of the colour and scales only its alpha: alpha 255 at fraction 0.5 gives 127,
     * fraction 0 gives a fully transparent colour.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb((int) (Color.alpha(color) * fraction), red, green, blue);
    }

    /**
     * Restyles the bar by scroll state. Expanded or in between shows the top area with dark icons
     * and a yellow "all" indicator and sets the adapter to type 0; collapsed shows the yellow
     * toolbar with white text and type 1. setLabelSelect reads the same type, so later restyling
     * keeps these colours.
     */
    private AppBarLayoutStateChangeListener appBarLayoutStateChangeListener = new AppBarLayoutStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
            switch (state) {
                case INTERMEDIATE:
                case EXPANDED:
                    mRlTop.setVisibility(View.VISIBLE);
                    mToolBar.setVisibility(View.INVISIBLE);
                    mRlStation.setBackgroundColor(CommonUtils.getColor(R.color.transparent));
                    mIvAdd.setImageResource(R.mipmap.icon_tianjia);
                    mRlSearch.setImageResource(R.mipmap.icon_sousuo_black);
                    mAllView.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
                    if (stationId == -1) {
                        mTvAll.setTextColor(CommonUtils.getColor(R.color.yellow400));
                        mTvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        mAllView.setVisibility(View.VISIBLE);
                        mAllView.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
                    } else {
                        mTvAll.setTextColor(CommonUtils.getColor(R.color.black33));
                        mTvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        mAllView.setVisibility(View.INVISIBLE);
                    }
                    if (mHomeLabelAdapter != null) {
                        // Keeps the selected chip and changes only its colour mode.
                        mHomeLabelAdapter.setSelectedPosition(mHomeLabelAdapter.getSelectedPosition(), 0);
                    }
                    break;
                case COLLAPSED:
                    mToolBar.setVisibility(View.VISIBLE);
                    mRlTop.setVisibility(View.INVISIBLE);
                    mToolBar.setBackgroundColor(CommonUtils.getColor(R.color.yellow400));
                    mRlStation.setBackgroundColor(CommonUtils.getColor(R.color.yellow400));

                    if (stationId == -1) {//全部
                        mTvAll.setTextColor(CommonUtils.getColor(R.color.white));
                        mTvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        mAllView.setVisibility(View.VISIBLE);
                        mAllView.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.white));
                    } else {
                        mTvAll.setTextColor(CommonUtils.getColor(R.color.white));
                        mTvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        mAllView.setVisibility(View.INVISIBLE);
                        mAllView.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.white));
                    }
                    if (mHomeLabelAdapter != null) {
                        mHomeLabelAdapter.setSelectedPosition(mHomeLabelAdapter.getSelectedPosition(), 1);
                    }
                    mIvAdd.setImageResource(R.mipmap.icon_tianjia2);
                    mRlSearch.setImageResource(R.mipmap.icon_sousuo2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Lets the app bar be dragged by touch in any case.
     */
    private void initAppBarStatus() {
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        // 给AppBarLayout设置拖动actionbar回调
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                // 这个方法返回true表示可以拖动
                return true;
            }
        });
    }

    /**
     * Shows loading and fetches the profile. An error whose message is part of "HTTP 401
     * Unauthorized" drops to the guest city lookup; other errors show the no-network page, whose
     * retry posts a REFRESH_START event and tries again. Success fetches the extended data and
     * stores the profile.
     */
    private void getUserInfoData() {
        showLoading();
        RetrofitManager.getInstance().getDefaultReq().getPersonInfo()
                .compose(this.<PersonInfoBean>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<PersonInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("error=" + e.getMessage());
                        hideLoading();
                        // Matches when the message is any non-empty substring of that text. A null
                        // or empty message does not match.
                        if (!TextUtils.isEmpty(e.getMessage()) && "HTTP 401 Unauthorized".contains(e.getMessage())) {
                            showLoading();
                            getCityIdName(mCurrentLon, mCurrentLat);
                        } else {
                            if (mMErrorPageView != null) {
                                mMErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                    @Override
                                    public void onClickListener(View v) {
                                        if (AntiShake.check(v.getId())) {
                                            return;
                                        }
                                        EventBus.getDefault().post(new NetUtils.MessageEvent("REFRESH_START", "REFRESH_STOP"));
                                        getUserInfoData();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onNext(PersonInfoBean personInfoBean) {
                        if (personInfoBean.getCode() == 1 && personInfoBean.getData() != null) {
                            // The extended-data request is started before the profile is stored;
                            // neither waits for the other.
                            getUsersExtendData();
                            setPersonInfoData(personInfoBean.getData());
                        }
                    }
                });
    }

    private void showLoading() {
        if (mMErrorPageView != null) mMErrorPageView.showLoading();
    }

    private void hideLoading() {
        if (mMErrorPageView != null) mMErrorPageView.hideLoading();
    }

    /**
     * Stores profile fields in preferences, with empty strings for missing text, and sets the push
     * alias to the user id when no alias is stored or the stored value is "alise_exit".
     */
    private void setPersonInfoData(PersonInfoBean.DataBean data) {
        String partnerLevel = data.getPartnerLevel();
        partnerLevel = TextUtils.isEmpty(partnerLevel) ? "" : partnerLevel;
        SPUtil.put(mActivity, "partnerLevel", partnerLevel);
        String phoneNum = data.getPhoneNum();
        String realname = data.getRealName();
        int isReal = data.getReal();
        int sex = data.getSex();
        String alias = (String) SPUtil.get(mActivity, "alias", "");
        if (TextUtils.isEmpty(alias) || "alise_exit".equals(alias)) {
            setAlias(data.getId() + "");
        }
        String nickname = data.getNickname();
        String headimgurl = data.getHeadimgurl();
        String idcard = data.getIdCard();
        long userId = data.getId();
        String partner = data.getPartner();
        SPUtil.put(mActivity, "partner", TextUtils.isEmpty(partner) ? "" : partner);
        SPUtil.put(mActivity, "loginstate", true);
        SPUtil.put(mActivity, "loginisReal", isReal);
        SPUtil.put(mActivity, "sex", sex);
        SPUtil.put(mActivity, "userId", TextUtils.isEmpty(String.valueOf(userId)) ? "" : String.valueOf(userId));
        SPUtil.put(mActivity, "loginNum", TextUtils.isEmpty(idcard) ? "" : idcard);
        SPUtil.put(mActivity, "loginmobile", TextUtils.isEmpty(phoneNum) ? "" : phoneNum);
        SPUtil.put(mActivity, "loginName", TextUtils.isEmpty(realname) ? "" : realname);
        SPUtil.put(mActivity, "HeadImgUrl", TextUtils.isEmpty(headimgurl) ? "" : headimgurl);
        SPUtil.put(mActivity, "nickName", !TextUtils.isEmpty(nickname) ? nickname : "");
    }

    /**
     * With a chat kit account and a stored account and token, it logs in with the stored login
     * info; in every other case it fetches a fresh chat account.
     */
    private void setCChatData() {
        if (!TextUtils.isEmpty(NimUIKit.getAccount())) {
            KLog.a("本地缓存");
            String account = Preferences.getUserAccount();
            String token = Preferences.getUserToken();
            KLog.a("account=" + account);
            LoginInfo loginInfo = Preferences.getLoginInfo();
            KLog.a("loginInfo=" + loginInfo.getAccount());
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                doLogin(loginInfo.getAccount(), loginInfo.getToken(), 2);
            } else {
                KLog.a("重新获取11");
                getWYYAccount();
            }
        } else {
            KLog.a("重新获取22");
            getWYYAccount();
        }
    }

    /**
     * Error handling follows getUserInfoData: a 401-like message goes to the guest city lookup,
     * anything else shows a retry page that repeats only this request.
     */
    private void getUsersExtendData() {
        RetrofitManager.getInstance().getDefaultReq().getUsersExtend()
                .compose(this.<UsersExtendData>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<UsersExtendData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        hideLoading();
                        if (!TextUtils.isEmpty(e.getMessage()) && "HTTP 401 Unauthorized".contains(e.getMessage())) {
                            showLoading();
                            getCityIdName(mCurrentLon, mCurrentLat);
                        } else {
                            if (mMErrorPageView != null) {
                                mMErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                    @Override
                                    public void onClickListener(View v) {
                                        if (AntiShake.check(v.getId())) {
                                            return;
                                        }
                                        showLoading();
                                        getUsersExtendData();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onNext(UsersExtendData personInfoBean) {
                        if (personInfoBean.getCode() == 1 && personInfoBean.getData() != null) {
                            setUsersExtendData(personInfoBean.getData());
                        }
                    }
                });
    }

    /**
     * Stores the blacklist flag, job list, score and team count, posts the unread count tagged
     * with this class and, when tip is above 0, posts a "show_red_envelope" event with {type,
     * image path, url}.
     */
    private void setUsersExtendData(UsersExtendData.DataBean data) {
        int isLimit = data.getBlacklisted();
        String jobList = data.getJobList();
        String myScore = data.getMyScore();
        int teamCount = data.getTeamCount();
        SPUtil.put(mActivity, "isLimit", isLimit);
        SPUtil.put(mActivity, "jobList", TextUtils.isEmpty(jobList) ? "" : jobList);
        SPUtil.put(mActivity, "myScore", !TextUtils.isEmpty(myScore) ? myScore : "");
        SPUtil.put(mActivity, "teamCount", teamCount);
        int msgCount = data.getUnreadCount();
        KLog.a("msgCount=" + msgCount);
        EventBus.getDefault().post(new NetUtils.MessageEvent(HomeV3Fragment.class.getSimpleName(), msgCount));
        if (data.getTip() > 0) {
            UsersExtendData.DataBean.TipLinkBean tipLinkBean = data.getTipLink();
            EventBus.getDefault().post(new NetUtils.MessageEvent("show_red_envelope", new String[]{String.valueOf(tipLinkBean.getType()), tipLinkBean.getImagePath(), tipLinkBean.getUrl()}));
        }
    }

    private String wx;
    private String jobState;
    private ResumeBean.DataBean mResumeBean;
    /**
     * 0 before any reply, 1 after a successful resume reply, 2 after a failed one.
     */
    private int resumeCode = 0;



    /**
     * Only runs when the stored "enterprise" value is "c"; any other value logs the user out and
     * stops. On code 1, type 1 also broadcasts the bean, and the city lookup follows with the
     * resume or, for empty data, with cleared labels.
     */
    private void getResume(int type) {
        KLog.a("getResume");
        String str = (String) SPUtil.get(Utils.getContext(), "enterprise", "");
        KLog.a("enterpriseType=" + str);
        if (!"c".equals(str)) {
            AppUtils.loginOut(mActivity);
            return;
        }
        RetrofitManager.getInstance().getDefaultReq().getResumeInfo()
                .compose(this.<ResumeBean>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<ResumeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        resumeCode = 2;
                        hideLoading();
                        if (mMErrorPageView != null) {
                            mMErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View v) {
                                    if (AntiShake.check(v.getId())) {
                                        return;
                                    }
                                    showLoading();
                                    getResume(type);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(ResumeBean bean) {
                        if (bean != null && bean.getCode() == 1) {
                            resumeCode = 1;
                            if (type == 1) {
                                EventBus.getDefault().post(new NetUtils.MessageEvent(HomeV3Fragment.class.getSimpleName(), bean));
                            }
                            if (bean.getData() != null) {
                                setResumeData(bean.getData());
                            } else {
                                selectName.clear();
                                getCityIdName(mCurrentLon, mCurrentLat);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the whole cached resume with the new wantWorks. Success updates the cached resume, or
     * fetches it when none is cached, takes the returned id, refreshes the chips and verification,
     * reloads page one of the current tab and broadcasts the type 5 selection.
     */
    private void saveUserInfo() {
        ApiService defaultReq = RetrofitManager.getInstance().getDefaultReq();
        RequestParams params = new RequestParams();
        params.put("birthDate", birthDate);
        params.put("education", education);
        params.put("expectedSalary", eexpectedSalary);
        params.put("gander", gander);
        params.put("homeTown", homeTown);
        params.put("id", resumeId);
        params.put("jobState", jobState);
        params.put("name", name);
        params.put("skills", skills);
        params.put("wantWorks", wantWorks);
        params.put("worked", worked);
        params.put("wx", wx);
        defaultReq.saveResumeInfo(params.getBody()).compose(RxUtil.rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean != null && bean.getCode() == 1) {

                            if (mResumeBean == null) {
                                getResume(1);
                            } else {
                                // The cached resume may have no extdata; then only wantWorks is
                                // updated.
                                ResumeBean.DataBean.ExtdataBean extdata = mResumeBean.getExtdata();
                                if (extdata != null) extdata.setWorklabel(workLabel);
                                mResumeBean.setExtdata(extdata);
                                mResumeBean.setWantWorks(wantWorks);
                                BaseApplication.setResumeDataBean(mResumeBean);
                            }
                            // Empty data leaves resumeId at 0.
                            resumeId = TextUtils.isEmpty(bean.getData()) ? 0 : Integer.parseInt(bean.getData());
                            setLabelVisible();
                            setLabelSelect(1);
                            if (mHomeLabelAdapter != null) {
                                mHomeLabelAdapter.setNewData(selectName);
                                mHomeLabelAdapter.notifyDataSetChanged();
                            }
                            getValidateResume(mCurrentLon, mCurrentLat);
                            int currentTab = 0;
                            if (mViewPager != null) {
                                currentTab = mViewPager.getCurrentItem();
                            }
                            showSortData(currentTab, 101);

                            EventClassifyBean classifyBean = new EventClassifyBean();
                            classifyBean.setSelectName(selectName);
                            classifyBean.setResultlabel(workLabel);
                            classifyBean.setResult(wantWorks);
                            classifyBean.setType(5);

                            KLog.a("classifyBean=" + new Gson().toJson(classifyBean));
                            EventBus.getDefault().post(new NetUtils.MessageEvent(HomeV3Fragment.class.getSimpleName(), classifyBean));
                        }
                    }
                });
    }

    /**
     * Logs in to the chat service. Success records the account, saves the login info, sets up
     * notifications, syncs the profile and posts the unread count; code 302 is only logged.
     */
    private void doLogin(final String account, String token, int loginType) {
        final LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        KLog.a("login success");
                        KLog.a("param=" + param.getAccount());
                        // 更新 DemoCache
                        DemoCache.setAccount(account);
                        // 保存登录信息
                        saveLoginInfo(info);
                        // 初始化消息提醒配置
                        initNotificationConfig();
                        setUserData(account);
                        // 登录成功后通知未读消息数
                        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                        KLog.a("unreadNum=" + unreadNum);
                        EventBus.getDefault().post(new NetUtils.MessageEvent(MessageHomeFragment.class.getSimpleName(), unreadNum));
                    }

                    @Override
                    public void onFailed(int code) {
                        if (code == 302) {
                            KLog.a("账号密码错误");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                };

        // 调用登录接口
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * Compares the chat profile with upLoadUser field by field and uploads the map when any
     * differs. Without a chat profile every local value is "", so a non-empty name in the map, for
     * example, triggers an upload. Gender is compared as the string of its enum value.
     */
    private void setUserData(String account) {
        KLog.a("setUserData-------------");

        NimUserInfo userInfo =
                (NimUserInfo) NIMClient.getService(UserService.class).getUserInfo(account);
        String name = "";
        String avatar = "";
        String genderEnum = "";
        String mobile = "";
        String birthday = "";

        if (userInfo != null) {
            name = userInfo.getName();
            avatar = userInfo.getAvatar();
            genderEnum = String.valueOf(userInfo.getGenderEnum().getValue());
            mobile = userInfo.getMobile();
            birthday = userInfo.getBirthday();
            KLog.a("name=" + name + ",avatar" + avatar + ",genderEnum" + genderEnum + ",mobile" + mobile + ",birthday" + birthday);
            KLog.a("Custom11111-" + new Gson().toJson(upLoadUser));

        }

        if (upLoadUser != null) {
            //需要上传
            boolean isNeedUpdate =
                    !name.equals(upLoadUser.get(UserInfoFieldEnum.Name)) ||
                            !avatar.equals(upLoadUser.get(UserInfoFieldEnum.AVATAR)) ||
                            !genderEnum.equals(String.valueOf(upLoadUser.get(UserInfoFieldEnum.GENDER))) ||
                            !mobile.equals(upLoadUser.get(UserInfoFieldEnum.MOBILE)) ||
                            !birthday.equals(upLoadUser.get(UserInfoFieldEnum.BIRTHDAY));
            if (isNeedUpdate) {
                KLog.a("Custom2222-" + new Gson().toJson(upLoadUser));
                NIMClient.getService(UserService.class).updateUserInfo(upLoadUser)
                        .setCallback(new RequestCallbackWrapper<Void>() {
                            @Override
                            public void onResult(int code, Void result, Throwable exception) {
                                KLog.a("code=" + code);
                                // 200 and 408 are only logged; other codes are ignored.
                                if (code == 200) {
                                    KLog.a("成功");
                                } else if (code == 408) {
                                    KLog.a("失败");
                                }
                            }
                        });
            }
        }
    }

    private void saveLoginInfo(final LoginInfo info) {
        Preferences.saveLoginInfo(info);
    }

    /**
     * 初始化消息提醒
     */
    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // With no saved status bar config the default from DemoCache is used and saved, so later
        // calls find it.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        statusBarNotificationConfig.notificationEntrance = MainActivity.class;
        KLog.a("notificationEntrance1=" + statusBarNotificationConfig.notificationEntrance);
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    private void getWYYAccount() {
        // Fetches a chat account id and token and logs in with them on code 1; errors are only
        // logged.
        RetrofitManager.getInstance().getDefaultReq().getWYUser()
                .compose(this.<WYUserBean>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<WYUserBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                    }

                    @Override
                    public void onNext(WYUserBean bean) {
                        if (bean != null && bean.getCode() == 1) {
                            if (bean.getData() != null) {
                                doLogin(bean.getData().getAccid(), bean.getData().getToken(), 1);
                            }
                        }
                    }
                });
    }

    /**
     * Goes through mJPHandler so a timed-out attempt can be retried later from the callback.
     */
    private void setAlias(String alias) {
        mJPHandler.sendMessage(mJPHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Shares the value 1001 with MSG_FLAG, but the two go to different handlers, so they never
     * meet.
     */
    private static final int MSG_SET_ALIAS = 1001;

    private final Handler mJPHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 调用 JPush 接口来设置别名
                    JPushInterface.setAliasAndTags(mActivity, (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };

    /**
     * Code 0 stores "alise_success", so setPersonInfoData no longer sets the alias; code 6002
     * retries after 60 s through mJPHandler; other codes are only logged. The application context
     * stands in when the fragment has no activity.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    SPUtil.put(mActivity == null ? Utils.getContext() : mActivity, "alias", "alise_success");
                    logs = "Set tag and alias success";
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    mJPHandler.sendMessageDelayed(mJPHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    break;
            }
            KLog.a("logs=" + logs);
        }
    };
}
