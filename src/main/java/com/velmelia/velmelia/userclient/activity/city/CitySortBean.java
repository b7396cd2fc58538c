/*
 * Read-only holder pairing a response code with a list of HotListBean entries. There are no
 * setters, so values come only from whatever writes the fields directly; data stays null until
 * then.
 */
package com.velmelia.velmelia.userclient.activity.city;

import com.velmelia.velmelia.userclient.entity.HotListBean;
import java.util.List;

/**
 * 热门城市/热门技能
 */
public class CitySortBean {
    private int code;
    private List<HotListBean> data;

    public int getCode() {
        return code;
    }

    public List<HotListBean> getData() {
        return data;
    }
}
