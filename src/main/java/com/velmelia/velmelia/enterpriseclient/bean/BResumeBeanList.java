/*
 * Wraps a paged resume reply: a code plus data, whose content list holds BResumeBean items and is
 * null when absent.
 */
package com.velmelia.velmelia.enterpriseclient.bean;

import java.util.List;

/**
 * 简历列表（分页）
 */
public class BResumeBeanList {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BResumeBean> content;

        public List<BResumeBean> getContent() {
            return content;
        }
    }
}
