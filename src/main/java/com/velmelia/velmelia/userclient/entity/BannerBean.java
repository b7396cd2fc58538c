/*
 * Holds a banner list response as an int status code plus a list of DataBean entries, each with
 * id, name, image path, type and url. No code in this class assigns the fields, so any field left
 * unset reads as 0 or null.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 我的页面 banner
 */
public class BannerBean {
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
        private String name;
        private String imagePath;
        /**
         * An int code rather than text, so a check on it must compare against a specific number.
         */
        private int type;
        private String url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
