/*
 * Immutable snapshot of one request's byte progress that is handed to listeners. getPercent
 * derives a whole-number percentage from the two byte counts.
 */
package com.velmelia.velmelia.https.progressmanager.body;

/**
 * 一次请求的上传进度快照。id 取请求开始的时间，同一地址先后多次请求时 id 大的是新的那次。
 */
public class ProgressInfo {
    private final long id;
    private final long currentBytes;
    private final long contentLength;
    private final boolean finish;

    public ProgressInfo(long id, long currentBytes, long contentLength, boolean finish) {
        this.id = id;
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.finish = finish;
    }

    public long getId() {
        return id;
    }

    /**
     * 百分比，总长未知时为 -1
     */
    public int getPercent() {
        if (contentLength <= 0) {
            return -1;
        }
        // Integer division truncates: 1 of 3 bytes gives 33, and 2048 of 2048 gives 100.
        return (int) (currentBytes * 100 / contentLength);
    }

    public boolean isFinish() {
        return finish;
    }
}
