package com.velmelia.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (the app's own server can't be had here): temp work (招临工). A job
 * seeker signs up for an open position (reEnroll; once per position) and the list of positions
 * signed up for comes back from reEnrollList. tempWorkInfo names the project the user temp-works
 * for: the temp-worker (model 2) staff record a test made with BackendServer.makeStaff, or else
 * the company of the latest sign-up; none answers code 1 without data.
 */
public class TempWorkerApi {

    public TempWorkerApi(Router r, final Store store) {
        r.get("v1/api/tempWorker/tempWorkInfo", req -> {
            Rec u = req.user();
            Rec s = AttendanceApi.staff(store, u.l("id"), 2);
            if (s != null) {
                return Json.ok(Rec.of("companyName", s.str("entName"), "contactsName", s.str("directorName"),
                        "contactsPattern", s.str("directorPhone")));
            }
            Rec last = null;
            for (Rec e : enrolls(store, u)) {
                if (store.positions.containsKey(e.l("positionId"))) {
                    last = e;
                }
            }
            if (last == null) {
                return Json.ok(null);
            }
            Rec p = store.positions.get(last.l("positionId"));
            Rec owner = store.users.get(p.l("userId"));
            Rec ent = store.enterprise(owner);
            return Json.ok(Rec.of("companyName", ent == null ? "" : ent.str("name", ""),
                    "contactsName", owner == null ? "" : owner.str("nikeName", ""),
                    "contactsPattern", p.i("contactStatus") == 1 && !p.str("contact", "").isEmpty() ? p.str("contact")
                            : owner == null ? "" : owner.str("phoneNum", "")));
        });
        r.post("v1/api/tempWorker/reEnroll", req -> {
            Rec u = req.user();
            Rec p = store.positions.get(req.l("positionId", -1));
            if (p == null || !PositionApi.open(p)) {
                return Json.fail("该职位已下架");
            }
            for (Rec e : enrolls(store, u)) {
                if (e.l("positionId") == p.l("id")) {
                    return Json.fail("您已报名该职位");
                }
            }
            long id = store.next("tempEnroll");
            store.table("tempEnrolls").put(id, Rec.of("id", id, "userId", u.l("id"), "positionId", p.l("id"),
                    "client", req.p("client", ""), "createTime", Store.now()));
            p.put("applyNumber", p.i("applyNumber") + 1);
            return Json.ok();
        });
        r.get("v1/api/tempWorker/reEnrollList", req -> {
            List<String> out = new ArrayList<>();
            for (Rec e : enrolls(store, req.user())) {
                out.add(e.str("positionId"));
            }
            return Json.ok(out);
        });
    }

    private static List<Rec> enrolls(Store store, Rec u) {
        Map<Long, Rec> t = store.table("tempEnrolls");
        return Rec.where(t.values(), "userId", u.l("id"));
    }
}
