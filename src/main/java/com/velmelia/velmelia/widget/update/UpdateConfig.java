/*
 * Mutable settings read by AppUpdateUtils as each check and download proceeds. Setters return this
 * for chaining. The defaults are GET, the model data source and notifications on.
 */
package com.velmelia.velmelia.widget.update;

import java.util.Map;

/**
 * 更新模块配置（BaseApplication.initUpdate 设置，检查前页面可再改）。
 */
public class UpdateConfig {
    /**
     * 版本检查用 GET / POST
     */
    public static final int METHOD_GET = 20;
    /**
     * buildVersionRequest tests only for METHOD_POST; any other value is sent as GET.
     */
    public static final int METHOD_POST = 21;
    /**
     * 版本数据来源：10 由调用方给出 DownloadInfo，11 请求 baseUrl 并按 modelClass 解析 JSON
     */
    public static final int DATA_SOURCE_TYPE_MODEL = 10;
    /**
     * checkUpdate tests only for the model value together with a non-null DownloadInfo; anything
     * else requests baseUrl.
     */
    public static final int DATA_SOURCE_TYPE_JSON = 11;

    /**
     * Gates the debug logging in AppUpdateUtils.
     */
    private boolean isDebug;
    private String baseUrl;
    private int methodType = METHOD_GET;
    private int dataSourceType = DATA_SOURCE_TYPE_MODEL;
    /**
     * Controls both showing and cancelling the progress notification.
     */
    private boolean showNotification = true;
    /**
     * A value of 0 means unset, and the notification falls back to the app icon.
     */
    private int notificationIconRes;
    /**
     * 界面样式编号；本应用只有 UpdateActivity 一种更新界面，各编号都用它
     */
    private int uiThemeType;
    /**
     * Each value is sent as its String.valueOf text; a null map adds nothing.
     */
    private Map<String, Object> requestHeaders;
    /**
     * Sent as form fields for POST, or as query parameters otherwise.
     */
    private Map<String, Object> requestParams;
    /**
     * When true, handleVersion starts the download before opening the update screen.
     */
    private boolean autoDownloadBackground;
    /**
     * Takes effect only when the DownloadInfo also carries an MD5 value.
     */
    private boolean needFileMD5Check;
    /**
     * This is an instance, not a Class. Its runtime class is the Gson target for the version JSON,
     * and null means UpdateModel itself.
     */
    private UpdateModel modelClass;

    public boolean isDebug() {
        return isDebug;
    }

    public UpdateConfig setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public UpdateConfig setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public int getMethodType() {
        return methodType;
    }

    public UpdateConfig setMethodType(int methodType) {
        this.methodType = methodType;
        return this;
    }

    public int getDataSourceType() {
        return dataSourceType;
    }

    public UpdateConfig setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        return this;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public UpdateConfig setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public int getNotificationIconRes() {
        return notificationIconRes;
    }

    public UpdateConfig setNotificationIconRes(int notificationIconRes) {
        this.notificationIconRes = notificationIconRes;
        return this;
    }

    public UpdateConfig setUiThemeType(int uiThemeType) {
        this.uiThemeType = uiThemeType;
        return this;
    }

    public Map<String, Object> getRequestHeaders() {
        return requestHeaders;
    }

    public UpdateConfig setRequestHeaders(Map<String, Object> requestHeaders) {
        this.requestHeaders = requestHeaders;
        return this;
    }

    public Map<String, Object> getRequestParams() {
        return requestParams;
    }

    public UpdateConfig setRequestParams(Map<String, Object> requestParams) {
        this.requestParams = requestParams;
        return this;
    }

    public boolean isAutoDownloadBackground() {
        return autoDownloadBackground;
    }

    public UpdateConfig setAutoDownloadBackground(boolean autoDownloadBackground) {
        this.autoDownloadBackground = autoDownloadBackground;
        return this;
    }

    public boolean isNeedFileMD5Check() {
        return needFileMD5Check;
    }

    public UpdateConfig setNeedFileMD5Check(boolean needFileMD5Check) {
        this.needFileMD5Check = needFileMD5Check;
        return this;
    }

    public UpdateModel getModelClass() {
        return modelClass;
    }

    public UpdateConfig setModelClass(UpdateModel modelClass) {
        this.modelClass = modelClass;
        return this;
    }
}
