/*
 * Wraps one uploaded image URL, fixed at construction; there is no setter.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 已上传图片
 */
public class UpLoadImageBean {
    private String imageUrl;

    public UpLoadImageBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
