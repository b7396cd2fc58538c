package com.velmelia.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own backend (not available here): a small in-memory HTTP server on
 * 127.0.0.1 that serves the endpoints the app calls, in the JSON shapes its beans read, and keeps
 * real state. Runs and tests start it in-process (start() takes a free port) and point the app at
 * it with the one server setting: System.setProperty("app.server", server.url()).
 *
 * Command line: java com.velmelia.backend.BackendServer [port] — starts it and prints the URL.
 *
 * The methods below are the Java calls a test uses to read or drive what only the outside world
 * could (SMS codes, payment, reviews done by staff, the server's app version) and to seed data.
 */
public class BackendServer {

    private static volatile BackendServer current;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Router router = new Router(store);

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        PositionApi positions = new PositionApi(router, store);
        new AuthApi(router, store);
        new UserApi(router, store);
        new EnterpriseApi(router, store);
        new CityApi(router, store);
        new CPositionApi(router, store, positions);
        new GroupApi(router, store);
        new MessageApi(router, store);
        new AppApi(router, store);
        http.createContext("/", router);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        current = this;
    }

    /** 在空闲端口上启动 */
    public static BackendServer start() {
        return start(0);
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot start", e);
        }
    }

    /** 最近启动的一个（没有为 null） */
    public static BackendServer current() {
        return current;
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    /** http://127.0.0.1:PORT */
    public String url() {
        return store.baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        if (current == this) {
            current = null;
        }
    }

    /** 全部状态（读写时请 synchronized (store)） */
    public Store store() {
        return store;
    }

    /** 最近发给该号码、还没用掉的短信验证码；没有为 null */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.sms.last(phone);
        }
    }

    /** 该号码的用户，没有就注册一个 */
    public Rec addUser(String phone) {
        synchronized (store) {
            return store.userOrCreate(phone);
        }
    }

    public Rec user(String phone) {
        synchronized (store) {
            return store.userByPhone(phone);
        }
    }

    /** 直接发一个令牌（role c 或 b），跳过登录界面的测试用 */
    public String token(String phone, String role) {
        synchronized (store) {
            return (String) store.issue(store.userOrCreate(phone), role).get("access_token");
        }
    }

    /** 旧版账号密码登录（password 授权）用的密码 */
    public void setPassword(String phone, String password) {
        synchronized (store) {
            store.userOrCreate(phone).put("password", password);
        }
    }

    /** 一键登录：运营商为该号码给出的令牌（shanyan 授权用一次） */
    public String carrierToken(String phone) {
        synchronized (store) {
            String token = store.randomToken();
            store.carrierTokens.put(token, phone);
            return token;
        }
    }

    /** 简历（fields 同 v1/api/resume/save 的请求体） */
    public Rec saveResume(String phone, Rec fields) {
        synchronized (store) {
            Rec resume = store.resume(store.userOrCreate(phone).l("id"));
            resume.putAll(fields);
            return resume;
        }
    }

    /** 企业用户实名并提交企业认证，审核通过；返回企业 */
    public Rec addEnterprise(String phone, String name, String legalPerson) {
        synchronized (store) {
            Rec u = store.userOrCreate(phone);
            u.put("realPass", 1);
            if (u.str("nikeName", "").isEmpty()) {
                u.put("nikeName", "HR" + u.l("id"));
            }
            u.put("entName", 1);
            Rec e = Rec.of("id", store.next("enterprise"), "ownerId", u.l("id"), "name", name,
                    "legalPerson", legalPerson, "category", 1, "businessLicense", "", "nameAs", name,
                    "introduce", "", "scale", "", "auditState", 1, "cause", "", "createTime", Store.now());
            store.enterprises.put(e.l("id"), e);
            u.put("enterpriseId", e.l("id"));
            return e;
        }
    }

    /** 企业认证审核通过（auditState 1） */
    public void approveEnterprise(long userId) {
        synchronized (store) {
            Rec e = store.enterprise(store.users.get(userId));
            if (e != null) {
                e.put("auditState", 1);
                e.put("cause", "");
            }
        }
    }

    /** 企业认证驳回（auditState 3） */
    public void rejectEnterprise(long userId, String cause) {
        synchronized (store) {
            Rec e = store.enterprise(store.users.get(userId));
            if (e != null) {
                e.put("auditState", 3);
                e.put("cause", cause);
            }
        }
    }

    /**
     * 企业用户发布一个已上架的岗位（fields 同 publishPosition 的请求体，如 positionName、
     * salaryBegin、salaryEnd、homeTown 城市 id、workLabelId、factor、rest、welfare…）；返回岗位
     */
    public Rec addPosition(String employerPhone, Rec fields) {
        synchronized (store) {
            Rec u = store.userOrCreate(employerPhone);
            long id = store.next("position");
            Rec p = Rec.of("id", id, "userId", u.l("id"), "enterpriseId", u.l("enterpriseId"),
                    "positionName", "普工", "salaryBegin", 4000, "salaryEnd", 6000, "homeTown", "110100",
                    "workLabelId", "101", "eEducation", "0", "factor", "1", "rest", "1", "welfare", "1",
                    "salaryType", "3", "workAddress", "", "longitude", 116.4074, "latitude", 39.9042,
                    "openState", "0", "auditState", "1", "cause", "", "hotState", 0, "hotImage", "",
                    "hotTime", 0, "perState", 0, "perTime", 0, "viewNumber", 0, "chatNumber", 0,
                    "applyNumber", 0, "consultNumber", 0, "shareNumber", 0, "groupApplyId", 0,
                    "createTime", Store.now(), "refreshTime", System.currentTimeMillis());
            p.putAll(fields);
            store.positions.put(id, p);
            return p;
        }
    }

    /** 岗位开启拼团入职（已审核通过）；返回拼团设置，其 id 即 applyId */
    public Rec openGroupBuying(long positionId, int peopleNum, int hours, double entryReward, double referralReward) {
        synchronized (store) {
            long id = store.next("groupApply");
            long now = System.currentTimeMillis();
            Rec apply = Rec.of("id", id, "positionId", positionId, "groupPeopleNum", peopleNum, "groupHours", hours,
                    "limitGroupNumber", 0, "startTime", now, "endTime", now + 30L * 24 * 3600000,
                    "groupEntryReward", entryReward, "groupReferralReward", referralReward,
                    "entryRewardZn", Rec.of("入职奖励", (int) entryReward), "referralRewardZn", Rec.of("推荐奖励", (int) referralReward),
                    "auditState", 1, "cause", "", "state", 1);
            store.groupApplies.put(id, apply);
            Rec p = store.positions.get(positionId);
            if (p != null) {
                p.put("groupApplyId", id);
            }
            return apply;
        }
    }

    /** 给用户发一条通知（type 0 聘工通知，1 招聘资讯；jumpType 见 JHSDataUtils） */
    public Rec addNotice(long userId, int type, String title, String content, int jumpType, String link) {
        synchronized (store) {
            return store.notice(userId, type, title, content, jumpType, link, 0);
        }
    }

    /** 服务端的最新版本（大于 68 时应用提示升级） */
    public void setAppVersion(int versionCode, String versionName, String description, boolean force) {
        synchronized (store) {
            store.appVersion.put("versionCode", String.valueOf(versionCode));
            store.appVersion.put("versionName", versionName);
            store.appVersion.put("description", description);
            store.appVersion.put("forceUpdate", force);
        }
    }

    /** 订单（下单接口建的，未支付）；没有为 null */
    public Rec order(String orderId) {
        synchronized (store) {
            return store.orders.get(orderId);
        }
    }

    /** 只有测试能把订单标为已支付；订单不存在或已支付时返回 false */
    public boolean markPaid(String orderId) {
        synchronized (store) {
            return store.markPaid(orderId);
        }
    }
}
