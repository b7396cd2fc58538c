/*
 * Cycles an ImageView's background through drawable resources, one frame every duration
 * milliseconds, by posting a Runnable to the view's queue that reposts itself. Playback begins
 * inside the constructor. onAnimationStart is posted rather than called directly, so a listener
 * set right after construction still receives it. The frame Runnable advances mCurrentFrame while
 * mIsRunning is true, and release clears mIsRunning and removes the pending frame. A null view or
 * a null or empty frame array leaves the object idle.
 */
package com.velmelia.velmelia.widget.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * 逐帧动画：依次把 frameRes 里的图片设为 ImageView 的背景，每帧 duration 毫秒；isRepeat 时循环播放。
 * 构造后立即开始，release 停止。没有帧时什么也不做。
 */
public class FrameAnimation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();

        /**
         * 动画被 release 停止
         */
        void onAnimationPause();
    }

    private final ImageView mImageView;
    private final int[] mFrameRes;
    private final int mDuration;
    private final boolean mIsRepeat;
    private AnimationListener mAnimationListener;
    private boolean mIsRunning;
    private int mCurrentFrame;

    /**
     * Advances one frame per run. With 3 frames and duration 100, frame 1 shows at 100 ms and
     * frame 2 at 200 ms. At 300 ms the index reaches 3 and the end-or-wrap branch runs.
     */
    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            if (!mIsRunning) {
                return;
            }
            mCurrentFrame++;
            if (mCurrentFrame >= mFrameRes.length) {
                // Without repeat, the last frame stays as the background and nothing is reposted.
                // Because mIsRunning is now false, a later release does not fire onAnimationPause.
                if (!mIsRepeat) {
                    mIsRunning = false;
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationEnd();
                    }
                    return;
                }
                mCurrentFrame = 0;
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationRepeat();
                }
            }
            mImageView.setBackgroundResource(mFrameRes[mCurrentFrame]);
            mImageView.postDelayed(this, mDuration);
        }
    };

    public FrameAnimation(ImageView iv, int[] frameRes, int duration, boolean isRepeat) {
        this.mImageView = iv;
        // A null array becomes empty, so the later length checks never throw.
        this.mFrameRes = frameRes == null ? new int[0] : frameRes;
        this.mDuration = duration;
        this.mIsRepeat = isRepeat;
        play();
    }

    public void setAnimationListener(AnimationListener listener) {
        this.mAnimationListener = listener;
    }

    private void play() {
        if (mFrameRes.length == 0 || mImageView == null) {
            return;
        }
        mIsRunning = true;
        mCurrentFrame = 0;
        mImageView.setBackgroundResource(mFrameRes[0]);
        mImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 监听在构造之后才设置，所以开始回调推迟到第一帧之后
                if (mIsRunning && mAnimationListener != null) {
                    mAnimationListener.onAnimationStart();
                }
            }
        }, 0);
        mImageView.postDelayed(mNextFrame, mDuration);
    }

    /**
     * 停止动画
     */
    public void release() {
        if (mImageView != null) {
            mImageView.removeCallbacks(mNextFrame);
        }
        if (mIsRunning) {
            mIsRunning = false;
            if (mAnimationListener != null) {
                mAnimationListener.onAnimationPause();
            }
        }
    }

    /**
     * 控件从无放大到原尺寸（略微回弹）
     */
    public static void animScaleIn(View view) {
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(animation);
    }
}
