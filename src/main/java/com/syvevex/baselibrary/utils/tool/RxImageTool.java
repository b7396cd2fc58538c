/*
 * Turns a drawable resource into a Bitmap, using the context from RxTool.getContext.
 */
package com.syvevex.baselibrary.utils.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 图片工具。
 */
public final class RxImageTool {
    private RxImageTool() {
    }

    /**
     * 读取资源图片为 Bitmap（位图直接解码，其它 Drawable 绘制到新的 Bitmap 上）；资源不存在时返回 null
     */
    public static Bitmap getBitmap(int resId) {
        // decodeResource returns null for resources that are not bitmap files, such as vector or
        // shape drawables, and these then take the Drawable path.
        Bitmap bitmap = BitmapFactory.decodeResource(RxTool.getContext().getResources(), resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(RxTool.getContext(), resId);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Intrinsic size is -1 for drawables without one, such as a plain colour; Math.max keeps
        // the bitmap at least 1x1.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return out;
    }
}
