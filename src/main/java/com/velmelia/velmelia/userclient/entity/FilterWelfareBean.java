/*
 * Welfare filter option shaped like the station option: read-only id and name plus a selection
 * flag toggled through setCheck.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 筛选条件：福利
 */
public class FilterWelfareBean {
    private int id;
    private String name;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
