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
    private final PointsApi points;
    private final ReferralApi referral;
    private final LotteryApi lottery;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        PositionApi positions = new PositionApi(router, store);
        new AuthApi(router, store);
        new UserApi(router, store);
        new EnterpriseApi(router, store);
        new CPositionApi(router, store, positions);
        new GroupApi(router, store);
        new MessageApi(router, store);
        new AppApi(router, store);
        points = new PointsApi(router, store);
        CommunityApi community = new CommunityApi(router, store, points);
        new SnsApi(router, store, community);
        referral = new ReferralApi(router, store, points);
        new CityApi(router, store, referral);
        lottery = new LotteryApi(router, store, points);
        new EquityApi(router, store);
        new BResumeApi(router, store);
        new WalletApi(router, store);
        new AttendanceApi(router, store);
        new TempWorkerApi(router, store);
        new CommonReplyApi(router, store);
        new LifeApi(router, store);
        new PasswordApi(router, store);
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
        // 服务线程是守护线程：主线程等着，直到进程被结束
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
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

    /** 作废该号码用户的全部令牌（服务端让登录过期）：之后带这些令牌的调用得到 HTTP 401；返回作废的个数 */
    public int revokeTokens(String phone) {
        synchronized (store) {
            Rec u = store.userByPhone(phone);
            java.util.List<String> access = new java.util.ArrayList<>();
            for (java.util.Map.Entry<String, Rec> e : store.tokens.entrySet()) {
                if (u != null && e.getValue().l("userId") == u.l("id")) {
                    access.add(e.getKey());
                }
            }
            for (String a : access) {
                store.revoke(a);
            }
            return access.size();
        }
    }

    /** 旧版账号密码登录（password 授权）用的密码 */
    public void setPassword(String phone, String password) {
        synchronized (store) {
            store.userOrCreate(phone).put("password", PasswordApi.md5(password));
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

    /** 限制发言（getUsersExtend 的 blacklisted，即页面的 isLimit）：不能发帖、评论、点赞、举报 */
    public void limitUser(String phone, boolean limited) {
        synchronized (store) {
            store.userOrCreate(phone).put("blacklisted", limited ? 1 : 0);
        }
    }

    /** 积分余额 */
    public int points(String phone) {
        synchronized (store) {
            return points.balance(store.userOrCreate(phone).l("id"));
        }
    }

    /** 加（负数为减）积分，记一笔明细；返回余额 */
    public int addPoints(String phone, int amount, String title) {
        synchronized (store) {
            return points.change(store.userOrCreate(phone).l("id"), amount, title).i("currentAmount");
        }
    }

    /**
     * 加一个积分夺宝商品：图片地址以 ; 分隔，startTime 毫秒，durationMillis 持续时长，needIntegral 每次参与的
     * 积分，needPeople 开奖所需人数（满员立即开奖，到期不足则取消并退积分）；返回商品，其 id 即 itemId
     */
    public Rec addLotteryItem(String name, String imageUrls, double amount, int needIntegral, long startTime,
                              long durationMillis, int needPeople) {
        synchronized (store) {
            return lottery.add(name, imageUrls, amount, needIntegral, startTime, durationMillis, needPeople);
        }
    }

    /** 让夺宝商品立即结束并结算（开奖或取消）；返回商品（winnerId、winningCode、cancel），没有为 null */
    public Rec drawLottery(long itemId) {
        synchronized (store) {
            return lottery.draw(itemId);
        }
    }

    /** 把 childPhone 绑到 parentPhone 的团队（同扫码绑定）；成功为 null，否则为提示 */
    public String bindReferral(String childPhone, String parentPhone) {
        synchronized (store) {
            return referral.bind(store.userOrCreate(childPhone), store.userOrCreate(parentPhone).l("id"));
        }
    }

    /** 该用户的上级（推荐人）；没有为 null */
    public Rec referrer(String phone) {
        synchronized (store) {
            Rec u = store.userByPhone(phone);
            return u == null ? null : referral.parent(u.l("id"));
        }
    }

    /** 企业用户某项权益的剩余数量（ordinal 0 沟通，1 查看简历，2 刷新，3 在招职位，4 热招，5 优选） */
    public int equity(String phone, int ordinal) {
        synchronized (store) {
            return EquityApi.number(store, store.userOrCreate(phone).l("id"), ordinal);
        }
    }

    /** 同 createOrder：为企业用户下一个权益套餐订单（未支付），返回订单号；套餐不存在为 null。markPaid 后到账 */
    public String equityOrder(String phone, String packageId) {
        synchronized (store) {
            Rec o = EquityApi.order(store, store.userOrCreate(phone), packageId);
            return o == null ? null : o.str("orderId");
        }
    }

    /** 钱包入账（应用里没有挣钱的地方，由测试给）；返回那笔交易 */
    public Rec credit(String phone, double amount, String cause) {
        synchronized (store) {
            return WalletApi.credit(store, store.userOrCreate(phone).l("id"), amount, cause);
        }
    }

    /** 钱包：balance、totalAmount、alipay（绑定的支付宝） */
    public Rec wallet(String phone) {
        synchronized (store) {
            return WalletApi.wallet(store, store.userOrCreate(phone).l("id"));
        }
    }

    /** 工资账户入账（model 0 日薪，1 周薪，2 临时工）；返回那笔记录 */
    public Rec creditSalary(String phone, int model, double amount, String cause) {
        synchronized (store) {
            return AttendanceApi.addSalary(store, store.userOrCreate(phone).l("id"), model, 1, amount, cause);
        }
    }

    /** 工资账户余额 */
    public double salaryBalance(String phone, int model) {
        synchronized (store) {
            return AttendanceApi.salaryBalance(store, store.userOrCreate(phone).l("id"), model);
        }
    }

    /**
     * 让用户成为某项目的员工（punchType 0 日薪，1 周薪，2 临时工），打卡围栏为 (lat, lng) 周围约 300 米
     * 的方形（coordinates "纬度,经度;..."）。返回员工记录，可改其字段（intervalTime、wages、enabled…）
     */
    public Rec makeStaff(String phone, int punchType, double lat, double lng) {
        synchronized (store) {
            return AttendanceApi.makeStaff(store, store.userOrCreate(phone), punchType, lat, lng);
        }
    }

    /** 项目方审核已打完上下班卡的记录：通过时按日薪入工资账户；返回审核的条数 */
    public int reviewAttendance(String phone, int punchType, boolean pass) {
        synchronized (store) {
            return AttendanceApi.review(store, store.userOrCreate(phone), punchType, pass);
        }
    }

    /** 加一个生活服务（字段同 LifeServicesBean.DataBean：name、category、address、longitude、dimension…）；返回记录 */
    public Rec addLifeService(Rec fields) {
        synchronized (store) {
            return LifeApi.add(store, fields);
        }
    }
}
