/*
 * Response carrying filter options for a listing: DataBean groups three separate
 * FilterPositionBean lists, factor, rest and salaryType, each read on its own.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 首页筛选条件
 */
public class GetConditionBeanList {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each list holds its own item objects, so checking an item in one list leaves the others
         * untouched; a list that was never set is null.
         */
        private List<FilterPositionBean> factor;
        private List<FilterPositionBean> rest;
        private List<FilterPositionBean> salaryType;

        public List<FilterPositionBean> getFactor() {
            return factor;
        }

        public List<FilterPositionBean> getRest() {
            return rest;
        }

        public List<FilterPositionBean> getSalaryType() {
            return salaryType;
        }
    }
}
