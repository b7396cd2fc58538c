/*
 * Reply for the Alipay binding query: a result code, a message and a DataBean holding the bound
 * account's nickname, name and user id; none of the fields has a setter.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 支付宝绑定信息
 */
public class AliInfoBean {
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

    /**
     * Account details; each field is null if the reply leaves it out.
     */
    public static class DataBean {
        private String aliNickName;
        private String name;
        private String aliUserId;

        public String getAliNickName() {
            return aliNickName;
        }

        public String getName() {
            return name;
        }

        public String getAliUserId() {
            return aliUserId;
        }
    }
}
