package com.velmelia.velmelia.https.progressmanager;

import com.velmelia.velmelia.https.progressmanager.body.ProgressInfo;

/**
 * 上传进度回调，在主线程执行
 */
public interface ProgressListener {

    /**
     * Called repeatedly, at most once per 150 ms, plus once more when the body completes.
     */
    void onProgress(ProgressInfo progressInfo);

    /**
     * @param id 出错请求的进度 id（与 ProgressInfo.getId() 相同）
     */
    void onError(long id, Exception e);
}
