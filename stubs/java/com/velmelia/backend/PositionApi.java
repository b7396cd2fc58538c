package com.velmelia.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in (the app's own server can't be had here): positions that employers
 * publish (certified enterprises only; a published position is approved and open at once), edit,
 * list by state (openState 0 open / 1 waiting / 2 delisted, auditState 1 passed / 2 rejected / 3 in
 * review), delist, delete, refresh, and mark hot or preferred. Also the shared views of a position
 * (detail with names for ids, list row) that the job-seeker areas use.
 */
public class PositionApi {

    /** 岗位请求体里保存的字段（PublishStationActivity 的 PostStationData） */
    private static final String[] FIELDS = {"positionName", "salaryBegin", "salaryEnd", "salaryStructure",
            "salaryType", "salaryDate", "socialSecurity", "ageBegin", "ageEnd", "gander", "eWorkEX",
            "otherMessage", "positionDuty", "homeTown", "workAddress", "longitude", "latitude", "factor",
            "rest", "welfare", "workDate", "contact", "contactStatus", "logoImage", "workSceneImage",
            "workSceneVideo", "workLabelId", "referralReward", "entryReward"};
    /** 推广、优化的时长 */
    static final long PROMOTE_MILLIS = 24L * 3600 * 1000;

    private final Store store;

