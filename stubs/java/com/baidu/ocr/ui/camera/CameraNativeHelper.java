package com.baidu.ocr.ui.camera;

import android.content.Context;

/**
 * Stand-in for Baidu OCR UI's CameraNativeHelper (not served here): there is no native
 * quality-control model, so init always succeeds (the callback only hears of errors) and release
 * does nothing.
 */
public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
    }

    public static void release() {
    }
}
