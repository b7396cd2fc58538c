/*
 * Keeps the application Context for static access and limits numeric EditText input to a range.
 * setRegion gives each field one TextWatcher and a focus listener. The watcher is tracked in a
 * weak map so that a second call swaps the old one out. Both listeners use parse to read the text
 * and format to rewrite it.
 */
package com.syvevex.baselibrary.utils.tool;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Rx 工具集的入口：保存 Context，并提供输入框数值范围限制。
 */
public final class RxTool {
    /**
     * Set by init; getContext throws until then.
     */
    private static Context sContext;
    /**
     * 各输入框当前的范围监听（view 的 tag 只能用应用自己的 id，这里不占用 tag）
     */
    private static final Map<EditText, TextWatcher> WATCHERS = new WeakHashMap<>();

    private RxTool() {
    }

    public static void init(Context context) {
        // The application context is stored so the static field never holds an Activity. The
        // passed context is used only when it has no application context.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("RxTool.init(context) has not been called");
        }
        return sContext;
    }

    /**
     * 限制输入框的数值在 [min, max]：输入超过 max 时立即改为 max；失去焦点时小于 min 的值改为 min。
     * 再次调用会替换之前的范围。
     */
    public static void setRegion(final EditText editText, final double min, final double max) {
        // Removing the previous watcher keeps exactly one range active per field.
        TextWatcher old = WATCHERS.get(editText);
        if (old != null) {
            editText.removeTextChangedListener(old);
        }
        // The watcher is the map's value, so it reaches the field only through a weak reference. A
        // strong reference would keep the WeakHashMap key alive forever.
        final WeakReference<EditText> editTextRef = new WeakReference<>(editText);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                EditText target = editTextRef.get();
                if (target == null) {
                    return;
                }
                Double value = parse(s.toString());
                // setText re-enters afterTextChanged, which then stops because the value equals
                // max. Example: with max 100, typing "1000" becomes "100" with the cursor at 3.
                // Partial text such as "-" or "." parses to null and is left alone.
                if (value != null && value > max) {
                    String text = format(max);
                    target.setText(text);
                    target.setSelection(text.length());
                }
            }
        };
        WATCHERS.put(editText, watcher);
        editText.addTextChangedListener(watcher);
        // Min is checked only when focus leaves, so values below min can be typed on the way to a
        // valid one, and an empty field stays empty. This replaces any focus listener already set
        // on the view.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Double value = parse(editText.getText().toString());
                    if (value != null && value < min) {
                        editText.setText(format(min));
                    }
                }
            }
        });
    }

    private static Double parse(String text) {
        try {
            // Blank text and a NumberFormatException both become null, meaning "no value".
            return text.trim().length() == 0 ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 按金额保留两位小数显示（调用方传入的 float 边界如 9.99f 会显示为 9.99）
     */
    private static String format(double value) {
        // Example: 9.99f widens to 9.989999771118164 and rounds half up to 9.99. A value of 100
        // prints "100", because toPlainString avoids the "1E+2" form that stripTrailingZeros
        // leaves.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
