package com.velmelia.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (the app's own server can't be had here): referral (推广). A user's
 * code (buildQrCode) is the link <server>/velmelia/share?userId=<id>, which the scanner takes the
 * user id from; bindRelation(parentId) makes the caller a member of that user's team (once, not
 * oneself, not into one's own team). My team: level 1 the users bound to me, level 2 the users
 * bound to them, filtered by team (type 1 all, 2 level 1, 3 level 2) and by sign-up state (the
 * states of reference.json "enrollStates"; a member who has applied for a position is 1 已报名,
 * otherwise 0 未报名). Also the share task gift (shareCallbackGifts, once a day per task) and the
 * sign-up red envelope (points of reference.json "signUpRedEnvelope", once per user).
 */
public class ReferralApi {

    private final Store store;
    private final PointsApi points;
    /** 上下级关系，按下级用户 id {userId, parentId, createTime} */
    private final Map<Long, Rec> relations;
    /** 已领的注册红包，按用户 id */
    private final Map<Long, Rec> envelopes;

    public ReferralApi(Router r, Store store, PointsApi points) {
        this.store = store;
        this.points = points;
        this.relations = store.table("referrals");
        this.envelopes = store.table("signUpRedEnvelopes");

        r.get("v1/api/user/buildQrCode", req -> {
            Rec u = req.user();
            String shareUrl = req.base() + "/velmelia/share?userId=";
            return Json.ok(Rec.of("nickname", u.str("nickname", ""), "headimgurl", u.str("headimgurl", ""),
                    "phoneNum", u.str("phoneNum", ""), "roleName", u.str("partnerLevel", ""),
                    "integral", points.balance(u.l("id")), "shareUrl", shareUrl,
                    "partnerUrl", req.base() + "/velmelia/partner?userId=" + u.l("id"),
                    "createQRJson", shareUrl + u.l("id")));
        });
        r.get("v1/api/user/bindRelation", req -> {
            String error = bind(req.user(), req.l("parentId", -1));
            return error == null ? Json.ok() : Json.fail(error);
        });
        r.get("v1/api/user/getAllEnrollState", req -> Json.ok(store.ref.list("enrollStates")));
        // type 1 全部 2 一级 3 二级；state 为空或 -1 时不限
        r.get("v1/api/user/myTeam", req -> {
            Rec u = req.user();
            String type = req.p("type", "1");
            String state = req.p("state", "-1");
            List<Rec> one = members(u.l("id"));
            List<Rec> two = new ArrayList<>();
            for (Rec m : one) {
                two.addAll(members(m.l("userId")));
            }
            List<Rec> all = new ArrayList<>();
            if (!"3".equals(type)) {
                all.addAll(one);
            }
            if (!"2".equals(type)) {
                all.addAll(two);
            }
            all.sort((a, b) -> Long.compare(b.l("id"), a.l("id")));
            List<Rec> out = new ArrayList<>();
            for (Rec m : all) {
                Rec member = store.users.get(m.l("userId"));
                int s = enrollState(m.l("userId"));
                if (member != null && ("-1".equals(state) || state.equals(String.valueOf(s)))) {
                    out.add(Rec.of("nickname", member.str("nickname", ""), "headimgurl", member.str("headimgurl", ""),
                            "phoneNum", member.str("phoneNum", ""), "createTime", m.str("createTime"),
                            "level", m.l("parentId") == u.l("id") ? "1" : "2", "state", s));
                }
            }
            return Json.ok(Rec.of("oneLevelSize", one.size(), "twoLevelSize", two.size(),
                    "teamList", Json.page(out, req.i("pageNo", 0)).get("content")));
        });

        // 分享任务奖励：taskId 为积分任务的 type，每天一次
        r.get("v1/api/user/sharingGifts", req -> points.task(req.user(), req.i("taskId", 1))
                ? Json.ok() : Json.fail("今日已领取过该奖励"));
        r.post("v1/api/user/opensignupredenvelope", req -> {
            Rec u = req.user();
            if (envelopes.containsKey(u.l("id"))) {
                return Json.fail("红包已领取");
            }
            int integral = (int) Rec.toLong(store.ref.get("signUpRedEnvelope"), 0);
            envelopes.put(u.l("id"), Rec.of("userId", u.l("id"), "integral", integral, "createTime", Store.now()));
            points.change(u.l("id"), integral, "注册红包");
            return Json.ok(String.valueOf(integral));
        });
        // 邀请：不需登录，没有要记的东西
        r.post("v1/api/gede/o2o/app/noAuth/invite/doInvite", req -> Json.ok());
    }

    /** 绑定上级；成功为 null，否则为提示 */
    String bind(Rec u, long parentId) {
        Rec parent = store.users.get(parentId);
        if (parent == null) {
            return "推荐人不存在";
        }
        if (parentId == u.l("id")) {
            return "不能加入自己的团队";
        }
        if (relations.containsKey(u.l("id"))) {
            return "您已加入过团队";
        }
        for (Rec up = relations.get(parentId); up != null; up = relations.get(up.l("parentId"))) {
            if (up.l("parentId") == u.l("id")) {
                return "不能加入自己团队成员的团队";
            }
        }
        relations.put(u.l("id"), Rec.of("id", store.next("referral"), "userId", u.l("id"), "parentId", parentId,
                "createTime", Store.now()));
        // 团队人数（getUsersExtend 的 teamCount）：上级与上上级
        for (Rec up : new Rec[]{parent, parent(parentId)}) {
            if (up != null) {
                int team = 0;
                for (Rec m : members(up.l("id"))) {
                    team += 1 + members(m.l("userId")).size();
                }
                up.put("teamCount", team);
            }
        }
        return null;
    }

    /** 上级；没有为 null */
    Rec parent(long userId) {
        Rec rel = relations.get(userId);
        return rel == null ? null : store.users.get(rel.l("parentId"));
    }

    private List<Rec> members(long parentId) {
        List<Rec> out = new ArrayList<>();
        for (Rec rel : relations.values()) {
            if (rel.l("parentId") == parentId) {
                out.add(rel);
            }
        }
        return out;
    }

    /** 1 已报名（投过岗位），0 未报名 */
    private int enrollState(long userId) {
        for (Rec a : store.applications.values()) {
            if (a.l("userId") == userId) {
                return 1;
            }
        }
        return 0;
    }
}
