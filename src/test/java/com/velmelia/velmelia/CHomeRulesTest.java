/*
 * Robolectric tests of the job seeker home screen's branches. Each test seeds data through
 * HomeSteps or AppDriver.SERVER, starts the app as a returning "c" user through the AppDriver
 * rule, and polls the MainActivity views until the expected city, list, toast or dialog appears.
 * The location stub, the granted permissions and the login decide which branch runs, so each test
 * sets them before launch. The checks then read the address text, the home tab lists by index (0
 * for 推荐, 1 for 附近) and the refresh layout's state.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.StubLocation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.mine.PersonalInformationV2Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules and branches of the home (C01): no location, no permission, the last page, the wanted city. */
@RunWith(RobolectricTestRunner.class)
public class CHomeRulesTest {
    /**
     * A JUnit rule field, so each test method gets a new driver, and every step reaches the app,
     * its activities, dialogs and the stub server through it.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    /** No fix (location allowed): the home asks getCity without a position and gets the default city. */
    @Test
    public void withoutAFixTheHomeTakesTheDefaultCity() {
        // Seeding comes before launch so the home's first requests already find the data.
        HomeSteps.seed();
        // The stub gives no position even though permission is granted below, which is the case
        // this test isolates.
        StubLocation.setNone();
        // Both permissions are granted so that only the missing fix, not a missing permission,
        // decides the branch.
        org.robolectric.Shadows.shadowOf(driver.app()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        driver.returningUser("c");
        driver.launch();
        MainActivity main = driver.next(MainActivity.class);
        driver.waitFor("default city", () -> "北京".equals(driver.text(main, R.id.mTvAddress)));
        driver.waitFor("北京 list", () -> HomeSteps.names(HomeSteps.homeTab(main.getWindow().getDecorView(), 0))
                .contains(HomeSteps.BEIJING_NAME));
        // The seeded WELDER entry must not appear in the default city's list.
        assertFalse(HomeSteps.names(HomeSteps.homeTab(main.getWindow().getDecorView(), 0)).contains(HomeSteps.WELDER));
    }

    /** No location permission: the city comes without a position, and 附近 shows the location error. */
    @Test
    public void withoutPermissionNearbyShowsTheLocationError() {
        // No permission is granted and no location stub is set here, so the app runs without
        // location permission.
        HomeSteps.seed();
        driver.returningUser("c");
        driver.launch();
        MainActivity main = driver.next(MainActivity.class);
        View root = main.getWindow().getDecorView();
        driver.waitFor("default city", () -> "北京".equals(driver.text(main, R.id.mTvAddress)));
        driver.waitFor("推荐 loaded", () -> HomeSteps.homeTab(root, 0) != null);
        // The label is found by its text, but the click goes to its parent, the tab view that
        // takes the press.
        driver.click((View) HomeSteps.textView(main.findViewById(R.id.mTabLayout), "附近").getParent());
        // Lets 300 ms go by so the tab switch settles before tab 1's list is read.
        driver.pass(300);
        RecyclerView nearby = HomeSteps.homeTab(root, 1);
        driver.waitFor("location error", () -> AppDriver.shows(nearby, "定位失败，请检查是否打开定位权限"));
        // 上拉也不请求，只提示定位失败
        SmartRefreshLayout refresh = main.findViewById(R.id.mSmartRefreshLayout);
        // A started load would leave the None state, so staying in None afterwards shows that no
        // page was requested.
        refresh.autoLoadMore();
        driver.idle();
        assertEquals(com.scwang.smartrefresh.layout.constant.RefreshState.None, refresh.getState());
        assertTrue(AppDriver.shows(nearby, "定位失败，请检查是否打开定位权限"));
    }

    /** Paging past the last page keeps the list and says there is no more. */
    @Test
    public void pagingPastTheEndSaysThereIsNoMore() {
        // The first page holds 10 rows and the second adds 2, so 12 is the whole list.
        MainActivity main = HomeSteps.startInHangzhou(driver);
        View root = main.getWindow().getDecorView();
        driver.waitFor("推荐 list", () -> HomeSteps.names(HomeSteps.homeTab(root, 0)).size() == 10);
        SmartRefreshLayout refresh = main.findViewById(R.id.mSmartRefreshLayout);
        refresh.autoLoadMore();
        driver.waitFor("second page", () -> HomeSteps.names(HomeSteps.homeTab(root, 0)).size() == 12);
        // A third load past the end must only toast and leave the 12 rows as they were.
        refresh.autoLoadMore();
        driver.assertToast("当前没有更多数据了");
        assertEquals(12, HomeSteps.names(HomeSteps.homeTab(root, 0)).size());
    }

    /**
     * A logged-in seeker whose wanted city (resume) is 上海 but who is located in 杭州 sees 杭州 and is
     * asked to update the wanted city; 更新 opens the personal information.
     */
    @Test
    public void aSeekerLocatedAwayFromTheWantedCityIsAskedToUpdateIt() {
        // The same number is used for the stored resume and for the SMS login, which links the
        // two.
        String phone = "13900001310";
        AppDriver.SERVER.saveResume(phone, Rec.of("name", "韩梅", "gander", 2, "homeTown", "310100",
                "birthDate", "1996-03-01", "education", "3", "wantWorks", "101", "jobState", "1",
                "expectedSalary", "2", "worked", "1", "skills", "1"));
        MainActivity main = HomeSteps.startInHangzhou(driver);
        driver.waitFor("located city", () -> "杭州".equals(driver.text(main, R.id.mTvAddress)));
        // While not logged in, mIvService leads to the login screen.
        driver.click(main, R.id.mIvService);
        // Both activity classes are accepted, since the login screen may come directly or by way
        // of the transparent one.
        DefaultLoginActivity login = driver.next(DefaultLoginActivity.class, TransparentLoginActivity.class);
        driver.loginBySms(login, phone);
        driver.waitFor("login", login::isFinishing);
        // Closes the finished login so the dialog looked up next belongs to the home.
        driver.closeFinished();
        // 登录后首页等 1 秒再取简历、重新取城市
        Dialog ask = driver.waitFor("sync dialog", () -> {
            // Each poll advances 100 ms, so the one-second wait after login can run out; only a
            // showing dialog that has a content view counts.
            driver.pass(100);
            Dialog d = driver.dialog();
            return d != null && d.isShowing() && d.findViewById(R.id.mTvContent) != null ? d : null;
        });
        assertEquals("系统检测到您当前定位为杭州,是否同步更新期望工作城市？",
                ((TextView) ask.findViewById(R.id.mTvContent)).getText().toString());
        // The shown city stays the located 杭州 while the dialog asks about the wanted one.
        assertEquals("杭州", driver.text(main, R.id.mTvAddress));
        driver.click(ask.findViewById(R.id.mTvOk));
        // Drains recorded intents until one targets PersonalInformationV2Activity; any other
        // started intents are skipped.
        Intent info = driver.waitFor("personal information", () -> {
            Intent i;
            while ((i = driver.nextIntent()) != null) {
                if (i.getComponent() != null && PersonalInformationV2Activity.class.getName().equals(i.getComponent().getClassName())) {
                    return i;
                }
            }
            return null;
        });
        // The -1 default makes a missing "type" extra fail the check.
        assertEquals(1, info.getIntExtra("type", -1));
    }
}
