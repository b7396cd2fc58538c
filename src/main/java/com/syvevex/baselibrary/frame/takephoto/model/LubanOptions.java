/*
 * Holds the compression limits: largest file size, width and height. A Builder sets them and hands
 * over the finished object.
 */
package com.syvevex.baselibrary.frame.takephoto.model;

import java.io.Serializable;

/**
 * 按宽高上限与文件大小上限压缩的参数（maxSize 单位为字节）。
 */
public class LubanOptions implements Serializable {
    /**
     * A limit that is never set stays 0.
     */
    private int maxSize;
    private int maxWidth;
    private int maxHeight;

    private LubanOptions() {
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public static class Builder {
        /**
         * Every setter changes this one instance, and create returns it rather than a copy.
         * Setters called after create therefore change options that were already handed out.
         */
        private final LubanOptions options = new LubanOptions();

        public Builder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            options.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            options.maxHeight = maxHeight;
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
