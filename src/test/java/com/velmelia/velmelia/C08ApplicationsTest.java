/*
 * Covers the 报名记录 and 收藏职位 lists under 我的, both shown by ApplyRecordActivity. The first test logs
 * in through 报名记录, then applies to one published position and collects another from their detail
 * screens. It checks that each list holds only its own position and that a row reopens the detail
 * in its stored state. It also checks that un-collecting on that detail removes the row from the
 * collections list still open beneath it. The second test applies to a position and stops it
 * through the API, then expects the stopped row to refuse opening and the collections list to be
 * empty.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.ApplyRecordActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterDetailActivity;
import com.velmelia.velmelia.userclient.main.hot.adapter.HotAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C08: 我的 → 报名记录 lists the positions the job seeker applied for and 收藏职位 the collected ones,
 * as the detail screen stored them; a row opens its detail, and un-collecting there empties 收藏职位.
 */
@RunWith(RobolectricTestRunner.class)
public class C08ApplicationsTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void appliedAndCollectedPositionsAreListedAndOpen() {
        SeekerSteps.publish("13808000001", "C08叉车司机", "孙经理");
        SeekerSteps.publish("13808000001", "C08仓库理货", "孙经理");
        SeekerSteps.completeResume("13908000001", "周求职");
        MainActivity main = SeekerSteps.start(driver);

        // 我的 → 报名记录：要先登录
        driver.click(main, R.id.tab_view_mine);
        // Opening 报名记录 while logged out leads to login; the record list itself is opened later,
        // once applications exist.
        driver.click(SeekerSteps.row(driver, main.getWindow().getDecorView(), "报名记录"));
        SeekerSteps.login(driver, "13908000001");

        // 在职位详情里报名一个、收藏另一个
        driver.click(main, R.id.tab_view_hot);
        // open scrolls the hot list until the row appears, because other tests' positions may be
        // listed above it.
        PackClusterDetailActivity applied = open(main, "C08叉车司机");
        SeekerSteps.waitResumeChecked(driver, applied);
        SeekerSteps.waitLoaded(driver, applied);
        driver.click(applied, R.id.mBtnPost);
        // Applying is confirmed in a dialog, after which the button reads 已报名.
        driver.click(driver.dialog().findViewById(R.id.mTvOk));
        driver.waitFor("applied", () -> "已报名".equals(driver.text(applied, R.id.mBtnPost)));
        driver.click(applied, R.id.mTvBack);
        PackClusterDetailActivity collected = open(main, "C08仓库理货");
        driver.click(collected, R.id.mTvCollect);
        driver.waitFor("collected", () -> "已收藏".equals(driver.text(collected, R.id.mTvCollect)));
        driver.click(collected, R.id.mTvBack);

        driver.click(main, R.id.tab_view_mine);
        driver.pass(1100);
        driver.click(SeekerSteps.row(driver, main.getWindow().getDecorView(), "报名记录"));
        ApplyRecordActivity records = driver.next(ApplyRecordActivity.class);
        View row = SeekerSteps.row(driver, records.getWindow().getDecorView(), "C08叉车司机");
        assertTrue(AppDriver.shows(row, "已报名"));
        // The lists are kept apart: the collected position must not show among applications, nor
        // the applied one among collections.
        assertFalse(AppDriver.shows(records.getWindow().getDecorView(), "C08仓库理货"));
        driver.pass(1100);
        driver.click(row);
        PackClusterDetailActivity again = driver.next(PackClusterDetailActivity.class);
        driver.waitFor("applied detail", () -> "已报名".equals(driver.text(again, R.id.mBtnPost)));
        assertEquals("C08叉车司机", driver.text(again, R.id.mTvPositionName));
        driver.click(again, R.id.mTvBack);
        // The toolbar's left view closes the records screen and returns to 我的.
        driver.click(records.findViewById(R.id.mToolBar).findViewById(R.id.tv_left));

