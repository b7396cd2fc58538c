/*
 * Turns the version-check response into plain values for the update flow. The nested data block
 * may be missing, so every getter returns 0 or null in that case instead of failing. Callers
 * should test hasVersion first, which needs code 1 and a non-null data.
 */
package com.velmelia.velmelia.widget.update;

/**
 * 版本检查接口（UpdateConfig 的 baseUrl）返回的 JSON，与 UpdateAppBean 同形：
 * {"code":1,"msg":"","data":{"versionCode":"69","versionName":"2.4.2","link":"…apk",
 * "forceUpdate":false,"description":"…"}}。AppUpdateUtils 用 Gson 按此类解析。
 */
public class UpdateModel {
    /**
     * hasVersion treats only 1 as success; any other value means the response carries no usable
     * version.
     */
    private int code;
    private String msg;
    private Data data;

    public static class Data {
        private String versionCode;
        private String versionName;
        private String link;
        private boolean forceUpdate;
        private String description;
    }

    /**
     * 接口成功且带版本数据
     */
    public boolean hasVersion() {
        return code == 1 && data != null;
    }

    /**
     * 版本号，缺失或不是数字时为 0
     */
    public int getAppVersionCode() {
        if (data == null || data.versionCode == null) {
            return 0;
        }
        try {
            // trim lets " 69 " parse as 69, while a value such as "2.4" throws and gives 0, the
            // same result as a missing field.
            return Integer.parseInt(data.versionCode.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getAppVersionName() {
        return data == null ? null : data.versionName;
    }

    public String getAppApkUrls() {
        return data == null ? null : data.link;
    }

    public String getAppUpdateLog() {
        return data == null ? null : data.description;
    }

    /**
     * 1 强制更新，0 可选
     */
    public int getForceAppUpdateFlag() {
        // Turns the boolean into 1 or 0, so a missing data block reads as an optional update.
        return data != null && data.forceUpdate ? 1 : 0;
    }
}
