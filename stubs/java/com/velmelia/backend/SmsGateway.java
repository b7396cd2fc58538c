package com.velmelia.backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Part of the backend stand-in: stands in for the SMS gateway. Nothing is sent; the code it makes
 * is logged (java.util.logging and System.out) and kept, and a test reads it with
 * BackendServer.smsCode(phone). A code is used up by a successful check.
 */
public class SmsGateway {

    private static final Logger LOG = Logger.getLogger("backend");
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();

    /** 生成并“发送”验证码 */
    public String send(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        String line = "backend SMS to " + phone + ": 验证码 " + code;
        LOG.info(line);
        System.out.println(line);
        return code;
    }

    /** 最近一次发给该号码、还没用掉的验证码 */
    public String last(String phone) {
        return codes.get(phone);
    }

    /** 校验并用掉验证码 */
    public boolean check(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }
}
