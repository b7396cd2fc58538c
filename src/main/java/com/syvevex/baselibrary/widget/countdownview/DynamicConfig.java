/*
 * Holds display settings for a countdown view as package-private fields that same-package code
 * reads directly, and only the nested Builder can fill them because the constructor is private.
 * Each field starts at a usable default, so a caller sets only what differs. BackgroundInfo is a
 * separate chained object attached with setBackgroundInfo.
 */
package com.syvevex.baselibrary.widget.countdownview;

/**
 * CountdownView 的显示配置：时间与后缀的字号（sp）、颜色、粗细，各单位的后缀文字，显示哪些单位。
 */
public class DynamicConfig {
    float timeTextSize = 12;
    float suffixTextSize = 12;
    /**
     * Colors are packed ARGB ints; the default has full alpha and zero color channels, which is
     * opaque black.
     */
    int timeTextColor = 0xFF000000;
    int suffixTextColor = 0xFF000000;
    boolean timeTextBold;
    boolean suffixTextBold;
    /**
     * Each suffix is drawn after its unit. By default the day has its own suffix, hour and minute
     * are followed by colons, and second and millisecond have nothing.
     */
    String suffixDay = "天";
    String suffixHour = ":";
    String suffixMinute = ":";
    String suffixSecond = "";
    String suffixMillisecond = "";
    /**
     * 后缀相对时间文字的垂直位置：0 顶部，1 居中，2 底部
     */
    int suffixGravity = 1;
    /**
     * Hour, minute and second show by default; day and millisecond stay off until enabled through
     * the Builder.
     */
    boolean showDay;
    boolean showHour = true;
    boolean showMinute = true;
    boolean showSecond = true;
    boolean showMillisecond;
    /**
     * 不显示天时把天数折算进小时
     */
    boolean convertDaysToHours;
    /**
     * Stays null unless setBackgroundInfo is given a non-null value.
     */
    BackgroundInfo backgroundInfo;

    /**
     * Private, so instances come only from Builder.
     */
    private DynamicConfig() {
    }

    /**
     * 时间数字的背景
     */
    public static class BackgroundInfo {
        /**
         * Stays 0 until setSize is called; setSize returns this so calls can be chained.
         */
        float size;

        /**
         * 每格背景的边长（像素）
         */
        public BackgroundInfo setSize(float size) {
            this.size = size;
            return this;
        }
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance, and build hands it out without copying. A
         * setter called after build therefore changes the config already returned, and repeated
         * build calls return the same object.
         */
        private final DynamicConfig config = new DynamicConfig();

        public Builder setTimeTextSize(float sp) {
            config.timeTextSize = sp;
            return this;
        }

        public Builder setSuffixTextSize(float sp) {
            config.suffixTextSize = sp;
            return this;
        }

        public Builder setTimeTextColor(int color) {
            config.timeTextColor = color;
            return this;
        }

        public Builder setSuffixTextColor(int color) {
            config.suffixTextColor = color;
            return this;
        }

        public Builder setTimeTextBold(boolean bold) {
            config.timeTextBold = bold;
            return this;
        }

        public Builder setSuffixTextBold(boolean bold) {
            config.suffixTextBold = bold;
            return this;
        }

        public Builder setSuffixHour(String suffix) {
            config.suffixHour = suffix;
            return this;
        }

        public Builder setSuffixMinute(String suffix) {
            config.suffixMinute = suffix;
            return this;
        }

        public Builder setSuffixSecond(String suffix) {
            config.suffixSecond = suffix;
            return this;
        }

        public Builder setSuffixMillisecond(String suffix) {
            config.suffixMillisecond = suffix;
            return this;
        }

        /**
         * Takes the 0/1/2 codes documented on suffixGravity; the value is stored as given, with no
         * range check.
         */
        public Builder setSuffixGravity(int gravity) {
            config.suffixGravity = gravity;
            return this;
        }

        public Builder setShowDay(boolean show) {
            config.showDay = show;
            return this;
        }

        public Builder setShowHour(boolean show) {
            config.showHour = show;
            return this;
        }

        public Builder setShowMinute(boolean show) {
            config.showMinute = show;
            return this;
        }

        public Builder setShowSecond(boolean show) {
            config.showSecond = show;
            return this;
        }

        public Builder setShowMillisecond(boolean show) {
            config.showMillisecond = show;
            return this;
        }

        public Builder setConvertDaysToHours(boolean convert) {
            config.convertDaysToHours = convert;
            return this;
        }

        public Builder setBackgroundInfo(BackgroundInfo info) {
            config.backgroundInfo = info;
            return this;
        }

        public DynamicConfig build() {
            return config;
        }
    }
}
