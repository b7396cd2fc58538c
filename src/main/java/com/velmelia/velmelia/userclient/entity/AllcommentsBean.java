/*
 * Reply for a comment list: a result code, a message and a list of CommentsBean entries.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 夺宝商品评论列表
 */
public class AllcommentsBean {
    private int code;
    private String msg;
    private List<CommentsBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CommentsBean> getData() {
        return data;
    }
}
