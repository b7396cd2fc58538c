/*
 * Describes an app upgrade response: code and msg, then data with version code and name, update
 * notes, package link and a forced-upgrade flag, all read-only through getters.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 版本升级
 */
public class UpdateAppBean {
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
        /**
         * versionCode is held as a String, so comparing it with a numeric version needs parsing
         * first.
         */
        private String versionCode;
        private String versionName;
        private String description;  //更新说明
        private String link;  //安装包地址
        private boolean forceUpdate;  //是否强制升级

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDescription() {
            return description;
        }

        public String getLink() {
            return link;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }
    }
}
