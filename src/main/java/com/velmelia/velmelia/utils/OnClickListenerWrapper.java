/*
 * Drops any click that comes within 800 ms of the previous click and passes the rest to
 * onSingleClick. The last click time is a static field, so it is shared by every instance.
 */
package com.velmelia.velmelia.utils;

import android.view.View;

public abstract class OnClickListenerWrapper implements View.OnClickListener {

    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        if (isFastDuplicateClick()) {
            return;
        }
        onSingleClick(v);
    }

    protected boolean isFastDuplicateClick()  {
        //防止快速点击
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A dropped click also updates lastClickTime. Taps at 0, 500 and 1100 ms therefore drop
        // both the second and the third; a zero or negative gap is accepted.
        if (0 < timeD && timeD < 800) { //此处限制两次点击的间隔为800毫秒，可修改
            lastClickTime = time;

            return true;
        }
        lastClickTime = time;
        return false;
    }

    protected abstract void onSingleClick(View v);
}
