/*
 * Message detail response whose DataBean mixes general message fields with interview details and
 * applicant details. jumpType indicates which group of fields applies, and fields outside that
 * group are null when unset.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 消息详情
 */
public class MessageDetailsBean {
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
        private String title;
        private String content;
        /**
         * Kept as a String rather than a numeric timestamp, unlike the long times in other
         * entries.
         */
        private String createTime;
        private int jumpType;  //求职意向 1007 面试 1006
        /**
         * Interview fields are read only for the interview jump type; for other messages expect
         * null.
         */
        private String interviewTime;
        private String interviewAddress;
        private String companyName;
        private String positionName;
        private String contactsName;
        private String contactsPattern;  //联系电话
        /**
         * Applicant fields; sex is a String here, unlike the int sex code on the home page data.
         */
        private String realName;
        private String sex;
        private String phoneNum;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getInterviewTime() {
            return interviewTime;
        }

        public String getInterviewAddress() {
            return interviewAddress;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getContactsName() {
            return contactsName;
        }

        public String getContactsPattern() {
            return contactsPattern;
        }

        public String getRealName() {
            return realName;
        }

        public String getSex() {
            return sex;
        }

        public String getPhoneNum() {
            return phoneNum;
        }
    }
}
