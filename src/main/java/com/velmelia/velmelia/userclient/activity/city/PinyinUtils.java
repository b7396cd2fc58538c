/*
 * Turns a string into toneless lowercase pinyin character by character with pinyin4j. Non-Chinese
 * characters pass through unchanged, so matching on letters works for mixed input. inputString
 * must not be null.
 */
package com.velmelia.velmelia.userclient.activity.city;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（城市搜索按拼音首字母匹配）
 */
public class PinyinUtils {

    /**
     * 汉字转成不带声调的小写拼音，其他字符原样保留
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder output = new StringBuilder();
        for (char c : inputString.toCharArray()) {
            try {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // toHanyuPinyinStringArray gives null for non-Chinese characters, so they stay
                // as-is, e.g. "A1" stays "A1". For characters with several readings only the first
                // reading is used.
                output.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // Raised only for an invalid format combination; the character is then kept as-is.
                output.append(c);
            }
        }
        return output.toString();
    }
}
