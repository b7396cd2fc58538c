/*
 * Wraps the answer for a withdrawal fee: a status code, a message and a DataBean with the rate and
 * the fee.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 提现服务费
 */
public class ServiceChargeBean {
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
        private double rate;  //费率
        /**
         * Stored as a float, unlike rate, so it keeps about 7 significant digits. For example,
         * 0.1f widens to 0.10000000149011612 when mixed with doubles.
         */
        private float serviceCharge;  //服务费

        public double getRate() {
            return rate;
        }

        public float getServiceCharge() {
            return serviceCharge;
        }
    }
}
