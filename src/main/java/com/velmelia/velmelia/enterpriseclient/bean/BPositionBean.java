/*
 * Holds the enterprise position list reply: a code, a msg and a list of DataBean, each with a
 * nested BenterprisePositionBean. Most fields have only getters. cityName, hotStateEquity,
 * perStateEquity and fresh also have setters, so only those four can be changed through this class
 * after the object is built.
 */
package com.velmelia.velmelia.enterpriseclient.bean;

import java.util.List;

/**
 * 企业端岗位列表
 */
public class BPositionBean {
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
        private String positionName;
        /**
         * salaryBegin and salaryEnd are separate ints; nothing here checks that begin is not above
         * end.
         */
        private int salaryBegin;
        private int salaryEnd;
        private String homeTown;  //籍贯（城市）id
        private String cityName;  //由 homeTown 填充的城市名
        private int groupApplyAuditState;  //拼团入职状态 -1未开启 0待开启 1已开启 2审核驳回 3审核中
        private int groupApplyState;
        private int hotState;  //热点状态
        private int perState;  //置顶状态
        /**
         * hotTime and perTime are longs paired with hotState and perState; no unit is fixed here.
         */
        private long hotTime;
        private long perTime;
        private int hotStateEquity;  //推广权益
        private int perStateEquity;  //优化权益
        /**
         * fresh is a String, so a count must be parsed before any arithmetic, and it may be null.
         */
        private String fresh;  //刷新次数
        /**
         * Null when the reply has no nested object, so check it before calling its getters.
         */
        private BenterprisePositionBean benterprisePosition;

        public int getId() {
            return id;
        }

        public String getPositionName() {
            return positionName;
        }

        public int getSalaryBegin() {
            return salaryBegin;
        }

        public int getSalaryEnd() {
            return salaryEnd;
        }

        public String getHomeTown() {
            return homeTown;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getGroupApplyAuditState() {
            return groupApplyAuditState;
        }

        public int getGroupApplyState() {
            return groupApplyState;
        }

        public int getHotState() {
            return hotState;
        }

        public int getPerState() {
            return perState;
        }

        public long getHotTime() {
            return hotTime;
        }

        public long getPerTime() {
            return perTime;
        }

        public int getHotStateEquity() {
            return hotStateEquity;
        }

        public void setHotStateEquity(int hotStateEquity) {
            this.hotStateEquity = hotStateEquity;
        }

        public int getPerStateEquity() {
            return perStateEquity;
        }

        public void setPerStateEquity(int perStateEquity) {
            this.perStateEquity = perStateEquity;
        }

        public String getFresh() {
            return fresh;
        }

        public void setFresh(String fresh) {
            this.fresh = fresh;
        }

        public BenterprisePositionBean getBenterprisePosition() {
            return benterprisePosition;
        }

        public static class BenterprisePositionBean {
            /**
             * openState and auditState are Strings here, unlike the int auditState fields in the
             * other beans, so compare them as text.
             */
            private String openState;
            private String auditState;
            private int viewNumber;
            private int chatNumber;
            private int applyNumber;
            private String cause;
            /**
             * Reads 0 when unset.
             */
            private int groupApplyId;

            public String getOpenState() {
                return openState;
            }

            public String getAuditState() {
                return auditState;
            }

            public int getViewNumber() {
                return viewNumber;
            }

            public int getChatNumber() {
                return chatNumber;
            }

            public int getApplyNumber() {
                return applyNumber;
            }

            public String getCause() {
                return cause;
            }

            public int getGroupApplyId() {
                return groupApplyId;
            }
        }
    }
}
