/*
 * Shows a Baidu map centred on the device's location, with markers for nearby job positions loaded
 * from the server and a slide-up list of the same positions. onCreate restores the last saved
 * coordinates, then builds the map, location client, geocoder and marker click handling, and
 * finally the scroll panel. Each new location fix, or each drag of the own-position marker, stores
 * mCurrentLat and mCurrentLon, recentres the map and calls getNewLocationData. A successful reply
 * goes through setData into the shared list and redraws the markers. The panel status kept in
 * mCurrentStatus decides whether back presses, marker clicks, drags and the location button first
 * collapse the panel.
 */
package com.velmelia.velmelia.userclient.activity.baidu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.Address;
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
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.Utils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.scrolllayout.ContentRecyclerView;
import com.syvevex.baselibrary.widget.scrolllayout.ScrollLayout;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterDetailActivity;
import com.velmelia.velmelia.userclient.entity.BaiduPositionBean;
import com.velmelia.velmelia.userclient.entity.HomeStationBean;
import com.velmelia.velmelia.userclient.entity.HomeStationBeanList;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;

public class BaiduMapActivity extends BaseActivity {
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.mTvScan)
    TextView mTvScan;
    @BindView(R.id.mIvLocation)
    ImageView mIvLocation;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mIvMark)
    ImageView mIvMark;
    @BindView(R.id.mScrollLayout)
    ScrollLayout mScrollLayout;
    @BindView(R.id.mRecyclerView)
    ContentRecyclerView mRecyclerView;

    // 标题栏
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mToolBar1)
    FraToolBar mToolBar1;

    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mRlContent)
    RelativeLayout mRlContent;
    @BindView(R.id.mRlFoot)
    RelativeLayout mRlFoot;
    @BindView(R.id.mTvFooter)
    RTextView mTvFooter;

    /**
     * Icon for the draggable own-position marker drawn by addOverLayout; loaded in initView.
     */
    private BitmapDescriptor dragLocationIcon;

    /**
     * Declared but not read or written by any method here.
     */
    private LatLng currentLoction;
    // 百度地图对象
    private BaiduMap mBaiduMap;
    /**
     * Starts from the values saved under "mCurrentLat"/"mCurrentLon" in onCreate. Afterwards each
     * accepted location fix or marker drag overwrites it, and setOrientation reads it.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Radius reported by the last accepted fix, passed as accuracy to the my-location layer.
     */
    private float mCurrentAccracy;
    /**
     * Latest compass heading from MyOrientationListener, used as the direction in setOrientation.
     */
    private float mCurrentX;
    // 定位相关
    private LocationClient mLocClient;
    private MyLocationData locData;
    private MyLocationListenner1 myListener;
    /**
     * True until a fix has recentred the map and loaded positions. The location listener sets it
     * back to true whenever the fix differs from the stored coordinates, so every moved position
     * triggers a reload.
     */
    boolean isFirstLoc = true;

    private MyOrientationListener myOrientationListener;
    // 地图缩放范围
    private float maxZoom = 21.0f;
    /**
     * Together with maxZoom, these limits are applied in initBaiduLoc. They keep the zoom between
     * 11 and 21, so getScaleDesc's index maxZoom minus zoom stays between 0 and 10.
     */
    private float minZoom = 11.0f;
    private float curZoom = 14f;//当前地图等级
    /**
     * Scale lengths in metres, searched by getLevel for the first one longer than a given
     * distance.
     */
    private final int[] SCALES = new int[]{10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};
    /**
     * Labels indexed by maxZoom minus the zoom level in getScaleDesc. For example, zoom 21 gives
     * index 0, "5米", and zoom 11 gives index 10, "10公里".
     */
    private final String[] SCALE_DESCS = new String[]{"5米", "10米", "20米", "50米", "100米", "200米", "500米", "1公里", "2公里", "5公里", "10公里", "20公里", "25公里", "50公里", "100公里", "200公里", "500公里", "1000公里", "2000公里"};


    // 自定义的覆盖物
    private BitmapDescriptor nearestIcon;//正常展示地图图标
    private BitmapDescriptor positionIcon;//正常展示地图图标

    private View mFooterView;

    /**
     * Last status reported by onScrollFinished; null until the panel has finished its first
     * scroll.
     */
    private ScrollLayout.Status mCurrentStatus;


    // 地图状态改变监听，当缩放地图时会触发
    private BaiduMap.OnMapStatusChangeListener changeListener = new BaiduMap.OnMapStatusChangeListener() {
        public void onMapStatusChangeStart(MapStatus status) {
            KLog.a("onMapStatusChangeStart");
            // Closes any open position info window as soon as the map starts to move.
            mBaiduMap.hideInfoWindow();
        }

        public void onMapStatusChange(MapStatus status) {

        }

        public void onMapStatusChangeStart(MapStatus status, int reason) {
            KLog.a("onMapStatusChangeStart");

        }

        public void onMapStatusChangeFinish(MapStatus status) {
            KLog.a("onMapStatusChangeFinish");
            float moveZoom = status.zoom;
            KLog.a("moveZoom=" + moveZoom);
            // 比例尺根据缩放变化
            KLog.a("getMapLevel=" + mMapView.getMapLevel());
            // 当前的缩放状况
            curZoom = moveZoom;
            // Rounds the final zoom to the nearest level before looking up the label. For example,
            // 15.6 becomes 16, giving index 5, "200米".
            String mm = getScaleDesc(Math.round(moveZoom));
            KLog.a("mm=" + mm);
            mTvScan.setText(mm);
        }
    };


    private View infoView;
    private BaiduPositionAdapter adapter;

    /**
     * The list backing the adapter. setData clears and refills it in place, so the adapter sees
     * new data after notifyDataSetChanged.
     */
    private List<HomeStationBean> list = new ArrayList<>();
    private double changeLatitude, changeLongitude;
    /**
     * Position of the last clicked marker; onResume only logs it.
     */
    private double changeLat;
    private double changeLon;
    /**
     * Set when a list item opens its detail page, so onResume can bump that item's view count on
     * return.
     */
    private int clickPosition = -1;//当点击的项目位置
    private InfoWindow mInfoWindow;
    private GeoCoder geoCoder;


    /**
     * Starts this activity from any context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BaiduMapActivity.class);
        context.startActivity(intent);
    }

    /**
     * Last address built from a location fix or a reverse geocode; the footer shows it again
     * whenever the panel finishes in EXIT or OPENED.
     */
    private String curAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map);
        ButterKnife.bind(this);
        // The coordinates are stored as strings with a default of "0.00". An empty string is
        // treated as 0 instead of being parsed.
        String _Lon1 = (String) SPUtil.get(mContext, "mCurrentLon", "0.00");
        String _Lat1 = (String) SPUtil.get(mContext, "mCurrentLat", "0.00");

        mCurrentLon = TextUtils.isEmpty(_Lon1) ? 0 : Double.parseDouble(_Lon1);
        mCurrentLat = TextUtils.isEmpty(_Lat1) ? 0 : Double.parseDouble(_Lat1);
        KLog.a("mCurrentLat=" + mCurrentLat);
        KLog.a("mCurrentLon=" + mCurrentLon);

        // initBD must run before anything that uses mBaiduMap, because it assigns that field from
        // the map view.
        initView();
        initBD();
        initScrollLayout();

    }

    private void initView() {
        mToolBar.setLeftFinish(this);

        dragLocationIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_position_drag);
        positionIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_map_job);

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    /**
     * Configures the map widget, starts location updates and the geocoder, and installs the
     * status, marker and orientation listeners; it fills mBaiduMap, mLocClient and geoCoder.
     */
    private void initBD() {
        mBaiduMap = mMapView.getMap();
        //通过以下方式隐藏百度地图的缩放按钮
        View child = mMapView.getChildAt(1);
        // Hides the view only when the second child is an ImageView or ZoomControls, so any other
        // layout of children is left alone.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // 激活指南针
        mBaiduMap.setCompassEnable(true);
        mMapView.showScaleControl(false);

        // Shows the label for the initial zoom of 14: index 21 - 14 = 7, which is "1公里".
        mTvScan.setText(getScaleDesc((int) curZoom));
        //设置指南针位置
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // 定义 指南针位置
                Point compassPoint = new Point((int) CommonUtils.getDimens(R.dimen.x80), (int) CommonUtils.getDimens(R.dimen.y140));
                mBaiduMap.setCompassPosition(compassPoint); // 设置指南针

            }
        });


        mMapView.showZoomControls(false);

        mBaiduMap.setOnMapStatusChangeListener(changeListener);
        initBaiduLoc();
        initMyLocation();
        /**
         * 添加地图Marker对象的点击事件监听
         * */
        initMarkerClickEvent();
    }

    /*
     * 初始化我的位置图层及方向监听
     */
    private void initMyLocation() {
        // Follows the user's position, with the direction flag off and a null custom icon.
        mBaiduMap
                .setMyLocationConfigeration(new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.FOLLOWING, false, null));
        myOrientationListener = new MyOrientationListener(this);
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                // Only stores the heading; it reaches the map the next time setOrientation builds
                // fresh location data.
                mCurrentX = x;
                if (null != locData) {
                    locData = null;
                }
            }
        });
    }

    private void setOrientation() {
        // Pushes the current coordinates, accuracy and heading to the my-location layer. It is
        // called after each accepted fix.
        locData = new MyLocationData.Builder().accuracy(mCurrentAccracy)
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(mCurrentX).latitude(mCurrentLat).longitude(mCurrentLon)
                .build();
        mBaiduMap.setMyLocationData(locData);
    }

    private void initBaiduLoc() {
        // 开启地图定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        try {
            // If the client cannot be created, the method returns before the geocoder and zoom
            // limits are set up.
            mLocClient = new LocationClient(Utils.getContext());
        } catch (Exception e) {
            return;
        }
        myListener = new MyLocationListenner1();

        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll coordinates are the ones the map uses, so fixes can be drawn and recentred
        // without conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // 定位地址
        option.setIsNeedAddress(true);
        option.setNeedNewVersionRgc(true);
        mLocClient.setLocOption(option);
        mLocClient.start();


        // 初始化搜索模块，注册搜索事件监听
        geoCoder = GeoCoder.newInstance();
        // Reverse geocoding results come here after the own-position marker is dragged. The
        // address replaces curAddress and the footer text.
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            // 经纬度 -> 地址
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                //获取拖动后坐标的地址
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    ToastUtils.showShort("抱歉，未能找到结果");
                    return;
                }
                ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                String province = addressDetail.province;
                String city = addressDetail.city;
                String district = addressDetail.district;
                String street = addressDetail.street;
                String streetNumber = addressDetail.streetNumber;
                // Province and city are joined only when they differ. For example, province "X"
                // with city "X" gives just "X", while "X" with "Y" gives "XY".
                String cc = !province.equals(city) ? province + city : city;
                String addr = cc + district + street + streetNumber;
                curAddress = addr;
                mTvFooter.setText(curAddress);

            }

            // 地址 -> 经纬度
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);

        // Sets the 11 to 21 zoom range that getScaleDesc's index arithmetic depends on.
        mBaiduMap.setMaxAndMinZoomLevel(maxZoom, minZoom);
    }

    /**
     * 添加地图Marker对象的点击事件监听
     * */
    private void initMarkerClickEvent() {
        KLog.a("initMarkerClickEvent");
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                KLog.a("onMarkerClick");
                // The own-position marker carries no extra info, so clicking it is consumed here
                // without showing a window.
                if (marker == null || marker.getExtraInfo() == null) return true;
                // Collapses the panel first if it is open or closed, so the info window is not
                // hidden behind the list.
                if (mScrollLayout != null && (mCurrentStatus == ScrollLayout.Status.OPENED || mCurrentStatus == ScrollLayout.Status.CLOSED)) {
                    mScrollLayout.setToExit();
                }
                // The "info" entry is the serialised position stored on each marker by
                // addInfosOverlay.
                HomeStationBean homeStationBean = (HomeStationBean) marker.getExtraInfo().get("info");
                if (homeStationBean != null) {
                    LatLng markerPosition = marker.getPosition();
                    // Recentres on the clicked marker while keeping the user's current zoom level.
                    setCurrLocation(markerPosition.latitude, markerPosition.longitude);
                    changeLat = markerPosition.latitude;
                    changeLon = markerPosition.longitude;
                    infoView = getInfoWindoView(homeStationBean);
                    // Anchors the window at the marker with a vertical offset of -85 so it sits
                    // above the icon.
                    mInfoWindow = new InfoWindow(infoView, markerPosition, -85);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
                //点选覆盖物之后，返回为true，覆盖物的全局监听事件不会执行，InfoWindow的消失事件会执行
                return true;
            }
        });
    }

    //自定义InfoWindow视图
    private View getInfoWindoView(final HomeStationBean positionInfo) {
        // One info view is inflated once and reused for every marker. Its view references are
        // cached in an InfoWindowHolder stored as its tag.
        if (infoView == null) {
            infoView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.baidumap_infowindow, null);
        }
        if (infoView.getTag() == null) {
            InfoWindowHolder infoWindowHolder = new InfoWindowHolder();
            infoWindowHolder.mTvName = infoView.findViewById(R.id.mTvName);
            infoWindowHolder.mTvContent = infoView.findViewById(R.id.mTvContent);
            infoWindowHolder.mIvCancel = infoView.findViewById(R.id.mIvCancel);
            infoWindowHolder.mIvMore = infoView.findViewById(R.id.mIvMore);
            infoWindowHolder.mRlRoot = infoView.findViewById(R.id.mRlRoot);
            infoView.setTag(infoWindowHolder);
        }
        InfoWindowHolder holder = (InfoWindowHolder) infoView.getTag();
        holder.mTvName.setText(positionInfo.getPositionName());
        holder.mTvContent.setText(positionInfo.getSalaryBegin() + "-" + positionInfo.getSalaryEnd() + "元/月");
        // The click listener is replaced on every call, so tapping the window opens the detail
        // page of the most recently clicked position.
        holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
            //设置事件
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view.getId())) {//判断是否多次点击
                    return;
                }
                PackClusterDetailActivity.start(mContext, positionInfo.getId());
                mBaiduMap.hideInfoWindow();
            }
        });
        return infoView;
    }

    @Override
    protected void onStop() {
        // Stops orientation updates while the activity is hidden; onResume starts them again.
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
        super.onStop();
        if (mErrorPageView != null) {
            mErrorPageView.hideLoading();
        }
    }

    public String getScaleDesc(int zoomLevel) {
        KLog.a("BaiduMapActivity", "zoomLevel=" + zoomLevel);
        // Converts a zoom level to an index into SCALE_DESCS, counting down from maxZoom. For
        // example, 14 gives index 7, "1公里". Values outside 11 to 21 would fall outside the range
        // the zoom limits maintain.
        int index = (int) (maxZoom - zoomLevel);
        String info = SCALE_DESCS[index];
        return info;
    }

    /**
     * 根据当前定位位置获取附近的职位数据
     *
     * @param latitude
     * @param Longitude
     */
    private void getNewLocationData(final double latitude, final double Longitude) {
        KLog.a("lat=" + latitude);
        KLog.a("lon=" + Longitude);
        // Falls back to city id "1" when none has been stored; an empty stored value is sent as
        // "".
        String location_cityId = (String) SPUtil.get(mContext, "location_cityId", "1");
        mErrorPageView.showLoading();

        Map<String, Object> params = new HashMap<String, Object>();
        // Always requests the first page with type 2, centred on the given coordinates.
        params.put("page", 0);//页码
        params.put("type", 2);
        params.put("cityId", TextUtils.isEmpty(location_cityId) ? "" : location_cityId);
        params.put("longitude", Longitude);
        params.put("latitude", latitude);
        RetrofitManager.getInstance().getDefaultReq()
                .getHomePositionList(params, null, null, null)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<HomeStationBeanList>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HomeStationBeanList>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("onError e=" + e.toString());
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                // The retry clears every overlay and repeats the request with the
                                // same coordinates captured by this call.
                                mBaiduMap.clear();
                                getNewLocationData(latitude, Longitude);
                            }
                        });
                    }

                    @Override
                    public void onNext(HomeStationBeanList homeStationBeanList) {
                        // Only a reply with code 1 updates the markers and list; any other reply
                        // shows its message, if there is one.
                        if (homeStationBeanList != null && homeStationBeanList.getCode() == 1) {
                            HomeStationBeanList.DataBean dataBean = homeStationBeanList.getData();
                            setData(dataBean, latitude, Longitude);
                        } else {
                            if (!TextUtils.isEmpty(homeStationBeanList.getMsg())) {
                                ToastUtils.showShort(homeStationBeanList.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 根据当前定位经纬度位置获取附近地址
     *
     * @param latitude
     * @param Longitude
     */
    private void getLocationData(final double latitude, final double Longitude) {
        KLog.a("lat=" + latitude);
        KLog.a("lon=" + Longitude);
        mErrorPageView.showLoading();

        Map<String, Object> params = new HashMap<String, Object>();
        // The endpoint takes longitude as x and latitude as y.
        params.put("x", Longitude);
        params.put("y", latitude);
        RetrofitManager.getInstance().getDefaultReq()
                .findByCoordinate1(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<BaiduPositionBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaiduPositionBean>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("onError e=" + e.toString());
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                mBaiduMap.clear();
                                getLocationData(latitude, Longitude);
                            }
                        });
                    }

                    @Override
                    public void onNext(BaiduPositionBean baiduPositionBeanList) {
                        // Replies are not used beyond showing the server message when the code is
                        // not 1.
                        if (baiduPositionBeanList == null || baiduPositionBeanList.getCode() != 1) {
                            if (!TextUtils.isEmpty(baiduPositionBeanList.getMsg())) {
                                ToastUtils.showShort(baiduPositionBeanList.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Replaces the list contents with the server page and redraws the map around the point a, b.
     * An empty or missing page still clears the map and redraws the own-position marker through
     * clearMark.
     */
    private void setData(HomeStationBeanList.DataBean dataBeans, double a, double b) {
        List<HomeStationBean> listInfo = dataBeans.getContent();
        list.clear();
        if (listInfo != null && listInfo.size() > 0) {
            // Passes the last and first positions of the page as the two points.
            calculateDistance(listInfo.get(listInfo.size() - 1).getLatitude(), listInfo.get(listInfo.size() - 1).getLongitude(), listInfo.get(0).getLatitude(), listInfo.get(0).getLongitude());
            list.addAll(listInfo);
            addInfosOverlay(list, a, b);
        } else {
            clearMark(a, b);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void calculateDistance(double latMax, double longMax, double latMin, double longMin) {
        // GetDistance receives longitude before latitude for each point, the reverse of this
        // method's parameter order.
        GeoHasher.GetDistance(longMax, latMax, longMin, latMin);
    }

    /**
     * 根据距离计算地图缩放等级
     * {5米"，"10米"，"20米", "50米"，"100米","200米", "500米","1公里","2公里","5公里","10公里","20公里","25公里","50公里","100公里","200公里","500公里","1000公里","2000公里"}
     *
     * @param a
     */
    private void getLevel(double a) {
        // Picks the first scale in SCALES longer than a times 1000 and sets the zoom to 21 minus
        // its index. For example, a = 0.3 gives 300, the first longer scale is 500 at index 5, and
        // the zoom becomes 16.
        KLog.a("平均值 distance=" + a);
        int index = -1;
        for (int i = 0; i < SCALES.length; i++) {
            double temp = SCALES[i];
            double dd = temp - a * 1000;
            if (dd > 0) {
                index = i;
                break;
            }
        }
        // 没有比距离更大的比例尺时不调整缩放
        if (index == -1) {
            return;
        }
        int de = 18 - index + 3;
        KLog.i("当前level=" + de);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(de).build()));
    }

    /**
     * Used when there are no positions: it wipes every overlay and redraws only the draggable
     * own-position marker.
     */
    private void clearMark(double a, double b) {
        mBaiduMap.clear();
        addOverLayout(a, b);
    }

    /**
     * Returns capture group 1 of the last match of pattern str in str2, or str2 unchanged when
     * nothing matches.
     */
    private String latlng(String str, String str2) {
        Pattern compile = Pattern.compile(str);
        Matcher matcher = compile.matcher(str2);
        while (matcher.find()) {
            str2 = matcher.group(1);
        }
        return str2;
    }

    private void initScrollLayout() {
        // The panel can be pulled up to 60% of the screen height.
        mScrollLayout.setMaxOffset((int) (CommonUtils.getScreenHeightPixels(this) * 0.6));
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        mScrollLayout.getBackground().setAlpha(0);
        mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScrollLayout.scrollToExit();

            }
        });
        // The footer and the content area both toggle: an OPENED panel scrolls out, and any other
        // status opens it.
        mTvFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mScrollLayout != null && mScrollLayout.getCurrentStatus() == ScrollLayout.Status.OPENED) {
                    mScrollLayout.scrollToExit();
                } else {
                    mScrollLayout.setToOpen();
                }
            }
        });
        mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mScrollLayout != null && mScrollLayout.getCurrentStatus() == ScrollLayout.Status.OPENED) {
                    mScrollLayout.scrollToExit();
                } else {
                    mScrollLayout.setToOpen();
                }
            }
        });
        mToolBar1.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.a("setToExit");
                mScrollLayout.setToExit();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter shares the activity's list, so setData and onResume change what it shows
        // directly.
        adapter = new BaiduPositionAdapter(R.layout.home_position_item_v2, list);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // footer
        mFooterView = inflater.inflate(R.layout.home_position_footview, mRecyclerView, false);
        TextView text = mFooterView.findViewById(R.id.mTvItem);
        text.setText("暂无更多职位");
        adapter.addFooterView(mFooterView);
        mRecyclerView.setAdapter(adapter);
        GlideUtils.handleRecycleView(mContext, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
                if (AntiShake.check(view.getId())) {//判断是否多次点击
                    return;
                }
                if (mErrorPageView != null) {
                    mErrorPageView.showLoading();
                }
                // Remembered so that, when the detail page returns, onResume can increase this
                // item's view count.
                clickPosition = postion;
                PackClusterDetailActivity.start(mContext, list.get(postion).getId());
            }
        });
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
        // myOrientationListener is created in initMyLocation during onCreate, so it exists before
        // the first onResume.
        myOrientationListener.start();
        if (changeLat != 0 && changeLon != 0) {
            KLog.a("onResume");
            KLog.a("changeLat=" + changeLat);
            KLog.a("changeLon=" + changeLon);
        }
        if (clickPosition != -1) {
            // Increments the view count locally, refreshes only that row with a payload, then
            // resets clickPosition so the count is bumped once per visit.
            int viewNumber = list.get(clickPosition).getViewNumber();
            list.get(clickPosition).setViewNumber(viewNumber + 1);
            adapter.notifyItemChanged(clickPosition, 0);
            clickPosition = -1;
        }
    }

    /**
     * Animates to the point at curZoom, so recentring keeps whatever zoom the user last settled
     * on.
     */
    private void setCurrLocation(double latitude, double longitude) {
        LatLng ll = new LatLng(latitude, longitude);
        MapStatusUpdate u = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(ll).zoom(curZoom).build());
        mBaiduMap.animateMapStatus(u);
    }

    @OnClick({R.id.mIvLocation})
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {//判断是否多次点击
            return;
        }
        if (view.getId() == R.id.mIvLocation) {
            mErrorPageView.showLoading();
            // A running client is asked for a fresh fix. Otherwise the whole location setup is run
            // again, which also recreates the geocoder.
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.requestLocation();
            }else{
                initBaiduLoc();
            }
            if (mScrollLayout != null && (mCurrentStatus == ScrollLayout.Status.OPENED || mCurrentStatus == ScrollLayout.Status.CLOSED)) {
                mScrollLayout.setToExit();
            }
        }
    }

    /**
     * ScrollLayout手指滑动监听
     */
    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float currentProgress) {
            // A positive progress cross-fades the two toolbars. For example, 0.4 sets the footer
            // and mToolBar to 0.4 alpha and mToolBar1 to 0.6.
            if (currentProgress > 0) {
                mRlFoot.setAlpha(currentProgress);
                mToolBar.setAlpha(currentProgress);
                mToolBar1.setAlpha(1 - currentProgress);
            } else if (currentProgress == 0) {
                mRlFoot.setVisibility(View.GONE);
                mToolBar.setVisibility(View.GONE);
                mToolBar1.setVisibility(View.VISIBLE);
            } else {
                mRlFoot.setVisibility(View.VISIBLE);
                mToolBar.setVisibility(View.VISIBLE);
                mToolBar1.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            // This status is read by the back press, marker click, marker drag and location button
            // handlers to decide whether to collapse the panel first.
            mCurrentStatus = currentStatus;
            KLog.a("mCurrentStatus=" + mCurrentStatus);
            switch (currentStatus) {
                case EXIT:
                    mTvFooter.getHelper().setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_map_jt));
                    mRlFoot.setAlpha(1f);
                    mToolBar.setAlpha(1f);
                    if (mRlFoot.getVisibility() == View.GONE) {
                        mRlFoot.setVisibility(View.VISIBLE);
                    }
                    if (mToolBar.getVisibility() == View.GONE) {
                        mToolBar.setVisibility(View.VISIBLE);
                    }
                    mTvFooter.setText(curAddress);
                    break;
                case OPENED:
                    if (mToolBar1.getVisibility() == View.VISIBLE) {
                        mToolBar1.setVisibility(View.GONE);
                    }
                    if (mRlFoot.getVisibility() == View.GONE) {
                        mRlFoot.setVisibility(View.VISIBLE);
                    }
                    if (mToolBar.getVisibility() == View.GONE) {
                        mToolBar.setVisibility(View.VISIBLE);
                    }
                    mRlFoot.setAlpha(1f);
                    mToolBar.setAlpha(1f);
                    mTvFooter.getHelper().setIconNormal(CommonUtils.getDrawable(R.mipmap.xiangxia));
                    mTvFooter.setText(curAddress);
                    break;
                case CLOSED:
                    // While the panel is closed, the footer shows the list title instead of the
                    // address.
                    mTvFooter.setText("附近职位列表");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onChildScroll(int top) {

        }
    };

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before the client stops, so no further fixes reach this
        // activity.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        mBaiduMap.clear();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // After this, the location listener's null check drops any fix that still arrives.
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        KLog.a("mCurrentStatus=" + mCurrentStatus);
        // An open or closed panel is collapsed first; only the EXIT status, or a null status,
        // leaves the activity.
        if (mScrollLayout != null && (mCurrentStatus == ScrollLayout.Status.OPENED || mCurrentStatus == ScrollLayout.Status.CLOSED)) {
            mScrollLayout.setToExit();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * 定位SDK监听函数
     */
    private class MyLocationListenner1 extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The loading indicator is hidden for every callback, including ones that are then
            // ignored.
            mErrorPageView.hideLoading();
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            mIvMark.setVisibility(View.GONE);
            KLog.a("mCurrentLat1=" + mCurrentLat + ",mCurrentLat111=" + location.getLatitude());
            KLog.a("mCurrentLon2=" + mCurrentLon + ",mCurrentLon222=" + location.getLongitude());
            KLog.a("type=" + location.getLocType());
            // These location types are reported as failures: the toast shows and the fix is
            // dropped.
            if (62 == location.getLocType() || 63 == location.getLocType() || 67 == location.getLocType()
                    || (161 < location.getLocType() && location.getLocType() < 168)) {
                ToastUtils.showShort("定位失败,请检查是否打开定位权限");
                return;
            }
            // A moved fix re-arms isFirstLoc, so the map recentres and positions reload; an
            // unchanged fix only refreshes the location layer and address.
            if (mCurrentLat != location.getLatitude() || mCurrentLon != location.getLongitude()) {
                isFirstLoc = true;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();


            setOrientation();
            KLog.a("打印半径" + mCurrentAccracy + "==");
            KLog.a("mCurrentLat=" + mCurrentLat);
            KLog.a("mCurrentLon=" + mCurrentLon);
            Address addrBD = location.getAddress();
            String mProvinceStr = addrBD.province;
            String mCity = addrBD.city;
            String mArea = addrBD.district;
            String mStreetStr = addrBD.street;
            String mNumberStr = addrBD.streetNumber;
            String addrDD = "";
            // The address stays empty unless both province and city are present; otherwise the
            // same province/city merge as the reverse geocoder is used.
            if (!TextUtils.isEmpty(mProvinceStr) && !TextUtils.isEmpty(mCity)) {
                String cc = !mProvinceStr.equals(mCity) ? mProvinceStr + mCity : mCity;
                String addr = cc + mArea + mStreetStr + mNumberStr;
                addrDD = addr;
            }
            curAddress = addrDD;
            mTvFooter.setText(curAddress);

            if (isFirstLoc) {
                isFirstLoc = false;
                setCurrLocation(mCurrentLat, mCurrentLon);
                getNewLocationData(mCurrentLat, mCurrentLon);
            }
        }

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 加载标记我的位置图标
     */
    private void addOverLayout(double _latitude, double _longitude) {
        // 创建一个坐标点，中心点
        LatLng point = new LatLng(_latitude, _longitude);
        // Drawn at zIndex 9, above the position markers at 5. It is draggable so the user can
        // search around another point.
        MarkerOptions ooA = new MarkerOptions().position(point)
                .icon(dragLocationIcon).zIndex(9).yOffset(-15).draggable(true);//draggable是否可以拖动
        Marker mMarker = (Marker) mBaiduMap.addOverlay(ooA);
        // Installs the map-wide drag listener again each time the marker is redrawn, replacing the
        // previous one.
        mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
                if (mScrollLayout != null && mCurrentStatus == ScrollLayout.Status.OPENED) {
                    mScrollLayout.setToExit();
                }
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // The reverse geocode updates the footer address asynchronously. The new point
                // also becomes mCurrentLat/mCurrentLon, reloads positions and recentres the map.
                LatLng targetLocation = marker.getPosition();
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().newVersion(1)
                        .location(targetLocation)// 要转换的坐标，是bd09坐标
                        .radius(500)); // 可选，可输入半径(米)，
                double lat = targetLocation.latitude;
                double lon = targetLocation.longitude;
                mCurrentLat = lat;
                mCurrentLon = lon;
                getNewLocationData(lat, lon);
                setCurrLocation(lat, lon);
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
            }
        });

    }

    /**
     * 加载我的位置图标及职位标记
     */
    public void addInfosOverlay(List<HomeStationBean> infos, double _latitude, double _longitude) {
        // Clears all overlays, adds the own-position marker at the searched point, then adds one
        // marker per position. Each marker gets a Bundle under "info" that the marker click
        // handler reads back.
        mBaiduMap.clear();
        addOverLayout(_latitude, _longitude);
        LatLng latLng = null;
        Marker marker = null;
        MarkerOptions options;
        if (infos == null || infos.size() <= 0) return;
        for (HomeStationBean info : infos) {
            // 位置
            latLng = new LatLng(info.getLatitude(), info.getLongitude());
            // 图标
            options = new MarkerOptions().position(latLng).icon(positionIcon).zIndex(5);
            marker = (Marker) mBaiduMap.addOverlay(options);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("info", info);
            marker.setExtraInfo(mBundle);
        }
    }

    /**
     * Caches the info window's child views so getInfoWindoView looks them up only once.
     */
    public class InfoWindowHolder {
        public TextView mTvName;
        public TextView mTvContent;
        public ImageView mIvCancel;
        public ImageView mIvMore;
        public RelativeLayout mRlRoot;
    }


}
