package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

/**
 * Stand-in for Baidu OCR SDK's OCR (not served here): initAccessToken always succeeds;
 * recognizeIDCard answers with the result a test set through setTestIDCardResult, otherwise with
 * an OCRError "no result". Answers are posted on the main looper; nothing leaves the machine.
 */
public class OCR {

    private static OCR instance;
    private static IDCardResult testResult;

    private final Handler main = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** Result of every later recognizeIDCard; null (default) gives an error. */
    public static synchronized void setTestIDCardResult(IDCardResult result) {
        testResult = result;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new AccessToken("stub-access-token"));
            }
        });
    }

    public String getLicense() {
        return "stub-license";
    }

    /**
     * The image and side in params are never read; the answer is whatever setTestIDCardResult last
     * set.
     */
    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        final IDCardResult result;
        synchronized (OCR.class) {
            result = testResult;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.onResult(result);
                } else {
                    listener.onError(new OCRError("no result"));
                }
            }
        });
    }
}
