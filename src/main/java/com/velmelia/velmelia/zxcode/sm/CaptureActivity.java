/*
 * While the screen is resumed, asks MyCameraView for a still picture every SCAN_INTERVAL ms and
 * decodes the saved file with ZXing. The first non-empty result stops the loop and goes to
 * handleResult. The scanning flag, set only in restartPreview and cleared only in stopScan,
 * decides whether a queued capture or a returned picture still counts. onResume starts the loop,
 * onPause and onDestroy stop it, and each onCapture either ends it or schedules the next capture.
 * A gallery pick arrives in takeSuccess and is decoded once through scanImage.
 */
package com.velmelia.velmelia.zxcode.sm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.syvevex.baselibrary.frame.takephoto.model.TResult;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.mycamera.MyCameraView;
import com.velmelia.velmelia.widget.mycamera.OnCaptureData;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码页基类：取景时每隔一段时间从相机（MyCameraView）取一帧，用 ZXing 识别二维码/条码；也可以从相册
 * 选一张图片识别。识别到内容就停止扫描并交给子类的 handleResult，子类处理完不关闭时调用
 * restartPreview 继续扫描。decode / decodeFile / scanImage 可直接识别一张图片。
 */
public abstract class CaptureActivity extends BaseActivity implements OnCaptureData {

    /**
     * 两次取帧的间隔
     */
    private static final long SCAN_INTERVAL = 1500;
    /**
     * 相册图片解码时长边的上限，过大的图片先缩小
     */
    private static final int MAX_DECODE_SIZE = 1600;

    private MyCameraView mCameraView;
    /**
     * Bound to the main looper, so captures are started and rescheduled on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean scanning;

    private final Runnable captureRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again when the capture runs, so nothing is captured once scanning has been
            // switched off.
            if (scanning && mCameraView != null) {
                mCameraView.takePicture(CaptureActivity.this);
            }
        }
    };

    /**
     * 识别到的内容
     */
    protected abstract void handleResult(String resultString);

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this, false);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_capture);
        mCameraView = findViewById(R.id.mCameraView);
        TextView mTvBack = findViewById(R.id.mTvBack);
        TextView mTvAlbum = findViewById(R.id.mTvAlbum);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AntiShake.check returns true, the tap is ignored.
                if (AntiShake.check(view.getId())) {
                    return;
                }
                getTakePhoto().onPickFromGallery();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen restarts the loop; the first capture comes after
        // SCAN_INTERVAL.
        restartPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScan();
    }

    @Override
    protected void onDestroy() {
        // Stops the loop before super so no queued capture runs during or after destruction.
        stopScan();
        super.onDestroy();
    }

    /**
     * 继续扫描
     */
    protected void restartPreview() {
        scanning = true;
        // Removing first leaves one pending capture even when restartPreview is called twice in a
        // row.
        mHandler.removeCallbacks(captureRunnable);
        mHandler.postDelayed(captureRunnable, SCAN_INTERVAL);
    }

    private void stopScan() {
        scanning = false;
        mHandler.removeCallbacks(captureRunnable);
    }

    /**
     * 相机取到一帧：识别到就交给子类，否则取下一帧
     */
    @Override
    public void onCapture(boolean isSuccess, String path) {
        if (!scanning) {
            return;
        }
        // A failed capture is treated like a picture with no code, so the loop simply tries again.
        String result = isSuccess ? decodeFile(path) : null;
        if (!TextUtils.isEmpty(result)) {
            // Scanning stops before handleResult, so a subclass that calls restartPreview inside
            // it is not undone afterwards.
            stopScan();
            handleResult(result);
        } else {
            // The next capture is scheduled only from this callback, so the interval counts from
            // when a picture came back, not from when it was requested.
            mHandler.postDelayed(captureRunnable, SCAN_INTERVAL);
        }
    }

    /**
     * 相册选图
     */
    @Override
    public void takeSuccess(TResult result) {
        if (result.getImage() == null) {
            ToastUtils.showShort("未识别到二维码");
            return;
        }
        // Prefers the compressed copy and falls back to the original when no compressed path is
        // set.
        String path = TextUtils.isEmpty(result.getImage().getCompressPath())
                ? result.getImage().getOriginalPath() : result.getImage().getCompressPath();
        scanImage(path);
    }

    /**
     * 识别一张图片：识别到就停止扫描并交给子类，返回内容；没有识别到提示并返回 null
     */
    public String scanImage(String path) {
        String result = decodeFile(path);
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showShort("未识别到二维码");
            return null;
        }
        // Also stops the camera loop, so a picture that arrives afterwards is dropped and not
        // handled as well.
        stopScan();
        handleResult(result);
        return result;
    }

    /**
     * 解码图片文件，过大时按 2 的倍数缩小；识别不到或读不了返回 null
     */
    public static String decodeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Halves until the long side fits. For example, 4000 x 3000 gives 4000 and then 2000, both
        // over 1600, and then 1000, so sampleSize 4 yields a 1000 x 750 bitmap. If the bounds pass
        // fails, the sizes are not positive and sampleSize stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            KLog.a("decodeFile: unreadable " + path);
            return null;
        }
        try {
            return decode(bitmap);
        } finally {
            // The bitmap is created in this method, so it is recycled here whether decoding
            // returns or throws.
            bitmap.recycle();
        }
    }

    /**
     * 用 ZXing 识别位图中的二维码/条码，识别不到返回 null
     */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so 1000 x 750 needs 750,000 ints (3 MB); the scaling in decodeFile
        // keeps this array bounded for file input.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time per attempt for accuracy; the charset hint makes text
        // without a declared encoding read as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // Up to three attempts, each made only after the previous one threw ReaderException;
            // the first text found is returned.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            // 光照不均的图片换一种二值化再试
            try {
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
            } catch (ReaderException e1) {
                // 只有一个码的图片（如保存下来的二维码）：整张图按码读，定位图形被认错时也能识别
                hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
                try {
                    return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
                } catch (ReaderException e2) {
                    return null;
                }
            }
        } finally {
            // Runs on every return path, after a success, a fallback or a final null.
            reader.reset();
        }
    }
}
