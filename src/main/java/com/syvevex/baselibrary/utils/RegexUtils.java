/*
 * Checks mobile numbers, 15- and 18-digit ID card numbers, Chinese-only text and Chinese names
 * with whole-string regexes, and masks phone and card numbers for display. Every check goes
 * through matches, so null or empty input is rejected before any regex runs.
 */
package com.syvevex.baselibrary.utils;

import java.util.regex.Pattern;

/**
 * 手机号、身份证、姓名等格式校验与脱敏显示。
 */
public final class RegexUtils {
    /**
     * A 1, then a digit from 3 to 9, then nine more digits: 11 digits in all.
     */
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";
    private static final String REGEX_ID_CARD15 = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0-2]\\d)|3[0-1])\\d{3}$";
    /**
     * The birth year must start with 18, 19 or 20, and the last character may be a digit or X in
     * either case.
     */
    private static final String REGEX_ID_CARD18 = "^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$";
    private static final String REGEX_ZH = "^[\\u4e00-\\u9fa5]+$";
    /**
     * 中文姓名，可含少数民族姓名中的间隔点
     */
    private static final String REGEX_NAME = "^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$";

    private RegexUtils() {
    }

    public static boolean isMobileExact(CharSequence input) {
        return matches(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isIDCard15(CharSequence input) {
        return matches(REGEX_ID_CARD15, input);
    }

    public static boolean isIDCard18(CharSequence input) {
        return matches(REGEX_ID_CARD18, input);
    }

    /**
     * 是否全部为汉字
     */
    public static boolean isZh(CharSequence input) {
        return matches(REGEX_ZH, input);
    }

    /**
     * 是否为 2 到 15 个字的中文姓名
     */
    public static boolean verifyName(String name) {
        // Length is counted in chars and includes the separator dots.
        return name != null && name.length() >= 2 && name.length() <= 15 && matches(REGEX_NAME, name);
    }

    /**
     * 手机号中间四位显示为 *，如 138****5678；非 11 位时原样返回
     */
    public static String returnPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // substring(7) keeps the last four of the 11 chars, so chars 3 to 6 are the ones hidden.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 银行卡号只显示末四位，如 **** **** **** 1234
     */
    public static String formatCard4(String cardNo) {
        return "**** **** **** " + formatCardEndFour(cardNo);
    }

    /**
     * 银行卡号的末四位；不足四位时返回原值
     */
    public static String formatCardEndFour(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        // A number of exactly four chars is also returned whole.
        return cardNo.length() <= 4 ? cardNo : cardNo.substring(cardNo.length() - 4);
    }

    private static boolean matches(String regex, CharSequence input) {
        // Pattern.matches compiles the regex on each call and requires the whole input to match,
        // not just a part of it.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
