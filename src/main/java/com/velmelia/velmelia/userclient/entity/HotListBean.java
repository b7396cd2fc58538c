/*
 * Mutable option with id, name and a check flag; every field has a setter, so entries can be built
 * or edited in code and marked as selected.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 热门城市/乡镇/技能项
 */
public class HotListBean {
    private int id;
    private String name;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
