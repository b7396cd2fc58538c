/*
 * Checks the 热招 tab. openHot waits for the home to locate 杭州, switches to the tab and waits for
 * its ten-row first page. Both tests then read rows by the mTvPositionName view. The first test
 * checks the order of the leading rows, opens a card's detail, and follows the 周薪 shortcut into a
 * search preset to weekly pay. The second test loads a second page, changes city from the home
 * tab, and expects the hot list to start again from the new city's positions.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.city.HomeCityActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterDetailActivity;
import com.velmelia.velmelia.userclient.activity.search.SearchResultActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C05: the 热招 tab (HotFragment) lists the hot positions of the home's city, hot ones first; a
 * card opens the position's detail, and 周薪 opens the search narrowed to weekly pay.
 */
@RunWith(RobolectricTestRunner.class)
public class C05HotPositionsTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void hotTabListsTheCitysHotPositions() {
        MainActivity main = HomeSteps.startInHangzhou(driver);
        View hot = openHot(main);
        RecyclerView list = hot.findViewById(R.id.mRecyclerView);
        // Only the first four rows are compared: the hot positions lead, and the rows after them
        // are not fixed by this test.
        assertEquals(Arrays.asList(HomeSteps.WELDER, HomeSteps.FORKLIFT, HomeSteps.SORTER, HomeSteps.NIGHT_FORKLIFT),
                HomeSteps.names(list, R.id.mTvPositionName).subList(0, 4));

        // 卡片打开岗位详情
        driver.click(driver.waitFor("card", () -> HomeSteps.row(list, HomeSteps.WELDER)));
        // The card opens the position's detail screen, which must show the welder's name.
        PackClusterDetailActivity detail = driver.next(PackClusterDetailActivity.class);
        driver.waitFor("detail", () -> AppDriver.shows(detail.getWindow().getDecorView(), HomeSteps.WELDER));
        detail.finish();
        driver.closeFinished();

        // 周薪：按发放方式搜索该城市
        driver.click(hot.findViewById(R.id.mLlZhouXin));
        SearchResultActivity weekly = driver.next(SearchResultActivity.class);
        // The shortcut presets the weekly radio button in the result's sort group and carries the
        // home's city over.
        assertEquals(R.id.mRbZhouXin, ((RadioGroup) weekly.findViewById(R.id.mRgSort)).getCheckedRadioButtonId());
        assertEquals("杭州", driver.text(weekly, R.id.mTvCity));
        driver.waitFor("weekly pay", () -> HomeSteps.names(weekly.findViewById(R.id.mRecyclerView))
                .equals(Collections.singletonList(HomeSteps.FORKLIFT)));
        // The single weekly result must actually be on screen, not only present in the adapter.
        assertTrue(weekly.findViewById(R.id.mRecyclerView).isShown());
    }

    /** 翻到第二页后在首页换城市：热招从新城市的第一页列起 */
    @Test
    public void aCityChangeAfterPagingListsTheNewCityFromItsFirstPage() {
        MainActivity main = HomeSteps.startInHangzhou(driver);
        View hot = openHot(main);
        RecyclerView list = hot.findViewById(R.id.mRecyclerView);
        ((SmartRefreshLayout) hot.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore();
        // autoLoadMore asks for the next page without scrolling; more than ten names means page
        // two was appended.
        driver.waitFor("second page", () -> HomeSteps.names(list, R.id.mTvPositionName).size() > 10);

        // The city picker is reached from the home tab, so the test leaves 热招 first; the hot
        // fragment's list object is kept and read again afterwards.
        driver.click(main, R.id.tab_view_main);
        driver.click(main, R.id.mLlLocation);
        HomeCityActivity picker = driver.next(HomeCityActivity.class);
        RecyclerView cities = picker.findViewById(R.id.mRvHotCity);
        driver.click(driver.waitFor("北京", () -> HomeSteps.row(cities, "北京")));
        driver.click(main, R.id.tab_view_hot);
        driver.waitFor("北京's hot positions", () -> HomeSteps.names(list, R.id.mTvPositionName).contains(HomeSteps.BEIJING_NAME));
        // The welder is a 杭州 position, so its absence shows that the old city's rows, including
        // the appended page, were replaced rather than kept alongside the new ones.
        assertFalse(HomeSteps.names(list, R.id.mTvPositionName).contains(HomeSteps.WELDER));
    }

    /** 定位在杭州后打开 热招，等第一页（10 个）列出 */
    private View openHot(MainActivity main) {
        driver.waitFor("located city", () -> "杭州".equals(driver.text(main, R.id.mTvAddress)));
        driver.click(main, R.id.tab_view_hot);
        // shownFragment returns the fragment visible now, so this lookup must come after the tab
        // click.
        View hot = AppDriver.shownFragment(main).getView();
        RecyclerView list = hot.findViewById(R.id.mRecyclerView);
        driver.waitFor("hot list", () -> HomeSteps.names(list, R.id.mTvPositionName).size() == 10);
        return hot;
    }
}
