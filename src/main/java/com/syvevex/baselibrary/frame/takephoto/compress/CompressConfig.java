/*
 * Holds the compression limits used by CompressImageUtil. It is Serializable because TakePhotoImpl
 * saves it with its state. Instances come from Builder or from ofLuban; with ofLuban, the Luban
 * options take over the size limit and, in CompressImageUtil, the dimension limits.
 */
package com.syvevex.baselibrary.frame.takephoto.compress;

import com.syvevex.baselibrary.frame.takephoto.model.LubanOptions;

import java.io.Serializable;

/**
 * 压缩配置：长边像素上限 maxPixel、文件大小上限 maxSize（字节）；
 * 用 ofLuban 创建时改用 LubanOptions 的宽、高与大小上限。enableReserveRaw 为 false 时压缩后删除拍照原图。
 */
public class CompressConfig implements Serializable {
    /**
     * Defaults are a long side of 1200 pixels and 100 * 1024 = 102400 bytes; a value of zero or
     * less turns off that limit in CompressImageUtil.
     */
    private int maxPixel = 1200;
    private int maxSize = 100 * 1024;
    private boolean enableReserveRaw = true;
    private LubanOptions lubanOptions;

    private CompressConfig() {
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        CompressConfig config = new CompressConfig();
        config.lubanOptions = options;
        return config;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        // When Luban options are set, the builder's maxSize is ignored.
        return lubanOptions != null ? lubanOptions.getMaxSize() : maxSize;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public void enableReserveRaw(boolean enableReserveRaw) {
        this.enableReserveRaw = enableReserveRaw;
    }

    public LubanOptions getLubanOptions() {
        return lubanOptions;
    }

    public static class Builder {
        /**
         * create returns this same instance, so setters called after create still change it.
         */
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
