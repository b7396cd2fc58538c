/*
 * Scrolls a RecyclerView continuously by posting autoPollTask. The task calls scrollBy(2, 2) and
 * reposts itself every 16 ms, about 125 px per second, while running and canRun are both true.
 * running tracks whether the loop is active. canRun records that start was called, so lifting a
 * finger restarts scrolling only for lists that were started.
 */
package com.velmelia.velmelia.widget.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动滚动的列表（拼团名单）：start 后每 16 毫秒向前滚 2 像素，配合返回超大条数的 AutoRollAdapter
 * 形成循环；手指按住时暂停，抬起后继续。离开窗口时停止。
 */
public class AutoRollRecyclerView extends RecyclerView {
    private static final long TIME_AUTO_POLL = 16;
    private boolean running;
    private boolean canRun;

    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running && canRun) {
                // RecyclerView applies only the component along the axis its layout manager can
                // scroll, so one call serves both vertical and horizontal lists.
                scrollBy(2, 2);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoRollRecyclerView(Context context) {
        super(context);
    }

    public AutoRollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        // Stopping first removes the pending task, so a second start never leaves two loops
        // posted.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // stop never clears canRun, so lifting a finger after a touch pause resumes
                // scrolling.
                if (canRun) {
                    start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
