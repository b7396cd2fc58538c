package com.syvevex.baselibrary.widget.aliyun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Video player view. It stands in for the Aliyun VOD player (not served here): a plain FrameLayout
 * that keeps the source it is given and reports play/pause state; nothing is decoded or drawn.
 */
public class AliyunVodPlayerView extends FrameLayout {

    private String source;
    private boolean playing;

    public AliyunVodPlayerView(Context context) {
        super(context);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置播放地址（换源后停止播放）
     */
    public void setSource(String source) {
        // Setting any source, even the current one, stops playback.
        this.source = source;
        this.playing = false;
    }

    public String getSource() {
        return source;
    }

    /**
     * 开始播放；没有播放地址时不播放
     */
    public void start() {
        // playing stays false when the source is null or empty.
        playing = source != null && source.length() > 0;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * 释放：停止播放并清掉播放地址
     */
    public void onDestroy() {
        // Clearing the source means start does nothing until setSource is called again.
        playing = false;
        source = null;
    }
}
