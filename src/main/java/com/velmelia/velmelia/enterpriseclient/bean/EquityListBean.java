/*
 * Holds the equity list reply. Besides the server fields, each DataBean carries flag and
 * dataBeanList, which EnterpriseEquityAdapter reads on every bind to decide whether to show the
 * detail rows and what they contain.
 */
package com.velmelia.velmelia.enterpriseclient.bean;

import java.util.List;

/**
 * 商家权益列表
 */
public class EquityListBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String type;
        private int ordinal;
        private int number;
        private String zn;
        private String desc;
        private String imageurl;
        private String tutorials;
        private boolean flag;  //是否展开详情
        private List<EquityDetailsBean.DataBean> dataBeanList;  //权益详情

        public int getId() {
            return id;
        }

        /**
         * id, zn, desc, imageurl, tutorials, flag and dataBeanList have setters; type, ordinal and
         * number can only be read.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public int getOrdinal() {
            return ordinal;
        }

        public int getNumber() {
            return number;
        }

        public String getZn() {
            return zn;
        }

        public void setZn(String zn) {
            this.zn = zn;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getTutorials() {
            return tutorials;
        }

        public void setTutorials(String tutorials) {
            this.tutorials = tutorials;
        }

        public boolean isFlag() {
            return flag;
        }

        /**
         * Changing flag alone does not redraw anything; the row shows the new state only when the
         * adapter binds it again.
         */
        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public List<EquityDetailsBean.DataBean> getDataBeanList() {
            return dataBeanList;
        }

        /**
         * A null or empty list keeps the row collapsed even when flag is true.
         */
        public void setDataBeanList(List<EquityDetailsBean.DataBean> dataBeanList) {
            this.dataBeanList = dataBeanList;
        }
    }
}
