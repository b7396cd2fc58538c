package com.velmelia.backend;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Part of the backend stand-in (the app's own server can't be had here): all of its state, in
 * memory. Every answer is built from what is stored here; the areas (AuthApi, UserApi, ...) read
 * and write it while holding its lock. Areas added later keep their records in table(name).
 */
public class Store {

    public final Reference ref = new Reference();
    public final SmsGateway sms = new SmsGateway();
    /** 本服务器地址 http://127.0.0.1:PORT */
    public String baseUrl = "";

    /** 用户（一个手机号一个用户，求职者与企业两种身份的资料都在其上） */
    public final Map<Long, Rec> users = new LinkedHashMap<>();
    /** access token -> 会话 {userId, role, refreshToken} */
    public final Map<String, Rec> tokens = new HashMap<>();
    /** refresh token -> 会话 */
    public final Map<String, Rec> refreshTokens = new HashMap<>();
    /** 简历，按用户 id */
    public final Map<Long, Rec> resumes = new LinkedHashMap<>();
    /** 企业（认证资料） */
    public final Map<Long, Rec> enterprises = new LinkedHashMap<>();
    /** 企业发布的岗位 */
    public final Map<Long, Rec> positions = new LinkedHashMap<>();
    /** 岗位申请 {userId, positionId, createTime} */
    public final Map<Long, Rec> applications = new LinkedHashMap<>();
    /** 岗位收藏 {userId, positionId, createTime} */
    public final Map<Long, Rec> collections = new LinkedHashMap<>();
    /** 岗位的拼团入职设置（applyId） */
    public final Map<Long, Rec> groupApplies = new LinkedHashMap<>();
    /** 求职者开的团 */
    public final Map<Long, Rec> groups = new LinkedHashMap<>();
    /** 通知消息 */
    public final Map<Long, Rec> notices = new LinkedHashMap<>();
    /** 上传的文件，/files/<id> */
    public final Map<String, Router.Raw> files = new HashMap<>();
    /** 订单 {orderId, paid} */
    public final Map<String, Rec> orders = new LinkedHashMap<>();
    /** 订单标为已支付时通知的区域（如权益到账） */
    public final List<Consumer<Rec>> paidListeners = new ArrayList<>();
    /** 一键登录（运营商）令牌 -> 手机号 */
    public final Map<String, String> carrierTokens = new HashMap<>();
    /** 反馈与投诉 */
    public final List<Rec> feedback = new ArrayList<>();
    /** 服务端的最新版本；默认就是应用自己的版本 68，不提示升级 */
    public final Rec appVersion = Rec.of("versionCode", "68", "versionName", "2.4.1",
            "description", "", "forceUpdate", false);

    private final Map<String, Map<Long, Rec>> tables = new HashMap<>();
    private final Map<String, Long> ids = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** 后加的区域用的记录表 */
    public Map<Long, Rec> table(String name) {
        Map<Long, Rec> t = tables.get(name);
        if (t == null) {
            t = new LinkedHashMap<>();
            tables.put(name, t);
        }
        return t;
    }

    /** 各类记录的下一个 id（用户从 10001 起，其余从 1 起） */
    public long next(String kind) {
        Long last = ids.get(kind);
        long id = last == null ? ("user".equals(kind) ? 10001 : 1) : last + 1;
        ids.put(kind, id);
        return id;
    }

    public String randomToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- 用户与令牌 ----

    public Rec userByPhone(String phone) {
        for (Rec u : users.values()) {
            if (phone != null && phone.equals(u.str("phoneNum"))) {
                return u;
            }
        }
        return null;
    }

    /** 按手机号找用户，没有就注册一个 */
    public Rec userOrCreate(String phone) {
        Rec u = userByPhone(phone);
        if (u != null) {
            return u;
        }
        long id = next("user");
        String tail = phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
        u = Rec.of("id", id, "phoneNum", phone, "nickname", "用户" + tail, "headimgurl", "",
                "realName", "", "idCard", "", "sex", 0, "birthDate", "", "city", "", "homeTown", "",
                "real", 0, "partner", "", "partnerLevel", "",
                "nikeName", "", "icon", "", "gander", 0, "position", "", "wx", "",
                "realPass", 0, "entName", 0, "isEnterprise", 0, "blockState", 1, "enterpriseId", 0,
                "createTime", now(), "createMillis", System.currentTimeMillis());
        users.put(id, u);
        return u;
    }

