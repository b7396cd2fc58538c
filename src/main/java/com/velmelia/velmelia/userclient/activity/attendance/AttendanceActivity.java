/*
 * Runs the attendance clock-in screen: it shows the user's position and the clock-in areas on a
 * map, tracks whether the user is inside one of those geofences, and enables or greys out the
 * clock button based on the server's clock record and that fence state. Setup happens in stages.
 * onCreate checks location permission, assesData builds the map, and only onMapLoaded registers
 * the screen receiver, starts the trace service, reads the Intent extras, loads the day's record
 * and queries the fence lists. Three location sources write the shared mCurrentLat/mCurrentLon and
 * trigger fence status queries: the location client listener, the trace entity listener and the
 * latest-point listener. The status callbacks then set fenceStatus and redraw the button through
 * signStatus. Tapping the button refetches staff info, then jumpDaka checks the elapsed interval,
 * fence state and permissions before a confirm dialog opens the camera screen; a refresh event
 * from the photo screen reloads the record.
 */
package com.velmelia.velmelia.userclient.activity.attendance;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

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
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.fence.AddMonitoredPersonResponse;
import com.baidu.trace.api.fence.CreateFenceResponse;
import com.baidu.trace.api.fence.DeleteFenceResponse;
import com.baidu.trace.api.fence.DeleteMonitoredPersonResponse;
import com.baidu.trace.api.fence.FenceAlarmInfo;
import com.baidu.trace.api.fence.FenceAlarmPushInfo;
import com.baidu.trace.api.fence.FenceInfo;
import com.baidu.trace.api.fence.FenceListRequest;
import com.baidu.trace.api.fence.FenceListResponse;
import com.baidu.trace.api.fence.FenceType;
import com.baidu.trace.api.fence.HistoryAlarmResponse;
import com.baidu.trace.api.fence.ListMonitoredPersonResponse;
import com.baidu.trace.api.fence.MonitoredAction;
import com.baidu.trace.api.fence.MonitoredStatus;
import com.baidu.trace.api.fence.MonitoredStatusByLocationRequest;
import com.baidu.trace.api.fence.MonitoredStatusByLocationResponse;
import com.baidu.trace.api.fence.MonitoredStatusInfo;
import com.baidu.trace.api.fence.MonitoredStatusRequest;
import com.baidu.trace.api.fence.MonitoredStatusResponse;
import com.baidu.trace.api.fence.OnFenceListener;
import com.baidu.trace.api.fence.PolygonFence;
import com.baidu.trace.api.fence.UpdateFenceResponse;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.LocationMode;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.TraceLocation;
import com.baidu.trace.model.TransportMode;
import com.google.gson.Gson;
import com.syvevex.baselibrary.constant.AppConfig;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.Utils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.calendar.model.CalendarDate;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.base.BaseApplication;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.attendance.bdutil.CommonUtil;
import com.velmelia.velmelia.userclient.activity.attendance.bdutil.CurrentLocation;
import com.velmelia.velmelia.userclient.activity.attendance.bdutil.MapUtil;
import com.velmelia.velmelia.userclient.activity.baidu.MyOrientationListener;
import com.velmelia.velmelia.userclient.entity.AttendanceNotifyBean;
import com.velmelia.velmelia.userclient.entity.KaoQinMsgBean;
import com.velmelia.velmelia.userclient.entity.StaffInfoBean;
import com.velmelia.velmelia.userclient.receiver.TrackReceiver;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.ScrollTextView;
import com.velmelia.velmelia.widget.dialog.LocationDialog;
import com.velmelia.velmelia.widget.dialog.PermissionRequestDialog;
import com.velmelia.velmelia.widget.dialog.PunchCardDialog;
import com.velmelia.velmelia.widget.dialog.SignRulesDialog;
import com.velmelia.velmelia.widget.dialog.SignWeeklyRulesDialog;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RBaseHelper;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;
import rx.Subscriber;

/**
 * Activity that receives the map-loaded callback, which gates most initialisation, and the
 * EasyPermissions results for request code 1 (location, to build the map) and request code 2
 * (camera and storage, before the punch dialog).
 */
