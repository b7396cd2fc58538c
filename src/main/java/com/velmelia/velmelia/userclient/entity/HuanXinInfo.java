/*
 * Response with a status code and a DataBean holding a username and token for a chat account; both
 * are read-only strings and are read as a pair.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 环信客服账号
 */
public class HuanXinInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String token;

        public String getUsername() {
            return username;
        }

        public String getToken() {
            return token;
        }
    }
}
