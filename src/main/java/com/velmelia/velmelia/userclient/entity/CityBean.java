/*
 * Outer class has no fields of its own and only defines a nested entry type carrying a city name.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 关键字搜索地址
 */
public class CityBean {

    public static class DataBean {
        private String cityName;

        public String getCityName() {
            return cityName;
        }
    }
}
