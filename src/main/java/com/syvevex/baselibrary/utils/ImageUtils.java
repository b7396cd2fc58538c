/*
 * Saves bitmaps as JPEG files, decodes large images downsampled, and rotates bitmaps. It also
 * defines two paths under external storage.
 */
package com.syvevex.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存、缩放与旋转。
 */
public final class ImageUtils {
    /**
     * 分享等临时图片的目录
     */
    public static final String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/baselibrary/cache/";
    /**
     * 拍照图片的目录
     */
    public static final String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/baselibrary/image/";

    private ImageUtils() {
    }

    /**
     * 把 bitmap 以 JPEG 写入 dirPath/name.jpg（同名文件被覆盖），目录不存在时创建
     */
    public static File convertToFile(Bitmap bitmap, String dirPath, String name) throws IOException {
        if (bitmap == null) {
            throw new IOException("bitmap is null");
        }
        File dir = new File(dirPath);
        // mkdirs creates any missing parent folders, and only a failed create throws.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dirPath);
        }
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 100 gives the largest JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * 按目标宽高采样解码图片，避免加载原图占用过多内存；读取失败时返回 null
     */
    public static Bitmap getPressedBitmap(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the bounds, so no pixels are loaded. For an unreadable file
        // outWidth stays -1, so the loop never runs and the final decode returns null.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        if (width > 0 && height > 0) {
            // The sample is doubled while the next halving still covers both targets. Example:
            // 4000x3000 aimed at 1000x750 gives sample 4 and a 1000x750 bitmap. A width or height
            // of 0 or less decodes at full size.
            while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 顺时针旋转 degree 度
     */
    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int degree) {
        // Multiples of 360, including negative ones, return the same bitmap. A negative degree
        // turns it counterclockwise.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        // filter = true smooths the rotated pixels. The result is a new bitmap and the input is
        // not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
