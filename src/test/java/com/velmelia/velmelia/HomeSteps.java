package com.velmelia.velmelia;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.StubLocation;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Shadows;

/**
 * Steps the tests of C01 to C05 share: an employer who published positions in 杭州 (12, so that a
 * list has a second page), 苏州 (3) and 北京 (1), the job seeker's start in 杭州, and reading a position list.
 */
final class HomeSteps {
    static final String EMPLOYER = "13900001300";
    static final String HANGZHOU = "330100";
    static final String SUZHOU = "320500";
    static final String BEIJING = "110100";

    /** 杭州的 12 个岗位中前四个（其余 8 个为 杭州普工01..08，月结、不包吃住、做六休一） */
    static final String WELDER = "杭州焊工";          // 日结 包吃包住 双休
    static final String FORKLIFT = "杭州叉车工";      // 周结 包吃 单休
    static final String SORTER = "杭州分拣员";        // 月结 包住 双休
    static final String NIGHT_FORKLIFT = "杭州夜班叉车工"; // 完工结 包吃 轮休
    static final String[] SUZHOU_NAMES = {"苏州电子厂普工", "苏州保安", "苏州仓库管理员"};
    /** 北京（默认城市）的一个 */
    static final String BEIJING_NAME = "北京装配工";

    /**
     * Positions are published once per JVM. SERVER lives for the same time, so later tests reuse
     * them.
     */
    private static boolean seeded;
    private static long refreshed;

    private HomeSteps() {
    }

    /** The employer publishes the positions once for the test JVM (the stand-in lives as long). */
    static synchronized void seed() {
        if (seeded) {
            return;
        }
        seeded = true;
        // The clock value is only a base. Each position gets the next refreshTime, so a later add
        // is always newer.
        refreshed = System.currentTimeMillis();
        AppDriver.SERVER.addEnterprise(EMPLOYER, "杭苏人力", "周经理");
        // Counting down gives 普工01 a newer refreshTime than 普工08. With base T: 普工08 gets T+1 and
        // 普工01 gets T+8, then NIGHT_FORKLIFT gets T+9, SORTER T+10, FORKLIFT T+11 and WELDER T+12.
        // Newest first, that reads WELDER, FORKLIFT, SORTER, NIGHT_FORKLIFT, then 普工01..08.
        for (int i = 8; i >= 1; i--) {
            add("杭州普工0" + i, HANGZHOU, "101", "3", "4", "3", 5000, 0);
        }
        add(NIGHT_FORKLIFT, HANGZHOU, "104", "0", "2", "4", 7000, 0);
        add(SORTER, HANGZHOU, "202", "3", "3", "1", 6000, 0);
        add(FORKLIFT, HANGZHOU, "104", "2", "2", "2", 9000, 1);
        add(WELDER, HANGZHOU, "103", "1", "1", "1", 8000, 1);
        add(BEIJING_NAME, BEIJING, "101", "3", "1", "1", 6500, 0);
        add(SUZHOU_NAMES[2], SUZHOU, "203", "3", "1", "1", 5500, 0);
        add(SUZHOU_NAMES[1], SUZHOU, "303", "3", "1", "1", 5000, 0);
        add(SUZHOU_NAMES[0], SUZHOU, "102", "3", "1", "1", 6000, 1);
    }

    private static void add(String name, String city, String label, String salaryType, String factor,
                            String rest, int salaryEnd, int hot) {
        // Any city other than HANGZHOU or SUZHOU gets the third pair of coordinates.
        double[] at = HANGZHOU.equals(city) ? new double[]{30.2741, 120.1551}
                : SUZHOU.equals(city) ? new double[]{31.2990, 120.5853} : new double[]{39.9042, 116.4074};
        // The range is 2000 wide below salaryEnd, e.g. 8000 gives 6000–8000.
        AppDriver.SERVER.addPosition(EMPLOYER, Rec.of("positionName", name, "homeTown", city,
                "workLabelId", label, "salaryType", salaryType, "factor", factor, "rest", rest,
                "salaryBegin", salaryEnd - 2000, "salaryEnd", salaryEnd, "hotState", hot,
                "latitude", at[0], "longitude", at[1], "workAddress", name + "厂区",
                "refreshTime", ++refreshed));
    }

    /** A returning job seeker (not logged in, location allowed) in 杭州 starts the app: splash, then the shell. */
    static MainActivity startInHangzhou(AppDriver driver) {
        seed();
        // Location permissions are granted before launch so the app can read its position at
        // start.
        Shadows.shadowOf(driver.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The same coordinates as the 杭州 positions, so they are the nearby ones.
        StubLocation.set(30.2741, 120.1551, "浙江省", "杭州市", "西湖区", "文三路");
        driver.returningUser("c");
        driver.launch();
        return driver.next(MainActivity.class);
    }

    /** The home's position list of tab 0 (推荐) or 1 (附近). */
    static RecyclerView homeTab(View root, int tab) {
        ViewPager pager = root.findViewById(R.id.mViewPager);
        if (pager == null || pager.getAdapter() == null) {
            return null;
        }
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // Null until the page's view has been created.
        return page.getView() == null ? null : page.getView().findViewById(R.id.mRecyclerView);
    }

    /**
     * The position names a list shows, in order: every row is bound by the list's own adapter (rows
     * off screen too), and its mTvName read. Rows without one (header, empty view) are left out.
     */
    static List<String> names(RecyclerView list) {
        return names(list, R.id.mTvName);
    }

    /** The same, reading the text view of this id in each row. */
    @SuppressWarnings("unchecked")
    static List<String> names(RecyclerView list, int nameId) {
        List<String> out = new ArrayList<>();
        if (list == null || list.getAdapter() == null) {
            return out;
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for every position with that position's view
            // type. So rows off screen are read too, without scrolling.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(nameId);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /** The on-screen row of a list that shows this text (null when none). */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The first view under root (depth first) whose text is exactly this. */
    static TextView textView(View root, String text) {
        // Hidden views are matched too.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
