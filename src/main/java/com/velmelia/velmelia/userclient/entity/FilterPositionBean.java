/*
 * Shared option item used by several lists: id and name identify it, reason and the sort fields
 * serve other lists, and check records whether the user selected it.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 筛选/选择项（福利、学历、举报原因等）
 */
public class FilterPositionBean {
    private long id;
    private String name;
    private String reason;  //投诉原因
    private int sortId;
    private String sortName;
    private boolean check;

    /**
     * Leaves every field at its default: id 0, all strings null, sortId 0 and check false.
     */
    public FilterPositionBean() {
    }

    /**
     * Builds an option in code, e.g. new FilterPositionBean(3, name) gives id 3 with check false
     * and reason and sort fields unset.
     */
    public FilterPositionBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Only this object's flag changes; other lists holding their own copies of an option with the
     * same id are unaffected.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
