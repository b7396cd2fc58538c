/*
 * Bank-card list reply: a result code, a message and one DataBean per card. Each card has an id, a
 * name, a card number, a default flag and a nested BankBean with the bank's name, image and logo.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 银行卡列表
 */
public class BankCardManagerBean {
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
        private long id;
        /**
         * Separate from the bankName inside BankBean; the two can differ or be null independently.
         */
        private String bankName;
        private String cardNumber;
        private boolean checkd;  //是否默认
        private BankBean bank;

        public long getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public boolean isCheckd() {
            return checkd;
        }

        /**
         * The only setter in this file, so the default flag is the only field that can be changed
         * on the client.
         */
        public void setCheckd(boolean checkd) {
            this.checkd = checkd;
        }

        public BankBean getBank() {
            return bank;
        }

        /**
         * Bank details nested in each card; getBank returns null if the reply has none.
         */
        public static class BankBean {
            private String bankName;
            private String bankImg;
            private String logo;

            public String getBankName() {
                return bankName;
            }

            public String getBankImg() {
                return bankImg;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
