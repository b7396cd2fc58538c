/*
 * Holds a list of question and answer entries; each entry also carries a mutable open flag that is
 * view state rather than response content.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 客服与帮助（常见问题）
 */
public class CustomerServiceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String question;
        private String answer;
        private boolean open;  //是否展开

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public boolean isOpen() {
            return open;
        }

        /**
         * Toggle this to expand or collapse one entry; it starts false, so every entry begins
         * collapsed unless set otherwise.
         */
        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
