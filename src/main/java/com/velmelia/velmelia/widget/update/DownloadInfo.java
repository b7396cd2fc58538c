/*
 * Carries one release's download details from the version check or the caller to the update
 * screen. Each setter returns this, so values chain in one expression.
 */
package com.velmelia.velmelia.widget.update;

import java.io.Serializable;

/**
 * 一个新版本的信息：安装包地址、版本号与版本名、是否强制更新、更新说明、安装包 MD5（可空）。
 * 通过 Intent 传给更新页，所以可序列化。
 */
public class DownloadInfo implements Serializable {
    private String apkUrl;
    /**
     * Compared with the installed version code; a value at or below it means no update.
     */
    private int prodVersionCode;
    private String prodVersionName;
    /**
     * 1 强制更新，0 可选
     */
    private int forceUpdateFlag;
    private String updateLog;
    /**
     * Checked after download only when non-empty and when the config enables MD5 checking. The
     * comparison ignores case.
     */
    private String md5Check;

    public String getApkUrl() {
        return apkUrl;
    }

    public DownloadInfo setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public int getProdVersionCode() {
        return prodVersionCode;
    }

    public DownloadInfo setProdVersionCode(int prodVersionCode) {
        this.prodVersionCode = prodVersionCode;
        return this;
    }

    public String getProdVersionName() {
        return prodVersionName;
    }

    public DownloadInfo setProdVersionName(String prodVersionName) {
        this.prodVersionName = prodVersionName;
        return this;
    }

    /**
     * Only the exact value 1 means forced; 0, 2 or any other value reads as optional.
     */
    public boolean isForceUpdateFlag() {
        return forceUpdateFlag == 1;
    }

    public DownloadInfo setForceUpdateFlag(int forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
        return this;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public DownloadInfo setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public String getMd5Check() {
        return md5Check;
    }

    public DownloadInfo setMd5Check(String md5Check) {
        this.md5Check = md5Check;
        return this;
    }
}
