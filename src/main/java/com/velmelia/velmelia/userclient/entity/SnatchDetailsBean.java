/*
 * Describes one prize-draw item page: a status code and a DataBean that nests the item, its
 * comments, the draw progress and the winning number. The item itself sits two levels down, in
 * DataBean.item.item. ItemBeanX adds the server time, the join and result flags and the winner.
 * Everything is read-only, and only ItemBean implements Serializable.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 夺宝商品详情
 */
public class SnatchDetailsBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ItemBeanX item;
        private List<CommentsBean> comments;
        /**
         * A fraction from 0 to 1; multiply by 100 for a percentage, so 0.5 becomes 50.
         */
        private double progress;  //开奖进度 0~1
        /**
         * A long, so numbers above the int range are kept whole.
         */
        private long winningCode;  //中奖号码

        public ItemBeanX getItem() {
            return item;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public double getProgress() {
            return progress;
        }

        public long getWinningCode() {
            return winningCode;
        }

        public static class ItemBeanX {
            private ItemBean item;
            /**
             * Subtracting it from expiredTime gives the time left in the same unit, for example
             * 1000000 - 400000 = 600000. Comparing within these fields avoids depending on the
             * device clock.
             */
            private long systemTime;
            private int isJoin;
            private int cancel;
            private int sucessful;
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

            public int getCancel() {
                return cancel;
            }

            public int getSucessful() {
                return sucessful;
            }

            public WinnerBean getWinner() {
                return winner;
            }

            public static class ItemBean implements Serializable {
                private int id;
                private String name;
                private String imgeUrl;
                private double amount;
                private long startTime;
                private long expiredTime;
                private int needIntegral;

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
            }

            public static class WinnerBean {
                /**
                 * The winner's name is under nikeName, the same spelling PersonInfoBean uses for
                 * enterprise users, not nickname.
                 */
                private String nikeName;

                public String getNikeName() {
                    return nikeName;
                }
            }
        }
    }
}
