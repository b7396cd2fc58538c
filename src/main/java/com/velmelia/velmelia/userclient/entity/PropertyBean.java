/*
 * Wraps a funds summary: status code, message and one DataBean of amounts. The amounts are
 * doubles, so display code should round them; for example, 0.1 + 0.2 yields 0.30000000000000004.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 资金
 */
public class PropertyBean {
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
        private double balance;  //余额
        private double totalAmount;  //累计收入
        private double yesterdayAdd;  //昨日新增
        /**
         * An int flag rather than a boolean; it reads 0 when the response leaves it out.
         */
        private int hasCard;  //是否绑定银行卡

        public double getBalance() {
            return balance;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public double getYesterdayAdd() {
            return yesterdayAdd;
        }

        public int getHasCard() {
            return hasCard;
        }
    }
}
