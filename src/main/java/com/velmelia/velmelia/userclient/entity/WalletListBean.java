/*
 * One page of wallet records: data (DataBeanX) gives totalPage and the entries, each with title,
 * type, amount, balance and a long ctime, all read-only.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 钱包记录（分页）
 */
public class WalletListBean {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * totalPage bounds paging: a caller compares the page it has loaded against it to know
         * whether more remain.
         */
        private int totalPage;
        private List<DataBean> data;

        public int getTotalPage() {
            return totalPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String title;
            /**
             * Only type 0 counts as income, so types 1, 2 or any other value all count as
             * expenditure.
             */
            private int type;  //0 收入 其他 支出
            private double amount;
            private double currentAmount;  //余额
            private long ctime;

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public double getAmount() {
                return amount;
            }

            public double getCurrentAmount() {
                return currentAmount;
            }

            public long getCtime() {
                return ctime;
            }
        }
    }
}
