package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for Baidu OCR UI's CameraActivity (not served here): no camera; it finishes at once
 * with RESULT_OK, handing back the content type and output file path it was started with. If
 * nothing is at that path yet, a 1x1 white JPEG is written there as the "photo".
 */
public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_NATIVE_ENABLE = "nativeEnable";
    public static final String KEY_NATIVE_MANUAL = "nativeEnableManual";

    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Intent data = new Intent();
        if (in != null) {
            data.putExtra(KEY_CONTENT_TYPE, in.getStringExtra(KEY_CONTENT_TYPE));
            if (in.hasExtra(KEY_OUTPUT_FILE_PATH)) {
                String path = in.getStringExtra(KEY_OUTPUT_FILE_PATH);
                data.putExtra(KEY_OUTPUT_FILE_PATH, path);
                writePlaceholder(path);
            }
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private static void writePlaceholder(String path) {
        if (path == null || new File(path).exists()) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException ignored) {
            // 写不了就不写，app 会按识别失败处理
        }
    }
}
