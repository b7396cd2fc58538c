/*
 * Holds only nested types: DataBean contains IntegralTaskBean, a points record entry with cause,
 * remaining balance, time, direction and amount.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 我的积分
 */
public class MyPointsBean {

    public static class DataBean {

        /**
         * A different type from the top-level IntegralTaskBean in the same package; refer to it as
         * MyPointsBean.DataBean.IntegralTaskBean to avoid mixing them up.
         */
        public static class IntegralTaskBean {
            private String cause;
            private int residue;  //剩余积分
            private String createTime;
            private int type;  //1 获得 2 消耗
            /**
             * The sign to show comes from type, e.g. type 2 with integral 50 reads as a spend of
             * 50.
             */
            private int integral;

            public String getCause() {
                return cause;
            }

            public int getResidue() {
                return residue;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getType() {
                return type;
            }

            public int getIntegral() {
                return integral;
            }
        }
    }
}
