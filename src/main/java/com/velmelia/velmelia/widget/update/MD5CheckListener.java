package com.velmelia.velmelia.widget.update;

/**
 * 下载完成后的安装包 MD5 校验结果（UpdateConfig.setNeedFileMD5Check(true) 且 DownloadInfo 带 MD5 时）
 */
public interface MD5CheckListener {

    void fileMd5CheckSuccess();

    /**
     * Gets both digest strings, so a mismatch can be reported in full.
     */
    void fileMd5CheckFail(String originMD5, String localMD5);
}
