package com.velmelia.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in (the app's own server can't be had here): the job seeker's home
 * (content, recommended / nearby lists with filters), hot list, keyword search, position details,
 * applications (a complete resume is required; the applicant gets a notice) and collections, plus
 * the older list and detail endpoints the legacy screens call. Only open, approved positions show.
 */
public class CPositionApi {

    private final Store store;
    private final PositionApi positions;

    public CPositionApi(Router r, Store store, PositionApi positions) {
        this.store = store;
        this.positions = positions;
        // 首页内容与筛选条件（参考数据）
        r.get("v1/api/public/getHome", this::home);
        r.get("v1/api/home/getHomeContentByCityId", this::home);
        r.get("v1/api/cPosition/getCondition", req -> Json.ok(Rec.of("factor", store.ref.list("factor"),
                "rest", store.ref.list("rest"), "salaryType", store.ref.list("salaryType"))));
        r.get("v1/api/position/getCondition", req -> {
            List<Rec> categories = new ArrayList<>();
            for (Rec top : store.ref.list("worklabels")) {
                categories.add(top.pick("id", "name"));
            }
            return Json.ok(Rec.of("nature", store.ref.list("nature"), "categoryList", categories,
                    "welfareList", store.ref.list("welfare")));
        });
        r.get("v1/api/home/getOrderMap", req -> Json.ok(store.ref.list("orderMap")));
        r.get("v1/api/home/getHotSearchList", req -> Json.ok(store.ref.list("hotSearch")));
        r.get("v1/api/home/getHomePage", req -> Json.ok(store.ref.rec("banners").get(req.p("type", "1"))));

        // 岗位列表
        r.get("v1/api/cPosition/getPositionList", req -> {
            List<Rec> list = visible(req.p("cityId"), req.p("workLabelId"));
            List<String> factor = req.list("factorIds");
            List<String> rest = req.list("restIds");
            List<String> salaryType = req.list("salaryTypeIds");
            List<Rec> out = new ArrayList<>();
            for (Rec p : list) {
                if ((factor.isEmpty() || factor.contains(p.str("factor")))
                        && (rest.isEmpty() || rest.contains(p.str("rest")))
                        && (salaryType.isEmpty() || !Collections.disjoint(salaryType, ids(p.str("salaryType"))))) {
                    out.add(p);
                }
            }
            sort(out, req.i("type", 1) == 2 ? 1 : 0, req);
            return Json.ok(Json.page(rows(out, req), req.i("page", 0)));
        });
        r.get("v1/api/cPosition/hotPositionList", req -> {
            List<Rec> list = visible(req.p("cityId"), null);
            list.sort(Comparator.comparingInt((Rec p) -> p.i("hotState")).reversed());
            return Json.ok(Json.page(rows(list, req), req.i("page", 0)));
        });
        // sort 为薪资发放方式（SearchResultActivity 与热招页的 日薪 1 / 周薪 2 / 临时工 0），不带为全部
        r.get("v1/api/cPosition/search", req -> {
            List<Rec> list = search(req.any("keyword", "searchValue", "content", "positionName", "key"), req.p("cityId"));
            String pay = req.p("sort");
            if (pay != null && !pay.trim().isEmpty()) {
                list.removeIf(p -> !ids(p.str("salaryType")).contains(pay.trim()));
            }
            return Json.ok(Json.page(rows(list, req), req.i("page", 0)));
        });
        r.get("v1/api/home/fuzzySearch", req -> {
            List<Rec> list = search(req.any("searchValue", "keyword"), req.p("cityId"));
            List<Rec> out = new ArrayList<>();
            for (Rec p : list) {
                out.add(filters(p, req));
            }
            return Json.ok(Json.page(out, req.i("pageNo", 0)));
        });
        r.get("v1/api/position/findByParam", req -> {
            List<String> categories = req.list("categoryIds");
            List<Rec> out = new ArrayList<>();
            for (Rec p : visible(req.p("cityId"), null)) {
                String top = "";
                for (Rec leaf : store.ref.leaves("worklabels")) {
                    if (leaf.str("id").equals(p.str("workLabelId"))) {
                        top = leaf.str("pid");
                    }
                }
                if (categories.isEmpty() || categories.contains(top)) {
                    out.add(filters(p, req));
                }
            }
            return Json.ok(Json.page(out, req.i("pageNo", 0)));
        });
        r.get("v1/api/position/findByCoordinate1", req -> {
            List<Rec> out = new ArrayList<>();
            for (Rec p : visible(null, null)) {
                out.add(filters(p, req));
            }
            return Json.ok(out);
        });

        // 详情
        r.get("v1/api/cPosition/getPosition", req -> Json.ok(cDetail(visibleOne(req.p("positionId")), req.userOrNull(), req)));
        r.get("v1/api/cPosition/getUserPosition", req -> Json.ok(cDetail(visibleOne(req.p("positionId")), req.user(), req)));
        r.get("v1/api/position/getById", req -> Json.ok(legacyDetail(visibleOne(req.p("id")), req.userOrNull(), req)));
        r.get("v1/api/user/getPosition", req -> Json.ok(legacyDetail(visibleOne(req.p("id")), req.user(), req)));
        r.get("v1/api/cPosition/getAccid", req -> {
            req.user();
            Rec p = store.positions.get(req.l("bEnterprisePositionId", -1));
            if (p == null) {
                return Json.fail("职位不存在");
            }
            p.put("chatNumber", p.i("chatNumber") + 1);
            return Json.ok("b" + p.l("userId"));
        });
        r.post("v1/api/position/consulation/increase/{id}", req -> {
            Rec p = visibleOne(req.path("id"));
            p.put("consultNumber", p.i("consultNumber") + 1);
            return Json.ok();
        });
        r.get("v1/api/user/shareCallback", req -> {
            Rec p = visibleOne(req.p("positionId"));
            p.put("shareNumber", p.i("shareNumber") + 1);
            return Json.ok();
        });

        // 申请与收藏
        r.get("v1/api/cPosition/applyPosition", req -> apply(req.user(), req.p("positionId")));
        r.get("v1/api/user/enrollPosition", req -> apply(req.user(), req.p("positionId")));
        r.get("v1/api/cPosition/collectPosition", req -> collect(req.user(), req.p("positionId"), req.i("type", 1)));
        r.get("v1/api/user/collectPosition", req -> collect(req.user(), req.p("positionId"), req.i("type", 1)));
        r.get("v1/api/cPosition/applyPositionList", req -> Json.ok(Json.page(
                rows(mine(store.applications.values(), req.user()), req), req.i("page", 0))));
        r.get("v1/api/cPosition/collectPositionList", req -> Json.ok(Json.page(
                rows(mine(store.collections.values(), req.user()), req), req.i("page", 0))));
    }

