/*
 * Holds the account state reply: a code and one DataBean with audit, block and real-name state
 * plus a rejection cause, all read through getters only.
 */
package com.velmelia.velmelia.enterpriseclient.bean;

/**
 * 企业/企业用户状态
 */
public class BUserStateBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int auditState;  //0 未认证 1 已认证 2 审核中 3 被驳回
        /**
         * An int whose values this class does not define; it reads 0 when unset.
         */
        private int blockState;
        private int realPass;  //实名状态
        private String cause;  //驳回原因

        public int getAuditState() {
            return auditState;
        }

        public int getBlockState() {
            return blockState;
        }

        public int getRealPass() {
            return realPass;
        }

        public String getCause() {
            return cause;
        }
    }
}
