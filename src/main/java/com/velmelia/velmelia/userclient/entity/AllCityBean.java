/*
 * Serializable city entry with an id, a name and a sort key, so it can be carried in an Intent or
 * Bundle. The two-argument constructor leaves key null, so any code that sorts by key has to call
 * setKey first.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;

/**
 * 已选城市/标签（城市列表按拼音首字母排序）
 */
public class AllCityBean implements Serializable {
    private int id;
    private String cityName;
    private String key;  //拼音首字母

    /**
     * No-argument constructor kept so the object can be built field by field.
     */
    public AllCityBean() {
    }

    public AllCityBean(int id, String cityName) {
        this.id = id;
        this.cityName = cityName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
