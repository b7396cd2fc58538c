/*
 * Singleton holding one MapView and its BaiduMap. init must run before any drawing call, onResume
 * and onPause forward the page lifecycle, and clear destroys the view and drops both references so
 * the next page must call init again. Every map operation returns silently while baiduMap is null.
 * setCenter prefers the live CurrentLocation and otherwise falls back to the "time;lat;lng" string
 * that CommonUtil.saveCurrentLocation stored.
 */
package com.velmelia.velmelia.userclient.activity.attendance.bdutil;

import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.model.TraceLocation;
import com.velmelia.velmelia.base.BaseApplication;

/**
 * 考勤地图的操作封装：持有 MapView 与 BaiduMap，负责我的位置、地图中心和生命周期。
 */
public class MapUtil {
    private static final float DEFAULT_ZOOM = 18.0f;
    /**
     * Created eagerly, and its public fields are shared by every caller, so only one attached map
     * is held at a time.
     */
    private static final MapUtil INSTANCE = new MapUtil();

    public MapView mapView = null;
    public BaiduMap baiduMap = null;

    private MapUtil() {
    }

    public static MapUtil getInstance() {
        return INSTANCE;
    }

    /**
     * A previously attached view is not destroyed here; only clear calls onDestroy on it.
     */
    public void init(MapView view) {
        mapView = view;
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * 页面销毁时调用：清空覆盖物并销毁地图
     */
    public void clear() {
        if (baiduMap != null) {
            // Overlays are removed before the reference is dropped. From then on updateMapLocation
            // and animateMapStatus return early until init runs again.
            baiduMap.clear();
            baiduMap = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    /**
     * 有当前定位时以它为中心，否则用 trackConf 里保存的上次位置
     */
    public void setCenter(BaseApplication trackApp) {
        // A live fix always wins over the stored one.
        if (!CommonUtil.isZeroPoint(CurrentLocation.latitude, CurrentLocation.longitude)) {
            animateMapStatus(new LatLng(CurrentLocation.latitude, CurrentLocation.longitude), DEFAULT_ZOOM);
            return;
        }
        if (trackApp == null || trackApp.trackConf == null) {
            return;
        }
        String lastLocation = trackApp.trackConf.getString(CommonUtil.LAST_LOCATION, null);
        if (TextUtils.isEmpty(lastLocation)) {
            return;
        }
        // For example, "120;31.23;121.47" yields latitude 31.23 and longitude 121.47. With fewer
        // than three parts the map is left where it is.
        String[] info = lastLocation.split(";");
        if (info.length < 3) {
            return;
        }
        try {
            double latitude = Double.parseDouble(info[1]);
            double longitude = Double.parseDouble(info[2]);
            // A stored zero point is rejected the same way as a live one.
            if (!CommonUtil.isZeroPoint(latitude, longitude)) {
                animateMapStatus(new LatLng(latitude, longitude), DEFAULT_ZOOM);
            }
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * 更新我的位置点（方向为传感器方向）并移到该点
     */
    public void updateMapLocation(LatLng currentPoint, float direction) {
        if (currentPoint == null || baiduMap == null) {
            return;
        }
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)
                .direction(direction)
                .latitude(currentPoint.latitude)
                .longitude(currentPoint.longitude)
                .build();
        baiduMap.setMyLocationData(locData);
        MapStatus current = baiduMap.getMapStatus();
        // Keeps the zoom the user already has when it is positive (e.g. after pinching to 15,
        // updates stay at 15) and uses 18 otherwise.
        animateMapStatus(currentPoint, current != null && current.zoom > 0 ? current.zoom : DEFAULT_ZOOM);
    }

    public void animateMapStatus(LatLng point, float zoom) {
        if (point == null || baiduMap == null) {
            return;
        }
        MapStatus mapStatus = new MapStatus.Builder().target(point).zoom(zoom).build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /**
     * 鹰眼坐标转地图坐标
     */
    public static LatLng convertTrace2Map(com.baidu.trace.model.LatLng traceLatLng) {
        // Copies latitude and longitude field for field; no coordinate-system conversion is
        // applied.
        return new LatLng(traceLatLng.getLatitude(), traceLatLng.getLongitude());
    }

    /**
     * 鹰眼实时定位转地图坐标，没有有效位置时为 null
     */
    public static LatLng convertTraceLocation2Map(TraceLocation location) {
        // Both a null location and a near-zero point give null, so callers must check before
        // drawing.
        if (location == null || CommonUtil.isZeroPoint(location.getLatitude(), location.getLongitude())) {
            return null;
        }
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}
