/*
 * Holds the city query reply: a code and a DataBean with the city's id and name plus changeState.
 */
package com.velmelia.velmelia.enterpriseclient.bean;

/**
 * 查询城市（平级）
 */
public class HomeCityBean {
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
         * Null when absent, so check it before calling getId or getName.
         */
        private CityBean city;
        private int changeState;  //1 城市已变更

        public CityBean getCity() {
            return city;
        }

        public int getChangeState() {
            return changeState;
        }

        public static class CityBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