        driver.pass(1100);
        driver.click(SeekerSteps.row(driver, main.getWindow().getDecorView(), "收藏职位"));
        ApplyRecordActivity collections = driver.next(ApplyRecordActivity.class);
        View collectedRow = SeekerSteps.row(driver, collections.getWindow().getDecorView(), "C08仓库理货");
        assertTrue(AppDriver.shows(collectedRow, "已收藏"));
        assertFalse(AppDriver.shows(collections.getWindow().getDecorView(), "C08叉车司机"));
        driver.pass(1100);
        driver.click(collectedRow);
        PackClusterDetailActivity uncollect = driver.next(PackClusterDetailActivity.class);
        driver.waitFor("collected detail", () -> "已收藏".equals(driver.text(uncollect, R.id.mTvCollect)));
        driver.pass(1100);
        driver.click(uncollect, R.id.mTvCollect);
        driver.waitFor("un-collected", () -> "收藏".equals(driver.text(uncollect, R.id.mTvCollect)));
        driver.click(uncollect, R.id.mTvBack);
        // closeFinished removes the closed detail, so the collections screen is on top again and
        // must drop the un-collected row.
        driver.closeFinished();
        driver.waitFor("collections emptied",
                () -> !AppDriver.shows(collections.getWindow().getDecorView(), "C08仓库理货"));
    }

    @Test
    public void aStoppedPositionShowsSoAndDoesNotOpenAndNoCollectionsShowEmpty() {
        Rec position = SeekerSteps.publish("13808000002", "C08夜班保安", "吕经理");
        SeekerSteps.completeResume("13908000002", "施求职");
        // The seeker applies through the API. The next call goes as the employer side and sets the
        // position's state to 2 with positionUpAndDown, which the application row shows as 已停招.
        SeekerSteps.call("13908000002", "v1/api/cPosition/applyPosition?positionId=" + position.l("id"));
        SeekerSteps.call("13808000002", "b", "v1/api/rpbp/bPosition/positionUpAndDown?pid=" + position.l("id") + "&state=2");

        MainActivity main = SeekerSteps.start(driver);
        driver.click(main, R.id.tab_view_mine);
        driver.click(SeekerSteps.row(driver, main.getWindow().getDecorView(), "报名记录"));
        SeekerSteps.login(driver, "13908000002");
        driver.pass(1100);
        driver.click(SeekerSteps.row(driver, main.getWindow().getDecorView(), "报名记录"));
        ApplyRecordActivity records = driver.next(ApplyRecordActivity.class);
        View row = SeekerSteps.row(driver, records.getWindow().getDecorView(), "C08夜班保安");
        assertTrue(AppDriver.shows(row, "已停招"));
        driver.pass(1100);
        driver.click(row);
        driver.assertToast("该职位已停招");
        // Tapping a stopped row only shows a toast; no detail screen is started.
        assertEquals(null, SeekerSteps.nextIntentOrNull(driver, PackClusterDetailActivity.class));
        records.finish();
        driver.closeFinished();

        driver.pass(1100);
        driver.click(SeekerSteps.row(driver, main.getWindow().getDecorView(), "收藏职位"));
        ApplyRecordActivity collections = driver.next(ApplyRecordActivity.class);
        driver.waitFor("empty", () -> AppDriver.shows(collections.getWindow().getDecorView(), "暂无相关数据"));
    }

    /**
     * Opens a position from the hot list. Other tests' positions in 上海 may come first (优选 ones
     * are pinned on top) and push the row below the shown ones: the list is scrolled to it.
     */
    private PackClusterDetailActivity open(MainActivity main, String name) {
        driver.pass(1100);
        RecyclerView hot = SeekerSteps.list(driver, main.getWindow().getDecorView(), HotAdapter.class);
        // next is a one-element array so the polling lambda can move the scroll target forward
        // between polls.
        int[] next = {0};
        View row = driver.waitFor("row \"" + name + "\"", () -> {
            for (int i = 0; i < hot.getChildCount(); i++) {
                if (AppDriver.shows(hot.getChildAt(i), name)) {
                    return hot.getChildAt(i);
                }
            }
            // Each poll that finds no match scrolls to the next position, wrapping by the item
            // count. Math.max keeps the divisor at 1 when the adapter is empty. With 12 items the
            // targets run 0, 1, … 11, then 0 again.
            hot.scrollToPosition(next[0]++ % Math.max(1, hot.getAdapter().getItemCount()));
            return null;
        });
        driver.click(row);
        PackClusterDetailActivity detail = driver.next(PackClusterDetailActivity.class);
        // The detail is returned only once it has loaded the chosen position's name.
        driver.waitFor(name, () -> name.equals(driver.text(detail, R.id.mTvPositionName)));
        return detail;
    }
}
