/*
 * Runs the home screen's filter from start to finish. The test starts in 杭州 with a ten-row 推荐 list
 * and picks one condition in each of two CFilterActivity lists. It confirms and expects only the
 * forklift position to remain. It then reopens the filter and checks that the earlier choice is
 * still highlighted. Finally it resets, confirms, and expects the ten rows back with the welder
 * first. root is the main window's decor view, so the home tab's list is found again after each
 * filter screen closes.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.main.home.CFilterActivity;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C03: the home's 筛选 (CFilterActivity, conditions from getHomeCondition) narrows the 推荐 list to
 * the positions that meet the chosen conditions; 重置 brings the whole list back.
 */
@RunWith(RobolectricTestRunner.class)
public class C03FilterTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void chosenConditionsNarrowTheList() {
        MainActivity main = HomeSteps.startInHangzhou(driver);
        View root = main.getWindow().getDecorView();
        // The first page holds ten rows, so waiting for exactly ten makes sure the list has loaded
        // before the filter is opened.
        driver.waitFor("推荐 list", () -> HomeSteps.names(HomeSteps.homeTab(root, 0)).size() == 10);

        driver.click(main, R.id.mTvShaixuan);
        CFilterActivity filter = driver.next(CFilterActivity.class);
        RecyclerView factor = filter.findViewById(R.id.mRvGender);
        RecyclerView payroll = filter.findViewById(R.id.mRvPayroll);
        driver.click(driver.waitFor("包吃", () -> HomeSteps.row(factor, "包吃")));
        driver.click(HomeSteps.row(payroll, "周结"));
        driver.click(filter, R.id.mBtnSure);
        // 确定 must close the filter screen at once, before the home list has reloaded.
        assertTrue(filter.isFinishing());
        driver.waitFor("filtered list", () -> HomeSteps.names(HomeSteps.homeTab(root, 0))
                .equals(Collections.singletonList(HomeSteps.FORKLIFT)));

        // 再打开时保留所选；重置后确定，列表恢复
        driver.pass(1000);
        driver.click(main, R.id.mTvShaixuan);
        CFilterActivity again = driver.next(CFilterActivity.class);
        RecyclerView factor2 = again.findViewById(R.id.mRvGender);
        android.widget.TextView eat = driver.waitFor("包吃", () -> HomeSteps.row(factor2, "包吃")).findViewById(R.id.mTvItem);
        // A chosen condition is recognised by its text colour: the kept 包吃 row must show
        // yellow400.
        assertEquals(again.getResources().getColor(R.color.yellow400), eat.getCurrentTextColor());
        driver.click(again, R.id.mBtnReSst);
        driver.click(again, R.id.mBtnSure);
        driver.waitFor("whole list", () -> HomeSteps.names(HomeSteps.homeTab(root, 0)).size() == 10);
        // After the reset the list must match the unfiltered first page, with the welder again on
        // top.
        assertEquals(HomeSteps.WELDER, HomeSteps.names(HomeSteps.homeTab(root, 0)).get(0));
    }
}
