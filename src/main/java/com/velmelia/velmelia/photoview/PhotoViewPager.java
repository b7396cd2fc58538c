/*
 * ViewPager subclass that keeps touch interception from crashing. An IllegalArgumentException
 * raised while the base class decides whether to intercept is caught and treated as "do not
 * intercept".
 */
package com.velmelia.velmelia.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 看大图用的 ViewPager：图片缩放时多指手势会让 ViewPager 抛 IllegalArgumentException
 * （pointerIndex out of range），这里拦截时吞掉它。
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false lets the event continue to the child view, so the zoomable image
            // keeps handling the gesture.
            return false;
        }
    }
}
