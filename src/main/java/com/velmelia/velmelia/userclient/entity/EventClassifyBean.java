/*
 * Groups a list of AllCityBean selections, a map from Integer to label text, a result String and
 * an int type, with a getter and setter for each.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class EventClassifyBean implements Serializable {

    private List<AllCityBean> selectName;
    private Map<Integer,String> resultlabel;
    private String result;

    private int type;

    /**
     * Leaves every reference null and type at 0.
     */
    public EventClassifyBean() {
    }

    /**
     * Does not set type, so it stays 0. The list and map are kept by reference, so later changes
     * by the caller show through the getters.
     */
    public EventClassifyBean(List<AllCityBean> selectName, Map<Integer, String> resultlabel, String result) {
        this.selectName = selectName;
        this.resultlabel = resultlabel;
        this.result = result;
    }

    /**
     * The only constructor that sets type.
     */
    public EventClassifyBean(List<AllCityBean> selectName, Map<Integer, String> resultlabel, String result, int type) {
        this.selectName = selectName;
        this.resultlabel = resultlabel;
        this.result = result;
        this.type = type;
    }

    public List<AllCityBean> getSelectName() {
        return selectName;
    }

    public void setSelectName(List<AllCityBean> selectName) {
        this.selectName = selectName;
    }

    public Map<Integer, String> getResultlabel() {
        return resultlabel;
    }

    public void setResultlabel(Map<Integer, String> resultlabel) {
        this.resultlabel = resultlabel;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
