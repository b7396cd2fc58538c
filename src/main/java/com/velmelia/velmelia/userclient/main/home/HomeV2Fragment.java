/*
 * Drives a job-listing home screen. It locates the device, resolves the city through the server,
 * loads the home content and fills three listing tabs that support pull-to-refresh and load-more.
 * On the main path, initData starts location if permission is held. The first fix goes to
 * getCityIdName, after getUserInfoData and getUsersExtendData for logged-in users. That call feeds
 * showHomeList, then setData, then setHomePositionData. Tabs 1 and 2 load lazily through
 * showSortData and setSortData. Shared state is the city name, cityId, coordinates, per-tab lists
 * and page counters, several preference keys, and bus events for city selection, scan results and
 * login.
 */
package com.velmelia.velmelia.userclient.main.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.SelectCityV2Activity;
import com.velmelia.velmelia.userclient.activity.SimpleCaptureActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.search.SearchActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.CategoryListBean;
import com.velmelia.velmelia.userclient.entity.HuanXinInfo;
import com.velmelia.velmelia.userclient.entity.LocationCityBean;
import com.velmelia.velmelia.userclient.entity.PersonInfoBean;
import com.velmelia.velmelia.userclient.entity.UsersExtendData;
import com.velmelia.velmelia.userclient.main.bean.FiltersBean;
import com.velmelia.velmelia.userclient.main.bean.HomeBeanV1;
import com.velmelia.velmelia.userclient.main.home.adapter.HomeAdapter;
import com.velmelia.velmelia.userclient.main.home.adapter.InnerPagerAdapter;
import com.velmelia.velmelia.userclient.main.home.fragment.PositionStateFragment;
import com.velmelia.velmelia.utils.AnimationUtils;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.OpenWxChat;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonImageDialog;
import com.velmelia.velmelia.widget.dialog.LocationDialog;
import com.ruffian.library.widget.RTextView;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * Implements the app bar offset listener so the title bar background fades in as the bar
 * collapses. It is attached in onResume and detached in onDestroyView.
 */
