/*
 * Covers the employer's 岗位 tab: the four state tabs and their counts, the row actions that move a
 * posting between states or spend equity, and the screens a row opens. Each test seeds postings
 * with openState values and buys equity packages through buy before starting the client. It then
 * taps a row's controls, confirms the dialogs, and checks the toast and the stored posting read
 * back with stored. Rows are found through PostingSteps.rowUnder with a supplier for the current
 * pager page, so the lookup follows whichever state tab is selected. Equity is checked after each
 * action by reading AppDriver.SERVER.equity at an index.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.position.HotStationDialogActivity;
import com.velmelia.velmelia.enterpriseclient.position.SpellGroupDetailActivity;
import com.velmelia.velmelia.enterpriseclient.position.StationDetailActivity;
import com.velmelia.velmelia.widget.dialog.BottomDialog;
import com.velmelia.velmelia.widget.dialog.PurchaseDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B07: the employer's postings on the 岗位 tab: the four state tabs list what the stand-in stores;
 * refresh, delist, list and delete change it within the equity counters; hot and preferred spend
 * their units; a row opens the posting and its group-buy applications.
 */
@RunWith(RobolectricTestRunner.class)
public class B07ManagePostingsTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Seeds a posting with a fixed 5000-7000 salary, which the detail shows as 5000-7000元/月;
     * openState picks its tab, e.g. "0" is counted under 已上架 and "1" under 待上架.
     */
    static Rec position(String phone, String name, String openState) {
        return AppDriver.SERVER.addPosition(phone, Rec.of("positionName", name, "homeTown", "310100",
                "salaryBegin", 5000, "salaryEnd", 7000, "openState", openState));
    }

    /** The employer buys an equity package and the test (as the payment provider) pays it. */
    static void buy(String phone, String packageId) {
        // markPaid must return true, so a failed payment stops the test here rather than later,
        // when the equity would be missing.
        assertTrue(AppDriver.SERVER.markPaid(AppDriver.SERVER.equityOrder(phone, packageId)));
    }

    /** The four state tabs of the 岗位 page, once they are built. */
    static SlidingTabLayout stateTabs(AppDriver driver, EnterpriseMainActivity main) {
        // Returns null until the tab layout inside fl_main exists and has all four tabs, so
        // waitFor keeps retrying while the page builds.
        return driver.waitFor("state tabs", () -> {
            SlidingTabLayout t = PostingSteps.find(main.findViewById(R.id.fl_main), SlidingTabLayout.class);
            return t != null && t.getTabCount() == 4 ? t : null;
        });
    }

    static void tab(AppDriver driver, EnterpriseMainActivity main, int index) {
        SlidingTabLayout tabs = stateTabs(driver, main);
        // The click goes to the title's parent view, which is the view that takes the tap.
        driver.click((View) tabs.getTitleView(index).getParent());
    }

    /**
     * Builds a new Rec from the stored posting under the store lock, or returns null once the
     * posting is deleted.
     */
    static Rec stored(long id) {
        synchronized (AppDriver.SERVER.store()) {
            Rec p = AppDriver.SERVER.store().positions.get(id);
            return p == null ? null : new Rec(p);
        }
    }

    @Test
    public void refreshDelistListDeleteAndOpen() {
        String phone = "13907000001";
        PostingSteps.certified(phone, "顺丰仓储有限公司", "李主管");
        Rec welder = position(phone, "电焊工", "0");
        Rec driverJob = position(phone, "叉车司机", "0");
        Rec keeper = position(phone, "仓库管理员", "1");
        AppDriver.SERVER.addPosition(phone, Rec.of("positionName", "理货员", "homeTown", "310100",
                "openState", "1", "auditState", "2", "cause", "岗位描述不完整"));
        buy(phone, "101"); // 刷新点×10

        EnterpriseMainActivity main = PostingSteps.start(driver, phone);
        driver.click(main, R.id.tab_view_station);
        View shell = main.findViewById(R.id.fl_main);

        // 四个状态的数量
        SlidingTabLayout tabs = stateTabs(driver, main);
        driver.pass(500); // 页面显示 500 ms 后才查数量
        // The two openState "0" postings give 已上架(2); 待上架(2) counts keeper and the rejected
        // posting, both openState "1", and the rejected one also makes 审核失败(1).
        driver.waitFor("counts", () -> "已上架(2)".equals(tabs.getTitleView(0).getText().toString()));
        assertEquals("待上架(2)", tabs.getTitleView(1).getText().toString());
        assertEquals("已下架(0)", tabs.getTitleView(2).getText().toString());
        assertEquals("审核失败(1)", tabs.getTitleView(3).getText().toString());

        // 已上架：刷新
        View row = PostingSteps.rowUnder(driver, () -> PostingSteps.currentPage(shell), "电焊工");
        // Waiting for both rows ensures the listed page has loaded before the refresh tap.
        PostingSteps.rowUnder(driver, () -> PostingSteps.currentPage(shell), "叉车司机");
        driver.tap(row.findViewById(R.id.mTvRefresh));
        Dialog purchase = PostingSteps.dialog(driver, PurchaseDialog.class);
        // With refresh units bought, the dialog offers 立即使用; with none it offers 购买资源, as
        // B07PostingQuotaTest checks.
        assertEquals("立即使用", ((android.widget.TextView) purchase.findViewById(R.id.mTvOk)).getText().toString());
        driver.tap(purchase.findViewById(R.id.mTvOk));
        driver.assertToast("刷新成功");
        // One refresh spent: the ten units from package 101 become 9 at equity index 2.
        assertEquals(9, AppDriver.SERVER.equity(phone, 2));

        // 下架
        driver.tap(PostingSteps.rowUnder(driver, () -> PostingSteps.currentPage(shell), "叉车司机").findViewById(R.id.mTvStatus));
        // The status button opens a menu dialog; its mTvUndercarriage entry delists here, and a
        // BottomDialog asks for confirmation.
        driver.tap(driver.dialog().findViewById(R.id.mTvUndercarriage));
        driver.tap(PostingSteps.dialog(driver, BottomDialog.class).findViewById(R.id.mTvOk));
        driver.assertToast("下架成功");
        // Delisting stores openState "2", the state the 已下架 tab lists.
        assertEquals("2", stored(driverJob.l("id")).str("openState"));

        // 已下架：重新上架
        tab(driver, main, 2);
        driver.tap(PostingSteps.rowUnder(driver, () -> PostingSteps.currentPage(shell), "叉车司机").findViewById(R.id.mTvStatus));
        // On the 已下架 tab the same menu entry relists the posting, with no confirmation dialog.
        driver.tap(driver.dialog().findViewById(R.id.mTvUndercarriage));
        driver.assertToast("上架成功");
        assertEquals("0", stored(driverJob.l("id")).str("openState"));
        // Relisting sets openState back to "0", and equity index 3 then reads 1.
        assertEquals(1, AppDriver.SERVER.equity(phone, 3));

        // 待上架：删除
        tab(driver, main, 1);
        driver.tap(PostingSteps.rowUnder(driver, () -> PostingSteps.currentPage(shell), "仓库管理员").findViewById(R.id.mTvStatus));
        // Deleting removes the record itself, so stored returns null.
        driver.tap(driver.dialog().findViewById(R.id.mTvDelete));
        driver.assertToast("删除成功");
        assertNull(stored(keeper.l("id")));

        // 审核失败：驳回理由
        tab(driver, main, 3);
        View rejected = PostingSteps.rowUnder(driver, () -> PostingSteps.currentPage(shell), "理货员");
        // The rejected posting shows the cause seeded above, after the 驳回理由： prefix.
        assertEquals("审核失败", ((android.widget.TextView) rejected.findViewById(R.id.mTvStatus)).getText().toString());
        assertEquals("驳回理由：岗位描述不完整",
                ((android.widget.TextView) rejected.findViewById(R.id.mTvFailMsg)).getText().toString());

        // 岗位详情
        tab(driver, main, 0);
        // 重新上架的岗位排在前面：等列表按新数据显示后再点
        PostingSteps.rowUnder(driver, () -> PostingSteps.currentPage(shell), "叉车司机");
        // Tapping the row body rather than a control opens the posting's detail screen.
        driver.tap(PostingSteps.rowUnder(driver, () -> PostingSteps.currentPage(shell), "电焊工"));
        StationDetailActivity detail = driver.next(StationDetailActivity.class);
        driver.waitFor("detail", () -> "电焊工".equals(driver.text(detail, R.id.mTvPositionName)));
        assertEquals("5000-7000元/月", driver.text(detail, R.id.mTvPrice));
    }

    @Test
    public void hotAndPreferredSpendTheirUnits() {
        String phone = "13907000002";
        PostingSteps.certified(phone, "华安保安服务公司", "赵队长");
        // The logo is served from the server's own files path, so the hot screen's image list has
        // exactly one picture.
        String logo = AppDriver.SERVER.url() + "/files/b07-logo.png";
        Rec guard = AppDriver.SERVER.addPosition(phone, Rec.of("positionName", "保安", "homeTown", "310100",
                "logoImage", logo));
        buy(phone, "102"); // 热招点×3
        buy(phone, "103"); // 优选点×3

        EnterpriseMainActivity main = PostingSteps.start(driver, phone);
        driver.click(main, R.id.tab_view_station);
        View shell = main.findViewById(R.id.fl_main);

        // 热招：用一个热招点，选岗位 logo 做热招背景
        driver.tap(PostingSteps.rowUnder(driver, () -> PostingSteps.currentPage(shell), "保安")
                .findViewById(R.id.mLlHot));
        driver.tap(PostingSteps.dialog(driver, PurchaseDialog.class).findViewById(R.id.mTvOk));
        HotStationDialogActivity hot = driver.next(HotStationDialogActivity.class);
        // The hot screen reports all three bought units before this one is used.
        assertEquals("剩余热招次数：3次，本次开通消耗1次", driver.text(hot, R.id.mTvNumber));
        RecyclerView images = hot.findViewById(R.id.mRecyclerView);
        // The posting's logo is the only image offered; picking it is what sets hotImage to that
        // URL.
        driver.waitFor("hot images", () -> images.getChildCount() == 1);
        driver.click(images.getChildAt(0));
        driver.tap(hot, R.id.mBtnNext);
        driver.assertToast("热招开通成功");
        assertEquals(1, stored(guard.l("id")).i("hotState"));
        assertEquals(logo, stored(guard.l("id")).str("hotImage"));
        // Three hot units minus one leaves 2 at index 4; preferred does the same at index 5 below.
        assertEquals(2, AppDriver.SERVER.equity(phone, 4));

        // 优选
        driver.tap(PostingSteps.rowUnder(driver, () -> PostingSteps.currentPage(shell), "保安")
                .findViewById(R.id.mLlOptimization));
        driver.tap(PostingSteps.dialog(driver, PurchaseDialog.class).findViewById(R.id.mTvOk));
        // Preferred opens no extra screen, so the wait is on perState turning 1 on the server.
        driver.waitFor("preferred", () -> stored(guard.l("id")).i("perState") == 1);
        assertEquals(2, AppDriver.SERVER.equity(phone, 5));
    }

    @Test
    public void groupBuyRowOpensItsApplications() {
        String phone = "13907000003";
        PostingSteps.certified(phone, "远航物流有限公司", "孙经理");
        Rec sorter = AppDriver.SERVER.addPosition(phone, Rec.of("positionName", "分拣员", "homeTown", "310100"));
        // Group buying is opened on the posting with these settings; the detail screen later shows
        // 5人.
        Rec apply = AppDriver.SERVER.openGroupBuying(sorter.l("id"), 5, 24, 300, 100);
        // 一位求职者在自己的应用里发起拼团
        String seeker = "13907000013";
        PostingSteps.seeker(seeker, "周小强");
        // The seeker creates a group through the API with its own token, which gives the single
        // counts checked on the detail screen at the end.
        PostingSteps.get("v1/api/cGroup/createGroup?applyId=" + apply.l("id"), AppDriver.SERVER.token(seeker, "c"));

        EnterpriseMainActivity main = PostingSteps.start(driver, phone);
        driver.click(main, R.id.tab_view_station);
        View shell = main.findViewById(R.id.fl_main);
        View row = PostingSteps.rowUnder(driver, () -> PostingSteps.currentPage(shell), "分拣员");
        // A posting with group buying shows this banner in its row, and the row's bottom bar opens
        // the group detail.
        assertEquals("拼团入职已开启，了解更多", ((android.widget.TextView) row.findViewById(R.id.mTvState)).getText().toString());
        driver.tap(row.findViewById(R.id.mLlBottom));
        SpellGroupDetailActivity group = driver.next(SpellGroupDetailActivity.class);
        driver.waitFor("group detail", () -> "分拣员".equals(driver.text(group, R.id.mTvItem2)));
        assertEquals("5人", driver.text(group, R.id.mTvItem4));
        assertEquals("审核通过", driver.text(group, R.id.mTvItem8));
        assertEquals("1", driver.text(group, R.id.mTvNum1));
        assertEquals("1", driver.text(group, R.id.mTvNum2));
    }
}
