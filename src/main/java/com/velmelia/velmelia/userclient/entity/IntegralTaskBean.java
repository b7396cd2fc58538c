/*
 * Describes one points task: title and content to show, button text, and type and status codes
 * that pick the task's action and whether it can still be done; all fields are read-only.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 积分任务
 */
public class IntegralTaskBean {
    private String title;
    private String content;
    private String btnMsg;  //按钮文字
    private int type;  //1 分享 2 点赞评论 其他 发帖
    private int status;  //0 可以点击 其他 已完成

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBtnMsg() {
        return btnMsg;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
