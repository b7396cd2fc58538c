/*
 * Attendance-reminder reply: a result code, a message and a list of reminder entries, each holding
 * only its text content.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 考勤任务提醒
 */
public class AttendanceNotifyBean {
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
        private String content;

        public String getContent() {
            return content;
        }
    }
}
