/*
 * Emulates letter spacing by interleaving no-break spaces and scaling their width with ScaleXSpan.
 * setText and setSpacing both go through applySpacing, while getText returns the unspaced text.
 */
package com.velmelia.velmelia.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可设字间距的 TextView：在相邻字符之间插入不间断空格，并按 spacing 缩放空格的宽度。
 * 低版本没有 setLetterSpacing 时也能用。
 */
public class LetterSpacingTextView extends AppCompatTextView {
    // 不写初始值：父类构造时已经通过 setText 赋过值，字段初始化会把它覆盖掉
    private float spacing;
    private CharSequence originalText;

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 字间距，单位约为字宽的十分之一；0 表示不加间距
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text == null ? "" : text;
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        // Callers get back what they set, not the padded string shown.
        return originalText == null ? super.getText() : originalText;
    }

    private void applySpacing() {
        // Null until the first setText call, so spacing set earlier is applied then.
        if (originalText == null) {
            return;
        }
        // Zero or negative spacing, or text under two characters, has no gap to widen, so the text
        // is shown as is.
        if (spacing <= 0 || originalText.length() < 2) {
            super.setText(originalText, BufferType.NORMAL);
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            if (i + 1 < originalText.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        // Characters sit at even indexes and spaces at odd ones: "abc" with spacing 5 becomes a,
        // space, b, space, c, with spaces at 1 and 3 scaled to 0.5 of their width.
        for (int i = 1; i < builder.length(); i += 2) {
            finalText.setSpan(new ScaleXSpan(spacing / 10f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }
}
