/*
 * Reply holding a result code and a list of town entries; each entry carries only a name.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 城镇列表
 */
public class AllCitySortBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    /**
     * Null if the reply has no data field.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
