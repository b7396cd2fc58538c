/*
 * Turns portrait camera shots upright, and mirrors front-camera shots.
 */
package com.syvevex.baselibrary.widget.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 相机照片的方向处理。
 */
public final class BitmapUtils {
    /**
     * 前置摄像头的 id
     */
    private static final int CAMERA_FACING_FRONT = 1;

    private BitmapUtils() {
    }

    /**
     * 把竖屏拍下的照片转正：前置摄像头旋转 270 度并左右翻转成所见的样子，后置摄像头旋转 90 度
     */
    public static Bitmap setTakePicktrueOrientation(int cameraId, Bitmap bitmap) {
        if (bitmap == null) {
            // Null input returns null.
            return null;
        }
        Matrix matrix = new Matrix();
        if (cameraId == CAMERA_FACING_FRONT) {
            matrix.postRotate(270);
            // Post-applied after the rotation, so it flips the rotated image horizontally.
            matrix.postScale(-1, 1);
        } else {
            matrix.postRotate(90);
        }
        // Filtering is on, smoothing the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
