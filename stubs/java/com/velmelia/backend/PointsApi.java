package com.velmelia.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (the app's own server can't be had here): the job seeker's points
 * (积分). Every change is a line of the points log (selectAllByPage, newest first), the balance is
 * the last line's. Daily sign-in (once a day; the points of the day follow the 7-day cycle in
 * reference.json "signIn", the cycle restarts when a day is missed) and the daily point tasks of
 * reference.json "pointTasks" (1 share: shareCallbackGifts; 2 like or comment a topic; 3 publish a
 * topic), each paid once a day. Tests read and add points with BackendServer.points / addPoints.
 */
public class PointsApi {

    private final Store store;
    /** 积分明细 {userId, title, amount(带正负), currentAmount, ctime} */
    private final Map<Long, Rec> log;
    /** 签到 {userId, day(yyyy-MM-dd), integral} */
    private final Map<Long, Rec> signIns;
    /** 当天完成的积分任务 {userId, type, day} */
    private final Map<Long, Rec> tasksDone;

    public PointsApi(Router r, Store store) {
        this.store = store;
        this.log = store.table("pointsLog");
        this.signIns = store.table("signIns");
        this.tasksDone = store.table("pointTasksDone");
        r.post("gede/o2o/app/auth/signIn/doSignIn", req -> Json.ok(signInfo(req.user())));
        r.post("gede/o2o/app/auth/signIn/addSignIn", req -> {
            Rec u = req.user();
            LocalDate today = LocalDate.now();
            if (signed(u.l("id"), today)) {
                return Json.fail("今日已签到，明天再来吧");
            }
            List<Object> cycle = cycle();
            int streak = streak(u.l("id"), today.minusDays(1)) + 1;
            int integral = (int) Rec.toLong(cycle.get((streak - 1) % cycle.size()), 0);
            long id = store.next("signIn");
            signIns.put(id, Rec.of("id", id, "userId", u.l("id"), "day", today.toString(), "integral", integral));
            change(u.l("id"), integral, "每日签到");
            return Json.ok(integral);
        });
        // 积分明细：curPage 从 0 起，pageSize 默认 10
        r.post("gede/o2o/app/auth/walletRecord/selectAllByPage", req -> {
            Rec u = req.user();
            int size = Math.max(1, req.i("pageSize", Json.PAGE_SIZE));
            int page = Math.max(0, req.i("curPage", 0));
            List<Rec> all = new ArrayList<>();
            for (Rec e : log.values()) {
                if (e.l("userId") == u.l("id")) {
                    all.add(0, Rec.of("title", e.get("title"), "type", e.l("amount") >= 0 ? 0 : 1,
                            "amount", Math.abs(e.l("amount")), "currentAmount", e.l("currentAmount"), "ctime", e.l("ctime")));
                }
            }
            int from = Math.min(all.size(), page * size);
            return Json.ok(Rec.of("totalPage", (all.size() + size - 1) / size,
                    "data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)))));
        });
    }

    // ---- 余额 ----

    /** 积分余额 */
    public int balance(long userId) {
        long b = 0;
        for (Rec e : log.values()) {
            if (e.l("userId") == userId) {
                b = e.l("currentAmount");
            }
        }
        return (int) b;
    }

    /** 增减积分并记一笔明细；返回明细 */
    public Rec change(long userId, int amount, String title) {
        long id = store.next("pointsLog");
        Rec e = Rec.of("id", id, "userId", userId, "title", title, "amount", amount,
                "currentAmount", balance(userId) + amount, "ctime", System.currentTimeMillis());
        log.put(id, e);
        return e;
    }

    // ---- 积分任务 ----

    /** 完成今天的积分任务 type 并发放积分；今天已完成或没有该任务时 false */
    public boolean task(Rec user, int type) {
        Rec t = taskDef(type);
        if (t == null || taskDone(user.l("id"), type)) {
            return false;
        }
        long id = store.next("pointTask");
        tasksDone.put(id, Rec.of("id", id, "userId", user.l("id"), "type", type, "day", LocalDate.now().toString()));
        change(user.l("id"), t.i("integral"), t.str("title"));
        return true;
    }

    private Rec taskDef(int type) {
        for (Rec t : store.ref.list("pointTasks")) {
            if (t.i("type") == type) {
                return t;
            }
        }
        return null;
    }

    private boolean taskDone(long userId, int type) {
        String today = LocalDate.now().toString();
        for (Rec d : tasksDone.values()) {
            if (d.l("userId") == userId && d.i("type") == type && today.equals(d.str("day"))) {
                return true;
            }
        }
        return false;
    }

    // ---- 签到 ----

    /** 签到页（doSignIn） */
    private Rec signInfo(Rec u) {
        long id = u.l("id");
        LocalDate today = LocalDate.now();
        boolean signedToday = signed(id, today);
        int streak = streak(id, signedToday ? today : today.minusDays(1));
        List<Object> cycle = cycle();
        // 本轮已签的天数；今天未签时今天是第 done+1 天
        int done = signedToday ? (streak - 1) % cycle.size() + 1 : streak % cycle.size();
        int todayIndex = signedToday ? done - 1 : done;
        List<Rec> days = new ArrayList<>();
        for (int k = 1; k <= cycle.size(); k++) {
            days.add(Rec.of("signDay", k, "status", k <= done ? 1 : 0));
        }
        List<Rec> tasks = new ArrayList<>();
        for (Rec t : store.ref.list("pointTasks")) {
            boolean finished = taskDone(id, t.i("type"));
            tasks.add(Rec.of("title", t.get("title"), "content", t.get("content"),
                    "btnMsg", finished ? "已完成" : t.get("btnMsg"), "type", t.i("type"), "status", finished ? 1 : 0));
        }
        return Rec.of("integral", balance(id), "signIntegral", Rec.toLong(cycle.get(todayIndex), 0),
                "signCount", streak, "isSign", signedToday ? 1 : 0, "signDays", days, "tasks", tasks);
    }

    /** 签到周期每天的积分 */
    @SuppressWarnings("unchecked")
    private List<Object> cycle() {
        Object v = store.ref.rec("signIn").get("integral");
        return v instanceof List && !((List<Object>) v).isEmpty() ? (List<Object>) v : java.util.Collections.<Object>singletonList(0L);
    }

    private boolean signed(long userId, LocalDate day) {
        for (Rec s : signIns.values()) {
            if (s.l("userId") == userId && day.toString().equals(s.str("day"))) {
                return true;
            }
        }
        return false;
    }

    /** 截至 last 那天（含）连续签到的天数 */
    private int streak(long userId, LocalDate last) {
        int n = 0;
        LocalDate d = last;
        while (signed(userId, d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }
}
