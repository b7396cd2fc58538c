package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for RWidgetHelper's RBaseHelper (not served here): keeps the colours, border, corner
 * radii and icon set in code and applies them to its view: the background becomes a
 * GradientDrawable (with a pressed-state variant once a pressed colour is set), the icon a left
 * compound drawable of the given size. XML attributes are not read.
 */
public class RBaseHelper<T extends View> {
    protected final T mView;
    private int mBackgroundColorNormal;
    private Integer mBackgroundColorPressed;
    private int mBorderColorNormal;
    private int mBorderWidthNormal;
    // 左上、右上、右下、左下，每角两个值
    private final float[] mCornerRadii = new float[8];
    private Drawable mIconNormal;
    private int mIconWidth;
    private int mIconHeight;

    public RBaseHelper(T view) {
        mView = view;
    }

    public RBaseHelper<T> setBackgroundColorNormal(int color) {
        mBackgroundColorNormal = color;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setBackgroundColorPressed(int color) {
        mBackgroundColorPressed = color;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setBorderColorNormal(int color) {
        mBorderColorNormal = color;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setBorderWidthNormal(int width) {
        mBorderWidthNormal = width;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setCornerRadiusBottomLeft(float radius) {
        mCornerRadii[6] = mCornerRadii[7] = radius;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setCornerRadiusBottomRight(float radius) {
        mCornerRadii[4] = mCornerRadii[5] = radius;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setSelected(boolean selected) {
        mView.setSelected(selected);
        return this;
    }

    public RBaseHelper<T> setIconNormal(Drawable icon) {
        mIconNormal = icon;
        applyIcon();
        return this;
    }

    public RBaseHelper<T> setIconWidth(int width) {
        mIconWidth = width;
        applyIcon();
        return this;
    }

    public RBaseHelper<T> setIconHeight(int height) {
        mIconHeight = height;
        applyIcon();
        return this;
    }

    private void applyBackground() {
        GradientDrawable normal = shape(mBackgroundColorNormal);
        if (mBackgroundColorPressed == null) {
            mView.setBackground(normal);
            return;
        }
        // Only the pressed state gets its own shape here, while RWidgetHelper also builds
        // disabled, checked and selected backgrounds from its own colours.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, shape(mBackgroundColorPressed));
        states.addState(new int[0], normal);
        mView.setBackground(states);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(mBorderWidthNormal, mBorderColorNormal);
        drawable.setCornerRadii(mCornerRadii.clone());
        return drawable;
    }

    /** 图标画在文字左边，宽高未设时用图片自身大小 */
    private void applyIcon() {
        if (!(mView instanceof TextView)) {
            return;
        }
        if (mIconNormal != null) {
            mIconNormal.setBounds(0, 0,
                    mIconWidth > 0 ? mIconWidth : mIconNormal.getIntrinsicWidth(),
                    mIconHeight > 0 ? mIconHeight : mIconNormal.getIntrinsicHeight());
        }
        ((TextView) mView).setCompoundDrawables(mIconNormal, null, null, null);
    }
}
