/*
 * Response listing hot search entries, each holding a name and a content string kept separately;
 * the list is null when never set.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 热搜
 */
public class HotSearchBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