public class AttendanceActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback,
            EasyPermissions.PermissionCallbacks {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mTvRules)
    RTextView mTvRules;
    @BindView(R.id.mTvRules1)
    RTextView mTvRules1;
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.mTvClockIn)
    TextView mTvClockIn;
    @BindView(R.id.mIvLocation)
    ImageView mIvLocation;
    @BindView(R.id.mTvDaka)
    TextView mTvDaka;
    @BindView(R.id.mIvPerson1)
    ImageView mIvPerson1;
    @BindView(R.id.mTvSignDay)
    TextView mTvSignDay;
    @BindView(R.id.mTvSignScope)
    TextView mTvSignScope;
    @BindView(R.id.mTvSignItem)
    TextView mTvSignItem;
    @BindView(R.id.mTvSign)
    RTextView mTvSign;
    @BindView(R.id.mTvSign1)
    RTextView mTvSign1;
    @BindView(R.id.mTvSign2)
    RTextView mTvSign2;
    @BindView(R.id.mLlSign)
    RLinearLayout mLlSign;
    @BindView(R.id.mRlClockInRecord)
    RRelativeLayout mRlClockInRecord;
    @BindView(R.id.mLlMsg)
    RLinearLayout mLlMsg;
    @BindView(R.id.mScrollTextView)
    ScrollTextView mScrollTextView;//滚动公告

    /**
     * 权限
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Requested with request code 2 only when the user is about to clock in, so the camera screen
     * opened from showDakaDialog has the permissions it needs; onPermissionsGranted re-checks this
     * whole set before showing the dialog.
     */
    private String[] permissions1 = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String GEOFENCE_BROADCAST_ACTION = "com.velmelia.geofence";
    /**
     * 地图使用
     */
    private BaiduMap mBaiduMap;
    /**
     * 定位服务的客户端。宿主程序在客户端声明此类，并调用。
     */
    private LocationClient mLocClient;
    /**
     * 定位数据
     */
    private double mCurrentLat = 0.0;
    /**
     * Last known position in the bd09ll system, starting at 0.0. It is written by
     * MyLocation2Listener, the entity listener and the latest-point listener, and each compares
     * the new fix against it exactly so that only a changed position triggers a new fence status
     * query. It is also passed to TakeCameraActivity as the clock-in coordinates.
     */
    private double mCurrentLon = 0.0;
    /**
     * Set only from the location radius on a first-fix pass in MyLocation2Listener, and read by
     * setOrientation as the accuracy of the location layer data.
     */
    private float mCurrentAccracy;
    /**
     * Latest heading from the orientation sensor, not from location data; every call to
     * mapUtil.updateMapLocation passes it as the marker direction.
     */
    private float mCurrentX;
    /**
     * 方向传感器监听
     */
    private MyOrientationListener myOrientationListener;
    /**
     * Only onMapStatusChangeFinish does work: it stores the zoom the map settled on in curZoom,
     * except while isFirstLoc is true, when curZoom is forced back to minZoom.
     */
    private BaiduMap.OnMapStatusChangeListener changeListener;
    /**
     * 打卡范围集合
     */
    private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    /**
     * Maps each polygon fence id to a bounds builder over that fence's own vertices;
     * onFenceListCallback builds it to find the fence centre where the clock-in marker is placed.
     * boundsBuilder above instead accumulates vertices of every fence and is never reset.
     */
    private Map<Long, LatLngBounds.Builder> boundsCenter = new HashMap<>();
    /**
     * 最大缩放级别
     */
    private float maxZoom = 21.0f;
    /**
     * 最小缩放级别
     */
    private float minZoom = 15.0f;
    /**
     * 当前地图缩放级别
     */
    private float curZoom = minZoom;
    /**
     * One-shot flag consumed by the location listeners to run their first-fix work (fence status
     * query, reverse-geocoded address). RealTimeLocRunnable sets it back to true every polling
     * interval, and the entity listener sets it whenever the position changes.
     */
    boolean isFirstLoc = true;
    /**
     * 打卡类型 0表示日薪打卡 其他表示周薪打卡
     */
    private int punchType = 0;
    /**
     * 0表示上班打卡 1表示下班打卡 2表示已完成打卡
     */
    private int signType = 0;
    //名称
    private String address;
    //工资
    private int wages;
    /**
     * Company standard text shown in the rules dialogs and handed to PunchCardDialog; it is first
     * read from the Intent and then overwritten from the staff info response.
     */
    private String entStandard;
    //日薪
    private int holdDay;
    private int validDate;
    private int differDay;
    /**
     * Trace entity name read from BaseApplication; every fence, status and latest-point request is
     * scoped to it together with AppConfig.serviceId.
     */
    private String entityName;
    /**
     * Minimum number of whole hours between the last clock-in time (times1) and the next punch.
     * jumpDaka compares it with the elapsed hours, and signStatus adds it to times1 to show when
     * the next punch opens.
     */
    private int intervalTime;
    /**
     * Fence outline string: groups separated by "-", points within a group by ";", and each point
     * as "lat,lng". When it is non-empty, initParameter draws these polygons and
     * onFenceListCallback skips drawing server fence polygons.
     */
    private String coordinates;
    private Trace mTrace;
    private LBSTraceClient mClient = null;
    private String startDate;
    private String endDate;
    /**
     * 当前时间
     */
    private CalendarDate currentDate;
    /**
     * Server flag for whether the user is in the clock-in (start of shift) state. When true,
     * setData shows the clock-in layout, and jumpDaka shows message and reloads the record instead
     * of opening the punch dialog if message is non-empty.
     */
    private boolean canreset;
    private String message;
    /**
     * Written by the push callback on enter or exit, and by both monitored-status callbacks, which
     * reset it to 0 before looking for any fence reported as in. setData and jumpDaka read it to
     * decide whether punching is allowed.
     */
    private int fenceStatus = 0;//外界监听围栏状态 1-进入 0-离开
    /**
     * Epoch milliseconds of the last clock-in (time1 of the last record), or 0 when none has been
     * loaded. It changes only in setData's branch where canreset is false, so it keeps its
     * previous value when canreset is true.
     */
    private long times1 = 0;
    private int state = 0;//可点击状态 1-可打卡 0-不可打卡

    private int jobState;//当前在职状态 1-在职状态 0-离职状态
    private int enabled;//是否启用标识(0:已禁用(点击按钮禁用) 1:启用)
    /**
     * 图片
     */
    private BitmapDescriptor dakaIcon;
    /**
     * 实时位置请求
     */
    private LocRequest locRequest;
    /**
     * Address passed to the camera screen. It starts as the "address" value saved in SPUtil so it
     * is usable before any fix, and MyLocation2Listener replaces it with the reverse-geocoded
     * address on each first-fix pass.
     */
    private String curAddress;
    /**
     * 引用百度地图工具类
     */
    private MapUtil mapUtil;
    /**
     * 测试坐标
     */
    double[] x1 = new double[]{39.76612385059782, 39.76798421033369, 39.77991856812168, 39.77653284997742};
    double[] y1 = new double[]{116.54551072801657, 116.55547808668263, 116.55409673999502, 116.54914014613615};
    double[] xx1 = new double[]{39.772684154579444, 39.771547912747785, 39.7718996178742, 39.77258412342367};
    double[] yy1 = new double[]{116.54754645391378, 116.5466073314855, 116.54613481649012, 116.54667604257752};

    /**
     * Built on first use with the fenceIds list as it stands then, and reused for later queries.
     */
    private MonitoredStatusRequest mMonitoredStatusRequest;
    /**
     * Created on the first location-based status query; later queries reuse it and only move its
     * position with setLatLng.
     */
    private MonitoredStatusByLocationRequest monitoredStatusByLocationRequest;
    private FenceListRequest mFenceListRequest;
    private AtomicInteger mSequenceGenerator = new AtomicInteger();

    /**
     * 比例尺
     */
    private final String[] SCALE_DESCS = new String[]{"5米", "10米", "20米", "50米", "100米",
            "200米", "500米", "1公里", "2公里", "5公里", "10公里", "20公里", "25公里", "50公里", "100公里", "200公里", "500公里", "1000公里", "2000公里"};

    /**
     * 姓名、身份证
     */
    private String realName;
    /**
     * realName and idCard come from the "loginName" and "loginNum" preferences, with an empty
     * string when absent, and identify the user in the record, notice and staff info requests.
     */
    private String idCard;
    /**
     * 实例
     */
    private MyLocation2Listener myListener;
    /**
     * 全局Application类
     */
    private BaseApplication trackApp = null;
    /**
     * 服务端轨迹相关监听器
     */
    private OnTraceListener traceListener = null;
    private OnTrackListener trackListener = null;
    private OnEntityListener entityListener = null;
    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper and the polling runnable runs there.
     */
    private final RealTimeHandler realTimeHandler = new RealTimeHandler();
    private RealTimeLocRunnable realTimeLocRunnable = null;
    /**
     * Checked by RealTimeLocRunnable before it reposts itself. Clearing it in stopRealTimeLoc ends
     * the chain even if a run is already queued.
     */
    private boolean isRealTimeRunning = true;
    /**
     * 通知Id
     */
    private int notifyId = 0;
    /**
     * 采集周期
     */
    public int packInterval = 30;
    /**
     * 通知
     */
    private Notification notification = null;
    /**
     * Server-fence polygons drawn by onFenceListCallback, keyed as "<fenceType>_<fenceId>". The
     * update and delete callbacks split the key on "_" and parse index 1 as the fence id, so the
     * key format must stay in step with them. Polygons drawn from coordinates in initParameter are
     * not stored here.
     */
    private Map<String, Overlay> overlays = new HashMap<>();
    private OnFenceListener onFenceListener = null;
    /**
     * Ids of polygon fences from the last non-empty fence list response. It is cleared and
     * refilled on each such response, and the listeners query fence status only while it is
     * non-empty.
     */
    private List<Long> fenceIds = new ArrayList<>();
    private LocationDialog locationDialog;

    /**
     * @param context 上下文
     */
    public static void start(Context context) {
        // Starts the screen without extras, so initParameter falls back to 0 for holdDay, wages,
        // intervalTime and punchType (daily title) and to null strings, and no polygons are drawn
        // from coordinates.
        Intent starter = new Intent(context, AttendanceActivity.class);
        context.startActivity(starter);
    }

    /**
     * Extra keys must match the ones read in initParameter: daySalary travels as "holdDay", salary
     * as "wages" and ruleTime as "intervalTime".
     */
    public static void start(Context context, int daySalary, String entStandard, String address,int salary,
                             int ruleTime, int punchType, String coordinates) {
        Intent starter = new Intent(context, AttendanceActivity.class);
        starter.putExtra("holdDay", daySalary);
        starter.putExtra("entStandard", entStandard);
        starter.putExtra("address", address);
        starter.putExtra("wages", salary);
        starter.putExtra("intervalTime", ruleTime);
        starter.putExtra("punchType", punchType);
        starter.putExtra("coordinates", coordinates);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Permission gating decides how far setup goes. With location permission, assesData builds
        // the map now; without it, the dialog requests code 1, and onPermissionsGranted calls
        // assesData once both location permissions are held. Nothing else is initialised until
        // onMapLoaded fires.
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(R.layout.activity_attendance);
        //绑定控件
        ButterKnife.bind(this);
        //开启EventBus
        registerEventBus();
        //1.初始化BaseApplication
        trackApp = (BaseApplication) getApplicationContext();
        // Read before any fix arrives so a saved address is available to the camera screen even if
        // reverse geocoding has not run yet.
        curAddress = (String) SPUtil.get(mContext, "address", "");
        //判断动态权限
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //已经打开权限
            assesData();
        } else {
            //没有打开相关权限、申请权限
            new PermissionRequestDialog(this, () ->
                    EasyPermissions.requestPermissions(this,
                            getString(R.string.common_permission_text), 1, permissions))
                    .showDialog(permissions);
        }
    }

    /**
     * Runs the rest of setup once the map is ready; the order matters. initTrace must come before
     * queryFenceList because it creates the trace client and fence listener. initParameter must
     * come before initClolckRecordData because it loads idCard and punchType, which the record
     * request sends. signStatus(0, 0) greys out the button until the record or a fence status says
     * otherwise.
     */
    @Override
    public void onMapLoaded() {
        KLog.a("onMapLoaded");
        //2.注册广播
        registerReceiver();
        //3.初始化Trace
        initTrace();
        //4.数据展示
        initParameter();
        //5.签到状态
        signStatus(0, 0);
        //6.初始化签到
        initClolckRecordData();
        //7.获取围栏列表
        queryFenceList();
    }

    /**
     * 界面、地图展示
     */
    private void assesData() {
        // Only builds the map; all trace and data setup waits for onMapLoaded.
        initBaiDuMapView();
    }

    /**
     * 加载地图布局
     */
    private void initBaiDuMapView() {
        //标题栏
        mToolBar.setLeftFinish(this);
        //获取地图控件引用
        mapUtil = MapUtil.getInstance();
        // MapUtil is a shared instance bound to this screen's MapView, and mBaiduMap is taken from
        // it. Rotation gestures are switched off only on the first assignment; the reassignment
        // after the if always refreshes the reference.
        mapUtil.init(mMapView);
        if (mBaiduMap == null) {
            mBaiduMap = mapUtil.baiduMap;
            //禁止旋转手势
            mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        }
        mBaiduMap = mapUtil.baiduMap;
        //地图加载完成回调
        mBaiduMap.setOnMapLoadedCallback(this);
        //设置百度地图右下角的缩放加减按钮不显示
        View childAt = mapUtil.mapView.getChildAt(1);
        //是ImageView或ZoomControls类型时
        if (childAt instanceof ImageView || childAt instanceof ZoomControls) {
            //不显示缩放按钮
            childAt.setVisibility(View.INVISIBLE);
        }
        //设置指南针生效
        mBaiduMap.setCompassEnable(true);
        //显示比例尺
        mapUtil.mapView.showScaleControl(true);
        // Keeps curZoom pinned to minZoom (15) while isFirstLoc is true and otherwise follows the
        // user's zoom. For example, if a pinch ends at zoom 17 after the first fix, curZoom
        // becomes 17.
        changeListener = new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                //状态更改开始时执行
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                //状态更改开始
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                //状态更改时
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                float zoom;
                if (isFirstLoc) {
                    zoom = minZoom;
                } else {
                    zoom = mapStatus.zoom;
                }
                curZoom = zoom;
            }
        };
        //地图状态变化监听
        mBaiduMap.setOnMapStatusChangeListener(changeListener);
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才会生效
        initMyLocation();
        // Starts the location client, whose listener feeds CurrentLocation and the first-fix fence
        // check, then centres the map using the application context.
        initBaiduLoc();
        mapUtil.setCenter(trackApp);
    }

    /**
     * @Description 参数获取
     */
    private void initParameter() {
        Intent intent = getIntent();
        // With no Intent, every extra and the prefs-based name and idCard stay at their defaults,
        // and no fence polygons are drawn.
        if (intent == null) {
            return;
        }
        /**
         * 获取上个界面传递过来的数据
         */
        holdDay = intent.getIntExtra("holdDay", 0);
        entStandard = intent.getStringExtra("entStandard");
        address = intent.getStringExtra("address");
        wages = intent.getIntExtra("wages", 0);
        intervalTime = intent.getIntExtra("intervalTime", 0);
        punchType = intent.getIntExtra("punchType", 0);
        coordinates = intent.getStringExtra("coordinates");
        /**
         * realName 姓名
         * idCard 身份证
         * startDate 开始日期
         * endDate 结束日期
         */
        realName = (String) SPUtil.get(mContext, "loginName", "");
        idCard = (String) SPUtil.get(mContext, "loginNum", "");
        // startDate and endDate are both today's date in year-month-day form, built from
        // CalendarDate fields without zero padding.
        currentDate = new CalendarDate();
        startDate = currentDate.year + "-" + currentDate.month + "-" + currentDate.day;
        endDate = startDate;
        mTvClockIn.setText("当前企业：" + address);
        // Marker icon for fence centres, loaded here for showDakaScope.
        dakaIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_dakafanwei_ad);
        KLog.a("coordinates=" + coordinates);
        //绘制打卡围栏
        if (!TextUtils.isEmpty(coordinates)) {
            //多围栏
            if (coordinates.contains("-")) {
                KLog.a("多围栏");
                String[] multiple = coordinates.split("-");
                for (int i = 0; i < multiple.length; i++) {
                    List<LatLng> latLngs = new ArrayList<LatLng>();
                    String[] coordinate = multiple[i].split(";");
                    for (int j = 0; j < coordinate.length; j++) {
                        String[] split = coordinate[j].split(",");
                        if (split.length > 1) {
                            double lat = Double.parseDouble(split[0]);
                            double lng = Double.parseDouble(split[1]);
                            LatLng latLng = new LatLng(lat, lng);
                            latLngs.add(latLng);
                        }
                    }
                    // The stroke width equals the point count (a four-point fence gets width 4),
                    // and stroke and fill share one translucent ARGB colour. These overlays are
                    // not recorded in overlays, so clearOverlay leaves them on the map.
                    if (latLngs.size() > 0) {
                        OverlayOptions mPolygonOptions = new PolygonOptions()
                                .points(latLngs)
                                .stroke(new Stroke(latLngs.size(), 0xE66495ED))
                                .fillColor(0xE66495ED);
                        //在地图上添加多边形Option，用于显示
                        mapUtil.baiduMap.addOverlay(mPolygonOptions);
                    }

                }
            } else {
                //单围栏
                KLog.a("单围栏");
                List<LatLng> latLngs = new ArrayList<LatLng>();
                String[] coordinate = coordinates.split(";");
                for (int i = 0; i < coordinate.length; i++) {
                    String[] split = coordinate[i].split(",");
                    if (split.length > 1) {
                        double lat = Double.parseDouble(split[0]);
                        double lng = Double.parseDouble(split[1]);
                        LatLng latLng = new LatLng(lat, lng);
                        latLngs.add(latLng);
                    }
                }
                OverlayOptions mPolygonOptions = new PolygonOptions()
                        .points(latLngs)
                        .stroke(new Stroke(latLngs.size(), 0xE66495ED))
                        .fillColor(0xE66495ED);
                //在地图上添加多边形Option，用于显示
                mapUtil.baiduMap.addOverlay(mPolygonOptions);
            }
        }
        // punchType 0 means daily-wage punching; any other value is treated as weekly.
        mToolBar.setTitle(punchType == 0 ? "日薪打卡" : "周薪打卡");
    }

    /**
     * 初始打卡记录数据
     */
    private void initClolckRecordData() {
        // Loads today's record for idCard and punchType. The result is bound to the DESTROY
        // lifecycle so no callback touches views after destroy. On error, the no-network page's
        // retry button calls this method again.
        KLog.a("initClolckRecordData");
        mErrorPageView.showLoading();
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getresetinfo(idCard, punchType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<KaoQinMsgBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                initClolckRecordData();
                            }
                        });
                    }

                    @Override
                    public void onNext(KaoQinMsgBean response) {
                        // Notices are fetched on every response, whether or not the record request
                        // itself succeeded.
                        initMarqueeViewData();
                        if (response.getCode() == 1 && response.getData() != null) {
                            setData(response.getData());
                        } else {
                            if (!TextUtils.isEmpty(response.getMsg())) {
                                ToastUtils.showShort(response.getMsg());
                            }
                        }
                    }
                });

    }

    /**
     * 设置数据打卡状态,显示打卡记录
     *
     * @param punchInMsgBean
     */
    private void setData(KaoQinMsgBean.DataBean punchInMsgBean) {
        // Derives signType and button state from the server record. When canreset is false and a
        // last record exists: time1 > 0 gives clock-out and enabled, time2 > 0 gives the same, and
        // both > 0 gives type 2 and disabled. For example, time1 > 0 with time2 == 0 ends in
        // signStatus(1, 1). A null last record skips signStatus and leaves the button as it was.
        canreset = punchInMsgBean.isCanreset();
        message = punchInMsgBean.getMessage();
        if (!canreset) {
            KaoQinMsgBean.DataBean.KaoqinListBean kaoqinListBean = punchInMsgBean.getLastkaoqin();
            if (kaoqinListBean != null) {
                times1 = kaoqinListBean.getTime1();
                long times2 = kaoqinListBean.getTime2();
                if (times1 > 0) {
                    String hMS = MyDateUtils.getHMS(times1);
                    mTvSign1.setText(hMS);
                    RBaseHelper helper1 = mTvSign1.getHelper();
                    helper1.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_yidaka))
                            .setIconHeight((int) CommonUtils.getDimens(R.dimen.x24))
                            .setIconWidth((int) CommonUtils.getDimens(R.dimen.x24));
                    signType = 1;
                    //可点击
                    state = 1;
                }
                if (times2 > 0) {
                    signType = 1;
                    //可点击
                    state = 1;
                    String hMS2 = MyDateUtils.getHMS(times2);
                    mTvSign2.setText(hMS2);
                    RBaseHelper helper2 = mTvSign2.getHelper();
                    helper2.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_yidaka))
                            .setIconHeight((int) CommonUtils.getDimens(R.dimen.x24))
                            .setIconWidth((int) CommonUtils.getDimens(R.dimen.x24));
                }
                if (times1 > 0 && times2 > 0) {
                    signType = 2;
                    //不可点击
                    state = 0;
                }
                signStatus(signType, state);
            }
        } else {
            //当前是上班打卡状态
            signType = 0;
            // In the clock-in state the button is enabled only if a fence callback has already
            // marked the user inside; otherwise the label shows that locating is still in progress
            // until a status callback replaces the text.
            state = fenceStatus == 1 ? 1 : 0;
            mTvSignScope.setText(fenceStatus == 1 ? "当前已在打卡范围" : "系统正在定位中,请稍等...");
            mTvSignScope.setTextColor(fenceStatus == 1 ?  CommonUtils.getColor(R.color.black33) : CommonUtils.getColor(R.color.red));
            mTvSign2.setText("下班打卡");
            // A non-empty message in the clock-in state still shows the last record's clock-in
            // time on the first label; with no message, the label reverts to its placeholder text
            // and a 1-pixel transparent icon.
            if (!TextUtils.isEmpty(message)) {
                KaoQinMsgBean.DataBean.KaoqinListBean kaoqinListBean = punchInMsgBean.getLastkaoqin();
                if (kaoqinListBean != null) {
                    String hMS = MyDateUtils.getHMS(kaoqinListBean.getTime1());
                    mTvSign1.setText(hMS);
                    RBaseHelper helper1 = mTvSign1.getHelper();
                    helper1.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_yidaka))
                            .setIconHeight((int) CommonUtils.getDimens(R.dimen.x24))
                            .setIconWidth((int) CommonUtils.getDimens(R.dimen.x24));
                }
            } else {
                mTvSign1.setText("上班打卡");
                RBaseHelper helper = mTvSign1.getHelper();
                helper.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_touming))
                        .setIconHeight((int) CommonUtils.getDimens(R.dimen.x1))
                        .setIconWidth((int) CommonUtils.getDimens(R.dimen.x1));
            }
            RBaseHelper helper = mTvSign2.getHelper();
            helper.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_touming))
                    .setIconHeight((int) CommonUtils.getDimens(R.dimen.x1))
                    .setIconWidth((int) CommonUtils.getDimens(R.dimen.x1));
            //当前是上班打卡状态
            signStatus(signType, state);
        }
    }

    /**
     * 跳转打卡界面
     */
    private void jumpDaka() {
        // Elapsed time is whole hours since times1, truncated by integer division. For example,
        // times1 five hours and forty minutes ago gives curTime 5, so with intervalTime 6 the "too
        // early" toast is shown. If times1 is 0, curTime is the hours since the epoch and the
        // check passes. If times1 is in the future, curTime stays 0.
        long curTime = 0;
        if (System.currentTimeMillis() > times1) {
            curTime = (System.currentTimeMillis() - times1) / 1000 / 60 / 60;
            KLog.a("curTime=" + curTime);
        }
        KLog.a("intervalTime=" + intervalTime);
        KLog.a("canreset=" + canreset);
        if (curTime >= intervalTime) {
            if (fenceStatus == 1) {
                // When the server allows a clock-in reset and sent a message, the message is shown
                // and the record reloaded instead of punching, so the button state is recomputed
                // from fresh data.
                if (canreset && !TextUtils.isEmpty(message)) {
                    ToastUtils.showShort(message);
                    //重新刷新状态
                    initClolckRecordData();
                } else {
                    //跳转打卡
                    //已经打开权限
                    if (EasyPermissions.hasPermissions(this, permissions1)) {
                        showDakaDialog();
                    } else {
                        //没有打开相关权限、申请权限
                        new PermissionRequestDialog(this, () ->
                                EasyPermissions.requestPermissions(this,
                                        getString(R.string.common_permission_text), 2, permissions1))
                                .showDialog(permissions1);
                    }
                }
            } else {
                ToastUtils.showShort("您好，您当前不在打卡范围内暂时无法打卡");
            }
        } else {
            com.velmelia.velmelia.utils.ToastUtils.showText(mContext, "您好，还未到打卡时间，暂无法打卡",
                    R.mipmap.icon_tishi, Toast.LENGTH_LONG);
        }
    }

    /**
     * 初始化跑马灯数据
     */
    private void initMarqueeViewData() {
        // Fetches the scrolling notices for this user. Failures are only logged, and a non-success
        // code only shows its message, so the notice bar keeps its previous state.
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getNotify(idCard, realName)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<AttendanceNotifyBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                    }

                    @Override
                    public void onNext(AttendanceNotifyBean response) {
                        if (response.getCode() == 1) {
                            initMarqueeView(response.getData());
                        } else {
                            if (!TextUtils.isEmpty(response.getMsg())) {
                                ToastUtils.showShort(response.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 跑马灯初始化
     */
    private void initMarqueeView(List<AttendanceNotifyBean.DataBean> dataList) {
        // Every notice's content is joined with eight tab characters after each entry into one
        // scrolling line; an empty or null list hides the whole notice container.
        if (dataList != null && dataList.size() > 0) {
            mLlMsg.setVisibility(View.VISIBLE);
            StringBuilder content = new StringBuilder();
            for (int i = 0; i < dataList.size(); i++) {
                content.append(dataList.get(i).getContent()).append("\t\t\t\t\t\t\t\t");
            }
            mScrollTextView.setText(content.toString());
        } else {
            mLlMsg.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示提示语
     *
     * @param type     0表示上班打卡 1表示下班打卡  2表示已打卡
     * @param statType 可点击状态 1-可打卡 0-不可打卡
     */
    private void signStatus(int type, int statType) {
        // Renders the button. type 1 shows "下班打卡", type 2 shows "完成打卡", and anything else shows
        // "上班打卡". The "available at" line is visible only for type 1 and shows times1 plus
        // intervalTime hours via MyDateUtils.getHMS. The hour product is computed in int, so it
        // stays exact only up to 596 hours. statType 0 disables and greys the layout; any other
        // value enables it with the yellow background.
        KLog.a("type=" + type);
        mTvSign.setText(type == 1 ? "下班打卡" : type == 2 ? "完成打卡" : "上班打卡");
        mTvDaka.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        mTvDaka.setText(MyDateUtils.getHMS((times1 + (intervalTime * 1000 * 60 * 60))) + "后可打卡");
        RBaseHelper helper = mLlSign.getHelper();
        if (statType == 0) {
            mLlSign.setClickable(false);
            mLlSign.setEnabled(false);
            mLlSign.setFocusable(false);
            helper.setBackgroundColorNormal(CommonUtils.getColor(R.color.greyAA));
        } else {
            mLlSign.setClickable(true);
            mLlSign.setEnabled(true);
            mLlSign.setFocusable(true);
            helper.setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
        }

    }

    /**
     * 初始化轨迹服务
     */
    private void initTrace() {
        // Listeners are created before the client is used because startTrace receives
        // traceListener. Every request object and the client are built only when still null, so
        // repeated calls from onStopTraceCallback reuse them.
        entityName = BaseApplication.entityName;
        //数据回调监听
        initYYListener();

        initNotification();
        if (mFenceListRequest == null) {
            mFenceListRequest =
                    FenceListRequest.buildServerRequest(trackApp.getTag(), AppConfig.serviceId, entityName, null,
                            CoordType.bd09ll, 0, 0);
        }
        KLog.a("entityName=" + entityName);
        if (locRequest == null) {
            locRequest = new LocRequest(AppConfig.serviceId);
        }
        // 初始化轨迹服务
        if (mTrace == null) {
            mTrace = new Trace(AppConfig.serviceId, entityName, false);
        }

        // 初始化轨迹服务客户端
        if (mClient == null) {
            try {
                mClient = new LBSTraceClient(trackApp);
            } catch (Exception e) {
            }
        }
        // 设置定位模式
        mClient.setLocationMode(LocationMode.High_Accuracy);
        // startTrace is called on a new thread. Its callbacks (onStartTraceCallback and the
        // others) then start polling and re-query fences.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //开启轨迹服务
                mClient.startTrace(mTrace, traceListener);
            }
        }).start();
        // 初始化围栏监听器
        initFenceListener();
    }

    private void queryFenceList() {
        //获取围栏列表
        KLog.a("queryFenceList11");
        // Local and server lists are requested separately, and each response runs
        // onFenceListCallback on its own. A non-empty response clears fenceIds, so when both
        // return fences the later response decides which ids are monitored.
        queryFenceList(FenceType.local);
        queryFenceList(FenceType.server);
    }

    private void queryFenceList(FenceType fenceType) {
        FenceListRequest request = null;
        switch (fenceType) {
            case local:
                request =
                        FenceListRequest.buildLocalRequest(trackApp.getTag(), AppConfig.serviceId, entityName,
                                null);
                break;
            case server:
                request =
                        FenceListRequest.buildServerRequest(trackApp.getTag(), AppConfig.serviceId, entityName,
                                null, CoordType.bd09ll, 0, 0);
                break;
        }
        // The client can be null if its constructor threw in initTrace; the query is then skipped.
        if (mClient != null) {
            mClient.queryFenceList(request, onFenceListener);
        }
    }

    /**
     * 初始化百度地图定位内部模块
     */
    private void initMyLocation() {
        //初始化接口传入三个参数 定位模式 是否允许方向信息 自定义图标
        MyLocationConfiguration config =
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
        //传递定位内部模块配置信息
        mBaiduMap.setMyLocationConfigeration(config);
        //初始化方向传感器监听
        if (myOrientationListener == null) {
            myOrientationListener = new MyOrientationListener(this);
        }
        //方向传感器监听器接口回调相应方向变化的监听方法
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                //(通过传感器 不是经纬度对应的方向)
                mCurrentX = x;
                //不是00
                if (!CommonUtil.isZeroPoint(CurrentLocation.latitude, CurrentLocation.longitude)) {
                    //定位功能实时监听位置变化
                    mapUtil.updateMapLocation(new LatLng(CurrentLocation.latitude, CurrentLocation.longitude),
                            mCurrentX);
                }
            }
        });
    }

    /**
     * 百度定位
     */
    private void initBaiduLoc() {
        //定位服务的客户端。宿主程序在客户端声明此类，并调用。
        if (mLocClient == null) {
            // If the client cannot be created the method returns early, leaving no location
            // listener and no first-fix work from MyLocation2Listener.
            try {
                mLocClient = new LocationClient(Utils.getContext());
            } catch (Exception e) {
                return;
            }

        }
        if (myListener == null) {
            myListener = new MyLocation2Listener();
        }
        //注册定位监听接口
        mLocClient.registerLocationListener(myListener);

        // The options request high accuracy with GPS, fixes every 2000 ms in bd09ll, the same
        // system the fence requests use, and addresses, which MyLocation2Listener needs for
        // curAddress.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//定位模式
        option.setOpenGps(true);//gps
        option.setCoorType("bd09ll");//百度经纬度坐标系
        option.setScanSpan(2000);//单位:ms
        //要求返回地址信息
        option.setIsNeedAddress(true);
        option.setLocationNotify(true);

        option.setNeedNewVersionRgc(true);
        //需要设备方向
        option.setNeedDeviceDirect(true);
        //开启自动回调模式
        option.setOpenAutoNotifyMode();
        mLocClient.setLocOption(option);
        //开始定位sdk
        mLocClient.start();
    }

    /**
     * 保持地图界面的状态，例如地图的中心点，缩放级别。
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards state to the map view only when MapUtil and its view exist.
        if (mapUtil != null) {
            if (mapUtil.mapView != null) {
                mapUtil.mapView.onSaveInstanceState(outState);
            }
        }
    }

    /**
     * 接收事件发布的通知
     *
     * @param messageEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent messageEvent) {
        // Reloads the record only when the event comes from SucceedPhotoActivity with the message
        // "REFRESH_DATA"; other events are logged and ignored.
        KLog.a("MessageEvent=" + messageEvent.ctrl);
        //打卡成功后刷新打卡记录
        if (SucceedPhotoActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if ("REFRESH_DATA".equals(messageEvent.message)) {
                KLog.a("MessageEvent SucceedPhotoActivity-刷新成功");
                initClolckRecordData();
            }
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @OnClick({R.id.mIvLocation, R.id.mLlSign, R.id.mRlClockInRecord, R.id.mTvRules, R.id.mTvRules1})
    public void onClick(View v) {
        // AntiShake.check is keyed on the view id; a true result drops the tap as a repeat.
        if (AntiShake.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.mIvLocation://定位地图到当前位置
                // Recentres on the static CurrentLocation, which holds whatever the last location
                // fix stored.
                mapUtil.updateMapLocation(new LatLng(CurrentLocation.latitude, CurrentLocation.longitude),
                        mCurrentX);
                break;
            case R.id.mLlSign:
                //跳转打卡
                getStaffInfo();
                break;
            case R.id.mRlClockInRecord://打卡记录
                ClockRecordActivity.start(mContext, punchType);
                break;
            case R.id.mTvRules://规则详情
            case R.id.mTvRules1:
                // The daily dialog gets five strings in this order: wages, address, realName,
                // holdDay, entStandard. The weekly dialog gets only address and entStandard.
                if (punchType == 0) {
                    SignRulesDialog dialog = new SignRulesDialog(this, new String[]{String.valueOf(wages),
                            address, realName, String.valueOf(holdDay), entStandard});
                    dialog.setConfirmListener(new SignRulesDialog.ConfirmListener() {
                        @Override
                        public void onLocation() {
                        }
                    });
                    dialog.show();
                } else {
                    SignWeeklyRulesDialog dialog = new SignWeeklyRulesDialog(this, new String[]{address, entStandard});
                    dialog.setConfirmListener(new SignWeeklyRulesDialog.ConfirmListener() {
                        @Override
                        public void onLocation() {
                        }
                    });
                    dialog.show();
                }
                mPauseTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog cannot be cancelled. Confirming dismisses it and opens the camera screen with
     * signType (0 clock-in, 1 clock-out), curAddress, longitude before latitude, and punchType.
     */
    private void showDakaDialog() {
        PunchCardDialog dialog = new PunchCardDialog(mContext, entStandard);
        dialog.show();
        dialog.setConfirmListener(new PunchCardDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                //跳转到打卡
                TakeCameraActivity.start(mContext, signType, curAddress, mCurrentLon, mCurrentLat, punchType);
            }
        });
        dialog.setCancelable(false);
    }

    /**
     * 设置定位信息
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void setCurrLocation(double latitude, double longitude) {
        // Animates to the point at curZoom, so before the first map gesture ends the zoom is
        // minZoom (15).
        LatLng ll = new LatLng(latitude, longitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                //设置中心点
                .target(ll)
                .zoom(curZoom)
                .build());
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * 设置方向监听
     */
    private void setOrientation() {
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder().accuracy(mCurrentAccracy)
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(mCurrentX).latitude(mCurrentLat)
                .longitude(mCurrentLon).build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
    }

    /**
     * 正则匹配，返回最后一次匹配的第一个分组，无匹配时返回原字符串
     *
     * @param regexStr
     * @param str
     * @return
     */
    private String latlng(String regexStr, String str) {
        // Only the last match survives the loop. For example, "(\\d+)" on "a12b34" returns "34". A
        // pattern without a capturing group makes group(1) throw.
        Pattern pattern = Pattern.compile(regexStr);
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            str = matcher.group(1);
        }
        return str;
    }

    /**
     * 获取比例尺的长度文本描述
     *
     * @param zoomLevel 地图缩放级别
     * @return 比例尺的长度文本描述
     */
    public String getScaleDesc(int zoomLevel) {
        KLog.a("BaiduMapActivity", "zoomLevel=" + zoomLevel);
        // The float difference is cast to int before indexing; see SCALE_DESCS for the
        // level-to-entry mapping.
        return SCALE_DESCS[(int) (maxZoom - zoomLevel)];
    }

    /**
     * 转换轨迹点为地图点
     *
     * @param traceLatLng 轨迹点
     * @return 地图点
     */
    public static com.baidu.mapapi.model.LatLng convertTrace2Map(
            com.baidu.trace.model.LatLng traceLatLng) {
        // Copies latitude and longitude one-to-one; no coordinate conversion is applied.
        return new com.baidu.mapapi.model.LatLng(traceLatLng.latitude, traceLatLng.longitude);
    }

    /**
     * 刷新地图
     */
    private void refresh() {
        // 刷新地图
        setMapStatus(mBaiduMap.getMapStatus().target, mBaiduMap.getMapStatus().zoom - 1);
    }

    /**
     * 设置地图控制状态
     *
     * @param latLng 目标点
     * @param zoom   缩放比例
     */
    private void setMapStatus(com.baidu.mapapi.model.LatLng latLng, float zoom) {
        // 设置缩放中心点；缩放比例；
        MapStatus mMapStatus =
                new MapStatus.Builder().target(latLng).zoom(zoom).build();

        // 改变地图状态
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
    }

    /**
     * 初始化轨迹点、实时定位及轨迹服务监听器
     */
    private void initYYListener() {
        // 轨迹点回调
        if (trackListener == null) {
            // Handles latest-point responses. A non-zero status, a missing point or a zero point
            // is ignored. Otherwise the map marker moves, and a status-by-location query is sent
            // only when the point differs exactly from mCurrentLat/mCurrentLon.
            trackListener = new OnTrackListener() {
                // 最新轨迹点回调
                @Override
                public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                    KLog.a("onLatestPointCallback");
                    if (latestPointResponse.getStatus() != 0) {
                        return;
                    }
                    LatestPoint point = latestPointResponse.getLatestPoint();
                    KLog.a("定位json=" + new Gson().toJson(point));
                    if (point == null || CommonUtil.isZeroPoint(point.getLocation().getLatitude(), point.getLocation().getLongitude())) {
                        return;
                    }

                    LatLng currentLatLng = MapUtil.convertTrace2Map(point.getLocation());
                    double lat_new = currentLatLng.latitude;
                    double lng_new = currentLatLng.longitude;
                    KLog.a("currentLatLng=" + lat_new + "," + lng_new);
                    if (mapUtil != null) {
                        KLog.a("mCurrentLat=" + mCurrentLat + "," + mCurrentLon);
                        mapUtil.updateMapLocation(currentLatLng, mCurrentX);
                        // Exact double comparison: any change in either coordinate updates the
                        // stored position and re-checks the fence state, while an identical point
                        // sends no request.
                        if (mCurrentLat != lat_new || mCurrentLon != lng_new) {
                            mCurrentLat = lat_new;
                            mCurrentLon = lng_new;
                            //监听状态
                            queryMonitoredStatusByLocation();
                        }
                    }
                }
            };
        }
        /**
         * 实时定位及实时围栏
         */
        if (entityListener == null) {
            // Handles real-time location responses. A moved position re-arms isFirstLoc, which is
            // consumed straight away, so a status query goes out on movement or after the polling
            // loop re-armed the flag, and only while fenceIds is non-empty.
            entityListener = new OnEntityListener() {
                @Override
                public void onReceiveLocation(TraceLocation location) {
                    KLog.a("onReceiveLocation");
                    KLog.a("location=" + new Gson().toJson(location));
                    if (location.getStatus() != 0 || CommonUtil.isZeroPoint(location.getLatitude(), location.getLongitude())) {
                        return;
                    }

                    LatLng currentLatLng = MapUtil.convertTraceLocation2Map(location);
                    if (currentLatLng == null) {
                        return;
                    }

                    // Stores the fix time in CurrentLocation as a timestamp for other users of
                    // that shared state.
                    CurrentLocation.locTime = CommonUtil.toTimeStamp(location.getTime());
                    double lat_new = currentLatLng.latitude;
                    double lng_new = currentLatLng.longitude;
                    if (mCurrentLat != lat_new || mCurrentLon != lng_new) {
                        mCurrentLat = lat_new;
                        mCurrentLon = lng_new;
                        isFirstLoc = true;
                    }
                    if (isFirstLoc) {
                        isFirstLoc = false;
                        if (mapUtil != null) {
                            KLog.a("mCurrentLat222=" + mCurrentLat + "," + mCurrentLon);
                            if (fenceIds != null && fenceIds.size() > 0) {
                                //监听状态
                                queryMonitoredStatusByLocation();
                            }
                        }

                    }
                }
            };

        }
        // 轨迹服务监听器
        if (traceListener == null) {
            // Service lifecycle callbacks. Start-type callbacks persist flags to trackConf,
            // restart the 5-second polling loop and re-query fences; stop-type callbacks clear
            // those flags.
            traceListener = new OnTraceListener() {

                /** 绑定服务回调接口
                 * @param i
                 * @param s
                 */
                @Override
                public void onBindServiceCallback(int i, String s) {
                    KLog.a("onBindServiceCallback-message=" + s + ",code=" + i);
                }

                /** 开启服务回调
                 * @param errorNo 状态码
                 * @param message 请求信息
                 */
                @Override
                public void onStartTraceCallback(int errorNo, String message) {
                    KLog.a("onStartTraceCallback-message=服务 " + message);
                    // Code 0, or any code of 10003 or more, is treated as started; codes 1 to
                    // 10002 leave the flags and polling untouched.
                    if (errorNo == 0 || 10003 <= errorNo) {
                        trackApp.isTraceStarted = true;
                        SharedPreferences.Editor editor = trackApp.trackConf.edit();
                        editor.putBoolean("is_trace_started", true);
                        editor.apply();
                        // 开始轮询
                        stopRealTimeLoc();
                        startRealTimeLoc(5);
                        // 查询围栏
                        queryFenceList();
                    }
                    KLog.a(String.format("onStartTraceCallback, errorNo:%d, message:%s ", errorNo, message));
                }

                /**
                 * 停止服务回调
                 * @param errorNo 状态码
                 * @param s 请求信息
                 */
                @Override
                public void onStopTraceCallback(int errorNo, String s) {
                    KLog.a("停止服务=" + s + ",code=" + errorNo);
                    KLog.a("isTraceStarted=" + trackApp.isTraceStarted + ",isTraceStarted=" + trackApp.isGatherStarted);
                    // Code 0 or 11004 clears both flags in memory and in preferences.
                    if (errorNo == 0 || 11004 == errorNo) {
                        trackApp.isTraceStarted = false;
                        trackApp.isGatherStarted = false;
                        SharedPreferences.Editor editor = trackApp.trackConf.edit();
                        editor.remove("is_trace_started");
                        editor.remove("is_gather_started");
                        editor.apply();
                        //当前界面在前台时重新开启服务
                        if (getTopActivity(AttendanceActivity.this).equals(AttendanceActivity.class.getName())) {
                            KLog.a("当前 AttendanceActivity存在");
                            if (mClient != null) {
                                mClient.setOnTraceListener(null);
                                mClient.clear();
                            }
                            initTrace();
                        }
                    }
                    KLog.i(String.format("onStopTraceCallback, errorNo:%d, message:%s ", errorNo, s));
                }

                /**
                 * 开启采集回调
                 * @param errorNo 状态码
                 * @param message 请求信息
                 */
                @Override
                public void onStartGatherCallback(int errorNo, String message) {
                    KLog.a("onStartGatherCallback 采集=" + message);
                    // Code 0 or 12003 counts as gathering started; gathering then follows the same
                    // polling restart and fence re-query as service start.
                    if (errorNo == 0 || 12003 == errorNo) {
                        trackApp.isGatherStarted = true;
                        SharedPreferences.Editor editor = trackApp.trackConf.edit();
                        editor.putBoolean("is_gather_started", true);
                        editor.apply();
                        // 开始轮询
                        stopRealTimeLoc();
                        startRealTimeLoc(5);
                        // 查询围栏
                        queryFenceList();
                    }
                    KLog.a(String.format("onStartGatherCallback, errorNo:%d, message:%s ", errorNo, message));
                }

                /**
                 * 停止采集回调
                 * @param errorNo 状态码
                 * @param message 请求信息
                 */
                @Override
                public void onStopGatherCallback(int errorNo, String message) {
                    KLog.a("onStopGatherCallback");
                    // Code 0 or 13003 clears only the gathering flag; the trace-started flag is
                    // kept.
                    if (errorNo == 0 || 13003 == errorNo) {
                        trackApp.isGatherStarted = false;
                        SharedPreferences.Editor editor = trackApp.trackConf.edit();
                        editor.remove("is_gather_started");
                        editor.apply();
                    }
                    KLog.a(String.format("onStopGatherCallback, errorNo:%d, message:%s ", errorNo, message));
                }

                /**
                 * 消息推送回调
                 * @param messageType 消息类型
                 * @param pushMessage push消息 - 围栏报警信息、服务状态信息、自定义消息
                 */
                @Override
                public void onPushCallback(byte messageType, PushMessage pushMessage) {
                    KLog.a("onPushCallback=" + pushMessage.getMessage());
                    // Only message types 0x03 and 0x04 are treated as fence alarms: 0x03 is
                    // labelled as a cloud fence and 0x04 as a local fence. Any other type is just
                    // logged.
                    if (messageType < 0x03 || messageType > 0x04) {
                        KLog.a(pushMessage.getMessage());
                        return;
                    }

                    FenceAlarmPushInfo alarmPushInfo = pushMessage.getFenceAlarmPushInfo();
                    if (alarmPushInfo == null) {
                        KLog.a(String.format("onPushCallback, messageType:%d, messageContent:%s ", messageType,
                                pushMessage));
                        return;
                    }

                    alarmPushInfo.getFenceId();
                    alarmPushInfo.getMonitoredPerson();

                    StringBuilder alarmInfo = new StringBuilder();
                    // Enter sets fenceStatus to 1 and exit sets it to 0; any other action keeps
                    // the previous status but still refreshes the label and button.
                    if (alarmPushInfo.getMonitoredAction() == MonitoredAction.enter) {
                        alarmInfo.append((messageType == 0x03 ? "云端" : "本地")).append("进入围栏");
                        KLog.a(alarmInfo.toString());
                        fenceStatus = 1;
                    } else if (alarmPushInfo.getMonitoredAction() == MonitoredAction.exit) {
                        fenceStatus = 0;
                        KLog.a("离开围栏");
                    }
                    mTvSignScope.setText(fenceStatus == 1 ? "当前已在打卡范围" : "当前不在打卡范围");
                    mTvSignScope.setTextColor(fenceStatus == 1 ? CommonUtils.getColor(R.color.black33) : CommonUtils.getColor(R.color.black33));
                    //0表示上班打卡 1表示下班打卡  2表示已打卡
                    KLog.a("signType=" + signType);
                    // A finished day (type 2) keeps its disabled button; otherwise the button
                    // follows the fence state.
                    if (signType != 2)
                        signStatus(signType, fenceStatus == 1 ? 1 : 0);
                    StringBuffer buffer = new StringBuffer();
                    // The alarm time from the SDK is in seconds, so it is multiplied by 1000
                    // before formatting. For example, 1000 seconds becomes 1000000 ms.
                    buffer.append("您于")
                            .append(CommonUtil.getHMS(alarmPushInfo.getCurrentPoint().getLocTime() * 1000L))
                            .append(alarmPushInfo.getMonitoredAction() == MonitoredAction.enter ? "进入" : "离开")
                            .append(messageType == 0x03 ? "云端" : "本地").append("围栏：").append(alarmPushInfo.getFenceName());
                    // 版本兼容
                    if (Build.VERSION.SDK_INT > 16) {

                        Notification.Builder builder = new Notification.Builder(trackApp);
                        builder.setContentTitle(getResources().getString(R.string.alarm_push_title));
                        builder.setContentText(buffer.toString());
                        builder.setSmallIcon(R.mipmap.icon_logo);
                        builder.setWhen(System.currentTimeMillis());
                        Notification notification = builder.build();
                        // The notification is posted only on SDK levels above 16 and only once
                        // initNotification has fetched the manager.
                        if (notificationManager != null)
                            notificationManager.notify(notifyId++, notification);
                    }
                }

                /**
                 * bos相关的回调
                 * @param errorNo 状态码
                 * @param s 请求信息
                 */
                @Override
                public void onInitBOSCallback(int errorNo, String s) {
                    KLog.a("onInitBOSCallback");
                    KLog.a(String.format("onInitBOSCallback, errorNo:%d, message:%s ", errorNo, s));
                }
            };
        }
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // The flag lives on the application, so a second instance of this screen does not register
        // the receiver twice.
        if (trackApp.isRegisterReceiver) {
            return;
        }
        //获取电源管理，保持后台运行
        if (powerManager == null) {
            powerManager = (PowerManager) trackApp.getSystemService(Context.POWER_SERVICE);
        }
        if (wakeLock == null) {
            // A partial wake lock is handed to TrackReceiver, which gets screen on/off,
            // user-present and trace GPS status broadcasts through the application context.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "track upload");
        }

        if (trackReceiver == null) {
            trackReceiver = new TrackReceiver(wakeLock);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction("com.baidu.trace.action.GPS_STATUS");
        trackApp.registerReceiver(trackReceiver, filter);
        trackApp.isRegisterReceiver = true;
    }

    /**
     * 反注册广播
     */
    private void unregisterPowerReceiver() {
        // Unregisters only if the application flag is set. The flag is cleared even when this
        // instance never held a receiver.
        if (!trackApp.isRegisterReceiver) {
            return;
        }

        if (trackReceiver != null) {
            trackApp.unregisterReceiver(trackReceiver);
        }

        trackApp.isRegisterReceiver = false;
    }

    /**
     * Created lazily by registerReceiver and reused for later registrations.
     */
    private PowerManager.WakeLock wakeLock = null;

    private PowerManager powerManager = null;

    private TrackReceiver trackReceiver = null;

    /**
     * Fetched in initNotification. The fence push callback posts through it only after it is set.
     */
    private NotificationManager notificationManager = null;

    /**
     * 获取当前位置
     *
     * @param entityListener 实体监听
     * @param trackListener  轨迹监听
     */
    public void getCurrentLocation(OnEntityListener entityListener, OnTrackListener trackListener) {
        // Both persisted flags must be present and true to ask for the processed latest point,
        // which goes to trackListener. Otherwise a raw real-time location is requested, which goes
        // to entityListener.
        if (trackApp.trackConf.contains("is_trace_started")
                && trackApp.trackConf.getBoolean("is_trace_started", false) && trackApp.trackConf.contains("is_gather_started") &&
                trackApp.trackConf.getBoolean("is_gather_started", false)) {
            // 查询实时轨迹
            KLog.a("serviceId=" + AppConfig.serviceId + "-" + entityName);
            LatestPointRequest request = new LatestPointRequest(trackApp.getTag(), AppConfig.serviceId, entityName);
            //设置需要纠偏
            ProcessOption processOption = new ProcessOption();

            //设置需要去噪
            processOption.setNeedDenoise(true);
            //设置需要绑路
            processOption.setNeedMapMatch(true);
            // The latest point is denoised, matched to roads for walking, and filtered with a
            // 50-unit radius threshold before it is returned.
            processOption.setTransportMode(TransportMode.walking);
            // 设置精度过滤阈值
            processOption.setRadiusThreshold(50);
            request.setProcessOption(processOption);
            mClient.queryLatestPoint(request, trackListener);
        } else {
            KLog.a("本地");
            mClient.queryRealTimeLoc(locRequest, entityListener);
        }
    }

    /**
     * 开始轮询
     */
    public void startRealTimeLoc(int interval) {
        // The runnable is created once, so the interval of the first call is kept even if later
        // calls pass another value. post runs it immediately, and it then repeats every interval
        // seconds.
        isRealTimeRunning = true;
        if (realTimeLocRunnable == null) {
            realTimeLocRunnable = new RealTimeLocRunnable(interval);
        }
        if (realTimeHandler != null) {
            realTimeHandler.post(realTimeLocRunnable);
        }
    }

    /**
     * 停止轮询及实时定位
     */
    public void stopRealTimeLoc() {
        // Besides ending the handler loop, this asks the trace client to stop its own real-time
        // location requests.
        isRealTimeRunning = false;
        if (realTimeHandler != null && realTimeLocRunnable != null) {
            realTimeHandler.removeCallbacks(realTimeLocRunnable);
        }
        if (mClient != null) {
            mClient.stopRealTimeLoc();
        }
    }

    /**
     * 通知
     */
    private void initNotification() {
        // The content intent reopens this activity. On Android O and later, the "trace" channel is
        // created with high importance and attached to the builder.
        Notification.Builder builder = new Notification.Builder(this);
        Intent notificationIntent = new Intent(this, AttendanceActivity.class);
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // 设置PendingIntent
        builder.setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, 0))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_logo))
                .setContentTitle("聘达人")
                // 设置通知小ICON
                .setSmallIcon(R.mipmap.icon_logo).setContentText("服务正在运行...")
                // 设置通知时间
                .setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel notificationChannel = new NotificationChannel("trace",
                    "trace_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId("trace");
        }

        // The notification is built only once, with the default sound, and reused on later calls.
        if (notification == null) {
            notification = builder.build();
            notification.defaults = Notification.DEFAULT_SOUND;
        }
    }

    /**
     * 初始化围栏监听器
     */
    private void initFenceListener() {
        // Created once and shared by every fence list and status query in this screen.
        if (onFenceListener == null) {
            onFenceListener = new OnFenceListener() {
                /**
                 * @param createFenceResponse
                 */
                @Override
                public void onCreateFenceCallback(CreateFenceResponse createFenceResponse) {
                    KLog.a("onCreateFenceCallback");
                    KLog.i("tag=" + createFenceResponse.getTag());
                    if (createFenceResponse.getStatus() == 0) {
                        // On success only a key and bundle are built and a message logged; nothing
                        // is drawn or stored.
                        String key = createFenceResponse.getFenceType() + "_" + createFenceResponse.getFenceId();
                        Bundle extras = new Bundle();
                        extras.putString("fenceKey", key);
                        KLog.i(createFenceResponse.getMessage() + ",1圆形围栏只显示中心图标");
                    }
                }

                /**
                 * @param updateFenceResponse
                 */
                @Override
                public void onUpdateFenceCallback(UpdateFenceResponse updateFenceResponse) {
                    KLog.a("onUpdateFenceCallback");
                    KLog.a(updateFenceResponse.getMessage());
                    // On success the overlay for this fence's type and id is removed, and that
                    // fence type is queried again so the polygon is redrawn from the new data.
                    if (updateFenceResponse.getStatus() != 0) {
                        return;
                    }

                    FenceType type = updateFenceResponse.getFenceType();
                    long fenceId = updateFenceResponse.getFenceId();

                    String _key = null;
                    long _fenceId = 0;
                    Iterator<Map.Entry<String, Overlay>> iterator = overlays.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Overlay> entry = iterator.next();
                        // Rebuilding the key with the response's type makes the match also require
                        // the same fence type, not just the same id.
                        _fenceId = Long.parseLong(entry.getKey().split("_")[1]);
                        _key = type + "_" + _fenceId;
                        if (fenceId == _fenceId && entry.getKey().equals(_key)) {
                            entry.getValue().remove();
                            iterator.remove();
                        }
                    }

                    queryFenceList(type);
                }

                @Override
                public void onDeleteFenceCallback(DeleteFenceResponse deleteFenceResponse) {
                    KLog.a("onDeleteFenceCallback");
                    KLog.a(deleteFenceResponse.getMessage());
                    List<Long> delFenceIds = deleteFenceResponse.getFenceIds();
                    // A missing or empty id list means there is nothing to remove.
                    if (delFenceIds == null || delFenceIds.isEmpty()) {
                        return;
                    }

                    FenceType type = deleteFenceResponse.getFenceType();
                    String _key = null;
                    long _fenceId = 0;
                    Iterator<Map.Entry<String, Overlay>> iterator = overlays.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Overlay> entry = iterator.next();
                        _fenceId = Long.parseLong(entry.getKey().split("_")[1]);
                        _key = type + "_" + _fenceId;
                        if (delFenceIds.contains(_fenceId) &&
                                entry.getKey().equals(_key)) {
                            entry.getValue().remove();
                            iterator.remove();
                        }
                    }

                    // After removing deleted fences, the map zooms out one level through refresh.
                    refresh();
                }

                /**
                 * @param fenceListResponse 查询围栏返回值
                 */
                @Override
                public void onFenceListCallback(FenceListResponse fenceListResponse) {
                    KLog.a("onFenceListCallback");
                    // A failed response restarts polling and requests both lists again, so retries
                    // continue until a response succeeds.
                    if (fenceListResponse.getStatus() != 0) {
                        KLog.a("onFenceListCallback-response=" + fenceListResponse.getMessage() + "status=" + fenceListResponse.getStatus());
                        stopRealTimeLoc();
                        startRealTimeLoc(5);
                        // 查询围栏
                        queryFenceList();
                        return;
                    }

                    int size = fenceListResponse.getSize();
                    // An empty list is only logged; fenceIds and the drawn overlays from an
                    // earlier response stay as they were.
                    if (size == 0) {
                        StringBuffer message = new StringBuffer();
                        message.append("未查询到");
                        if (FenceType.local == fenceListResponse.getFenceType()) {
                            message.append("本地围栏");
                        } else {
                            message.append("服务端围栏");
                        }
                        KLog.a("onFenceListCallback-message=" + message.toString());
                        return;
                    }
                    KLog.a("圆形围栏只显示中心图标");
                    FenceType type = fenceListResponse.getFenceType();
                    List<FenceInfo> fenceInfos = fenceListResponse.getFenceInfos();
                    // 清理全部围栏
                    fenceIds.clear();
                    clearOverlay();
                    //存放每个围栏的首个点
                    List<LatLng> latLngList = new ArrayList<>();
                    latLngList.clear();
                    for (FenceInfo fence : fenceInfos) {
                        String key = null;
                        Bundle extras = new Bundle();
                        // Only polygon fences are handled; other shapes add no id, no overlay and
                        // no centre.
                        switch (fence.getFenceShape()) {
                            case polygon:
                                PolygonFence polygonFence = fence.getPolygonFence();
                                key = type + "_" + polygonFence.getFenceId();
                                extras.putString("fenceKey", key);
                                fenceIds.add(polygonFence.getFenceId());
                                List<com.baidu.trace.model.LatLng> vertexes = polygonFence.getVertexes();
                                List<LatLng> points = new ArrayList<>();
                                for (com.baidu.trace.model.LatLng latLng : vertexes) {
                                    points.add(convertTrace2Map(latLng));
                                    boundsBuilder.include(new LatLng(convertTrace2Map(latLng).latitude, convertTrace2Map(latLng).longitude));
                                }
                                //中心点
                                boundsCenter.put(polygonFence.getFenceId(), new LatLngBounds.Builder().include(points));
                                //未下发坐标时绘制服务端围栏
                                if (TextUtils.isEmpty(coordinates)) {
                                    if (points.size() > 0) {
                                        OverlayOptions mPolygonOptions = new PolygonOptions()
                                                .points(points)
                                                .stroke(new Stroke(points.size(), 0xE66495ED))
                                                .fillColor(0xE66495ED);
                                        //在地图上添加多边形Option，用于显示
                                        Overlay polygon = mBaiduMap.addOverlay(mPolygonOptions);
                                        polygon.setVisible(true);
                                        overlays.put(key, polygon);
                                    }
                                }
                                if (points.size() > 0) {
                                    latLngList.add(points.get(0));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // With no polygon fence, no marker is placed and no status query is sent.
                    if (latLngList.isEmpty()) return;

                    if (mapUtil != null) {
                        KLog.a("第一次请求围栏-mCurrentLat=" + mCurrentLat + "," + mCurrentLon);
                        if (fenceIds != null && fenceIds.size() > 0) {
                            for (int i = 0; i < fenceIds.size(); i++) {
                                // One marker per monitored fence is added at its centre. Markers
                                // are not kept in overlays, so clearOverlay does not remove them.
                                LatLngBounds.Builder builder = boundsCenter.get(fenceIds.get(i));
                                if (builder != null) {
                                    LatLng center = builder.build().getCenter();
                                    showDakaScope(center);
                                }
                            }
                        }
                        //判断是否在围栏内
                        if (fenceIds != null && fenceIds.size() > 0)
                            queryMonitoredStatusByLocation();
                    }
                }

                /**
                 * @param monitoredStatusResponse 查询围栏返回值
                 */
                @Override
                public void onMonitoredStatusCallback(MonitoredStatusResponse monitoredStatusResponse) {
                    KLog.a("围栏-onMonitoredStatusCallback");
                    // Reset before any checks. A failed or empty response therefore leaves
                    // fenceStatus at 0 without updating the label or button.
                    fenceStatus = 0;
                    if (monitoredStatusResponse.getStatus() != 0) {
                        KLog.a("message.toString()=" + monitoredStatusResponse.getMessage());
                        return;
                    }

                    int size = monitoredStatusResponse.getSize();
                    if (size == 0) {
                        StringBuffer message = new StringBuffer();
                        message.append("未查询到");
                        if (FenceType.local == monitoredStatusResponse.getFenceType()) {
                            message.append("本地围栏");
                        } else {
                            message.append("服务端围栏");
                        }
                        KLog.a("message.toString()=" + message.toString());
                        return;
                    }

                    List<MonitoredStatusInfo> monitoredStatusInfos = monitoredStatusResponse.getMonitoredStatusInfos();
                    if (monitoredStatusInfos != null && monitoredStatusInfos.size() > 0) {
                        for (int i = 0; i < monitoredStatusInfos.size(); i++) {
                            MonitoredStatus status = monitoredStatusInfos.get(i).getMonitoredStatus();
                            KLog.a("status1=" + status);
                            // One fence reported as in is enough to mark the user as inside; the
                            // loop stops there.
                            if (MonitoredStatus.in.equals(status)) {
                                fenceStatus = 1;
                                break;
                            }
                        }
                    }
                    KLog.a("fenceStatus=" + fenceStatus);
                    mTvSignScope.setText(fenceStatus == 1 ? "当前已在打卡范围" : "当前不在打卡范围");
                    mTvSignScope.setTextColor(fenceStatus == 1 ? CommonUtils.getColor(R.color.black33) : CommonUtils.getColor(R.color.black33));
                    //0表示上班打卡 1表示下班打卡  2表示已打卡
                    KLog.a("signType=" + signType);
                    if (signType != 2)
                        signStatus(signType, fenceStatus == 1 ? 1 : 0);
                    KLog.a(fenceStatus == 1 ? "已进入打卡范围=" + mCurrentLat + "," + mCurrentLon : "未在围栏=" + mCurrentLat + "," + mCurrentLon);
                }


                /**
                 * 按位置查询围栏监控状态
                 * @param monitoredStatusByLocationResponse 查询围栏返回值
                 */
                @Override
                public void onMonitoredStatusByLocationCallback(MonitoredStatusByLocationResponse monitoredStatusByLocationResponse) {
                    KLog.a("onMonitoredStatusByLocationCallback");
                    // Same logic as onMonitoredStatusCallback, but answers queries built from
                    // mCurrentLat/mCurrentLon. It is the status path used by every location
                    // listener.
                    fenceStatus = 0;
                    if (monitoredStatusByLocationResponse.getStatus() != 0) {
                        KLog.a("message.toString()=" + monitoredStatusByLocationResponse.getMessage());
                        return;
                    }

                    int size = monitoredStatusByLocationResponse.getSize();
                    if (size == 0) {
                        StringBuffer message = new StringBuffer();
                        message.append("未查询到");
                        if (FenceType.local == monitoredStatusByLocationResponse.getFenceType()) {
                            message.append("本地围栏");
                        } else {
                            message.append("服务端围栏");
                        }
                        KLog.a("message.toString()=" + message.toString());
                        return;
                    }

                    List<MonitoredStatusInfo> monitoredStatusInfos = monitoredStatusByLocationResponse.getMonitoredStatusInfos();
                    if (monitoredStatusInfos != null && monitoredStatusInfos.size() > 0) {
                        for (int i = 0; i < monitoredStatusInfos.size(); i++) {
                            MonitoredStatus status = monitoredStatusInfos.get(i).getMonitoredStatus();
                            KLog.a("status1=" + status);
                            if (MonitoredStatus.in.equals(status)) {
                                fenceStatus = 1;
                                break;
                            }
                        }
                    }
                    KLog.a("fenceStatus=" + fenceStatus);
                    mTvSignScope.setText(fenceStatus == 1 ? "当前已在打卡范围" : "当前不在打卡范围");
                    mTvSignScope.setTextColor(fenceStatus == 1 ? CommonUtils.getColor(R.color.black33) : CommonUtils.getColor(R.color.black33));
                    //0表示上班打卡 1表示下班打卡  2表示已打卡
                    KLog.a("signType=" + signType);
                    if (signType != 2)
                        signStatus(signType, fenceStatus == 1 ? 1 : 0);
                    KLog.a(fenceStatus == 1 ? "已进入打卡范围=" + mCurrentLat + "," + mCurrentLon : "未在围栏=" + mCurrentLat + "," + mCurrentLon);
                }

                /**
                 * @param historyAlarmResponse
                 */
                @Override
                public void onHistoryAlarmCallback(HistoryAlarmResponse historyAlarmResponse) {
                    KLog.a("onHistoryAlarmCallback");
                    List<FenceAlarmInfo> fenceAlarmInfos = historyAlarmResponse.getFenceAlarmInfos();
                    // Each alarm's time is read but not kept; the whole response is only logged.
                    for (FenceAlarmInfo fenceAlarmInfo : fenceAlarmInfos) {
                        fenceAlarmInfo.getCurrentPoint().getLocTime();
                    }
                    KLog.a(historyAlarmResponse.toString());
                }

                /**
                 * @param addMonitoredPersonResponse
                 */
                @Override
                public void onAddMonitoredPersonCallback(AddMonitoredPersonResponse addMonitoredPersonResponse) {
                    KLog.a("onAddMonitoredPersonCallback");
                }

                /**
                 * @param deleteMonitoredPersonResponse
                 */
                @Override
                public void onDeleteMonitoredPersonCallback(DeleteMonitoredPersonResponse deleteMonitoredPersonResponse) {
                    KLog.a("onDeleteMonitoredPersonCallback");
                    KLog.a(deleteMonitoredPersonResponse.getMessage().toString());
                    // Logs the response and zooms out one level through refresh.
                    refresh();
                }

                @Override
                public void onListMonitoredPersonCallback(ListMonitoredPersonResponse listMonitoredPersonResponse) {
                    KLog.a("onListMonitoredPersonCallback");
                    KLog.a(listMonitoredPersonResponse.toString());
                    refresh();
                }
            };
        }
    }

    /**
     * 显示打卡范围
     *
     * @param latt
     */
    private void showDakaScope(final LatLng latt) {
        KLog.a("showDakaScope-latt=" + latt.toString());
        // 图标
        OverlayOptions options = new MarkerOptions().position(latt).icon(dakaIcon).zIndex(4)
                .draggable(false);
        // The marker is placed at zIndex 4 and cannot be dragged.
        final Marker mMarker = (Marker) (mapUtil.baiduMap.addOverlay(options));
        mapUtil.baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 点击事件消费时回调
             *
             * @param marker
             * 被点击的 marker
             */
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A tap on this marker animates to the fence centre at zoom 18.5. Returning false
                // lets the map continue its own marker handling.
                if (marker.getId().equals(mMarker.getId())) {
                    mapUtil.animateMapStatus(latt, 18.5f);
                }
                return false;
            }
        });
    }

    /**
     * 查询围栏监控状态
     */
    private void queryMonitoredStatus() {
        // 查询指定围栏的监控状态请求服务端围栏
        if (mMonitoredStatusRequest == null) {
            // The id list is captured when the request is first built and reused for later
            // queries.
            KLog.a("fenceIds=" + fenceIds.toString());
            mMonitoredStatusRequest = MonitoredStatusRequest.buildServerRequest(trackApp.getTag(),
                    AppConfig.serviceId, entityName, fenceIds);
        }
        mClient.queryMonitoredStatus(mMonitoredStatusRequest, onFenceListener);
    }

    /**
     * 按当前位置查询围栏监控状态
     */
    private void queryMonitoredStatusByLocation() {
        // Position and ids go to the status-by-location request. The request is built once and
        // only its point is replaced afterwards. Nothing is sent while the trace client is null.
        com.baidu.trace.model.LatLng lat = new com.baidu.trace.model.LatLng(mCurrentLat, mCurrentLon);
        KLog.a("fenceIds=" + fenceIds.toString());
        KLog.a("lat=" + lat.toString());
        if (monitoredStatusByLocationRequest == null) {
            monitoredStatusByLocationRequest =
                    MonitoredStatusByLocationRequest.buildServerRequest(trackApp.getTag(),
                            AppConfig.serviceId, entityName, fenceIds, lat, CoordType.bd09ll);
        }
        monitoredStatusByLocationRequest.setLatLng(lat);
        if (mClient != null)
            mClient.queryMonitoredStatusByLocation(monitoredStatusByLocationRequest, onFenceListener);
    }

    /**
     * Each run re-arms isFirstLoc and, while polling is enabled, reposts itself after interval
     * seconds. For example, an interval of 5 gives a delay of 5000 ms. The next fix from any
     * listener then repeats its first-fix work.
     */
    private class RealTimeLocRunnable implements Runnable {

        private int interval = 0;

        public RealTimeLocRunnable(int interval) {
            this.interval = interval;
        }

        @Override
        public void run() {
            if (isRealTimeRunning) {
                isFirstLoc = true;
                realTimeHandler.postDelayed(this, interval * 1000);
            }
        }
    }

    /**
     * Messages are only logged; the polling loop uses posted runnables, which run without calling
     * handleMessage.
     */
    private static class RealTimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KLog.a("handleMessage");
        }
    }

    /**
     * Handles fixes from the location client every 2000 ms. Each fix updates CurrentLocation and
     * the map marker; heavier work runs only when isFirstLoc is set.
     */
    private class MyLocation2Listener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            KLog.a("onReceiveLocation111111");
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mapUtil.mapView == null)
                return;
            KLog.i("location=" + location.getLatitude() + "," + location.getLongitude());
            CurrentLocation.latitude = location.getLatitude();
            CurrentLocation.longitude = location.getLongitude();
            //位置有变化时自动随着变化
            if (mapUtil != null) {
                mapUtil.updateMapLocation(new LatLng(CurrentLocation.latitude, CurrentLocation.longitude),
                        mCurrentX);
            }
            if (isFirstLoc) {
                isFirstLoc = false;
                KLog.a("onReceiveLocation22222");
                CurrentLocation.latitude = location.getLatitude();
                CurrentLocation.longitude = location.getLongitude();
                // A fence status query is sent only when the position moved and fence ids are
                // known. The radius becomes the accuracy value only on that moved path.
                if (mCurrentLat != location.getLatitude() || mCurrentLon != location.getLongitude()) {
                    mCurrentLat = location.getLatitude();
                    mCurrentLon = location.getLongitude();
                    mCurrentAccracy = location.getRadius();
                    //判定用户所处围栏
                    if (fenceIds != null && fenceIds.size() > 0)
                        queryMonitoredStatusByLocation();
                }
                KLog.i("mCurrentLat=" + mCurrentLat + "," + mCurrentLon);

                // 反查的地址
                Address defaultAddress = location.getAddress();
                String province = defaultAddress.province;
                String city = defaultAddress.city;
                String district = defaultAddress.district;
                String street = defaultAddress.street;
                String streetNumber = defaultAddress.streetNumber;
                String addressValue;
                // Address assembly: empty when both province and city are empty. Otherwise
                // province and city, or just city when the two are equal, followed by district,
                // street and street number.
                if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
                    addressValue = "";
                } else {
                    addressValue = ((!province.equals(city)) ? (province + city) : city)
                            + district + street + streetNumber;
                }
                curAddress = addressValue;
                KLog.i("address=" + addressValue);
            }
        }
    }

    /**
     * 暂停界面时间
     */
    private long mPauseTime = 0L;
    /**
     * 开始轮询实时位置
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Both branches start the 5-second polling loop; the else branch stops any running loop
        // first. onStop stops it again.
        if (trackApp.isTraceStarted && trackApp.isGatherStarted) {
            startRealTimeLoc(5);
        } else {
            stopRealTimeLoc();
            startRealTimeLoc(5);
        }
    }

    private void showServiceSetting() {
        KLog.i("showServiceSetting");
        // If the dialog is already showing it is dismissed and the same instance shown again;
        // otherwise a new one is created. Either way the listeners are set again, and confirming
        // opens the location settings.
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        } else
            locationDialog = new LocationDialog(mContext,
                    "【聘达人】需要您开启高精度GPS定位服务以保证打卡的准确性",
                    "取消",
                    "去设置");
        locationDialog.show();
        locationDialog.setConfirmListener(new LocationDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                KLog.i("onConfirm");
                openGps();
                locationDialog.dismiss();
            }

            @Override
            public void onCancel() {
                KLog.i("onCancel");
                locationDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.a("onResume");
        //已经打开权限
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //开启 GPS()
            if (!isOPen(mContext)) {
                showServiceSetting();
            }
        } else {
            //没有打开相关权限、申请权限
            new PermissionRequestDialog(this, () ->
                    EasyPermissions.requestPermissions(this,
                            getString(R.string.common_permission_text), 1, permissions))
                    .showDialog(permissions);
        }

        if (mapUtil != null) {
            // Map and orientation sensor lifecycles follow the activity; onPause and onStop undo
            // these calls.
            mapUtil.onResume();//实现地图生命周期管理
        }
        if (myOrientationListener != null) {
            myOrientationListener.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KLog.a("onPause");
        if (mapUtil != null) {
            mapUtil.onPause();//实现地图生命周期管理
        }
        mPauseTime = System.currentTimeMillis();
    }

    /**
     * 停止方向监听与实时定位
     */
    @Override
    protected void onStop() {
        // Stopping the sensor and polling here means nothing polls while the screen is hidden;
        // onStart restarts the loop.
        super.onStop();
        KLog.a("onStop");
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
        stopRealTimeLoc();
    }

    /**
     * 清除打卡范围
     */
    private void clearOverlay() {
        // Removes only the tracked server-fence polygons, not the coordinate polygons or the
        // centre markers.
        if (overlays != null) {
            // 删除围栏Overlay
            for (Map.Entry<String, Overlay> entry : overlays.entrySet()) {
                entry.getValue().remove();
            }
            overlays.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A visible GPS dialog is dismissed first so it is not left attached to a destroyed
        // activity.
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
            locationDialog = null;
        }
        // 反注册电源广播
        unregisterPowerReceiver();
        //清空围栏
        clearOverlay();
        //关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        // 停止实时位置轮询
        stopRealTimeLoc();
        // 保存当前位置
        CommonUtil.saveCurrentLocation(trackApp);
        KLog.a("退出");
        // The trace listener is detached and stopTrace gets no listener, so the restart path in
        // onStopTraceCallback is not wired to this stop. The client is then cleared.
        if (mClient != null) {
            mClient.setOnTraceListener(null);
            if (mTrace != null) {
                mClient.stopTrace(mTrace, null);
            }
            mClient.clear();
        }
        // Both flags are cleared in memory and in preferences, so the next screen starts with
        // getCurrentLocation on the real-time path.
        trackApp.isTraceStarted = false;
        trackApp.isGatherStarted = false;
        SharedPreferences.Editor editor = trackApp.trackConf.edit();
        editor.remove("is_trace_started");
        editor.remove("is_gather_started");
        editor.apply();

        //百度地图销毁
        if (mapUtil != null) {
            mapUtil.clear();
        }

        // The listener is unregistered before the client stops, so no further fixes reach
        // MyLocation2Listener.
        if (mLocClient != null) {
            // 注销监听函数
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }

        //关闭EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 判断本应用是否在前台运行
     */
    public static boolean isRunningForeground(Context context) {
        // 拿到activitymanager
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the package of the top activity in the most recent task with this app's
        // package. An empty package name counts as not foreground.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);

        ActivityManager.RunningTaskInfo info = list.get(0);
        // 获取包名
        String pgName = info.topActivity.getPackageName();
        return !TextUtils.isEmpty(pgName) && pgName.equals(context.getPackageName());
    }

    /**
     * Returns the class name of the top activity in the most recent task. onStopTraceCallback
     * compares it with this class to decide whether to restart tracing.
     */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        ComponentName cn = runningTaskInfos.get(0).topActivity;
        KLog.a("pkg:" + cn.getPackageName());
        KLog.d("cls:" + cn.getClassName());
        return cn.getClassName();
    }

    /**
     * 判断GPS是否开启
     *
     * @param context 上下文
     * @return true 表示开启
     */
    public static boolean isOPen(final Context context) {
        // Only the GPS provider counts; a device with only network location enabled returns false.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }

        return false;
    }

    /**
     * Request code for the location settings screen opened by openGps and checked in
     * onActivityResult.
     */
    private static final int PRIVATE_CODE = 1315;//开启GPS设置页请求码

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PRIVATE_CODE:
                // After returning from settings the error page is hidden, and the prompt comes
                // back while GPS is still off, until the user enables it or cancels.
                mErrorPageView.hideErrorView();
                if (!isOPen(mContext)) {
                    showServiceSetting();
                }
                break;
        }
    }

    /**
     * 要求用户打开GPS
     */
    private void openGps() {
        Toast.makeText(this, "系统检测到未开启GPS定位服务,请开启", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        // Opens the system location settings for a result, so onActivityResult can re-check GPS.
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, PRIVATE_CODE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        KLog.a("onPermissionsGranted");
        KLog.i("requestCode=" + requestCode);
        for (int i = 0; i < perms.size(); i++) {
            KLog.i("perms=" + perms.get(i));
        }
        // The whole permission set for each code is checked again because the grant list can cover
        // only part of it. Code 1 builds the map and code 2 shows the punch dialog.
        switch (requestCode) {
            case 1:
                if (EasyPermissions.hasPermissions(this, permissions)) {
                    assesData();
                }
                break;
            case 2:
                if (EasyPermissions.hasPermissions(this, permissions1)) {
                    showDakaDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a toast is shown. Without location permission the map is never built; onResume asks
        // again.
        KLog.a("onPermissionsDenied");
        ToastUtils.showShort(getString(R.string.common_permission_text));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将权限申请结果传递给EasyPermission，监听
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 显示定位失败
     */
    private void showNoLocation() {
        // The error page's button opens location settings only while GPS is off; repeated taps are
        // filtered by AntiShake.
        mErrorPageView.setData(R.mipmap.location_fail_bg, "定位失败",
                "开启定位", new ErrorPageView.OnErrorBtnClickListener() {
                    @Override
                    public void onClickListener(View v) {
                        if (AntiShake.check(v.getId())) return;
                        if (!isOPen(mContext)) {
                            openGps();
                        }
                    }
                });
        mErrorPageView.showErrorView();
    }

    /**
     * 请求员工信息
     */
    private void getStaffInfo() {
        // Lifecycle binding is applied before the scheduler helper here, the reverse of
        // initClolckRecordData. The loading view is hidden on completion or error.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getStaffInfo(idCard, realName, punchType)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<StaffInfoBean>() {

                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(StaffInfoBean result) {
                        if (result.getCode() == 1 && result.getData() != null) {
                            setStaffInfoData(result.getData());
                        } else {
                            if (!TextUtils.isEmpty(result.getMsg())) {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }
                    }
                });
    }

    private void setStaffInfoData(StaffInfoBean.DataBean staffInfo) {
        // Server values replace the Intent values that jumpDaka and the rules dialogs read. A new
        // coordinates string does not redraw polygons that are already on the map.
        coordinates = staffInfo.getCoordinates();
        wages = staffInfo.getWages();
        entStandard = staffInfo.getEntStandard();
        holdDay = staffInfo.getHoldDay();
        enabled = staffInfo.getEnabled();
        jobState = staffInfo.getJobState();
        intervalTime = staffInfo.getIntervalTime();
        KLog.a("enabled=" + enabled + ",jobState=" + jobState);
        // Punching continues only for staff who are both enabled (1) and employed (1); any other
        // combination shows the no-permission toast.
        if (enabled == 1 && jobState == 1) {
            jumpDaka();
        } else {
            ToastUtils.showShort("抱歉,您暂无相关权限,请联系项目负责人");
        }
    }

}
