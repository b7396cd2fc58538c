/*
 * Holds the group-hiring application detail reply: a code and one DataBean with timing, group
 * limits, reward maps, audit result and progress counts. It has getters only and no setters.
 */
package com.velmelia.velmelia.enterpriseclient.bean;

import java.util.Map;

/**
 * 企业端拼团申请详情
 */
public class BPackClusterPositionBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Times are longs and counts are ints; this class defines no units or code meanings for any of
     * them.
     */
    public static class DataBean {
        private long startTime;
        private long endTime;
        private String positionName;
        private int groupHours;
        private int groupPeopleNum;
        private int limitGroupNumber;
        /**
         * Both reward maps are keyed by String with Integer values; they stay null when never
         * filled, so check them before iterating.
         */
        private Map<String,Integer> entryRewardZn;
        private Map<String,Integer> referralRewardZn;
        private int auditState;
        /**
         * getCause returns null when no cause was set.
         */
        private String cause;
        private int state;
        private int groupNum;
        private int groupUserNum;
        private int finishGroupNum;
        private int finishGroupUserNum;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getPositionName() {
            return positionName;
        }

        public int getGroupHours() {
            return groupHours;
        }

        public int getGroupPeopleNum() {
            return groupPeopleNum;
        }

        public int getLimitGroupNumber() {
            return limitGroupNumber;
        }

        public Map<String,Integer> getEntryRewardZn() {
            return entryRewardZn;
        }

        public Map<String,Integer> getReferralRewardZn() {
            return referralRewardZn;
        }

        public int getAuditState() {
            return auditState;
        }

        public String getCause() {
            return cause;
        }

        public int getState() {
            return state;
        }

        public int getGroupNum() {
            return groupNum;
        }

        public int getGroupUserNum() {
            return groupUserNum;
        }

        public int getFinishGroupNum() {
            return finishGroupNum;
        }

        public int getFinishGroupUserNum() {
            return finishGroupUserNum;
        }
    }
}
