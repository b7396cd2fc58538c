/*
 * Wraps a status code and one PackClusterBean, whose fields are defined in that class.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 职位拼团信息
 */
public class SharePackBean {
    private int code;
    private PackClusterBean data;

    public int getCode() {
        return code;
    }

    public PackClusterBean getData() {
        return data;
    }
}
