/*
 * Filter-options reply: a result code plus one DataBean that groups three lists, namely job
 * natures, categories and welfare tags.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 筛选条件
 */
public class AllSortBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Any of the three lists is null if the reply leaves it out, so callers check each one
     * separately.
     */
    public static class DataBean {
        private List<FilterPositionBean> nature;
        private List<FilterStationBean> categoryList;
        private List<FilterWelfareBean> welfareList;

        public List<FilterPositionBean> getNature() {
            return nature;
        }

        public List<FilterStationBean> getCategoryList() {
            return categoryList;
        }

        public List<FilterWelfareBean> getWelfareList() {
            return welfareList;
        }
    }
}
