/*
 * Reply for the Alipay authorized-registration request: a result code, a message and a DataBean
 * with a content string and a url, all exposed only through getters.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 支付宝授权注册信息
 */
public class AliRegisterBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String url;

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