    public PositionApi(Router r, Store store) {
        this.store = store;
        r.get("v1/api/public/getWelfare", req -> Json.ok(Rec.of("factor", store.ref.list("factor"),
                "rest", store.ref.list("rest"), "welfare", store.ref.list("welfare"))));
        r.get("v1/api/rpbp/bPosition/getPositionHeaders", req -> {
            List<Rec> out = new ArrayList<>();
            for (Rec p : mine(req.user())) {
                if (open(p)) {
                    out.add(Rec.of("positionId", p.get("id"), "positionName", p.get("positionName"),
                            "salaryBegin", p.i("salaryBegin"), "salaryEnd", p.i("salaryEnd"),
                            "workLabel", Rec.of(p.str("workLabelId", ""), workLabelName(p))));
                }
            }
            return Json.ok(out);
        });
        // 各数量与 getPositionList 按同样条件列出的岗位一致（审核失败的也在其 openState 的列表里）
        r.get("v1/api/rpbp/bPosition/totalNum", req -> {
            int[] n = new int[4];
            for (Rec p : mine(req.user())) {
                if ("2".equals(p.str("auditState"))) {
                    n[3]++;
                }
                n[Math.min(2, p.i("openState"))]++;
            }
            return Json.ok(Rec.of("publicNum", n[0], "waitNum", n[1], "underNum", n[2], "failNum", n[3]));
        });
        r.post("v1/api/rpbp/bPosition/publishPosition", req -> {
            Rec u = req.user();
            if (store.enterpriseState(u) != 1) {
                return Json.fail("认证未通过无法上传职位,请先认证");
            }
            if (EquityApi.number(store, u.l("id"), 3) <= 0) {
                return Json.fail("已达发布岗位上限次数~");
            }
            long id = store.next("position");
            Rec p = Rec.of("id", id, "userId", u.l("id"), "enterpriseId", u.l("enterpriseId"),
                    "openState", "0", "auditState", "1", "cause", "", "hotState", 0, "hotImage", "",
                    "hotTime", 0, "perState", 0, "perTime", 0, "viewNumber", 0, "chatNumber", 0,
                    "applyNumber", 0, "consultNumber", 0, "shareNumber", 0, "groupApplyId", 0,
                    "createTime", Store.now(), "refreshTime", System.currentTimeMillis());
            copy(req.body(), p);
            store.positions.put(id, p);
            return Json.ok(String.valueOf(id));
        });
        r.post("v1/api/rpbp/bPosition/savePosition", req -> {
            Rec p = own(req.user(), req.body().str("id"));
            copy(req.body(), p);
            return Json.ok(p.str("id"));
        });
        r.get("v1/api/rpbp/bPosition/getPositionInfo", req -> Json.ok(detail(own(req.user(), req.p("positionId")))));
        r.get("v1/api/rpbp/bPosition/getPositionList", req -> {
            String openState = req.p("openState", "");
            String auditState = req.p("auditState", "");
            List<Rec> out = new ArrayList<>();
            for (Rec p : mine(req.user())) {
                if ((openState.isEmpty() || openState.equals(p.str("openState")))
                        && (auditState.isEmpty() || auditState.equals(p.str("auditState")))) {
                    out.add(bRow(p));
                }
            }
            return Json.ok(out);
        });
        r.post("v1/api/rpbp/bPosition/uploadLogo", req -> {
            req.user();
            return Json.ok(store.saveFile(req.base(), req.file()));
        });
        r.post("v1/api/rpbp/bPosition/uploadWorkScene", req -> {
            req.user();
            return Json.ok(store.saveFile(req.base(), req.file()));
        });
        r.get("v1/api/rpbp/bPosition/removeImage", req -> {
            req.user();
            String fid = req.p("fid", "");
            store.files.remove(fid.substring(fid.lastIndexOf('/') + 1));
            return Json.ok();
        });
        r.get("v1/api/rpbp/bPosition/hotState", req -> {
            Rec u = req.user();
            Rec p = own(u, req.p("pid"));
            boolean on = req.i("state", 0) == 1;
            if (on && !EquityApi.use(store, u, 4)) {
                return Json.fail("热招点不足，请前往道具商城购买");
            }
            p.put("hotState", on ? 1 : 0);
            p.put("hotTime", on ? System.currentTimeMillis() + PROMOTE_MILLIS : 0);
            if (req.p("hotImage") != null) {
                p.put("hotImage", req.p("hotImage"));
            }
            return Json.ok();
        });
        r.get("v1/api/rpbp/bPosition/perState", req -> {
            Rec u = req.user();
            Rec p = own(u, req.p("pid"));
            boolean on = req.i("state", 0) == 1;
            if (on && !EquityApi.use(store, u, 5)) {
                return Json.fail("优选点不足，请前往道具商城购买");
            }
            p.put("perState", on ? 1 : 0);
            p.put("perTime", on ? System.currentTimeMillis() + PROMOTE_MILLIS : 0);
            return Json.ok();
        });
        // 0 上架，2 下架，4 删除
        r.get("v1/api/rpbp/bPosition/positionUpAndDown", req -> {
            Rec u = req.user();
            Rec p = own(u, req.p("pid"));
            int state = req.i("state", -1);
            if (state == 0 && !"0".equals(p.str("openState")) && EquityApi.number(store, u.l("id"), 3) <= 0) {
                return Json.fail("您好，上架职位数量已达上限，请下架已停招职位");
            }
            if (state == 4) {
                store.positions.remove(p.l("id"));
            } else if (state == 0 || state == 2) {
                p.put("openState", String.valueOf(state));
                if (state == 0) {
                    p.put("refreshTime", System.currentTimeMillis());
                }
            } else {
                return Json.fail("不支持的操作");
            }
            return Json.ok();
        });
        r.get("v1/api/rpbp/bPosition/positionRefresh", req -> {
            Rec u = req.user();
            Rec p = own(u, req.p("pid"));
            if (!open(p)) {
                return Json.fail("只有上架的职位可以刷新");
            }
            if (!EquityApi.use(store, u, 2)) {
                return Json.fail("刷新点不足，请前往道具商城购买");
            }
            p.put("refreshTime", System.currentTimeMillis());
            return Json.ok();
        });
    }

    private void copy(Rec body, Rec p) {
        for (String k : FIELDS) {
            if (body.containsKey(k)) {
                p.put(k, body.get(k));
            }
        }
        String edu = body.str("eEducation", body.str("eeducation", null));
        if (edu != null) {
            p.put("eEducation", edu);
        }
    }

