/*
 * Home screen fragment: it finds the user's city with the Baidu location client when both location
 * permissions are held. It saves that city and its coordinates to preferences, loads home content
 * from the server for the city, and fills a list of banners and check-in data plus three pager
 * tabs of position lists. When a fix arrives, the listener stores city and coordinates and starts
 * both a coordinate-to-city lookup and a home reload. City choices come back as EventBus messages
 * from the city selection screen. A persisted "isCheckInt" flag, read on each resume, decides
 * whether location permission is checked again. The title bar's tint follows the app bar's scroll
 * offset, and the bar hides while a pull-to-refresh is in progress.
 */
package com.velmelia.velmelia.userclient.main.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.SelectCityActivity;
import com.velmelia.velmelia.userclient.activity.SelectCityV2Activity;
import com.velmelia.velmelia.userclient.activity.SimpleCaptureActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.search.SearchActivity;
import com.velmelia.velmelia.userclient.entity.LocationCityBean;
import com.velmelia.velmelia.userclient.main.bean.FiltersBean;
import com.velmelia.velmelia.userclient.main.bean.HomeBeanV1;
import com.velmelia.velmelia.userclient.main.home.adapter.HomeAdapter;
import com.velmelia.velmelia.userclient.main.home.adapter.InnerPagerAdapter;
import com.velmelia.velmelia.userclient.main.home.fragment.PositionStateFragment;
import com.velmelia.velmelia.utils.AnimationUtils;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.LocationDialog;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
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

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;

/**
 * Registered as the AppBarLayout offset listener in onResume and removed in onDestroyView, so the
 * title bar tint follows scrolling only while the view exists.
 */
