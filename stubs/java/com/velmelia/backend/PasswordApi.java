package com.velmelia.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

/**
 * Part of the backend stand-in (the app's own server can't be had here): the legacy password
 * account. Whether a phone is registered; checking an SMS code (which lets that phone register or
 * set a new password once); registering with a password; setting a new password (after the SMS
 * check, or for the logged-in owner of the phone). Passwords arrive and are kept as the MD5 hex the
 * app sends; the password grant (AuthApi) compares the MD5 of what the login screen sends.
 */
public class PasswordApi {

    /** 验证码校验通过、可注册或设密码一次的手机号 */
    private final Set<String> verified = new HashSet<>();

    public PasswordApi(Router r, Store store) {
        r.get("oauth/user/isregistered", req -> {
            Rec u = store.userByPhone(req.p("phoneNum", ""));
            return Json.ok(u == null ? 0 : 1);
        });
        r.post("oauth/sms/checksmscode", req -> {
            String phone = req.p("phoneNum", "");
            if (!store.sms.check(phone, req.p("smsCode"))) {
                return Json.fail("验证码错误或已失效");
            }
            verified.add(phone);
            return Json.ok("验证成功");
        });
        r.post("oauth/user/register", req -> {
            String phone = req.p("mobile", "");
            String password = req.p("password", "");
            if (store.userByPhone(phone) != null) {
                return Json.fail("该手机号已注册");
            }
            if (password.isEmpty() || !verified.remove(phone)) {
                return Json.fail("请先验证手机号");
            }
            Rec u = store.userOrCreate(phone);
            u.put("password", password);
            return Json.ok(account(store, u));
        });
        r.post("oauth/user/updatepassword", req -> {
            String phone = req.p("mobile", "");
            String password = req.p("password", "");
            Rec u = store.userByPhone(phone);
            if (u == null) {
                return Json.fail("该手机号未注册");
            }
            Rec me = req.userOrNull();
            boolean owner = me != null && me.l("id") == u.l("id");
            if (password.isEmpty() || !(owner || verified.remove(phone))) {
                return Json.fail("请先验证手机号");
            }
            u.put("password", password);
            return Json.ok(account(store, u));
        });
    }

    /** 注册/设密码的应答：token 与用户（密码不回传） */
    private static Rec account(Store store, Rec u) {
        String token = (String) store.issue(u, "c").get("access_token");
        Rec user = Rec.of("id", u.l("id"), "userId", u.l("id"), "mobile", u.str("phoneNum"),
                "realname", u.str("realName", ""), "nickname", u.str("nickname", ""),
                "code", String.valueOf(u.l("id")), "idNum", u.str("idCard", ""));
        return Rec.of("token", token, "user", user);
    }

    /** 32 位小写十六进制 MD5，与应用的 MD5Utils 相同 */
    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
