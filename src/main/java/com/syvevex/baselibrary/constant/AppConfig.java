/*
 * Holds shared constants: a numeric tracking service ID and the OkHttp media type for JSON request
 * bodies in UTF-8. The private constructor prevents instances.
 */
package com.syvevex.baselibrary.constant;

import okhttp3.MediaType;

/**
 * 基础库的公共配置。
 */
public final class AppConfig {

    /**
     * 百度鹰眼轨迹服务 ID
     */
    public static final long serviceId = 225810;

    /**
     * JSON 请求体的类型
     */
    public static final MediaType MEDIATYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private AppConfig() {
    }
}
