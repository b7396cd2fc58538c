/*
 * Formats numbers and nicknames for display. The String overloads go through parse, which turns
 * null, blank or unparsable text into 0, and then call the double versions. Decimals are built as
 * a BigDecimal from Double.toString, so the shortest decimal text of the double is what gets
 * trimmed or rounded.
 */
package com.syvevex.baselibrary.utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 金额、距离与昵称的显示格式。
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * 去掉末尾无意义的 0，如 12.50 显示 12.5，12.0 显示 12
     */
    public static String getDoubleString(double number) {
        BigDecimal value = new BigDecimal(Double.toString(number)).stripTrailingZeros();
        // stripTrailingZeros can leave a negative scale (1200.0 becomes 1.2E+3, scale -2); setting
        // the scale back to 0 prints 1200.
        return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
    }

    public static String getDoubleString(String number) {
        return getDoubleString(parse(number));
    }

    /**
     * 金额保留两位小数，如 12.5 显示 12.50
     */
    public static String getThePrice(double price) {
        // Rounds the decimal text HALF_UP: 2.345 gives 2.35.
        return new BigDecimal(Double.toString(price)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String getThePrice(String price) {
        return getThePrice(parse(price));
    }

    /**
     * 距离（米）：不足 1000 米显示“xxxm”，否则显示“x.xkm”
     */
    public static String getDistance(double meters) {
        if (meters < 1000) {
            return (int) Math.round(meters) + "m";
        }
        // Locale.CHINA fixes '.' as the decimal mark: 1234 gives 1.2km.
        return String.format(Locale.CHINA, "%.1fkm", meters / 1000);
    }

    public static String getDistance(String meters) {
        return getDistance(parse(meters));
    }

    /**
     * 昵称脱敏：保留首尾各一个字，中间显示为 *，如 张三丰 显示 张*丰；两个字显示 张*
     */
    public static String getNick1(String nick) {
        if (nick == null || nick.length() == 0) {
            return "";
        }
        if (nick.length() == 1) {
            return nick + "*";
        }
        if (nick.length() == 2) {
            return nick.charAt(0) + "*";
        }
        // Any middle part collapses to a single *: abcdef gives a*f.
        return nick.charAt(0) + "*" + nick.charAt(nick.length() - 1);
    }

    private static double parse(String number) {
        if (number == null || number.trim().length() == 0) {
            return 0;
        }
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
