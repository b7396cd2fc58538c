/*
 * Plays a position video full screen from a source string and title passed through start. onCreate
 * sets the toolbar title and hides the download and share controls. If the source is empty it
 * finishes; otherwise it hands the source to the player and starts playback. The lifecycle
 * callbacks then pause playback on onPause, restart it on onResume, and release the player in
 * onDestroy.
 */
package com.velmelia.velmelia.userclient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.widget.aliyun.AliyunVodPlayerView;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.utils.ImmersionBarUtil;

/**
 * 全屏播放职位视频（source 为视频 id 或地址）
 */
public class VideoActivity extends BaseActivity {

    FraToolBar mToolBar;
    AliyunVodPlayerView mAliyunVodPlayerView;
    ProgressBar mDownloadProgressBar;
    ImageView mDownloadImageView;
    ImageView mShareImageView;

    /**
     * Passes the extras "source" and "title", and adds FLAG_ACTIVITY_NEW_TASK only when the
     * context is not an Activity, which Android requires.
     */
    public static void start(Context context, String source, String title) {
        Intent starter = new Intent(context, VideoActivity.class);
        starter.putExtra("source", source);
        starter.putExtra("title", title);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        String source = getIntent().getStringExtra("source");
        String title = getIntent().getStringExtra("title");
        mToolBar.setLeftFinish(this);
        // A null or empty title falls back to "视频".
        mToolBar.setTitle(TextUtils.isEmpty(title) ? "视频" : title);
        // 没有下载和分享的来源，这几个入口不显示
        mDownloadProgressBar.setVisibility(View.GONE);
        mDownloadImageView.setVisibility(View.GONE);
        mShareImageView.setVisibility(View.GONE);
        // An empty source closes the screen before the player is given anything, and the return
        // skips setSource and start.
        if (TextUtils.isEmpty(source)) {
            ToastUtils.showShort("视频地址无效");
            finish();
            return;
        }
        mAliyunVodPlayerView.setSource(source);
        mAliyunVodPlayerView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts only when a source was set and the player is not already playing, so
        // returning to the screen does not restart a running video.
        if (mAliyunVodPlayerView != null && !TextUtils.isEmpty(mAliyunVodPlayerView.getSource())
                && !mAliyunVodPlayerView.isPlaying()) {
            mAliyunVodPlayerView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAliyunVodPlayerView != null) mAliyunVodPlayerView.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class tears down the activity.
        if (mAliyunVodPlayerView != null) mAliyunVodPlayerView.onDestroy();
        super.onDestroy();
    }
}
