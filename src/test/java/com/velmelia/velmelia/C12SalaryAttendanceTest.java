/*
 * Drives the daily-pay flow end to end under Robolectric. It seeds a real-named staff user, a
 * salary credit and an inside-the-fence status, then walks the app from the 我的 tools grid through
 * the salary home, attendance map, camera and photo screens to the clock record. At each step it
 * checks screen text, and after the upload it checks the server's clock-in record. The AppDriver
 * rule supplies the app and server every step uses, and the @After hook clears the trace client's
 * test state that traceFence sets.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.fence.MonitoredStatus;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.attendance.AttendanceActivity;
import com.velmelia.velmelia.userclient.activity.attendance.ClockRecordActivity;
import com.velmelia.velmelia.userclient.activity.attendance.SalaryHomeActivity;
import com.velmelia.velmelia.userclient.activity.attendance.SucceedPhotoActivity;
import com.velmelia.velmelia.userclient.activity.attendance.TakeCameraActivity;
import com.velmelia.velmelia.userclient.activity.attendance.bdutil.MapUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * C12: a job seeker who is staff of a daily-pay project opens 日薪 from the 我的 tools grid, sees
 * the salary the stand-in keeps, clocks in inside the fence with a photo (watermarked and uploaded)
 * and sees the day's record.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class C12SalaryAttendanceTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Every server call below (realName, makeStaff, creditSalary, startOnMine, clockRecord) finds
     * the same account by this phone number.
     */
    private static final String PHONE = "13912000001";

    @After
    public void resetStandIns() {
        // Runs after the test even when it fails, so the fence status set by traceFence does not
        // carry into another test.
        LBSTraceClient.resetTestState();
    }

    @Test
    public void staffSeesDailySalaryClocksInInsideTheFenceAndSeesTheRecord() {
        SalarySteps.realName(PHONE, "吴打卡", "330106199001011235");
        // The returned record keeps the fence's coordinates string, which drawsFence later matches
        // against the polygon on the map.
        Rec staff = AppDriver.SERVER.makeStaff(PHONE, 0, SalarySteps.LAT, SalarySteps.LNG);
        // The credit of 150 shows as 150.00 in the balance and total fields and as 150 in the
        // salary price field.
        AppDriver.SERVER.creditSalary(PHONE, 0, 150, "打卡工资 2024-05-06");
        SalarySteps.traceFence(MonitoredStatus.in);
        MainActivity main = SalarySteps.startOnMine(driver, PHONE);

        // 我的 → 日薪：有打卡权限，进入日薪页，显示工资账户
        SalarySteps.tapTool(driver, main, "日薪");
        SalaryHomeActivity home = driver.next(SalaryHomeActivity.class);
        // The balance arrives asynchronously, so the test waits on it; the other fields are
        // asserted only after it shows.
        driver.waitFor("salary balance", () -> "150.00".equals(driver.text(home, R.id.mTvPrice)));
        assertEquals("150.00", driver.text(home, R.id.mTvGrandTotal));
        assertEquals("吴打卡，您好！当前企业：项目企业", driver.text(home, R.id.mTvPersonMsg));
        assertEquals("150", driver.text(home, R.id.mTvSalaryPrice));

        // 去打卡：地图上画出项目围栏，定位在围栏内
        driver.click(home, R.id.mTvSignIn);
        AttendanceActivity attendance = driver.next(AttendanceActivity.class);
        // The fence status arrives after the page opens, hence the wait before reading the range
        // text.
        driver.waitFor("inside the fence",
                () -> "当前已在打卡范围".equals(driver.text(attendance, R.id.mTvSignScope)));
        assertEquals("当前企业：项目企业", driver.text(attendance, R.id.mTvClockIn));
        assertEquals("上班打卡", driver.text(attendance, R.id.mTvSign));
        assertTrue(drawsFence(staff.str("coordinates")));

        // 上班打卡 → 打卡说明 → 拍照
        driver.click(attendance, R.id.mLlSign);
        // The clock-in explanation dialog must be confirmed before the camera screen opens.
        driver.click(SalarySteps.dialogView(driver, R.id.message_confirm));
        TakeCameraActivity camera = driver.next(TakeCameraActivity.class);
        assertEquals("上海市黄浦区南京东路", driver.text(camera, R.id.mTvAddress));
        driver.click(camera, R.id.mBtnTakePic);

        // 照片加水印上传：服务器记下上班卡
        SucceedPhotoActivity photo = driver.next(SucceedPhotoActivity.class);
        assertEquals("上海市黄浦区南京东路", driver.text(photo, R.id.mTvAddress));
        driver.click(photo, R.id.tv_ok);
        driver.assertToast("打卡成功");
        // The server now holds the clock-in: time1 is set, latitude1 equals the seeded latitude
        // within 1e-6, and img1 names a stored picture.
        Rec record = SalarySteps.clockRecord(PHONE);
        assertTrue(record.l("time1") > 0);
        assertEquals(SalarySteps.LAT, record.d("latitude1"), 1e-6);
        assertNotNull(SalarySteps.picture(record.str("img1")));
        // The camera screen finishes itself after a successful clock-in; waiting here keeps
        // closeFinished below from seeing it still open.
        driver.waitFor("camera closed", camera::isFinishing);

        // 打卡成功弹框 → 查看打卡记录
        driver.click(SalarySteps.dialogView(driver, R.id.mTvSee));
        ClockRecordActivity records = driver.next(ClockRecordActivity.class);
        // The record list loads after opening: the first slot shows the clock-in time after 上班,
        // while the second still offers clock-out.
        driver.waitFor("today's clock-in", () -> driver.text(records, R.id.mTvSignMsg1).startsWith("上班 "));
        assertEquals("项目企业", driver.text(records, R.id.mTvSignScope1));
        assertEquals("下班打卡", driver.text(records, R.id.mTvSignMsg2));

        // 考勤页收到刷新：等下班卡
        driver.closeFinished();
        // Once the finished screens close, the attendance page must have refreshed to offer
        // clock-out instead of clock-in.
        driver.waitFor("clock-out next", () -> "下班打卡".equals(driver.text(attendance, R.id.mTvSign)));
    }

    /** Whether the attendance map holds a polygon with the project's fence points. */
    private static boolean drawsFence(String coordinates) {
        // Points are kept as text, so a match needs each drawn point to format to exactly the
        // server's "lat,lng" string.
        List<String> expected = new ArrayList<>();
        for (String p : coordinates.split(";")) {
            expected.add(p);
        }
        for (Overlay o : MapUtil.getInstance().baiduMap.getOverlays()) {
            if (o.getOptions() instanceof PolygonOptions) {
                List<String> drawn = new ArrayList<>();
                for (com.baidu.mapapi.model.LatLng ll : ((PolygonOptions) o.getOptions()).getPoints()) {
                    // Six decimals are always written, e.g. latitude 31.2 becomes 31.200000, so
                    // the server string must use the same precision to match.
                    drawn.add(String.format("%.6f,%.6f", ll.latitude, ll.longitude));
                }
                // List.equals also compares order, so the same points drawn in another order do
                // not count as the fence.
                if (drawn.equals(expected)) {
                    return true;
                }
            }
        }
        return false;
    }
}
