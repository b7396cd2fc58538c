/*
 * Groups tree nodes under a heading for a two-level picker: a title and the
 * ProvinceCityBean.DataBean items shown under it. Both values can be set, and the list is stored
 * by reference rather than copied.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 技能/工圈 二级分组
 */
public class ResumeLevelBean {
    private String title;
    private List<ProvinceCityBean.DataBean> resumeBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProvinceCityBean.DataBean> getResumeBean() {
        return resumeBean;
    }

    public void setResumeBean(List<ProvinceCityBean.DataBean> resumeBean) {
        this.resumeBean = resumeBean;
    }
}
