/*
 * Holds the reply for one equity: a code, a msg and a DataBean with its type ordinal and remaining
 * number, read through getters only.
 */
package com.velmelia.velmelia.enterpriseclient.bean;

/**
 * 商家账号单项权益
 */
public class EquityBean {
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
        private int ordinal;  //权益类型
        private int number;  //剩余数量

        public int getOrdinal() {
            return ordinal;
        }

        public int getNumber() {
            return number;
        }
    }
}
