/*
 * WebView subclass that only adds enableSendChat, which turns on JavaScript, DOM storage and
 * script-opened windows, and switches the given activity to resize its window when the keyboard
 * appears; the three constructors just pass through to WebView.
 */
package com.velmelia.velmelia.userclient.activity.web;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 资讯页使用的 WebView（系统 WebView）。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 让页面里的咨询/聊天输入可用：开启 JS、DOM 存储和 JS 打开窗口，键盘弹出时页面缩小而不被遮住
     */
    public void enableSendChat(Activity activity) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Without an activity only the settings change and the soft-input mode is left as it was.
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
