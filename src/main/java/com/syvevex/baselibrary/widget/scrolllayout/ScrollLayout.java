/*
 * Moves its content vertically by scrolling itself and keeps the content's top edge in contentTop.
 * Each resting position maps to a top: 0 for CLOSED, height minus the visible part for OPENED, and
 * the full height for EXIT. onInterceptTouchEvent claims drags, onTouchEvent follows them, and on
 * release settleStatus picks a target that animateTo runs to. currentStatus changes only through
 * finishAt, which runs after a jump or after an animation that was not canceled. The background
 * serves as a mask behind the content.
 */
package com.syvevex.baselibrary.widget.scrolllayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可上下拖动的面板：内容可停在三个位置——
 * CLOSED 完全展开（内容顶部贴住本布局顶部），OPENED 露出 maxOffset 高度，EXIT 完全收起（移出底部）。
 * 拖动或调用 scrollToXxx/setToXxx 改变位置，位置变化回调 OnScrollChangedListener。
 * 进度 onScrollProgressChanged：CLOSED→OPENED 为 0→1，OPENED→EXIT 为 0→-1。
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /**
         * @param currentProgress 见类说明
         */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        /**
         * @param top 内容顶部距本布局顶部的距离
         */
        void onChildScroll(int top);
    }

    private static final int DURATION = 300;

    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Obtained on the first touch event and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private OnScrollChangedListener listener;
    /**
     * OPENED 时露出的高度；未设置时为本布局高度的一半
     */
    private int maxOffset = -1;
    /**
     * Starts at EXIT, so the content sits below the bottom edge until it is opened.
     */
    private Status currentStatus = Status.EXIT;
    /**
     * 内容顶部距布局顶部的距离
     */
    private int contentTop = -1;
    /**
     * lastY is the previous event's y, used for per-move deltas; downY is the press point, used
     * for the slop test.
     */
    private float lastY;
    private float downY;
    /**
     * True once a gesture has become a panel drag; it decides whether the release settles the
     * panel.
     */
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        // A fling counts only at four times the system minimum velocity, so gentle releases settle
        // by distance instead.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
        if (getBackground() == null) {
            // 面板下方的黑色遮罩，默认全透明，调用方可通过 getBackground().setAlpha 调节
            ColorDrawable mask = new ColorDrawable(Color.BLACK);
            mask.setAlpha(0);
            setBackground(mask);
        }
    }

    public void setMaxOffset(int offset) {
        this.maxOffset = offset;
        // Before the first layout, the new offset takes effect in onSizeChanged; currentStatus
        // stays the same and no finish callback fires.
        if (getHeight() > 0) {
            moveTo(topOf(currentStatus));
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public void scrollToExit() {
        animateTo(Status.EXIT);
    }

    public void setToOpen() {
        jumpTo(Status.OPENED);
    }

    public void setToExit() {
        jumpTo(Status.EXIT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the content at its status position whenever the size changes, including the first
        // layout.
        moveTo(topOf(currentStatus));
    }

    private int openTop() {
        int height = getHeight();
        // Example: height 1000 with maxOffset unset shows 500, so the OPENED top is 500. A
        // maxOffset of 1200 would give -200, which is clamped to 0, the same as CLOSED.
        int visible = maxOffset >= 0 ? maxOffset : height / 2;
        return Math.max(0, height - visible);
    }

    private int topOf(Status status) {
        switch (status) {
            case CLOSED:
                return 0;
            case OPENED:
                return openTop();
            case EXIT:
            default:
                return getHeight();
        }
    }

    private void jumpTo(Status status) {
        // Canceling first stops a running animation from moving the content after the jump.
        cancelAnimation();
        moveTo(topOf(status));
        finishAt(status);
    }

    private ValueAnimator animator;

    private void animateTo(final Status status) {
        cancelAnimation();
        int target = topOf(status);
        // A negative contentTop means nothing has been positioned yet and is treated as fully
        // exited.
        int from = contentTop < 0 ? getHeight() : contentTop;
        // There is nothing to animate when the content is already at the target or the layout has
        // no size, so it jumps instead, and finishAt still runs.
        if (from == target || getHeight() == 0) {
            jumpTo(status);
            return;
        }
        animator = ValueAnimator.ofInt(from, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Canceling an animator also ends it and calls onAnimationEnd, so this flag keeps a
            // canceled run from reporting a status it never reached.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    finishAt(status);
                }
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void finishAt(Status status) {
        // Only a real status change is reported, so jumping to the current status fires no
        // callback.
        if (status != null && status != currentStatus) {
            currentStatus = status;
            if (listener != null) {
                listener.onScrollFinished(status);
            }
        }
    }

    /**
     * 把内容移动到 top（通过 scrollY 实现），并回调进度
     */
    private void moveTo(int top) {
        int height = getHeight();
        // Clamping keeps the content between fully closed and fully exited, however far a drag
        // goes.
        top = Math.max(0, Math.min(top, height));
        contentTop = top;
        // Scrolling by -top pulls the children down by top pixels.
        scrollTo(0, -top);
        if (listener == null || height == 0) {
            return;
        }
        int open = openTop();
        float progress;
        // Example: with height 1000 and open 500, top 250 gives 0.5 and top 750 gives -(250) / 500
        // = -0.5. With open 0, the only top in this branch is 0, which is reported as 1.
        if (top <= open) {
            progress = open == 0 ? 1f : (float) top / open;
        } else {
            progress = -(float) (top - open) / Math.max(1, height - open);
        }
        listener.onScrollProgressChanged(progress);
        listener.onChildScroll(top);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                // A press during an animation stops it and claims the gesture at once, so the
                // finger takes over.
                if (animator != null && animator.isRunning()) {
                    cancelAnimation();
                    dragging = true;
                }
                // 点在内容之外的区域不处理
                return dragging;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Applies only past the slop and on the content. While the content top is above 0,
                // any vertical drag is claimed; at top 0 only a downward drag is claimed, and only
                // when no inner ContentRecyclerView can still scroll up.
                if (Math.abs(dy) > touchSlop && ev.getY() >= contentTop) {
                    boolean fullyOpen = contentTop <= 0;
                    if (!fullyOpen || (dy > 0 && !contentCanScrollUp())) {
                        dragging = true;
                        lastY = ev.getY();
                    }
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // 只响应落在内容上的触摸
                return event.getY() >= contentTop;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                dragging = true;
                // Follows the finger by the delta since the last event; moveTo clamps the result.
                moveTo(contentTop + (int) dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A unit of 1000 gives pixels per second; a negative value means upward.
                velocityTracker.computeCurrentVelocity(1000);
                float vy = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    animateTo(settleStatus(vy));
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * 松手后停靠的位置：快速滑动按方向移到相邻位置，否则移到最近的位置
     */
    private Status settleStatus(float velocityY) {
        int open = openTop();
        // Example with open 500 and height 1000: a fast upward release at top 700 goes to OPENED,
        // and at 300 to CLOSED. A slow release at 200 compares distances of 200, 300 and 800 and
        // picks CLOSED; ties prefer CLOSED, then OPENED.
        if (Math.abs(velocityY) > minFlingVelocity) {
            if (velocityY < 0) {
                return contentTop > open ? Status.OPENED : Status.CLOSED;
            }
            return contentTop < open ? Status.OPENED : Status.EXIT;
        }
        int toClosed = contentTop;
        int toOpen = Math.abs(contentTop - open);
        int toExit = getHeight() - contentTop;
        if (toClosed <= toOpen && toClosed <= toExit) {
            return Status.CLOSED;
        }
        return toOpen <= toExit ? Status.OPENED : Status.EXIT;
    }

    private boolean contentCanScrollUp() {
        return canScrollUp(this);
    }

    private static boolean canScrollUp(View view) {
        // Searches the whole subtree depth-first and asks only ContentRecyclerView instances, so
        // any other scrolling view counts as being at its top.
        if (view instanceof ContentRecyclerView) {
            return ((ContentRecyclerView) view).canScrollUp();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
