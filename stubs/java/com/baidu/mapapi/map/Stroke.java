package com.baidu.mapapi.map;

/** Stand-in for Baidu Map SDK's Stroke (not served here): outline width and colour. */
public final class Stroke {

    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
