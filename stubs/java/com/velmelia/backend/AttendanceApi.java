package com.velmelia.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (the app's own server can't be had here): attendance (考勤) and the
 * salary accounts that come with it. A test makes a user staff of a project for punch type
 * (model) 0 日薪, 1 周薪 or 2 临时工 with BackendServer.makeStaff (a fence polygon around a point, in
 * the "lat,lng;lat,lng;..." form AttendanceActivity draws). Clock-in takes a photo and a position
 * inside the fence: type 0 上班 opens the day's record, type 1 下班 closes it after intervalTime
 * hours. Closed days wait for review (clockProgress 0) until BackendServer.reviewAttendance passes
 * (1, and the day's wages go to the salary account when moneyState is 1) or fails (2) them.
 * Salary accounts hold income and withdrawals per model (saveTixian); BackendServer.creditSalary
 * adds income directly.
 */
public class AttendanceApi {

    static final String NO_STAFF = "您好，您的打卡权限还未开通，暂时无法访问";

    private final Store store;

    public AttendanceApi(Router r, Store store) {
        this.store = store;
        r.get("kaoqin/attendance/staffInfo", req -> {
            Rec u = req.user();
            Rec s = staff(store, u.l("id"), req.i("model", 0));
            return s == null ? Json.fail(NO_STAFF) : Json.ok(staffView(u, s));
        });
        r.get("kaoqin/rixin/showRixin", req -> Json.ok(salaryView(req.user(), req.i("model", 0))));
        r.get("kaoqin/rixin/showTempWorker", req -> Json.ok(salaryView(req.user(), 2)));
        r.get("kaoqin/attendance/notify", req -> {
            Rec u = req.user();
            List<Rec> out = new ArrayList<>();
            for (Rec n : store.table("attendanceNotices").values()) {
                if (n.l("userId") == u.l("id")) {
                    out.add(0, Rec.of("content", n.str("content")));
                }
            }
            return Json.ok(out.size() > 10 ? new ArrayList<>(out.subList(0, 10)) : out);
        });
        // 今天还没打上班卡时可以打（canreset），否则给出今天的记录
        r.get("kaoqin/attendance/getresetinfo", req -> {
            Rec u = req.user();
            Rec today = today(u.l("id"), req.i("model", 0));
            return Json.ok(Rec.of("canreset", today == null, "message", "",
                    "lastkaoqin", today == null ? null : today.pick("time1", "time2")));
        });
        r.post("kaoqin/attendance/clockIn", this::clockIn);
        r.get("kaoqin/attendance/attendanceRecord", req -> {
            Rec u = req.user();
            int model = req.i("model", 0);
            long from = parse(req.p("start"), 0);
            long to = parse(req.p("end"), Long.MAX_VALUE - 86400000L) + 86400000L;
            Rec s = staff(store, u.l("id"), model);
            List<Rec> list = new ArrayList<>();
            long hours = 0;
            int valid = 0;
            for (Rec c : records(u.l("id"), model)) {
                long t = c.l("time1") > 0 ? c.l("time1") : c.l("time2");
                if (t >= from && t < to) {
                    list.add(c.pick("id", "idCard", "enterPriseId", "offsetDay", "time1", "img1", "time2", "img2",
                            "remark", "clockProgress"));
                    if (c.l("time1") > 0 && c.l("time2") > 0) {
                        valid++;
                        hours += (c.l("time2") - c.l("time1")) / 3600000L;
                    }
                }
            }
            Rec enterprises = new Rec();
            if (s != null) {
                enterprises.put(s.str("id"), s.str("entName"));
            }
            return Json.ok(Rec.of("averageWorkingHours", valid == 0 ? 0 : hours / valid, "validDate", valid,
                    "enterprise", s == null ? "" : s.str("entName"), "enterpriseMap", enterprises, "kaoqinList", list));
        });
        // type 1 收入，0 支出；page 从 0 起，按 year/month 筛
        r.get("kaoqin/rixin/getDailyTransacionHistory", req -> {
            Rec u = req.user();
            int model = req.i("model", 0);
            int type = req.i("type", 1);
            String month = String.format("%04d-%02d", req.i("year", 0), req.i("month", 0));
            double income = 0, expense = 0, monthIncome = 0, monthExpense = 0;
            List<Rec> list = new ArrayList<>();
            for (Rec t : salaryTransactions(u.l("id"), model)) {
                boolean in = t.i("type") == 1;
                boolean thisMonth = t.str("createTime").startsWith(month);
                income += in ? t.d("amount") : 0;
                expense += in ? 0 : t.d("amount");
                monthIncome += in && thisMonth ? t.d("amount") : 0;
                monthExpense += !in && thisMonth ? t.d("amount") : 0;
                if (thisMonth && t.i("type") == type) {
                    list.add(0, t.pick("cause", "amount", "createTime"));
                }
            }
            return Json.ok(Rec.of("grandTotalIncome", WalletApi.round(income), "grandTotalExpenditur", WalletApi.round(expense),
                    "monthIncome", WalletApi.round(monthIncome), "monthExpenditur", WalletApi.round(monthExpense),
                    "transactionHistories", Json.page(list, req.i("page", 0)).get("content")));
        });
        // 工资提现：type 1 支付宝，2 银行卡（bankCard 为卡号）；model 为打卡类型
        r.post("kaoqin/rixin/saveTixian", req -> {
            Rec u = req.user();
            int model = req.i("model", 0);
            double amount = WalletApi.round(req.d("amount", 0));
            int type = req.i("type", 0);
            if (amount <= 0) {
                return Json.fail("请输入正确的提现金额");
            }
            if (amount > salaryBalance(store, u.l("id"), model)) {
                return Json.fail(WalletApi.OVER_BALANCE);
            }
            String to = WalletApi.target(store, u, type, null, req.p("bankCard", ""));
            if (to.startsWith("!")) {
                return Json.fail(to.substring(1));
            }
            double fee = WalletApi.charge(store, amount, type);
            addSalary(store, u.l("id"), model, 0, amount, to + (fee > 0 ? "（手续费" + fee + "元）" : ""));
            return Json.ok();
        });
    }

    private Object clockIn(Req req) {
        Rec u = req.user();
        int model = req.i("model", 0);
        int type = req.i("type", 0);
        Rec s = staff(store, u.l("id"), model);
        String staffId = req.p("staffId", "");
        if (s == null || (!staffId.isEmpty() && !staffId.equals(s.str("id")))) {
            return Json.fail(NO_STAFF);
        }
        if (s.i("enabled") != 1 || s.i("jobState") != 1) {
            return Json.fail("抱歉,您暂无相关权限,请联系项目负责人");
        }
        if (!s.str("coordinates", "").isEmpty()
                && !inside(s.str("coordinates"), req.d("latitude", 0), req.d("longitude", 0))) {
            return Json.fail("您好，您当前不在打卡范围内暂时无法打卡");
        }
        if (type != 0 && type != 1) {
            return Json.fail("打卡类型不正确");
        }
        Rec today = today(u.l("id"), model);
        long now = System.currentTimeMillis();
        if (type == 0 && today != null) {
            return Json.fail("今天已打过上班卡");
        }
        if (type == 1 && today == null) {
            return Json.fail("请先打上班卡");
        }
        if (type == 1 && today.l("time2") > 0) {
            return Json.fail("今天已打过下班卡");
        }
        if (type == 1 && now - today.l("time1") < s.l("intervalTime") * 3600000L) {
            return Json.fail("您好，还未到打卡时间，暂无法打卡");
        }
        String url = store.saveFile(req.base(), req.file());
        if (type == 0) {
            long id = store.next("clockRecord");
            store.table("clockRecords").put(id, Rec.of("id", id, "userId", u.l("id"), "model", model,
                    "staffId", s.l("id"), "idCard", u.str("idCard", ""), "enterPriseId", s.l("id"), "offsetDay", 0,
                    "day", EquityApi.day(now), "time1", now, "img1", url, "time2", 0L, "img2", "", "remark", "",
                    "clockProgress", 0, "longitude1", req.d("longitude", 0), "latitude1", req.d("latitude", 0)));
        } else {
            today.put("time2", now);
            today.put("img2", url);
            today.put("longitude2", req.d("longitude", 0));
            today.put("latitude2", req.d("latitude", 0));
        }
        notice(store, u.l("id"), Store.now().substring(0, 16) + (type == 0 ? " 上班打卡成功" : " 下班打卡成功"));
        return Json.ok(url);
    }

    // ---- 给别的区域与 Java 调用 ----

    /** 用户在某打卡类型下的员工记录，没有为 null */
    static Rec staff(Store store, long userId, int model) {
        for (Rec s : store.table("staff").values()) {
            if (s.l("userId") == userId && s.i("model") == model) {
                return s;
            }
        }
        return null;
    }

    /** 让用户成为某项目的员工：打卡围栏是 (lat, lng) 周围约 300 米的方形 */
    public static Rec makeStaff(Store store, Rec user, int model, double lat, double lng) {
        Rec s = staff(store, user.l("id"), model);
        if (s == null) {
            long id = store.next("staff");
            s = Rec.of("id", id, "userId", user.l("id"), "model", model);
            store.table("staff").put(id, s);
        }
        double d = 0.003;
        String fence = String.format("%.6f,%.6f;%.6f,%.6f;%.6f,%.6f;%.6f,%.6f", lat - d, lng - d, lat - d, lng + d,
                lat + d, lng + d, lat + d, lng - d);
        s.putAll(Rec.of("entName", "项目企业", "shortEntName", "项目企业", "area", "", "entStandard", "每日上下班各打卡一次",
                "directorName", "项目负责人", "directorPhone", "400-000-0002", "workDate", EquityApi.day(System.currentTimeMillis()),
                "closingDate", "", "entClosingDate", "", "wages", model == 2 ? 200 : 150, "jobState", 1, "clockState", 1,
                "enabled", 1, "moneyState", 1, "cashOut", 0, "intervalTime", 0, "holdDay", 0, "geoFences", "",
                "coordinates", fence, "lat", lat, "lng", lng));
        return s;
    }

    /** 审核已打完上下班卡的记录：通过时按日薪入账；返回审核的条数 */
    public static int review(Store store, Rec user, int model, boolean pass) {
        Rec s = staff(store, user.l("id"), model);
        int n = 0;
        for (Rec c : store.table("clockRecords").values()) {
            if (c.l("userId") == user.l("id") && c.i("model") == model && c.l("time1") > 0 && c.l("time2") > 0
                    && c.i("clockProgress") == 0) {
                c.put("clockProgress", pass ? 1 : 2);
                n++;
                if (pass && s != null && s.i("moneyState") == 1 && s.i("wages") > 0) {
                    addSalary(store, user.l("id"), model, 1, s.i("wages"), "打卡工资 " + c.str("day"));
                }
            }
        }
        return n;
    }

    /** 工资账户记一笔：type 1 收入，0 支出 */
    public static Rec addSalary(Store store, long userId, int model, int type, double amount, String cause) {
        long id = store.next("salaryTransaction");
        Rec t = Rec.of("id", id, "userId", userId, "model", model, "type", type, "amount", WalletApi.round(amount),
                "cause", cause, "createTime", Store.now(), "createMillis", System.currentTimeMillis());
        store.table("salaryTransactions").put(id, t);
        return t;
    }

    /** 考勤提醒（打卡页的跑马灯） */
    public static void notice(Store store, long userId, String content) {
        long id = store.next("attendanceNotice");
        store.table("attendanceNotices").put(id, Rec.of("id", id, "userId", userId, "content", content,
                "createTime", Store.now()));
    }

    // ---- 内部 ----

    private Rec staffView(Rec u, Rec s) {
        Rec out = s.pick("id", "model", "entName", "shortEntName", "area", "entStandard", "directorName", "directorPhone",
                "workDate", "closingDate", "entClosingDate", "wages", "jobState", "clockState", "enabled", "moneyState",
                "cashOut", "intervalTime", "holdDay", "geoFences", "coordinates");
        out.put("name", u.str("realName", ""));
        out.put("idCard", u.str("idCard", ""));
        return out;
    }

    private Rec salaryView(Rec u, int model) {
        double income = 0, expense = 0;
        for (Rec t : salaryTransactions(u.l("id"), model)) {
            if (t.i("type") == 1) {
                income += t.d("amount");
            } else {
                expense += t.d("amount");
            }
        }
        Rec s = staff(store, u.l("id"), model);
        int days = 0;
        for (Rec c : records(u.l("id"), model)) {
            if (c.l("time1") > 0 && c.l("time2") > 0 && c.i("clockProgress") != 2) {
                days++;
            }
        }
        return Rec.of("balance", WalletApi.round(income - expense), "grandTotalIncome", WalletApi.round(income),
                "grandTotalExpenditur", WalletApi.round(expense), "wages", s == null ? 0 : s.i("wages"), "day", days,
                "clockState", s == null ? 0 : s.i("clockState"));
    }

    private List<Rec> salaryTransactions(long userId, int model) {
        List<Rec> out = new ArrayList<>();
        for (Rec t : store.table("salaryTransactions").values()) {
            if (t.l("userId") == userId && t.i("model") == model) {
                out.add(t);
            }
        }
        return out;
    }

    private List<Rec> records(long userId, int model) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : store.table("clockRecords").values()) {
            if (c.l("userId") == userId && c.i("model") == model) {
                out.add(c);
            }
        }
        return out;
    }

    private Rec today(long userId, int model) {
        String day = EquityApi.day(System.currentTimeMillis());
        for (Rec c : records(userId, model)) {
            if (day.equals(c.str("day"))) {
                return c;
            }
        }
        return null;
    }

    /** "2024-3-1" 当天零点；解析不了给 def */
    private static long parse(String date, long def) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
            f.setLenient(false);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(date == null ? "" : date.trim()));
            return c.getTimeInMillis();
        } catch (ParseException e) {
            return def;
        }
    }

    /** 点是否在某个围栏里（多个围栏以 "-" 隔开，每个是 "纬度,经度;..." 的多边形） */
    static boolean inside(String coordinates, double lat, double lng) {
        for (String fence : coordinates.split("-")) {
            List<double[]> pts = new ArrayList<>();
            for (String p : fence.split(";")) {
                String[] ll = p.split(",");
                if (ll.length > 1) {
                    pts.add(new double[]{Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())});
                }
            }
            boolean in = false;
            for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
                double[] a = pts.get(i);
                double[] b = pts.get(j);
                if ((a[1] > lng) != (b[1] > lng) && lat < (b[0] - a[0]) * (lng - a[1]) / (b[1] - a[1]) + a[0]) {
                    in = !in;
                }
            }
            if (in) {
                return true;
            }
        }
        return false;
    }

    /** 供 Java 调用读取：用户在某打卡类型下的工资余额 */
    static double salaryBalance(Store store, long userId, int model) {
        double b = 0;
        for (Map.Entry<Long, Rec> e : store.table("salaryTransactions").entrySet()) {
            Rec t = e.getValue();
            if (t.l("userId") == userId && t.i("model") == model) {
                b += t.i("type") == 1 ? t.d("amount") : -t.d("amount");
            }
        }
        return WalletApi.round(b);
    }
}
