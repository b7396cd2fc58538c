package com.velmelia.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (the app's own server can't be had here): the social side (交友).
 * People nearby (from the places users saved with savePlace, nearest first, optionally by sex),
 * follows (state 0 none, 1 following, 2 mutual, always as seen by the caller), the caller's
 * blacklist, a personal page (profile text, background and photo wall), and private messages:
 * sendChat stores a message and updates both sides' chat lists (last message, time and the
 * receiver's unread count; a chat removed from the list comes back with the next message);
 * chatWith pages the messages, page 0 the newest, each page oldest first, and marks them read.
 * Nobody can message a user who has blacklisted them or whom they have blacklisted.
 */
public class SnsApi {

    private final Store store;
    private final CommunityApi community;
    /** 关注 {userId, targetId} */
    private final Map<Long, Rec> follows;
    /** 黑名单 {userId, targetId} */
    private final Map<Long, Rec> blacklist;
    /** 私信 {fromId, toId, content, createTime} */
    private final Map<Long, Rec> chats;
    /** 聊天列表，每人每个对象一条 {ownerId, friId, lastchat, lastDate, lastId, unreadCount, removed} */
    private final Map<Long, Rec> sessions;
    /** 个人主页，按用户 id {profile, background, images} */
    private final Map<Long, Rec> pages;

