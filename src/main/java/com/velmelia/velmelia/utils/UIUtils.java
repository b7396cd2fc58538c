/*
 * Toggles underline and strike-through paint flags on a TextView, and reads and applies photo
 * rotation. getBitmapDegree turns the EXIF orientation into degrees, openImage decodes a file, and
 * rotateBitmapByDegree applies the angle.
 */
package com.velmelia.velmelia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import com.syvevex.baselibrary.utils.KLog;

/**
 * 文字划线与图片旋转
 */
public class UIUtils {

    /**
     * 下划线
     */
    public static void addButtomLine(TextView textView) {
        // ORs the flag in, so other paint flags such as strike-through stay set; invalidate
        // redraws with the new flags.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        textView.invalidate();
    }

    /**
     * 删除线
     */
    public static void addLine(TextView textView) {
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        textView.invalidate();
    }

    public static void removeLine(TextView textView) {
        // Clears only the strike-through flag; an underline added by addButtomLine stays.
        textView.getPaint().setFlags(textView.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        textView.invalidate();
    }

    /**
     * 按 EXIF 方向读出照片的旋转角度（0、90、180、270），读不出时为 0
     */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations also land here and give 0.
                default:
                    return 0;
            }
        } catch (Exception e) {
            KLog.e("getBitmapDegree: " + e);
            return 0;
        }
    }

    public static Bitmap openImage(String path) {
        // Decodes at full size. A file that cannot be decoded gives null, which
        // rotateBitmapByDegree passes straight back.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 旋转后的新图；旋转失败时返回原图
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The input is recycled once a new bitmap exists, so callers must use only the
            // returned one. When createBitmap hands back the same object, it is kept alive.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            // On out-of-memory the input is returned unrotated and is not recycled.
            return bitmap;
        }
    }
}
