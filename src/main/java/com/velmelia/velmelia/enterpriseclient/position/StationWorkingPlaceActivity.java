/*
 * Lets the user pick a province and city from a bundled JSON list, search for a work address
 * inside that city with Baidu POI search, see it marked on a Baidu map and send the pick back.
 * onCreate reads an optional PostStationData. initView starts a one-time background parse whose
 * result comes back to mHandler as MSG_LOAD_SUCCESS, and initData sets up the location client, POI
 * search and a debounced watcher on the address field. Typed text runs an in-city search whose
 * hits fill a list, and tapping one centres the map, draws one marker with an info bubble and
 * records the pick. The canPrint flag makes the watcher swallow one change after the code itself
 * writes into the field, and save checks city, address and coordinates, posts them through
 * EventBus and closes the screen.
 */
package com.velmelia.velmelia.enterpriseclient.position;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.GsonUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.Utils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.bean.PostStationData;
import com.velmelia.velmelia.userclient.activity.baidu.MyOrientationListener;
import com.velmelia.velmelia.userclient.entity.JsonBean;
import com.velmelia.velmelia.userclient.entity.ProvinceCityBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.RequestLocationDialog;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements the EasyPermissions callbacks so that results forwarded from
 * onRequestPermissionsResult reach onPermissionsGranted and onPermissionsDenied.
 */
