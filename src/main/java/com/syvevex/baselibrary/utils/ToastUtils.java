/*
 * Shows toasts through one static Toast on the main thread. Calls made off the main thread are
 * reposted to the main Handler. Each show cancels the previous Toast before creating the next, so
 * only the latest message is visible. The context comes from Utils.getContext, so Utils.init must
 * run first.
 */
package com.syvevex.baselibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 工具：复用同一个 Toast，新的提示替换旧的。
 */
public final class ToastUtils {
    /**
     * Bound to the main Looper so that posted runnables run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(Utils.getContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(Utils.getContext(), Utils.getContext().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(Utils.getContext(), text, Toast.LENGTH_LONG);
    }

    /**
     * 可在任意线程调用，切换到主线程显示
     */
    public static void showShortSafe(final CharSequence text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                showShort(text);
            }
        });
    }

    private static void show(Context context, CharSequence text, int duration) {
        if (text == null) {
            return;
        }
        // Checked before sToast is touched, so the field is only read and written on the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            final Context ctx = context;
            final CharSequence t = text;
            final int d = duration;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(ctx, t, d);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // Uses the application context so the Toast keeps no reference to an Activity.
        sToast = Toast.makeText(context.getApplicationContext(), text, duration);
        sToast.show();
    }
}
