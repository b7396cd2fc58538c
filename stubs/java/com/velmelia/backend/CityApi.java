package com.velmelia.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (the app's own server can't be had here): cities (hot and A–Z
 * lists from reference.json), townships, the city of a location, the user's default city
 * (changeDefCity) and reported position (savePlace).
 */
public class CityApi {

    public CityApi(Router r, final Store store) {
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
        // cityId 优先，其次按位置，都没有时默认城市；登录用户定位城市与默认城市不同时 changeState 1
        r.get("v1/api/public/getCity", req -> {
            Rec user = req.userOrNull();
            Rec byLocation = ref.nearest(req.p("location"));
            Rec city = ref.city(req.p("cityId"));
            if (city == null) {
                city = byLocation != null ? byLocation : ref.city(user == null ? null : user.str("defCityId"));
            }
            if (city == null) {
                city = ref.defaultCity();
            }
            boolean changed = user != null && byLocation != null && user.str("defCityId") != null
                    && !byLocation.str("id").equals(user.str("defCityId"));
            return Json.ok(Rec.of("city", city.pick("id", "name"), "changeState", changed ? 1 : 0));
        });
        r.get("v1/api/share/changeDefCity", req -> {
            Rec u = req.user();
            Rec city = ref.city(req.p("parentId"));
            if (city == null) {
                return Json.fail("城市不存在");
            }
            u.put("defCityId", city.str("id"));
            return Json.ok(Rec.of("id", city.str("id"), "name", city.get("name")));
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
