/*
 * One serializable entry in a province, city, county or town list, with a string id, a name, a
 * level and a flag for whether it has children. Every field has a setter.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;

/**
 * 省/市/区县/乡镇 列表项
 */
public class AllCityListBean implements Serializable {
    private String id;
    private String name;
    private int level;
    private boolean hasChildren;  //是否有下级
    /**
     * Selection flag; it starts false and changes only through setCheck.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
