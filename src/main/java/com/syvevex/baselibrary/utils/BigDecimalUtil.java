/*
 * Divides doubles in decimal arithmetic and rounds half-up to a given number of places.
 */
package com.syvevex.baselibrary.utils;

import java.math.BigDecimal;

/**
 * 精确的小数运算。
 */
public final class BigDecimalUtil {
    private BigDecimalUtil() {
    }

    /**
     * 除法，结果四舍五入保留 scale 位小数
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Double.toString keeps the short decimal form, so 0.1 stays exactly 0.1 instead of its
        // binary expansion. NaN or Infinity throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Example: div(2, 3, 2) gives 0.67 and div(10, 4, 1) gives 2.5. A v2 of 0 throws
        // ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
