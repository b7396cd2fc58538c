/*
 * Wraps one page of search results: a status code, a message and a DataBean with the total page
 * count and the matched items. Items reuse FiltersBean from the main bean package, so their fields
 * are defined there.
 */
package com.velmelia.velmelia.userclient.entity;

import com.velmelia.velmelia.userclient.main.bean.FiltersBean;
import java.util.List;

/**
 * 搜索结果（分页）
 */
public class SearchResultBean {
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
        private int totalPage;
        private List<FiltersBean> content;

        public int getTotalPage() {
            return totalPage;
        }

        public List<FiltersBean> getContent() {
            return content;
        }
    }
}
