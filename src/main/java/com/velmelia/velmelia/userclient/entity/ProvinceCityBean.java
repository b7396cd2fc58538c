/*
 * Represents tree nodes for regions, skills or work circles as a flat list. The tree shape lives
 * only in the pid links: a node's children are the nodes whose pid equals its id, and pid 0 marks
 * a root. Nodes are Serializable, and their parent name and selected status can be set after
 * loading.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 省市/技能/工圈树
 */
public class ProvinceCityBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private int pid;  //上级 id，0 为顶级
        private String name;
        private String ct1;  //上级名称
        private int status;  //1 已选中

        /** 选择器显示的文字 */
        public String getPickerViewText() {
            // Returns name unchanged, so a node without a name gives null as its label.
            return name;
        }

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public String getCt1() {
            return ct1;
        }

        /**
         * The parent name can be set here after loading, so it does not have to come with the
         * node.
         */
        public void setCt1(String ct1) {
            this.ct1 = ct1;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Set to 1 to mark the node as picked; any other value reads as not picked.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
