/*
 * Static helpers that show or hide the soft keyboard for an EditText through the system
 * InputMethodManager. They also check an activity's window for a decor view, an active input
 * method and a focused view; nothing is shared between calls.
 */
package com.velmelia.velmelia.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeybordS {
    //打开键盘
    public static void openKeybord(EditText mEditText, Context mContext)
    {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.RESULT_SHOWN);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);

    }

    //关闭键盘事件
    public static void closeKeybord(EditText mEditText, Context mContext)
    {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Flag 0 hides the keyboard of whichever window the EditText is attached to.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    //判断键盘是否显示
    public static boolean isSoftInputShow(Activity mActivity) {
// 判断view是否为空
        View view = mActivity.getWindow().peekDecorView();
        // peekDecorView returns null before the window's decor exists, so this yields false then.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The result is true only when both conditions hold.
            if (inputmanger.isActive()
                    && mActivity.getWindow().getCurrentFocus() != null) {
                return true;
            }
            else return false;
        }else return false;
    }
}
