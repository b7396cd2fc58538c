/*
 * onDraw fills the view with dark grey. takePicture renders a 640×480 grey bitmap stamped with the
 * current time, encodes it as JPEG into a camera folder under the app cache directory, and reports
 * the result. Each call starts its own worker thread for the file work. The path comes back
 * through a main-looper Handler, so OnCaptureData runs on the main thread. A null path means the
 * folder could not be created or writing failed.
 */
package com.velmelia.velmelia.widget.mycamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.syvevex.baselibrary.utils.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 相机预览控件。这里没有真实相机：它代替设备相机，预览区画一块深灰底色；takePicture 时生成一帧
 * 图像（灰底加拍摄时间）编码为 JPEG，写到应用缓存目录，再在主线程把文件路径交给 OnCaptureData。
 */
public class MyCameraView extends View {
    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 480;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public MyCameraView(Context context) {
        super(context);
    }

    public MyCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0x33, 0x33, 0x33));
    }

    /**
     * 在后台线程生成并保存一帧照片，结果回调在主线程
     */
    public void takePicture(final OnCaptureData callback) {
        // The cache path is resolved on the calling thread; only the bitmap and file work move to
        // the worker.
        final File dir = new File(getContext().getCacheDir(), "camera");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = saveFrame(dir);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCapture(path != null, path);
                    }
                });
            }
        }).start();
    }

    private String saveFrame(File dir) {
        // mkdirs runs only when the folder is missing. If it fails, null is returned, which the
        // callback sees as isSuccess false.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.rgb(0x80, 0x80, 0x80));
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(32);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // The text baseline sits at x 24, y 480 - 32 = 448, near the bottom-left corner.
        canvas.drawText(time, 24, FRAME_HEIGHT - 32, mPaint);
        // The millisecond timestamp gives each capture its own name unless two captures land in
        // the same millisecond.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            KLog.e("takePicture: " + e);
            return null;
        } finally {
            // The bitmap is recycled on both the success and failure paths, after compress has
            // finished with it.
            frame.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
