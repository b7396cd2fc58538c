/*
 * Generic response wrapper: the caller picks the data's type through T, and all three fields are
 * exposed read-only.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 通用返回结构：code 为 1 表示成功，msg 为提示信息，data 为数据
 */
public class BaseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
