/*
 * Response listing sort or state options as sortId and sortName pairs.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 排序/状态选项
 */
public class HotSortBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int sortId;
        private String sortName;

        public int getSortId() {
            return sortId;
        }

        /**
         * Setters allow an entry to be built or relabelled in code, e.g. adding a local option
         * with its own sortId beside the received ones.
         */
        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public String getSortName() {
            return sortName;
        }

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }
    }
}
