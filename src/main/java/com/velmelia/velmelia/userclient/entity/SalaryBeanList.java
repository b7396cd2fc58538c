/*
 * Holds a single wage summary rather than a list: a status code, a message and one DataBean. Money
 * totals are doubles while the daily wage and day count are ints, so an int product is computed
 * before any widening; for example, wages 200 times day 15 gives 3000 as an int, and a large
 * enough product overflows before it reaches a double.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 工资单
 */
public class SalaryBeanList {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double balance;  //余额
        private double grandTotalIncome;  //累计收入
        private double grandTotalExpenditur;  //累计支出
        private int wages;  //日薪
        private int day;  //累计有效打卡天数
        private int clockState;

        public double getBalance() {
            return balance;
        }

        public double getGrandTotalIncome() {
            return grandTotalIncome;
        }

        public double getGrandTotalExpenditur() {
            return grandTotalExpenditur;
        }

        public int getWages() {
            return wages;
        }

        public int getDay() {
            return day;
        }

        public int getClockState() {
            return clockState;
        }
    }
}
