/*
 * Counts down on the main thread, recomputing the remaining time from a fixed end point on each
 * tick and rendering it as styled text. start fixes endTime on the elapsed-realtime clock and runs
 * tick, which reschedules itself until zero and then fires the end listener once. render builds
 * spanned text from the current DynamicConfig, one part per enabled unit, with spans for size,
 * colour and weight, an optional minimum cell width and a raised suffix. Detaching pauses the
 * ticks; reattaching resumes them against the same end time.
 */
package com.syvevex.baselibrary.widget.countdownview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时：start(毫秒) 开始，按 DynamicConfig 显示剩余的 天/时/分/秒/毫秒，到 0 时回调 OnCountdownEndListener。
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    /**
     * Main-looper handler, so ticks and setText run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DynamicConfig config = new DynamicConfig.Builder().build();
    private OnCountdownEndListener endListener;
    /**
     * Absolute end time on SystemClock.elapsedRealtime, which wall-clock changes don't move.
     */
    private long endTime;
    private long remainTime;
    /**
     * Guards tick so that a run already queued does nothing after stop.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Recomputed from endTime on each tick, so late callbacks don't accumulate drift;
            // clamped so it never goes negative.
            remainTime = Math.max(0, endTime - SystemClock.elapsedRealtime());
            render(remainTime);
            if (remainTime <= 0) {
                running = false;
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
                return;
            }
            // 10 ms steps match the two-digit hundredths on display.
            long interval = config.showMillisecond ? 10 : 1000;
            // 对齐到下一个整单位，避免累积误差
            long delay = remainTime % interval;
            // With 3450 ms left and 1000 ms steps, the next run is in 450 ms, at 3000; an exact
            // multiple waits a full step.
            handler.postDelayed(this, delay == 0 ? interval : delay);
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        setIncludeFontPadding(false);
        // Shows zeros in the default format until started.
        render(0);
    }

    /**
     * 应用新的显示配置
     */
    public void dynamicShow(DynamicConfig config) {
        // A null config is ignored; a new one redraws the last remaining time at once.
        if (config != null) {
            this.config = config;
            render(remainTime);
        }
    }

    /**
     * 开始倒计时
     *
     * @param millisecond 剩余毫秒数，不大于 0 时直接显示全 0
     */
    public void start(long millisecond) {
        // Clears any pending tick so that only one chain runs.
        stop();
        // Zero or negative input shows zeros without running or calling the end listener.
        if (millisecond <= 0) {
            remainTime = 0;
            render(0);
            return;
        }
        endTime = SystemClock.elapsedRealtime() + millisecond;
        remainTime = millisecond;
        running = true;
        // Runs synchronously: it renders now and queues the next tick.
        tick.run();
    }

    /**
     * 停止倒计时，保留当前显示
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * 显示全 0
     */
    public void allShowZero() {
        remainTime = 0;
        render(0);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes pending ticks but leaves running set, so time keeps passing against endTime.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes at once: the display catches up, and if the end passed while detached, the
        // listener fires now.
        if (running) {
            handler.removeCallbacks(tick);
            tick.run();
        }
    }

    private void render(long millis) {
        // Example: 90061010 ms gives 90061 s, which is 1 day, 01 h, 01 min and 01 s, and the
        // remaining 10 ms shows as 01 hundredths.
        long totalSeconds = millis / 1000;
        long day = totalSeconds / 86400;
        long hour = totalSeconds % 86400 / 3600;
        long minute = totalSeconds % 3600 / 60;
        long second = totalSeconds % 60;
        long ms = millis % 1000 / 10;
        if (!config.showDay && config.convertDaysToHours) {
            // With days hidden, days fold into hours: 1 day and 1 hour shows 25, and past 99 hours
            // the field grows beyond two digits.
            hour += day * 24;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (config.showDay) {
            // Days are not zero-padded.
            appendPart(sb, String.valueOf(day), config.suffixDay);
        }
        if (config.showHour) {
            appendPart(sb, twoDigits(hour), config.suffixHour);
        }
        if (config.showMinute) {
            appendPart(sb, twoDigits(minute), config.suffixMinute);
        }
        if (config.showSecond) {
            appendPart(sb, twoDigits(second), config.suffixSecond);
        }
        if (config.showMillisecond) {
            appendPart(sb, twoDigits(ms), config.suffixMillisecond);
        }
        setText(sb);
    }

    private void appendPart(SpannableStringBuilder sb, String time, String suffix) {
        int start = sb.length();
        sb.append(time);
        int end = sb.length();
        int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        sb.setSpan(new AbsoluteSizeSpan(spToPx(config.timeTextSize)), start, end, flag);
        sb.setSpan(new ForegroundColorSpan(config.timeTextColor), start, end, flag);
        if (config.timeTextBold) {
            sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, flag);
        }
        // Added only for a positive size; the cell span then draws the digits itself, centred in
        // at least that width.
        if (config.backgroundInfo != null && config.backgroundInfo.size > 0) {
            sb.setSpan(new CellSpan(config.backgroundInfo.size, spToPx(config.timeTextSize), config.timeTextColor,
                    config.timeTextBold), start, end, flag);
        }
        // A null or empty suffix adds nothing after the digits.
        if (suffix != null && suffix.length() > 0) {
            int sStart = sb.length();
            sb.append(suffix);
            int sEnd = sb.length();
            sb.setSpan(new AbsoluteSizeSpan(spToPx(config.suffixTextSize)), sStart, sEnd, flag);
            sb.setSpan(new ForegroundColorSpan(config.suffixTextColor), sStart, sEnd, flag);
            if (config.suffixTextBold) {
                sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), sStart, sEnd, flag);
            }
            // 后缀比时间文字小时按 suffixGravity 上移：0 顶部对齐，1 居中，2 底部（基线）对齐
            int diff = spToPx(config.timeTextSize) - spToPx(config.suffixTextSize);
            if (diff > 0 && config.suffixGravity != 2) {
                // For example, a 12 px difference shifts the suffix 8 px for gravity 0 and 4 px
                // for gravity 1.
                float shift = diff * 0.7f * (config.suffixGravity == 0 ? 1f : 0.5f);
                sb.setSpan(new BaselineShiftSpan(Math.round(shift)), sStart, sEnd, flag);
            }
        }
    }

    private static String twoDigits(long value) {
        // The fixed locale keeps ASCII digits when the default locale uses other numerals.
        return String.format(Locale.CHINA, "%02d", value);
    }

    private int spToPx(float sp) {
        // Truncates to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Lowers baselineShift by the shift in both measuring and drawing, so layout and drawing raise
     * the text by the same amount.
     */
    private static class BaselineShiftSpan extends MetricAffectingSpan {
        private final int shift;

        BaselineShiftSpan(int shift) {
            this.shift = shift;
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            tp.baselineShift -= shift;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.baselineShift -= shift;
        }
    }

    /**
     * 把时间数字放进宽度至少为 cellSize 的格子里居中绘制
     */
    private static class CellSpan extends ReplacementSpan {
        private final float cellSize;
        private final int textSize;
        private final int color;
        private final boolean bold;

        CellSpan(float cellSize, int textSize, int color, boolean bold) {
            this.cellSize = cellSize;
            this.textSize = textSize;
            this.color = color;
            this.bold = bold;
        }

        private void apply(Paint paint) {
            paint.setTextSize(textSize);
            paint.setColor(color);
            paint.setFakeBoldText(bold);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Works on a copy so the text's shared paint keeps its settings.
            Paint p = new Paint(paint);
            apply(p);
            if (fm != null) {
                // Reports metrics at this span's text size so the line is tall enough for it.
                p.getFontMetricsInt(fm);
            }
            return (int) Math.max(cellSize, p.measureText(text, start, end));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint p = new Paint(paint);
            apply(p);
            float textWidth = p.measureText(text, start, end);
            float width = Math.max(cellSize, textWidth);
            // Centres the digits horizontally in the cell width, on the line's baseline y.
            canvas.drawText(text, start, end, x + (width - textWidth) / 2, y, p);
        }
    }
}
