package com.velmelia.backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in (the app's own server can't be had here): resumes as the employer
 * sees them. The talent list (getResumeList) is every job seeker's resume whose first page is
 * complete, narrowed by the home filters (position header = its work label among the wanted
 * works, city, age, gender, job state, completeness; 附近 sorts by the seeker's reported place).
 * Received resumes are the applications to the employer's positions (state 0 received, 1 不合适,
 * bSeen once opened). Opening a resume not applied to the employer spends a daily view, starting a
 * chat a daily chat (once per resume per day, EquityApi); the phone number only comes with an
 * application. Collections are kept per employer.
 */
public class BResumeApi {

    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})(?:-(\\d{1,2}))?");
    private static final String[] RESUME = {"name", "gander", "birthDate", "homeTown", "education",
            "expectedSalary", "jobState", "wantWorks", "worked", "skills", "wx"};

    private final Store store;

    public BResumeApi(Router r, Store store) {
        this.store = store;
        r.get("v1/api/rpbp/bResume/getResumeList", req -> {
            Rec u = req.user();
            Rec position = store.positions.get(req.l("bPositionId", -1));
            Rec city = store.ref.city(req.p("cityId"));
            int minAge = req.i("minAge", 0);
            int maxAge = req.i("maxAge", 0);
            int gander = req.i("gander", 0);
            int jobState = req.i("jobState", 0);
            int progress = req.i("progress", 0);
            final double[] me = req.i("type", 1) == 2 ? point(req.p("latitude"), req.p("longitude")) : null;
            List<Rec> list = new ArrayList<>();
            for (Rec resume : store.resumes.values()) {
                if (resume.l("userId") == u.l("id") || !UserApi.complete(resume)) {
                    continue;
                }
                if (position != null && position.l("userId") == u.l("id")
                        && !ids(resume.str("wantWorks")).contains(position.str("workLabelId", ""))) {
                    continue;
                }
                if (city != null) {
                    Rec rc = store.ref.city(resume.str("homeTown"));
                    if (rc == null || !rc.str("id").equals(city.str("id"))) {
                        continue;
                    }
                }
                int age = age(resume.str("birthDate"));
                if ((minAge > 0 && age < minAge) || (maxAge > 0 && age > maxAge)
                        || (gander > 0 && resume.i("gander") != gander)
                        || (jobState > 0 && Rec.toLong(resume.str("jobState"), 0) != jobState)
                        || (progress > 0 && progress(resume) < progress)) {
                    continue;
                }
                list.add(resume);
            }
            if (me != null) {
                list.sort(Comparator.comparingDouble((Rec x) -> {
                    double[] p = place(x);
                    return p == null ? Double.MAX_VALUE : km(me, p);
                }));
            } else {
                list.sort(Comparator.comparingLong((Rec x) -> x.l("id")).reversed());
            }
            List<Rec> rows = new ArrayList<>();
            for (Rec resume : list) {
                rows.add(row(u, resume, null, me));
            }
            return Json.ok(Json.page(rows, req.i("page", 0)));
        });
        r.get("v1/api/rpbp/bResume/getUserById", req -> {
            Rec u = req.user();
            Rec resume = store.resumeById(req.l("resumeId", -1));
            if (resume == null) {
                return Json.fail("该简历不存在");
            }
            if (resume.l("userId") != u.l("id") && applications(u, resume).isEmpty()
                    && !EquityApi.once(store, u, 1, resume.l("id"))) {
                return Json.fail("每日可查看简历数已达上限");
            }
            for (Rec a : applications(u, resume)) {
                a.put("bSeen", true);
            }
            return Json.ok(row(u, resume, null, null));
        });
        r.get("v1/api/rpbp/bResume/getAccid", req -> {
            Rec u = req.user();
            Rec resume = store.resumeById(req.l("resumeId", -1));
            if (resume == null) {
                return Json.fail("该简历不存在");
            }
            if (!EquityApi.once(store, u, 0, resume.l("id"))) {
                return Json.fail("每日可聊数已达上限");
            }
            return Json.ok("c" + resume.l("userId"));
        });
        r.get("v1/api/rpbp/bResume/getCUserPhone", req -> {
            Rec u = req.user();
            Rec resume = store.resumeById(req.l("resumeId", -1));
            if (resume == null) {
                return Json.fail("该简历不存在");
            }
            if (applications(u, resume).isEmpty()) {
                return Json.fail("求职者未投递您的职位，暂不能查看电话");
            }
            Rec seeker = store.users.get(resume.l("userId"));
            return Json.ok(seeker == null ? "" : seeker.str("phoneNum", ""));
        });
        // type 1 收藏，其余取消
        r.get("v1/api/rpbp/bResume/collection", req -> {
            Rec u = req.user();
            Rec resume = store.resumeById(req.l("resumeId", -1));
            if (resume == null) {
                return Json.fail("该简历不存在");
            }
            Map<Long, Rec> t = store.table("resumeCollections");
            Rec existing = collection(u, resume);
            if (req.i("type", 1) == 1 && existing == null) {
                long id = store.next("resumeCollection");
                t.put(id, Rec.of("id", id, "userId", u.l("id"), "resumeId", resume.l("id"), "createTime", Store.now()));
            } else if (req.i("type", 1) != 1 && existing != null) {
                t.remove(existing.l("id"));
            }
            return Json.ok();
        });
        r.get("v1/api/rpbp/bResume/getCollectionList", req -> {
            Rec u = req.user();
            List<Rec> rows = new ArrayList<>();
            for (Rec c : store.table("resumeCollections").values()) {
                Rec resume = store.resumeById(c.l("resumeId"));
                if (c.l("userId") == u.l("id") && resume != null) {
                    rows.add(0, row(u, resume, null, null));
                }
            }
            return Json.ok(Json.page(rows, req.i("page", 0)));
        });
        // 收到的简历：state 0 收到的，1 不合适
        r.get("v1/api/rpbp/bResume/getBUserResume", req -> {
            Rec u = req.user();
            int state = req.i("state", 0);
            List<Rec> rows = new ArrayList<>();
            for (Rec a : store.applications.values()) {
                Rec p = store.positions.get(a.l("positionId"));
                Rec resume = store.resumes.get(a.l("userId"));
                if (p != null && p.l("userId") == u.l("id") && resume != null && a.i("state") == state) {
                    rows.add(0, row(u, resume, a, null));
                }
            }
            return Json.ok(Json.page(rows, req.i("page", 0)));
        });
        r.get("v1/api/rpbp/bResume/donItFit", req -> {
            Rec u = req.user();
            Rec a = store.applications.get(req.l("bPositionResumeId", -1));
            Rec p = a == null ? null : store.positions.get(a.l("positionId"));
            if (p == null || p.l("userId") != u.l("id")) {
                return Json.fail("该简历不存在");
            }
            a.put("state", 1);
            a.put("bSeen", true);
            return Json.ok();
        });
    }

    /** 该求职者投到此企业用户岗位上的申请 */
    private List<Rec> applications(Rec employer, Rec resume) {
        List<Rec> out = new ArrayList<>();
        for (Rec a : store.applications.values()) {
            Rec p = store.positions.get(a.l("positionId"));
            if (a.l("userId") == resume.l("userId") && p != null && p.l("userId") == employer.l("id")) {
                out.add(a);
            }
        }
        return out;
    }

    private Rec collection(Rec employer, Rec resume) {
        for (Rec c : store.table("resumeCollections").values()) {
            if (c.l("userId") == employer.l("id") && c.l("resumeId") == resume.l("id")) {
                return c;
            }
        }
        return null;
    }

    /** 企业端的一份简历（BResumeBean）；application 为收到的简历那一条申请 */
    private Rec row(Rec employer, Rec resume, Rec application, double[] me) {
        Rec seeker = store.users.get(resume.l("userId"));
        List<Rec> applied = applications(employer, resume);
        Rec a = application != null ? application : (applied.isEmpty() ? null : applied.get(applied.size() - 1));
        Rec p = a == null ? null : store.positions.get(a.l("positionId"));
        double[] place = place(resume);
        Rec extdata = Rec.of("wantWorks", names("worklabels", resume.str("wantWorks")),
                "worked", names("worklabels", resume.str("worked")), "skills", names("skills", resume.str("skills")),
                "collectionStatus", collection(employer, resume) == null ? 0 : 1,
                "applyStatus", applied.isEmpty() ? 0 : 1, "homeTownZn", store.ref.cityName(resume.str("homeTown")),
                "positionName", p == null ? "" : p.str("positionName", ""),
                "bPositionResumeId", a == null ? 0 : a.l("id"), "notSeeState", a != null && a.is("bSeen") ? 1 : 0,
                "createDate", a == null ? 0 : a.l("createMillis"));
        return Rec.of("id", resume.l("id"), "account", "c" + resume.l("userId"), "belongUser", resume.str("userId"),
                "icon", seeker == null ? "" : seeker.str("headimgurl", ""), "name", resume.str("name", ""),
                "gander", resume.i("gander"), "homeTown", Rec.toLong(resume.str("homeTown"), 0),
                "birthDate", resume.str("birthDate", ""), "age", age(resume.str("birthDate")),
                "jobState", (int) Rec.toLong(resume.str("jobState"), 0),
                "education", indexed(resume.str("education"), 8), "expectedSalary", indexed(resume.str("expectedSalary"), 5),
                "wantWorks", resume.str("wantWorks", ""), "worked", resume.str("worked", ""), "skills", resume.str("skills", ""),
                "wx", applied.isEmpty() ? "" : resume.str("wx", ""), "progress", progress(resume), "status", a == null ? 0 : a.i("state"),
                "distance", me == null || place == null ? "" : String.format("%.1fkm", km(me, place)),
                "extdata", extdata);
    }

    /** 1 起的序号（学历、期望薪资）；超出 1..max 时为空，免得企业端按下标取值出错 */
    private static String indexed(String v, int max) {
        long i = Rec.toLong(v, 0);
        return i >= 1 && i <= max ? String.valueOf(i) : "";
    }

    private Map<String, String> names(String key, String ids) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String id : ids(ids)) {
            if (id.matches("\\d+")) {
                out.put(id, store.ref.leafName(key, id));
            }
        }
        return out;
    }

    private static List<String> ids(String v) {
        List<String> out = new ArrayList<>();
        for (String s : (v == null ? "" : v).split("[,;]")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** 简历完整度（与求职端相同：填了几项的百分比） */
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

    static int age(String birthDate) {
        Matcher m = DATE.matcher(birthDate == null ? "" : birthDate);
        if (!m.find()) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(m.group(1));
        int month = Integer.parseInt(m.group(2));
        int day = m.group(3) == null ? 1 : Integer.parseInt(m.group(3));
        if (now.get(Calendar.MONTH) + 1 < month || (now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return Math.max(0, age);
    }

    /** 求职者上报的位置（sns/place），{纬度, 经度} */
    private double[] place(Rec resume) {
        Rec seeker = store.users.get(resume.l("userId"));
        return seeker == null ? null : Reference.latLng(seeker.str("coordinate"));
    }

    private static double[] point(String lat, String lng) {
        try {
            return new double[]{Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 两点距离（公里），点为 {纬度, 经度} */
    static double km(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(b[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
