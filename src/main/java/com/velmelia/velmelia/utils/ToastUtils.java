/*
 * Shows short messages through one static Toast. Every method cancels the toast still held in
 * mToast, builds a new one on the application context and shows it. The overloads differ in
 * gravity and content; the icon variant builds its own vertical layout with an image above the
 * text.
 */
package com.velmelia.velmelia.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 应用自己的短提示（与基础库的 ToastUtils 不同，需要传入 Context）。连续调用时复用同一个 Toast，
 * 新文字替换旧文字。
 */
public class ToastUtils {
    /**
     * Last toast shown, kept only so the next call can cancel it. It is built on the application
     * context, so it holds no activity.
     */
    private static Toast mToast;

    public static void initToast(Context context, String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * 成功提示（true 时居中显示）
     */
    public static void showText(Context context, String msg, boolean success) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        if (success) {
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.show();
    }

    /**
     * iconRes is unboxed into the int overload, so it must not be null. A call with an int value
     * picks this overload, because the boolean one cannot take it.
     */
    public static void showText(Context context, String msg, Integer iconRes) {
        showText(context, msg, iconRes, Toast.LENGTH_SHORT);
    }

    /**
     * 带图标的居中提示
     */
    public static void showText(Context context, String msg, int iconRes, int duration) {
        if (mToast != null) {
            mToast.cancel();
        }
        Context app = context.getApplicationContext();
        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(app);
        icon.setImageResource(iconRes);
        TextView text = new TextView(app);
        text.setText(msg);
        layout.addView(icon);
        layout.addView(text);
        mToast = new Toast(app);
        mToast.setView(layout);
        mToast.setDuration(duration);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
}
