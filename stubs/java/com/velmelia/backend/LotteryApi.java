package com.velmelia.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (the app's own server can't be had here): the points lottery
 * (积分夺宝). Items are seeded by a test (BackendServer.addLotteryItem): a name, pictures ("u1;u2"),
 * value, start time, duration, points per entry and the number of entries it draws at. Lists by
 * state 1 进行中 / 2 即将开始 / 3 已揭晓. Joining (once per item) spends the points and gives an
 * 8-digit treasure code (10000001, 10000002, ... per item); when the entries are full the item
 * ends at once. An ended item is settled when first read: with too few entries it is cancelled and
 * the points go back; otherwise the winning code is 10000001 + (sum of the entries' join times in
 * ms) mod entries. Comments (content and pictures "u1;u2") can't be posted by a limited user.
 */
public class LotteryApi {

    /** 夺宝码起始 */
    private static final long FIRST_CODE = 10000001L;

    private final Store store;
    private final PointsApi points;
    /** 商品 {id, name, imgeUrl, amount, startTime, expiredTime, needIntegral, needPeople, settled, cancel, winnerId, winningCode} */
    private final Map<Long, Rec> items;
    /** 参与 {itemId, userId, code, joinTime} */
    private final Map<Long, Rec> joins;
    /** 评论 {itemId, userId, content, urls, createTime} */
    private final Map<Long, Rec> comments;

    public LotteryApi(Router r, Store store, PointsApi points) {
        this.store = store;
        this.points = points;
        this.items = store.table("lotteryItems");
        this.joins = store.table("lotteryJoins");
        this.comments = store.table("lotteryComments");

        r.get("integral/integral/treasure/getitems/{page}", req -> list(req, req.user()));
        r.get("integral/integral/treasure/unoauth/getitems/{page}", req -> list(req, null));
        r.get("integral/integral/treasure/participated/{pageIndex}", req -> {
            Rec u = req.user();
            List<Rec> out = new ArrayList<>();
            for (Rec j : joins.values()) {
                Rec item = items.get(j.l("itemId"));
                if (j.l("userId") == u.l("id") && item != null) {
                    out.add(0, view(settle(item), u));
                }
            }
            return Json.ok(Json.page(out, (int) Rec.toLong(req.path("pageIndex"), 0)).get("content"));
        });
        r.get("integral/integral/treasure/itemdetail/{itemId}", req -> detail(req, req.user()));
        r.get("integral/integral/treasure/unoauth/itemdetail/{itemId}", req -> detail(req, null));
        // 参与：data.code 为夺宝码，或 0 不存在 -1 未开始 -2 已结束 -3 重复参与 -4 人数已满 -5 积分不足 -6 已取消
        r.get("integral/integral/treasure/join/{itemId}", req -> {
            Rec u = req.user();
            Rec item = items.get(Rec.toLong(req.path("itemId"), -1));
            long now = System.currentTimeMillis();
            long code;
            if (item == null) {
                code = 0;
            } else if (settle(item).i("cancel") == 1) {
                code = -6;
            } else if (item.l("startTime") > now) {
                code = -1;
            } else if (ended(item)) {
                code = -2;
            } else if (join(item, u.l("id")) != null) {
                code = -3;
            } else if (entries(item).size() >= item.i("needPeople")) {
                code = -4;
            } else if (points.balance(u.l("id")) < cost(item)) {
                code = -5;
            } else {
                points.change(u.l("id"), -cost(item), "积分夺宝：" + item.str("name"));
                code = FIRST_CODE + entries(item).size();
                long id = store.next("lotteryJoin");
                joins.put(id, Rec.of("id", id, "itemId", item.l("id"), "userId", u.l("id"), "code", code, "joinTime", now));
                if (entries(item).size() >= item.i("needPeople")) {
                    // 人满即开奖
                    item.put("expiredTime", now - item.l("startTime"));
                    settle(item);
                }
            }
            return Json.ok(Rec.of("code", String.valueOf(code), "progress", item == null ? 0 : progress(item)));
        });
        r.get("integral/integral/treasure/gettreasurecode/{itemId}", req -> {
            Rec j = join(items.get(Rec.toLong(req.path("itemId"), -1)), req.user().l("id"));
            return Json.ok(j == null ? 0L : j.l("code"));
        });
        // 表单 itemId, content, urls（以 ; 分隔）
        r.post("integral/integral/treasure/comment", req -> {
            Rec u = req.user();
            if (u.i("blacklisted") == 1) {
                return Json.fail(CommunityApi.LIMITED);
            }
            Rec item = items.get(req.l("itemId", -1));
            if (item == null) {
                return Json.fail("商品不存在");
            }
            String content = req.p("content", "");
            if (content.isEmpty()) {
                return Json.fail("请输入评论内容");
            }
            long id = store.next("lotteryComment");
            comments.put(id, Rec.of("id", id, "itemId", item.l("id"), "userId", u.l("id"), "content", content,
                    "urls", req.p("urls", ""), "createTime", Store.now()));
            return Json.ok();
        });
        r.get("integral/integral/treasure/getcomment/{itemId}/{pageIndex}", req -> Json.ok(Json.page(
                commentsOf(Rec.toLong(req.path("itemId"), -1)), (int) Rec.toLong(req.path("pageIndex"), 0)).get("content")));
        r.get("integral/integral/treasure/commentcount/{itemId}", req ->
                Json.ok(String.valueOf(commentsOf(Rec.toLong(req.path("itemId"), -1)).size())));
    }

