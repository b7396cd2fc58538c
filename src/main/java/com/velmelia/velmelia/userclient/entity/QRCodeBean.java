/*
 * A read-only holder for three values. Nothing in the class assigns them, so a bean that is never
 * filled reads null, null and 0.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 扫码得到的用户信息
 */
public class QRCodeBean {
    private String nickname;
    private String phoneNum;
    private int userId;

    public String getNickname() {
        return nickname;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public int getUserId() {
        return userId;
    }
}
