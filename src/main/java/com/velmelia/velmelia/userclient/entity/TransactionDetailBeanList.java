/*
 * Carries a transaction-record response whose data is a bare list of entries, each with cause,
 * amount, balance, creation time as a String and an int state, all read-only through getters.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 交易记录
 */
public class TransactionDetailBeanList {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cause;
        private double amount;
        private double balance;
        private String createTime;
        private int state;

        public String getCause() {
            return cause;
        }

        public double getAmount() {
            return amount;
        }

        public double getBalance() {
            return balance;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getState() {
            return state;
        }
    }
}
