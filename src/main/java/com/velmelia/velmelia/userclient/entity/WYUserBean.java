/*
 * Response carrying an accid and token pair in data, both Strings read through getters, with code
 * beside data at the top level.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 云信账号
 */
public class WYUserBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String accid;
        private String token;

        public String getAccid() {
            return accid;
        }

        public String getToken() {
            return token;
        }
    }
}
