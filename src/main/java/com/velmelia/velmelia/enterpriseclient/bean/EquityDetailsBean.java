/*
 * Holds the equity detail reply. Each DataBean is one detail row, and EquityListBean keeps such
 * lists in dataBeanList for EnterpriseEquityAdapter to show name, number and expiry.
 */
package com.velmelia.velmelia.enterpriseclient.bean;

import java.util.List;

/**
 * 商家权益详情
 */
public class EquityDetailsBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String zn;  //名称
        private int number;  //数量
        private String expireTime;  //到期时间

        public String getZn() {
            return zn;
        }

        public int getNumber() {
            return number;
        }

        public String getExpireTime() {
            return expireTime;
        }
    }
}
