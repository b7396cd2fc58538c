/*
 * Response whose data wraps a list of FilterPositionBean items; for complaint reasons the text is
 * read from each item's reason field rather than its name.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 投诉原因
 */
public class ComplainBeanList {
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
        private List<FilterPositionBean> items;

        public List<FilterPositionBean> getItems() {
            return items;
        }
    }
}
