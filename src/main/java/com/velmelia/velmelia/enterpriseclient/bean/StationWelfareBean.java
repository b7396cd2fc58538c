/*
 * Read-only response holder for filter options: a result code and a DataBean with three lists of
 * FilterPositionBean, grouped as the inline comments mark.
 */
package com.velmelia.velmelia.enterpriseclient.bean;

import com.velmelia.velmelia.userclient.entity.FilterPositionBean;
import java.util.List;

/**
 * 福利查询
 */
public class StationWelfareBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Each getter returns the stored list reference as is, which is null when nothing was filled,
     * so callers must check before iterating.
     */
    public static class DataBean {
        private List<FilterPositionBean> factor;  //吃住
        private List<FilterPositionBean> rest;  //休息
        private List<FilterPositionBean> welfare;  //福利

        public List<FilterPositionBean> getFactor() {
            return factor;
        }

        public List<FilterPositionBean> getRest() {
            return rest;
        }

        public List<FilterPositionBean> getWelfare() {
            return welfare;
        }
    }
}
