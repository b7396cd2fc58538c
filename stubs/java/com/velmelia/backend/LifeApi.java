package com.velmelia.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in (the app's own server can't be had here): life services near a
 * place (lodging, food, supermarkets, pharmacies) with their contacts, and the job seeker's
 * evaluation of a contact (contactEvaluateSave; a contact's star level is the mean of its
 * evaluations). The services are seeded from reference.json "lifeServices"; a test adds more
 * with BackendServer.addLifeService. Coordinates are longitude / dimension (latitude) as the
 * beans name them; distances are in metres.
 */
public class LifeApi {

    private final Store store;

    public LifeApi(Router r, Store store) {
        this.store = store;
        for (Rec seed : store.ref.list("lifeServices")) {
            add(store, new Rec(seed));
        }
        r.get("v1/api/life/findbycoordinate", req -> {
            double lng = req.d("longitude", Double.NaN);
            double lat = req.d("dimension", Double.NaN);
            if (Double.isNaN(lng) || Double.isNaN(lat)) {
                return Json.fail("位置不正确");
            }
            return Json.ok(near(lat, lng, -1, -1));
        });
        r.get("v1/api/life/getrelated/{id}/{longitude}/{dimension}", req -> {
            Rec s = store.table("lifeServices").get(Rec.toLong(req.path("id"), -1));
            if (s == null) {
                return Json.fail("该服务不存在");
            }
            double lng = num(req.path("longitude"));
            double lat = num(req.path("dimension"));
            if (lat == 0 && lng == 0) {
                lat = s.d("dimension");
                lng = s.d("longitude");
            }
            List<Rec> out = near(lat, lng, s.l("id"), s.i("category"));
            return Json.ok(out.size() > 5 ? new ArrayList<>(out.subList(0, 5)) : out);
        });
        // 联系人评价：三项 1~5 分与文字
        r.post("v1/api/user/contactEvaluateSave", req -> {
            Rec u = req.user();
            Rec body = req.body();
            int[] scores = {body.i("solveEvaluate"), body.i("serveEvaluate"), body.i("majorEvaluate")};
            for (int score : scores) {
                if (score < 1 || score > 5) {
                    return Json.fail("请为每一项打分");
                }
            }
            long contactId = Rec.toLong(body.get("contactId"), -1);
            if (contactId <= 0) {
                return Json.fail("评价对象不存在");
            }
            long id = store.next("contactEvaluation");
            store.table("contactEvaluations").put(id, Rec.of("id", id, "userId", u.l("id"), "contactId", contactId,
                    "solveEvaluate", scores[0], "serveEvaluate", scores[1], "majorEvaluate", scores[2],
                    "content", body.str("content", ""), "createTime", Store.now()));
            return Json.ok();
        });
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** 加一个生活服务（字段同 LifeServicesBean.DataBean；联系人各给一个 id）；返回存下的记录 */
    public static Rec add(Store store, Rec fields) {
        long id = store.next("lifeService");
        Rec s = Rec.of("id", id, "name", "", "category", 0, "address", "", "longitude", 0.0, "dimension", 0.0,
                "priceStart", 0.0, "other", "", "images", new ArrayList<>(), "merits", new ArrayList<>(),
                "contact", new ArrayList<>());
        s.putAll(fields);
        s.put("id", id);
        List<Object> contacts = new ArrayList<>();
        for (Rec c : Reference.recs(s.get("contact"))) {
            contacts.add(Rec.of("id", store.next("lifeContact"), "name", "", "headImg", "", "phone", "", "starLevel", 0.0)
                    .withAll(c));
        }
        s.put("contact", contacts);
        store.table("lifeServices").put(id, s);
        return s;
    }

    /** 半径内（reference.json lifeConfig.radius 米）的服务，由近到远；except 为排除的 id，category 为 -1 时不限类别 */
    private List<Rec> near(double lat, double lng, long except, int category) {
        double radius = store.ref.rec("lifeConfig").d("radius");
        List<Rec> out = new ArrayList<>();
        for (Rec s : store.table("lifeServices").values()) {
            double m = BResumeApi.km(new double[]{lat, lng}, new double[]{s.d("dimension"), s.d("longitude")}) * 1000;
            if (s.l("id") != except && (category < 0 || s.i("category") == category) && m <= radius) {
                out.add(view(s, Math.round(m)));
            }
        }
        out.sort(Comparator.comparingDouble((Rec s) -> s.d("distance")));
        return out;
    }

    private Rec view(Rec s, double distance) {
        Rec out = new Rec(s).with("distance", distance);
        List<Rec> contacts = new ArrayList<>();
        for (Rec c : Reference.recs(s.get("contact"))) {
            double sum = 0;
            int n = 0;
            for (Rec e : store.table("contactEvaluations").values()) {
                if (e.l("contactId") == c.l("id")) {
                    sum += (e.i("solveEvaluate") + e.i("serveEvaluate") + e.i("majorEvaluate")) / 3.0;
                    n++;
                }
            }
            contacts.add(new Rec(c).with("starLevel", n == 0 ? c.d("starLevel") : Math.round(sum / n * 10) / 10.0));
        }
        out.put("contact", contacts);
        return out;
    }
}
