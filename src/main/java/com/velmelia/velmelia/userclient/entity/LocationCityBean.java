/*
 * Response for the located city: a status code, message and a DataBean with the city's id and
 * name. The id is a String here, unlike the int ids in other entries, so compare it as text.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 定位城市
 */
public class LocationCityBean {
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
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
