package com.velmelia.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (the app's own server can't be had here): the job seeker's profile
 * (getUsers, user/save, getUsersExtend, userExtendSave), uploads (stored in memory and served at
 * /files/<id>), the resume with its wanted work and skills (trees from reference.json), education
 * levels and the entry time.
 */
public class UserApi {

    /** 资料里可改的字段 */
    private static final String[] PROFILE = {"nickname", "headimgurl", "realName", "idCard", "sex",
            "birthDate", "city", "homeTown"};
    private static final String[] RESUME = {"name", "gander", "birthDate", "homeTown", "education",
            "expectedSalary", "jobState", "wantWorks", "worked", "skills", "wx"};

    private final Store store;

    public UserApi(Router r, Store store) {
        this.store = store;
        r.get("v1/api/user/getUsers", req -> Json.ok(profile(req.user())));
        r.post("v1/api/user/save", req -> {
            Rec u = req.user();
            Rec body = req.body();
            for (String k : PROFILE) {
                if (body.containsKey(k)) {
                    u.put(k, body.get(k));
                }
            }
            if (body.containsKey("realName") || body.containsKey("idCard")) {
                u.put("real", u.str("realName", "").isEmpty() || !validIdCard(u.str("idCard")) ? 0 : 1);
            }
            Rec resume = store.resumes.get(u.l("id"));
            if (resume != null && body.containsKey("sex")) {
                resume.put("gander", body.get("sex"));
            }
            if (resume != null && body.containsKey("birthDate")) {
                resume.put("birthDate", body.get("birthDate"));
            }
            return Json.ok(resume == null ? null : resume.str("id"));
        });
        r.get("v1/api/user/getUsersExtend", req -> {
            Rec u = req.user();
            return Json.ok(Rec.of("blacklisted", u.i("blacklisted"), "jobList", "", "myScore",
                    "https://app.jobsite.example/myscore", "teamCount", u.i("teamCount"),
                    "unreadCount", store.unreadNotices(u.l("id"), -1), "tip", 0));
        });
        r.post("v1/api/user/userExtendSave", req -> {
            Rec u = req.user();
            Rec body = req.body();
            for (String k : new String[]{"nation", "validity", "address"}) {
                if (body.containsKey(k)) {
                    u.put(k, body.get(k));
                }
            }
            return Json.ok();
        });
        // 上传：头像直接生效，其余返回地址由调用方保存
        r.post("v1/api/user/uploadHead", req -> {
            Rec u = req.user();
            String url = store.saveFile(req.base(), req.file());
            u.put("headimgurl", url);
            return Json.ok(url);
        });
        r.post("v1/api/user/uploadImage", req -> {
            req.user();
            return Json.ok(store.saveFile(req.base(), req.file()));
        });
        r.post("v1/api/user/secondUpload", req -> {
            req.user();
            return Json.ok(store.saveFile(req.base(), req.file()));
        });
        r.get("files/{id}", req -> {
            Router.Raw f = store.files.get(req.path("id"));
            if (f == null) {
                throw new Req.Fail(404, Json.fail("文件不存在"));
            }
            return f;
        });

        // 简历
        r.get("v1/api/resume/get", req -> {
            Rec u = req.user();
            Rec resume = store.resumes.get(u.l("id"));
            return Json.ok(resume == null ? null : resumeView(u, resume));
        });
        r.post("v1/api/resume/save", req -> {
            Rec u = req.user();
            Rec resume = store.resume(u.l("id"));
            Rec body = req.body();
            for (String k : RESUME) {
                if (body.containsKey(k)) {
                    resume.put(k, body.get(k) == null ? "" : body.get(k));
                }
            }
            if (body.containsKey("gander")) {
                u.put("sex", resume.i("gander"));
            }
            if (body.containsKey("birthDate")) {
                u.put("birthDate", resume.str("birthDate"));
            }
            return Json.ok(resume.str("id"));
        });
        r.get("v1/api/resume/validateResume", req -> {
            Rec resume = store.resumes.get(req.user().l("id"));
            return complete(resume) ? Json.ok(1) : Json.fail("请先完善您的简历").with("data", 0);
        });
        r.get("v1/api/resume/saveWantWorks", req -> {
            Rec resume = store.resume(req.user().l("id"));
            resume.put("wantWorks", req.p("ids", "").replace(",", ";"));
            return Json.ok(resume.str("id"));
        });
        tree(r, "worklabel", "worklabels", "wantWorks");
        tree(r, "skills", "skills", "skills");
        r.get("v1/api/public/getEEducation", req -> Json.ok(store.ref.map("education")));
        r.get("v1/api/achievement/entryTime", req -> Json.ok(req.user().l("entryTime")));
    }

