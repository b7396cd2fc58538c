/*
 * Installs input filters on an EditText that reject any insertion containing disallowed characters
 * and show a short toast. Each public method builds one anonymous filter with its own rule and
 * replaces the field's filter array with it. A length cap is added unless length is -1. A filter
 * returns null to keep the inserted text and an empty string to drop all of it, so pasting "ab c"
 * into a field with the first filter adds nothing.
 */
package com.velmelia.velmelia.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.syvevex.baselibrary.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextInputFilterUtil {

    /**
     * 不可输入表情、特殊字符和空格
     */
    public static void setEditTextInhibitInputSpeChatNormal(EditText editText,int length) {
        InputFilter filter = new InputFilter() {
            //过滤中英文状态下的特殊字符
            String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            //过滤表情
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The checks run in a fixed order, so text that breaks more than one rule gets
                // only the first rule's toast.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtils.showShort("不支持输入表情");
                    return "";
                }
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    ToastUtils.showShort("不支持输入特殊字符");
                    return "";
                }
                // Only the ASCII space is checked; other whitespace passes here.
                if (source.toString().contains(" ")) {
                    ToastUtils.showShort("不支持输入空格");
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters set earlier, including an earlier length cap.
        if (length == -1) {
            editText.setFilters(new InputFilter[]{filter});
        } else {
            // The character filter runs before the length cap because filters apply in array
            // order.
            editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(length)});//最多输入
        }
    }


    /**
     * 输入框不可输入特殊字符
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText, int length) {
        InputFilter filter = new InputFilter() {
            // Negated class: find() succeeds on any character outside ASCII letters, digits and
            // the listed escaped characters, and one such character rejects the whole insertion.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_/:*?<>|\"!,.\uff0c\u3002\uff1f\uff01()&*^%$#@~\\[\\]{};'\uff1b\u2018\u201c\u2026\u2026\uff1a+-=\u2014_()\u3001#\ufe69$\ufe60&\ufe6a%*\ufe5f#\u300a\u300b\u2248\u2261\u2260=\u2264\u2265\u226e\u226f\u2237\u2236\u222b\u222e\u221d\u221e\uffe5|\ufe63\\n\\t\u2014\u02c9\u2039\u203a\ufe5b\ufe5c\u300e\u300f\u3016\u3017\uff3b\uff3d\u300a\u300b\u3014\u3015{}\u300c\u300d\u3010\u3011\ufe35\ufe37\ufe3f\ufe39\ufe3d_\ufe41\ufe43\ufe3b\ufe36\ufe38\ufe40\ufe3a\ufe3e\u02c9\ufe42\ufe44\ufe3c\u275d\u275e\ufe34\u3005\ufe5f#\ufe69$\ufe60&\ufe6a%*\u00a5$\u2242\u2243\u2244\u2245\u2246\u2247\u2248\u2249\u224a\u224b\u224c\u2010 \u2014\u2014+ @#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}/#\\#\u2016&#\ufe5f$@*&#\u203b\u534d\u5350#\ufe69$\ufe60&\ufe6a%*\ufe61\ufe62\ufe66\ufe64\u2010\uffe3\u00af\u2015\ufe68\u02c6\u02dc\ufe4d\ufe4e+=<\uff3f_\\-\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]");
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    return null;
                } else {
                    ToastUtils.showShort("只能输入汉字,英文,数字");
                    return "";
                }
            }
        };
        if (length == -1) {
            editText.setFilters(new InputFilter[]{filter});
        } else {
            editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(length)});
        }
    }

    /**
     * 只能输入字母和数字
     */
    public static void setEditTextInhibitInputSpeChatEmui(EditText editText, int length) {
        InputFilter filter = new InputFilter() {
            // Only ASCII letters and digits pass, so typing "a1" is kept while "a-1" is dropped as
            // a whole.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    return null;
                } else {
                    ToastUtils.showShort("只能输入汉字,英文,数字");
                    return "";
                }
            }
        };
        if (length == -1) {
            editText.setFilters(new InputFilter[]{filter});
        } else {
            editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(length)});
        }
    }


    /**
     * Unlike the anonymous filters, this scans only the inserted range from start to end and
     * returns without a toast. Any UTF-16 surrogate, which every supplementary character such as
     * many emoji is made of, or any OTHER_SYMBOL character rejects the insertion. As a non-static
     * inner class it needs an enclosing instance.
     */
    private class EmojiInputFilter implements InputFilter {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    }
}
