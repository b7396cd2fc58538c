/*
 * After each edit, deletes every character matched by its regex from the EditText it was built
 * with, so only the allowed characters remain.
 */
package com.velmelia.velmelia.utils.filter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 只允许输入汉字（姓名输入框用）：输入后去掉所有非汉字字符。
 */
public class LimitInputTextWatcher implements TextWatcher {
    private static final String DEFAULT_REGEX = "[^\u4E00-\u9FA5]";
    private final EditText et;
    private final String regex;

    public LimitInputTextWatcher(EditText et) {
        this.et = et;
        this.regex = DEFAULT_REGEX;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        String inputStr = str.replaceAll(regex, "");
        // No change means there is nothing to strip. For example, "张3" is rewritten to "张", while
        // "张" returns here.
        if (inputStr.equals(str)) {
            return;
        }
        // 先移除监听再改文字，避免 replace 再次触发本方法
        et.removeTextChangedListener(this);
        editable.replace(0, editable.length(), inputStr);
        et.addTextChangedListener(this);
    }
}
