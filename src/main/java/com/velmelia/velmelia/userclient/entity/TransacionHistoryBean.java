/*
 * Holds one response for income and transaction history: a code, then data with overall and
 * monthly income and expenditure totals plus a list of entries. Every field is read-only through
 * getters except each entry's tabType, which also has a setter so a caller can tag an entry after
 * the response is read.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 日薪/交易记录
 */
public class TransacionHistoryBean {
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
         * Totals are float while each entry's amount is double, so adding up entries and comparing
         * with these totals can differ by rounding.
         */
        private float grandTotalIncome;
        private float grandTotalExpenditur;
        private float monthIncome;
        private float monthExpenditur;
        private List<TransactionHistoriesBean> transactionHistories;

        public float getGrandTotalIncome() {
            return grandTotalIncome;
        }

        public float getGrandTotalExpenditur() {
            return grandTotalExpenditur;
        }

        public float getMonthIncome() {
            return monthIncome;
        }

        public float getMonthExpenditur() {
            return monthExpenditur;
        }

        public List<TransactionHistoriesBean> getTransactionHistories() {
            return transactionHistories;
        }

        public static class TransactionHistoriesBean {
            private String cause;
            private double amount;
            private String createTime;
            private int tabType;  //所在标签页的类型

            public String getCause() {
                return cause;
            }

            public double getAmount() {
                return amount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getTabType() {
                return tabType;
            }

            /**
             * The only mutator in this response, so tabType can be set per entry after it arrives,
             * for example to assign each entry to the tab it is listed under.
             */
            public void setTabType(int tabType) {
                this.tabType = tabType;
            }
        }
    }
}
