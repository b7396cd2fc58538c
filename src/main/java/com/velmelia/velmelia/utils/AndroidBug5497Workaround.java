/*
 * Resizes an activity's root content view while the soft keyboard is shown, so the layout shrinks
 * to the visible area instead of staying full height. A global-layout listener sits on the first
 * child of android.R.id.content. On each layout pass it recomputes the visible display frame. When
 * that height has changed, it rewrites the child's layout height and requests a new layout. The
 * last seen height is the instance's only changing state, and the instance stays reachable through
 * the listener.
 */
package com.velmelia.velmelia.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.gyf.immersionbar.ImmersionBar;

public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public static void assistActivity (Activity activity, boolean isImmersed) {
        // Must run after setContentView: the constructor reads child 0 of the content frame and
        // casts its layout params to FrameLayout.LayoutParams.
        new AndroidBug5497Workaround(activity, isImmersed);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always counts as a change and sets an explicit height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private Activity activity;
    private boolean isImmersed;
    private FrameLayout content;

    private AndroidBug5497Workaround(Activity activity, boolean isImmersed) {
        this.activity = activity;
        this.isImmersed = isImmersed;
        content =  activity.findViewById(android.R.id.content);
        mChildOfContent =content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int rootViewHeight = mChildOfContent.getRootView().getHeight();
            int heightDifference = rootViewHeight - usableHeightNow;

            if (heightDifference < 0) { //高度差为负值时改用根视图宽度计算
                rootViewHeight = mChildOfContent.getRootView().getWidth();
                heightDifference = rootViewHeight - usableHeightNow;
            }

            // A gap larger than a quarter of the root is treated as the keyboard. With root 2000,
            // visible 1100, status bar 60 and navigation bar 120, the gap is 900 > 500 and the
            // height becomes 2000 − 900 + 180 = 1280.
            if (heightDifference > (rootViewHeight / 4)) {
                // keyboard probably just became visible - shrink the usableHeight of mChildOfContent
                boolean hasNavigationBar = ImmersionBar.hasNavigationBar(activity);
                int statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
                int fix = 0;
                if (hasNavigationBar) {
                    int navigationBarHeight = ImmersionBar.getNavigationBarHeight(activity);
                    fix = statusBarHeight + navigationBarHeight;
                } else {
                    fix = statusBarHeight;
                }
                frameLayoutParams.height = rootViewHeight - heightDifference + fix;
            } else {
                // keyboard probably just become hidden
                frameLayoutParams.height = rootViewHeight;
            }
            mChildOfContent.requestLayout();
            // Stored so that later layout passes with the same visible height skip the resize,
            // including the pass that requestLayout causes.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        // Decide which version of computing mContentView's usable height to use.
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // With isImmersed the height runs from the window top to the visible frame's bottom
        // (r.bottom); otherwise the frame's top edge is subtracted.
        return isImmersed ? r.bottom : (r.bottom - r.top);
    }
}
