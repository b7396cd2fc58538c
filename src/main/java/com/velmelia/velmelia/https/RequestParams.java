/*
 * Builds OkHttp request bodies for the service calls. put chains key/value pairs into one
 * insertion-ordered map, and getBody serializes the whole map as a single JSON object.
 * getUploadBody wraps one file as a multipart part, with the content type guessed from the
 * file-name extension. The map lives as long as the builder, so getBody reflects every put made
 * before it.
 */
package com.velmelia.velmelia.https;

import com.google.gson.Gson;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 请求体构造：put 收集参数，getBody 生成 JSON 请求体；getUploadBody 生成单文件上传的 multipart 分段。
 */
public class RequestParams {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * LinkedHashMap keeps JSON keys in put order. Putting the same key again overwrites the
     * earlier value in place, so it does not add a second entry.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public RequestParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * put 过的参数序列化为 JSON 对象
     */
    public RequestBody getBody() {
        return RequestBody.create(JSON, new Gson().toJson(params));
    }

    /**
     * 调用方给定类型与内容的请求体
     */
    public RequestBody getBody(MediaType mediaType, String content) {
        return RequestBody.create(mediaType, content);
    }

    /**
     * 表单字段名 file，文件名取自文件本身
     */
    public MultipartBody.Part getUploadBody(File file) {
        RequestBody body = RequestBody.create(MediaType.parse(guessMediaType(file.getName())), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    /**
     * The suffix match is case-insensitive, so PHOTO.JPEG gives image/jpeg. Any other name,
     * including one with no extension, falls back to application/octet-stream.
     */
    private static String guessMediaType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }
}
