package com.velmelia.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in (the app's own server can't be had here): the chat common replies
 * (常用语) of each user, per side (c / b), listed in the user's own order: add or edit (an id edits),
 * remove, and reorder (sort takes the ids in their new order).
 */
public class CommonReplyApi {

    static final int MAX = 20;

    public CommonReplyApi(Router r, final Store store) {
        r.get("social/commonReply/getList", req -> {
            List<Rec> out = new ArrayList<>();
            for (Rec c : mine(store, req)) {
                out.add(c.pick("id", "content"));
            }
            return Json.ok(out);
        });
        r.post("social/commonReply/saveCommonReply", req -> {
            Rec u = req.user();
            String content = req.p("content", "");
            if (content.isEmpty()) {
                return Json.fail("请输入常用语");
            }
            List<Rec> mine = mine(store, req);
            String id = req.p("id", "");
            for (Rec c : mine) {
                if (c.str("id").equals(id)) {
                    c.put("content", content);
                    return Json.ok();
                }
            }
            if (mine.size() >= MAX) {
                return Json.fail("常用语最多" + MAX + "条");
            }
            long newId = store.next("commonReply");
            store.table("commonReplies").put(newId, Rec.of("id", newId, "userId", u.l("id"), "role", req.role(),
                    "content", content, "sort", mine.isEmpty() ? 0 : mine.get(mine.size() - 1).i("sort") + 1));
            return Json.ok();
        });
        r.post("social/commonReply/remove/{id}", req -> {
            for (Rec c : mine(store, req)) {
                if (c.str("id").equals(req.path("id"))) {
                    store.table("commonReplies").remove(c.l("id"));
                    return Json.ok();
                }
            }
            return Json.fail("常用语不存在");
        });
        r.post("social/commonReply/sort", req -> {
            List<Rec> mine = mine(store, req);
            List<Rec> ordered = new ArrayList<>();
            for (Object id : req.body().list("ids")) {
                for (Rec c : mine) {
                    if (c.l("id") == Rec.toLong(id, -1) && !ordered.contains(c)) {
                        ordered.add(c);
                    }
                }
            }
            for (Rec c : mine) {
                if (!ordered.contains(c)) {
                    ordered.add(c);
                }
            }
            for (int i = 0; i < ordered.size(); i++) {
                ordered.get(i).put("sort", i);
            }
            return Json.ok();
        });
    }

    /** 登录用户（本身份）的常用语，按顺序 */
    private static List<Rec> mine(Store store, Req req) {
        Rec u = req.user();
        List<Rec> out = new ArrayList<>();
        for (Rec c : store.table("commonReplies").values()) {
            if (c.l("userId") == u.l("id") && c.str("role", "").equals(req.role())) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingInt((Rec c) -> c.i("sort")));
        return out;
    }
}
