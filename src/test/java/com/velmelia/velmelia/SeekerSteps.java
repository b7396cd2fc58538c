package com.velmelia.velmelia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.activity.mine.ReceiveResumeActivity;
import com.velmelia.velmelia.userclient.MainActivity;

import java.util.function.Predicate;

import org.robolectric.Shadows;

/**
 * Steps the job-seeker tests of C06 to C08 share: an employer who published a position, a job
 * seeker's start as a returning user, logging in where the app asks, and picking a list row.
 */
final class SeekerSteps {

    private SeekerSteps() {
    }

    /** A certified employer publishes an open position in Shanghai (the location stand-in's city). */
    static Rec publish(String employerPhone, String positionName, String nickName) {
        AppDriver.SERVER.addEnterprise(employerPhone, nickName + "的公司", nickName);
        synchronized (AppDriver.SERVER.store()) {
            AppDriver.SERVER.user(employerPhone).put("nikeName", nickName);
            AppDriver.SERVER.user(employerPhone).put("position", "人事经理");
        }
        return AppDriver.SERVER.addPosition(employerPhone, Rec.of("positionName", positionName,
                "salaryBegin", 5000, "salaryEnd", 7000, "homeTown", "310100", "welfare", "1,2",
                "positionDuty", positionName + "：操作设备，按图加工", "workAddress", "上海市黄浦区南京东路100号",
                "latitude", 31.2304, "longitude", 121.4737, "contact", employerPhone, "contactStatus", 1,
                "hotState", 1));
    }

    /** A resume that getValidateResume accepts. */
    static void completeResume(String phone, String name) {
        AppDriver.SERVER.saveResume(phone, Rec.of("name", name, "gander", 1, "homeTown", "310100",
                "birthDate", "1995-05-01", "education", "3", "wantWorks", "101", "jobState", "1",
                "expectedSalary", "2", "worked", "1", "skills", "1"));
    }

