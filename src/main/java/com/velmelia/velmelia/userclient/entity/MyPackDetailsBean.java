/*
 * Details of a past group-up: position and salary range, the group state, and the members as
 * UsersBean entries, each with name, role, join time and a list of reward progress strings.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 历史拼团详情
 */
public class MyPackDetailsBean {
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
        private String positionName;
        private int salaryBegin;
        private int salaryEnd;
        private int state;  //0 拼团中 1 拼团成功 2 已取消
        /**
         * Holds leader and members alike; identify on each entry tells them apart, and order is as
         * received.
         */
        private List<UsersBean> users;

        public String getPositionName() {
            return positionName;
        }

        public int getSalaryBegin() {
            return salaryBegin;
        }

        public int getSalaryEnd() {
            return salaryEnd;
        }

        public int getState() {
            return state;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public static class UsersBean {
            private String userName;
            private int identify;  //1 拼主 其他 成员
            /**
             * Join time as a long; 0 when unset.
             */
            private long createDate;
            /**
             * Each string is one progress step as received; the list may be null or empty, so
             * guard before reading it.
             */
            private List<String> rewardList;  //入职奖励进度

            public String getUserName() {
                return userName;
            }

            public int getIdentify() {
                return identify;
            }

            public long getCreateDate() {
                return createDate;
            }

            public List<String> getRewardList() {
                return rewardList;
            }
        }
    }
}
