package com.baidu.ocr.sdk.exception;

/** Stand-in for Baidu OCR SDK's OCRError (not served here): why a call failed. */
public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
