package com.velmelia.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (the app's own server can't be had here): app configuration —
 * the version check (answers the version a test sets with BackendServer.setAppVersion; by default
 * the app's own versionCode 68, so no update) and the install package, agreements, the tools grid
 * of each side, help, customer-service phone, feedback and complaints with their reasons.
 */
public class AppApi {

    /** 假的安装包内容 */
    private static final byte[] APK = "backend stand-in apk".getBytes();

    public AppApi(Router r, final Store store) {
        r.any("v1/api/version/info", req -> {
            Rec v = new Rec(store.appVersion);
            v.put("link", req.base() + "/res/download/app.apk");
            return Json.ok(v);
        });
        r.get("res/download/app.apk", req -> new Router.Raw("application/vnd.android.package-archive", APK));
        r.get("v1/api/home/getAgreement", req -> {
            Object a = store.ref.rec("agreements").get(req.p("type", "1"));
            return a == null ? Json.fail("协议不存在") : Json.ok(a);
        });
        // 工具栏：企业身份的令牌给企业端的，其余给求职端的；站内页面的链接（以 / 开头）加上本服务的地址
        r.get("v1/api/user/myTab", req -> {
            Rec side = new Rec((Rec) store.ref.rec("tools").get("b".equals(req.role()) ? "b" : "c"));
            for (String list : new String[]{"funcList", "toolList", "channelList"}) {
                List<Rec> tools = new ArrayList<>();
                for (Rec t : Reference.recs(side.get(list))) {
                    String url = t.str("url", "");
                    tools.add(url.startsWith("/") ? new Rec(t).with("url", req.base() + url) : t);
                }
                side.put(list, tools);
            }
            return Json.ok(side);
        });
        r.get("v1/api/user/help", req -> Rec.of("code", 1, "data", store.ref.rec("help").get("c")));
        r.get("help", req -> Rec.of("code", 1, "data", store.ref.rec("help").get("b")));
        r.get("customer/info", req -> Json.ok(store.ref.rec("customer")));
        // 投诉原因：creasons 是投诉求职者的（企业端聊天，举报类型 3），breasons 是投诉企业的（类型 2）
        r.get("tousu/creasons", req -> Json.ok(Rec.of("items", store.ref.rec("reasons").get("c"))));
        r.get("tousu/breasons", req -> Json.ok(Rec.of("items", store.ref.rec("reasons").get("b"))));
        r.post("v1/api/position/feedback", req -> {
            Rec u = req.user();
            store.feedback.add(new Rec(req.body()).with("userId", u.l("id")).with("kind", "feedback")
                    .with("createTime", Store.now()));
            return Json.ok();
        });
        r.get("v1/api/public/userComplaint", req -> {
            Rec u = req.user();
            List<String> reasons = new ArrayList<>();
            for (String id : req.p("reasonIds", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    reasons.add(id.trim());
                }
            }
            store.feedback.add(Rec.of("kind", "complaint", "userId", u.l("id"),
                    "complaintUserId", req.p("complaintUserId", ""), "reasonIds", reasons,
                    "describeInfo", req.p("describeInfo", ""), "type", req.i("type", 0),
                    "client", req.p("client", ""), "createTime", Store.now()));
            return Json.ok();
        });
    }
}
