/*
 * Wraps a temporary-job contact answer: a status code, a message and a DataBean with the company
 * name, the contact name and the phone, all read-only strings.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 临时工信息
 */
public class TempWorkInfoBean {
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
        private String companyName;
        private String contactsName;
        /**
         * The phone is a String, so leading zeros and symbols are kept as sent.
         */
        private String contactsPattern;  //联系电话

        public String getCompanyName() {
            return companyName;
        }

        public String getContactsName() {
            return contactsName;
        }

        public String getContactsPattern() {
            return contactsPattern;
        }
    }
}
