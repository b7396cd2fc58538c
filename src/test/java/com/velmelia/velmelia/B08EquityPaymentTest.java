/*
 * Drives an employer in Robolectric through the equity screen, the props-mall link and a package
 * purchase, and checks both the screens and the server's records through AppDriver.SERVER. The
 * static helpers open the equity screen, read its rows, tap a text link, start a jump 2009 payment
 * and read its order ID, and B08PaymentRulesTest reuses pay and orderId. The test's steps depend
 * on their order. The order ID read from the payment screen names the server order, and it also
 * builds the prepay ID that the WeChat pay result carries back. Units appear only after the server
 * order is marked paid and that result is delivered.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.PaymentActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.EnterpriseEquityActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.EnterpriseEquityV2Activity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.receiver.PushMessageReceiver;
import com.velmelia.velmelia.utils.JHSDataUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B08: the employer's equity (我的权益) shows the remaining units and their details; the props mall
 * opens; a package order (jump 2009) stays unpaid until the payment provider (the test) marks it
 * paid, and WeChat's pay result then brings the units.
 */
@RunWith(RobolectricTestRunner.class)
public class B08EquityPaymentTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own
     * AppDriver.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    /** 我的 → 工具 我的权益 */
    static EnterpriseEquityV2Activity openEquity(AppDriver driver, EnterpriseMainActivity main) {
        driver.tap(main, R.id.tab_view_mine);
        // The row is found by its text inside the main container, so the 我的 tab must already be
        // shown. driver.next then requires the equity screen to be the activity that was started.
        driver.tap(PostingSteps.row(driver, main.findViewById(R.id.fl_main), "我的权益"));
        return driver.next(EnterpriseEquityV2Activity.class);
    }

    /** The row of the equity list for this unit. */
    static View unit(AppDriver driver, EnterpriseEquityV2Activity equity, String name) {
        // The unit's row is found by its visible name in the equity RecyclerView.
        return PostingSteps.row(driver, equity.findViewById(R.id.mRecyclerView), name);
    }

    static String text(View row, int id) {
        // Casts to TextView, so the id must belong to a TextView inside this row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The user taps the link span of a TextView. */
    static void tapLink(AppDriver driver, TextView view) {
        // The text must be a Spanned holding exactly one ClickableSpan over its whole length, or
        // the cast or the assertion fails.
        ClickableSpan[] links = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Calls the span's onClick directly instead of dispatching touch events. The idle run then
        // lets any activity it starts be recorded for driver.next.
        links[0].onClick(view);
        driver.idle();
    }

    /** A jump 2009 (付费) with this package, as a banner or notice hands it to the app's jump handler. */
    static PaymentActivity pay(AppDriver driver, EnterpriseMainActivity main, String packageId) {
        // The last argument is empty. driver.next then requires the jump to have opened
        // PaymentActivity.
        JHSDataUtils.handleBannerType(main, 2009, packageId, "");
        PaymentActivity payment = driver.next(PaymentActivity.class);
        // "订单号：" is 4 characters, so the check passes only once the server's order ID follows the
        // prefix.
        driver.waitFor("order", () -> driver.text(payment, R.id.mTvOrderId).length() > "订单号：".length());
        return payment;
    }

    static String orderId(PaymentActivity payment) {
        // Returns null when the view is missing. Otherwise it strips the 4-character prefix, which
        // pay has already waited for.
        return payment.findViewById(R.id.mTvOrderId) == null ? null
                : ((TextView) payment.findViewById(R.id.mTvOrderId)).getText().toString().substring("订单号：".length());
    }

    @Test
    public void unitsArriveOnlyWithThePaidOrder() {
        String phone = "13908000001";
        PostingSteps.certified(phone, "鸿运电子厂", "钱厂长");
        EnterpriseMainActivity main = PostingSteps.start(driver, phone);

        // 我的权益：各项剩余与明细
        EnterpriseEquityV2Activity equity = openEquity(driver, main);
        // Before any purchase the employer has 20 daily chats, no refresh points and 3 listings.
        assertEquals("剩余 20", text(unit(driver, equity, "每日沟通"), R.id.mTvNumber));
        assertEquals("剩余 0", text(unit(driver, equity, "刷新点"), R.id.mTvNumber));
        View listing = unit(driver, equity, "在招职位");
        assertEquals("剩余 3", text(listing, R.id.mTvNumber));
        // Expanding the listing's details must add a 免费职位数 row to the same list. The row lookup
        // itself serves as the check.
        driver.tap(listing.findViewById(R.id.mRlLook));
        PostingSteps.row(driver, equity.findViewById(R.id.mRecyclerView), "免费职位数");

        // 获得更多权益 → 道具商城
        tapLink(driver, equity.findViewById(R.id.mTvKeFu));
        AgentWebActivity mall = driver.next(AgentWebActivity.class);
        // The mall page's address reaches AgentWebActivity as the "url" extra.
        assertEquals("https://app.example/setmeal/b_props_mall.html", mall.getIntent().getStringExtra("url"));

        // 付费（jump 2009）：招聘加量包，下单后未支付
        PaymentActivity payment = pay(driver, main, "104");
        assertEquals("招聘加量包", driver.text(payment, R.id.mTvPackageName));
        assertEquals("待支付", driver.text(payment, R.id.mTvState));
        String orderId = orderId(payment);
        // Placing the order must not pay it, and equity kind 2 stays at zero.
        assertFalse(AppDriver.SERVER.order(orderId).is("paid"));
        assertEquals(0, AppDriver.SERVER.equity(phone, 2));

        // 微信支付：应用调起微信
        PostingSteps.installWeChat(driver);
        driver.tap(payment, R.id.mBtnPay);
        // Polls the started intents until one targets WeChat's package, and returns that intent.
        Intent toWeChat = driver.waitFor("WeChat started", () -> {
            Intent i = driver.nextIntent();
            return i != null && i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName()) ? i : null;
        });
        assertTrue(toWeChat.getExtras().containsKey("_wxapi_payreq_prepayid"));

        // 支付方确认到账（测试自己的 markPaid），微信把支付结果交回应用
        assertTrue(AppDriver.SERVER.markPaid(orderId));
        // The prepay ID is "prepay_" followed by the order ID, and result code 0 is success.
        PostingSteps.deliverPayResult(driver, "prepay_" + orderId, 0);
        driver.waitFor("paid", () -> "已支付".equals(driver.text(payment, R.id.mTvState)));
        // After payment, equity kind 2 goes from 0 to 10 and kind 3 reads 8.
        assertEquals(10, AppDriver.SERVER.equity(phone, 2));
        assertEquals(8, AppDriver.SERVER.equity(phone, 3));

        // 推送（2004）打开旧版权益页：在招职位 8，沟通 70，查看 70
        new PushMessageReceiver().onReceive(driver.app(),
                new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                        .putExtra("cn.jpush.android.EXTRA", "{\"type\":2004}"));
        EnterpriseEquityActivity old = driver.next(EnterpriseEquityActivity.class);
        // The old page loads its counts asynchronously, so the test waits for the listing count
        // before reading the other two.
        driver.waitFor("old equity", () -> "8".equals(driver.text(old, R.id.mTvAP1)));
        assertEquals("70", driver.text(old, R.id.mTvAT1));
        assertEquals("70", driver.text(old, R.id.mTvAS1));

        // 再进我的权益：刷新点 10
        equity.finish();
        EnterpriseEquityV2Activity again = openEquity(driver, main);
        assertEquals("剩余 10", text(unit(driver, again, "刷新点"), R.id.mTvNumber));
    }
}
