/*
 * Holds flags for how picking and capture behave. A Builder sets them and then returns the same
 * instance.
 */
package com.syvevex.baselibrary.frame.takephoto.model;

import java.io.Serializable;

/**
 * 选图/拍照的全局选项。
 */
public class TakePhotoOptions implements Serializable {
    /**
     * 使用应用自己的相册；本实现没有自带相册，始终使用系统选图
     */
    private boolean withOwnGallery;
    /**
     * 按照片的 EXIF 方向把图片转正
     */
    private boolean correctImage;

    private TakePhotoOptions() {
    }

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        /**
         * The setters change this single instance and create returns it as it is. Later setter
         * calls therefore change options that were already created.
         */
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
