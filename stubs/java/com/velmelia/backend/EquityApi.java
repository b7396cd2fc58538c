package com.velmelia.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (the app's own server can't be had here): the employer's equity
 * (权益) counters and their purchase. Ordinals as the screens read them: 0 每日沟通 (a chat with a
 * new job seeker, bResume/getAccid), 1 每日查看简历 (a resume not applied to the employer's
 * positions, bResume/getUserById), 2 刷新点 (positionRefresh), 3 在招职位 (how many positions may be
 * open at once: publishing or listing takes one, delisting gives it back, as the app's
 * "请下架已停招职位" says), 4 热招点 (hotState), 5 优选点 (perState). 0 and 1 have a free daily
 * allowance; everything else comes from packages (reference.json "equity"). createOrder makes an
 * unpaid order; only Store.markPaid (a test's Java call) pays it, and then its units arrive.
 */
public class EquityApi {

    /** 列表顺序（旧版权益页按下标读：0 沟通，1 查看，2 在招职位） */
    static final int[] ORDER = {0, 1, 3, 2, 4, 5};
    /** 商户签名密钥（只在本服务器里） */
    private static final String SIGN_KEY = "backend-stand-in";
    private static final String[] NAMES = {"每日沟通", "每日查看简历", "刷新点", "在招职位", "热招点", "优选点"};

    private final Store store;

    public EquityApi(Router r, final Store store) {
        this.store = store;
        store.paidListeners.add(o -> {
            if ("equity".equals(o.str("kind"))) {
                grant(store, o);
            }
        });
        // 带 ordinal 为单项，不带为全部
        r.get("v1/api/rpbp/bUser/getUserExtends", req -> {
            Rec u = req.user();
            String ordinal = req.p("ordinal");
            if (ordinal != null && !ordinal.trim().isEmpty()) {
                int o = (int) Rec.toLong(ordinal, -1);
                if (o < 0 || o >= NAMES.length) {
                    return Json.fail("权益类型不正确");
                }
                // 热招、优选只能购买：从没有（或都已过期）时没有这项权益，data 为空
                if ((o == 4 || o == 5) && !owns(store, u.l("id"), o)) {
                    return Json.ok(null);
                }
                return Json.ok(Rec.of("ordinal", o, "number", number(store, u.l("id"), o)));
            }
            List<Rec> out = new ArrayList<>();
            for (int o : ORDER) {
                Rec unit = unit(store, o);
                out.add(Rec.of("id", unit.get("id"), "type", unit.str("type"), "ordinal", o,
                        "number", number(store, u.l("id"), o), "zn", unit.str("zn", NAMES[o])));
            }
            return Json.ok(out);
        });
        r.get("setmeal/unit/config", req -> Json.ok(store.ref.list("equityUnits")));
        r.get("v1/api/rpbp/bUser/getUserExtendsDetails", req -> {
            Rec u = req.user();
            int o = req.i("ordinal", -1);
            if (o < 0 || o >= NAMES.length) {
                return Json.fail("权益类型不正确");
            }
            return Json.ok(details(store, u.l("id"), o));
        });
        // 每日免费额度到日更新
        r.get("v1/api/rpbp/bUser/verifyUserFreeUnit", req -> {
            record(store, req.user().l("id"));
            return Json.ok();
        });
        // 下单（未支付）；带 orderId 时重新读该订单。data 为订单 JSON 字符串，state 1 已支付
        r.get("v1/api/rpbp/prop/createOrder", req -> {
            Rec u = req.user();
            String orderId = req.p("orderId", "");
            Rec o;
            if (!orderId.isEmpty()) {
                o = store.orders.get(orderId);
                if (o == null || o.l("userId") != u.l("id")) {
                    return Json.fail("订单不存在");
                }
            } else {
                o = order(store, u, req.p("packageId", ""));
                if (o == null) {
                    return Json.fail("套餐不存在");
                }
                o.put("payPlatform", req.p("payPlatform", ""));
                o.put("payChannel", req.p("payChannel", ""));
            }
            return Json.ok(Json.write(orderView(store, o)));
        });
    }

    // ---- 计数 ----

    /** 该企业用户某项权益的剩余数量 */
    public static int number(Store store, long userId, int ordinal) {
        Rec e = record(store, userId);
        if (ordinal == 3) {
            int open = 0;
            for (Rec p : store.positions.values()) {
                if (p.l("userId") == userId && "0".equals(p.str("openState"))) {
                    open++;
                }
            }
            return Math.max(0, listing(store, e) - open);
        }
        return dailyLeft(store, e, ordinal) + batchLeft(e, ordinal);
    }

    /** 用掉一个（先用每日免费，再用最早到期的已购）；不够时 false */
    public static boolean use(Store store, Rec user, int ordinal) {
        Rec e = record(store, user.l("id"));
        if (dailyLeft(store, e, ordinal) > 0) {
            Rec used = (Rec) e.get("used");
            used.put(String.valueOf(ordinal), used.i(String.valueOf(ordinal)) + 1);
            return true;
        }
        Rec best = null;
        for (Rec b : batches(e)) {
            if (b.i("ordinal") == ordinal && b.i("number") > 0 && !expired(b)
                    && (best == null || b.l("expireMillis") < best.l("expireMillis"))) {
                best = b;
            }
        }
        if (best == null) {
            return false;
        }
        best.put("number", best.i("number") - 1);
        return true;
    }

    /** 当天对同一对象（简历）只扣一次：已扣过或扣成功为 true */
    public static boolean once(Store store, Rec user, int ordinal, long key) {
        Rec e = record(store, user.l("id"));
        List<Object> done = e.list(ordinal == 0 ? "chatted" : "viewed");
        if (done.contains(key)) {
            return true;
        }
        if (!use(store, user, ordinal)) {
            return false;
        }
        done.add(key);
        return true;
    }

    /** 建一个未支付的权益订单；套餐不存在为 null */
    public static Rec order(Store store, Rec user, String packageId) {
        for (Rec pack : store.ref.list("equityPackages")) {
            if (pack.str("id").equals(packageId)) {
                return store.newOrder(user.l("id"), Rec.of("kind", "equity", "packageId", pack.str("id"),
                        "packageName", pack.str("name"), "price", pack.d("price")));
            }
        }
        return null;
    }

    // ---- 内部 ----

    /** 企业用户的权益记录；跨天时清零当天用量 */
    static Rec record(Store store, long userId) {
        Map<Long, Rec> t = store.table("equity");
        Rec e = t.get(userId);
        String today = day(System.currentTimeMillis());
        if (e == null) {
            e = Rec.of("userId", userId, "day", today, "used", new Rec(), "viewed", new ArrayList<>(),
                    "chatted", new ArrayList<>(), "batches", new ArrayList<>());
            t.put(userId, e);
        } else if (!today.equals(e.str("day"))) {
            e.put("day", today);
            e.put("used", new Rec());
            e.put("viewed", new ArrayList<>());
            e.put("chatted", new ArrayList<>());
        }
        return e;
    }

    private static int daily(Store store, int ordinal) {
        return (int) Rec.toLong(store.ref.rec("equityFree").get(String.valueOf(ordinal)), 0);
    }

    private static int dailyLeft(Store store, Rec e, int ordinal) {
        if (ordinal != 0 && ordinal != 1) {
            return 0;
        }
        return Math.max(0, daily(store, ordinal) - ((Rec) e.get("used")).i(String.valueOf(ordinal)));
    }

    private static int listing(Store store, Rec e) {
        int n = daily(store, 3);
        for (Rec b : batches(e)) {
            if (b.i("ordinal") == 3 && !expired(b)) {
                n += b.i("total");
            }
        }
        return n;
    }

    /** 是否有这项权益的未过期批次（用完了也算有） */
    private static boolean owns(Store store, long userId, int ordinal) {
        for (Rec b : batches(record(store, userId))) {
            if (b.i("ordinal") == ordinal && !expired(b)) {
                return true;
            }
        }
        return false;
    }

    private static int batchLeft(Rec e, int ordinal) {
        int n = 0;
        for (Rec b : batches(e)) {
            if (b.i("ordinal") == ordinal && !expired(b)) {
                n += b.i("number");
            }
        }
        return n;
    }

    private static List<Rec> batches(Rec e) {
        return Reference.recs(e.get("batches"));
    }

    private static boolean expired(Rec b) {
        return b.l("expireMillis") < System.currentTimeMillis();
    }

    /** 权益详情：每日免费（或免费职位数）与各批已购 */
    private static List<Rec> details(Store store, long userId, int ordinal) {
        Rec e = record(store, userId);
        List<Rec> out = new ArrayList<>();
        if (ordinal == 0 || ordinal == 1) {
            out.add(Rec.of("zn", "每日免费", "number", dailyLeft(store, e, ordinal),
                    "expireTime", day(System.currentTimeMillis()) + " 23:59"));
        } else if (ordinal == 3) {
            out.add(Rec.of("zn", "免费职位数", "number", daily(store, 3), "expireTime", ""));
        }
        for (Rec b : batches(e)) {
            if (b.i("ordinal") == ordinal && !expired(b) && (ordinal == 3 || b.i("number") > 0)) {
                out.add(Rec.of("zn", b.str("zn"), "number", ordinal == 3 ? b.i("total") : b.i("number"),
                        "expireTime", b.str("expireTime")));
            }
        }
        return out;
    }

    private static Rec unit(Store store, int ordinal) {
        for (Rec unit : store.ref.list("equityUnits")) {
            if (unit.i("ordinal") == ordinal) {
                return unit;
            }
        }
        return Rec.of("id", ordinal, "type", String.valueOf(ordinal), "zn", NAMES[ordinal]);
    }

    /** 订单已支付：套餐里的各项权益到账 */
    @SuppressWarnings("unchecked")
    private static void grant(Store store, Rec order) {
        for (Rec pack : store.ref.list("equityPackages")) {
            if (!pack.str("id").equals(order.str("packageId"))) {
                continue;
            }
            Rec e = record(store, order.l("userId"));
            long expire = System.currentTimeMillis() + pack.l("days") * 24L * 3600 * 1000;
            for (Map.Entry<String, Object> unit : new Rec((Map<String, ?>) pack.get("units")).entrySet()) {
                int n = (int) Rec.toLong(unit.getValue(), 0);
                e.list("batches").add(Rec.of("ordinal", (int) Rec.toLong(unit.getKey(), -1), "number", n, "total", n,
                        "zn", pack.str("name"), "orderId", order.str("orderId"), "expireMillis", expire,
                        "expireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(expire))));
            }
        }
    }

    /**
     * 订单给应用看的样子（含微信支付参数，按微信的规则签名：参数按名排序拼接再加商户密钥取 MD5 大写；
     * 支付由微信回调，再以服务器状态为准）
     */
    private static Rec orderView(Store store, Rec o) {
        String id = o.str("orderId");
        Rec pay = Rec.of("appid", "", "partnerid", "backend", "prepayid", "prepay_" + id, "package", "Sign=WXPay",
                "noncestr", store.randomToken().substring(0, 16),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder plain = new StringBuilder();
        for (String k : new java.util.TreeSet<>(pay.keySet())) {
            plain.append(k).append('=').append(pay.str(k)).append('&');
        }
        plain.append("key=").append(SIGN_KEY);
        return Rec.of("orderId", id, "packageId", o.str("packageId"), "packageName", o.str("packageName"),
                "price", o.d("price"), "state", o.is("paid") ? 1 : 0, "createTime", o.str("createTime"))
                .with("sign", PasswordApi.md5(plain.toString()).toUpperCase(java.util.Locale.ROOT)).withAll(pay);
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
