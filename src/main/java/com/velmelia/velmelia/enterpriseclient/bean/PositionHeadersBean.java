/*
 * Holds the position header reply: a code, a msg and a list of DataBean, each with an id, a name,
 * a salary range and a label map.
 */
package com.velmelia.velmelia.enterpriseclient.bean;

import java.util.List;
import java.util.Map;

/**
 * 企业端岗位标签（沟通中的岗位）
 */
public class PositionHeadersBean {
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
        private int positionId;
        private String positionName;
        private int salaryBegin;
        private int salaryEnd;
        private Map<Integer,String> workLabel;  //工圈标签

        public int getPositionId() {
            return positionId;
        }

        /**
         * Only positionId and positionName have setters; the salary bounds and labels can only be
         * read through this class.
         */
        public void setPositionId(int positionId) {
            this.positionId = positionId;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public int getSalaryBegin() {
            return salaryBegin;
        }

        public int getSalaryEnd() {
            return salaryEnd;
        }

        /**
         * Keys are Integers and values are Strings; the map is null when never filled.
         */
        public Map<Integer,String> getWorkLabel() {
            return workLabel;
        }
    }
}
