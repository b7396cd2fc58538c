package com.velmelia.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (the app's own server can't be had here): group-buying (拼团入职).
 * An employer's position carries a group-buying setting (applyId; a test opens one with
 * BackendServer.openGroupBuying); a job seeker starts a group on it (createGroup answers the group
 * id), others join with the group id and its share word (joinGroup), the group succeeds when it
 * has its number of people; the owner can cancel, a member can quit; history lists both sides.
 */
public class GroupApi {

    private final Store store;

    public GroupApi(Router r, Store store) {
        this.store = store;
        r.get("v1/api/cGroup/getApply", req -> {
            Rec apply = store.groupApplies.get(req.l("applyId", -1));
            if (apply == null) {
                return Json.fail("拼团不存在");
            }
            List<Rec> groups = new ArrayList<>();
            for (Rec g : store.groups.values()) {
                if (g.l("applyId") == apply.l("id") && g.i("state") == 0 && g.l("endTime") > System.currentTimeMillis()) {
                    groups.add(view(g, req));
                }
            }
            return Json.ok(Rec.of("groupPeopleNum", apply.i("groupPeopleNum"), "groupHours", apply.i("groupHours"),
                    "groups", groups));
        });
        r.get("v1/api/rpbp/bGroup/getApply", req -> {
            Rec u = req.user();
            Rec apply = store.groupApplies.get(req.l("applyId", -1));
            Rec p = apply == null ? null : store.positions.get(apply.l("positionId"));
            if (p == null || p.l("userId") != u.l("id")) {
                return Json.fail("拼团不存在");
            }
            int groupNum = 0, userNum = 0, finish = 0, finishUsers = 0;
            for (Rec g : store.groups.values()) {
                if (g.l("applyId") == apply.l("id")) {
                    int n = members(g).size();
                    groupNum++;
                    userNum += n;
                    if (g.i("state") == 1) {
                        finish++;
                        finishUsers += n;
                    }
                }
            }
            return Json.ok(new Rec(apply).with("positionName", p.get("positionName")).with("groupNum", groupNum)
                    .with("groupUserNum", userNum).with("finishGroupNum", finish).with("finishGroupUserNum", finishUsers));
        });
        r.get("v1/api/cGroup/createGroup", req -> {
            Rec u = req.user();
            Rec apply = store.groupApplies.get(req.l("applyId", -1));
            Rec p = apply == null ? null : store.positions.get(apply.l("positionId"));
            if (p == null || !PositionApi.open(p) || apply.i("auditState") != 1 || apply.i("state") != 1) {
                return Json.fail("该职位未开启拼团");
            }
            if (!UserApi.complete(store.resumes.get(u.l("id")))) {
                return Json.fail("请先完善您的简历!");
            }
            for (Rec g : store.groups.values()) {
                if (g.l("applyId") == apply.l("id") && g.l("ownerId") == u.l("id") && g.i("state") == 0
                        && g.l("endTime") > System.currentTimeMillis()) {
                    return Json.fail("您已发起过该职位的拼团");
                }
            }
            long now = System.currentTimeMillis();
            long id = store.next("group");
            Rec g = Rec.of("id", id, "applyId", apply.l("id"), "positionId", p.l("id"), "ownerId", u.l("id"),
                    "word", store.randomToken().substring(0, 6).toUpperCase(), "peopleNum", apply.i("groupPeopleNum"),
                    "createDate", now, "endTime", now + apply.l("groupHours") * 3600000L, "state", 0, "verifyPeople", 0);
            g.list("members").add(Rec.of("userId", u.l("id"), "createDate", now, "userState", 1, "identify", 1));
            store.groups.put(id, g);
            return Json.ok(String.valueOf(id));
        });
        r.get("v1/api/cGroup/getGroup", req -> {
            Rec g = store.groups.get(req.l("groupId", -1));
            return g == null ? Json.fail("该拼团不存在") : Json.ok(view(g, req));
        });
        r.get("v1/api/cGroup/joinGroup", req -> {
            Rec u = req.user();
            Rec g = store.groups.get(req.l("groupId", -1));
            if (g == null || g.i("state") == 2) {
                return Json.fail("此团已取消~");
            }
            if (g.i("state") == 1 || g.l("endTime") <= System.currentTimeMillis()) {
                return Json.fail("此团已结束~");
            }
            if (!g.str("word").equalsIgnoreCase(req.p("word", ""))) {
                return Json.fail("拼团口令不正确");
            }
            if (member(g, u) != null) {
                return Json.fail("您已在该拼团中");
            }
            if (!UserApi.complete(store.resumes.get(u.l("id")))) {
                return Json.fail("请先完善您的简历!");
            }
            g.list("members").add(Rec.of("userId", u.l("id"), "createDate", System.currentTimeMillis(),
                    "userState", 1, "identify", 0));
            if (members(g).size() >= g.i("peopleNum")) {
                g.put("state", 1);
                g.put("verifyPeople", 1);
            }
            return Json.ok();
        });
        r.get("v1/api/cGroup/unJoinGroup", req -> {
            Rec u = req.user();
            Rec g = store.groups.get(req.l("groupId", -1));
            Rec m = g == null ? null : member(g, u);
            if (m == null || m.i("identify") == 1) {
                return Json.fail("您不在该拼团中");
            }
            m.put("userState", 2);
            if (g.i("state") == 1 && members(g).size() < g.i("peopleNum")) {
                g.put("state", 0);
                g.put("verifyPeople", 0);
            }
            return Json.ok();
        });
        r.get("v1/api/cGroup/cancelGroup", req -> {
            Rec u = req.user();
            Rec g = store.groups.get(req.l("groupId", -1));
            if (g == null || g.l("ownerId") != u.l("id")) {
                return Json.fail("拼团不存在");
            }
            if (g.i("state") != 0) {
                return Json.fail("该拼团已结束，不能取消");
            }
            g.put("state", 2);
            return Json.ok();
        });
        // type 1 我开的团，2 我参加的团；state 空为全部
        r.get("v1/api/cGroup/getHistoryGroups", req -> {
            Rec u = req.user();
            boolean opened = req.i("type", 1) == 1;
            String state = req.p("state", "");
            List<Rec> out = new ArrayList<>();
            for (Rec g : store.groups.values()) {
                Rec m = member(g, u);
                boolean mine = g.l("ownerId") == u.l("id");
                if (m == null && !mine || opened != mine || !state.isEmpty() && !state.equals(g.str("state"))) {
                    continue;
                }
                Rec p = store.positions.get(g.l("positionId"));
                out.add(0, Rec.of("id", g.l("id"), "positionName", p == null ? "" : p.get("positionName"),
                        "salaryBegin", p == null ? 0 : p.i("salaryBegin"), "salaryEnd", p == null ? 0 : p.i("salaryEnd"),
                        "createDate", g.l("createDate"), "userCreateDate", m == null ? 0 : m.l("createDate"),
                        "endTime", g.l("endTime"), "state", g.i("state"), "userState", m == null ? 1 : m.i("userState"),
                        "verifyPeople", g.i("verifyPeople")));
            }
            return Json.ok(Json.page(out, req.i("page", 0)).get("content"));
        });
        r.get("v1/api/cGroup/getHistoryGroupsItems", req -> {
            req.user();
            Rec g = store.groups.get(req.l("groupId", -1));
            if (g == null) {
                return Json.fail("拼团不存在");
            }
            Rec p = store.positions.get(g.l("positionId"));
            List<Rec> users = new ArrayList<>();
            for (Rec m : members(g)) {
                users.add(Rec.of("userName", name(store.users.get(m.l("userId"))), "identify", m.i("identify"),
                        "createDate", m.l("createDate"), "rewardList", new ArrayList<>()));
            }
            return Json.ok(Rec.of("positionName", p == null ? "" : p.get("positionName"),
                    "salaryBegin", p == null ? 0 : p.i("salaryBegin"), "salaryEnd", p == null ? 0 : p.i("salaryEnd"),
                    "state", g.i("state"), "users", users));
        });
    }

