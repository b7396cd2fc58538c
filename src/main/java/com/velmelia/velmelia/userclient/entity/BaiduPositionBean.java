/*
 * Reply that exposes only a result code and a message.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 根据坐标查询职位（只读取结果码与提示）
 */
public class BaiduPositionBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
