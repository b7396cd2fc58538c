package com.velmelia.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (the app's own server can't be had here): the job seeker's notices
 * (type 0 聘工通知, 1 招聘资讯) with their read state. Notices come from events (an application) or
 * from a test (BackendServer.addNotice).
 */
public class MessageApi {

    public MessageApi(Router r, final Store store) {
        // messageType -1 全部；page 从 0 起
        r.get("v1/api/message/findByType", req -> {
            Rec u = req.user();
            int type = req.i("messageType", -1);
            List<Rec> list = new ArrayList<>();
            for (Rec n : store.notices.values()) {
                if (n.l("userId") == u.l("id") && (type < 0 || n.i("type") == type)) {
                    list.add(0, n);
                }
            }
            long id = u.l("id");
            return Json.ok(Rec.of("notify", store.unreadNotices(id, 0), "job", store.unreadNotices(id, 1),
                    "unread", store.unreadNotices(id, type), "message", Json.page(list, req.i("page", 0))));
        });
        r.get("v1/api/message/selectById", req -> {
            Rec n = store.notices.get(req.l("id", -1));
            if (n == null || n.l("userId") != req.user().l("id")) {
                return Json.fail("消息不存在");
            }
            n.put("state", 1);
            return Json.ok(n);
        });
        // mesId 为空时全部已读
        r.get("v1/api/message/messageUpdate", req -> {
            Rec u = req.user();
            String mesId = req.p("mesId", "");
            for (Rec n : store.notices.values()) {
                if (n.l("userId") == u.l("id") && (mesId.isEmpty() || mesId.equals(n.str("id")))) {
                    n.put("state", 1);
                }
            }
            return Json.ok();
        });
    }
}
