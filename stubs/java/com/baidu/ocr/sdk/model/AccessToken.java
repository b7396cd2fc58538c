package com.baidu.ocr.sdk.model;

/** Stand-in for Baidu OCR SDK's AccessToken (not served here). */
public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