    /** A returning job seeker (not logged in) starts the app: splash, then the shell on 首页. */
    static MainActivity start(AppDriver driver) {
        Shadows.shadowOf(driver.app()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        // "c" is the job-seeker side, the same role call passes for the seeker.
        driver.returningUser("c");
        driver.launch();
        return driver.next(MainActivity.class);
    }

    /**
     * From here on the test plays another phone: the screens of the first are closed and its
     * stored preferences are gone (the clipboard is the test's to set).
     */
    static void newDevice(AppDriver driver) {
        driver.after();
        // Order matters: the first phone's screens close, then its preferences are cleared, then
        // idle runs what is still posted against the cleared state.
        SPUtil.clear(driver.app());
        driver.idle();
    }

    /** The app asked for the login screen: log in there by SMS and wait until it closes. */
    static void login(AppDriver driver, String phone) {
        Activity login = driver.loginBySms(phone, 1);
        driver.waitFor("login of " + phone, login::isFinishing);
        driver.closeFinished();
    }

    /**
     * Waits until the position screen's own getValidateResume has answered for the logged-in seeker
     * (its verdict, not the stored one that the home's own check may have written first).
     */
    static void waitResumeChecked(AppDriver driver, Activity detail) {
        // Comparing with a boxed 1 treats an unset field (null) as not yet answered; unboxing it
        // would throw instead.
        driver.waitFor("resume checked", () -> Integer.valueOf(1).equals(
                ProfileSteps.field(detail, "stationStatus")));
    }

    /**
     * Waits until the position screen's own load has answered (its loading view hides): after a
     * login it reloads the position for the user, and an answer that came after the user's next
     * step would show the position as before that step.
     */
    static void waitLoaded(AppDriver driver, Activity detail) {
        View loading = detail.findViewById(R.id.mErrorPageView);
        driver.waitFor("position loaded", () -> loading.getVisibility() != View.VISIBLE);
    }

    /** Whether the stand-in stored an application of this seeker for the position. */
    static boolean applied(String phone, long positionId) {
        return has(AppDriver.SERVER.store().applications.values(), phone, positionId);
    }

    /** Whether the stand-in stored a collection of this seeker for the position. */
    static boolean collected(String phone, long positionId) {
        return has(AppDriver.SERVER.store().collections.values(), phone, positionId);
    }

    private static boolean has(java.util.Collection<Rec> records, String phone, long positionId) {
        // The user lookup and the walk over the records happen under the same store lock the other
        // steps take.
        synchronized (AppDriver.SERVER.store()) {
            long userId = AppDriver.SERVER.user(phone).l("id");
            for (Rec r : records) {
                if (r.l("userId") == userId && r.l("positionId") == positionId) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The employer, on the same device (both tokens kept, as 切换身份 does), opens 收到的简历 and sees
     * the applicant; then the device goes back to the job seeker's side.
     */
    static void assertEmployerReceived(AppDriver driver, String employerPhone, String applicantName) {
        // The employer's token and the "b" side are set before the screen starts, so its requests
        // go out as the employer.
        SPUtil.put(driver.app(), "b_logintoken", AppDriver.SERVER.token(employerPhone, "b"));
        SPUtil.put(driver.app(), "enterprise", "b");
        ReceiveResumeActivity received = driver.start(new Intent(driver.app(), ReceiveResumeActivity.class));
        driver.waitFor(applicantName + " among received resumes",
                () -> AppDriver.shows(received.getWindow().getDecorView(), applicantName));
        received.finish();
        driver.closeFinished();
        // Only the side goes back to "c". b_logintoken stays stored, as both tokens stay after
        // 切换身份.
        SPUtil.put(driver.app(), "enterprise", "c");
    }

    /** Waits for the next activity intent the app starts that matches (earlier ones are passed over). */
    static Intent nextIntent(AppDriver driver, Predicate<Intent> match) {
        return driver.waitFor("intent", () -> {
            Intent i;
            // Intents that do not match are taken off the queue and not seen again.
            while ((i = Shadows.shadowOf(driver.app()).getNextStartedActivity()) != null) {
                if (match.test(i)) {
                    return i;
                }
            }
            return null;
        });
    }

    /**
     * What another job seeker's app would call on the stand-in (GET with that seeker's token);
     * the JSON answer's text.
     */
    static String call(String phone, String pathAndQuery) {
        return call(phone, "c", pathAndQuery);
    }

    /** The same for a user of that side ("c" or "b", e.g. the employer's app). */
    static String call(String phone, String role, String pathAndQuery) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL(AppDriver.SERVER.url() + "/" + pathAndQuery).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + AppDriver.SERVER.token(phone, role));
            try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(pathAndQuery, e);
        }
    }

    /** The next start of an activity of this class that the app asked for, or null when none. */
    static Intent nextIntentOrNull(AppDriver driver, Class<?> cls) {
        // Idles first so starts posted by pending work are in the queue. Unlike nextIntent this
        // does not wait, and non-matching starts are dropped from the queue.
        driver.idle();
        Intent i;
        while ((i = Shadows.shadowOf(driver.app()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** An app of this package is installed on the device (WeChat, a map app). */
    static void install(AppDriver driver, String packageName) {
        // Only the package names are set; that is enough for the package manager to list the app
        // as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        Shadows.shadowOf(driver.app().getPackageManager()).installPackage(info);
    }

    /** The RecyclerView under root whose adapter is of this class (or a subclass). */
    static RecyclerView list(AppDriver driver, View root, Class<?> adapterClass) {
        return driver.waitFor("list with " + adapterClass.getSimpleName(), () -> find(root, adapterClass));
    }

    private static RecyclerView find(View view, Class<?> adapterClass) {
        // isInstance lets a subclass of the adapter class match. The search is depth-first in
        // child order, and the first match wins.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && adapterClass.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView r = find(group.getChildAt(i), adapterClass);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * The row that shows this text in a list under root (root may be the list itself), once a
     * list shows it; outer lists are searched before the lists inside their rows.
     */
    static View row(AppDriver driver, View root, String text) {
        return driver.waitFor("row \"" + text + "\"", () -> findRow(root, text));
    }

    private static View findRow(View view, String text) {
        // Only the list's attached children are checked, so a row shows up here only once it is
        // laid out. A list's rows are checked before anything nested in them.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View row = findRow(group.getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
