/*
 * Lists points draw items: each DataBean wraps an ItemBean with timing, price and points needed,
 * plus the user's join, cancel and win flags and the winner if any. systemTime is the server's
 * clock, so time checks can compare item times against it instead of the device clock. Setters on
 * isJoin, startEnd, status and endTime let an entry already held be updated in place.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 积分夺宝商品列表
 */
public class IntegralSnatchBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private ItemBean item;
        /**
         * Compare startTime and endTime against this value rather than the device time, so a wrong
         * device clock does not shift the state.
         */
        private long systemTime;  //服务器时间
        private int isJoin;  //1 已参与
        private int cancel;  //0 未取消
        private int sucessful;  //1 已中奖
        /**
         * May be null; check it before reading the winner's nickname or icon.
         */
        private WinnerBean winner;

        public ItemBean getItem() {
            return item;
        }

        public long getSystemTime() {
            return systemTime;
        }

        public int getIsJoin() {
            return isJoin;
        }

        /**
         * Changes the joined flag on an entry already held; 1 marks it joined.
         */
        public void setIsJoin(int isJoin) {
            this.isJoin = isJoin;
        }

        public int getCancel() {
            return cancel;
        }

        public int getSucessful() {
            return sucessful;
        }

        public WinnerBean getWinner() {
            return winner;
        }

        public static class ItemBean {
            private int id;
            private String name;
            private String imgeUrl;  //以 ; 分隔的图片地址
            private double amount;
            private long startTime;
            /**
             * As a duration, an end can be derived as startTime plus expiredTime, e.g. 1000 plus
             * 500 gives 1500 in the same unit; endTime is a separate field and is not computed
             * from these here.
             */
            private long expiredTime;  //持续时长
            private int needIntegral;
            private int startEnd;  //1 未开始 2 已开始
            private int status;
            private long endTime;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImgeUrl() {
                return imgeUrl;
            }

            public double getAmount() {
                return amount;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getExpiredTime() {
                return expiredTime;
            }

            public int getNeedIntegral() {
                return needIntegral;
            }

            public int getStartEnd() {
                return startEnd;
            }

            /**
             * Changes only this object; nothing here ties startEnd to startTime, so callers must
             * keep them consistent.
             */
            public void setStartEnd(int startEnd) {
                this.startEnd = startEnd;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Settable separately from startEnd; the two fields are independent and neither
             * updates the other.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }
        }

        public static class WinnerBean {
            private String nikeName;
            private String iconUrl;

            public String getNikeName() {
                return nikeName;
            }

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }
}