    /** 工圈 / 技能树：level0 顶级，level1/{pid} 下级（status 1 为简历里已选），search/{content} 模糊查 */
    private void tree(Router r, String path, final String key, final String resumeKey) {
        r.get("v1/api/resume/" + path + "/level0", req -> {
            List<Rec> out = new ArrayList<>();
            for (Rec top : store.ref.list(key)) {
                out.add(Rec.of("id", top.get("id"), "pid", 0, "name", top.get("name"), "ct1", "", "status", 0));
            }
            return Json.ok(out);
        });
        r.get("v1/api/resume/" + path + "/level1/{pid}", req -> {
            List<String> chosen = chosen(req.userOrNull(), resumeKey);
            List<Rec> out = new ArrayList<>();
            for (Rec leaf : store.ref.leaves(key)) {
                if (leaf.str("pid").equals(req.path("pid"))) {
                    out.add(leafView(leaf, chosen));
                }
            }
            return Json.ok(out);
        });
        r.get("v1/api/resume/" + path + "/search/{content}", req -> {
            List<String> chosen = chosen(req.userOrNull(), resumeKey);
            String content = req.path("content").trim();
            List<Rec> out = new ArrayList<>();
            for (Rec leaf : store.ref.leaves(key)) {
                if (!content.isEmpty() && leaf.str("name").contains(content)) {
                    out.add(leafView(leaf, chosen));
                }
            }
            return Json.ok(out);
        });
    }

    private static Rec leafView(Rec leaf, List<String> chosen) {
        return Rec.of("id", leaf.get("id"), "pid", leaf.get("pid"), "name", leaf.get("name"),
                "ct1", leaf.str("ct1", ""), "status", chosen.contains(leaf.str("id")) ? 1 : 0);
    }

    private List<String> chosen(Rec user, String resumeKey) {
        List<String> out = new ArrayList<>();
        Rec resume = user == null ? null : store.resumes.get(user.l("id"));
        if (resume != null) {
            for (String id : resume.str(resumeKey, "").split("[,;]")) {
                if (!id.trim().isEmpty()) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }

    /** 求职者资料（getUsers） */
    Rec profile(Rec u) {
        Rec out = new Rec(u);
        out.remove("password");
        out.remove("wxOpenId");
        out.remove("nimToken_c");
        out.remove("nimToken_b");
        return out;
    }

    /** 简历应答，extdata 带工圈（想做的与做过的工作）与技能名称 */
    Rec resumeView(Rec u, Rec resume) {
        Rec out = new Rec(resume);
        out.put("icon", u.str("headimgurl", ""));
        out.put("progress", progress(resume));
        // 工圈名称：想做的工作与做过的工作共用一张表
        out.put("extdata", Rec.of("worklabel", names("worklabels", resume.str("wantWorks", "") + ";" + resume.str("worked", "")),
                "skills", names("skills", resume.str("skills", ""))));
        return out;
    }

    private Map<String, String> names(String key, String ids) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String id : ids.split("[,;]")) {
            if (!id.trim().isEmpty()) {
                out.put(id.trim(), store.ref.leafName(key, id.trim()));
            }
        }
        return out;
    }

    /** 简历完整度（填了几项，百分比） */
    private static int progress(Rec resume) {
        int filled = 0;
        for (String k : RESUME) {
            String v = resume.str(k, "");
            if (!v.isEmpty() && !"0".equals(v)) {
                filled++;
            }
        }
        return filled * 100 / RESUME.length;
    }

    /** 能投递：简历第一页的必填项（姓名、性别、期望城市、出生日期、学历、想做的工作）都有 */
    static boolean complete(Rec resume) {
        if (resume == null || (resume.i("gander") != 1 && resume.i("gander") != 2)) {
            return false;
        }
        for (String k : new String[]{"name", "homeTown", "birthDate", "education", "wantWorks"}) {
            if (resume.str(k, "").trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    static boolean validIdCard(String idCard) {
        return idCard != null && idCard.matches("\\d{17}[\\dXx]");
    }
}
