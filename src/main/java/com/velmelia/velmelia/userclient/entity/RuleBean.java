/*
 * Wraps an agreement response: a status code, a message and a DataBean with a title and a body.
 * The body is HTML markup, so it has to be rendered as HTML rather than shown as plain text.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 协议应答：data 为协议标题和正文（HTML）
 */
public class RuleBean {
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
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
