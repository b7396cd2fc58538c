package com.velmelia.backend;

/**
 * Part of the backend stand-in (the app's own server can't be had here): the employer's own
 * profile (bUser/getUserById, bUser/save, uploadIcon), real-name check, and enterprise
 * certification: a submitted enterprise waits in review (auditState 2) until a test approves or
 * rejects it (BackendServer.approveEnterprise / rejectEnterprise); a second account joins an
 * approved enterprise by naming it with its legal person (validation); unbinding needs an SMS code.
 */
public class EnterpriseApi {

    private static final String[] PROFILE = {"nikeName", "icon", "gander", "position", "wx",
            "homeTown", "birthDate"};

    private final Store store;

    public EnterpriseApi(Router r, Store store) {
        this.store = store;
        r.get("v1/api/rpbp/bUser/getUserById", req -> Json.ok(profile(req.user())));
        r.post("v1/api/rpbp/bUser/save", req -> {
            Rec u = req.user();
            Rec body = req.body();
            for (String k : PROFILE) {
                if (body.containsKey(k)) {
                    u.put(k, body.get(k));
                }
            }
            if (!u.str("nikeName", "").isEmpty()) {
                u.put("entName", 1);
            }
            return Json.ok();
        });
        r.post("v1/api/rpbp/bUser/uploadIcon", req -> {
            req.user();
            return Json.ok(store.saveFile(req.base(), req.file()));
        });
        r.get("v1/api/rpbp/bUser/realPass", req -> {
            Rec u = req.user();
            String name = req.p("realName", "");
            String idCard = req.p("idCard", "");
            if (name.isEmpty() || !UserApi.validIdCard(idCard)) {
                return Json.fail("姓名或身份证号码不正确");
            }
            u.put("realName", name);
            u.put("idCard", idCard);
            u.put("realPass", 1);
            return Json.ok();
        });
        r.get("v1/api/rpbp/bEnterprise/bEnterpriseState", req -> Json.ok(state(req.user())));
        r.get("v1/api/rpbp/bUser/bUserState", req -> Json.ok(state(req.user())));
        r.get("v1/api/rpbp/bEnterprise/getBUserEnterprise", req -> {
            Rec e = store.enterprise(req.user());
            return Json.ok(e == null ? null : view(e));
        });
        r.get("v1/api/rpbp/bEnterprise/getCategory", req -> Json.ok(store.ref.map("enterpriseCategory")));
        r.get("v1/api/rpbp/bEnterprise/validation", req -> {
            Rec u = req.user();
            String name = req.p("name", "");
            String legal = req.p("legalPerson", "");
            if (name.isEmpty() || legal.isEmpty()) {
                return Json.fail("请填写企业名称与法人");
            }
            for (Rec e : store.enterprises.values()) {
                if (e.i("auditState") == 1 && name.equals(e.str("name")) && legal.equals(e.str("legalPerson"))) {
                    u.put("enterpriseId", e.l("id"));
                    return Json.ok(1);
                }
            }
            return Json.ok(0);
        });
        // 认证资料提交（name、legalPerson、businessLicense…）进入审核；企业资料（nameAs、introduce、scale）直接保存
        r.post("v1/api/rpbp/bEnterprise/save", req -> {
            Rec u = req.user();
            Rec body = req.body();
            Rec e = store.enterprise(u);
            boolean certification = body.containsKey("name") || body.containsKey("businessLicense");
            if (certification) {
                if (u.i("realPass") != 1) {
                    return Json.fail("请先完成实名认证");
                }
                if (e == null || e.l("ownerId") != u.l("id")) {
                    e = Rec.of("id", store.next("enterprise"), "ownerId", u.l("id"), "nameAs", "",
                            "introduce", "", "scale", "", "createTime", Store.now());
                    store.enterprises.put(e.l("id"), e);
                    u.put("enterpriseId", e.l("id"));
                }
                for (String k : new String[]{"name", "legalPerson", "category", "businessLicense",
                        "serviceLicense", "laborLicense"}) {
                    if (body.containsKey(k)) {
                        e.put(k, body.get(k));
                    }
                }
                e.put("auditState", 2);
                e.put("cause", "");
                return Json.ok();
            }
            if (e == null) {
                return Json.fail("请先完成企业认证");
            }
            for (String k : new String[]{"nameAs", "introduce", "scale"}) {
                if (body.containsKey(k)) {
                    e.put(k, body.get(k));
                }
            }
            return Json.ok();
        });
        r.post("v1/api/rpbp/bEnterprise/uploadBusinessLicense", req -> {
            req.user();
            return Json.ok(store.saveFile(req.base(), req.file()));
        });
        r.get("v1/api/rpbp/bUser/unbindingSendSms", req -> {
            store.sms.send(req.user().str("phoneNum"));
            return Json.ok();
        });
        r.get("v1/api/rpbp/bUser/removeTheEnterprisebinding", req -> {
            Rec u = req.user();
            if (!store.sms.check(u.str("phoneNum"), req.p("smsCode"))) {
                return Json.fail("验证码错误或已失效");
            }
            u.put("enterpriseId", 0);
            return Json.ok();
        });
    }

    /** 企业用户资料（getUserById），带企业认证状态 */
    Rec profile(Rec u) {
        Rec out = new Rec(u);
        out.remove("password");
        out.remove("wxOpenId");
        out.remove("nimToken_c");
        out.remove("nimToken_b");
        Rec e = store.enterprise(u);
        out.put("enterpriseState", e == null ? 0 : e.i("auditState"));
        out.put("isEnterprise", e == null ? 0 : 1);
        out.put("enterpriseCause", e == null ? "" : e.str("cause", ""));
        out.put("enterpriseName", e == null ? "" : e.str("name", ""));
        out.put("notSeeNumber", notSeen(u));
        return out;
    }

    /** 投到该企业用户岗位上、还没看过的申请数 */
    private int notSeen(Rec u) {
        int n = 0;
        for (Rec a : store.applications.values()) {
            Rec p = store.positions.get(a.l("positionId"));
            if (p != null && p.l("userId") == u.l("id") && !a.is("bSeen")) {
                n++;
            }
        }
        return n;
    }

    private Rec state(Rec u) {
        Rec e = store.enterprise(u);
        return Rec.of("auditState", e == null ? 0 : e.i("auditState"), "blockState", u.i("blockState"),
                "realPass", u.i("realPass"), "cause", e == null ? "" : e.str("cause", ""));
    }

    private Rec view(Rec e) {
        Rec out = new Rec(e);
        Object category = store.ref.map("enterpriseCategory").get(e.str("category", ""));
        Object scale = store.ref.map("scale").get(e.str("scale", ""));
        out.put("categoryZn", category == null ? "" : category);
        out.put("scaleZn", scale == null ? "" : scale);
        return out;
    }
}