    // ---- 查询 ----

    /** 上架的岗位，可按城市、工圈标签过滤 */
    List<Rec> visible(String cityId, String workLabelId) {
        List<Rec> out = new ArrayList<>();
        Rec city = store.ref.city(cityId);
        for (Rec p : store.positions.values()) {
            if (!PositionApi.open(p)) {
                continue;
            }
            if (city != null) {
                Rec pc = store.ref.city(p.str("homeTown"));
                if (pc == null || !pc.str("id").equals(city.str("id"))) {
                    continue;
                }
            }
            if (workLabelId != null && !workLabelId.trim().isEmpty() && !workLabelId.trim().equals(p.str("workLabelId"))) {
                continue;
            }
            out.add(p);
        }
        sort(out, 0, null);
        return out;
    }

    Rec visibleOne(String id) {
        Rec p = store.positions.get(Rec.toLong(id, -1));
        if (p == null || !PositionApi.open(p)) {
            throw new Req.Fail(200, Json.fail("该职位已下架"));
        }
        return p;
    }

    private List<Rec> search(String keyword, String cityId) {
        List<Rec> out = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim();
        for (Rec p : visible(cityId, null)) {
            if (k.isEmpty() || p.str("positionName", "").contains(k) || positions.workLabelName(p).contains(k)
                    || p.str("positionDuty", "").contains(k)) {
                out.add(p);
            }
        }
        return out;
    }

