/*
 * Lists the user's group-ups: each DataBean gives the position, its salary range, three long
 * timestamps, separate state codes for the group and for the user, and a verifyPeople count.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 我的拼团
 */
public class MyPackClusterBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String positionName;
        /**
         * Range ends as ints; a display like 4000-6000 comes from joining salaryBegin and
         * salaryEnd.
         */
        private int salaryBegin;
        private int salaryEnd;
        private long createDate;  //拼团时间
        private long userCreateDate;  //参团时间
        /**
         * Stored as a long alongside the two creation times; 0 is the default when a time is
         * unset.
         */
        private long endTime;
        /**
         * state belongs to the group and userState to this user's part in it; they are read
         * separately and can differ.
         */
        private int state;
        private int userState;
        /**
         * An int count with no meaning fixed in this class beyond being read as given.
         */
        private int verifyPeople;

        public int getId() {
            return id;
        }

        public String getPositionName() {
            return positionName;
        }

        public int getSalaryBegin() {
            return salaryBegin;
        }

        public int getSalaryEnd() {
            return salaryEnd;
        }

        public long getCreateDate() {
            return createDate;
        }

        public long getUserCreateDate() {
            return userCreateDate;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getState() {
            return state;
        }

        public int getUserState() {
            return userState;
        }

        public int getVerifyPeople() {
            return verifyPeople;
        }
    }
}
