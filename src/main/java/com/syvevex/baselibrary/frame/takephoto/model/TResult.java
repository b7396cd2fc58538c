/*
 * Wraps the images from one pick or capture. The only factory, of, builds a result that holds
 * exactly one image.
 */
package com.syvevex.baselibrary.frame.takephoto.model;

import java.util.ArrayList;

/**
 * 选图/拍照的结果。
 */
public class TResult {
    private final ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(TImage image) {
        // The capacity is 1 because of only ever stores one image.
        ArrayList<TImage> images = new ArrayList<>(1);
        images.add(image);
        return new TResult(images);
    }

    /**
     * 第一张图片，没有时返回 null
     */
    public TImage getImage() {
        // images is set only through of, which passes a list of one. The null and empty tests only
        // matter if that changes.
        return images == null || images.isEmpty() ? null : images.get(0);
    }
}
