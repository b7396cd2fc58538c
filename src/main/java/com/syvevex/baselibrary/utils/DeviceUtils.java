/*
 * Helpers for copying text to the clipboard and for showing or hiding the soft keyboard.
 * hideInputSoft checks whether a touch falls outside the focused EditText and, if so, calls
 * hideInputSoftFromWindowMethod.
 */
package com.syvevex.baselibrary.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 剪贴板与软键盘工具。
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * 复制文本到剪贴板
     */
    public static void coptyToClipBoard(Context context, String content) {
        // getSystemService can return null, and then the copy is silently skipped.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", content));
        }
    }

    /**
     * 触摸点落在当前获得焦点的输入框之外时收起软键盘
     */
    public static void hideInputSoft(Context context, View focusView, MotionEvent ev) {
        // Only an EditText with focus counts. Any other focused view, or null, leaves the keyboard
        // alone.
        if (focusView instanceof EditText && !isTouchInside(focusView, ev)) {
            hideInputSoftFromWindowMethod(context, focusView);
        }
    }

    public static void hideInputSoftFromWindowMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Flag 0 asks for no special hide behaviour. A view that is not attached has a null
            // token, and nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 让 view 获得焦点并弹出软键盘
     */
    public static void showInputSoftFromWindowMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The view must be focusable in touch mode, or requestFocus fails and the keyboard has
            // no target.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static boolean isTouchInside(View view, MotionEvent ev) {
        int[] location = new int[2];
        // The view's window position is compared with ev.getX and ev.getY. These match only if the
        // event is relative to the window root, as it is in an activity's dispatchTouchEvent.
        view.getLocationInWindow(location);
        float x = ev.getX();
        float y = ev.getY();
        // The bounds are strict. Example: a view at (100, 200) of size 300x80 counts only touches
        // with 100 < x < 400 and 200 < y < 280, so a touch on the edge counts as outside.
        return x > location[0] && x < location[0] + view.getWidth()
                && y > location[1] && y < location[1] + view.getHeight();
    }
}
