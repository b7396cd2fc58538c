/*
 * Starts the job seeker's home located in Hangzhou and checks the city, the home content, and the
 * 推荐 and 附近 lists. Each list is taken only once it holds a full first page of 10 names. Position
 * names come from HomeSteps constants, so the Hangzhou rows are told apart from the Suzhou ones.
 * Loading more on 推荐 appends the second page, and 附近 must show a distance on its first row.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmelia.velmelia.userclient.MainActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C01: the job seeker's home (首页) takes the city from the location, shows the home content for it
 * and lists its positions under 推荐 and 附近; paging loads the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class C01HomeTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void homeListsThePositionsOfTheLocatedCity() {
        MainActivity main = HomeSteps.startInHangzhou(driver);
        View root = main.getWindow().getDecorView();
        driver.waitFor("located city", () -> "杭州".equals(driver.text(main, R.id.mTvAddress)));
        // 首页内容：顶部导航与求职提醒
        driver.waitFor("home content", () -> AppDriver.shows(root, "招临工") && AppDriver.shows(root, "求职提醒"));

        // 推荐：杭州的岗位，新的在前，一页 10 个；第一行在屏幕上
        RecyclerView recommended = driver.waitFor("推荐 list", () -> {
            RecyclerView list = HomeSteps.homeTab(root, 0);
            return list != null && HomeSteps.names(list).size() == 10 ? list : null;
        });
        List<String> first = HomeSteps.names(recommended);
        // The newest positions come first, so WELDER leads and FORKLIFT follows.
        assertEquals(HomeSteps.WELDER, first.get(0));
        assertEquals(HomeSteps.FORKLIFT, first.get(1));
        // Only positions in the located city are listed, so the first Suzhou name must not appear.
        assertFalse(first.contains(HomeSteps.SUZHOU_NAMES[0]));
        assertTrue(AppDriver.shows(recommended, HomeSteps.WELDER));

        // 上拉加载下一页
        ((SmartRefreshLayout) main.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore();
        // The second page adds two rows: 10 + 2 = 12.
        driver.waitFor("second page", () -> HomeSteps.names(recommended).size() == 12);
        assertTrue(HomeSteps.names(recommended).contains("杭州普工01"));

        // 附近：带上坐标，列表显示距离
        driver.click((View) HomeSteps.textView(main.findViewById(R.id.mTabLayout), "附近").getParent());
        driver.pass(300);
        RecyclerView nearby = driver.waitFor("附近 list", () -> {
            RecyclerView list = HomeSteps.homeTab(root, 1);
            return list != null && HomeSteps.names(list).size() == 10 ? list : null;
        });
        assertFalse(HomeSteps.names(nearby).contains(HomeSteps.SUZHOU_NAMES[0]));
        TextView distance = nearby.getChildAt(0).findViewById(R.id.mTvDistance);
        // The first nearby row reads 0.0km.
        assertEquals("0.0km", distance.getText().toString());
    }
}
