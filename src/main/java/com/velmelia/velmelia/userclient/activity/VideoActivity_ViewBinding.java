package com.velmelia.velmelia.userclient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.aliyun.AliyunVodPlayerView;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;

/**
 * Wires VideoActivity's toolbar, player, download progress bar, and download and share icons to
 * their layout IDs, and clears them again on unbind. Each lookup is required, so a layout that
 * lacks any of these IDs fails at bind time rather than leaving a field null.
 */
public class VideoActivity_ViewBinding implements Unbinder {
    private VideoActivity target;

    public VideoActivity_ViewBinding(VideoActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public VideoActivity_ViewBinding(VideoActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
        target.mDownloadProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'mDownloadProgressBar'", ProgressBar.class);
        target.mDownloadImageView = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'mDownloadImageView'", ImageView.class);
        target.mShareImageView = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mShareImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolBar = null;
        target.mAliyunVodPlayerView = null;
        target.mDownloadProgressBar = null;
        target.mDownloadImageView = null;
        target.mShareImageView = null;
    }
}
