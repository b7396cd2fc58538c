/*
 * Result of joining a draw: the outer code is the response status, while DataBean holds the
 * assigned draw code and the progress fraction.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 参与夺宝结果
 */
public class DrawLuckyBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A String, separate from the outer int status code of the same name.
         */
        private String code;  //夺宝码
        private double progress;  //开奖进度 0~1

        public String getCode() {
            return code;
        }

        public double getProgress() {
            return progress;
        }
    }
}