public class StationWorkingPlaceActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Opens the screen without station data, so postData stays null until saveData creates one.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, StationWorkingPlaceActivity.class));
    }

    public static void start(Context context, PostStationData postData) {
        // The extra key must match the one onCreate reads with getSerializableExtra; data with a
        // non-empty work address makes the screen restore that address, its coordinates and its
        // city.
        Intent intent = new Intent(context, StationWorkingPlaceActivity.class);
        intent.putExtra("postData", postData);
        context.startActivity(intent);
    }

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mMapView)
    MapView mMapView;
    /* 岗位地址 */
    @BindView(R.id.mEtStationAddress)
    REditText mEtStationAddress;
    @BindView(R.id.mTvItem)
    TextView mTvItem;
    @BindView(R.id.mTvSave)
    RTextView mTvSave;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTvItem1)
    RTextView mTvItem1;
    @BindView(R.id.mRlPersonName)
    RelativeLayout mRlPersonName;

    @BindView(R.id.mRlCity)
    RelativeLayout mRlCity;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mTvCity)
    RTextView mTvCity;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * Null when opened through start(Context); otherwise it holds the station being edited, and
     * saveData fills it in place.
     */
    private PostStationData postData;

    private RequestLocationDialog requestLocationDialog;

    /**
     * Message id handled by mHandlerDelayed; it is sent only from initData when location
     * permission is missing.
     */
    private static final int MSG_FLAG = 0x03E9;

    /**
     * maxZoom and minZoom are the range given to setMaxAndMinZoomLevel in initBaiduView; curZoom,
     * 14, lies inside it and is the level setCurrLocation animates to.
     */
    private float maxZoom = 21.0f;
    private float minZoom = 11.0f;
    private float curZoom = 14.0f;
    /**
     * Both must be granted for initData to start the location client.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Restores a saved station onto the map when no location fix will come: without permission the
     * client is never started, so MyLocationListenner cannot do it. It repeats the listener's
     * postData branch: copy coordinates and address into lat, lon and workAddress, centre the map,
     * draw the marker and show the save button.
     */
    private final Handler mHandlerDelayed = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FLAG:
                    if (postData != null) {
                        if (!TextUtils.isEmpty(postData.getWorkAddress())) {
                            lon = postData.getLongitude();
                            lat = postData.getLatitude();
                            workAddress = postData.getWorkAddress();
                            setCurrLocation(postData.getLatitude(), postData.getLongitude());
                            clearMark(new LatLng(postData.getLatitude(), postData.getLongitude()), postData.getWorkAddress());
                            mTvSave.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_working_place);
        // Views must be bound before initView and initData touch them.
        ButterKnife.bind(this);
        // Read before initData, whose no-permission branch checks postData.
        postData = (PostStationData) getIntent().getSerializableExtra("postData");
        initView();
        initData();
        // homeTown is set here after initView has queued MSG_LOAD_DATA; that message runs only
        // after onCreate returns, so the parse that later turns homeTown into a city name sees
        // this value.
        if (postData != null) {
            if (!TextUtils.isEmpty(postData.getWorkAddress())) {
                homeTown = postData.getHomeTown();
                mEtStationAddress.setText(TextUtils.isEmpty(postData.getWorkAddress()) ? "" : postData.getWorkAddress());
                lon = postData.getLongitude();
                lat = postData.getLatitude();
                workAddress = postData.getWorkAddress();
                // Makes the address field editable and focused so the restored text can be
                // changed.
                mEtStationAddress.setFocusable(true);
                mEtStationAddress.setEnabled(true);
                mEtStationAddress.setClickable(true);
                mEtStationAddress.setFocusableInTouchMode(true);
                mEtStationAddress.requestFocus();
                // The watcher from initBD was subscribed before setText above; clearing canPrint
                // makes it swallow the next value it delivers instead of searching, so echoing the
                // saved address does not start a POI search.
                canPrint = false;
                mTvSave.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData() {
        // Must run first: it sets mBaiduMap and mLocClient, which both branches below rely on.
        initBaiduLoc();
        // 判断是否有权限
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            KLog.a("有权限");
            if (mLocClient != null) {
                mLocClient.start();
            }
        } else {
            KLog.a("无权限");
            if (postData != null) {
                if (!TextUtils.isEmpty(postData.getWorkAddress())) {
                    mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, 1), 1000);
                }
            }
        }
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        // Queues the province/city parse; MSG_LOAD_DATA is handled on the main looper, which
        // starts the worker thread.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // Loaded once and reused for every marker addOverLayout draws.
        dragLocationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_weizhi);
    }

    private BitmapDescriptor dragLocationIcon;

    /**
     * Clears every overlay first, so only the one marker drawn here is on the map at a time; the
     * bubble sits at the same point, with -30 passed to InfoWindow as its y offset.
     */
    private void clearMark(LatLng latLng, String workAddress) {
        mBaiduMap.clear();
        addOverLayout(latLng.latitude, latLng.longitude);
        infoView = getInfoWindoView(workAddress);
        mInfoWindow = new InfoWindow(infoView, latLng, -30);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    private void addOverLayout(double _latitude, double _longitude) {
        // Draws a fixed, non-draggable marker with dragLocationIcon at z-index 9.
        LatLng point = new LatLng(_latitude, _longitude);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(point).icon(dragLocationIcon).zIndex(9).yOffset(0).draggable(false);
        /// 在地图上添加Marker，并显示
        Marker marker = null;
        marker = (Marker) mBaiduMap.addOverlay(option);
    }

    /**
     * Caches the bubble's TextView in the view's tag so getInfoWindoView looks it up only once.
     */
    public class InfoWindowHolder {
        public TextView mTvName;
    }

    private View infoView;
    private InfoWindow mInfoWindow;

    /* 获取定位气泡 */
    private View getInfoWindoView(String workAddress) {
        // infoView is inflated once and reused for every bubble; the tag check builds the holder
        // once per view, and each call only rewrites the address text, showing empty text for a
        // null address.
        if (infoView == null) {
            infoView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.baidumap_infowindow2, null);
        }
        if (infoView.getTag() == null) {
            InfoWindowHolder holder = new InfoWindowHolder();
            holder.mTvName = infoView.findViewById(R.id.mTvName);
            infoView.setTag(holder);
        }
        InfoWindowHolder holder = (InfoWindowHolder) infoView.getTag();
        holder.mTvName.setText(TextUtils.isEmpty(workAddress) ? "" : workAddress);
        return infoView;
    }

    @Override
    protected void onStop() {
        // Stops the orientation sensor listener when one exists; onResume starts it again.
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
        super.onStop();
        // Hides any loading state of the error page when the screen leaves view.
        if (mErrorPageView != null) {
            mErrorPageView.hideLoading();
        }
    }

    // 初始化百度定位(周边信息)
    private void initBaiduLoc() {
        // Order matters: initBaiduView sets mBaiduMap, which initMyLocation configures, and initBD
        // builds the client and the search listeners.
        KLog.i("initBaiduLoc");
        initBaiduView();
        initBD();
        initMyLocation();
    }

    private LocationClient mLocClient;
    private MyLocationData locData;
    private GeoCoder mGeoCoder;
    private Thread thread;
    /**
     * Device position from the first fix; it stays 0.0 until then and feeds setOrientation and
     * setCurrLocation.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Accuracy radius of that first fix, passed on to the location layer.
     */
    private float mCurrentAccracy;
    /**
     * Created with the activity instance and destroyed in onDestroy; its result listener is set in
     * initBD.
     */
    PoiSearch mPoiSearch = PoiSearch.newInstance();
    // 避免在输入框回显数据后再次查询
    private boolean canPrint = true;

    private void initBD() {
        // Reuses an existing client; if construction throws, the method returns before the rest of
        // this setup, leaving the POI listener and the address watcher unregistered.
        if (mLocClient == null) {
            try {
                mLocClient = new LocationClient(Utils.getContext());
            } catch (Exception e) {
                return;
            }
        }
        if (myListenner == null) {
            myListenner = new MyLocationListenner();
        }
        // The listener acts only on the first fix and then stops the client.
        mLocClient.registerLocationListener(myListenner);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll returns fixes in Baidu's own latitude/longitude system, which the map uses
        // directly.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true); // 设置是否需要地址信息，默认为无地址
        option.setNeedNewVersionRgc(true); // 设置是否需要最新版本的地址信息。默认需要，即参数为true
        // Asks for address details and nearby POIs with each fix; the listener reads the province
        // and city parts.
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        // 初始化地理编码模块，注册事件监听
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(codeListening);
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        // Waits for 300 ms without typing, drops the first value it would deliver (RxTextView
        // sends the field's current text on subscribe), and handles the rest on the main thread.
        RxTextView.textChanges(mEtStationAddress)
                .debounce(300, TimeUnit.MILLISECONDS)
                .skip(1)    //跳过第一次
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CharSequence>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CharSequence charSequence) {
                String keyword = charSequence.toString();
                // While canPrint is true, non-empty text searches and empty text hides the list;
                // while it is false, one value is ignored and the flag turns back on, so each
                // reset swallows exactly one change.
                if (canPrint) {
                    if (!TextUtils.isEmpty(keyword)) {
                        searchKeyData(keyword);
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    canPrint = true;
                }

            }
        });
    }

    private void initBaiduView() {
        mBaiduMap = mMapView.getMap();
        // Hides the map's child at index 1 only when it is an ImageView or ZoomControls; any other
        // child stays visible.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        //开启指南针
        mBaiduMap.setCompassEnable(true);
        //不显示比例尺
        mMapView.showScaleControl(false);
        // The compass is moved only once the map has loaded, using two dimension resources for its
        // x and y.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                //设置指南针的位置
                mBaiduMap.setCompassPosition(new Point((int) CommonUtils.getDimens(R.dimen.x80), (int) CommonUtils.getDimens(R.dimen.y140)));
            }
        });
        //不显示缩放控件
        mMapView.showZoomControls(false);
        //设置地图的最大、最小缩放级别
        mBaiduMap.setMaxAndMinZoomLevel(maxZoom, minZoom);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
    }

    private MyOrientationListener myOrientationListener;

    private MyLocationListenner myListenner;

    private float mCurrentX;

    private void initMyLocation() {

        // FOLLOWING mode with direction off and no custom marker, so the default location icon is
        // drawn.
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, false,
                null));// 如果自定义图标需要public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker)
    }

    /*** 定位结果监听，首次定位后移动地图并停止定位*/
    private class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes, and fixes that arrive after mMapView is gone, are dropped.
            if (location == null || mMapView == null) return;
            KLog.a("bdLocation==" + location.getLatitude() + "," + location.getLongitude());
            // isFirstLoc is cleared before any other work, so later callbacks return without
            // effect, and the client is stopped at the end of this block.
            if (isFirstLoc) {// 是首次定位
                isFirstLoc = false;
                String currentCity = location.getCity();
                KLog.i("getAddrStr=" + location.getAddrStr());
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
                mCurrentAccracy = location.getRadius();
                String province = location.getProvince();
                String city = location.getCity();
                String district = location.getDistrict();
                String street = location.getStreet();
                String streetNumber = location.getStreetNumber();
                String addr = "";
                // Builds a region label: when province and city are the same name only one is
                // kept, so "A"/"A" gives "A" while "A"/"B" gives "AB".
                if (!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city)) {
                    if (province.equals(city)) {
                        addr = city;
                    } else {
                        addr = province + city;
                    }
                }
                // Pushes the fix to the map's location layer before any centring.
                setOrientation();
                // A saved station with a non-empty address wins over the device position: its
                // coordinates and address are copied into lat, lon and workAddress and marked.
                // Otherwise the map only centres on the fix and nothing is selected.
                if (postData != null) {
                    if (!TextUtils.isEmpty(postData.getWorkAddress())) {
                        lon = postData.getLongitude();
                        lat = postData.getLatitude();
                        workAddress = postData.getWorkAddress();
                        setCurrLocation(postData.getLatitude(), postData.getLongitude());
                        clearMark(new LatLng(postData.getLatitude(), postData.getLongitude()), postData.getWorkAddress());
                        mTvSave.setVisibility(View.VISIBLE);
                    } else {
                        setCurrLocation(mCurrentLat, mCurrentLon);
                    }
                } else {
                    setCurrLocation(mCurrentLat, mCurrentLon);
                }
                //实现定位后停止定位（后期数据可改）
                if (mLocClient != null) {
                    mLocClient.stop();
                }
            }
        }
    }

    private void setOrientation() {
        // 构造定位数据
        locData = new MyLocationData.Builder()
                .accuracy(mCurrentAccracy)
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(mCurrentX).latitude(mCurrentLat)
                .longitude(mCurrentLon).build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
    }

    /**
     * Only onGetPoiResult acts; the detail and indoor callbacks just log their results as JSON.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            //获取Place详情页检索结果
            KLog.a("onGetPoiDetailResult=" + new Gson().toJson(result));
        }

        @Override
        public void onGetPoiResult(PoiResult result) {
            KLog.a("PoiResult=" + new Gson().toJson(result));
            // A null result or RESULT_NOT_FOUND leaves the current list as it was; any error other
            // than NO_ERROR is ignored the same way.
            if (result == null
                    || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                setSearchData(result.getAllPoi());
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            KLog.a("PoiDetailResult=" + new Gson().toJson(poiDetailResult));

        }

        public void onGetPoiIndoorResult(PoiIndoorResult result) {
            KLog.a("onGetPoiIndoorResult=" + new Gson().toJson(result));
        }
    };

    private void searchKeyData(String keyword) {
        // city holds a label such as "A B" or a single name; it is null until a city is picked or
        // resolved from homeTown.
        KLog.a("city=" + city);
        KLog.a("key=" + keyword);
        // Asks for the first page only, at most 10 hits; the reply arrives later in
        // poiListener.onGetPoiResult.
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)
                .keyword(keyword)
                .pageNum(0)
                .pageCapacity(10));

    }

    private void setSearchData(List<PoiInfo> allPoi) {
        // A null or empty list changes nothing, so earlier hits stay shown; otherwise each result
        // gets a fresh layout manager and adapter.
        if (allPoi != null) {
            if (allPoi.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                final AddressAdapter addressAdapter = new AddressAdapter(R.layout.recycle_item_adress, allPoi);
                mRecyclerView.setAdapter(addressAdapter);
                addressAdapter.notifyDataSetChanged();
                addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        if (allPoi.size() > 0) {
                            // Copies the whole hit list and the tapped index so onViewClicked can
                            // read the pick again at save time.
                            poiInfos.clear();
                            poiInfos.addAll(allPoi);
                            curPosition = position;
                            mRecyclerView.setVisibility(View.GONE);
                            String workAddress = "";
                            // The label is the POI name, or its address when the name is empty.
                            if (!TextUtils.isEmpty(allPoi.get(position).getName())) {
                                workAddress = allPoi.get(position).getName();
                            } else {
                                workAddress = allPoi.get(position).getAddress();
                            }
                            // setText fires the address watcher, but the value reaches it only
                            // after the 300 ms debounce, by which time canPrint below is false, so
                            // the chosen label is not searched again.
                            mEtStationAddress.setText(workAddress);
                            LatLng mDestLL = allPoi.get(position).getLocation();
                            // Without a location only a toast is shown; save then keeps the
                            // previous lat and lon for this pick.
                            if (mDestLL != null) {
                                setCurrLocation(mDestLL.latitude, mDestLL.longitude);
                                clearMark(mDestLL, workAddress);
                            } else {
                                ToastUtils.showShort("暂无关联数据");
                            }
                            canPrint = false;
                            mTvSave.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * 百度地图编码解码监听者
     */
    OnGetGeoCoderResultListener codeListening = new OnGetGeoCoderResultListener() {

        public void onGetGeoCodeResult(GeoCodeResult result) {

            if (result == null
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //详细地址有误
            }
            result.getAddress();
        }

        //反编码回调
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            result.getAddress();
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // thread is never reset, so the parse runs at most once per activity instance
                    // even when a city tap sends MSG_LOAD_DATA again.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });

                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // Resolves the saved homeTown id to names: find the entry whose id equals
                    // homeTown for the city name and pid, then the entry whose id equals that pid
                    // for the province. For example homeTown "7" with {id 7, name "B", pid 3} and
                    // {id 3, name "A"} gives province "A" and city "A B"; with no parent found,
                    // city is just "B".
                    isLoaded = true;
                    if (!TextUtils.isEmpty(homeTown)) {
                        String city = "";
                        String province = "";
                        int pid = -1 ;
                        for (int i = 0; i < cityData.size(); i++) {
                            int ciryId = cityData.get(i).getId();
                            if (homeTown.equals(String.valueOf(ciryId))) {
                                city = cityData.get(i).getName();
                                pid = cityData.get(i).getPid();
                                break;
                            }
                        }
                        for (int i = 0; i < cityData.size(); i++) {
                            int pId = cityData.get(i).getId();
                            if (pid == pId) {
                                province = cityData.get(i).getName();
                                KLog.a("province=" + province );
                                break;
                            }
                        }
                        StationWorkingPlaceActivity.this.province = province;
                        StationWorkingPlaceActivity.this.city = TextUtils.isEmpty(province)?city:province+" "+city;
                        KLog.a("city="+StationWorkingPlaceActivity.this.city);
                        //深度回显输入框（地址）
                        mEtStationAddress.setFocusable(true);
                        mEtStationAddress.setEnabled(true);
                        mEtStationAddress.setClickable(true);
                        mEtStationAddress.setFocusableInTouchMode(true);
                        mEtStationAddress.requestFocus();
                        canPrint = false;
                    }
                    // Shows the grey hint when city is empty, otherwise the label in dark text.
                    mTvCity.setText(TextUtils.isEmpty(city) ? "请选择省 / 市 " : city);
                    mTvCity.setTextColor(TextUtils.isEmpty(city) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
                    break;
            }
        }
    };

    private BaiduMap mBaiduMap;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Flat copy of every entry in the JSON, written on the worker thread and read in
     * MSG_LOAD_SUCCESS after that message is delivered.
     */
    private List<ProvinceCityBean.DataBean> cityData = new ArrayList<>();

    /**
     * Static, so it stays true for the process once any instance finishes parsing; each new
     * instance still builds its own lists, because initView always sends MSG_LOAD_DATA.
     */
    private static boolean isLoaded = false;

    //解析json数据
    private void initJsonData() {//解析数据
        // Runs on the worker thread started by mHandler, never on the main thread.
        String JsonData = new GsonUtil().getJson(this, "velmelia_home_town.json");//获取json数据
        Gson gson = new Gson();
        String data = JsonData;
        ProvinceCityBean provinceCityBean = gson.fromJson(data, ProvinceCityBean.class);
        List<ProvinceCityBean.DataBean> cities = provinceCityBean.getData();

        List<ProvinceCityBean.DataBean> childCity = new ArrayList<>();
        cityData.clear();
        // Entries with pid 0 form the first picker column, and every other entry is grouped under
        // the first-column entry whose id equals its pid, in the same index order. For example {id
        // 1, pid 0}, {id 2, pid 1}, {id 3, pid 1} give [1] and [[2, 3]]; an entry whose pid
        // matches no top-level id is in no column but stays in cityData.
        if (cities != null && cities.size() > 0) {
            cityData.addAll(cities);
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).getPid() == 0) {
                    options1Items.add(cities.get(i));
                } else {
                    childCity.add(cities.get(i));
                }
            }
            for (int i = 0; i < options1Items.size(); i++) {
                List<ProvinceCityBean.DataBean> twoData = new ArrayList<>();
                for (int j = 0; j < childCity.size(); j++) {
                    if (options1Items.get(i).getId() == childCity.get(j).getPid()) {
                        twoData.add(childCity.get(j));
                    }
                }
                options2Items.add(twoData);
            }
        }
        // Sent even when the file yields no entries, so isLoaded becomes true with empty picker
        // lists.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Turns a JSON array string into JsonBean objects one element at a time; on any exception it
     * posts MSG_LOAD_FAILED and returns the entries read before the failure.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    private OptionsPickerView pvOptions;
    /**
     * Picker columns: top-level entries, and at the same index the list of their children.
     */
    private List<ProvinceCityBean.DataBean> options1Items = new ArrayList<>();
    private List<List<ProvinceCityBean.DataBean>> options2Items = new ArrayList<>();
    // 工作地址
    private String workAddress;
    // 百度地图定位的标志位
    private boolean isFirstLoc = true;
    // 截获到的经纬度
    private double lat = 0.00;
    private double lon = 0.00;
    // 家乡
    private String homeTown;
    private String city;
    private String province;
    private void showPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                String username = "";
                String password = "";
                if (options1Items.size() > 0) {
                    username = options1Items.get(options1).getPickerViewText();
                }
                // The second column is read only when the province has children; otherwise id1
                // stays -1 and homeTown falls back to the province id.
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    password = options2Items.get(options1).get(options2).getPickerViewText();
                }

                //返回的分别是三个级别的选中位置
                int id = -1;
                int id1 = -1;
                if (options1Items.size() > 0) {
                    id = options1Items.get(options1).getId();
                }
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    id1 = options2Items.get(options1).get(options2).getId();
                }
                KLog.a("id=" + (id1 == -1 ? id : id1));
                homeTown = String.valueOf((id1 == -1 ? id : id1));
                // Joins the two names with a space unless they are equal: "A"/"B" gives "A B",
                // "A"/"A" gives "A", and a province with no children gives "A " with a trailing
                // space, since the empty second name does not equal "A".
                if (username.equals(password)){
                    password = "";
                }else {
                    password = " "+password;
                }
                mTvCity.setText(username + password);
                mTvCity.setTextColor(CommonUtils.getColor(R.color.black66));
                city = username + password;
                province = username;
                // Changing city drops any earlier pick: the field, workAddress, the stored hits,
                // the coordinates and the map are cleared, save is hidden, and canPrint is set so
                // the next typing searches in the new city.
                mEtStationAddress.setFocusable(true);
                mEtStationAddress.setEnabled(true);
                mEtStationAddress.setClickable(true);
                mEtStationAddress.setFocusableInTouchMode(true);
                mEtStationAddress.requestFocus();
                mEtStationAddress.setText("");
                workAddress = "";
                poiInfos.clear();
                mTvSave.setVisibility(View.GONE);
                lat = 0.00;
                lon = 0.00;
                mBaiduMap.clear();
                canPrint = true;
            }
        }).setTitleText("城市选择")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items);//二级选择器

        pvOptions.show();

    }

    /**
     * Fills each result row with the POI's name and address, showing empty text for empty fields.
     */
    public class AddressAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

        public AddressAdapter(int layoutResId, @Nullable List<PoiInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, PoiInfo poiInfo) {
            TextView mTvAddressName = holder.getView(R.id.mTvAddressName);
            TextView mTvAddressCity = holder.getView(R.id.mTvCity);
            mTvAddressName.setText(TextUtils.isEmpty(poiInfo.getName()) ? "" : poiInfo.getName());
            mTvAddressCity.setText(TextUtils.isEmpty(poiInfo.getAddress()) ? "" : poiInfo.getAddress());
        }
    }

    @OnClick({R.id.mTvSave, R.id.mTvCity, R.id.mRlCity})
    public void onViewClicked(View view) {
        // AntiShake.check returns true for a repeated tap on the same view id, which is then
        // ignored.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvSave:
                KLog.a("workAddress=" + workAddress);
                KLog.a("lat=" + lat + ",lon=" + lon);
                // A tapped search result overrides lat, lon and workAddress with its own values;
                // without one, the values restored from postData are used.
                if (poiInfos != null && poiInfos.size() > 0) {
                    if (curPosition != -1 && poiInfos.size() > curPosition) {
                        LatLng mDestLL = poiInfos.get(curPosition).getLocation();
                        if (mDestLL != null) {
                            lat = mDestLL.latitude;
                            lon = mDestLL.longitude;
                        }
                        if (!TextUtils.isEmpty(poiInfos.get(curPosition).getName())) {
                            workAddress = poiInfos.get(curPosition).getName();
                        } else {
                            workAddress = poiInfos.get(curPosition).getAddress();
                        }
                    }
                }
                KLog.a("lat=" + lat + ",lon=" + lon);
                // Every failed check ends the click; city is checked before address, so a user
                // missing both sees only the city message.
                if (TextUtils.isEmpty(homeTown) || TextUtils.isEmpty(workAddress) || (lat == 0) || (lon == 0)) {
                    if (TextUtils.isEmpty(homeTown)) {
                        ToastUtils.showShort("请选择城市");
                        return;
                    }
                    if (TextUtils.isEmpty(workAddress) || (lat == 0) || (lon == 0)) {
                        ToastUtils.showShort("请输入并选择工作地址");
                        return;
                    }
                    return;
                }
                saveData(workAddress);
                break;
            case R.id.mRlCity:
            case R.id.mTvCity:
                // Before the lists are ready a tap only re-sends MSG_LOAD_DATA; because the worker
                // thread is made once, the picker opens on a later tap after the parse has
                // finished.
                if (isLoaded) {
                    //弹出选择器
                    showPickerView();
                } else {
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                }


                break;
        }
    }

    // 先删除原有数据，再在最后添加数据
    private int curPosition = -1;
    private List<PoiInfo> poiInfos = new ArrayList<>();

    /**
     * Creates postData when the screen was opened without it, since its fields are written directly. homeTownMsg joins
     * city text and address, for example "广东省 深圳市" + "科技园" gives "广东省 深圳市科技园".
     */
    private void saveData(String workAddress) {
        if (postData == null) {
            postData = new PostStationData();
        }
        postData.setLatitude(lat);
        postData.setLongitude(lon);
        postData.setWorkAddress(workAddress);
        postData.setHomeTown(homeTown);
        postData.setHomeTownMsg(city + workAddress);
        KLog.a("json=" + new Gson().toJson(postData));
        // 通过EventBus回传岗位地址
        EventBus.getDefault().post(new NetUtils.MessageEvent(StationWorkingPlaceActivity.class.getSimpleName(), postData));
        finish();
    }

    // 设置居中位置
    private void setCurrLocation(double lat, double lon) {
        // Animates to the point at curZoom; the call does not wait for the animation to end.
        LatLng latLng = new LatLng(lat, lon);
        MapStatusUpdate mapStatusUpdate;
        mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(curZoom).build());
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must receive resume, pause and destroy from the activity's own lifecycle
        // calls.
        mMapView.onResume();
        //启动传感器
        if (myOrientationListener != null) {
            // Restarts the sensor listener stopped in onStop.
            myOrientationListener.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Frees the POI search; the location listener is unregistered before the client is
        // stopped.
        mPoiSearch.destroy();
        if (mLocClient != null) {
            // 退出时销毁定位
            mLocClient.unRegisterLocationListener(myListenner);
            mLocClient.stop();
        }
        if (mHandler != null) {
            // Drops queued MSG_LOAD_DATA and MSG_LOAD_SUCCESS messages so they are not handled
            // after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the granted or denied callback below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /* 获取权限之后默认调用  */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only logs; granting does not start the location client here, since that happens only in
        // initData.
        KLog.a("onPermissionsGranted");
        KLog.i("requestCode=" + requestCode);
        for (int i = 0; i < perms.size(); i++) {
            KLog.i("perms=" + perms.get(i));
        }
    }

    /* 拒绝权限之后默认调用 */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only logs; city choice and address search still work without location.
        KLog.a("onPermissionsDenied");
        KLog.i("requestCode=" + requestCode);
        for (int i = 0; i < perms.size(); i++) {
            KLog.i("perms=" + perms.get(i));
        }
    }

}
