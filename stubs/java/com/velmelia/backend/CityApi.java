package com.velmelia.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (the app's own server can't be had here): cities (hot and A–Z
 * lists from reference.json), townships, the city of a location, the user's default city
 * (changeDefCity, which a scanned referral code calls with the referrer's id) and reported
 * position (savePlace).
 */
public class CityApi {

    public CityApi(Router r, final Store store, final ReferralApi referral) {
        final Reference ref = store.ref;
        r.get("v1/api/home/getCityList", req -> {
            Rec all = new Rec();
            for (Rec c : ref.cities()) {
                all.list(c.str("letter")).add(Rec.of("id", c.get("id"), "name", c.get("name"), "parentId", c.get("provinceId")));
            }
            return Json.ok(Rec.of("hotList", hot(ref), "allList", all));
        });
        r.get("hot/cities", req -> Json.ok(hot(ref)));
        r.get("hot/skills", req -> Json.ok(ref.list("hotSkills")));
        r.get("v1/api/home/getCityListNotOrder", req -> {
            List<Rec> out = new ArrayList<>();
            for (Rec c : ref.cities()) {
                out.add(c.pick("id", "name"));
            }
            return Json.ok(out);
        });
        r.get("v1/api/home/townshipList", req -> Json.ok(ref.rec("townships")));
        // 定位城市优先，没有位置时用期望城市（cityId，其次用户的默认城市），都没有时默认城市；
        // 登录用户的定位城市与期望城市不同时 changeState 1（首页据此提示同步期望工作城市）
        r.get("v1/api/public/getCity", req -> {
            Rec user = req.userOrNull();
            Rec byLocation = ref.nearest(req.p("location"));
            Rec wanted = ref.city(req.p("cityId"));
            if (wanted == null) {
                wanted = ref.city(user == null ? null : user.str("defCityId"));
            }
            Rec city = byLocation != null ? byLocation : wanted;
            if (city == null) {
                city = ref.defaultCity();
            }
            boolean changed = user != null && byLocation != null && wanted != null
                    && !byLocation.str("id").equals(wanted.str("id"));
            return Json.ok(Rec.of("city", city.pick("id", "name"), "changeState", changed ? 1 : 0));
        });
        // 扫推广码：parentId 为推广人的用户 id，加入其团队，默认城市换成推广人的城市（其默认城市，其次简历的
        // 家乡）；推广人没有城市时 id 为 "-1"。parentId 为 -1 时清除默认城市
        r.get("v1/api/share/changeDefCity", req -> {
            Rec u = req.user();
            long parentId = req.l("parentId", 0);
            if (parentId == -1) {
                u.remove("defCityId");
                return Json.ok(Rec.of("id", "-1", "name", ""));
            }
            String error = referral.bind(u, parentId);
            if (error != null) {
                return Json.fail(error);
            }
            Rec parent = store.users.get(parentId);
            Rec city = ref.city(parent.str("defCityId"));
            if (city == null && store.resumes.containsKey(parentId)) {
                city = ref.city(store.resumes.get(parentId).str("homeTown"));
            }
            if (city != null) {
                u.put("defCityId", city.str("id"));
            }
            return Rec.of("code", 1, "msg", "已加入" + parent.str("nickname", "") + "的团队",
                    "data", city == null ? Rec.of("id", "-1", "name", "") : Rec.of("id", city.str("id"), "name", city.get("name")));
        });
        r.get("v1/api/home/getByCoordinate", req -> byLocation(ref, req.p("location")));
        r.get("v1/api/user/getByCoordinate", req -> {
            req.user();
            return byLocation(ref, req.p("location"));
        });
        r.post("sns/place", req -> {
            Rec u = req.user();
            if (Reference.latLng(req.p("coordinate")) == null) {
                return Json.fail("位置不正确");
            }
            u.put("coordinate", req.p("coordinate"));
            return Json.ok();
        });
    }

    private static Object byLocation(Reference ref, String location) {
        Rec city = ref.nearest(location);
        if (city == null) {
            city = ref.defaultCity();
        }
        return Json.ok(Rec.of("id", city.str("id"), "name", city.get("name")));
    }

    private static List<Rec> hot(Reference ref) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : ref.cities()) {
            if (c.is("hot")) {
                out.add(c.pick("id", "name"));
            }
        }
        return out;
    }
}
