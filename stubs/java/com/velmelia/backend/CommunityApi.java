package com.velmelia.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in (the app's own server can't be had here): the community (发现).
 * Users publish topics of a type (0 工友圈, 1 找老乡, 2 不懂就问, 3 推荐晒单; an empty type lists them
 * all, newest first) with picture URLs uploaded before (uploadImage); like topics and comments (a
 * comment's like also counts on its topic, as the detail screen shows); comment, and reply to a
 * comment or to a reply (the reply then names whom it answers); delete their own topics and
 * comments (a comment with replies stays as "此评论已删除"); search topics (the words searched make
 * the hot words); report topics. Opening a topic's comments counts a read. A user limited by a test
 * (BackendServer.limitUser: getUsersExtend then answers blacklisted 1, which the screens keep as
 * isLimit) can read but not publish, comment, like or report.
 */
public class CommunityApi {

    static final String LIMITED = "您已被限制发言，暂时无法操作";

    private final Store store;
    private final PointsApi points;
    /** 话题 {id, userId, type, content, pictures, createTime, hits, likers, deleted} */
    private final Map<Long, Rec> topics;
    /** 评论与回复 {id, topicId, userId, rootId(0 为评论), replyToUserId, content, createTime, likers, isDel, removed} */
    private final Map<Long, Rec> comments;
    /** 举报 */
    private final Map<Long, Rec> reports;
    /** 搜索词 -> 次数 */
    private final Map<String, Integer> searched = new LinkedHashMap<>();

    public CommunityApi(Router r, Store store, PointsApi points) {
        this.store = store;
        this.points = points;
        this.topics = store.table("topics");
        this.comments = store.table("topicComments");
        this.reports = store.table("topicReports");

        // 列表：type 为空时全部
        r.get("v1/api/topic/no/getTopicHomePage", req -> topicPage(req, null, t -> typeIs(t, req.p("type"))));
        r.get("v1/api/topic/getTopicByTypeAndState", req -> topicPage(req, req.user(), t -> typeIs(t, req.p("type"))));
        // state 0 我发布的，1 我参与的（评论或点赞过的别人的话题）
        r.get("v1/api/topic/participate", req -> {
            Rec u = req.user();
            return topicPage(req, u, byUser(u.l("id"), req.i("state", 0)));
        });
        r.get("v1/api/topic/relevantByUser", req -> topicPage(req, req.user(), byUser(req.l("userId", -1), req.i("state", 0))));
        r.get("v1/api/topic/search", req -> search(req, req.user()));
        r.get("v1/api/topic/no/getSearch", req -> search(req, req.userOrNull()));
        r.post("v1/api/topic/no/hotSearch", req -> {
            List<Map.Entry<String, Integer>> words = new ArrayList<>(searched.entrySet());
            words.sort((a, b) -> b.getValue() - a.getValue());
            List<Rec> out = new ArrayList<>();
            for (Map.Entry<String, Integer> w : words.subList(0, Math.min(10, words.size()))) {
                out.add(Rec.of("name", w.getKey(), "content", w.getKey()));
            }
            return Json.ok(out);
        });

        // 发帖与删帖：{type, content, picture:[{imageUrl}]}
        r.post("v1/api/topic/topicSave", req -> {
            Rec u = active(req);
            Rec body = req.body();
            int type = (int) Rec.toLong(body.get("type"), -1);
            String content = body.str("content", "").trim();
            if (type < 0 || type > 3) {
                return Json.fail("请选择话题分类");
            }
            if (content.length() < 5) {
                return Json.fail("输入内容不能小于5个字");
            }
            List<String> pictures = new ArrayList<>();
            for (Rec p : Reference.recs(body.get("picture"))) {
                if (!p.str("imageUrl", "").isEmpty()) {
                    pictures.add(p.str("imageUrl"));
                }
            }
            long id = store.next("topic");
            topics.put(id, Rec.of("id", id, "userId", u.l("id"), "type", type, "content", content,
                    "pictures", pictures, "createTime", Store.now(), "hits", 0, "likers", new ArrayList<>(), "deleted", false));
            participated(u);
            points.task(u, 3);
            return Json.ok(String.valueOf(id));
        });
        r.get("v1/api/topic/deleteTopic", req -> {
            Rec u = req.user();
            Rec t = topic(req.l("topicId", -1));
            if (t == null) {
                return Json.fail("该帖子不存在或已删除");
            }
            if (t.l("userId") != u.l("id")) {
                return Json.fail("只能删除自己的帖子");
            }
            t.put("deleted", true);
            return Json.ok();
        });

        // 点赞：只有 topicId 赞话题，带 commentId 赞评论
        r.get("v1/api/like/saveLike", req -> {
            Rec u = active(req);
            Rec t = topic(req.l("topicId", -1));
            String commentId = req.p("commentId");
            Rec target = t;
            if (commentId != null && !commentId.trim().isEmpty()) {
                target = comment(Rec.toLong(commentId, -1));
                t = target == null ? null : topic(target.l("topicId"));
            }
            if (target == null || t == null) {
                return Json.fail("该内容不存在或已删除");
            }
            List<Object> likers = target.list("likers");
            if (likers.contains(u.l("id"))) {
                return Json.fail("您已经点过赞了");
            }
            likers.add(u.l("id"));
            participated(u);
            points.task(u, 2);
            return Json.ok();
        });

        // 评论：page 从 0 起，新的在前；每条评论带最新的两条回复；第一页计一次阅读
        r.get("v1/api/comment/showComment", req -> showComment(req, req.user()));
        r.get("v1/api/comment/no/noTokenShowComment", req -> showComment(req, req.userOrNull()));
        r.get("v1/api/comment/showOne", req -> showOne(req, req.user()));
        r.get("v1/api/comment/no/noTokenShowOne", req -> showOne(req, req.userOrNull()));
        // 只带 topicId 时评论话题；带 commentId 时回复该评论或回复（回复页的 type 0 也是这样）；返回新评论 id
        r.get("v1/api/comment/save", req -> {
            Rec u = active(req);
            String content = req.p("content", "");
            if (content.isEmpty()) {
                return Json.fail("评论内容不能为空");
            }
            long id = store.next("topicComment");
            Rec c = Rec.of("id", id, "topicId", 0, "userId", u.l("id"), "rootId", 0, "replyToUserId", 0,
                    "content", content, "createTime", Store.now(), "likers", new ArrayList<>(), "isDel", "", "removed", false);
            if (req.p("commentId", "").isEmpty()) {
                Rec t = topic(req.l("topicId", -1));
                if (t == null) {
                    return Json.fail("该帖子不存在或已删除");
                }
                c.put("topicId", t.l("id"));
            } else {
                Rec target = comment(req.l("commentId", -1));
                if (target == null || !target.str("isDel", "").isEmpty() || topic(target.l("topicId")) == null) {
                    return Json.fail("该评论不存在或已删除");
                }
                c.put("topicId", target.l("topicId"));
                c.put("rootId", target.l("rootId") == 0 ? target.l("id") : target.l("rootId"));
                if (target.l("rootId") != 0) {
                    c.put("replyToUserId", target.l("userId"));
                }
            }
            comments.put(id, c);
            participated(u);
            points.task(u, 2);
            return Json.ok(id);
        });
        r.get("v1/api/comment/deleteComment", req -> {
            Rec u = req.user();
            Rec c = comment(req.l("id", -1));
            if (c == null || !c.str("isDel", "").isEmpty()) {
                return Json.fail("该评论不存在或已删除");
            }
            if (c.l("userId") != u.l("id")) {
                return Json.fail("只能删除自己的评论");
            }
            if (c.l("rootId") == 0 && !replies(c.l("id")).isEmpty()) {
                c.put("isDel", "1");
            } else {
                c.put("removed", true);
            }
            return Json.ok();
        });

        // 参与标记：发帖、评论、点赞后为 1
        r.get("v1/api/topic/haveparticipatein", req -> Json.ok(req.user().i("participateFlag")));
        r.get("v1/api/topic/cleanparticipateinflag", req -> {
            req.user().put("participateFlag", 0);
            return Json.ok();
        });
        // 举报话题 {relationId, type, reportType, content}
        r.post("v1/api/topic/report", req -> {
            Rec u = active(req);
            Rec body = req.body();
            Rec t = topic(Rec.toLong(body.get("relationId"), -1));
            if (t == null) {
                return Json.fail("该帖子不存在或已删除");
            }
            if (t.l("userId") == u.l("id")) {
                return Json.fail("不能举报自己的帖子");
            }
            long id = store.next("topicReport");
            reports.put(id, new Rec(body).with("id", id).with("userId", u.l("id")).with("createTime", Store.now()));
            return Json.ok();
        });
    }

    // ---- 查询 ----

    private Object topicPage(Req req, Rec viewer, Predicate<Rec> filter) {
        List<Rec> out = new ArrayList<>();
        for (Rec t : topics.values()) {
            if (!t.is("deleted") && filter.test(t)) {
                out.add(0, view(t, viewer, req));
            }
        }
        return Json.ok(Json.page(out, req.i("page", 0)));
    }

    private static boolean typeIs(Rec t, String type) {
        return type == null || type.trim().isEmpty() || type.trim().equals(t.str("type"));
    }

    /** state 0 该用户发布的；1 该用户评论或点赞过的别人的话题 */
    private Predicate<Rec> byUser(long userId, int state) {
        return t -> {
            if (state == 0) {
                return t.l("userId") == userId;
            }
            if (t.l("userId") == userId) {
                return false;
            }
            if (t.list("likers").contains(userId)) {
                return true;
            }
            for (Rec c : comments.values()) {
                if (c.l("topicId") == t.l("id") && !c.is("removed")
                        && (c.l("userId") == userId || c.list("likers").contains(userId))) {
                    return true;
                }
            }
            return false;
        };
    }

    private Object search(Req req, Rec viewer) {
        String content = req.p("content", "");
        if (content.isEmpty()) {
            return Json.fail("请输入搜索内容");
        }
        if (req.i("page", 0) == 0) {
            Integer n = searched.get(content);
            searched.put(content, n == null ? 1 : n + 1);
        }
        String key = content.toLowerCase();
        return topicPage(req, viewer, t -> t.str("content", "").toLowerCase().contains(key));
    }

    private Object showComment(Req req, Rec viewer) {
        Rec t = topic(req.l("topicId", -1));
        if (t == null) {
            return Json.fail("该帖子不存在或已删除");
        }
        int page = req.i("page", 0);
        if (page == 0) {
            t.put("hits", t.i("hits") + 1);
        }
        List<Rec> out = new ArrayList<>();
        for (Rec c : comments.values()) {
            if (c.l("topicId") == t.l("id") && c.l("rootId") == 0 && !c.is("removed")) {
                List<Rec> latest = new ArrayList<>();
                for (Rec reply : replies(c.l("id"))) {
                    if (latest.size() < 2) {
                        latest.add(commentView(reply, viewer, t));
                    }
                }
                out.add(0, Rec.of("comment", commentView(c, viewer, t), "commentList", latest));
            }
        }
        return Json.ok(Json.page(out, page));
    }

    private Object showOne(Req req, Rec viewer) {
        Rec root = comment(req.l("commentId", -1));
        Rec t = root == null ? null : topic(root.l("topicId"));
        if (t == null) {
            return Json.fail("该评论不存在或已删除");
        }
        List<Rec> out = new ArrayList<>();
        for (Rec reply : replies(root.l("id"))) {
            out.add(commentView(reply, viewer, t));
        }
        return Json.ok(Json.page(out, req.i("page", 0)));
    }

    // ---- 记录 ----

    /** 未删除的话题；没有为 null */
    private Rec topic(long id) {
        Rec t = topics.get(id);
        return t == null || t.is("deleted") ? null : t;
    }

    /** 未移除的评论或回复（含标为已删除的）；没有为 null */
    private Rec comment(long id) {
        Rec c = comments.get(id);
        return c == null || c.is("removed") ? null : c;
    }

    /** 评论下未删除的回复，新的在前 */
    private List<Rec> replies(long rootId) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : comments.values()) {
            if (c.l("rootId") == rootId && !c.is("removed")) {
                out.add(0, c);
            }
        }
        return out;
    }

    /** 发言要登录且未被限制 */
    private static Rec active(Req req) {
        Rec u = req.user();
        if (u.i("blacklisted") == 1) {
            throw new Req.Fail(200, Json.fail(LIMITED));
        }
        return u;
    }

    private static void participated(Rec u) {
        u.put("participateFlag", 1);
    }

    // ---- 应答 ----

    /** 评论数（未删除的评论与回复） */
    private int commentCount(Rec t) {
        int n = 0;
        for (Rec c : comments.values()) {
            if (c.l("topicId") == t.l("id") && !c.is("removed") && c.str("isDel", "").isEmpty()) {
                n++;
            }
        }
        return n;
    }

    /** 点赞数：话题的赞加上它的评论的赞 */
    private int likesCount(Rec t) {
        int n = t.list("likers").size();
        for (Rec c : comments.values()) {
            if (c.l("topicId") == t.l("id") && !c.is("removed")) {
                n += c.list("likers").size();
            }
        }
        return n;
    }

    /** 话题（MyTopicBean.ContentBean） */
    Rec view(Rec t, Rec viewer, Req req) {
        List<Rec> pictures = new ArrayList<>();
        for (Object url : t.list("pictures")) {
            pictures.add(Rec.of("imageUrl", url));
        }
        return Rec.of("id", t.l("id"), "type", t.i("type"), "content", t.str("content"), "createTime", t.str("createTime"),
                "shareUrl", req.base() + "/share/topic/" + t.l("id") + "?userId=", "hitsCount", t.i("hits"),
                "commentCount", commentCount(t), "likesCount", likesCount(t),
                "isLike", viewer != null && t.list("likers").contains(viewer.l("id")) ? 1 : 0,
                "releaseUser", releaseUser(store.users.get(t.l("userId"))), "picture", pictures);
    }

    /** 评论或回复（CommentDisContentBean）；likesCount 为所属话题的点赞数 */
    private Rec commentView(Rec c, Rec viewer, Rec t) {
        boolean deleted = !c.str("isDel", "").isEmpty();
        Rec replyTo = store.users.get(c.l("replyToUserId"));
        return Rec.of("id", c.l("id"), "content", deleted ? "此评论已删除" : c.str("content"), "createTime", c.str("createTime"),
                "isDel", c.str("isDel", ""), "isLike", viewer != null && c.list("likers").contains(viewer.l("id")) ? 1 : 0,
                "likeCount", c.list("likers").size(), "likesCount", likesCount(t),
                "replyCount", c.l("rootId") == 0 ? replies(c.l("id")).size() : 0,
                "replyUser", replyTo == null ? "" : replyTo.str("nickname", ""), "type", c.l("rootId") == 0 ? 0 : 1,
                "releaseUser", releaseUser(store.users.get(c.l("userId"))));
    }

    /** 发布人（ReleaseUserBean） */
    static Rec releaseUser(Rec u) {
        if (u == null) {
            return null;
        }
        return Rec.of("id", u.l("id"), "nickname", u.str("nickname", ""), "headimgurl", u.str("headimgurl", ""),
                "sex", u.i("sex"), "city", u.str("city", ""));
    }

    /** 该用户未删除的话题数 */
    int topicCount(long userId) {
        int n = 0;
        for (Rec t : topics.values()) {
            if (t.l("userId") == userId && !t.is("deleted")) {
                n++;
            }
        }
        return n;
    }
}
