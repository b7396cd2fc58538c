/*
 * Response for one page of station entries: code and msg describe the call, and DataBean pairs the
 * overall page count with this page's HomeStationBean items.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 岗位列表（分页）
 */
public class HomeStationBeanList {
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
         * Counts pages overall, not the items on this page.
         */
        private int totalPage;
        private List<HomeStationBean> content;

        public int getTotalPage() {
            return totalPage;
        }

        public List<HomeStationBean> getContent() {
            return content;
        }
    }
}
