package com.liys.lswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Stand-in for LSwitch (not served here): a BaseSwitch drawn as a rounded track with a round
 * thumb on the left (off) or right (on).
 */
public class LSwitch extends BaseSwitch {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mPaint.setColor(isChecked() ? 0xFFFFC107 : Color.LTGRAY);
        canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2, h / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(isChecked() ? w - h / 2 : h / 2, h / 2, h / 2 - 2, mPaint);
    }
}
