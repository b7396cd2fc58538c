/*
 * Holds crop settings built through Builder and saved with TakePhotoImpl's state. Sizes that are
 * never set stay 0; the system crop then gets no aspect or size extras, and the in-app crop makes
 * a square of the shorter side.
 */
package com.syvevex.baselibrary.frame.takephoto.model;

import java.io.Serializable;

/**
 * 裁剪参数：输出宽高（像素）；withOwnCrop 为 true 时在应用内按输出宽高居中裁剪，否则调用系统裁剪。
 */
public class CropOptions implements Serializable {
    private int outputX;
    private int outputY;
    private boolean withOwnCrop;

    private CropOptions() {
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public boolean isWithOwnCrop() {
        return withOwnCrop;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        /**
         * Returns the builder's own instance, so later setter calls change the returned options.
         */
        public CropOptions create() {
            return options;
        }
    }
}