@Deprecated
public class HomeV2Fragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.mIvShow)
    ImageView mIvShow;
    @BindView(R.id.mRlShow)
    RelativeLayout mRlShow;
    @BindView(R.id.mIvService)
    ImageView mIvService;
    @BindView(R.id.mRlSearch)
    RelativeLayout mSearchMain;
    @BindView(R.id.mTvSearch)
    TextView mTvSearch;
    @BindView(R.id.mTvSweep)
    RTextView mTvQuickMark;
    @BindView(R.id.recycleView_home)
    RecyclerView mRecycleViewHome;
    @BindView(R.id.mLlLocation)
    LinearLayout mLlMainfragment;
    @BindView(R.id.mTvAddress)
    TextView mTvAddress;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mMErrorPageView;

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mMSmartRefreshLayout;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.rl_root)
    ViewGroup viewRoot;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    /**
     * Created once by setData. Later home loads only notify it, so the address text, top
     * navigation and tips passed to its constructor stay as first given.
     */
    private HomeAdapter adapter_home;
    private String city;
    /**
     * Server id of the city whose data is requested. It defaults to "1" until a location lookup or
     * a city pick replaces it.
     */
    private String cityId = "1";
    /**
     * Id of the city resolved from the device location. A city pick that reports id "-1" falls
     * back to this value.
     */
    private String curCityId = "1";
    private MyLocationListenner myListenner;
    private LocationClient mLocClient;
    /**
     * Only the first location callback after this is set to true is processed.
     * checkLocationPermission sets it again before asking for a new fix.
     */
    boolean isFirstLoc = true; // 是否首次定位
    /**
     * Latitude and longitude as strings. They are set to empty when the fix has no city name, so
     * later requests then send no coordinates.
     */
    private String mCurrentLat;
    private String mCurrentLon;
    /**
     * Rows for the home RecyclerView: the banners object first, then the check-in object. The
     * adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    private List<Object> list_home = new ArrayList<>();
    private LocationDialog locationDialog;
    /**
     * Copy of the "isCheckInt" preference. In this code 1 means check location on resume, 0 means
     * already checked, and 3 means the user cancelled the settings dialog.
     */
    private int isCheckInt;

    /**
     * Category and welfare id filters sent with every tab request. Nothing in this code adds to
     * them, so they are sent empty.
     */
    private List<String> categoryIdsList = new ArrayList<>();
    private List<String> welfareIdsList = new ArrayList<>();
    /**
     * "-1" stands for no nature filter; showSortData sends it as an empty string.
     */
    private String natures = "-1";
    /**
     * Next page number for load-more on each tab. setData resets all three to 1, and a successful
     * load-more on a tab increments that tab's counter.
     */
    private int hotPage = 1;
    private int nearPage = 1;
    private int highSalaryPage = 1;


    /**
     * Link from the popup banner config. Tapping mRlShow opens it after the popup has been closed.
     */
    private String jumpUrl;
    /**
     * Both location permissions must be held for initData to start location at once.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Titles of the three tabs, in the same order as the three PositionStateFragments and the
     * request type values 1 to 3.
     */
    private String[] mTitles = {"赏金职位", "同城推荐", "就近分配"};

    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Pages handed to the pager adapter. setHomePositionData rebuilds it in tab order on every
     * home load.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Listing data for tab 0. setHomePositionData replaces this field with the server's list; tabs
     * 1 and 2 use the next two lists and start empty after each home load.
     */
    private List<FiltersBean> hotPositionList = new ArrayList<>();
    private List<FiltersBean> highSalaryList = new ArrayList<>();
    private List<FiltersBean> nearList = new ArrayList<>();
    /**
     * The three tab pages are created once and reused across reloads.
     */
    private PositionStateFragment mPositionStateFragment1;
    private PositionStateFragment mPositionStateFragment2;
    private PositionStateFragment mPositionStateFragment3;
    /**
     * Last selected tab index, so onPageSelected can tell a real tab change from a repeat.
     */
    private int curPosition = 0;


    /**
     * Registers for bus events here rather than in a view callback, so city, scan and login events
     * still arrive while the view is being rebuilt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws if the same subscriber registers twice, hence the isRegistered guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Re-checks location only while the stored "isCheckInt" is 1 (the default);
     * checkLocationPermission then sets it to 0, so later resumes skip the check. It also
     * reattaches the app bar listener and restarts the banner that onPause stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        KLog.i("onResume");
        //定位部分
        isCheckInt = (Integer) SPUtil.get(mActivity, "isCheckInt", 1);
        KLog.i("isCheckInt=" + isCheckInt);
        if (isCheckInt == 1) {
            checkLocationPermission();
        } else {
            KLog.i("定位city=" + city);
        }

        // Pairs with the removal in onDestroyView. AppBarLayout ignores a listener it already
        // holds, so repeated resumes do not stack.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this);
        if (adapter_home != null) {
            adapter_home.startBannerView();
        }

    }

    /**
     * Stops the banner auto-scroll while the screen is hidden; onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        KLog.a("onPause");
        if (adapter_home != null) {
            adapter_home.stopBannerView();
        }
        changeAlpha(CommonUtils.getColor(R.color.transparent),0);
    }


    /**
     * Detaches the app bar listener before the view goes away, so offset callbacks stop reaching
     * this fragment's views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAppBarLayout != null){
            mAppBarLayout.removeOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this);
        }
    }

    /**
     * Releases the location client, banner and bus subscription when the fragment itself is
     * destroyed, not just its view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListenner);
            //停止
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
        return R.layout.fragment_home;
    }

    /**
     * Pushes the title bar content below the status bar. Top padding is the status bar height plus
     * the y20 dimension; bottom padding is y20 alone.
     */
    private void setTitleTopMargin() {
        int statusH = getStatusBarHeight();
        titleBar.setPadding(0, (int) (statusH + CommonUtils.getDimens(R.dimen.y20)), 0, (int) CommonUtils.getDimens(R.dimen.y20));
    }

    /**
     * Wires pull-to-refresh, load-more and the tab listener. The first data load is left to
     * initData.
     */
    @Override
    protected void initViews(ViewHolder holder, View rootView, ViewGroup container) {
        setTitleTopMargin();
        setTooBarH();
        mMSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads the whole home response with the current city, id and
                // coordinates; that reload also resets the tab lists and page counters.
                showHomeList(city, cityId, mCurrentLon, mCurrentLat);
                // The refresh indicator closes right away instead of waiting for the response; the
                // error page view shows loading in the meantime.
                mMSmartRefreshLayout.finishRefresh(true);
            }
        });

        // Load-more always targets the tab showing at that moment. Request code 102 makes
        // showSortData use that tab's page counter and append the results.
        mMSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                int curPos = 0;
                if (mViewPager != null) {
                    curPos = mViewPager.getCurrentItem();
                }
                showSortData(curPos, 102);
            }
        });
        // Hides the title bar as soon as a pull starts from idle and shows it again once the
        // layout returns to idle after a finished or cancelled refresh.
        mMSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                if (refreshLayout.getState() == RefreshState.PullDownToRefresh && oldState == RefreshState.None) {
                    showOrHideTopView(true);
                } else if (refreshLayout.getState() == RefreshState.None && (oldState == RefreshState.RefreshFinish || oldState == RefreshState.PullDownCanceled)) {
                    showOrHideTopView(false);
                }
            }
        });
        setTabViewListener();

    }

    /**
     * Loads tabs 1 and 2 on first visit only, i.e. when their list is empty. Tab 0 is filled by
     * the home response, so it is never fetched here. Because setHomePositionData empties lists 1
     * and 2, revisiting those tabs after a reload fetches them again.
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
                // A repeated selection of the same tab triggers no request.
                if (curPosition != position) {
                    if (position == 1) {
                        if (highSalaryList == null || highSalaryList.size() == 0) {
                            showSortData(position, 101);
                        }
                    } else if (position == 2) {
                        if (nearList == null || nearList.size() == 0) {
                            showSortData(position, 101);
                        }
                    }
                }
                // Updated even when no request was made, so the next comparison sees the current
                // tab.
                curPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Requests one page of listings for tab curPos. Request code 101 is a first load that replaces
     * the tab's list, and 102 is a load-more that appends. Example: right after a home load
     * hotPage is 1, so a load-more on tab 0 sends pageNo 1 and setSortData then raises hotPage to
     * 2. A first load of tab 1 sends pageNo 0 instead of highSalaryPage.
     */
    private void showSortData(final int curPos, final int requestCode) {
        KLog.a("curPos=" + curPos);
        // Any tab index outside 0 to 2 keeps page 1.
        int page = 1;
        switch (curPos) {
            case 0:
                page = hotPage;
                break;
            case 1:
                if (requestCode != 101) {
                    page = highSalaryPage;
                } else {
                    page = 0;
                }
                break;
            case 2:
                if (requestCode != 101) {
                    page = nearPage;
                } else {
                    page = 0;
                }
                break;
            default:
                break;
        }
        KLog.a("page=" + page);
        // With no city yet, a fixed default city name is used for the comparison below.
        String inputCity = TextUtils.isEmpty(city) ? "北京市" : city;
        final String localCity = (String) SPUtil.get(mActivity, "city", "");
        // Coordinates are only sent when the requested city is the one stored under "city", i.e.
        // the located or last chosen city. Otherwise they would not describe the city being
        // queried.
        final String x = inputCity.equals(localCity) ? mCurrentLon : "";
        final String y = inputCity.equals(localCity) ? mCurrentLat : "";
        mMErrorPageView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(page));
        map.put("cityId", cityId);
        // The server's listing type is the tab index plus one, so tab 0 is type 1 and tab 2 is
        // type 3.
        map.put("type", String.valueOf(curPos + 1));
        map.put("natures", natures.equals("-1") ? "" : natures);
        // Only tab 2 sends coordinates.
        map.put("x", 2 == curPos ? x : "");
        map.put("y", 2 == curPos ? y : "");


        // Results are delivered on the scheduler set by rxSchedulerHelper and dropped once the
        // fragment reaches DESTROY, so callbacks do not touch a destroyed fragment.
        RetrofitManager.getInstance().getDefaultReq()
                .findByParam(map, categoryIdsList,
                        welfareIdsList)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new rx.Observer<CategoryListBean>() {
                    @Override
                    public void onCompleted() {
                        if (mMErrorPageView != null) {
                            mMErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("onError e=" + e.toString());

                        // Ends whichever indicator matches the request kind. The null check
                        // returns early because the views can already be unbound; in that case the
                        // loading view is left alone.
                        if (requestCode != 101) {
                            if (mMSmartRefreshLayout == null) return;
                            mMSmartRefreshLayout.finishLoadMore();
                        } else {
                            if (mMSmartRefreshLayout == null) return;
                            mMSmartRefreshLayout.finishRefresh(true);
                        }
                        if (mMErrorPageView != null) {
                            mMErrorPageView.hideLoading();
                        }

                    }

                    @Override
                    public void onNext(CategoryListBean categoryListBean) {
                        // Only code 1 updates the tab. Any other code shows the server message if
                        // one is present, and the indicator is closed either way.
                        if (categoryListBean.getCode() == 1) {
                            setSortData(categoryListBean.getData(), requestCode, curPos);
                        } else {
                            if (!TextUtils.isEmpty(categoryListBean.getMsg())) {
                                ToastUtils.showShort(categoryListBean.getMsg());
                            }
                        }
                        if (requestCode != 101) {
                            if (mMSmartRefreshLayout == null) return;
                            mMSmartRefreshLayout.finishLoadMore();
                        } else {
                            if (mMSmartRefreshLayout == null) return;
                            mMSmartRefreshLayout.finishRefresh(true);
                        }
                    }
                });

    }

    /**
     * Applies one page of results to the tab's list and page. An empty or missing page changes
     * nothing; on a load-more it only shows a no-more-data toast. The size checks inside each
     * branch always pass because the page was non-empty, so the list is always handed to the page
     * fragment.
     */
    private void setSortData(CategoryListBean.DataBean data, int requestCode, int curPos) {
        List<FiltersBean> hotPositionList2 = data.getContent();
        if (hotPositionList2 != null && hotPositionList2.size() > 0) {
            // A first load (101) replaces the tab's list and leaves its page counter as it is.
            if (requestCode == 101) {
                if (curPos == 0) {
                    hotPositionList.clear();
                    hotPositionList.addAll(hotPositionList2);
                    if (hotPositionList != null && hotPositionList.size() > 0) {
                        mPositionStateFragment1.setmAuctionFragment(hotPositionList);
                    } else {
                        mPositionStateFragment1.showEmpty();
                    }
                } else if (curPos == 1) {
                    highSalaryList.clear();
                    highSalaryList.addAll(hotPositionList2);
                    if (highSalaryList != null && highSalaryList.size() > 0) {
                        mPositionStateFragment2.setmAuctionFragment(highSalaryList);
                    } else {
                        mPositionStateFragment2.showEmpty();
                    }
                } else if (curPos == 2) {
                    nearList.clear();
                    nearList.addAll(hotPositionList2);
                    if (nearList != null && nearList.size() > 0) {
                        mPositionStateFragment3.setmAuctionFragment(nearList);
                    } else {
                        mPositionStateFragment3.showEmpty();
                    }
                }
            } else {
                // A load-more appends the page and advances that tab's counter, so the next
                // load-more asks for the following page. Example: nearPage 1 becomes 2 after a
                // page is appended.
                if (curPos == 0) {
                    hotPositionList.addAll(hotPositionList2);
                    hotPage++;
                    if (hotPositionList != null && hotPositionList.size() > 0) {
                        mPositionStateFragment1.setmAuctionFragment(hotPositionList);
                    } else {
                        mPositionStateFragment1.showEmpty();
                    }
                } else if (curPos == 1) {
                    highSalaryList.addAll(hotPositionList2);
                    highSalaryPage++;
                    if (highSalaryList != null && highSalaryList.size() > 0) {
                        mPositionStateFragment2.setmAuctionFragment(highSalaryList);
                    } else {
                        mPositionStateFragment2.showEmpty();
                    }
                } else if (curPos == 2) {
                    nearList.addAll(hotPositionList2);
                    nearPage++;
                    if (nearList != null && nearList.size() > 0) {
                        mPositionStateFragment3.setmAuctionFragment(nearList);
                    } else {
                        mPositionStateFragment3.showEmpty();
                    }
                }
            }

        } else {
            // A first load that returns nothing leaves the tab as it was, with no message.
            if (requestCode == 102) {
                ToastUtils.showShort("当前没有更多数据了");
            }
        }
    }

    /**
     * Sets the toolbar's minimum height, using the taller x158 dimension on notched screens
     * instead of x143.
     */
    private void setTooBarH() {
        boolean isIphoneX = ImmersionBar.hasNotchScreen(mActivity);
        // 刘海屏使用更高的工具栏
        int x60 = (int) CommonUtils.getDimens(R.dimen.x143);

        if (isIphoneX) {
            x60 = (int) CommonUtils.getDimens(R.dimen.x158);
        }
        mToolBar.setMinimumHeight(x60);
    }


    /**
     * Shows a not-located label, then either starts location (permission held) or loads the home
     * content at once. Without permission city is still null and cityId "1", so showHomeList uses
     * the default city name and sends no coordinates.
     */
    @Override
    protected void initData() {
        KLog.i("initData");
        mTvAddress.setText("未定位");
        if (EasyPermissions.hasPermissions(mActivity, permissions)) {//有权限
            KLog.a("有权限");
            initBaiduLoc();
            if (mLocClient != null) {
                mLocClient.start();
            }
        } else {//没有权限
            KLog.a("无权限");
            showHomeList(city, cityId, mCurrentLon, mCurrentLat);
        }


    }

    /**
     * Position block from the last home response. The scan button posts it to the capture screen.
     */
    private HomeBeanV1.DataBean.PositionBean hotPosition;

    /**
     * 请求首页数据
     */
    private void showHomeList(String cityName, final String cityId, String x, String y) {
        // Loads the home content for a city. Coordinates are blanked unless cityName matches the
        // stored "city" preference, the same rule showSortData uses. A null or empty cityName
        // falls back to the default name before that comparison.
        KLog.a("showHomeList");
        cityName = TextUtils.isEmpty(cityName) ? "北京市" : cityName;
        KLog.i("cityName=" + cityName);
        KLog.i("x=" + x);
        KLog.i("y=" + y);
        mMErrorPageView.showLoading();
        x = cityName.equals((String) SPUtil.get(mActivity, "city", "")) ? x : "";
        y = cityName.equals((String) SPUtil.get(mActivity, "city", "")) ? y : "";

        Map<String, Object> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("x", TextUtils.isEmpty(x) ? "" : x);
        map.put("y", TextUtils.isEmpty(y) ? "" : y);
        RetrofitManager.getInstance().getDefaultReq()
                .getHomeContent( map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<HomeBeanV1>() {
                    @Override
                    public void onCompleted() {
                        if (mMErrorPageView != null) {
                            mMErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                        if (mMErrorPageView != null) {
                            // The retry button reuses the current city field and coordinates but
                            // the cityId passed to this call, since the parameter shadows the
                            // field inside this callback.
                            mMErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View v) {
                                    if (AntiShake.check(v.getId())) {
                                        return;
                                    }
                                    showHomeList(city, cityId, mCurrentLon, mCurrentLat);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(HomeBeanV1 homeBean) {
                        // setData runs only for code 1 with data, but any non-empty server message
                        // is toasted, on success too.
                        if (homeBean.getData() != null && homeBean.getCode() == 1) {
                            setData(homeBean.getData());
                        }
                        if (!TextUtils.isEmpty(homeBean.getMsg())){
                            ToastUtils.showShort(homeBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Rebuilds the three tab pages from the home response's position block; a null block leaves
     * the tabs untouched. Tab 0 gets the hot list or an empty state, and tabs 1 and 2 are shown
     * empty until onPageSelected loads them.
     */
    private void setHomePositionData(HomeBeanV1.DataBean.PositionBean data) {
        KLog.a("setHomePositionData");
        if (data == null) return;
        hotPosition = data;
        // Page fragments are created once; later reloads reuse the same instances so the pager
        // keeps its pages.
        if (mPositionStateFragment1 == null) {
            mPositionStateFragment1 = new PositionStateFragment();
        }
        if (mPositionStateFragment2 == null) {
            mPositionStateFragment2 = new PositionStateFragment();
        }

        if (mPositionStateFragment3 == null) {
            mPositionStateFragment3 = new PositionStateFragment();
        }

        // The old lists are cleared before the hot list is replaced, so tabs 1 and 2 start empty
        // and onPageSelected refetches them.
        mFragments.clear();
        hotPositionList.clear();
        highSalaryList.clear();
        nearList.clear();

        // The field is reassigned to the server list rather than filled, so later load-more
        // appends go into that list object; a null result is replaced by an empty list.
        hotPositionList = data.getHotPosition() != null ? data.getHotPosition() : new ArrayList<FiltersBean>();
        if (hotPositionList != null && hotPositionList.size() > 0) {
            mPositionStateFragment1.setmAuctionFragment(hotPositionList);
        } else {
            mPositionStateFragment1.showEmpty();
        }
        mPositionStateFragment2.showEmpty();
        mPositionStateFragment3.showEmpty();


        mFragments.add(mPositionStateFragment1);
        mFragments.add(mPositionStateFragment2);
        mFragments.add(mPositionStateFragment3);
        // The pager adapter is built only the first time, when the tab layout has no tabs yet.
        // Later reloads just refresh the tab strip and reselect tab 0.
        if (mTabLayout.getTabCount() > 0) {
            mTabLayout.notifyDataSetChanged();
            mTabLayout.onPageSelected(0);
            KLog.a("mTabLayout.getCurrentTab()=" + mTabLayout.getCurrentTab());
        } else {
            InnerPagerAdapter mAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
            mViewPager.setAdapter(mAdapter);
            // A limit of 3 keeps all three pages alive, so switching tabs does not destroy a page
            // and lose the list it shows.
            mViewPager.setOffscreenPageLimit(3);
            mTabLayout.setViewPager(mViewPager);
            mTabLayout.onPageSelected(0);
            KLog.a("onPageSelected=" + mTabLayout.getCurrentTab());
        }

        // Every home load returns the pager to tab 0.
        mViewPager.setCurrentItem(0);

    }

    /**
     * Shows the one-time popup if configured, fills the header RecyclerView and the tabs, then
     * resets all load-more counters to 1. A null data object does nothing.
     */
    private void setData(HomeBeanV1.DataBean data) {
        if (data != null) {
            // The popup is skipped once the "dialog" flag in the "SP_DIALOG" preferences is true.
            // showImageDialog sets it when the popup is closed, so the popup appears at most until
            // first closed.
            boolean isExist = (boolean) SPUtil.get(mActivity, "SP_DIALOG", "dialog", false);
            KLog.a("dialog=" + isExist);
            if (!isExist && data.getBanners() != null) {
                // getBanners() is checked for null before its items are read.
                List<HomeBeanV1.DataBean.BannersBean.ItemsBean> items = data.getBanners().getItems();
                String showDialog = "";
                // The popup config is the content of the banner item whose id is 84. If several
                // match, the last one wins.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getId() == 84) {
                        showDialog = items.get(i).getContent();
                    }
                }
                KLog.a("showDialog=" + showDialog);
                // The content is a JSON object; only isShow 1 shows the popup. optInt and
                // optString give 0 and empty values for missing keys, and bad JSON is only logged.
                if (!TextUtils.isEmpty(showDialog)) {
                    try {
                        JSONObject jsonObject = new JSONObject(showDialog);
                        int isShow = jsonObject.optInt("isShow");
                        String url = jsonObject.optString("url");
                        String imagePath = jsonObject.optString("imagePath");
                        KLog.i("isShow=" + isShow);
                        KLog.i("url=" + url);
                        KLog.i("imagePath=" + imagePath);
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

            // Order matters: the adapter expects the banners row before the check-in row.
            list_home.clear();
            list_home.add(data.getBanners());
            list_home.add(data.getCheckIn());

            String curCity = mTvAddress.getText().toString();
            // A new single-column layout manager is set on every load. Vertical scrolling is
            // turned off so the outer coordinator layout does the scrolling.
            mRecycleViewHome.setLayoutManager(new GridLayoutManager(getContext(), 1) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

            });
            // On later loads the adapter is only notified, so list_home changes show but the
            // address, navigation and tips given at construction do not.
            if (adapter_home == null) {
                adapter_home = new HomeAdapter(mActivity, list_home, curCity, data.getTopNavigation(), data.getTips());
                mRecycleViewHome.setAdapter(adapter_home);
            } else {
                adapter_home.notifyDataSetChanged();
            }
            mRecycleViewHome.setNestedScrollingEnabled(false);
            setHomePositionData(data.getPosition());
            // Counters are reset after the tabs are rebuilt, so the next load-more on any tab
            // starts from page 1.
            hotPage = 1;
            highSalaryPage = 1;
            nearPage = 1;
        }

    }


    /**
     * Shows the popup image. Confirm opens the link if any, and both confirm and dismiss reveal
     * the mRlShow entry and set the shown flag. The flag is only written while the dialog is still
     * showing.
     */
    private void showImageDialog(String imagePath, final String url) {
        //显示通知
        final CommonImageDialog dialog = new CommonImageDialog(mActivity, imagePath);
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
        // Not cancelable, so the back key cannot close it without going through one of the two
        // callbacks that record the flag.
        dialog.setCancelable(false);
    }


    /**
     * Header buttons: scan, service, search, city picker and the popup entry. Scan and service
     * require login and open the login screen otherwise.
     */
    @OnClick({R.id.mIvService, R.id.mRlSearch, R.id.mTvSweep, R.id.mLlLocation, R.id.mRlShow})
    public void onClick(View view) {
        // AntiShake drops a repeated click on the same view id within its window.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvSweep:
                if (AppUtils.isLogin(mActivity)) {
                    KLog.a("Capture" + new Gson().toJson(hotPosition));
                    // Posted sticky before the capture screen starts, so that screen can still
                    // receive the position block after it subscribes.
                    EventBus.getDefault().postSticky(new NetUtils.MessageEvent(HomeV2Fragment.class.getSimpleName(), hotPosition));
                    SimpleCaptureActivity.start(mActivity);
                } else {
                    DefaultLoginActivity.start(mActivity);
                }
                break;
            case R.id.mIvService:
                if (AppUtils.isLogin(mActivity)) {
                    OpenWxChat.open(mActivity, false);
                } else  {
                    DefaultLoginActivity.start(mActivity);
                }
                break;
            case R.id.mRlSearch:
                SearchActivity.start(mActivity, city, cityId);
                break;
            case R.id.mLlLocation:
                // City is set to the shown label before the picker opens. The picker's event then
                // reloads only if the picked name differs from that label.
                city = mTvAddress.getText().toString();
                SelectCityV2Activity.start(mActivity, 1);
                break;
            case R.id.mRlShow:
                if (!TextUtils.isEmpty(jumpUrl)) {
                    AgentWebActivity.start(mActivity, jumpUrl, 1);
                }
                break;


        }
    }


    /**
     * Registers a messaging account on the server and stores the returned username under "code"
     * and the token under "token" when present. Errors are only logged.
     */
    private void regHXMsg(String serviceSkills) {
        RetrofitManager
                .getInstance()
                .getDefaultReq()
                .registerHX()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<HuanXinInfo>() {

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

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Runs from onResume. Without fine location it only records 0 in "isCheckInt". With it, it
     * reruns location: a started client is asked for a new fix, otherwise the client is built and
     * started. Either way "isCheckInt" becomes 0, so later resumes do not repeat this.
     */
    private void checkLocationPermission() {
        KLog.a("checkLocationPermission");
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //先判断有没有权限
            KLog.i("没有权限,申请权限中..");
            SPUtil.put(mActivity, "isCheckInt", 0);
        } else {
            KLog.i("再次申请权限");
            // Reset so MyLocationListenner processes the next fix instead of ignoring it.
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


    private GeoCoder mGeoCoder;
    /**
     * 创建地址信息的监听，用于把经纬度转换为地名
     */
    OnGetGeoCoderResultListener codeListening = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            }
            geoCodeResult.getAddress();
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            reverseGeoCodeResult.getAddress();
        }
    };


    /**
     * Sends the position as "longitude,latitude" and ignores the response; failures are only
     * logged.
     */
    private void saveLocation(String mCurrentLon, String mCurrentLat) {
        RetrofitManager
                .getInstance()
                .getDefaultReq()
                .savePlace(mCurrentLon + "," + mCurrentLat)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new rx.Observer<BaseBean<String>>() {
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
     * 获取当前位置的城市id和名称
     */
    private void getCityIdName(final String mCurrentLon, final String mCurrentLat) {
        // Resolves city name and id from the coordinates, through the user endpoint when logged
        // in. The coordinate string is "latitude,longitude", or empty if either part is missing.
        // On a response it always goes on to showHomeList, even when the code is not 1. In that
        // case the previous city and id are kept.
        KLog.a("getCityIdName");
        KLog.i("x=" + mCurrentLon);
        KLog.i("y=" + mCurrentLat);
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        Observable<LocationCityBean> location = AppUtils.isLogin(mActivity) ? apiService.getByCoordinateUser(TextUtils.isEmpty(mCurrentLat) || TextUtils.isEmpty(mCurrentLon) ? "" : mCurrentLat + "," + mCurrentLon)
                : apiService.getByCoordinate(TextUtils.isEmpty(mCurrentLat) || TextUtils.isEmpty(mCurrentLon) ? "" : mCurrentLat + "," + mCurrentLon);
        location.compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new rx.Observer<LocationCityBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                        if (mMErrorPageView != null) {
                            mMErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View v) {
                                    if (AntiShake.check(v.getId())) {
                                        return;
                                    }
                                    mMErrorPageView.showLoading();
                                    getCityIdName(mCurrentLon, mCurrentLat);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(LocationCityBean bean) {
                        // A successful lookup updates the name, both ids, the label and the "city"
                        // and "curCityId" preferences. The stored "city" is what later decides
                        // whether coordinates are sent.
                        if (bean.getCode() == 1) {
                            if (bean.getData() != null) {
                                city = bean.getData().getName();
                                cityId = bean.getData().getId();
                                curCityId = cityId;
                                if (mTvAddress != null) {
                                    mTvAddress.setText(TextUtils.isEmpty(city) ? "未定位" : city);
                                }
                                SPUtil.put(mActivity, "city", TextUtils.isEmpty(city) ? "" : city);
                                SPUtil.put(mActivity, "curCityId", TextUtils.isEmpty(curCityId) ? "" : curCityId);
                            }

                        }
                        showHomeList(city, cityId, mCurrentLon, mCurrentLat);
                    }
                });
    }

    /**
     * 跳转城市接收到消息
     *
     * @param messageEvent messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        // Three sources are handled, told apart by the ctrl tag. The picker sends {type, name, id}
        // and only type 1 is acted on. The capture screen sends {name, id}. Login sends
        // "login_success", which reruns the city lookup.
        if (SelectCityV2Activity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof String[]) {
                String[] datas = (String[]) messageEvent.message;
                String typeStr = datas[0];
                // The type must be numeric text, since parseInt throws on anything else.
                int type = Integer.parseInt(typeStr);
                KLog.a("type=" + type);
                if (type == 1) {
                    String cityName = datas[1];
                    String tmpId = datas[2];
                    // An id of "-1" maps to the located city's id. cityId is set before the name
                    // check, so picking the same name changes the id without a reload.
                    cityId = "-1".equals(tmpId) ? curCityId : tmpId;
                    KLog.a("cityName=" + cityName);
                    KLog.a("id=" + tmpId);
                    KLog.a("cityId=" + cityId);
                    if (!TextUtils.isEmpty(cityName) && !cityName.equals(city)) {
                        city = cityName;
                        mTvAddress.setText(cityName);
                        SPUtil.put(mActivity, "city", TextUtils.isEmpty(city) ? "" : city);
                        SPUtil.put(mActivity, "curCityId", TextUtils.isEmpty(cityId) ? "" : cityId);

                        String jmCity = (String) SPUtil.get(mActivity, "jmCity", "");
                        // A logged-in user who picks a city other than the stored "jmCity" also
                        // triggers changeDefCity. That call clears "jmCity" on success.
                        if (!city.equals(jmCity) && AppUtils.isLogin(mActivity)) {
                            changeDefCity();
                        }
                        showHomeList(cityName, cityId, mCurrentLon, mCurrentLat);
                    }

                }
            }
        } else if (SimpleCaptureActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof String[]) {
                String[] datas = (String[]) messageEvent.message;
                String cityName = datas[0];
                String tmpId = datas[1];
                cityId = "-1".equals(tmpId) ? curCityId : tmpId;
                KLog.a("cityName=" + cityName);
                KLog.a("id=" + tmpId);
                KLog.a("cityId=" + cityId);
                if (!TextUtils.isEmpty(cityName) && !cityName.equals(city)) {
                    city = cityName;
                    mTvAddress.setText(cityName);
                    SPUtil.put(mActivity, "city", TextUtils.isEmpty(city) ? "" : city);
                    SPUtil.put(mActivity, "curCityId", TextUtils.isEmpty(cityId) ? "" : cityId);
                    showHomeList(cityName, cityId, mCurrentLon, mCurrentLat);
                }
            }
        } else if ("loginActivity".equals(messageEvent.ctrl)) {
            // Any other message from the login tag is ignored.
            if (!messageEvent.message.equals("login_success")) return;
            getCityIdName(mCurrentLon, mCurrentLat);
        }

    }

    /**
     * Reports the user's privacy-policy decision to the MobSDK library; the result is only logged.
     */
    private void submitPrivacyGrantResult(boolean granted) {
        MobSDK.submitPolicyGrantResult(granted, new OperationCallback<Void>() {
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


    /**
     * Sends "-1" as the default city; on code 1 the stored "jmCity" is cleared to an empty string.
     */
    private void changeDefCity() {
        RetrofitManager.getInstance().getDefaultReq()
                .changeDefCity("-1")
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new rx.Observer<LocationCityBean>() {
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
     * true hides the title bar over 200 ms, false shows it over 150 ms; the pull-to-refresh
     * listener drives both.
     */
    private void showOrHideTopView(boolean flag) {
        if (!flag) {
            AnimationUtils.showAndHiddenAnimation(titleBar, AnimationUtils.AnimationState.STATE_SHOW, 150);
        } else {
            AnimationUtils.showAndHiddenAnimation(titleBar, AnimationUtils.AnimationState.STATE_HIDDEN, 200);
        }
    }


    /**
     * Asks for both location permissions through the base class. Granted starts location. Denied
     * shows the not-located label and stores 1 in "isCheckInt", so the next onResume checks again.
     */
    private void Permission() {
        KLog.i("Permission");
        requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}
                , new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        KLog.i("申请中-onGranted");
                        initBaiduLoc();
                        if (mLocClient != null) {
                            mLocClient.start();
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

    /**
     * Forwards the runtime permission result to the handler saved by requestPermission. Nothing
     * happens without a handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KLog.i("onRequestPermissionsResult");
        if (mHandler == null) return;
        // All grants lead to onGranted. A denial that cannot show a rationale again shows a
        // settings toast when onNeverAsk returns false, and calls onDenied otherwise. A denial
        // that can still show a rationale does nothing here.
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

    /**
     * Builds and configures the location client. It also creates a GeoCoder with the result
     * listener. Callers must call start on mLocClient afterwards, and they check it for null
     * because construction can fail.
     */
    private void initBaiduLoc() {
        KLog.i("initBaiduLoc");
        mMErrorPageView.showLoading();
        if (mLocClient == null) {

            // 声明LocationClient类实例

            try {
                // If the client cannot be created, location is silently skipped.
                mLocClient = new LocationClient(Utils.getContext());
            } catch (Exception e) {
                return;
            }
        }
        // 注册监听函数
        if (myListenner == null) {
            myListenner = new MyLocationListenner();
        }
        mLocClient.registerLocationListener(myListenner);

        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        // 设置开启GPS
        option.setOpenGps(true);
        // 设置坐标系为bd09ll
        option.setCoorType("bd09ll");
        // Address details must be requested, or the fix would carry no city name. An empty city
        // makes the listener blank the coordinates.
        option.setIsNeedAddress(true);
        option.setNeedNewVersionRgc(true);
        mLocClient.setLocOption(option);
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(codeListening);
    }

    //定位SDK监听函数
    private class MyLocationListenner extends BDAbstractLocationListener {
        /**
         * Handles one fix per location round. It stores the coordinates, chooses the logged-in or
         * anonymous path to the city lookup, stores a readable address, and stops the client so no
         * more fixes arrive.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (mMErrorPageView != null) {
                mMErrorPageView.hideLoading();
            }
            KLog.a("bdLocation==" + bdLocation.getLatitude() + "," + bdLocation.getLongitude());
            if (isFirstLoc) {
                isFirstLoc = false;
                String addrStr = bdLocation.getCity();
                KLog.i("getAddrStr=" + bdLocation.getAddrStr());
                // A fix without a city name stores empty coordinates, so later requests go out
                // without a position.
                mCurrentLat = TextUtils.isEmpty(addrStr) ? "" : String.valueOf(bdLocation.getLatitude());
                mCurrentLon = TextUtils.isEmpty(addrStr) ? "" : String.valueOf(bdLocation.getLongitude());
                SPUtil.put(mActivity, "mCurrentLat", mCurrentLat);
                SPUtil.put(mActivity, "mCurrentLon", mCurrentLon);
                KLog.a("mCurrentLat=" + mCurrentLat);
                KLog.a("mCurrentLon=" + mCurrentLon);
                // Logged-in users first refresh profile and extended data; getUsersExtendData then
                // calls getCityIdName.
                if (AppUtils.isLogin(mActivity)) {
                    getUserInfoData();
                } else {
                    getCityIdName(mCurrentLon, mCurrentLat);
                }
                String province = bdLocation.getProvince();
                String city = bdLocation.getCity();
                String area = bdLocation.getDistrict();
                String street = bdLocation.getStreet();
                String streetNum = bdLocation.getStreetNumber();
                if (!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city)) {
                    String address;
                    // When province and city are the same name only the city is used, then
                    // district, street and number are appended. Example: province "A", city "A",
                    // district "B" gives "AB".
                    if (!province.equals(city)) {
                        address = province + city;
                    } else {
                        address = city;
                    }
                    address += area + street + streetNum;
                    SPUtil.put(mActivity, "address", address);
                }

                if (mLocClient != null) {
                    mLocClient.stop();
                }
            }
        }

    }

    /**
     * Shows the location error text and offers the system settings dialog.
     */
    private void showLocationError() {
        mTvAddress.setText(CommonUtils.getString(R.string.home_location_error));
        showServiceSetting();
    }

    /**
     * A dialog already showing is dismissed and shown again, otherwise a new one is built. Confirm
     * opens app settings and stores 1 so the next resume checks again; cancel stores 3 and shows
     * the not-located label.
     */
    private void showServiceSetting() {
        KLog.i("showServiceSetting");
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        } else {
            locationDialog = new LocationDialog(mActivity, "请到设置->隐私->定位服务中开启 【聘达人】定位服务", "取消", "去设置");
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


    /**
     * Fades the title bar in as the app bar collapses. The fraction is |offset| divided by the
     * total scroll range. Example: range 300 and offset -150 give 0.5, so an opaque color gets
     * alpha 127.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        titleBar.setBackgroundColor(changeAlpha(CommonUtils.getColor(R.color.yellow400), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
    }

    /**
     * Keeps the color's RGB and scales only its alpha by fraction; the cast truncates. Fraction 0
     * gives a fully transparent color, and 1 keeps the original alpha.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Lets the app bar always be dragged, even when the content below it cannot scroll. It assumes
     * the layout params carry an AppBarLayout.Behavior.
     */
    private void initAppBarStatus() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(
                new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        // 是否滚动，true是
                        return true;
                    }
                });
    }


    /**
     * 获取当前用户信息
     */
    private void getUserInfoData() {
        // Fetches the profile. On success with data it starts the extended-data request and stores
        // the profile. An error whose message is contained in the 401 text goes straight to the
        // anonymous city lookup. Other errors show a retry page.
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getPersonInfo()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<PersonInfoBean>() {

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("error=" + e.getMessage());
                        if (e.getMessage() != null && "HTTP 401 Unauthorized".contains(e.getMessage())) {
                            getCityIdName(mCurrentLon, mCurrentLat);
                        } else if (mMErrorPageView != null) {
                            mMErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View v) {
                                    if (AntiShake.check(v.getId())) {
                                        return;
                                    }
                                    mMErrorPageView.showLoading();
                                    getUserInfoData();
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(PersonInfoBean personInfoBean) {
                        if (personInfoBean.getCode() == 1) {
                            if (personInfoBean.getData() != null) {
                                getUsersExtendData();
                                setPersonInfoData(personInfoBean.getData());
                            }
                        }

                    }

                    @Override
                    public void onCompleted() {
                    }

                });
    }

    /**
     * Copies profile fields into preferences with null text stored as empty strings, and marks the
     * user as logged in.
     */
    private void setPersonInfoData(PersonInfoBean.DataBean bean) {
        String partnerLevel = TextUtils.isEmpty(bean.getPartnerLevel()) ? "" : bean.getPartnerLevel();
        SPUtil.put(mActivity, "partnerLevel", partnerLevel);
        String motpho = bean.getPhoneNum();
        String realName = bean.getRealName();
        int isReal = bean.getReal();
        int gender = bean.getSex();
        String nickName = bean.getNickname();
        String headImgUrl = bean.getHeadimgurl();
        String code = bean.getIdCard();
        long userId = bean.getId();
        String partner = bean.getPartner();
        partner = TextUtils.isEmpty(partner) ? "" : partner;
        SPUtil.put(mActivity, "partner", partner);
        SPUtil.put(mActivity, "loginstate", true);//是否登录
        SPUtil.put(mActivity, "loginisReal", isReal);
        SPUtil.put(mActivity, "sex", gender);
        SPUtil.put(mActivity, "userId", TextUtils.isEmpty(String.valueOf(userId)) ? "" : String.valueOf(userId));
        SPUtil.put(mActivity, "loginNum", TextUtils.isEmpty(code) ? "" : code);
        SPUtil.put(mActivity, "loginmobile", TextUtils.isEmpty(motpho) ? "" : motpho);
        SPUtil.put(mActivity, "loginName", TextUtils.isEmpty(realName) ? "" : realName);
        SPUtil.put(mActivity, "HeadImgUrl", TextUtils.isEmpty(headImgUrl) ? "" : headImgUrl);
        SPUtil.put(mActivity, "nickName", TextUtils.isEmpty(nickName) ? "" : nickName);

    }

    /**
     * 获取用户扩展信息
     */
    private void getUsersExtendData() {
        // Fetches extended user data. A success with data stores it and continues to the city
        // lookup, which completes the logged-in start-up path. Error handling matches
        // getUserInfoData.
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getUsersExtend()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new rx.Observer<UsersExtendData>() {

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        if (mMErrorPageView != null) {
                            mMErrorPageView.hideLoading();
                        }
                        if (e.getMessage() != null && "HTTP 401 Unauthorized".contains(e.getMessage())) {
                            getCityIdName(mCurrentLon, mCurrentLat);
                        }else if (mMErrorPageView != null) {
                            mMErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View v) {
                                    if (AntiShake.check(v.getId())) {
                                        return;
                                    }
                                    mMErrorPageView.showLoading();
                                    getUsersExtendData();
                                }
                            });
                        }

                    }

                    @Override
                    public void onNext(UsersExtendData personInfoBean) {
                        if (personInfoBean.getCode() == 1) {
                            if (personInfoBean.getData() != null) {
                                setUsersExtendData(personInfoBean.getData());
                                getCityIdName(mCurrentLon, mCurrentLat);
                            }
                        }

                    }

                    @Override
                    public void onCompleted() {
                    }

                });

    }

    /**
     * Stores blacklist flag, job list, score and team count. It posts the unread count tagged with
     * this class name. If tip is above zero it also posts a {type, imagePath, url} array under
     * "show_red_envelope", which assumes tipLink is present.
     */
    private void setUsersExtendData(UsersExtendData.DataBean bean) {
        int isLimit = bean.getBlacklisted();
        SPUtil.put(mActivity, "isLimit", isLimit);
        String jobList = bean.getJobList();
        SPUtil.put(mActivity, "jobList", TextUtils.isEmpty(jobList) ? "" : jobList);//工种
        String myScore = bean.getMyScore();
        SPUtil.put(mActivity, "myScore", TextUtils.isEmpty(myScore) ? "" : myScore);
        int teamCount = bean.getTeamCount();
        SPUtil.put(mActivity, "teamCount", teamCount);
        int msgCount = bean.getUnreadCount();
        KLog.a("msgCount=" + msgCount);
        EventBus.getDefault().post(new NetUtils.MessageEvent(HomeV2Fragment.class.getSimpleName(), msgCount));
        if (bean.getTip() > 0) {
            UsersExtendData.DataBean.TipLinkBean tipLink = bean.getTipLink();
            int tipLinkType = tipLink.getType();
            String focusImage = tipLink.getImagePath();
            String shareUrl = tipLink.getUrl();
            EventBus.getDefault().post(new NetUtils.MessageEvent(
                    "show_red_envelope", new String[]{String.valueOf(tipLinkType), focusImage, shareUrl}));
        }

    }


}