    private List<Rec> mine(Rec u) {
        List<Rec> out = Rec.where(store.positions.values(), "userId", u.l("id"));
        out.sort(Comparator.comparingLong((Rec p) -> p.l("refreshTime")).reversed());
        return out;
    }

    /** 自己的岗位；不存在或不是自己的 404 */
    Rec own(Rec u, String id) {
        Rec p = store.positions.get(Rec.toLong(id, -1));
        if (p == null || p.l("userId") != u.l("id")) {
            throw new Req.Fail(200, Json.fail("职位不存在"));
        }
        return p;
    }

    /** 求职者能看到的：已上架且审核通过 */
    public static boolean open(Rec p) {
        return "0".equals(p.str("openState")) && "1".equals(p.str("auditState"));
    }

    public String workLabelName(Rec p) {
        return store.ref.leafName("worklabels", p.str("workLabelId", ""));
    }

    public List<String> images(Rec p) {
        List<String> out = new ArrayList<>();
        for (String s : p.str("workSceneImage", "").split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** 岗位详情：存的字段加上各 id 的名称（…Zn） */
    public Rec detail(Rec p) {
        Reference ref = store.ref;
        Rec d = new Rec(p);
        String edu = p.str("eEducation", "0");
        d.put("eEducation", Rec.toLong(edu, 0));
        d.put("eeducation", edu);
        d.put("eeducationZn", ref.education(edu));
        d.put("workLabelId", Rec.toLong(p.str("workLabelId"), 0));
        d.put("workLabelIdZn", workLabelName(p));
        d.put("homeTownZn", ref.cityName(p.str("homeTown")));
        d.put("factorZn", ref.name("factor", p.str("factor")));
        d.put("restZn", ref.name("rest", p.str("rest")));
        d.put("welfareZn", ref.names("welfare", p.str("welfare")));
        d.put("salaryTypeZn", ref.names("salaryType", p.str("salaryType")));
        d.put("socialSecurityZn", ref.indexed("socialSecurity", p.str("socialSecurity")));
        d.put("ganderZn", ref.indexed("gander", p.str("gander", "0")));
        d.put("logoImageZn", p.str("logoImage", ""));
        d.put("workSceneImageZn", images(p));
        d.put("benterprisePositionId", p.l("id"));
        d.put("eworkEX", p.str("eWorkEX", ""));
        return d;
    }

    /** 企业端岗位列表的一行（BPositionBean） */
    private Rec bRow(Rec p) {
        Rec apply = store.groupApplies.get(p.l("groupApplyId"));
        return Rec.of("id", p.get("id"), "positionName", p.get("positionName"),
                "salaryBegin", p.i("salaryBegin"), "salaryEnd", p.i("salaryEnd"),
                "homeTown", p.str("homeTown", ""), "cityName", store.ref.cityName(p.str("homeTown")),
                "groupApplyAuditState", apply == null ? -1 : apply.i("auditState"),
                "groupApplyState", apply == null ? 0 : apply.i("state"),
                "hotState", p.i("hotState"), "perState", p.i("perState"),
                "hotTime", p.l("hotTime"), "perTime", p.l("perTime"),
                "hotStateEquity", EquityApi.number(store, p.l("userId"), 4),
                "perStateEquity", EquityApi.number(store, p.l("userId"), 5),
                "fresh", String.valueOf(EquityApi.number(store, p.l("userId"), 2)),
                "benterprisePosition", Rec.of("openState", p.str("openState"), "auditState", p.str("auditState"),
                        "viewNumber", p.i("viewNumber"), "chatNumber", p.i("chatNumber"),
                        "applyNumber", p.i("applyNumber"), "cause", p.str("cause", ""),
                        "groupApplyId", p.l("groupApplyId")));
    }
}
