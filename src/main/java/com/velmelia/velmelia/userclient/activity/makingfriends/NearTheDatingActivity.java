/*
 * Shows a nearby-dating screen whose three tabbed pages are built only once a device location has
 * been obtained. onCreate checks the location permissions and either starts the Baidu
 * LocationClient through initBD or shows a request dialog. The listener's first result saves
 * latitude and longitude to SPUtil, then either builds the tabs through initView or shows the
 * error page. A stored integer under "isCheckInt1" is shared by the permission, dialog and
 * onResume paths: 1 makes onResume recheck the permission, and any other value makes it relocate
 * only while no city is known.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.Utils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.fragment.NearDatingListV2Fragment;
import com.velmelia.velmelia.userclient.entity.TabEntity;
import com.velmelia.velmelia.userclient.main.home.adapter.InnerPagerAdapter;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.LocationDialog;
import com.velmelia.velmelia.widget.dialog.PermissionRequestDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class NearTheDatingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mTabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.fl_change)
    FrameLayout fl_change;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * Tab titles (all, male, female). Index i here lines up with index i of both icon arrays and
     * with the "position" argument given to that page's fragment.
     */
    private String[] mTitles = {"全部", "男", "女"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index 0 holds 0 rather than a drawable id for the first tab. Indexes 1 and 2 pair with the
     * titles of the same index.
     */
    private int[] mIconUnselectIds = {0, R.mipmap.icon_man, R.mipmap.icon_woman2};
    private int[] mIconSelectIds = {0, R.mipmap.icon_man2, R.mipmap.icon_woman};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Copy of the "isCheckInt1" preference read in onResume. A value of 1 routes to a permission
     * recheck, and any other value to a relocation while city is empty.
     */
    private int isCheckInt;

    public static void start(Context context) {
        Intent intent = new Intent(context, NearTheDatingActivity.class);
        context.startActivity(intent);
    }

    //定位配置
    private MyLocationListenner myListenner;
    /**
     * Null until initBaiduLoc creates it, and it stays null if the constructor throws. That is why
     * every caller checks it for null before start or requestLocation.
     */
    private LocationClient mLocClient;

    /**
     * Set back to true before each start or requestLocation, so that MyLocationListenner handles
     * only the next result.
     */
    boolean isFirstLoc = true;// 是否首次定位


    private String city;
    private String mCurrentLat;
    private String mCurrentLon;
    /**
     * Both coarse and fine location must be held. hasPermissions checks the whole array, so one
     * missing entry sends Permission to the request dialog.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_dating);
        // Fills the @BindView fields before Permission runs, since initBaiduLoc touches
        // mErrorPageView right away.
        ButterKnife.bind(this);
        Permission();
    }

    /**
     * 请求开启定位权限
     */
    private void Permission() {
        // With both permissions already held, locating starts at once. Otherwise a dialog is shown
        // whose callback asks the system with request code 1, and the flag is set to 1 so the next
        // onResume rechecks the permission.
        KLog.i("Permission");
        if (EasyPermissions.hasPermissions(this, permissions)) {
            KLog.a("有权限");
            initBD();
        } else {
            PermissionRequestDialog permissionRequestFragment = new PermissionRequestDialog(NearTheDatingActivity.this,
                    () -> EasyPermissions.requestPermissions(NearTheDatingActivity.this, getString(R.string.common_permission_text),
                            1, permissions));
            permissionRequestFragment.showDialog(permissions);

            SPUtil.put(mContext, "isCheckInt1", 1);
            KLog.a("无权限");
        }
    }

    /**
     * 定位失败提示
     */
    private void showNoLocation() {
        // Replaces the page with an error view. Its button opens the location-settings dialog, but
        // a tap is dropped when AntiShake.check returns true for that view id.
        mErrorPageView.setData(R.mipmap.location_fail_bg, "定位失败", "开启定位", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View view) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                showLocationError();
            }
        });
        mErrorPageView.showErrorView();
    }

    /**
     * initBaiduLoc can leave mLocClient null when the client constructor throws, so start is
     * called only on a created client.
     */
    private void initBD() {
        initBaiduLoc();
        if (mLocClient != null) {
            mLocClient.start();
        }
    }


    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Builds three tab entries and three fragments, each told its page index through the
     * "position" argument. It then keeps the tab strip and pager in step: a tab tap moves the
     * pager, and a page change selects the matching tab.
     */
    private void initView() {
        mToolBar.setLeftFinish(this);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        for (int i = 0; i < mTitles.length; i++) {
            NearDatingListV2Fragment orderListV2Fragment = new NearDatingListV2Fragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            orderListV2Fragment.setArguments(bundle);
            mFragments.add(orderListV2Fragment);
        }
        InnerPagerAdapter adapter = new InnerPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive instead of recreating fragments
        // while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setTabData(mTabEntities);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
    }

    /**
     * Returns -1 when the tab layout is not bound, so callers can tell that case apart from a real
     * tab index of 0 to 2.
     */
    public int getCurrentTab() {
        if (mTabLayout != null) {
            return mTabLayout.getCurrentTab();
        }
        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.i("onResume");
        //重新定位
        isCheckInt = (int) SPUtil.get(mContext, "isCheckInt1", 1);
        KLog.i("isCheckInt=" + isCheckInt);
        if (isCheckInt == 1) {
            checkLocationPermission();
        } else {
            if (TextUtils.isEmpty(city)) {
                KLog.i("重新定位city=" + city);
                isFirstLoc = true;
                if (mLocClient != null && mLocClient.isStarted()) {
                    mLocClient.requestLocation();
                } else {
                    initBaiduLoc();
                    if (mLocClient != null) {
                        mLocClient.start();
                    }
                }
            }
        }
    }

    private void checkLocationPermission() {
        // Checks fine location only. Both branches reset the flag to 0, so a later onResume skips
        // this recheck and instead retries location only while city is empty.
        KLog.a("checkLocationPermission");
        // 获取当前的定位权限
        int permissionState = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            // 这里有可能已经在设置界面修改为禁止权限了
            KLog.i("没有权限,申请权限中..");
            SPUtil.put(mContext, "isCheckInt1", 0);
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
            SPUtil.put(mContext, "isCheckInt1", 0);
        }
    }

    /**
     * Shows the loading state first, which MyLocationListenner hides on the next result. The
     * listener and client are created lazily and reused. The options ask for GPS, the "bd09ll"
     * coordinate type and address data; the address data supplies the city that the whole screen
     * depends on.
     */
    private void initBaiduLoc() {
        KLog.i("initBaiduLoc");
        mErrorPageView.showLoading();
        if (myListenner == null) {
            myListenner = new MyLocationListenner();
        }
        if (mLocClient == null) {
            try {
                mLocClient = new LocationClient(Utils.getContext());
            } catch (Exception e) {
                // Leaves mLocClient null, and callers check for that and skip start.
                return;
            }
        }
        mLocClient.registerLocationListener(myListenner);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);                                    //打开gps
        option.setCoorType("bd09ll");                      //设置坐标类型
        option.setIsNeedAddress(true);
        option.setNeedNewVersionRgc(true);                    // 设置是否需要最新版本的地址信息
        mLocClient.setLocOption(option);
    }


    public static void goAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        // The context may not be an Activity, and starting an activity from such a context needs
        // FLAG_ACTIVITY_NEW_TASK.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI built from this app's package name opens the app's own details page in
        // system settings.
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener and stops the client so that no more location callbacks reach this
        // destroyed activity.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListenner);
            mLocClient.stop();
        }
    }

    /**
     * Kept so that a repeated showServiceSetting call can dismiss a dialog that is still showing
     * before showing it again.
     */
    private LocationDialog locationDialog;

    private void showLocationError() {
        // Setting the flag to 1 makes the next onResume recheck the permission, unless the dialog
        // is then cancelled, which sets the flag to 3.
        SPUtil.put(mContext, "isCheckInt1", 1);
        showServiceSetting();
    }

    private void showServiceSetting() {
        KLog.i("showServiceSetting");
        // A dialog that is showing is dismissed and reused; otherwise a new one is built. Either
        // way it is shown and gets a new listener: confirm opens the app's settings and sets the
        // flag to 1, while cancel sets 3, which onResume treats like any value other than 1.
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        } else {
            locationDialog = new LocationDialog(mContext,
                    "请到设置->隐私->定位服务中开启 【聘达人】定位服务", "取消", "去设置");
        }
        locationDialog.show();
        locationDialog.setConfirmListener(new LocationDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                KLog.i("onConfirm");
                goAppDetailSettingIntent(mContext);
                SPUtil.put(mContext, "isCheckInt1", 1);
                locationDialog.dismiss();
            }

            @Override
            public void onCancel() {
                KLog.i("onCancel");
                locationDialog.dismiss();
                SPUtil.put(mContext, "isCheckInt1", 3);
            }
        });
    }

    /**
     * Runs on every location result but acts only while isFirstLoc is set. It clears the flag
     * first, so later fixes from the same client are ignored until onResume or
     * checkLocationPermission sets it again.
     */
    private class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            mErrorPageView.hideLoading();
            //只处理首次定位结果
            if (isFirstLoc) {
                isFirstLoc = false;
                city = location.getCity();
                KLog.i("getAddrStr=" + location.getAddrStr());
                // An empty city counts as a failed fix. Latitude and longitude are then stored as
                // empty strings even if the SDK returned numbers, and the error page is shown
                // instead of the tabs.
                if (TextUtils.isEmpty(city)) {
                    mCurrentLat = "";
                } else {
                    mCurrentLat = String.valueOf(location.getLatitude());
                }
                if (TextUtils.isEmpty(city)) {
                    mCurrentLon = "";
                } else {
                    mCurrentLon = String.valueOf(location.getLongitude());
                }
                // Written on every handled result, so an empty pair replaces earlier coordinates
                // under the same keys.
                SPUtil.put(mContext, "mCurrentLat", mCurrentLat);
                SPUtil.put(mContext, "mCurrentLon", mCurrentLon);
                KLog.a("mCurrentLat=" + mCurrentLat);
                KLog.a("mCurrentLon=" + mCurrentLon);
                if (!TextUtils.isEmpty(mCurrentLat)) {
                    mErrorPageView.hideErrorView();
                    initView();
                } else {
                    showNoLocation();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //交由EasyPermissions回调处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        KLog.a("onPermissionsGranted");
        KLog.i("requestCode=" + requestCode);
        for (int i = 0; i < perms.size(); i++) {
            KLog.i("perms=" + perms.get(i));
        }
        // perms lists only what was just granted, so the full array is checked again before
        // locating. If either permission is still missing, nothing happens here.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            initBD();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        KLog.a("onPermissionsDenied");
        KLog.i("requestCode=" + requestCode);
        for (int i = 0; i < perms.size(); i++) {
            KLog.i("perms=" + perms.get(i));
        }
        // Any denial shows the failure page, whose button leads to the settings dialog.
        showNoLocation();
    }
}