    /** sort 0 综合（置顶、刷新时间），1 离我最近，2 薪资最高 */
    private void sort(List<Rec> list, int sort, Req req) {
        if (sort == 1 && req != null && point(req) != null) {
            final double[] me = point(req);
            list.sort(Comparator.comparingDouble((Rec p) -> km(me, p)));
        } else if (sort == 2) {
            list.sort(Comparator.comparingInt((Rec p) -> p.i("salaryEnd")).reversed());
        } else {
            list.sort(Comparator.comparingInt((Rec p) -> p.i("perState")).reversed()
                    .thenComparing(Comparator.comparingLong((Rec p) -> p.l("refreshTime")).reversed()));
        }
    }

    private static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        for (String s : (csv == null ? "" : csv).split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** 用户申请或收藏过的岗位（新的在前，已删的不列） */
    private List<Rec> mine(java.util.Collection<Rec> records, Rec u) {
        List<Rec> out = new ArrayList<>();
        for (Rec a : records) {
            Rec p = store.positions.get(a.l("positionId"));
            if (a.l("userId") == u.l("id") && p != null) {
                out.add(0, p);
            }
        }
        return out;
    }

    // ---- 申请与收藏 ----

    private Object apply(Rec u, String positionId) {
        Rec p = visibleOne(positionId);
        if (!UserApi.complete(store.resumes.get(u.l("id")))) {
            return Json.fail("请先完善您的简历!");
        }
        if (applied(u, p)) {
            return Json.fail("您已报名该职位");
        }
        long id = store.next("application");
        store.applications.put(id, Rec.of("id", id, "userId", u.l("id"), "positionId", p.l("id"),
                "resumeId", store.resumes.get(u.l("id")).l("id"), "state", 0, "bSeen", false,
                "createTime", Store.now(), "createMillis", System.currentTimeMillis()));
        p.put("applyNumber", p.i("applyNumber") + 1);
        store.notice(u.l("id"), 1, "报名成功", "您已成功报名“" + p.str("positionName") + "”，请保持电话畅通，企业会尽快联系您。",
                1002, "", p.l("id"));
        return Json.ok("报名成功");
    }

    private Object collect(Rec u, String positionId, int type) {
        Rec p = visibleOne(positionId);
        Long existing = null;
        for (Rec c : store.collections.values()) {
            if (c.l("userId") == u.l("id") && c.l("positionId") == p.l("id")) {
                existing = c.l("id");
            }
        }
        if (type == 1 && existing == null) {
            long id = store.next("collection");
            store.collections.put(id, Rec.of("id", id, "userId", u.l("id"), "positionId", p.l("id"),
                    "createTime", Store.now()));
        } else if (type != 1 && existing != null) {
            store.collections.remove(existing);
        }
        return Json.ok();
    }

    boolean applied(Rec u, Rec p) {
        for (Rec a : store.applications.values()) {
            if (u != null && a.l("userId") == u.l("id") && a.l("positionId") == p.l("id")) {
                return true;
            }
        }
        return false;
    }

    boolean collected(Rec u, Rec p) {
        for (Rec c : store.collections.values()) {
            if (u != null && c.l("userId") == u.l("id") && c.l("positionId") == p.l("id")) {
                return true;
            }
        }
        return false;
    }

    // ---- 视图 ----

    private Object home(Req req) {
        Rec home = new Rec(store.ref.rec("home"));
        List<Rec> list = visible(req.p("cityId"), null);
        List<Rec> hot = new ArrayList<>();
        List<Rec> high = new ArrayList<>();
        for (Rec p : list) {
            if (hot.size() < 5) {
                hot.add(filters(p, req));
            }
        }
        list.sort(Comparator.comparingInt((Rec p) -> p.i("salaryEnd")).reversed());
        for (Rec p : list) {
            if (high.size() < 5) {
                high.add(filters(p, req));
            }
        }
        home.put("position", Rec.of("hotPosition", hot, "highSalary", high, "near", new ArrayList<>()));
        return Json.ok(home);
    }

    private List<Rec> rows(List<Rec> list, Req req) {
        List<Rec> out = new ArrayList<>();
        for (Rec p : list) {
            out.add(row(p, req));
        }
        return out;
    }

    /** 求职端列表的一行（HomeStationBean） */
    Rec row(Rec p, Req req) {
        Reference ref = store.ref;
        Rec owner = store.users.get(p.l("userId"));
        double[] me = point(req);
        return Rec.of("id", p.l("id"), "positionName", p.get("positionName"),
                "salaryBegin", p.i("salaryBegin"), "salaryEnd", p.i("salaryEnd"),
                "homeTown", Rec.toLong(p.str("homeTown"), 0), "homeTownZn", ref.cityName(p.str("homeTown")),
                "distance", me == null ? "" : String.format("%.1fkm", km(me, p)),
                "salaryType", p.str("salaryType", ""), "salaryTypeZn", ref.names("salaryType", p.str("salaryType")),
                "factor", ref.name("factor", p.str("factor")), "rest", ref.name("rest", p.str("rest")),
                "welfare", p.str("welfare", ""), "welfareZn", ref.names("welfare", p.str("welfare")),
                "logoImage", p.str("logoImage", ""), "viewNumber", p.i("viewNumber"), "state", 0,
                "workLabelId", Rec.toLong(p.str("workLabelId"), 0), "workLabelZn", positions.workLabelName(p),
                "hotState", p.i("hotState"), "hotImage", p.str("hotImage", ""), "hotImageZn", p.str("hotImage", ""),
                "perState", p.i("perState"), "referralReward", p.d("referralReward"), "entryReward", p.d("entryReward"),
                "longitude", p.d("longitude"), "latitude", p.d("latitude"),
                "extdata", Rec.of("position", owner == null ? "" : owner.str("position", ""),
                        "nikeName", owner == null ? "" : owner.str("nikeName", ""),
                        "icon", owner == null ? "" : owner.str("icon", ""),
                        "workLabelId", Rec.toLong(p.str("workLabelId"), 0), "workLabelZn", positions.workLabelName(p))
                        .with("groupApplyId", p.l("groupApplyId")).with("openState", PositionApi.open(p) ? 0 : 1)
                        .withAll(group(p)));
    }

    /** 求职端岗位详情（CStationDetailsBean） */
    Rec cDetail(Rec p, Rec u, Req req) {
        p.put("viewNumber", p.i("viewNumber") + 1);
        Rec d = positions.detail(p);
        d.put("factor", Rec.toLong(p.str("factor"), 0));
        d.put("rest", Rec.toLong(p.str("rest"), 0));
        d.put("socialSecurity", Rec.toLong(p.str("socialSecurity"), -1));
        Rec owner = store.users.get(p.l("userId"));
        d.put("extdata", Rec.of("position", owner == null ? "" : owner.str("position", ""),
                "nikeName", owner == null ? "" : owner.str("nikeName", ""),
                "icon", owner == null ? "" : owner.str("icon", ""),
                "realPass", owner == null ? 0 : owner.i("realPass"), "bUserId", p.l("userId"),
                "applyState", applied(u, p) ? 1 : 0, "collState", collected(u, p) ? 1 : 0,
                "groupApplyId", p.l("groupApplyId"), "shareUrl", req.base() + "/share/position/" + p.l("id"))
                .withAll(group(p)));
        return d;
    }

    /** 岗位上的拼团入职设置（extdata 用） */
    private Rec group(Rec p) {
        Rec apply = store.groupApplies.get(p.l("groupApplyId"));
        boolean on = apply != null && apply.i("auditState") == 1 && apply.i("state") == 1;
        return Rec.of("groupApplyState", on ? 1 : 0, "groupState", on ? 1 : 0,
                "groupReferralReward", apply == null ? 0 : apply.d("groupReferralReward"),
                "groupEntryReward", apply == null ? 0 : apply.d("groupEntryReward"));
    }

    /** 旧版岗位详情（PositionDetailBean） */
    private Rec legacyDetail(Rec p, Rec u, Req req) {
        p.put("viewNumber", p.i("viewNumber") + 1);
        Rec owner = store.users.get(p.l("userId"));
        Rec e = store.enterprise(owner);
        List<Rec> relevant = new ArrayList<>();
        for (Rec o : visible(p.str("homeTown"), null)) {
            if (o.l("id") != p.l("id") && relevant.size() < 3) {
                relevant.add(filters(o, req));
            }
        }
        return Rec.of("id", p.l("id"), "companyName", e == null ? "" : e.str("name", ""),
                "positionName", p.get("positionName"), "salaryBegin", p.i("salaryBegin"), "salaryEnd", p.i("salaryEnd"),
                "enrollmentNumber", p.i("applyNumber"), "referralBonus", p.d("referralReward"),
                "positionStrengths", String.join("、", store.ref.names("welfare", p.str("welfare"))),
                "positionRequire", p.str("otherMessage", ""), "salaryStructure", p.str("salaryStructure", ""),
                "positionDuty", p.str("positionDuty", ""), "workingHours", p.str("workDate", ""),
                "workAddress", p.str("workAddress", ""), "otherMessage", p.str("otherMessage", ""),
                "companyIntroduce", e == null ? "" : e.str("introduce", ""),
                "factor", store.ref.name("factor", p.str("factor")),
                "enroll", applied(u, p) ? 1 : 0, "collect", collected(u, p) ? 1 : 0, "msgCount", p.i("consultNumber"),
                "shareLink", req.base() + "/share/position/" + p.l("id"),
                "salaryRange", p.i("salaryBegin") + "-" + p.i("salaryEnd"), "isContact", p.i("contactStatus"),
                "contactsName", owner == null ? "" : owner.str("nikeName", ""),
                "contactsPattern", p.i("contactStatus") == 1 ? p.str("contact", "") : "",
                "contact", contacts(p, owner),
                "interviewAddress", p.str("workAddress", ""), "relevantPosition", relevant);
    }

    /** 旧版详情的招聘顾问（发布人，留了电话时） */
    private static List<Rec> contacts(Rec p, Rec owner) {
        List<Rec> out = new ArrayList<>();
        if (owner != null && p.i("contactStatus") == 1 && !p.str("contact", "").isEmpty()) {
            out.add(Rec.of("id", owner.l("id"), "headImg", owner.str("icon", ""), "name", owner.str("nikeName", ""),
                    "starLevel", 5, "phone", p.str("contact")));
        }
        return out;
    }

    /** 旧版列表的一行（FiltersBean） */
    Rec filters(Rec p, Req req) {
        Rec owner = store.users.get(p.l("userId"));
        Rec e = store.enterprise(owner);
        double[] me = point(req);
        List<Rec> welfare = new ArrayList<>();
        for (String name : store.ref.names("welfare", p.str("welfare"))) {
            welfare.add(Rec.of("bannerType", 0, "name", name));
        }
        return Rec.of("id", p.l("id"), "userId", p.l("userId"), "positionName", p.get("positionName"),
                "companyName", e == null ? "" : e.str("name", ""), "headImg", p.str("logoImage", ""),
                "salaryBegin", p.d("salaryBegin"), "salaryEnd", p.d("salaryEnd"),
                "salaryRange", p.i("salaryBegin") + "-" + p.i("salaryEnd"), "referralBonus", p.d("referralReward"),
                "distance", me == null ? 0 : km(me, p), "state", 0, "positionTagHot", p.i("hotState"),
                "hits", Rec.of("views", p.i("viewNumber")), "welfare", welfare,
                "coordinate", Rec.of("id", p.l("id"), "abscissaAxis", p.d("longitude"), "verticalAxis", p.d("latitude")));
    }

    /** 请求里的位置（longitude/latitude 或 x/y），{纬度, 经度}；没有为 null */
    private static double[] point(Req req) {
        if (req == null) {
            return null;
        }
        double lng = req.d("longitude", req.d("x", Double.NaN));
        double lat = req.d("latitude", req.d("y", Double.NaN));
        return Double.isNaN(lng) || Double.isNaN(lat) ? null : new double[]{lat, lng};
    }

    /** 两点距离（公里） */
    private static double km(double[] me, Rec p) {
        double lat1 = Math.toRadians(me[0]);
        double lat2 = Math.toRadians(p.d("latitude"));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(p.d("longitude") - me[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
