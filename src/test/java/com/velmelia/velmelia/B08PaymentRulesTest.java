package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.PaymentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B08 rules: paying needs the WeChat app; a cancelled payment says so; and a pay result that
 * WeChat delivers for an order the payment provider never confirmed raises nothing: only the
 * server's order state counts.
 */
@RunWith(RobolectricTestRunner.class)
public class B08PaymentRulesTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void onlyAConfirmedPaymentBringsUnits() {
        String phone = "13908100001";
        PostingSteps.certified(phone, "鸿运电子厂", "钱厂长");
        EnterpriseMainActivity main = PostingSteps.start(driver, phone);
        PaymentActivity payment = B08EquityPaymentTest.pay(driver, main, "101"); // 刷新点×10
        String orderId = B08EquityPaymentTest.orderId(payment);

        // 没装微信
        driver.tap(payment, R.id.mBtnPay);
        driver.assertToast("请先安装微信");

        PostingSteps.installWeChat(driver);
        driver.tap(payment, R.id.mBtnPay);
        // 用户在微信里取消
        PostingSteps.deliverPayResult(driver, "prepay_" + orderId, -2);
        driver.assertToast("用户中途取消支付");

        // 没有到账确认的“支付成功”回调：订单仍未支付，权益不变
        driver.tap(payment, R.id.mBtnPay);
        // Code 0 reports success, but the server never confirmed the payment.
        PostingSteps.deliverPayResult(driver, "prepay_" + orderId, 0);
        // Gives the app time to reload the order; its state must still read 待支付.
        driver.pass(1000);
        driver.waitFor("order reloaded", () -> "待支付".equals(driver.text(payment, R.id.mTvState)));
        assertFalse(AppDriver.SERVER.order(orderId).is("paid"));
        assertEquals(0, AppDriver.SERVER.equity(phone, 2));
    }
}