    public SnsApi(Router r, Store store, CommunityApi community) {
        this.store = store;
        this.community = community;
        this.follows = store.table("snsFollows");
        this.blacklist = store.table("snsBlacklist");
        this.chats = store.table("snsChats");
        this.sessions = store.table("snsSessions");
        this.pages = store.table("snsPages");

        // 附近的人：coordinate "经度,纬度"（空时用自己保存的位置），sex 空为全部
        r.get("sns/place/nearby", req -> {
            Rec u = req.user();
            double[] here = Reference.latLng(req.p("coordinate", u.str("coordinate", "")));
            List<Rec> near = new ArrayList<>();
            String sex = req.p("sex", "");
            for (Rec o : store.users.values()) {
                double[] there = Reference.latLng(o.str("coordinate"));
                if (here == null || there == null || o.l("id") == u.l("id") || has(blacklist, u.l("id"), o.l("id"))
                        || !sex.isEmpty() && !sex.equals(o.str("sex"))) {
                    continue;
                }
                near.add(new Rec(o).with("_d", Math.pow(there[0] - here[0], 2)
                        + Math.pow((there[1] - here[1]) * Math.cos(Math.toRadians(here[0])), 2)));
            }
            near.sort((a, b) -> Double.compare(a.d("_d"), b.d("_d")));
            List<Rec> out = new ArrayList<>();
            for (Rec o : near) {
                out.add(item(u, store.users.get(o.l("id"))));
            }
            return page(out, req);
        });

        // 关注
        r.get("sns/user/followOne/{userId}", req -> {
            Rec u = req.user();
            Rec o = other(u, req.path("userId"));
            if (!has(follows, u.l("id"), o.l("id"))) {
                add(follows, "snsFollow", u.l("id"), o.l("id"));
            }
            return Json.ok();
        });
        r.get("sns/user/unFollowOne/{userId}", req -> {
            Rec u = req.user();
            remove(follows, u.l("id"), Rec.toLong(req.path("userId"), -1));
            return Json.ok();
        });
        r.get("sns/user/followList", req -> {
            Rec u = req.user();
            return page(related(u, follows, false), req);
        });
        r.get("sns/user/fansList", req -> {
            Rec u = req.user();
            return page(related(u, follows, true), req);
        });
        r.get("sns/user/mutualFollowList", req -> {
            Rec u = req.user();
            List<Rec> out = new ArrayList<>();
            for (Rec i : related(u, follows, false)) {
                if (i.i("state") == 2) {
                    out.add(i);
                }
            }
            return page(out, req);
        });

        // 黑名单
        r.get("sns/user/blacklist", req -> {
            Rec u = req.user();
            return page(related(u, blacklist, false), req);
        });
        r.get("sns/user/blacklistOne/{userId}", req -> {
            Rec u = req.user();
            Rec o = other(u, req.path("userId"));
            if (!has(blacklist, u.l("id"), o.l("id"))) {
                add(blacklist, "snsBlacklist", u.l("id"), o.l("id"));
            }
            return Json.ok();
        });
        r.get("sns/user/unBlacklistOne/{userId}", req -> {
            Rec u = req.user();
            remove(blacklist, u.l("id"), Rec.toLong(req.path("userId"), -1));
            return Json.ok();
        });

        // 个人主页
        r.get("sns/user/{userId}", req -> {
            Rec u = req.user();
            Rec o = store.users.get(Rec.toLong(req.path("userId"), -1));
            if (o == null) {
                return Json.fail("用户不存在");
            }
            Rec page = homePage(o.l("id"));
            List<Rec> images = new ArrayList<>();
            for (Object url : page.list("images")) {
                images.add(Rec.of("image", url));
            }
            return Json.ok(Rec.of("nickname", o.str("nickname", ""), "headimgurl", o.str("headimgurl", ""),
                    "background", page.str("background", ""), "sex", o.i("sex"), "city", o.str("city", ""),
                    "profile", page.str("profile", ""), "fansCount", count(follows, -1, o.l("id")),
                    "followCount", count(follows, o.l("id"), -1), "mutualFollowCount", mutualCount(o.l("id")),
                    "topicCount", community.topicCount(o.l("id")), "state", state(u, o),
                    "inBlacklist", has(blacklist, u.l("id"), o.l("id")) ? 1 : 0, "mainImage", images));
        });
        // {profile} 或 {background}
        r.post("sns/user", req -> {
            Rec page = homePage(req.user().l("id"));
            Rec body = req.body();
            for (String k : new String[]{"profile", "background"}) {
                if (body.containsKey(k)) {
                    page.put(k, body.str(k, ""));
                }
            }
            return Json.ok();
        });
        r.get("sns/user/saveUserImg", req -> {
            Rec page = homePage(req.user().l("id"));
            String url = req.p("imgId", "");
            if (url.isEmpty()) {
                return Json.fail("图片不能为空");
            }
            page.list("images").add(url);
            return Json.ok();
        });
        // imgId 为图片地址或其结尾（主页取地址的后 18 位作 id）
        r.get("sns/user/deleteUserImg", req -> {
            Rec page = homePage(req.user().l("id"));
            String id = req.p("imgId", "");
            List<Object> images = page.list("images");
            for (int i = 0; i < images.size(); i++) {
                if (!id.isEmpty() && String.valueOf(images.get(i)).endsWith(id)) {
                    images.remove(i);
                    return Json.ok();
                }
            }
            return Json.fail("图片不存在");
        });

        // 私信
        r.post("sns/chat/sendChat", req -> {
            Rec u = req.user();
            Rec body = req.body();
            Rec o = other(u, body.str("friId", req.p("friId")));
            String content = body.str("content", "").trim();
            if (content.isEmpty()) {
                return Json.fail("请输入内容");
            }
            if (has(blacklist, u.l("id"), o.l("id"))) {
                return Json.fail("你已将对方拉黑，请先移出黑名单");
            }
            if (has(blacklist, o.l("id"), u.l("id"))) {
                return Json.fail("对方已将你拉黑，无法发送");
            }
            long id = store.next("snsChat");
            String now = Store.now();
            chats.put(id, Rec.of("id", id, "fromId", u.l("id"), "toId", o.l("id"), "content", content, "createTime", now));
            for (Rec s : new Rec[]{session(u.l("id"), o.l("id")), session(o.l("id"), u.l("id"))}) {
                s.put("lastchat", content);
                s.put("lastDate", now);
                s.put("lastId", id);
                s.put("removed", false);
            }
            Rec theirs = session(o.l("id"), u.l("id"));
            theirs.put("unreadCount", theirs.i("unreadCount") + 1);
            return Json.ok();
        });
        r.get("sns/chat/chatWith", req -> {
            Rec u = req.user();
            long fri = req.l("friId", -1);
            List<Rec> all = new ArrayList<>();
            for (Rec c : chats.values()) {
                if (c.l("fromId") == u.l("id") && c.l("toId") == fri || c.l("fromId") == fri && c.l("toId") == u.l("id")) {
                    all.add(c);
                }
            }
            int page = Math.max(0, req.i("pageNo", 0));
            int to = all.size() - page * Json.PAGE_SIZE;
            List<Rec> out = new ArrayList<>();
            for (int i = Math.max(0, to - Json.PAGE_SIZE); i < to; i++) {
                Rec c = all.get(i);
                Rec sender = store.users.get(c.l("fromId"));
                out.add(Rec.of("id", c.l("fromId"), "nickname", sender == null ? "" : sender.str("nickname", ""),
                        "headimgurl", sender == null ? "" : sender.str("headimgurl", ""),
                        "lastchat", c.str("content"), "lastDate", c.str("createTime")));
            }
            Rec mine = find(u.l("id"), fri);
            if (mine != null) {
                mine.put("unreadCount", 0);
            }
            return Json.ok(out);
        });
        r.get("sns/chat/chatList", req -> {
            Rec u = req.user();
            List<Rec> mine = new ArrayList<>();
            for (Rec s : sessions.values()) {
                if (s.l("ownerId") == u.l("id") && !s.is("removed") && store.users.containsKey(s.l("friId"))) {
                    mine.add(s);
                }
            }
            mine.sort((a, b) -> Long.compare(b.l("lastId"), a.l("lastId")));
            List<Rec> out = new ArrayList<>();
            for (Rec s : mine) {
                out.add(item(u, store.users.get(s.l("friId"))).with("lastchat", s.str("lastchat", ""))
                        .with("lastDate", s.str("lastDate", "")).with("unreadCount", s.i("unreadCount")));
            }
            return page(out, req);
        });
        r.get("sns/chat/movedChatList", req -> {
            Rec s = find(req.user().l("id"), req.l("friId", -1));
            if (s == null || s.is("removed")) {
                return Json.fail("会话不存在");
            }
            s.put("removed", true);
            s.put("unreadCount", 0);
            return Json.ok();
        });

        // 视频点播：本服务器不存视频
        r.get("media/getVideoPlayAuth", req -> Json.fail("视频不存在"));
    }

