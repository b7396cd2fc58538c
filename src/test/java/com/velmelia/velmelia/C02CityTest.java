/*
 * Tests the home's city picker and the 招临工 city and township picker, plus the picker's history
 * storage. The first test reads the hot and recent city grids and the bundled A–Z list, jumps with
 * the side index, filters by pinyin and picks 苏州, then sees the home list and the history follow.
 * The second logs in from 招临工, picks 苏州 from the A–Z list, then drills down province, city,
 * district and township, and checks that every listed position lies in 北京. The third saves picks
 * straight to HomeCityHistorySp. The fixed screen size keeps the side-index touch point and the
 * visible rows predictable.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.SelectCityV2Activity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.search.TemporaryActivity;
import com.velmelia.velmelia.userclient.activity.city.HomeCityActivity;
import com.velmelia.velmelia.userclient.activity.city.HomeCityHistorySp;
import com.velmelia.velmelia.utils.SideBar;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * C02: the home's city picker (HomeCityActivity) lists the hot cities, the recent picks and the
 * bundled A–Z list with its letter index; picking a city changes the home's city and its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class C02CityTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void pickingACityChangesTheHomeList() {
        MainActivity main = HomeSteps.startInHangzhou(driver);
        View root = main.getWindow().getDecorView();
        driver.waitFor("杭州 list", () -> HomeSteps.names(HomeSteps.homeTab(root, 0)).contains(HomeSteps.WELDER));

        // Only a list with WELDER counts as the Hangzhou list being loaded.
        driver.click(main, R.id.mLlLocation);
        HomeCityActivity picker = driver.next(HomeCityActivity.class);
        View pickerRoot = picker.getWindow().getDecorView();
        // 热门城市（showCities）与最近访问（第一个是定位城市）
        RecyclerView hot = pickerRoot.findViewById(R.id.mRvHotCity);
        driver.waitFor("hot cities", () -> cityNames(hot, R.id.text_hotcity_recycle_item)
                .equals(Arrays.asList("北京", "上海", "广州", "深圳")));
        RecyclerView history = pickerRoot.findViewById(R.id.mRvHistory);
        // Before any pick, the recent list holds only the located city.
        assertEquals(Arrays.asList("杭州"), cityNames(history, R.id.text_hotcity_recycle_item1));
        // A–Z 列表（随包的 seleCity.json）
        ListView cities = picker.findViewById(R.id.mLvPlace);
        // Header views are subtracted, so only the 6 bundled cities count.
        assertEquals(6, cities.getAdapter().getCount() - cities.getHeaderViewsCount());

        // 右侧索引：按下 B，列表停在 B 组的第一个城市（表头之下）
        SideBar sideBar = picker.findViewById(R.id.mSideBar);
        // With height h and n letters, each slot is h/n tall, so 1.5·h/n is the middle of the slot
        // at index 1.
        float y = sideBar.getHeight() * (1 + 0.5f) / SideBar.LETTERS.length;
        // A down event followed by an up event makes one tap at the same point. x = 5 keeps it
        // inside the bar.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        driver.pass(100);
        assertEquals("北京", cityAt(cities, cities.getFirstVisiblePosition()));

        // 检索：拼音开头 su 只剩苏州，热门城市收起
        driver.type(picker, R.id.mEtSearch, "su");
        // The filter leaves one city besides the headers, and it also hides the hot-city block.
        driver.waitFor("filtered", () -> cities.getAdapter().getCount() - cities.getHeaderViewsCount() == 1);
        assertEquals(View.GONE, pickerRoot.findViewById(R.id.mLlHot).getVisibility());
        driver.pass(100);
        View suzhou = HomeSteps.textView(cities, "苏州");
        int position = cities.getPositionForView(suzhou);
        // performItemClick calls the list's item click listener directly with the row's position
        // and id.
        cities.performItemClick(suzhou, position, cities.getItemIdAtPosition(position));
        driver.idle();
        assertTrue(picker.isFinishing());

        // 首页换成苏州及其岗位
        assertEquals("苏州", driver.text(main, R.id.mTvAddress));
        driver.pass(300);
        // The list must be exactly the Suzhou names, in the order of SUZHOU_NAMES.
        driver.waitFor("苏州 list", () -> HomeSteps.names(HomeSteps.homeTab(root, 0))
                .equals(Arrays.asList(HomeSteps.SUZHOU_NAMES)));

        // 最近访问记下了苏州
        driver.pass(1000);
        driver.click(main, R.id.mLlLocation);
        HomeCityActivity again = driver.next(HomeCityActivity.class);
        // The grid puts the located city first and then the pick. The stored history keeps the
        // newest pick, 苏州, at index 0.
        assertEquals(Arrays.asList("杭州", "苏州"), cityNames(again.findViewById(R.id.mRvHistory),
                R.id.text_hotcity_recycle_item1));
        assertTrue(HomeCityHistorySp.getSearchHistory(driver.app()).get(0).contains("苏州"));
    }

    /**
     * C02 in 招临工 (TemporaryActivity, from the home's top navigation, logged in): its city and
     * township picker (SelectCityV2Activity) picks a city from the A–Z list (CityFragment) or a
     * township level by level (TownsFragment, TownsListFragment), and the list follows the pick.
     */
    @Test
    public void tempWorkPicksACityOrATownship() {
        MainActivity main = HomeSteps.startInHangzhou(driver);
        View root = main.getWindow().getDecorView();
        driver.waitFor("located city", () -> "杭州".equals(driver.text(main, R.id.mTvAddress)));
        View tempWork = driver.waitFor("招临工", () -> HomeSteps.textView(root, "招临工"));
        driver.click((View) tempWork.getParent());
        // Accepts either login activity as the next screen.
        DefaultLoginActivity login = driver.next(DefaultLoginActivity.class, TransparentLoginActivity.class);
        driver.loginBySms(login, "13900001320");
        driver.waitFor("login", login::isFinishing);
        // Removes finished activities so that driver.next looks only at what starts after this.
        driver.closeFinished();
        driver.pass(1000);
        // the home may have rebound its navigation meanwhile: tap the row that shows now
        driver.click((View) HomeSteps.textView(root, "招临工").getParent());
        TemporaryActivity temp = driver.next(TemporaryActivity.class);
        View tempRoot = temp.getWindow().getDecorView();
        assertEquals("杭州", driver.text(temp, R.id.mTvNowAddress));
        driver.waitFor("杭州 positions", () -> AppDriver.shows(tempRoot, HomeSteps.WELDER));

        // 城市：A–Z 列表里点苏州
        driver.click(temp, R.id.mLlLocation);
        SelectCityV2Activity picker = driver.next(SelectCityV2Activity.class);
        ListView cities = picker.findViewById(R.id.mLvPlace);
        driver.waitFor("city list", () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1);
        // Scrolling to the end makes the 苏州 row get laid out, so that it can be found as a view.
        cities.setSelection(cities.getCount() - 1); // 滑到底
        driver.pass(100);
        View suzhou = driver.waitFor("苏州 row", () -> HomeSteps.textView(cities, "苏州"));
        // getPositionForView is used so that the position counts the list's header views.
        int position = cities.getPositionForView(suzhou);
        cities.performItemClick(suzhou, position, cities.getItemIdAtPosition(position));
        driver.idle();
        assertTrue(picker.isFinishing());
        driver.closeFinished();
        assertEquals("苏州", driver.text(temp, R.id.mTvNowAddress));
        driver.waitFor("苏州 positions", () -> AppDriver.shows(tempRoot, HomeSteps.SUZHOU_NAMES[0])
                && !AppDriver.shows(tempRoot, HomeSteps.WELDER));

        // 乡镇：省、市、区县、乡镇逐级点
        driver.pass(1000);
        driver.click(temp, R.id.mLlLocation);
        SelectCityV2Activity towns = driver.next(SelectCityV2Activity.class);
        driver.click(towns, R.id.mTvTownship);
        androidx.fragment.app.Fragment levels = AppDriver.shownFragment(towns); // TownsFragment
        // 北京市 appears twice, as the province and then as the city. Each level waits until its row
        // is shown before the click.
        for (String level : new String[]{"北京市", "北京市", "朝阳区", "望京街道"}) {
            driver.pass(1000);
            View item = driver.waitFor(level, () -> shownRow(levels.getView().findViewById(R.id.mFrameLayout), level));
            driver.click(item);
        }
        // Picking the township level finishes the picker.
        assertTrue(towns.isFinishing());
        driver.closeFinished();
        assertEquals("望京街道", driver.text(temp, R.id.mTvNowAddress));
        // 北京是 stand-in 的默认城市，别的测试也在那里发岗位，北京装配工未必在第一页：看每一行都是北京的岗位
        RecyclerView positions = temp.findViewById(R.id.mRecyclerView);
        // Passes only when the list is non-empty and every row is a 北京 position, whatever else has
        // been posted there.
        driver.waitFor("北京 positions", () -> onlyBeijing(HomeSteps.names(positions, R.id.mTvOccupation)));
    }

    /** Whether the names are some, and each is the name of a position the stand-in keeps in 北京. */
    private static boolean onlyBeijing(java.util.List<String> names) {
        // A set of position names whose homeTown resolves to the 北京 city record, built under the
        // store's lock.
        java.util.Set<String> beijing = new java.util.HashSet<>();
        synchronized (AppDriver.SERVER.store()) {
            for (com.velmelia.backend.Rec p : AppDriver.SERVER.store().positions.values()) {
                com.velmelia.backend.Rec city = AppDriver.SERVER.store().ref.city(p.str("homeTown"));
                if (city != null && HomeSteps.BEIJING.equals(city.str("id"))) {
                    beijing.add(p.str("positionName"));
                }
            }
        }
        // An empty list fails, so the wait goes on until rows appear.
        return !names.isEmpty() && beijing.containsAll(names);
    }

    /** The shown row of the township lists (TownsListFragment) that shows this text. */
    private static View shownRow(View root, String text) {
        // Searches depth first and checks only a shown RecyclerView, so hidden level lists are
        // skipped. A shown list without the text returns that lookup's result without searching
        // deeper.
        if (root instanceof RecyclerView && root.isShown()) {
            return HomeSteps.row((RecyclerView) root, text);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View row = shownRow(((android.view.ViewGroup) root).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        // A leaf view that is not a RecyclerView yields null, so the search moves on to the next
        // sibling.
        return null;
    }

    /** C02 rule: the picker's history keeps the five newest picks, newest first, without repeats. */
    @Test
    public void historyKeepsFiveNewestWithoutRepeats() {
        // Saves seven picks, with 上海 twice. The newest-first result 苏州, 上海, 杭州, 深圳, 广州, 北京 has its
        // repeat of 上海 moved forward, and the cap of five then drops 北京.
        for (String city : new String[]{"北京", "上海", "广州", "深圳", "杭州", "上海", "苏州"}) {
            HomeCityHistorySp.saveSearchHistory(driver.app(), city);
        }
        // Saving an empty string must leave the list unchanged.
        HomeCityHistorySp.saveSearchHistory(driver.app(), "");
        assertEquals(Arrays.asList("苏州", "上海", "杭州", "深圳", "广州"),
                HomeCityHistorySp.getSearchHistory(driver.app()));
    }

    /** The names a city grid shows (history or hot cities). */
    private static java.util.List<String> cityNames(RecyclerView grid, int textId) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Only attached children are read, so the list holds just the cells laid out on screen.
        for (int i = 0; i < grid.getChildCount(); i++) {
            android.widget.TextView name = grid.getChildAt(i).findViewById(textId);
            out.add(name.getText().toString());
        }
        return out;
    }

    private static String cityAt(ListView list, int position) {
        Object item = list.getItemAtPosition(position);
        // Returns null when the list has no item at the position. Otherwise the item is cast to
        // AllCityBean.
        return item == null ? null : ((com.velmelia.velmelia.userclient.entity.AllCityBean) item).getCityName();
    }
}