@Deprecated
public class HomeFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    @BindView(R.id.recycleView_home)
    RecyclerView mRecycleViewHome;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mMSmartRefreshLayout;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mMErrorPageView;
    @BindView(R.id.mTvAddress)
    TextView mTvAddress;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Location row; a click copies the label into city and opens city selection.
     */
    @BindView(R.id.mLlLocation)
    LinearLayout mLlMainfragment;
    @BindView(R.id.mRlSearch)
    RelativeLayout mSearchMain;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    /**
     * Scan button; only logged-in users reach the capture screen, others go to login.
     */
    @BindView(R.id.mTvSweep)
    RTextView mTvQuickMark;
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.rl_root)
    ViewGroup viewRoot;
    @BindView(R.id.mTvSearch)
    TextView mEdtextSearch;

    /**
     * Rebuilt on each successful load with exactly two entries, banners first and check-in data
     * second, and handed to HomeAdapter as its items.
     */
    private List<Object> list_home = new ArrayList<>();
    /**
     * Gate in the location listener: only the first fix after this is true updates city and
     * coordinates and reloads; checkLocationPermission sets it back to true.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private HomeAdapter adapter_home;//首页列表adapter
    private LocationClient mLocClient;
    private LocationDialog locationDialog;
    private MyLocationListenner myListenner;
    private GeoCoder mGeoCoder;
    private String cityCode;
    /**
     * Null until a fix or a city choice arrives; showHomeList then falls back to the default city.
     */
    private String city;//定位的城市,改变则手动修改过，不改变则用定位
    /**
     * Held as strings, and empty when a fix had no city, which sends empty x/y to the server.
     */
    private String mCurrentLat;
    private String mCurrentLon;
    /**
     * Copy of the persisted "isCheckInt" flag read in onResume: 1 (also the default when unset)
     * triggers a permission check, 0 is written after a check, 3 after the settings dialog is
     * cancelled.
     */
    private int isCheckInt;
    /**
     * Last position block from the server, posted as a sticky event before the scanner opens.
     */
    private HomeBeanV1.DataBean.PositionBean hotPosition;

    /**
     * initData starts locating only when both of these are granted.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected int getLayoutId() {
        KLog.i("getLayoutId");
        return R.layout.fragment_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The isRegistered check avoids EventBus throwing on a second registration of the same
        // subscriber; onDestroy unregisters the same way.
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setTitleTopMargin() {
        // Top padding is status bar height plus y20, bottom is y20, so the content sits below the
        // status bar; e.g. a 24px status bar and a 20px y20 give 44px top padding.
        int statusBarHeight = getStatusBarHeight();
        titleBar.setPadding(0, (int) (statusBarHeight + CommonUtils.getDimens(R.dimen.y20)), 0, (int) CommonUtils.getDimens(R.dimen.y20));
    }

    @Override
    protected void initViews(final ViewHolder holder, final View root, ViewGroup container) {
        setTitleTopMargin();
        // Reloads with the current city and coordinates and ends the refresh animation at once,
        // not when the request returns; the error page view shows the loading state instead.
        mMSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                showHomeList(city, mCurrentLon, mCurrentLat);
                mMSmartRefreshLayout.finishRefresh(true);
            }
        });
        mMSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                KLog.a("onStateChanged");
                KLog.i("oldState=" + oldState);
                KLog.i("newState=" + newState);
                KLog.i("refreshLayout=" + refreshLayout.getState());
                // Hides the title bar when a pull starts from rest, and shows it again once the
                // layout is back at rest after a finished or cancelled refresh; other transitions
                // leave it unchanged.
                if (refreshLayout.getState() == RefreshState.PullDownToRefresh && oldState == RefreshState.None) {
                    showOrHideTopView(true);
                } else if (refreshLayout.getState() == RefreshState.None && (oldState == RefreshState.RefreshFinish || oldState == RefreshState.PullDownCanceled)) {
                    showOrHideTopView(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        KLog.i("initData");
        // Placeholder label until a fix or a city choice replaces it.
        mTvAddress.setText("未定位");
        // Created before initBaiduLoc because that method registers it on the new client.
        myListenner = new MyLocationListenner();
        //检查权限
        if (EasyPermissions.hasPermissions(mActivity, permissions)) {
            KLog.a("有权限");
            initBaiduLoc();
            if (null != mLocClient) {
                mLocClient.start();
            }
        } else {
            KLog.a("无权限");
            showHomeList(city, mCurrentLon, mCurrentLat);
        }
    }

    /**
     * 首页数据
     */
    private void showHomeList(String cityName, String x, String y) {
        KLog.a("showHomeList");
        // Null or empty city falls back to a fixed default city name (Beijing), so the request
        // always carries a city.
        if (TextUtils.isEmpty(cityName)) {
            cityName = "北京市";
        }
        KLog.i("cityName=" + cityName);
        KLog.i("x=" + x);
        KLog.i("y=" + y);
        mMErrorPageView.showLoading();

        // Coordinates are sent only when the requested city equals the city last saved by the
        // location listener. Example: located in city A, user picks B; B differs from the saved A,
        // so x and y become empty and the results are not tied to the device position.
        String old_city = (String) SPUtil.get(mActivity, "city", "");
        if (!cityName.equals(old_city)) {
            x = "";
        }

        if (!cityName.equals(old_city)) {
            y = "";
        }

        Map<String, Object> map = new HashMap<>();
        map.put("cityName", cityName);
        // x is the longitude and y the latitude, in the order callers pass them; null becomes an
        // empty string.
        map.put("x", TextUtils.isEmpty(x) ? "" : x);
        map.put("y", TextUtils.isEmpty(y) ? "" : y);
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so later
        // results do not reach these callbacks.
        RetrofitManager.getInstance().getDefaultReq()
                .getHomeContent(map)
                .compose(RxUtil.<HomeBeanV1>rxSchedulerHelper())
                .compose(this.<HomeBeanV1>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<HomeBeanV1>() {
                    @Override
                    public void onCompleted() {
                        mMErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                        // Retry reloads from the fields as they are at click time, not from this
                        // call's arguments.
                        mMErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                showHomeList(city, mCurrentLon, mCurrentLat);
                            }
                        });
                    }

                    @Override
                    public void onNext(HomeBeanV1 homeBean) {
                        // Data is applied only when code is 1 and data is present; any message is
                        // toasted whether or not the call succeeded.
                        if (null != homeBean.getData() && homeBean.getCode() == 1) {
                            setData(homeBean.getData());
                        }
                        if (!TextUtils.isEmpty(homeBean.getMsg())) {
                            ToastUtils.showShort(homeBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Fills the three tab fragments with the hot, high-salary and nearby lists, showing an empty
     * state for any null or empty list. It then rebuilds mFragments in that fixed order to match
     * mTitles. The pager adapter is created only on the first call, when the tab layout has no
     * tabs; later calls notify the tab layout and reselect the current tab, reusing the same
     * fragment instances.
     */
    private void setHomePositionData(HomeBeanV1.DataBean.PositionBean position) {
        if (position == null) return;
        this.hotPosition = position;
        mFragments.clear();
        // This local list shadows the field of the same name, which holds the whole position
        // block.
        List<FiltersBean> hotPosition = position.getHotPosition();
        List<FiltersBean> highSalary = position.getHighSalary();
        List<FiltersBean> near = position.getNear();
        if (hotPosition != null && hotPosition.size() > 0) {
            mPositionStateFragment1.setmAuctionFragment(hotPosition);
        } else {
            mPositionStateFragment1.showEmpty();
        }
        if (highSalary != null && highSalary.size() > 0) {
            mPositionStateFragment2.setmAuctionFragment(highSalary);
        } else {
            mPositionStateFragment2.showEmpty();
        }
        if (near != null && near.size() > 0) {
            mPositionStateFragment3.setmAuctionFragment(near);
        } else {
            mPositionStateFragment3.showEmpty();
        }
        mFragments.add(mPositionStateFragment1);
        mFragments.add(mPositionStateFragment2);
        mFragments.add(mPositionStateFragment3);
        if (mTabLayout.getTabCount() > 0) {
            mTabLayout.notifyDataSetChanged();
            mTabLayout.onPageSelected(mTabLayout.getCurrentTab());
        } else {
            InnerPagerAdapter adapter = new InnerPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
            mViewPager.setAdapter(adapter);
            // A limit of 3 is more than the two other pages, so no tab fragment is torn down when
            // switching tabs.
            mViewPager.setOffscreenPageLimit(3);
            mTabLayout.setViewPager(mViewPager);
            mTabLayout.onPageSelected(0);
        }

    }

    /**
     * 首页数据处理
     *
     * @param dataBean
     */
    private void setData(HomeBeanV1.DataBean dataBean) {
        // The layout manager and adapter are recreated on every load instead of updated in place.
        if (dataBean != null) {
            list_home.clear();
            list_home.add(dataBean.getBanners());
            list_home.add(dataBean.getCheckIn());
            // Read from the label, so it may still be the placeholder or the location error text.
            String city = mTvAddress.getText().toString();
            mRecycleViewHome.setLayoutManager(new GridLayoutManager(getContext(), 1));
            adapter_home = new HomeAdapter(mActivity, list_home, city, dataBean.getTopNavigation(), dataBean.getTips());
            mRecycleViewHome.setAdapter(adapter_home);
            mRecycleViewHome.setNestedScrollingEnabled(false);
            adapter_home.notifyDataSetChanged();
            setHomePositionData(dataBean.getPosition());

        }
    }

    /**
     * Clicks flagged by AntiShake.check are ignored. Search passes the saved "curCityId",
     * defaulting to "1". The scan path posts hotPosition as a sticky event, so the capture screen
     * can read it after it starts.
     */
    @OnClick({R.id.mLlLocation, R.id.mRlSearch, R.id.mTvSweep})
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {    //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            case R.id.mRlSearch:
                //搜索
                SearchActivity.start(mActivity, city, (String) SPUtil.get(mActivity, "curCityId", "1"));
                break;
            case R.id.mLlLocation:
                //定位城市
                city = mTvAddress.getText().toString();
                SelectCityV2Activity.start(mActivity, city);
                break;
            case R.id.mTvSweep:
                //扫码跳转
                if (AppUtils.isLogin(mActivity)) {
                    KLog.a("Capture" + new Gson().toJson(hotPosition));
                    EventBus.getDefault().postSticky(new NetUtils.MessageEvent(HomeFragment.class.getSimpleName(), hotPosition));
                    SimpleCaptureActivity.start(mActivity);
                } else {
                    DefaultLoginActivity.start(mActivity);
                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with addOnOffsetChangedListener in onResume.
        super.onDestroyView();
        if (null != mAppBarLayout)
            mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener and stops the client so no fix arrives after destruction, then
        // stops the adapter's banner and leaves EventBus.
        if (null != mLocClient) {
            mLocClient.unRegisterLocationListener(myListenner);
            mLocClient.stop();
        }
        if (null != adapter_home)
            adapter_home.stopBannerView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * 是否有权限
     */
    private void checkLocationPermission() {
        // Called from onResume when the stored flag is 1. Without fine location permission it only
        // writes 0 and asks for nothing. With it, it sets isFirstLoc so the next fix reloads, then
        // either asks a running client for a new fix or builds and starts one. Both paths write 0,
        // so the check repeats only after the flag is set back to 1, as confirming the settings
        // dialog or a denied request does.
        KLog.a("checkLocationPermission");
        int checkSelfPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            KLog.i("没有权限,申请权限中..");
            SPUtil.put(mActivity, "isCheckInt", 0);
        } else {
            KLog.i("再次申请权限");
            isFirstLoc = true;
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.requestLocation();
            } else {
                initBaiduLoc();
                if (null != mLocClient) {
                    mLocClient.start();
                }
            }
            SPUtil.put(mActivity, "isCheckInt", 0);
        }
    }


    /**
     * 根据经纬度信息获取城市名称
     */
    private void getCityIdName(String x, String y) {
        // Sends "x,y" to the coordinate lookup, called with longitude then latitude. On success it
        // only overwrites city with the server's name; the label is left as is. Retry reuses the
        // same coordinates.
        KLog.a("getCityIdName");
        KLog.i("x=" + x);
        KLog.i("y=" + y);
        mMErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .getByCoordinate(x + "," + y)
                .compose(RxUtil.<LocationCityBean>rxSchedulerHelper())
                .compose(this.<LocationCityBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<LocationCityBean>() {
                    @Override
                    public void onCompleted() {
                        mMErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                        mMErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                getCityIdName(x, y);
                            }
                        });
                    }

                    @Override
                    public void onNext(LocationCityBean bean) {
                        if (bean.getCode() == 1 && bean.getData() != null) {
                            city = bean.getData().getName();
                        }
                        if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent event) {
        // Handles only messages tagged with SelectCityActivity's name whose payload is a String
        // array of city name then numeric id; Integer.parseInt throws NumberFormatException for a
        // non-numeric id.
        if (SelectCityActivity.class.getSimpleName().equals(event.ctrl)) {
            if (event.message instanceof String[]) {
                String[] message = (String[]) event.message;
                String cityName = message[0];
                int id = Integer.parseInt(message[1]);
                if (id == -1) id = -1;
                KLog.a("cityName=" + cityName);
                KLog.a("id=" + id);
                //相同不去刷新
                if (!TextUtils.isEmpty(cityName) && !cityName.equals(city)) {
                    city = cityName;
                    mTvAddress.setText(city);
                    showHomeList(city, mCurrentLon, mCurrentLat);
                }
            }
        }
    }

    /**
     * 搜索显示
     * 头部显示控制
     * hide true 隐藏 false 显示
     */
    private void showOrHideTopView(boolean hide) {
        // Showing animates over 150 ms, hiding over 200 ms.
        if (!hide) {
            //显示动画
            AnimationUtils.showAndHiddenAnimation(titleBar, AnimationUtils.AnimationState.STATE_SHOW, 150L);
        } else {
            //隐藏动画
            AnimationUtils.showAndHiddenAnimation(titleBar, AnimationUtils.AnimationState.STATE_HIDDEN, 200L);
        }
    }

    /**
     * 权限
     */
    private void Permission() {
        // Requests both location permissions through the base class. Granting builds and starts
        // the client. Denial shows the placeholder and stores flag 1, so the next onResume checks
        // again.
        KLog.i("Permission");
        requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionHandler() {
            @Override
            public void onGranted() {
                KLog.i("申请中-onGranted");
                initBaiduLoc();
                if (null != mLocClient) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KLog.i("onRequestPermissionsResult");
        // With no pending handler the result is ignored.
        if (mHandler == null) return;

        // All granted calls onGranted. Otherwise, when PermissionUtils reports that no rationale
        // should be shown, onNeverAsk decides: false shows a hint toast to open settings, true
        // calls onDenied. When a rationale would be shown, nothing more happens.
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
     * 实例化LocationClient类
     * 声明LocationClient类实例并配置定位参数
     */
    private void initBaiduLoc() {
        KLog.i("initBaiduLoc");
        mMErrorPageView.showLoading();
        // If construction throws, the method returns with mLocClient as it was (null on the first
        // call), so the callers' null check skips start.
        try {
            //初始化
            mLocClient = new LocationClient(Utils.getContext());
        } catch (Exception e) {
            return;
        }
        mLocClient.registerLocationListener(myListenner);
        //声明LocationClient类实例并配置定位参数
        LocationClientOption mOption = new LocationClientOption();//定位参数配置类
        //设置是否使用gps
        mOption.setOpenGps(true);
        //百度经纬度坐标
        mOption.setCoorType("bd09ll");
        // Address data is what lets getCity() on a fix return a city name.
        mOption.setIsNeedAddress(true);
        mOption.setNeedNewVersionRgc(true);
        //设置locationClientOption
        mLocClient.setLocOption(mOption);

        //geoCoder
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(codeListening);

    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.i("onResume");
        // The cast expects an Integer stored under this key; an unset flag reads as 1, so the
        // first resume runs the permission check.
        isCheckInt = (Integer) SPUtil.get(mActivity, "isCheckInt", 1);
        KLog.i("isCheckInt=" + isCheckInt);
        if (isCheckInt == 1) {
            checkLocationPermission();
        } else {
            KLog.i("定位city=" + city);
        }
        //联动
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    private void showLocationError() {
        // Shows the location error text, then the settings dialog.
        mTvAddress.setText(CommonUtils.getString(R.string.home_location_error));
        showServiceSetting();
    }

    /**
     * Every fix hides loading; only the first fix after isFirstLoc is set goes further. When the
     * fix has no city, latitude and longitude are stored as empty strings. City and coordinates
     * are saved to preferences, then the city lookup and the home reload start one after the
     * other, and both requests run at the same time.
     */
    private class MyLocationListenner extends BDAbstractLocationListener {


        @Override
        public void onReceiveLocation(BDLocation mBDLocation) {
            mMErrorPageView.hideLoading();
            if (isFirstLoc) {
                isFirstLoc = false;
                city = mBDLocation.getCity();
                KLog.i("getAddrStr=" + mBDLocation.getAddrStr());
                mBDLocation.getAddress();
                KLog.i("locationName=" + city);
                if (!TextUtils.isEmpty(city))
                    mTvAddress.setText(city);
                cityCode = mBDLocation.getCityCode();
                mCurrentLat = TextUtils.isEmpty(city) ? "" : String.valueOf(mBDLocation.getLatitude());
                mCurrentLon = TextUtils.isEmpty(city) ? "" : String.valueOf(mBDLocation.getLongitude());
                // showHomeList compares against this saved "city" to decide whether to send
                // coordinates.
                SPUtil.put(mActivity, "city", TextUtils.isEmpty(city) ? "" : city);
                SPUtil.put(mActivity, "mCurrentLat", mCurrentLat);
                SPUtil.put(mActivity, "mCurrentLon", mCurrentLon);
                KLog.a("mCurrentLat=" + mCurrentLat);
                KLog.a("mCurrentLon=" + mCurrentLon);
                getCityIdName(mCurrentLon, mCurrentLat);
                //刷新首页
                showHomeList(city, mCurrentLon, mCurrentLat);
            }
        }

    }

    /**
     * 到设置页去设置权限
     */
    private void showServiceSetting() {
        KLog.i("showServiceSetting");
        // A dialog that is showing is dismissed and shown again; otherwise a new dialog is built,
        // even if an earlier one exists but is hidden.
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
                BaseFragment.goAppDetailSettingIntent(mActivity);
                // Confirming opens app settings and stores flag 1, so the next resume checks
                // permission again.
                SPUtil.put(mActivity, "isCheckInt", 1);
                locationDialog.dismiss();
            }

            @Override
            public void onCancel() {
                KLog.i("onCancel");
                locationDialog.dismiss();
                // Cancelling stores 3, which onResume treats as no check, and shows the
                // placeholder.
                SPUtil.put(mActivity, "isCheckInt", 3);
                mTvAddress.setText("未定位");
            }
        });
    }

    /**
     * 首页地址查询回调
     */
    OnGetGeoCoderResultListener codeListening = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (geoCodeResult != null) {
                SearchResult.ERRORNO errorno = geoCodeResult.error;
            }
            String address = geoCodeResult.getAddress();
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            //获取地理位置
            String address = reverseGeoCodeResult.getAddress();
        }
    };

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Fraction is |offset| / total scroll range, from 0 when fully expanded to 1 when
        // collapsed; e.g. offset -150 with range 300 gives 0.5, so an opaque color gets alpha 127.
        titleBar.setBackgroundColor(changeAlpha(CommonUtils.getColor(R.color.yellow400), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
    }

    /**
     * Keeps red, green and blue and scales the color's own alpha by fraction, truncating: alpha
     * 255 with fraction 0.3 gives 76.5, stored as 76.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void onPause() {
        super.onPause();
        changeAlpha(CommonUtils.getColor(R.color.transparent), 0f);
    }

    /**
     * 允许AppBarLayout拖动
     */
    private void initAppBarStatus() {
        // The casts require the app bar to sit in a CoordinatorLayout with an
        // AppBarLayout.Behavior; canDrag returning true lets the app bar be dragged by a touch on
        // itself.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * Cleared and refilled on each position update in the order of mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The three tab fragments are created once with this fragment and reused across reloads.
     */
    private PositionStateFragment mPositionStateFragment1 = new PositionStateFragment();
    private PositionStateFragment mPositionStateFragment2 = new PositionStateFragment();
    private PositionStateFragment mPositionStateFragment3 = new PositionStateFragment();
    /**
     * Tab titles: hot positions, high-salary positions, nearby; the order must match the
     * fragments.
     */
    private String[] mTitles = {"热门职位", "高薪职位", "就近分配"};
}
