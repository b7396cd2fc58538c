/*
 * Holds the check-in screen data: a status code, a message and a DataBean with point totals, the
 * streak, today's flag, one SignDayBean per listed day and the point tasks. It is read-only.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 签到
 */
public class SignBean {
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
        private int integral;  //我的积分
        private int signIntegral;  //今日签到可得积分
        private int signCount;  //连续签到天数
        /**
         * Any value other than 1 means the user has not signed in today.
         */
        private int isSign;  //1 今日已签到
        /**
         * Nothing here sorts the list; entries keep the order they arrive in.
         */
        private List<SignDayBean> signDays;
        private List<IntegralTaskBean> tasks;  //积分任务

        public int getIntegral() {
            return integral;
        }

        public int getSignIntegral() {
            return signIntegral;
        }

        public int getSignCount() {
            return signCount;
        }

        public int getIsSign() {
            return isSign;
        }

        public List<SignDayBean> getSignDays() {
            return signDays;
        }

        public List<IntegralTaskBean> getTasks() {
            return tasks;
        }

        public static class SignDayBean {
            private int signDay;
            /**
             * Any status other than 1 reads as not signed, the same as 0.
             */
            private int status;  //1 已签到 0 未签到

            public int getSignDay() {
                return signDay;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
