/*
 * Compresses one image file into a new JPEG in the app cache. compress checks the file on the
 * calling thread, runs compressSync on a shared single-thread executor so that jobs run one after
 * another, and posts the outcome to the main thread. compressSync reads the bounds and the EXIF
 * rotation, picks a power-of-two sample size and an exact scale to meet the pixel limit, and
 * rotates the image upright. It then lowers the JPEG quality to meet the byte limit before writing
 * the file.
 */
package com.syvevex.baselibrary.frame.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import com.syvevex.baselibrary.frame.takephoto.model.LubanOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片压缩：在后台线程按配置缩小尺寸（按 EXIF 方向转正），再降低 JPEG 质量直到不超过大小上限，
 * 结果写入缓存目录 takephoto_cache，并在主线程回调。
 */
public class CompressImageUtil {
    /**
     * Static, so every instance shares one worker thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final int MIN_QUALITY = 10;

    private final Context context;
    private final CompressConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface CompressListener {
        void onCompressSuccess(String imgPath);

        void onCompressFailed(String imgPath, String msg);
    }

    public CompressImageUtil(Context context, CompressConfig config) {
        // Keeps the application context when there is one, so the queued task holds no reference
        // to the Activity that was passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A null config falls back to the Builder defaults.
        this.config = config == null ? new CompressConfig.Builder().create() : config;
    }

    public void compress(final String imagePath, final CompressListener listener) {
        // A missing file fails at once on the caller's thread, before anything is queued.
        if (imagePath == null || !new File(imagePath).isFile()) {
            listener.onCompressFailed(imagePath, "要压缩的文件不存在");
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                String outPath = null;
                try {
                    outPath = compressSync(imagePath);
                } catch (Throwable e) {
                    error = "压缩失败：" + e.getMessage();
                }
                final String result = outPath;
                final String msg = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onCompressSuccess(result);
                        } else {
                            listener.onCompressFailed(imagePath, msg);
                        }
                    }
                });
            }
        });
    }

    private String compressSync(String imagePath) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The bounds-only decode reads the size without allocating pixels; an invalid file leaves
        // sizes that are not positive.
        BitmapFactory.decodeFile(imagePath, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            throw new IOException("不是有效的图片");
        }
        int degree = readDegree(imagePath);
        // For 90 and 270 degrees, width and height are swapped so the limits apply to the upright
        // image.
        boolean swap = degree == 90 || degree == 270;
        int srcW = swap ? opts.outHeight : opts.outWidth;
        int srcH = swap ? opts.outWidth : opts.outHeight;

        // 目标尺寸：Luban 配置限制宽高，否则限制长边
        float scale = 1f;
        // scale never exceeds 1, so images are never enlarged; with Luban options the pixel limit
        // is ignored.
        LubanOptions luban = config.getLubanOptions();
        if (luban != null) {
            if (luban.getMaxWidth() > 0) {
                scale = Math.min(scale, (float) luban.getMaxWidth() / srcW);
            }
            if (luban.getMaxHeight() > 0) {
                scale = Math.min(scale, (float) luban.getMaxHeight() / srcH);
            }
        } else if (config.getMaxPixel() > 0) {
            scale = Math.min(scale, (float) config.getMaxPixel() / Math.max(srcW, srcH));
        }

        int sample = 1;
        // Picks the largest power of two not above 1/scale. Example: 4000x3000 with maxPixel 1200
        // gives scale 0.3 and 1/scale 3.33, so sample is 2 and the decode is about 2000x1500.
        while (sample * 2 <= 1f / scale) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);
        if (bitmap == null) {
            throw new IOException("图片解码失败");
        }
        // Continuing the example, targetLong is round(4000 * 0.3) = 1200 and finalScale is 1200 /
        // 2000 = 0.6, giving 1200x900. The larger side is used, so the step also works with
        // swapped dimensions.
        int targetLong = Math.max(1, Math.round(Math.max(srcW, srcH) * scale));
        float finalScale = Math.min(1f, (float) targetLong / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // The matrix step is skipped when no rotation or further shrinking is needed. createBitmap
        // may return the same bitmap, which must then not be recycled.
        if (degree != 0 || finalScale < 1f) {
            Matrix matrix = new Matrix();
            matrix.postScale(finalScale, finalScale);
            matrix.postRotate(degree);
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Quality drops from 90 in steps of 10, down to 10 at the lowest, so there are at most
        // nine encodings. The last encoding is kept even if it is still over the limit, and a
        // maxSize of zero or less skips the loop.
        while (config.getMaxSize() > 0 && bos.size() > config.getMaxSize() && quality > MIN_QUALITY) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        // Recycled after encoding, because only the bytes in bos are needed.
        bitmap.recycle();

        File out = outputFile(imagePath);
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bos.writeTo(fos);
        } finally {
            fos.close();
        }
        return out.getAbsolutePath();
    }

    private File outputFile(String imagePath) throws IOException {
        File dir = new File(context.getCacheDir(), "takephoto_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = new File(imagePath).getName();
        int dot = name.lastIndexOf('.');
        // A name that starts with a dot keeps its whole name as the base. Example: IMG_1.png
        // becomes IMG_1_<millis>.jpg, so repeated runs on one source create new files.
        String base = dot > 0 ? name.substring(0, dot) : name;
        return new File(dir, base + "_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 照片 EXIF 中记录的旋转角度
     */
    public static int readDegree(String path) {
        try {
            // Flip and transpose orientations, and files that cannot be read, all give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
