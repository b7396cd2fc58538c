package com.velmelia.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (the app's own server can't be had here): the job seeker's wallet —
 * balance, accumulated income and transactions (state 2 入账, 3 待入账, 0 提现已申请), the Alipay
 * binding (an auth code from the Alipay SDK stand-in), bank cards (banks from reference.json) and
 * withdrawal. Nothing in the app earns money: a test credits a wallet with
 * BackendServer.credit(phone, amount, cause). A withdrawal takes the amount off the balance (the
 * service charge that serviceCharge answers is kept out of the payout, as the app shows); more
 * than the balance is refused with the app's own message.
 */
public class WalletApi {

    static final String OVER_BALANCE = "抱歉，超出可提现金额，无法提现";

    private final Store store;

    public WalletApi(Router r, Store store) {
        this.store = store;
        r.get("v1/api/asset/getByUserId", req -> {
            Rec u = req.user();
            Rec w = wallet(store, u.l("id"));
            String yesterday = EquityApi.day(System.currentTimeMillis() - 24L * 3600 * 1000);
            double added = 0;
            for (Rec t : transactions(u.l("id"))) {
                if (t.i("state") == 2 && t.str("createTime").startsWith(yesterday)) {
                    added += t.d("amount");
                }
            }
            return Json.ok(Rec.of("balance", w.d("balance"), "totalAmount", w.d("totalAmount"),
                    "yesterdayAdd", round(added), "hasCard", cards(u.l("id")).isEmpty() ? 0 : 1));
        });
        // type -1 全部，2 已入账，3 待入账，0 提现；pageNo 从 0 起
        r.get("v1/api/asset/getTransactionHistory", req -> {
            Rec u = req.user();
            int type = req.i("type", -1);
            List<Rec> list = new ArrayList<>();
            for (Rec t : transactions(u.l("id"))) {
                if (type < 0 || t.i("state") == type) {
                    list.add(0, t.pick("cause", "amount", "balance", "createTime", "state"));
                }
            }
            return Json.ok(Json.page(list, req.i("pageNo", 0)).get("content"));
        });

        // 支付宝
        r.get("v1/api/ali/aliPayInfo", req -> {
            Rec a = alipay(store, req.user());
            return Json.ok(Rec.of("aliNickName", a == null ? "" : a.str("aliNickName"), "name", a == null ? "" : a.str("name"),
                    "aliUserId", a == null ? "" : a.str("aliUserId")));
        });
        r.get("v1/api/ali/bindAliPay", req -> {
            Rec u = req.user();
            if (u.str("realName", "").isEmpty() || !u.str("idCard", "").equalsIgnoreCase(req.p("idCard", ""))) {
                return Json.fail("请先完成实名认证");
            }
            String code = req.p("authCode", "");
            if (code.isEmpty()) {
                return Json.fail("支付宝授权失败,请重新授权");
            }
            wallet(store, u.l("id")).put("alipay", Rec.of("aliUserId", "2088" + String.format("%012d", Math.abs((long) code.hashCode())),
                    "aliNickName", "支付宝用户", "name", u.str("realName"), "authCode", code, "bindTime", Store.now()));
            return Json.ok();
        });
        r.get("v1/api/ali/unBindAliPay", req -> {
            Rec w = wallet(store, req.user().l("id"));
            if (w.get("alipay") == null) {
                return Json.fail("您还未绑定支付宝");
            }
            w.remove("alipay");
            return Json.ok();
        });
        r.get("alipaynew", req -> Json.ok(store.ref.rec("alipayRegister")));

        // 银行卡
        r.get("v1/api/asset/getMyCard", req -> {
            List<Rec> out = new ArrayList<>();
            for (Rec c : cards(req.user().l("id"))) {
                out.add(cardView(c));
            }
            return Json.ok(out);
        });
        r.get("v1/api/asset/allBank", req -> {
            List<Rec> out = new ArrayList<>();
            for (Rec b : store.ref.list("banks")) {
                out.add(Rec.of("id", b.l("id"), "bankName", b.str("bankName"), "cardNumber", "", "checkd", false,
                        "bank", b.pick("bankName", "bankImg", "logo")));
            }
            return Json.ok(out);
        });
        r.post("v1/api/asset/addMyCard", req -> {
            Rec u = req.user();
            Rec body = req.body();
            String number = body.str("cardNumber", "").replace(" ", "");
            if (u.str("realName", "").isEmpty()) {
                return Json.fail("请先完成实名认证");
            }
            if (!u.str("realName").equals(body.str("name", ""))) {
                return Json.fail("持卡人须为实名认证的本人");
            }
            if (!number.matches("\\d{12,19}")) {
                return Json.fail("请输入正确的银行卡号");
            }
            Rec bank = null;
            for (Rec b : store.ref.list("banks")) {
                if (b.l("id") == Rec.toLong(body.get("bankId"), -1)) {
                    bank = b;
                }
            }
            if (bank == null) {
                return Json.fail("请选择开户银行");
            }
            List<Rec> mine = cards(u.l("id"));
            for (Rec c : mine) {
                if (number.equals(c.str("cardNumber"))) {
                    return Json.fail("该银行卡已绑定");
                }
            }
            boolean def = mine.isEmpty() || body.is("checkd");
            if (def) {
                for (Rec c : mine) {
                    c.put("checkd", false);
                }
            }
            long id = store.next("bankCard");
            store.table("bankCards").put(id, Rec.of("id", id, "userId", u.l("id"), "bankId", bank.l("id"),
                    "bankName", bank.str("bankName"), "cardNumber", number, "branchName", body.str("branchName", ""),
                    "cardImg", body.str("cardImg", ""), "checkd", def, "createTime", Store.now()));
            return Json.ok();
        });
        r.get("v1/api/asset/deleteBankCard", req -> {
            Rec u = req.user();
            Rec c = store.table("bankCards").get(req.l("cardId", -1));
            if (c == null || c.l("userId") != u.l("id")) {
                return Json.fail("银行卡不存在");
            }
            store.table("bankCards").remove(c.l("id"));
            List<Rec> rest = cards(u.l("id"));
            if (c.is("checkd") && !rest.isEmpty()) {
                rest.get(0).put("checkd", true);
            }
            return Json.ok();
        });

        // 提现
        r.get("v1/api/ali/serviceCharge", req -> {
            req.user();
            double money = req.d("money", -1);
            if (money <= 0) {
                return Json.fail("请输入正确的提现金额");
            }
            int type = req.i("type", 1);
            return Json.ok(Rec.of("rate", rate(store, type), "serviceCharge", charge(store, money, type)));
        });
        // 余额提现：type 1 支付宝，2 银行卡
        r.post("v1/api/asset/cashOut", req -> {
            Rec u = req.user();
            Rec w = wallet(store, u.l("id"));
            double money = round(req.d("money", 0));
            int type = req.i("type", 0);
            double min = store.ref.rec("withdraw").d("minAmount");
            if (money < min) {
                return Json.fail("提现金额" + Rec.toLong(min, 0) + "元起");
            }
            if (money > w.d("balance")) {
                return Json.fail(OVER_BALANCE);
            }
            String to = target(store, u, type, req.p("bankCardId"), null);
            if (to.startsWith("!")) {
                return Json.fail(to.substring(1));
            }
            w.put("balance", round(w.d("balance") - money));
            double fee = charge(store, money, type);
            add(store, u.l("id"), to + (fee > 0 ? "（手续费" + fee + "元）" : ""), money, 0);
            return Json.ok();
        });
    }