    /** 仍在团里的成员（含拼主） */
    private static List<Rec> members(Rec g) {
        List<Rec> out = new ArrayList<>();
        for (Rec m : Reference.recs(g.get("members"))) {
            if (m.i("userState") == 1) {
                out.add(m);
            }
        }
        return out;
    }

    private static Rec member(Rec g, Rec u) {
        for (Rec m : Reference.recs(g.get("members"))) {
            if (m.l("userId") == u.l("id")) {
                return m;
            }
        }
        return null;
    }

    private String name(Rec u) {
        if (u == null) {
            return "";
        }
        Rec resume = store.resumes.get(u.l("id"));
        String name = resume == null ? "" : resume.str("name", "");
        return name.isEmpty() ? u.str("nickname", "") : name;
    }

    /** 一个团（PackClusterBean；peopleNum 为已参团人数，lackPeopleNum 为还差的人数） */
    private Rec view(Rec g, Req req) {
        Rec p = store.positions.get(g.l("positionId"));
        Rec owner = store.users.get(g.l("ownerId"));
        int have = members(g).size();
        return Rec.of("id", g.l("id"), "uid", g.l("ownerId"), "headImage", owner == null ? "" : owner.str("headimgurl", ""),
                "realName", name(owner), "peopleNum", have, "lackPeopleNum", Math.max(0, g.i("peopleNum") - have),
                "nowTime", System.currentTimeMillis(), "endTime", g.l("endTime"), "state", g.i("state"),
                "shareUrl", req.base() + "/share/group/" + g.l("id"),
                "extdata", Rec.of("positionId", g.l("positionId"), "word", g.str("word"),
                        "positionName", p == null ? "" : p.get("positionName"),
                        "salaryBegin", p == null ? 0 : p.i("salaryBegin"), "salaryEnd", p == null ? 0 : p.i("salaryEnd"),
                        "welfareZn", p == null ? new ArrayList<>() : store.ref.names("welfare", p.str("welfare"))));
    }
}
