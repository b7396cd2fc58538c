/*
 * Holds the bounds that BGABanner.decode clamps the screen size into when choosing a decode
 * target; maximums are ints, and minimums are floats truncated after clamping.
 */
package com.syvevex.baselibrary.widget.bgabanner;

/**
 * 本地图片的解码尺寸：按屏幕密度在最大与最小宽高之间选定目标尺寸，用于采样解码以节省内存。
 */
public class BGALocalImageSize {
    private final int maxWidth;
    private final int maxHeight;
    /**
     * Minimums take precedence: when one exceeds its maximum, the target equals the minimum.
     */
    private final float minWidth;
    private final float minHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public float getMinHeight() {
        return minHeight;
    }
}
