/*
 * Describes the author of a topic or comment. It implements Serializable because serializable
 * beans, such as MyTopicBean's entries, hold it as a field, and Java serialization needs every
 * field type to be serializable. Every field except city has a setter.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;

/**
 * 发布者/评论者信息
 */
public class ReleaseUserBean implements Serializable {
    private int id;
    private String nickname;
    private String headimgurl;
    /**
     * 3 is non-zero, so a show-sex check must exclude 0 and 3 explicitly rather than test for
     * non-zero.
     */
    private int sex;  //0、3 不显示性别
    private String city;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }
}
