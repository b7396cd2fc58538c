/*
 * EditText that shows a self-drawn clear button in the right compound-drawable slot. Its
 * visibility is recomputed after every text change and every focus change. A touch released over
 * the button's horizontal band clears the text, and the left, top and bottom drawables are always
 * preserved.
 */
package com.velmelia.velmelia.userclient.activity.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带清除按钮的输入框：有文字且获得焦点时右侧显示一个圆形“×”，点它清空输入。
 */
public class EditTextWithDel extends AppCompatEditText {
    /**
     * One instance for the view's lifetime; onTouchEvent relies on comparing this exact object to
     * tell whether the button is shown.
     */
    private Drawable mDelDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 16dp in pixels, e.g. density 3 gives a 48 px square.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        mDelDrawable = new ClearDrawable();
        mDelDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelIcon();
            }
        });
        // Covers text already set by the superclass constructor from XML, before the watcher was
        // attached.
        updateDelIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDelIcon();
    }

    private void updateDelIcon() {
        // Guards calls that arrive before init has created the drawable.
        if (mDelDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // Requires both text and focus, so an unfocused field with text shows no button.
        boolean show = length() > 0 && isFocused();
        // Only the right slot is replaced.
        setCompoundDrawables(drawables[0], drawables[1], show ? mDelDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on the release, and only while the button is actually shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mDelDrawable && mDelDrawable != null) {
            // The hit zone covers the full height, from the button's left edge to the view's right
            // edge including padding. For example, width 600, paddingRight 24 and a 48 px button
            // give x ≥ 528.
            int left = getWidth() - getPaddingRight() - mDelDrawable.getBounds().width();
            if (event.getX() >= left) {
                // Clearing fires afterTextChanged, which hides the button again because the length
                // is now 0.
                setText("");
                // Consuming the release stops EditText from also handling it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 灰色圆底白色叉
     */
    private static class ClearDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // Sizes follow the bounds. For a 48 px square, r is 24, the stroke is 6 and each arm
            // reaches about 10.9 px from the centre.
            float r = Math.min(b.width(), b.height()) / 2f;
            // The paint is reused for the circle and the cross, so style and colour are reset on
            // every draw.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#CCCCCC"));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(r / 4);
            float d = r / 2.2f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(android.graphics.ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the corners outside the circle are left transparent.
            return android.graphics.PixelFormat.TRANSLUCENT;
        }
    }
}
