package com.velmelia.velmelia.widget.mycamera;

/**
 * MyCameraView 拍照结果
 */
public interface OnCaptureData {
    /**
     * @param isSuccess 是否拍照成功
     * @param path      照片 JPEG 文件的绝对路径，失败时为 null
     */
    void onCapture(boolean isSuccess, String path);
}
