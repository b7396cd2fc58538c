package com.velmelia.backend;

/**
 * Part of the backend stand-in (the app's own server can't be had here): login and session.
 * The OAuth token endpoint (oauth/token, whatever host) takes the grants the login screens post
 * through OAuth2Client: sms_code (phoneNum, smsCode, role c|b; with openId it also binds that
 * WeChat account to the phone), shanyan (token, role: only carrier tokens made by
 * BackendServer.carrierToken), wx (appid, code, role: the account of code X has openId "wx_X";
 * unbound it answers HTTP 400 whose error_description is the HTML-escaped JSON
 * {"openId":..,"nickName":..}; with openId + phoneNum + smsCode it binds and logs in), password
 * (username = phone; the MD5 of the password is compared with the one kept by PasswordApi or
 * BackendServer.setPassword) and refresh_token. Also the SMS
 * codes, logout, the NIM account (getWYUser) and the customer-service IM account (registerHX).
 */
public class AuthApi {

    private final Store store;

    public AuthApi(Router r, Store store) {
        this.store = store;
        r.post("oauth/token", this::token);
        r.post("oauth/sms/generatesmscode", this::sendSms);
        r.post("oauth/sms/generatewxsmscode", this::sendSms);
        r.get("oauth/nlogout", req -> {
            req.user();
            store.revoke(req.header("Authorization").substring(7).trim());
            return Json.ok("退出成功");
        });
        // 云信账号：c<id> / b<id>，令牌每个账号一个
        r.post("social/im/getuser", req -> {
            Rec u = req.user();
            String accid = req.role() + u.l("id");
            String key = "nimToken_" + req.role();
            if (u.str(key) == null) {
                u.put(key, store.randomToken());
            }
            return Json.ok(Rec.of("accid", accid, "token", u.str(key)));
        });
        // 环信客服账号（不登录也可咨询）
        r.get("kefu/zaixiankefu/iminfo", req -> {
            Rec u = req.userOrNull();
            String name = u == null ? "kefu_guest" : "kefu_" + req.role() + u.l("id");
            return Json.ok(Rec.of("username", name, "token", store.randomToken()));
        });
        r.get("kefu/zaixiankefu/disconnect", req -> Json.ok());
        r.get("kefu/zaixiankefu/toolbar", req -> Json.ok(new java.util.ArrayList<Object>()));
    }

    private Object sendSms(Req req) {
        String phone = req.p("phoneNum", "");
        if (!phone.matches("1\\d{10}")) {
            return Json.fail("手机号格式不正确");
        }
        store.sms.send(phone);
        return Json.ok("验证码已发送");
    }

    private Object token(Req req) {
        String grant = req.p("grant_type", "");
        String role = "b".equals(req.p("role")) ? "b" : "c";
        switch (grant) {
            case "sms_code": {
                String phone = req.any("phoneNum", "phone", "mobile");
                if (!store.sms.check(phone, req.any("smsCode", "code"))) {
                    throw error("invalid_grant", "验证码错误或已失效");
                }
                Rec u = store.userOrCreate(phone);
                String openId = req.any("openId", "openid");
                if (openId != null) {
                    u.put("wxOpenId", openId);
                }
                return store.issue(u, role);
            }
            case "shanyan": {
                String phone = store.carrierTokens.remove(req.p("token", ""));
                if (phone == null) {
                    throw error("invalid_grant", "一键登录不可用，请使用验证码登录");
                }
                return store.issue(store.userOrCreate(phone), role);
            }
            case "wx":
                return wx(req, role);
            case "password": {
                Rec u = store.userByPhone(req.p("username", ""));
                if (u == null || u.str("password") == null || !u.str("password").equals(PasswordApi.md5(req.p("password", "")))) {
                    throw error("invalid_grant", "用户名或密码错误");
                }
                return store.issue(u, req.p("role") == null ? "c" : role);
            }
            case "refresh_token": {
                Rec s = store.refreshTokens.get(req.p("refresh_token", ""));
                if (s == null || store.users.get(s.l("userId")) == null) {
                    throw error("invalid_grant", "登录已过期，请重新登录");
                }
                return store.issue(store.users.get(s.l("userId")), s.str("role"));
            }
            default:
                throw error("unsupported_grant_type", "不支持的登录方式");
        }
    }

    private Object wx(Req req, String role) {
        String openId = req.any("openId", "openid");
        if (openId != null) {
            // 绑定手机号：openId + phoneNum + smsCode
            String phone = req.any("phoneNum", "phone", "mobile");
            if (!store.sms.check(phone, req.any("smsCode", "code"))) {
                throw error("invalid_grant", "验证码错误或已失效");
            }
            Rec u = store.userOrCreate(phone);
            u.put("wxOpenId", openId);
            return store.issue(u, role);
        }
        String code = req.p("code", "");
        if (code.isEmpty()) {
            throw error("invalid_grant", "微信授权失败");
        }
        openId = "wx_" + code;
        for (Rec u : store.users.values()) {
            if (openId.equals(u.str("wxOpenId"))) {
                return store.issue(u, role);
            }
        }
        // 未绑定手机号：描述里带 openId（与 Spring OAuth 一样做了 HTML 转义）
        String desc = Json.write(Rec.of("openId", openId, "nickName", "微信用户")).replace("\"", "&quot;");
        throw error("unbound_phone", desc);
    }

    private static Req.Fail error(String error, String description) {
        return new Req.Fail(400, Rec.of("error", error, "error_description", description));
    }
}
