/*
 * Attendance response: code and msg describe the call, and DataBean says whether checking in again
 * is allowed, carries a message, and holds the latest record as KaoqinListBean.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 考勤信息
 */
public class KaoQinMsgBean {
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
        private boolean canreset;  //能否重新打卡
        private String message;
        /**
         * May be null; guard before reading its times.
         */
        private KaoqinListBean lastkaoqin;  //最近一次打卡

        public boolean isCanreset() {
            return canreset;
        }

        public String getMessage() {
            return message;
        }

        public KaoqinListBean getLastkaoqin() {
            return lastkaoqin;
        }

        public static class KaoqinListBean {
            /**
             * Two long values; 0 is both the default and a possible value, so 0 alone cannot show
             * that a time was missing.
             */
            private long time1;
            private long time2;

            public long getTime1() {
                return time1;
            }

            public long getTime2() {
                return time2;
            }
        }
    }
}