    // ---- 关系 ----

    /** 路径里的另一个用户（不能是自己） */
    private Rec other(Rec u, String id) {
        Rec o = store.users.get(Rec.toLong(id, -1));
        if (o == null) {
            throw new Req.Fail(200, Json.fail("用户不存在"));
        }
        if (o.l("id") == u.l("id")) {
            throw new Req.Fail(200, Json.fail("不能对自己操作"));
        }
        return o;
    }

    private static boolean has(Map<Long, Rec> rel, long userId, long targetId) {
        for (Rec e : rel.values()) {
            if (e.l("userId") == userId && e.l("targetId") == targetId) {
                return true;
            }
        }
        return false;
    }

    private void add(Map<Long, Rec> rel, String kind, long userId, long targetId) {
        long id = store.next(kind);
        rel.put(id, Rec.of("id", id, "userId", userId, "targetId", targetId, "createTime", Store.now()));
    }

    private static void remove(Map<Long, Rec> rel, long userId, long targetId) {
        rel.values().removeIf(e -> e.l("userId") == userId && e.l("targetId") == targetId);
    }

    /** userId 或 targetId 为 -1 时不限 */
    private static int count(Map<Long, Rec> rel, long userId, long targetId) {
        int n = 0;
        for (Rec e : rel.values()) {
            if ((userId < 0 || e.l("userId") == userId) && (targetId < 0 || e.l("targetId") == targetId)) {
                n++;
            }
        }
        return n;
    }

    private int mutualCount(long userId) {
        int n = 0;
        for (Rec e : follows.values()) {
            if (e.l("userId") == userId && has(follows, e.l("targetId"), userId)) {
                n++;
            }
        }
        return n;
    }

    /** 我对他的关注状态：0 未关注 1 已关注 2 互相关注 */
    private int state(Rec me, Rec o) {
        if (!has(follows, me.l("id"), o.l("id"))) {
            return 0;
        }
        return has(follows, o.l("id"), me.l("id")) ? 2 : 1;
    }

    /** 关系表里我指向的人（fans 为 true 时指向我的人），新的在前 */
    private List<Rec> related(Rec u, Map<Long, Rec> rel, boolean fans) {
        List<Rec> out = new ArrayList<>();
        for (Rec e : rel.values()) {
            long other = fans ? e.l("userId") : e.l("targetId");
            if ((fans ? e.l("targetId") : e.l("userId")) == u.l("id") && store.users.containsKey(other)) {
                out.add(0, item(u, store.users.get(other)));
            }
        }
        return out;
    }

    /** 列表里的一个人（NearDatingBean.DataBean） */
    private Rec item(Rec me, Rec o) {
        return Rec.of("id", o.l("id"), "nickname", o.str("nickname", ""), "headimgurl", o.str("headimgurl", ""),
                "sex", o.i("sex"), "state", state(me, o), "inBlacklist", has(blacklist, me.l("id"), o.l("id")) ? 1 : 0);
    }

    private static Object page(List<Rec> all, Req req) {
        return Json.ok(Json.page(all, req.i("pageNo", 0)).get("content"));
    }

    // ---- 主页与会话 ----

    private Rec homePage(long userId) {
        Rec p = pages.get(userId);
        if (p == null) {
            p = Rec.of("userId", userId, "profile", "", "background", "", "images", new ArrayList<>());
            pages.put(userId, p);
        }
        return p;
    }

    private Rec find(long ownerId, long friId) {
        for (Rec s : sessions.values()) {
            if (s.l("ownerId") == ownerId && s.l("friId") == friId) {
                return s;
            }
        }
        return null;
    }

    private Rec session(long ownerId, long friId) {
        Rec s = find(ownerId, friId);
        if (s == null) {
            long id = store.next("snsSession");
            s = Rec.of("id", id, "ownerId", ownerId, "friId", friId, "lastchat", "", "lastDate", "", "lastId", 0,
                    "unreadCount", 0, "removed", true);
            sessions.put(id, s);
        }
        return s;
    }
}
