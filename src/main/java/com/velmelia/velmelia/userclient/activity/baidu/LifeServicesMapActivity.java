/*
 * Shows a Baidu map of nearby life-service shops around a point, with a draggable center marker
 * and a bottom sheet that lists the same shops. A location fix from the LocationClient listener,
 * or a drag of the center marker, updates mCurrentLat and mCurrentLon, pans the map and calls
 * getLocationData. That response flows through setData into the shared list, the adapter and
 * addInfosOverlay. Shop markers carry their bean in a Bundle under "info", which the marker click
 * handler reads to fill a reused info window. mCurrentStatus is written only by the scroll
 * listener, and back, marker clicks and the location button read it to decide whether to collapse
 * the sheet first.
 */
package com.velmelia.velmelia.userclient.activity.baidu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.syvevex.baselibrary.utils.StringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.Utils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.scrolllayout.ContentRecyclerView;
import com.syvevex.baselibrary.widget.scrolllayout.ScrollLayout;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.LifeServiceDetailActivity;
import com.velmelia.velmelia.userclient.entity.LifeServicesBean;
import com.velmelia.velmelia.utils.AMapUtil;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.MapDialog;
import com.velmelia.velmelia.widget.view.RecycleViewDivider;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;

public class LifeServicesMapActivity extends BaseActivity {
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.mTvScan)
    TextView mTvScan;
    @BindView(R.id.mIvLocation)
    ImageView mIvLocation;
    @BindView(R.id.mIvMark)
    ImageView mIvMark;
    @BindView(R.id.mRlContent)
    RelativeLayout mRlContent;
    @BindView(R.id.mRecyclerView)
    ContentRecyclerView mRecyclerView;
    @BindView(R.id.mTvFooter)
    RTextView mTvFooter;
    @BindView(R.id.mRlFoot)
    RelativeLayout mRlFoot;
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mToolBar1)
    FraToolBar mToolBar1;
    @BindView(R.id.mScrollLayout)
    ScrollLayout mScrollLayout;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    private View mFooterView;
    private BitmapDescriptor dragLocationIcon;
    private BitmapDescriptor zhusu, canyin, yaodian, chaoshi, nearestIcon;
    /**
     * Seeded in onCreate from saved preferences, then overwritten by each location fix and each
     * center-marker drag; also passed to the detail screen as the user's position.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Radius of the last BDLocation, which setOrientation feeds into MyLocationData.
     */
    private float mCurrentAccracy;
    private BaiduMap mBaiduMap;
    private MyLocationData locData;
    private LocationClient mLocClient;
    /**
     * When true, the next location fix pans the map and fetches shops, then clears it;
     * onReceiveLocation sets it back to true whenever a fix differs from the stored coordinates.
     */
    boolean isFirstLoc = true;
    private LatLng currentLoction;
    private GeoCoder geoCoder;
    private View infoView;
    private MyLocationListenner1 myListener;
    private MyOrientationListener myOrientationListener;
    /**
     * Latest heading from the orientation sensor; it reaches the map only when setOrientation next
     * runs on a location fix.
     */
    private float mCurrentX;
    /**
     * Also the base of getScaleDesc: the label index is maxZoom minus the whole zoom level, so
     * zoom 21 maps to index 0 and zoom 11 to index 10.
     */
    private float maxZoom = 21f;//最大放大程度
    private float minZoom = 11f;//最大缩小程度
    /**
     * Updated to the final zoom after every map gesture and reused by setCurrLocation, so panning
     * keeps the zoom the user chose.
     */
    private float curZoom = 14f;//当前小于默认放大的程度
    private double changeLatitude;
    private double changeLongitude;
    /**
     * Position of the last clicked shop marker; onResume only logs it, and only when both parts
     * are non-zero.
     */
    private double changeLat;
    private double changeLon;
    private MapDialog mapDialog;
    /**
     * Each flag is set once its map app is found installed and is never cleared, so later dialogs
     * in this activity keep offering that app.
     */
    private boolean GAODE_MAP = false;
    private boolean BAIDU_MAP = false;
    private boolean TENXUN_MAP = false;
    /**
     * Footer address text, written by the location listener and by reverse geocoding after a drag,
     * and shown again when the sheet reaches OPENED or EXIT.
     */
    private String curAddress;

    //define the scale
    private final int[] SCALES = {//
            10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};

    //define the scale describetion
    private final String[] SCALE_DESCS = new String[]{//
            "5米", "10米", "20米", "50米", "100米", "200米", "500米", "1公里", "2公里", "5公里",
            "10公里", "20公里", "25公里", "50公里", "100公里", "200公里", "500公里", "1000公里", //
            "2000公里"};

    /**
     * Null until the first scroll finishes, so every check against OPENED or CLOSED is false
     * before that.
     */
    private ScrollLayout.Status mCurrentStatus;
    private InfoWindow mInfoWindow;
    /**
     * Created in initScrollLayout; setData null-checks it before notifying.
     */
    private LifeServiceAdapter adapter;

    /**
     * 启动当前Activity
     */
    public static void start(Context context) {
        // Plain launcher with no extras; expects an Activity context, since no
        // FLAG_ACTIVITY_NEW_TASK is added.
        Intent intent = new Intent(context, LifeServicesMapActivity.class);
        context.startActivity(intent);
    }

    /**
     * Keeps curZoom and the scale label in step with map gestures, and hides any open info window
     * when the map starts moving.
     */
    private BaiduMap.OnMapStatusChangeListener changeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            KLog.a("onMapStatusChangeStart");
            //隐藏infowindow
            mBaiduMap.hideInfoWindow();
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            KLog.a("onMapStatusChangeStart");
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            KLog.a("onMapStatusChangeFinish");
            float moveZoom = mapStatus.zoom;
            KLog.a("moveZoom=" + moveZoom);
            KLog.a("getMapLevel=" + mMapView.getMapLevel());
            // Rounded because getScaleDesc takes whole levels: zoom 14.6 rounds to 15, giving
            // index 21 - 15 = 6, the label "500米".
            curZoom = moveZoom;
            //需设置标尺说明文字
            String mm = getScaleDesc(Math.round(moveZoom));
            KLog.a("mm=" + mm);
            mTvScan.setText(mm);
        }
    };
    /**
     * The list handed to the adapter in initScrollLayout; setData refreshes it in place and then
     * notifies, so it must not be swapped for a new list.
     */
    private List<LifeServicesBean.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map);
        ButterKnife.bind(this);

        // Preferences hold the coordinates as strings; an empty value falls back to zero, and any
        // other value must parse as a double or parseDouble throws.
        String mLon = (String) SPUtil.get(mContext, "mCurrentLon", "0.00");
        String mLat = (String) SPUtil.get(mContext, "mCurrentLat", "0.00");
        mCurrentLon = TextUtils.isEmpty(mLon) ? 0.00 : Double.parseDouble(mLon);
        mCurrentLat = TextUtils.isEmpty(mLat) ? 0.00 : Double.parseDouble(mLat);
        KLog.a("mCurrentLat=" + mCurrentLat);
        KLog.a("mCurrentLon=" + mCurrentLon);
        //  页面初始化
        initView();
        //  百度地图初始化
        initBD();
        //  初始化滚动高度容器
        initScrollLayout();
    }

    /**
     * Loads the marker bitmaps once; addOverLayout and addInfosOverlay reuse these descriptors on
     * every redraw.
     */
    private void initView() {
        mToolBar.setTitle("生活服务");
        mToolBar1.setTitle("附近商家列表");

        mToolBar.setLeftFinish(this);

        dragLocationIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_position_drag);
        zhusu = BitmapDescriptorFactory.fromResource(R.mipmap.icon_zhusu);
        canyin = BitmapDescriptorFactory.fromResource(R.mipmap.icon_canyin);
        yaodian = BitmapDescriptorFactory.fromResource(R.mipmap.icon_yaodian);
        chaoshi = BitmapDescriptorFactory.fromResource(R.mipmap.icon_chaoshi);
    }

    /**
     * 初始化沉浸状态栏
     */
    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    /**
     * Sets up the map widgets, then starts location, the my-location layer and marker clicks;
     * mBaiduMap must be assigned first because every later step uses it.
     */
    private void initBD() {
        mBaiduMap = mMapView.getMap();
        // 关闭默认的百度地图放大缩小按钮
        View zoom = mMapView.getChildAt(1);
        // Child 1 is hidden only if it is an ImageView or ZoomControls, so any other view in that
        // slot is left visible.
        if (null != zoom && (zoom instanceof ImageView || zoom instanceof ZoomControls)) {
            zoom.setVisibility(View.INVISIBLE);
        }
        //指南针始终显示
        mBaiduMap.setCompassEnable(true);
        //隐藏比例尺
        mMapView.showScaleControl(false);
        // Initial label from the default zoom 14: index 21 - 14 = 7, which is "1公里".
        mTvScan.setText(getScaleDesc((int) curZoom));
        //指南针的位置
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The compass is placed once the map reports it has loaded, using dimension
                // resources converted to pixels.
                mBaiduMap.setCompassPosition(new Point((int) CommonUtils.getDimens(R.dimen.x80),
                        (int) CommonUtils.getDimens(R.dimen.y140)));
            }
        });
        //隐藏缩放控件
        mMapView.showZoomControls(false);

        mBaiduMap.setOnMapStatusChangeListener(changeListener);
        //定位初始化
        initBaiduLoc();
        initMyLocation();
        //标注点击事件
        initMarkerClickEvent();
    }

    /**
     * Puts the my-location layer in following mode and wires the orientation sensor; the sensor
     * itself starts in onResume and stops in onStop.
     */
    private void initMyLocation() {
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, false, null));

        //创建方向感应器
        myOrientationListener = new MyOrientationListener(this);
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                mCurrentX = x;
                // The heading is only stored here; setOrientation rebuilds locData with it on the
                // next fix.
                if (locData != null) {
                    locData = null;
                }
            }
        });
    }

    /**
     * Pushes accuracy, heading and the current coordinates to the my-location layer; each location
     * fix calls it.
     */
    private void setOrientation() {
        //设置定位数据
        locData = new MyLocationData.Builder()
                .accuracy(mCurrentAccracy)
                .direction(mCurrentX)
                .latitude(mCurrentLat)
                .longitude(mCurrentLon)
                .build();

        mBaiduMap.setMyLocationData(locData);
    }

    /**
     * 初始化定位
     */
    private void initBaiduLoc() {
        // The location button calls this again when the client is missing or stopped, and each
        // call builds a fresh client, listener and GeoCoder.
        mBaiduMap.setMyLocationEnabled(true);
        // If the client cannot be constructed, the field stays null and location updates are
        // skipped, but the GeoCoder and zoom limits below are still set up.
        try {
            mLocClient = new LocationClient(Utils.getContext());
        } catch (Exception e) {
            mLocClient = null;
        }
        if (mLocClient != null) {
            myListener = new MyLocationListenner1();
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            // bd09ll returns Baidu coordinates, which the map draws without conversion.
            option.setCoorType("bd09ll");
            // Address details are requested so that onReceiveLocation can build the footer text
            // from location.getAddress().
            option.setIsNeedAddress(true);
            option.setNeedNewVersionRgc(true);
            mLocClient.setLocOption(option);
            mLocClient.start();
        }

        // onMarkerDragEnd triggers reverse geocoding, and its results arrive in
        // onGetReverseGeoCodeResult below.
        geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult != null
                        && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // On a null or failed result the toast is shown and curAddress keeps its previous
                // value.
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    ToastUtils.showShort("抱歉，未能找到结果");
                    return;
                }
                ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
                String province = addressComponent.province;
                String city = addressComponent.city;
                String district = addressComponent.district;
                String street = addressComponent.street;
                String streetNumber = addressComponent.streetNumber;

                // Municipalities report the same province and city, so the name is written once:
                // if both are "北京市", the text is "北京市" followed by district, street and number.
                String myAddress = "";
                //直辖市
                if (province.equals(city)) {
                    myAddress += city;
                } else {
                    myAddress += province + city;
                }
                myAddress += district + street + streetNumber;
                curAddress = myAddress;
                mTvFooter.setText(curAddress);
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);

        // Limits zoom to 11..21, which keeps maxZoom minus any rounded zoom between 0 and 10,
        // inside the label table.
        mBaiduMap.setMaxAndMinZoomLevel(maxZoom, minZoom);
    }

    /**
     * 标注点击事件
     */
    private void initMarkerClickEvent() {
        // Only shop markers carry a Bundle; the draggable center marker has none, so clicks on it
        // are consumed with no effect.
        KLog.a("initMarkerClickEvent");
        // 对地图事件的监听
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                KLog.a("onMarkerClick");
                // 如果点击的标注为空，则返回
                if (marker == null || marker.getExtraInfo() == null) {
                    return true;
                }
                // Collapses the list sheet out of view before the info window appears.
                if (mScrollLayout != null && (mCurrentStatus == ScrollLayout.Status.OPENED || mCurrentStatus == ScrollLayout.Status.CLOSED)) {
                    mScrollLayout.setToExit();
                }
                // The bean that addInfosOverlay stored under "info".
                LifeServicesBean.DataBean info = (LifeServicesBean.DataBean) marker.getExtraInfo().get("info");
                if (info == null) {
                    return true;
                }
                LatLng clickLonLat = marker.getPosition();
                double lat = clickLonLat.latitude;
                double lon = clickLonLat.longitude;

                // Pans to the marker at the current zoom and records the marker's position in
                // changeLat and changeLon.
                setCurrLocation(lat,lon);
                changeLat = clickLonLat.latitude;
                changeLon = clickLonLat.longitude;

                infoView = getInfoWindoView(info);
                // The window is anchored at the marker's position with a -85 y offset.
                mInfoWindow = new InfoWindow(infoView, clickLonLat, -85);
                mBaiduMap.showInfoWindow(mInfoWindow);
                return true;
            }
        });
    }

    /**
     * 初始化infowindow view
     *
     * @return
     */
    private View getInfoWindoView(final LifeServicesBean.DataBean info) {
        // One view is inflated for the life of the activity and rebound on each click; its holder
        // is cached in the tag, so the view lookups happen only once.
        if (infoView == null) {
            infoView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.baidumap_infowindow1, null);
        }
        if (infoView.getTag() == null) {
            InfoWindowHolder holder = new InfoWindowHolder();
            holder.mTvName = infoView.findViewById(R.id.mTvName);
            holder.mTvDistance = infoView.findViewById(R.id.mTvDistance);
            holder.mTvContent = infoView.findViewById(R.id.mTvContent);
            holder.mIvCancel = infoView.findViewById(R.id.mIvCancel);
            holder.mLlMore = infoView.findViewById(R.id.mLlMore);
            holder.mRlRoot = infoView.findViewById(R.id.mRlRoot);
            infoView.setTag(holder);
        }
        InfoWindowHolder holder = (InfoWindowHolder) infoView.getTag();


        // The distance text comes from StringUtils.getDistance applied to the bean's distance
        // value.
        holder.mTvName.setText(info.getName());
        holder.mTvDistance.setText(String.format("%s", StringUtils.getDistance(info.getDistance())));
        holder.mTvContent.setText(info.getOther());

        // Listeners are replaced on every bind so they capture the bean of the marker just clicked
        // rather than an earlier one.
        holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v.getId())) {
                    return;
                }
                LifeServiceDetailActivity.start(mContext,info,mCurrentLon,mCurrentLat);
                mBaiduMap.hideInfoWindow();
            }
        });
        // The more row starts navigation to this shop through invokingLocalMap.
        holder.mLlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v.getId())) {
                    return;
                }
                invokingLocalMap(info.getLongitude(),info.getDimension(),info.getName());
            }
        });
        return infoView;
    }

    /**
     * Probes three map apps and shows MapDialog with the results; each button checks its flag
     * again and shows a toast if that app is absent. The coordinates are the shop's Baidu
     * longitude and latitude.
     */
    private void invokingLocalMap(final double mStoreLon, final double mStoreLat, final String address) {
        if (isAppInstalled(this, "com.autonavi.minimap")) {
            GAODE_MAP = true;
        }
        if (isAppInstalled(this, "com.baidu.BaiduMap")) {
            BAIDU_MAP = true;
        }
        if (isAppInstalled(this, "com.tencent.map")) {
            TENXUN_MAP = true;
        }
        // A new dialog is built on every call; onPause dismisses whichever one is stored last.
        mapDialog = new MapDialog(this, TENXUN_MAP, GAODE_MAP, BAIDU_MAP);
        mapDialog.show();
        mapDialog.setConfirmListener(new MapDialog.ConfirmListener() {
            @Override
            public void onGaode() {
                if (!GAODE_MAP) {
                    ToastUtils.showShort("没有安装高德地图");
                    return;
                }
                // The shop's latitude and longitude are passed to this helper as stored.
                AMapUtil.toGaoDeRoute(LifeServicesMapActivity.this
                        , "聘达人"
                        , mStoreLat
                        , mStoreLon
                        , address
                        , "0"
                        , "1");
            }

            @Override
            public void onTenXun() {
                if (!TENXUN_MAP) {
                    ToastUtils.showShort("没有安装腾讯地图");
                    return;
                }

                // Arguments are passed as (lat, lon) into the (bd_lat, bd_lon) parameters.
                // doubles[0] and doubles[1] are then read as longitude and latitude.
                double[] doubles = bdToGaoDe(mStoreLat, mStoreLon);
                String longitude = String.valueOf(doubles[0]);
                String latitude = String.valueOf(doubles[1]);
                // The destination string puts the latitude first, then the longitude, joined by a
                // comma.
                String tolatlon = latitude + ',' + longitude;

                double currentLat = mCurrentLat;
                double currentLon = mCurrentLon;

                AMapUtil.invokeNavi(mContext,
                        "drive"
                        , null
                        , null
                        , null
                        , address
                        , tolatlon
                        , null
                        , "聘达人");
            }

            @Override
            public void onBaidu() {
                if (!BAIDU_MAP) {
                    ToastUtils.showShort("没有安装百度地图");
                    return;
                }
                // The Baidu app receives the shop's Baidu coordinates unchanged.
                AMapUtil.openBaiduMap(LifeServicesMapActivity.this,mStoreLon,mStoreLat,address);
            }
        });
    }

    /**
     * 百度坐标==>高德地图坐标系
     *
     */
    public double[] bdToGaoDe(double bd_lat,double bd_lon){
        // Converts a Baidu coordinate to GCJ-02, the system used by Gaode and Tencent maps: it
        // shifts the point, corrects its radius and angle in polar form, and returns a new
        // two-element array.
        double[] gd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        // Converts back from polar form: the cosine gives the x (longitude) part and the sine
        // gives the y (latitude) part.
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; any
     * exception is caught and reported as false.
     */
    private boolean isAppInstalled(Context context, String packagenName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagenName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            //尚未安装
            return false;
        } else {
            //已经安装
            return true;
        }
    }

    /**
     * 获取当前比例尺，需要根据不同的显示界面进行修改代码
     *
     * @param zoomLevel
     * @return
     */
    public String getScaleDesc(int zoomLevel) {
        // Maps a whole zoom level to a label by counting down from maxZoom: zoom 14 gives index 7,
        // "1公里". The float difference is truncated to an int.
        KLog.a("BaiduMapActivity", "zoomLevel=" + zoomLevel);
        int level = (int) (maxZoom - zoomLevel);
        return SCALE_DESCS[level];
    }

    /**
     * 获取经纬度坐标对应的位置信息
     *
     * @param lat
     * @param lon
     */
    private void getLocationData(final double lat, final double lon) {
        // Fetches shops around a point; the subscription is bound to the activity's DESTROY event,
        // so no callback is delivered after teardown.
        KLog.a("lat=" + lat);
        KLog.a("lon=" + lon);
        // onCompleted hides this loading view.
        mErrorPageView.showLoading();
        // Server keys are longitude and dimension, with dimension carrying the latitude.
        Map<String, Object> params = new HashMap<>();
        params.put("longitude", lon);
        params.put("dimension", lat);
        RetrofitManager.getInstance().getDefaultReq()
                .findbycoordinate(params)//调用api层
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<LifeServicesBean>() {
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
                        // Retry clears all overlays and repeats the request for the same point.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                //  重新获取
                                mBaiduMap.clear();
                                getLocationData(lat, lon);
                            }
                        });
                    }

                    @Override
                    public void onNext(LifeServicesBean dto) {
                        // Only code 1 counts as success; any other reply shows the server message
                        // if there is one and leaves the map and list as they were.
                        if (dto != null && dto.getCode() == 1) {
                            setData(dto.getData(), lat,lon);
                        } else {
                            // dto may be null here, because the else
                            // branch is also reached by a null response.
                            if (dto != null && !TextUtils.isEmpty(dto.getMsg())) {
                                ToastUtils.showShort(dto.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds the list and the map from a response. With shops it sets the zoom and draws
     * markers; with none it leaves only the center marker. The list is cleared first, so an empty
     * reply also empties the sheet.
     */
    private void setData(List<LifeServicesBean.DataBean> dataBean, final double lat, final double lon) {
        list.clear();
        if (dataBean != null && dataBean.size() > 0) {
            // The first and last entries serve as the two extremes whose separation chooses the
            // zoom; with a single shop both are the same point.
            double maxLongitude = dataBean.get(dataBean.size() - 1).getLongitude();
            double maxLatitude = dataBean.get(dataBean.size() - 1).getDimension();

            double minLongitude = dataBean.get(0).getLongitude();
            double minLatitude = dataBean.get(0).getDimension();
            //计算两点间距离
            calculateDistance(maxLongitude, maxLatitude, minLongitude, minLatitude);

            list.addAll(dataBean);
            addInfosOverlay(list, lat,lon);
        } else {
            clearMark(lat, lon);
        }
        // adapter stays null until initScrollLayout has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 计算两点间距离
     *
     * @param maxLongitude
     * @param maxLatitude
     * @param minLongitude
     * @param minLatitude
     */
    private void calculateDistance(double maxLongitude, double maxLatitude, double minLongitude, double minLatitude) {
        // The distance between the first and last shops goes to getLevel, which sets the zoom.
        double distance = GeoHasher.GetDistance(maxLatitude, maxLongitude, minLatitude, minLongitude);
        getLevel(distance);
    }

    //定义地图级别
    private void getLevel(double avg) {
        // Picks the first SCALES entry greater than avg * 1000 and turns its index i into zoom (18
        // - i) + 4. For example, avg 0.8 gives 800; the first larger scale is 1000 at index 6, so
        // the zoom is 16. avg 0 gives index 0 and zoom 22.
        KLog.a("平均值 distance=" + avg);
        int level = -1;

        for (int i = 0; i < SCALES.length; i++) {
            double scale = SCALES[i];
            double m = scale - avg * 1000;
            if (m > 0) {
                level = i;
                break;
            }
        }
        // 距离超出所有比例尺时不调整级别
        if (level < 0) {
            return;
        }

        //当前层级
        int curLevel = (18 - level) + 4;
        KLog.i("当前level=" + curLevel);
        // Only the zoom changes here; the center stays where setCurrLocation or the last gesture
        // left it.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(curLevel).build()));
    }

    /**
     * 清空覆盖物
     */
    private void clearMark(double lat, double lon) {
        // Removes every overlay, including shop markers and the previous center marker, then
        // redraws the center marker.
        mBaiduMap.clear();
        //添加中心点 拖拽标注
        addOverLayout(lat, lon);
    }

    /**
     * @param regexStr 正则表达式字符串
     * @param str      需要解析的内容
     * @return String
     */
    private String latlng(String regexStr, String str) {
        // Returns group 1 of the last match of regexStr, or str unchanged when nothing matches;
        // the pattern needs at least one group, or group(1) throws.
        Pattern pattern = Pattern.compile(regexStr);  // 正则表达式
        Matcher matcher = pattern.matcher(str);       // 操作的字符串
        while (matcher.find()) {
            str = matcher.group(1);
        }
        return str;
    }

    /**
     * Sets up the bottom sheet and its list; it must run after ButterKnife.bind because every view
     * used here is injected.
     */
    private void initScrollLayout() {
        // The sheet can open to 60% of the screen height, for example 1200 px on a 2000 px screen.
        mScrollLayout.setMaxOffset((int) (CommonUtils.getScreenHeightPixels(this) * 0.6));
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        // 设置当前背景
        mScrollLayout.getBackground().setAlpha(0);

        // Tapping the root area slides the sheet out of view.
        mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScrollLayout.scrollToExit();
            }
        });

        // The footer and the content area share one toggle: an OPENED sheet exits, and any other
        // state opens.
        mTvFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mScrollLayout != null && mScrollLayout.getCurrentStatus() == ScrollLayout.Status.OPENED) {
                    //关闭
                    mScrollLayout.scrollToExit();
                } else {
                    //打开
                    mScrollLayout.setToOpen();
                }
            }
        });

        mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //mTvFooter
                if (mScrollLayout != null && mScrollLayout.getCurrentStatus() == ScrollLayout.Status.OPENED) {
                    //关闭
                    mScrollLayout.scrollToExit();
                } else {
                    //打开
                    mScrollLayout.setToOpen();
                }
            }
        });

        // The back arrow of the list toolbar closes the sheet without leaving the activity.
        mToolBar1.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭
                KLog.a("setToExit");
                mScrollLayout.setToExit();
            }
        });

        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                (int) CommonUtils.getDimens(R.dimen.y12),
                CommonUtils.getColor(R.color.grayF6)));
        mRecyclerView.setLayoutManager(manager);
        adapter = new LifeServiceAdapter(R.layout.baidu_lifeservice_item, list);
        // A footer row with a fixed "no more shops" message stays after the items.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.home_position_footview, mRecyclerView, false);
        TextView footView = mFooterView.findViewById(R.id.mTvItem);
        footView.setText("暂无更多商家");
        adapter.addFooterView(mFooterView);
        mRecyclerView.setAdapter(adapter);
        GlideUtils.handleRecycleView(mContext, mRecyclerView);

        // Item taps open the detail screen with the shop and the current coordinates; AntiShake
        // drops repeated taps on the same view id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                LifeServicesBean.DataBean dataBean = list.get(position);
                LifeServiceDetailActivity.start(mContext,dataBean,mCurrentLon,mCurrentLat);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                LifeServicesBean.DataBean dataBean = list.get(position);
                // Only the navigation child view is handled.
                if (view.getId() == R.id.mTvNavigation) {
                    invokingLocalMap(dataBean.getLongitude(), dataBean.getDimension(), dataBean.getName());
                }
            }
        });
    }

    /**
     * 地图移动到某一点
     *
     * @param lat
     * @param lon
     */
    private void setCurrLocation(double lat, double lon) {
        // Animates to the point at curZoom, so the zoom the user chose is kept.
        LatLng latLng = new LatLng(lat, lon);
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(curZoom).build());
        mBaiduMap.animateMapStatus(update);
    }

    /**
     * 添加定位图层
     */
    private void addOverLayout(double latitude, double longitude) {
        // 添加图标
        LatLng latLng = new LatLng(latitude, longitude);

        // The center marker is draggable, drawn above shop markers (zIndex 9 against 5) and
        // carries no extra info.
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .icon(dragLocationIcon)
                .zIndex(9)
                .yOffset(-15)
                .draggable(true);
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        // Each call installs the drag listener again, so redrawing the marker keeps one current
        // handler on the map.
        mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            // An open sheet is collapsed while the marker is being dragged.
            @Override
            public void onMarkerDrag(Marker marker) {
                //拖动过程中 动画关闭
                if (mScrollLayout != null && mCurrentStatus == ScrollLayout.Status.OPENED) {
                    mScrollLayout.setToExit();
                }
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                //获取拖动后的坐标位置，更新中心点位置
                LatLng dragLatLng = marker.getPosition();
                // Drag end drives the whole refresh: a reverse geocode for the footer address, new
                // current coordinates, a shop request and a pan to the drop point.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().newVersion(1)
                        .location(dragLatLng).radius(500));
                double lat = dragLatLng.latitude;
                double lon = dragLatLng.longitude;

                //赋值
                mCurrentLat = lat;
                mCurrentLon = lon;

                getLocationData(lat, lon);

                //移动到当前位置
                setCurrLocation(lat, lon);
            }

            @Override
            public void onMarkerDragStart(Marker marker) {

            }
        });
    }

    /**
     * 添加覆盖物
     *
     * @param infos
     */
    public void addInfosOverlay(List<LifeServicesBean.DataBean> infos, double lat, double lon) {
        // Clears the map and redraws the center marker at the searched point before adding one
        // marker per shop.
        mBaiduMap.clear();
        addOverLayout(lat, lon);

        if (infos != null && infos.size() > 0) {
            for (LifeServicesBean.DataBean info : infos) {
                BitmapDescriptor bitmap = null;
                LatLng latLng = new LatLng(info.getDimension(), info.getLongitude());

                // Categories 1, 2 and 3 each get their own icon; any other value gets the yaodian
                // icon.
                if (info.getCategory() == 1) {//住宿
                    bitmap = zhusu;
                } else if (info.getCategory() == 2) {//餐饮
                    bitmap = canyin;
                } else if (info.getCategory() == 3) {//超市
                    bitmap = chaoshi;
                } else {//药店
                    bitmap = yaodian;
                }
                MarkerOptions option = new MarkerOptions()
                        .position(latLng)
                        .icon(bitmap)
                        .zIndex(5);
                Marker marker = (Marker) mBaiduMap.addOverlay(option);

                // The bean travels in the marker's Bundle under "info", which the marker click
                // handler reads back.
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", info);
                marker.setExtraInfo(bundle);
            }
        }
    }

    @OnClick({R.id.mIvLocation})
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        if (view.getId() == R.id.mIvLocation) {
            // The next location callback hides this loading view.
            mErrorPageView.showLoading();
            // A running client is asked for a new fix; otherwise location setup runs again.
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.requestLocation();
            } else {
                //  重新开始定位
                initBaiduLoc();
            }
            if (mScrollLayout != null && (mCurrentStatus == ScrollLayout.Status.OPENED
                    || mCurrentStatus == ScrollLayout.Status.CLOSED)) {
                mScrollLayout.setToExit();
            }
        }
    }

    /**
     * 滚动中监听事件
     */
    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        /**
         * 滚动进度监听事件
         *
         * @param currentProgress
         */
        @Override
        public void onScrollProgressChanged(float currentProgress) {
            // Positive progress cross-fades the map toolbar and footer against the list toolbar;
            // exactly zero switches to the list toolbar alone; negative progress restores the map
            // toolbar and footer.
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

        /**
         * @param currentStatus
         */
        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            // onBackPressed, marker clicks, drags and the location button all consult this stored
            // status.
            mCurrentStatus = currentStatus;
            KLog.a("mCurrentStatus=" + mCurrentStatus);
            switch (currentStatus) {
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
                    mRlFoot.setAlpha(1);
                    mToolBar.setAlpha(1);
                    // OPENED shows the down-arrow icon and the address.
                    mTvFooter.getHelper().setIconNormal(CommonUtils.getDrawable(R.mipmap.xiangxia));
                    mTvFooter.setText(curAddress);
                    break;
                case CLOSED:
                    // CLOSED shows a fixed list title instead of the address.
                    mTvFooter.setText("附近商家列表");
                    break;
                case EXIT:
                    // EXIT restores the map icon, full opacity and the address.
                    mTvFooter.getHelper().setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_map_jt));
                    mRlFoot.setAlpha(1);
                    mToolBar.setAlpha(1);
                    if (mRlFoot.getVisibility() == View.GONE) {
                        mRlFoot.setVisibility(View.VISIBLE);
                    }
                    if (mToolBar.getVisibility() == View.GONE) {
                        mToolBar.setVisibility(View.VISIBLE);
                    }
                    mTvFooter.setText(curAddress);
                    break;
            }
        }

        @Override
        public void onChildScroll(int top) {
        }
    };

    /**
     * View references for the info window, cached in its tag by getInfoWindoView.
     */
    public class InfoWindowHolder {
        public TextView mTvName;
        public TextView mTvDistance;
        public TextView mTvContent;
        public ImageView mIvCancel;
        public LinearLayout mLlMore;
        public RelativeLayout mRlRoot;
    }


    /*****************************
     * 系统各个生命周期方法
     ***************/
    @Override
    protected void onPause() {
        // The map view is paused before super, and any open navigation dialog is dismissed on
        // leaving.
        mMapView.onPause(); // 不能少
        super.onPause();
        if (mapDialog != null && mapDialog.isShowing()) {
            mapDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        // Starts the orientation sensor, matched by stop in onStop.
        mMapView.onResume(); // 不能少
        super.onResume();
        //开启方向监听
        myOrientationListener.start();
        // Only logs the last clicked marker position.
        if (changeLat != 0 && changeLon != 0) {
            KLog.a("onResume");
            KLog.a("changeLat=" + changeLat);
            KLog.a("changeLon=" + changeLon);
        }
    }

    @Override
    protected void onStop() {
        //停止方向监听
        myOrientationListener.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //退出时销毁定位
        if (mLocClient != null) {
            // Teardown runs in order: location updates and the GeoCoder stop first, then overlays
            // and the location layer are cleared, then the MapView is destroyed. mMapView is
            // nulled so a late location callback returns early.
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        geoCoder.destroy();
        mBaiduMap.clear();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        KLog.a("mCurrentStatus=" + mCurrentStatus);
        // While the sheet is OPENED or CLOSED, back slides it out instead of finishing; with no
        // status yet, or EXIT, the activity finishes.
        if ((mScrollLayout != null) && (mCurrentStatus == ScrollLayout.Status.OPENED
                || mCurrentStatus == ScrollLayout.Status.CLOSED)) {
            mScrollLayout.setToExit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 定位SDK监听函数
     */
    private class MyLocationListenner1 extends BDAbstractLocationListener {

        /**
         * Runs on each fix: updates the stored position and the my-location layer, rebuilds the
         * footer address, and pans and fetches shops only when isFirstLoc is set.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 如果bdlocation为空或mapView销毁后不再处理新接收的位置
            mErrorPageView.hideLoading();
            // Loading is hidden even for a null fix; a null MapView means onDestroy has already
            // run.
            if (location == null || mMapView == null) {
                return;
            }
            //关闭中心图标
            mIvMark.setVisibility(View.GONE);


            KLog.a("mCurrentLat1=" + mCurrentLat);
            KLog.a("mCurrentLat111=" + location.getLatitude());

            KLog.a("mCurrentLon2=" + mCurrentLon);
            KLog.a("mCurrentLon222=" + location.getLongitude());

            // isFirstLoc starts true, so the first fix always refreshes; later fixes refresh only
            // when the latitude or longitude has changed.
            if (mCurrentLat != location.getLatitude() || mCurrentLon != location.getLongitude()) {
                isFirstLoc = true;
            }
            //不一样时为true 加载后面程序
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            // Must follow the coordinate update so the layer gets the new position.
            setOrientation();

            KLog.a("打印半径" + mCurrentAccracy + "==");
            KLog.a("mCurrentLat=" + mCurrentLat);
            KLog.a("mCurrentLon=" + mCurrentLon);

            Address addressComponent = location.getAddress();
            String province = addressComponent.province;
            String city = addressComponent.city;
            String district = addressComponent.district;
            String street = addressComponent.street;
            String streetNumber = addressComponent.streetNumber;

            String myAddress = "";
            // Without both a province and a city the address stays empty, and the footer is
            // blanked.
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                //直辖市
                if (province.equals(city)) {
                    myAddress += city;
                } else {
                    myAddress += province + city;
                }
                myAddress += district + street + streetNumber;
            }
            curAddress = myAddress;
            mTvFooter.setText(curAddress);

            if (isFirstLoc) {
                isFirstLoc = false;
                setCurrLocation(mCurrentLat, mCurrentLon);
                getLocationData(mCurrentLat, mCurrentLon);
            }
        }

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
