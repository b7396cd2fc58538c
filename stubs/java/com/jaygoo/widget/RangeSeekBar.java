/*
 * Every setter and every drag goes through setValues, which holds min ≤ left ≤ right ≤ max and
 * reports each change to the listener. On touch-down the thumb nearest the finger is chosen and
 * follows it. Each thumb is drawn with its formatted value above it.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * Stand-in for Jay-Goo RangeSeekBar (not served here): a two-thumb bar over [min, max]
 * (getMinProgress/getMaxProgress give the range). setProgress() and dragging a thumb move the
 * left/right values and report them to the OnRangeChangedListener; each thumb is drawn with its
 * value in the indicator formats.
 */
public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0;
    private float maxValue = 100;
    private float leftValue = 0;
    private float rightValue = 100;
    private DecimalFormat decimalFormat = new DecimalFormat("0");
    private String stringFormat = "%s";
    private OnRangeChangedListener listener;
    private boolean touchingLeft;

    /**
     * attrs go only to View, so the library's own XML attributes such as its min and max are
     * ignored here. The range stays 0 to 100 until setRange is called.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setRange(float min, float max) {
        minValue = min;
        maxValue = max;
        setValues(leftValue, rightValue, false);
    }

    public void setProgress(float left, float right) {
        setValues(left, right, false);
    }

    public float getMinProgress() {
        return minValue;
    }

    public float getMaxProgress() {
        return maxValue;
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        decimalFormat = new DecimalFormat(pattern);
        invalidate();
    }

    public void setIndicatorTextStringFormat(String format) {
        stringFormat = format;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private void setValues(float left, float right, boolean fromUser) {
        leftValue = Math.max(minValue, Math.min(left, maxValue));
        rightValue = Math.max(leftValue, Math.min(right, maxValue));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, fromUser);
        }
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius());
    }

    private float thumbRadius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float xOf(float value) {
        float span = maxValue > minValue ? maxValue - minValue : 1;
        return getPaddingLeft() + thumbRadius() + (value - minValue) / span * trackWidth();
    }

    private float valueOf(float x) {
        return minValue + (x - getPaddingLeft() - thumbRadius()) / trackWidth() * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius() * 2 + paint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - thumbRadius();
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(xOf(minValue), y - 2, xOf(maxValue), y + 2, paint);
        for (float value : new float[]{leftValue, rightValue}) {
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(xOf(value), y, thumbRadius(), paint);
            String text = String.format(stringFormat, decimalFormat.format(value));
            canvas.drawText(text, xOf(value) - paint.measureText(text) / 2, y - thumbRadius() - 4, paint);
        }
    }

    /** 按下时取最近的滑块，拖动时移动它 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueOf(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchingLeft = Math.abs(value - leftValue) <= Math.abs(value - rightValue);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touchingLeft);
                }
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (touchingLeft) {
                    setValues(Math.min(value, rightValue), rightValue, true);
                } else {
                    setValues(leftValue, Math.max(value, leftValue), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this, touchingLeft);
                }
                return true;
            default:
                return true;
        }
    }
}
