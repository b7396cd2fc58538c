/*
 * Single-field serializable holder for one image url, so it can sit inside other serialized
 * objects.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;

/**
 * 职位详情中的图片项（环境图、吃住图、工资条）
 */
public class CommonImagBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
