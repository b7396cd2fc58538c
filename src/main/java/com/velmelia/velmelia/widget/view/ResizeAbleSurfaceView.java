/*
 * Lets code fix both a SurfaceView's measured size and its surface buffer size to one width and
 * height. Until resize is called, both fields stay at -1 and normal layout measuring applies.
 */
package com.velmelia.velmelia.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 可以由代码指定尺寸的 SurfaceView（拍照页让预览与相机输出尺寸一致）。没调用 resize 时按布局测量。
 */
public class ResizeAbleSurfaceView extends SurfaceView {
    private int mWidth = -1;
    private int mHeight = -1;

    public ResizeAbleSurfaceView(Context context) {
        super(context);
    }

    public ResizeAbleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeAbleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void resize(int width, int height) {
        mWidth = width;
        mHeight = height;
        // setFixedSize sets the buffer size of the surface, while the fields drive onMeasure;
        // requestLayout makes the new size take effect in the next measure pass.
        getHolder().setFixedSize(width, height);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mWidth < 0 || mHeight < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The stored size is used as is, ignoring the parent's specs, so it can be larger than
            // the space the layout offers.
            setMeasuredDimension(mWidth, mHeight);
        }
    }
}
