/*
 * Read-only response holder for position counts: a result code, a message and a nested DataBean
 * with four integer counts, all read through getters; there are no setters, so values come only
 * from whatever fills the private fields.
 */
package com.velmelia.velmelia.enterpriseclient.bean;

/**
 * 岗位数量统计
 */
public class StationNumBean {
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
     * Every count is a primitive int, so a count that is never filled reads as 0 rather than null.
     */
    public static class DataBean {
        private int publicNum;
        private int waitNum;
        private int underNum;
        private int failNum;

        public int getPublicNum() {
            return publicNum;
        }

        public int getWaitNum() {
            return waitNum;
        }

        public int getUnderNum() {
            return underNum;
        }

        public int getFailNum() {
            return failNum;
        }
    }
}
