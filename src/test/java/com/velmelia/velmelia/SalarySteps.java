package com.velmelia.velmelia;

import android.Manifest;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.fence.MonitoredStatus;
import com.baidu.trace.api.fence.PolygonFence;
import com.baidu.trace.model.LatLng;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;

import java.util.Arrays;

import org.robolectric.Shadows;

/**
 * Steps the C12 and C13 tests share: a job seeker whose real name the backend holds, made staff of
 * a project whose fence lies around the location stand-in's position, the trace stand-in's view of
 * that fence, and the 我的 tools grid.
 */
final class SalarySteps {

    /** The location stand-in's default position (Shanghai), where the projects' fences lie. */
    static final double LAT = 31.2304;
    static final double LNG = 121.4737;

    private SalarySteps() {
    }

    /** The backend holds the seeker's real name (what C10 stores), so login sets loginisReal. */
    static void realName(String phone, String name, String idCard) {
        AppDriver.SERVER.addUser(phone);
        // addUser comes first so that user(phone) finds the record. The three fields are set under
        // the store's lock, so other holders of that lock see all or none.
        synchronized (AppDriver.SERVER.store()) {
            Rec u = AppDriver.SERVER.user(phone);
            u.put("realName", name);
            u.put("idCard", idCard);
            u.put("real", 1);
        }
    }

    /** A returning seeker starts the app and logs in from 我的; the shell stays on 我的. */
    static MainActivity startOnMine(AppDriver driver, String phone) {
        Shadows.shadowOf(driver.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return ProfileSteps.startAndLogin(driver, phone);
    }

    /** Taps a tool of the 我的 tools grid (日薪, 周薪, 招临工 ...). */
    static void tapTool(AppDriver driver, MainActivity main, String name) {
        // 1100 ms puts the tap past a 1 s window after the last tap.
        driver.pass(1100);
        ProfileSteps.tapItem(driver, main.getWindow().getDecorView(), name);
    }

    /**
     * The trace service knows the project's fence (the same square the backend's makeStaff draws)
     * and reports the device inside or outside it.
     */
    static void traceFence(MonitoredStatus status) {
        // The square is 0.006° on a side around (LAT, LNG): latitude 31.2274 to 31.2334, longitude
        // 121.4707 to 121.4767. The corners go round in order.
        double d = 0.003;
        LBSTraceClient.setTestFences(new PolygonFence(1, "项目企业", Arrays.asList(new LatLng(LAT - d, LNG - d),
                new LatLng(LAT - d, LNG + d), new LatLng(LAT + d, LNG + d), new LatLng(LAT + d, LNG - d))));
        LBSTraceClient.setTestMonitoredStatus(status);
    }

    /** The seeker's clock record the stand-in keeps (there is one a day). */
    static Rec clockRecord(String phone) {
        synchronized (AppDriver.SERVER.store()) {
            // The first record of the user is returned. With more than one, which one comes first
            // follows the table's order.
            long userId = AppDriver.SERVER.user(phone).l("id");
            for (Rec c : AppDriver.SERVER.store().table("clockRecords").values()) {
                if (c.l("userId") == userId) {
                    return c;
                }
            }
        }
        throw new AssertionError("no clock record of " + phone);
    }

    /** The picture an uploaded file's address serves, as an image (null when it is none). */
    static java.awt.image.BufferedImage picture(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return javax.imageio.ImageIO.read(in);
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /**
     * What a web page or another device of the user posts to the stand-in with the user's token
     * (a JSON body); the JSON answer's text.
     */
    static String post(String token, String path, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL(AppDriver.SERVER.url() + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", "Bearer " + token);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            c.getOutputStream().write(json.getBytes("UTF-8"));
            try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
                // The "\\A" delimiter makes the whole answer one token. An empty answer makes
                // next() throw NoSuchElementException.
                return in.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(path, e);
        }
    }

    /** The view of this id in the latest dialog, once a dialog that holds it is showing. */
    static android.view.View dialogView(AppDriver driver, int id) {
        return driver.waitFor("dialog view " + id, () -> {
            android.app.Dialog d = driver.dialog();
            // Stays null while no dialog is showing, so the wait keeps trying.
            return d != null && d.isShowing() ? d.findViewById(id) : null;
        });
    }
}
