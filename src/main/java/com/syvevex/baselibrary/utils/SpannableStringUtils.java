/*
 * Builds styled text one segment at a time. The Builder holds one pending segment and its style
 * flags. append and create call applyLast, which adds the pending text to the shared
 * SpannableStringBuilder, spans exactly that range with each style set since the text was given,
 * and then clears the text and flags. Style setters therefore act on the text most recently passed
 * to getBuilder or append.
 */
package com.syvevex.baselibrary.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/**
 * 分段设置样式的文字构建器：每个 setXxx 作用于最近一次 getBuilder/append 加入的那段文字。
 */
public final class SpannableStringUtils {
    private SpannableStringUtils() {
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private int foregroundColor;
        private boolean hasForegroundColor;
        /**
         * -1 means no size change; applyLast adds no size span for it and resets the field to it.
         */
        private float proportion = -1;
        private boolean isBold;
        private boolean isUnderline;
        private ClickableSpan clickSpan;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setForegroundColor(int color) {
            this.foregroundColor = color;
            this.hasForegroundColor = true;
            return this;
        }

        /**
         * 设置颜色，isBold 为 true 时同时加粗
         */
        public Builder setForegroundColor(int color, boolean isBold) {
            setForegroundColor(color);
            // ORed so that passing false does not undo an earlier setBold on the same segment.
            this.isBold = this.isBold || isBold;
            return this;
        }

        /**
         * 字号相对默认字号的倍数
         */
        public Builder setProportion(float proportion) {
            this.proportion = proportion;
            return this;
        }

        public Builder setBold() {
            this.isBold = true;
            return this;
        }

        public Builder setUnderline() {
            this.isUnderline = true;
            return this;
        }

        /**
         * 设置点击事件；所在 TextView 需设置 LinkMovementMethod 才会响应
         */
        public Builder setClickSpan(ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        /**
         * 结束上一段并开始新的一段
         */
        public Builder append(CharSequence text) {
            applyLast();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            // A second create adds nothing, since the pending text is already null, and returns
            // the same builder object.
            applyLast();
            return builder;
        }

        private void applyLast() {
            // With no pending text the flags are left untouched, so styles set after
            // getBuilder(null) apply to the text of the next append.
            if (text == null) {
                return;
            }
            // The range covers only this segment: getBuilder("Hi").setBold().append("yo") bolds
            // 0..2 and leaves 2..4 plain.
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            // EXCLUSIVE_EXCLUSIVE stops text added later at either edge from taking on this
            // segment's spans.
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (hasForegroundColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
            }
            if (proportion != -1) {
                builder.setSpan(new RelativeSizeSpan(proportion), start, end, flag);
            }
            if (isBold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
            }
            if (isUnderline) {
                builder.setSpan(new UnderlineSpan(), start, end, flag);
            }
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, flag);
            }
            // Reset after every segment so no style carries into the next one.
            text = null;
            hasForegroundColor = false;
            proportion = -1;
            isBold = false;
            isUnderline = false;
            clickSpan = null;
        }
    }
}
