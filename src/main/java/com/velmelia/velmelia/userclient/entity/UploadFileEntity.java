/*
 * Upload result with code and msg; data is the file address as a plain String, read-only.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 上传结果，data 为文件地址
 */
public class UploadFileEntity {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
