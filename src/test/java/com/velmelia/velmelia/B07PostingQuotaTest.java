/*
 * Checks the employer's 岗位 tab when equity runs out. A refresh with no units, and hot with no hot
 * equity, each show an offer dialog whose button opens the props mall page. Relisting is refused
 * while three postings are listed. Postings are seeded with B07ManagePostingsTest.position and
 * found on the current pager page through PostingSteps, as in that test.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.widget.dialog.BottomOneDialog;
import com.velmelia.velmelia.widget.dialog.PurchaseDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B07 rules: with no units left a refresh offers to buy them, and hot without any hot equity
 * offers to open it; both lead to the props mall. Listing again is refused while the open
 * positions fill the listing quota.
 */
@RunWith(RobolectricTestRunner.class)
public class B07PostingQuotaTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * The url extra the web screen must receive; both offers in the first test lead here.
     */
    static final String MALL = "https://app.example/setmeal/b_props_mall.html";

    @Test
    public void zeroUnitsLeadToThePropsMall() {
        String phone = "13907100001";
        PostingSteps.certified(phone, "安达搬家公司", "冯经理");
        B07ManagePostingsTest.position(phone, "搬运工", "0");
        EnterpriseMainActivity main = PostingSteps.start(driver, phone);
        driver.tap(main, R.id.tab_view_station);
        View shell = main.findViewById(R.id.fl_main);

        // 刷新点为 0：购买资源
        driver.tap(PostingSteps.rowUnder(driver, () -> PostingSteps.currentPage(shell), "搬运工")
                .findViewById(R.id.mTvRefresh));
        PurchaseDialog purchase = PostingSteps.dialog(driver, PurchaseDialog.class);
        // No refresh units were bought, so the button reads 购买资源 instead of 立即使用, and tapping it
        // opens the mall.
        assertEquals("购买资源", ((android.widget.TextView) purchase.findViewById(R.id.mTvOk)).getText().toString());
        driver.tap(purchase.findViewById(R.id.mTvOk));
        assertEquals(MALL, driver.next(AgentWebActivity.class).getIntent().getStringExtra("url"));
        // Opening the mall spends nothing, so the refresh units stay at 0.
        assertEquals(0, AppDriver.SERVER.equity(phone, 2));

        // 没有热招权益：开通热招的提示
        driver.tap(PostingSteps.rowUnder(driver, () -> PostingSteps.currentPage(shell), "搬运工")
                .findViewById(R.id.mLlHot));
        // Without hot equity a BottomOneDialog appears instead of the PurchaseDialog.
        BottomOneDialog offer = PostingSteps.dialog(driver, BottomOneDialog.class);
        assertEquals("热招职位 24h", ((android.widget.TextView) offer.findViewById(R.id.mTvTitle)).getText().toString());
        driver.tap(offer.findViewById(R.id.mTvOk));
        assertEquals(MALL, driver.next(AgentWebActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void listingIsRefusedAtTheQuota() {
        String phone = "13907100002";
        PostingSteps.certified(phone, "安达搬家公司", "冯经理");
        // Three listed postings are what the test relies on to fill the listing quota, so
        // relisting a fourth is refused.
        for (String name : new String[]{"搬运工", "司机", "打包员"}) {
            B07ManagePostingsTest.position(phone, name, "0");
        }
        // The fourth posting starts delisted with openState "2", so it appears on the 已下架 tab.
        Rec helper = B07ManagePostingsTest.position(phone, "跟车员", "2");
        EnterpriseMainActivity main = PostingSteps.start(driver, phone);
        driver.tap(main, R.id.tab_view_station);
        View shell = main.findViewById(R.id.fl_main);
        B07ManagePostingsTest.tab(driver, main, 2);
        driver.tap(PostingSteps.rowUnder(driver, () -> PostingSteps.currentPage(shell), "跟车员")
                .findViewById(R.id.mTvStatus));
        driver.tap(driver.dialog().findViewById(R.id.mTvUndercarriage));
        driver.assertToast("您好，上架职位数量已达上限，请下架已停招职位");
        // The refused posting keeps openState "2".
        assertEquals("2", B07ManagePostingsTest.stored(helper.l("id")).str("openState"));
    }
}