    /** 发令牌：OAuth 成功应答 */
    public Rec issue(Rec user, String role) {
        String access = randomToken();
        String refresh = randomToken();
        Rec session = Rec.of("userId", user.l("id"), "role", "b".equals(role) ? "b" : "c", "refreshToken", refresh);
        tokens.put(access, session);
        refreshTokens.put(refresh, session);
        return Rec.of("access_token", access, "token_type", "bearer", "refresh_token", refresh,
                "expires_in", 2592000, "scope", "all");
    }

    /** 作废该令牌（退出登录） */
    public void revoke(String access) {
        Rec s = tokens.remove(access);
        if (s != null) {
            refreshTokens.remove(s.str("refreshToken"));
        }
    }

    // ---- 简历与企业 ----

    /** 用户的简历，没有就建一份空的 */
    public Rec resume(long userId) {
        Rec r = resumes.get(userId);
        if (r == null) {
            r = Rec.of("id", next("resume"), "userId", userId, "name", "", "icon", "", "gander", 0,
                    "birthDate", "", "homeTown", "", "education", "", "expectedSalary", "", "jobState", "",
                    "wantWorks", "", "worked", "", "skills", "", "wx", "");
            resumes.put(userId, r);
        }
        return r;
    }

    public Rec resumeById(long resumeId) {
        for (Rec r : resumes.values()) {
            if (r.l("id") == resumeId) {
                return r;
            }
        }
        return null;
    }

    /** 企业用户绑定的企业，没有为 null */
    public Rec enterprise(Rec user) {
        return user == null ? null : enterprises.get(user.l("enterpriseId"));
    }

    /** 企业认证状态 0 未认证 1 已认证 2 审核中 3 被驳回 */
    public int enterpriseState(Rec user) {
        Rec e = enterprise(user);
        return e == null ? 0 : e.i("auditState");
    }

    // ---- 订单 ----

    /** 建一个未支付的订单 */
    public Rec newOrder(long userId, Rec fields) {
        String id = String.valueOf(next("order") + 100000);
        Rec o = new Rec(fields).with("orderId", id).with("userId", userId).with("paid", false)
                .with("createTime", now());
        orders.put(id, o);
        return o;
    }

    /** 标为已支付（只有测试的 Java 调用会走到这里）；订单不存在或已支付时 false */
    public boolean markPaid(String orderId) {
        Rec o = orders.get(orderId);
        if (o == null || o.is("paid")) {
            return false;
        }
        o.put("paid", true);
        o.put("payTime", now());
        for (Consumer<Rec> l : paidListeners) {
            l.accept(o);
        }
        return true;
    }

    // ---- 文件与通知 ----

    /** 存上传的文件，返回它在本服务器的地址 */
    public String saveFile(String base, Req.Part part) {
        String name = part.fileName == null ? "" : part.fileName;
        int dot = name.lastIndexOf('.');
        String id = randomToken().substring(0, 12) + (dot >= 0 ? name.substring(dot) : "");
        files.put(id, new Router.Raw(part.contentType == null ? "application/octet-stream" : part.contentType, part.data));
        return base + "/files/" + id;
    }

    /** 给用户发一条通知；type 0 聘工通知，1 招聘资讯 */
    public Rec notice(long userId, int type, String title, String content, int jumpType, String link, long positionId) {
        long id = next("notice");
        Rec n = Rec.of("id", id, "userId", userId, "type", type, "title", title, "content", content,
                "createTime", now(), "jumpType", jumpType, "link", link == null ? "" : link,
                "positionId", positionId, "state", 0);
        notices.put(id, n);
        return n;
    }

    public int unreadNotices(long userId, int type) {
        int n = 0;
        for (Rec r : notices.values()) {
            if (r.l("userId") == userId && r.i("state") == 0 && (type < 0 || r.i("type") == type)) {
                n++;
            }
        }
        return n;
    }
}
