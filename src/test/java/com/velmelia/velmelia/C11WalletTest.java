/*
 * Walks a seeded, already verified seeker through the wallet screens and checks each step against
 * the backend state in AppDriver.SERVER. realNamed writes the verification fields straight onto
 * the user record, so the identity form never appears, and server credits supply the balance.
 * addCard drives the bank-card form and cardsOf reads the stored cards back. For the Alipay part,
 * installAlipay must run before the bind tap so the SDK finds an app to call, and
 * authorizeInAlipay then answers the SDK's scheme intent with a result. The installed certificate
 * is assembled from DER pieces built by der, concat and ascii around a key modulus read by
 * reflection.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.AlipayResultActivity;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.CommonSucceedActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.AddBankCardMessageActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.BankCardManagerActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.MyPropertyActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.PropertyWithdrawActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.TransactionDetailActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.WithdrawApplyForV2Activity;
import com.velmelia.velmelia.widget.wheelview.WheelView;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * C11: a real-named job seeker with credited money opens 我的钱包: the balance and the
 * transactions, adds bank cards and deletes one, withdraws to a card (with the service charge the
 * server answers), binds Alipay through the Alipay SDK's auth and withdraws there.
 */
@RunWith(RobolectricTestRunner.class)
public class C11WalletTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    private static final String PHONE = "13911000001";

    /** A job seeker with a resume who passed the real-name check (as C10 leaves one). */
    static Rec realNamed(String phone, String name, String idCard) {
        // Writes real, realName and idCard straight onto the server record; addCard later expects
        // this same name on the card form.
        SeekerSteps.completeResume(phone, name);
        Rec user = AppDriver.SERVER.user(phone);
        user.put("realName", name);
        user.put("idCard", idCard);
        user.put("real", 1);
        return user;
    }

    @Test
    public void balanceTransactionsCardsWithdrawalAndAlipayBinding() {
        realNamed(PHONE, "孙十一", "330106199201011236");
        // The two credits give a balance of 100 + 50 = 150, shown with two decimals in both the
        // balance and the total fields.
        AppDriver.SERVER.credit(PHONE, 100, "入职奖励");
        AppDriver.SERVER.credit(PHONE, 50, "推荐奖励");
        MainActivity main = ProfileSteps.startAndLogin(driver, PHONE);

        ProfileSteps.tapItem(driver, main.getWindow().getDecorView(), "我的钱包");
        MyPropertyActivity wallet = driver.next(MyPropertyActivity.class);
        driver.waitFor("balance", () -> "150.00".equals(driver.text(wallet, R.id.mTvPrice)));
        assertEquals("150.00", driver.text(wallet, R.id.mTvGrandTotal));

        // 交易明细：全部里有两笔入账，提现里没有
        driver.click(wallet, R.id.mRlTransactionDetail);
        TransactionDetailActivity details = driver.next(TransactionDetailActivity.class);
        View rows = details.getWindow().getDecorView();
        // The list loads asynchronously, so the test polls for both credit descriptions before
        // checking the signed amount.
        driver.waitFor("credited rows", () -> AppDriver.shows(rows, "入职奖励") && AppDriver.shows(rows, "推荐奖励"));
        assertTrue(AppDriver.shows(rows, "+100.00"));
        ((ViewPager) details.findViewById(R.id.mViewPager)).setCurrentItem(3);
        driver.waitFor("no withdrawals yet", () -> AppDriver.shows(rows, "还没有交易数据哦~"));
        details.finish();
        driver.closeFinished();

        // 银行卡：空页添加第一张，再从右上角添加第二张，删掉第二张
        driver.click(wallet, R.id.mRlBankCard);
        BankCardManagerActivity cards = driver.next(BankCardManagerActivity.class);
        // Here waitFor's lambda yields a view or null, and the non-null view it finally yields is
        // returned and clicked.
        driver.click(driver.waitFor("empty page", () -> ProfileSteps.find(cards.getWindow().getDecorView(), "+ 添加")));
        // The last argument is the row to set on the bank wheel; the bank name that row gives is
        // what the list is then checked for.
        addCard(driver.next(AddBankCardMessageActivity.class), "6225880112345678", 3);
        driver.waitFor("first card listed", () -> AppDriver.shows(cards.getWindow().getDecorView(), "招商银行"));
        driver.click(cards, R.id.iv_right);
        addCard(driver.next(AddBankCardMessageActivity.class), "6222020200112233", 0);
        driver.waitFor("second card listed", () -> AppDriver.shows(cards.getWindow().getDecorView(), "中国工商银行"));
        assertEquals(2, cardsOf(PHONE).size());
        View second = ProfileSteps.find(cards.findViewById(R.id.rv_bank_card), "中国工商银行");
        // The delete button sits in the same row as the bank name, so it is looked up from the
        // parent of the found text view.
        driver.click(((View) second.getParent()).findViewById(R.id.mTvDelete));
        driver.click(driver.dialog().findViewById(R.id.unified_confirm));
        driver.assertToast("解绑成功");
        // Only the first card remains after unbinding, checked on the server's bankCards table.
        assertEquals(1, cardsOf(PHONE).size());
        assertEquals("招商银行", cardsOf(PHONE).get(0).str("bankName"));
        cards.finish();
        driver.closeFinished();

        // 提现到银行卡：选卡，按 serviceCharge 的答复显示服务费，确认后余额减少
        driver.click(wallet, R.id.mTvWithdraw);
        WithdrawApplyForV2Activity withdraw = driver.next(WithdrawApplyForV2Activity.class);
        // The withdraw page first shows the remaining card by the last four digits of its number.
        driver.waitFor("card shown", () -> "尾号5678储蓄卡".equals(driver.text(withdraw, R.id.mTvBankNumber)));
        driver.click(withdraw, R.id.mRlApply);
        PropertyWithdrawActivity pick = driver.next(PropertyWithdrawActivity.class);
        ProfileSteps.tapItem(driver, pick.getWindow().getDecorView(), "招商银行");
        // Picking a card closes the picker and ticks the second checkbox; after binding Alipay the
        // first one is ticked instead.
        driver.closeFinished();
        assertTrue(((android.widget.CheckBox) withdraw.findViewById(R.id.mCheckBox2)).isChecked());
        driver.type(withdraw, R.id.mEtMoney, "100");
        driver.click(withdraw, R.id.mBtnWithdraw);
        // Worked example: withdrawing 100 at the 0.6% rate the server answers gives a fee of 0.60
        // and 99.40 paid out. The dialog is polled until it is showing and holds the fee view.
        android.app.Dialog charge = driver.waitFor("service charge", () -> {
            android.app.Dialog d = driver.dialog();
            return d != null && d.isShowing() && d.findViewById(R.id.mTvFuWuFei) != null ? d : null;
        });
        assertEquals("￥100", ((android.widget.TextView) charge.findViewById(R.id.mTvWithdrawNum)).getText().toString());
        assertEquals("0.6%", ((android.widget.TextView) charge.findViewById(R.id.mTvFeiLv)).getText().toString());
        assertEquals("￥0.60", ((android.widget.TextView) charge.findViewById(R.id.mTvFuWuFei)).getText().toString());
        assertEquals("￥99.40", ((android.widget.TextView) charge.findViewById(R.id.mTvMoney)).getText().toString());
        driver.click(charge.findViewById(R.id.unified_confirm));
        CommonSucceedActivity done = driver.next(CommonSucceedActivity.class);
        assertEquals("已提现", driver.text(done, R.id.tv_content));
        // The full 100 leaves the balance, not only the 99.40 paid out: 150 − 100 = 50.
        assertEquals(50.0, AppDriver.SERVER.wallet(PHONE).d("balance"), 0.001);
        driver.click(done, R.id.btn_ok);
        driver.closeFinished();
        driver.waitFor("balance after withdrawal", () -> "50.00".equals(driver.text(wallet, R.id.mTvPrice)));

        // 支付宝：授权交给支付宝，支付宝把结果送回 SDK 的回调，再 bindAliPay
        driver.pass(1000);
        driver.click(wallet, R.id.mTvWithdraw);
        WithdrawApplyForV2Activity toAlipay = driver.next(WithdrawApplyForV2Activity.class);
        driver.waitFor("not bound", () -> "暂未绑定".equals(driver.text(toAlipay, R.id.mTvAli)));
        // Must come before the Alipay tap: the SDK looks up the installed app and its signature
        // before sending the scheme intent that authorizeInAlipay picks up.
        installAlipay(driver);
        driver.click(toAlipay, R.id.mRlAliApply);
        authorizeInAlipay(driver, "auth-c11-0001");
        driver.assertToast("绑定支付宝成功");
        driver.waitFor("bound", () -> "孙十一".equals(driver.text(toAlipay, R.id.mTvAli)));
        assertTrue(((android.widget.CheckBox) toAlipay.findViewById(R.id.mCheckBox1)).isChecked());
        // The bound account is stored on the wallet record together with the auth code passed to
        // authorizeInAlipay.
        Rec alipay = (Rec) AppDriver.SERVER.wallet(PHONE).get("alipay");
        assertEquals("auth-c11-0001", alipay.str("authCode"));

        driver.type(toAlipay, R.id.mEtMoney, "60");
        driver.click(toAlipay, R.id.mBtnWithdraw);
        // 60 exceeds the 50 left, so the withdrawal is refused by toast; 20 then goes through and
        // leaves 50 − 20 = 30.
        driver.assertToast("抱歉，超出可提现金额，无法提现");
        driver.type(toAlipay, R.id.mEtMoney, "20");
        driver.pass(1000);
        driver.click(toAlipay, R.id.mBtnWithdraw);
        driver.click(driver.dialog().findViewById(R.id.unified_confirm));
        driver.next(CommonSucceedActivity.class);
        assertEquals(30.0, AppDriver.SERVER.wallet(PHONE).d("balance"), 0.001);
    }

    /** Fills the add-card form: number, the bank picked on the wheel, submit; then the success page. */
    private void addCard(AddBankCardMessageActivity add, String number, int bankRow) {
        // The holder name comes prefilled from the verified record set up by realNamed.
        assertEquals("孙十一", driver.text(add, R.id.mTvName));
        driver.type(add, R.id.mEtBankCard, number);
        driver.pass(1000);
        driver.click(add, R.id.mTvBankName);
        android.app.Dialog banks = driver.waitFor("bank wheel", () -> {
            android.app.Dialog d = driver.dialog();
            return d != null && d.isShowing() && d.findViewById(R.id.mWheelViewBank) != null ? d : null;
        });
        ((WheelView) banks.findViewById(R.id.mWheelViewBank)).setCurrentItem(bankRow);
        driver.click(banks.findViewById(R.id.tv_distribution_sure));
        driver.click(add, R.id.mBtnNext);
        // Each bind ends on the shared success page; closing it with its OK button makes the card
        // list current again.
        CommonSucceedActivity done = driver.next(CommonSucceedActivity.class);
        assertEquals("绑定成功", driver.text(done, R.id.tv_content));
        driver.click(done, R.id.btn_ok);
        driver.closeFinished();
    }

    static List<Rec> cardsOf(String phone) {
        List<Rec> out = new ArrayList<>();
        // Cards belong to a user through userId; the list comes back in the table's iteration
        // order and is empty when none match.
        long userId = AppDriver.SERVER.user(phone).l("id");
        // Holds the store's lock while iterating its bankCards table, so the loop does not run
        // alongside other code that locks the store.
        synchronized (AppDriver.SERVER.store()) {
            for (Rec c : AppDriver.SERVER.store().table("bankCards").values()) {
                if (c.l("userId") == userId) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    // ---- 支付宝 ----

    /**
     * The Alipay app on the device, as the served Alipay SDK looks for it: its package, a version
     * that takes OpenAuthTask's scheme (122 and up) and a signing certificate with the public key
     * the SDK expects of it (read from the SDK; the certificate is made here, not Alipay's own).
     */
    static void installAlipay(AppDriver driver) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.eg.android.AlipayGphone";
        info.versionName = "10.5.0";
        info.versionCode = 1050;
        // The signature bytes are a certificate carrying the key read from the SDK; only the
        // public key is built, and nothing is signed.
        info.signatures = new Signature[]{new Signature(certificateWithKey(alipayModulus()))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        Shadows.shadowOf(driver.app().getPackageManager()).installPackage(info);
    }

    /**
     * Alipay's part of the auth: takes the scheme call the SDK made (alipays://platformapi/startapp
     * with the payload), and answers as Alipay does when the user agrees: it starts the SDK's
     * AlipayResultActivity with the session of the payload and the auth result, which hands the
     * result to the callback the app gave OpenAuthTask.
     */
    static void authorizeInAlipay(AppDriver driver, String authCode) {
        // Takes the next started intent with the alipays scheme, failing if it is not addressed to
        // the Alipay package.
        Intent call = SeekerSteps.nextIntent(driver, i -> "alipays".equals(i.getScheme()));
        assertEquals("com.eg.android.AlipayGphone", call.getPackage());
        try {
            // The payload query parameter is Base64 JSON. Its mqpURL holds a url parameter whose
            // query carries app_id, scope and state, and these are echoed back in the result.
            JSONObject payload = new JSONObject(new String(Base64.decode(
                    call.getData().getQueryParameter("payload"), Base64.NO_WRAP), "UTF-8"));
            Uri auth = Uri.parse(Uri.parse(payload.getString("mqpURL")).getQueryParameter("url"));
            Bundle result = new Bundle();
            result.putString("result_code", "SUCCESS");
            result.putString("app_id", auth.getQueryParameter("app_id"));
            result.putString("scope", auth.getQueryParameter("scope"));
            result.putString("state", auth.getQueryParameter("state"));
            result.putString("auth_code", authCode);
            driver.start(new Intent(driver.app(), AlipayResultActivity.class)
                    .putExtra("session", payload.getString("session")).putExtra("result", result));
        } catch (Exception e) {
            // Any decoding error or missing key fails the test instead of being skipped.
            throw new AssertionError(e);
        }
    }

    /** The RSA modulus the served SDK expects of the Alipay app's signature (com.alipay.sdk.m.l.a.b). */
    private static BigInteger alipayModulus() {
        try {
            // Reads a static field from the SDK and then a string field of that object, parsed as
            // base-16; if the class or either field is not there, the test fails with
            // AssertionError.
            Object expected = Class.forName("com.alipay.sdk.m.l.a").getField("b").get(null);
            return new BigInteger((String) expected.getClass().getField("c").get(expected), 16);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A DER X.509 certificate (v1, self-issued, signature not made) carrying this RSA public key. */
    private static byte[] certificateWithKey(BigInteger modulus) {
        // The key is a SEQUENCE of two INTEGERs, the modulus and exponent 65537. toByteArray adds
        // a leading zero byte when the top bit is set, which keeps the INTEGER positive as DER
        // requires.
        byte[] rsa = der(0x30, der(0x02, modulus.toByteArray()), der(0x02, BigInteger.valueOf(65537).toByteArray()));
        // DER NULL, used as the algorithm parameters.
        byte[] nul = {0x05, 0x00};
        byte[] rsaAlg = der(0x30, der(0x06, new byte[]{0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 1, 1, 1}), nul);
        byte[] sigAlg = der(0x30, der(0x06, new byte[]{0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 1, 1, 11}), nul);
        // A name with a single attribute, used as both issuer and subject.
        byte[] name = der(0x30, der(0x31, der(0x30, der(0x06, new byte[]{0x55, 0x04, 0x03}), der(0x0c, ascii("Alipay")))));
        byte[] validity = der(0x30, der(0x17, ascii("200101000000Z")), der(0x17, ascii("491231000000Z")));
        // The key goes in a BIT STRING whose first content byte, 0, counts the unused bits.
        byte[] key = der(0x30, rsaAlg, der(0x03, concat(new byte[]{0}, rsa)));
        // The version field is omitted, which makes this a v1 certificate; the INTEGER 1 is the
        // serial number.
        byte[] tbs = der(0x30, der(0x02, new byte[]{1}), sigAlg, name, validity, name, key);
        // The outer signature is 129 zero bytes in a BIT STRING: one unused-bits byte and 128
        // bytes left unsigned.
        return der(0x30, tbs, sigAlg, der(0x03, new byte[129]));
    }

    private static byte[] der(int tag, byte[]... parts) {
        byte[] content = concat(parts);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        // Writes the DER length: short form below 128, else 0x81 plus one byte below 256, else
        // 0x82 plus two bytes. For example, a 300-byte content gives 0x82 0x01 0x2C.
        int n = content.length;
        if (n < 0x80) {
            out.write(n);
        } else if (n < 0x100) {
            out.write(0x81);
            out.write(n);
        } else {
            out.write(0x82);
            out.write(n >> 8);
            out.write(n & 0xff);
        }
        out.write(content, 0, n);
        return out.toByteArray();
    }

    /**
     * Joins the arrays in argument order; with no arguments the result is empty.
     */
    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }
}