    /** 加一个夺宝商品（测试用） */
    Rec add(String name, String imageUrls, double amount, int needIntegral, long startTime, long durationMillis, int needPeople) {
        long id = store.next("lotteryItem");
        Rec item = Rec.of("id", id, "name", name, "imgeUrl", imageUrls == null ? "" : imageUrls, "amount", amount,
                "startTime", startTime, "expiredTime", durationMillis, "needIntegral", needIntegral,
                "needPeople", Math.max(1, needPeople), "settled", false, "cancel", 0, "winnerId", 0, "winningCode", 0);
        items.put(id, item);
        return item;
    }

    /** 立即结束并开奖（测试用）；没有该商品为 null */
    Rec draw(long itemId) {
        Rec item = items.get(itemId);
        if (item == null) {
            return null;
        }
        if (!ended(item)) {
            item.put("expiredTime", Math.max(0, System.currentTimeMillis() - item.l("startTime")));
        }
        return settle(item);
    }

    // ---- 状态 ----

    private static boolean ended(Rec item) {
        return item.l("startTime") + item.l("expiredTime") <= System.currentTimeMillis();
    }

    /** 每次参与花的积分（0 按 100 算，与页面一致） */
    private static int cost(Rec item) {
        return item.i("needIntegral") == 0 ? 100 : item.i("needIntegral");
    }

    private List<Rec> entries(Rec item) {
        List<Rec> out = new ArrayList<>();
        for (Rec j : joins.values()) {
            if (j.l("itemId") == item.l("id")) {
                out.add(j);
            }
        }
        return out;
    }

    private Rec join(Rec item, long userId) {
        if (item == null) {
            return null;
        }
        for (Rec j : entries(item)) {
            if (j.l("userId") == userId) {
                return j;
            }
        }
        return null;
    }

    private double progress(Rec item) {
        return Math.min(1.0, entries(item).size() / (double) item.i("needPeople"));
    }

    /** 到期未结算的就结算：人数不足取消并退积分，否则开奖 */
    private Rec settle(Rec item) {
        if (item.is("settled") || !ended(item)) {
            return item;
        }
        item.put("settled", true);
        List<Rec> entries = entries(item);
        if (entries.size() < item.i("needPeople")) {
            item.put("cancel", 1);
            for (Rec j : entries) {
                points.change(j.l("userId"), cost(item), "夺宝取消退还：" + item.str("name"));
            }
            return item;
        }
        long sum = 0;
        for (Rec j : entries) {
            sum += j.l("joinTime");
        }
        long winning = FIRST_CODE + Math.floorMod(sum, (long) entries.size());
        for (Rec j : entries) {
            if (j.l("code") == winning) {
                item.put("winnerId", j.l("userId"));
            }
        }
        item.put("winningCode", winning);
        return item;
    }

    // ---- 应答 ----

    /** state 1 进行中，2 即将开始，3 已揭晓 */
    private Object list(Req req, Rec viewer) {
        int state = req.i("state", 1);
        long now = System.currentTimeMillis();
        List<Rec> picked = new ArrayList<>();
        for (Rec item : items.values()) {
            settle(item);
            int s = item.l("startTime") > now ? 2 : ended(item) ? 3 : 1;
            if (s == state) {
                picked.add(item);
            }
        }
        // 进行中按结束时间，即将开始按开始时间，已揭晓最近结束的在前
        picked.sort((a, b) -> state == 2 ? Long.compare(a.l("startTime"), b.l("startTime"))
                : state == 1 ? Long.compare(end(a), end(b)) : Long.compare(end(b), end(a)));
        List<Rec> out = new ArrayList<>();
        for (Rec item : picked) {
            out.add(view(item, viewer));
        }
        return Json.ok(Json.page(out, (int) Rec.toLong(req.path("page"), 0)).get("content"));
    }

    private static long end(Rec item) {
        return item.l("startTime") + item.l("expiredTime");
    }

    /** 列表项（IntegralSnatchBean.DataBean） */
    private Rec view(Rec item, Rec viewer) {
        long now = System.currentTimeMillis();
        Rec winner = store.users.get(item.l("winnerId"));
        boolean joined = viewer != null && join(item, viewer.l("id")) != null;
        return Rec.of("item", Rec.of("id", item.l("id"), "name", item.str("name"), "imgeUrl", item.str("imgeUrl"),
                        "amount", item.d("amount"), "startTime", item.l("startTime"), "expiredTime", item.l("expiredTime"),
                        "needIntegral", item.i("needIntegral"), "startEnd", item.l("startTime") > now ? 1 : 2,
                        "status", 0, "endTime", end(item)),
                "systemTime", now, "isJoin", joined ? 1 : 0, "cancel", item.i("cancel"),
                "sucessful", viewer != null && item.l("winnerId") == viewer.l("id") ? 1 : 0,
                "winner", winner == null ? null : Rec.of("nikeName", winner.str("nickname", ""), "iconUrl", winner.str("headimgurl", "")));
    }

    private Object detail(Req req, Rec viewer) {
        Rec item = items.get(Rec.toLong(req.path("itemId"), -1));
        if (item == null) {
            return Json.fail("商品不存在");
        }
        settle(item);
        List<Rec> all = commentsOf(item.l("id"));
        return Json.ok(Rec.of("item", view(item, viewer), "comments", new ArrayList<>(all.subList(0, Math.min(3, all.size()))),
                "progress", progress(item), "winningCode", item.l("winningCode")));
    }

    /** 评论（CommentsBean），新的在前 */
    private List<Rec> commentsOf(long itemId) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : comments.values()) {
            if (c.l("itemId") == itemId) {
                Rec u = store.users.get(c.l("userId"));
                out.add(0, Rec.of("operater", Rec.of("iconUrl", u == null ? "" : u.str("headimgurl", ""),
                                "nikeName", u == null ? "" : u.str("nickname", "")),
                        "comment", Rec.of("content", c.str("content"), "urls", c.str("urls", ""), "createTime", c.str("createTime"))));
            }
        }
        return out;
    }
}
