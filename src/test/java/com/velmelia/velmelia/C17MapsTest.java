/*
 * Drives the two map screens under 我的 and the legacy consultant evaluation. Markers are read from
 * the map view's BaiduMap object and their click listener is called directly, then the info
 * window's root is clicked to reach the detail screen. The life service part continues into
 * navigation, where a missing map app only shows a toast and an installed one receives a route URI
 * with converted coordinates. The evaluation test rejects an empty opinion and then checks the
 * stored ratings and text under the store's lock.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.LifeServiceDetailActivity;
import com.velmelia.velmelia.userclient.activity.PositionDetailActivity;
import com.velmelia.velmelia.userclient.activity.ServiceEvaluationActivity;
import com.velmelia.velmelia.userclient.activity.baidu.BaiduMapActivity;
import com.velmelia.velmelia.userclient.activity.baidu.LifeServicesMapActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterDetailActivity;
import com.velmelia.velmelia.userclient.receiver.PushMessageReceiver;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C17: 我的 → 附近职位 puts the open positions around the device's position on the map, and a
 * marker's window opens the position; 生活服务 does the same for the life services near by, whose
 * detail shows the related services of its kind and hands the navigation to an installed map app.
 * A position's consultant (legacy detail, opened from a push) is evaluated by a logged-in seeker.
 */
@RunWith(RobolectricTestRunner.class)
public class C17MapsTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void positionsAndLifeServicesAroundTheDeviceAreMarkedAndOpen() {
        Rec position = SeekerSteps.publish("13817000001", "C17地图焊工", "钱经理");
        // Two services of category 1 are placed close together so the first one's detail lists the
        // second as related.
        Rec flat = lifeService("C17青年公寓", 1, 121.4745, 31.2311);
        lifeService("C17人民公寓", 1, 121.4760, 31.2320);
        MainActivity main = SeekerSteps.start(driver);
        driver.click(main, R.id.tab_view_mine);

        // 附近职位：定位后的岗位标在地图上，点标记弹出窗口，点窗口进详情
        driver.click(SeekerSteps.row(driver, main.getWindow().getDecorView(), "附近职位"));
        BaiduMapActivity jobs = driver.next(BaiduMapActivity.class);
        BaiduMap jobMap = map(jobs);
        // Markers appear after location and loading finish, so marker() waits for the one whose
        // extra bean carries this id.
        Marker job = marker(jobMap, "info", position.l("id"));
        assertEquals(31.2304, job.getPosition().latitude, 1e-6);
        // Map markers cannot be tapped through the view here, so the registered click listener is
        // invoked directly.
        jobMap.getOnMarkerClickListener().onMarkerClick(job);
        View window = jobMap.getInfoWindow().getView();
        assertEquals("C17地图焊工", text(window, R.id.mTvName));
        assertEquals("5000-7000元/月", text(window, R.id.mTvContent));
        driver.click(window.findViewById(R.id.mRlRoot));
        PackClusterDetailActivity detail = driver.next(PackClusterDetailActivity.class);
        driver.waitFor("detail", () -> "C17地图焊工".equals(driver.text(detail, R.id.mTvPositionName)));
        // Both screens are finished and removed so the next click starts again from the main
        // screen.
        detail.finish();
        jobs.finish();
        driver.closeFinished();

        // 生活服务：附近的商家标在地图上，点标记窗口进详情，详情列出同类的其他商家
        driver.pass(1100);
        driver.click(SeekerSteps.row(driver, main.getWindow().getDecorView(), "生活服务"));
        LifeServicesMapActivity services = driver.next(LifeServicesMapActivity.class);
        BaiduMap serviceMap = map(services);
        Marker marker = marker(serviceMap, "info", flat.l("id"));
        serviceMap.getOnMarkerClickListener().onMarkerClick(marker);
        View serviceWindow = serviceMap.getInfoWindow().getView();
        assertEquals("C17青年公寓", text(serviceWindow, R.id.mTvName));
        driver.click(serviceWindow.findViewById(R.id.mRlRoot));
        LifeServiceDetailActivity flatDetail = driver.next(LifeServiceDetailActivity.class);
        assertEquals("C17青年公寓", driver.text(flatDetail, R.id.mTvTitle));
        // priceStart 90 from lifeService is shown with a "人均消费￥" prefix.
        assertEquals("人均消费￥90", driver.text(flatDetail, R.id.mTvPrice));
        assertEquals("上海市黄浦区C17青年公寓路1号", driver.text(flatDetail, R.id.mTvAddress));
        View related = SeekerSteps.row(driver, flatDetail.findViewById(R.id.mRvRelatedPosts), "C17人民公寓");
        // Distance is shown as whole metres or as kilometres with one decimal, e.g. "350m" or
        // "1.2km".
        assertTrue(text(related, R.id.mTvDistance).matches("\\d+m|\\d+\\.\\dkm"));
        assertTrue(AppDriver.shows(flatDetail.findViewById(R.id.mRvCounselor), "C17青年公寓经理"));

