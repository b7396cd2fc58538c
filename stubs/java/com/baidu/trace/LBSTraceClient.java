package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.StubLocation;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.fence.FenceInfo;
import com.baidu.trace.api.fence.FenceListRequest;
import com.baidu.trace.api.fence.FenceListResponse;
import com.baidu.trace.api.fence.FenceType;
import com.baidu.trace.api.fence.MonitoredStatus;
import com.baidu.trace.api.fence.MonitoredStatusByLocationRequest;
import com.baidu.trace.api.fence.MonitoredStatusByLocationResponse;
import com.baidu.trace.api.fence.MonitoredStatusInfo;
import com.baidu.trace.api.fence.MonitoredStatusRequest;
import com.baidu.trace.api.fence.MonitoredStatusResponse;
import com.baidu.trace.api.fence.OnFenceListener;
import com.baidu.trace.api.fence.PolygonFence;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.LocationMode;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.TraceLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Baidu Trace (鹰眼) SDK's LBSTraceClient (not served here): accepts the app's calls
 * and answers through the given listeners, posted on the main looper, with state a test sets:
 * the start-trace result (default 0 = started OK), the server fences (default none) and the
 * monitored status reported for every queried fence (default out). Positions come from
 * com.baidu.location.StubLocation. Nothing leaves the machine.
 */
public class LBSTraceClient {

    private static int testTraceStatus;
    private static MonitoredStatus testMonitoredStatus = MonitoredStatus.out;
    private static final List<PolygonFence> testFences = new ArrayList<>();

    /** errorNo passed to onStartTraceCallback (0 = started). */
    public static synchronized void setTestTraceStatus(int errorNo) {
        testTraceStatus = errorNo;
    }

    /** Status reported for every fence a monitored-status query covers. */
    public static synchronized void setTestMonitoredStatus(MonitoredStatus status) {
        testMonitoredStatus = status;
    }

    /** Server-side fences returned by queryFenceList (replaces earlier ones). */
    public static synchronized void setTestFences(PolygonFence... fences) {
        testFences.clear();
        testFences.addAll(Arrays.asList(fences));
    }

    /** Back to defaults: started OK, no fences, outside. */
    public static synchronized void resetTestState() {
        testTraceStatus = 0;
        testMonitoredStatus = MonitoredStatus.out;
        testFences.clear();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnTraceListener traceListener;

    public LBSTraceClient(Context context) {
    }

    /** 隐私合规：这里无事可做 */
    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setOnTraceListener(OnTraceListener listener) {
        traceListener = listener;
    }

    /**
     * Reports the test-set status on the next main-looper turn, where the SDK would start its
     * collection service; a non-null listener given here replaces any set earlier.
     */
    public void startTrace(Trace trace, OnTraceListener listener) {
        if (listener != null) {
            traceListener = listener;
        }
        final int status;
        synchronized (LBSTraceClient.class) {
            status = testTraceStatus;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (traceListener != null) {
                    traceListener.onStartTraceCallback(status, status == 0 ? "成功" : "失败");
                }
            }
        });
    }

    /**
     * Always reports success with errorNo 0, where the SDK would stop collecting positions.
     */
    public void stopTrace(Trace trace, OnTraceListener listener) {
        if (listener != null) {
            traceListener = listener;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (traceListener != null) {
                    traceListener.onStopTraceCallback(0, "成功");
                }
            }
        });
    }

    /** 释放：丢弃监听和未送达的回调 */
    public void clear() {
        traceListener = null;
        main.removeCallbacksAndMessages(null);
    }

    public void stopRealTimeLoc() {
    }

    public void queryFenceList(final FenceListRequest request, final OnFenceListener listener) {
        List<FenceInfo> infos = new ArrayList<>();
        // Only server fences from setTestFences are returned; any other fence type gets an empty
        // list, while the SDK also keeps local fences on the device.
        if (request.getFenceType() == FenceType.server) {
            for (PolygonFence f : fences(request.getFenceIds())) {
                infos.add(new FenceInfo(f));
            }
        }
        final FenceListResponse response =
                new FenceListResponse(request.getTag(), 0, "成功", request.getFenceType(), infos);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFenceListCallback(response);
            }
        });
    }

    /**
     * Every matched fence gets the one test-set status, not one worked out from the entity's
     * position as the server does.
     */
    public void queryMonitoredStatus(MonitoredStatusRequest request, final OnFenceListener listener) {
        final MonitoredStatusResponse response = new MonitoredStatusResponse(request.getTag(), 0, "成功",
                FenceType.server, statusInfos(request.getFenceIds()));
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onMonitoredStatusCallback(response);
            }
        });
    }

    /**
     * The location in the request is ignored, so this reply matches queryMonitoredStatus rather
     * than testing that point against each fence.
     */
    public void queryMonitoredStatusByLocation(MonitoredStatusByLocationRequest request,
                                               final OnFenceListener listener) {
        final MonitoredStatusByLocationResponse response = new MonitoredStatusByLocationResponse(
                request.getTag(), 0, "成功", FenceType.server, statusInfos(request.getFenceIds()));
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onMonitoredStatusByLocationCallback(response);
            }
        });
    }

    /**
     * Gives StubLocation's position, or status 1 and no point when it has none, instead of the
     * server's latest stored point.
     */
    public void queryLatestPoint(LatestPointRequest request, final OnTrackListener listener) {
        BDLocation loc = StubLocation.current();
        boolean none = StubLocation.isNone();
        final LatestPointResponse response = new LatestPointResponse(request.getTag(), none ? 1 : 0,
                none ? "失败" : "成功", none ? null : new LatestPoint(new LatLng(loc.getLatitude(), loc.getLongitude())));
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onLatestPointCallback(response);
            }
        });
    }

    public void queryRealTimeLoc(LocRequest request, final OnEntityListener listener) {
        BDLocation loc = StubLocation.current();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        final TraceLocation location = new TraceLocation(StubLocation.isNone() ? 1 : 0,
                loc.getLatitude(), loc.getLongitude(), time);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveLocation(location);
            }
        });
    }

    /** 指定的围栏（为空时全部） */
    private static synchronized List<PolygonFence> fences(List<Long> ids) {
        List<PolygonFence> result = new ArrayList<>();
        for (PolygonFence f : testFences) {
            if (ids == null || ids.isEmpty() || ids.contains(f.getFenceId())) {
                result.add(f);
            }
        }
        return result;
    }

    private static synchronized List<MonitoredStatusInfo> statusInfos(List<Long> ids) {
        List<MonitoredStatusInfo> infos = new ArrayList<>();
        for (PolygonFence f : fences(ids)) {
            infos.add(new MonitoredStatusInfo(f.getFenceId(), testMonitoredStatus));
        }
        return infos;
    }
}
