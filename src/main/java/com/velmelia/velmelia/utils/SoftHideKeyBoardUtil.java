/*
 * Watches global layout of the activity's content child and compares the window's visible height
 * with the root view height. While the keyboard covers more than a quarter of the root, it sets
 * the child's layout height to end at the visible bottom. Otherwise it restores the height
 * captured on the first layout.
 */
package com.velmelia.velmelia.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时把内容区的高度缩到可见区域，收起后恢复（沉浸式窗口里 adjustResize 不起作用时用）。
 * 须在 setContentView 之后调用。
 */
public class SoftHideKeyBoardUtil {
    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;
    /**
     * Height of the content child at its first global layout, used to restore it when the keyboard
     * hides.
     */
    private int contentHeight;
    private boolean isFirst = true;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirst) {
                    contentHeight = mChildOfContent.getHeight();
                    isFirst = false;
                }
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Acts only when the visible height has changed. usableHeightPrevious starts at 0, so the
        // first layout always runs the check.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // 超过四分之一屏被遮住即认为键盘弹出
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // This equals r.bottom. For example, root 2000, visible top 80 and bottom 1200
                // give usable 1120 and a difference of 880 > 500, so height is 2000 - 880 + 80 =
                // 1200.
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + r.top;
            } else {
                frameLayoutParams.height = contentHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
