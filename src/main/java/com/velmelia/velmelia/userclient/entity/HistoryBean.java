/*
 * Serializable record of one search term; the setter lets entries be built in code as well as
 * read.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;

/**
 * 搜索历史
 */
public class HistoryBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
