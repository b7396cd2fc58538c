package com.baidu.ocr.ui.camera;

/** Stand-in for Baidu OCR UI's CameraView (not served here): only its native-model error codes. */
public class CameraView {

    public static final int NATIVE_SOLOAD_FAIL = 10;
    public static final int NATIVE_AUTH_FAIL = 11;
    public static final int NATIVE_INIT_FAIL = 12;
}
