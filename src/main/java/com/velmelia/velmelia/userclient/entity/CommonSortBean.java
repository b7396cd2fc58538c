/*
 * Response listing common reply entries, each pairing a numeric id with its text content, all
 * exposed read-only.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 常用回复列表
 */
public class CommonSortBean {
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
        private String content;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