        // 导航：没装腾讯地图只提示；装了高德时交给高德的路线规划
        driver.click(flatDetail, R.id.mTvNavigation);
        driver.click(driver.dialog().findViewById(R.id.mTvMapTengXun));
        driver.assertToast("没有安装腾讯地图");
        SeekerSteps.install(driver, "com.autonavi.minimap");
        driver.pass(1100);
        driver.click(flatDetail, R.id.mTvNavigation);
        driver.click(driver.dialog().findViewById(R.id.mTvMapGaoDe));
        // The null check on getData skips launched intents that carry no URI before startsWith is
        // used.
        Intent route = SeekerSteps.nextIntent(driver, i -> i.getData() != null
                && i.getDataString().startsWith("androidamap://route/plan?"));
        assertTrue(route.getDataString().contains("&dname=C17青年公寓&dev=0&t=1"));
        // The converted pair is read with index 1 as the destination latitude and index 0 as the
        // longitude in the route URI.
        double[] gaode = com.velmelia.velmelia.utils.AMapUtil.bdToGaoDe(31.2311, 121.4745);
        assertTrue(route.getDataString().contains("&dlat=" + gaode[1] + "&dlon=" + gaode[0]));
    }

    @Test
    public void consultantIsEvaluatedAfterLoginAndAnEmptyOpinionIsRefused() {
        Rec position = SeekerSteps.publish("13817000002", "C17旧版叉车工", "孙经理");
        SeekerSteps.start(driver);
        new PushMessageReceiver().onReceive(driver.app(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":1002,\"id\":\"" + position.l("id") + "\"}"));
        PositionDetailActivity detail = driver.next(PositionDetailActivity.class);
        View list = detail.findViewById(R.id.mRvCounselor);
        // The first tap on evaluate asks for login; after login and a pause the same row is tapped
        // again to reach the evaluation screen.
        driver.click(SeekerSteps.row(driver, list, "孙经理").findViewById(R.id.mTvEvaluation));
        SeekerSteps.login(driver, "13917000002");
        driver.pass(1100);
        driver.click(SeekerSteps.row(driver, list, "孙经理").findViewById(R.id.mTvEvaluation));
        ServiceEvaluationActivity evaluation = driver.next(ServiceEvaluationActivity.class);
        assertEquals("孙经理", driver.text(evaluation, R.id.mTvName));

        driver.click(evaluation, R.id.mBtnNext);
        driver.assertToast("请输入您的宝贵意见!");
        ((RatingBar) evaluation.findViewById(R.id.mRatingBar1)).setRating(3);
        assertEquals("已解决", driver.text(evaluation, R.id.mTvRatingMsg1));
        ((RatingBar) evaluation.findViewById(R.id.mRatingBar3)).setRating(4);
        assertEquals("满意", driver.text(evaluation, R.id.mTvRatingMsg3));
        driver.type(evaluation, R.id.mEtContent, "讲解清楚回复及时");
        driver.pass(1100);
        driver.click(evaluation, R.id.mBtnNext);
        driver.assertToast("提交成功");
        assertTrue(evaluation.isFinishing());
        // The store is locked while reading because server handlers may write to it at the same
        // time.
        synchronized (AppDriver.SERVER.store()) {
            Rec saved = AppDriver.SERVER.store().table("contactEvaluations").values().stream()
                    .filter(e -> e.l("contactId") == AppDriver.SERVER.user("13817000002").l("id")).findFirst().get();
            assertEquals(AppDriver.SERVER.user("13917000002").l("id"), saved.l("userId"));
            // Ratings 3 and 4 come from the first and third bars; serveEvaluate, never set in this
            // test, is expected as 5.
            assertEquals(Arrays.asList(3L, 5L, 4L), Arrays.asList(saved.l("solveEvaluate"),
                    saved.l("serveEvaluate"), saved.l("majorEvaluate")));
            assertEquals("讲解清楚回复及时", saved.str("content"));
        }
    }

    /** A life service in Shanghai near the location stand-in's position, with one contact. */
    static Rec lifeService(String name, int category, double lng, double lat) {
        // Builds the address from the name, e.g. "C17青年公寓" becomes "上海市黄浦区C17青年公寓路1号"; one contact
        // named after the service is attached.
        return AppDriver.SERVER.addLifeService(Rec.of("name", name, "category", category,
                "address", "上海市黄浦区" + name + "路1号", "longitude", lng, "dimension", lat, "priceStart", 90,
                "other", name + "：可月租", "merits", Arrays.asList("近地铁", "可月租"),
                "contact", Collections.singletonList(Rec.of("name", name + "经理", "phone", "13817000099"))));
    }

    /** The text of a TextView in a view that is not attached (a map's info window). */
    static String text(View root, int id) {
        // Reads through findViewById on the given root, since the info window's view is not in an
        // activity's hierarchy.
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** The map stand-in of a map screen. */
    static BaiduMap map(android.app.Activity activity) {
        // The map screen is expected to hold a MapView with id mMapView.
        return ((MapView) activity.findViewById(R.id.mMapView)).getMap();
    }

    /** Waits until the map shows a marker whose extra "info" bean has this id. */
    Marker marker(BaiduMap map, String key, long id) {
        // The supplier returns null until a matching marker exists, and waitFor keeps polling
        // until it gets a non-null result.
        return driver.waitFor("marker " + id, () -> {
            for (Marker m : map.getMarkers()) {
                // Markers without extra info, or without the given key, are skipped before the id
                // is compared.
                if (m.getExtraInfo() != null && m.getExtraInfo().get(key) != null
                        && id == idOf(m.getExtraInfo().get(key))) {
                    return m;
                }
            }
            return null;
        });
    }

    private static long idOf(Object bean) throws Exception {
        // The bean type is not referenced here, so getId is called by reflection and widened
        // through Number to a long.
        return ((Number) bean.getClass().getMethod("getId").invoke(bean)).longValue();
    }
}