    // ---- 给别的区域与 Java 调用 ----

    /** 用户的钱包（没有就建） */
    static Rec wallet(Store store, long userId) {
        Map<Long, Rec> t = store.table("wallets");
        Rec w = t.get(userId);
        if (w == null) {
            w = Rec.of("userId", userId, "balance", 0.0, "totalAmount", 0.0);
            t.put(userId, w);
        }
        return w;
    }

    /** 入账（state 2），返回交易 */
    public static Rec credit(Store store, long userId, double amount, String cause) {
        Rec w = wallet(store, userId);
        w.put("balance", round(w.d("balance") + amount));
        w.put("totalAmount", round(w.d("totalAmount") + amount));
        return add(store, userId, cause, round(amount), 2);
    }

    /** 绑定的支付宝，没有为 null */
    static Rec alipay(Store store, Rec user) {
        Object a = wallet(store, user.l("id")).get("alipay");
        return a instanceof Rec ? (Rec) a : null;
    }

    /** 提现去处的说明；不可用时以 "!" 开头给出提示。bankCardId 或 cardNumber 指定银行卡 */
    static String target(Store store, Rec user, int type, String bankCardId, String cardNumber) {
        if (type == 1) {
            return alipay(store, user) == null ? "!请先绑定支付宝" : "提现到支付宝";
        }
        if (type == 2) {
            for (Rec c : store.table("bankCards").values()) {
                if (c.l("userId") == user.l("id") && (c.str("id").equals(bankCardId) || c.str("cardNumber").equals(cardNumber))) {
                    String n = c.str("cardNumber");
                    return "提现到" + c.str("bankName") + "(尾号" + n.substring(Math.max(0, n.length() - 4)) + ")";
                }
            }
            return "!请选择提现银行卡";
        }
        return "!请选择提现方式";
    }

    /** 费率：type 1 支付宝，2 银行卡 */
    static double rate(Store store, int type) {
        return store.ref.rec("withdraw").d(type == 2 ? "bankRate" : "alipayRate");
    }

    /** 服务费（从到账金额里扣） */
    static double charge(Store store, double money, int type) {
        return round(money * rate(store, type));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private List<Rec> transactions(long userId) {
        return Rec.where(store.table("walletTransactions").values(), "userId", userId);
    }

    private List<Rec> cards(long userId) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : store.table("bankCards").values()) {
            if (c.l("userId") == userId) {
                if (c.is("checkd")) {
                    out.add(0, c);
                } else {
                    out.add(c);
                }
            }
        }
        return out;
    }

    private Rec cardView(Rec c) {
        Rec bank = new Rec();
        for (Rec b : store.ref.list("banks")) {
            if (b.l("id") == c.l("bankId")) {
                bank = b.pick("bankName", "bankImg", "logo");
            }
        }
        return Rec.of("id", c.l("id"), "bankName", c.str("bankName"), "cardNumber", c.str("cardNumber"),
                "checkd", c.is("checkd"), "bank", bank);
    }

    private static Rec add(Store store, long userId, String cause, double amount, int state) {
        long id = store.next("walletTransaction");
        Rec t = Rec.of("id", id, "userId", userId, "cause", cause, "amount", amount,
                "balance", wallet(store, userId).d("balance"), "state", state, "createTime", Store.now(),
                "createMillis", System.currentTimeMillis());
        store.table("walletTransactions").put(id, t);
        return t;
    }
}
