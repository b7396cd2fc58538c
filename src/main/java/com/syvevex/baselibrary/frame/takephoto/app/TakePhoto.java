/*
 * Declares the contract for getting an image from the camera, the gallery or the document picker,
 * optionally cropped and compressed. A caller configures compression and options, then starts one
 * of the pick methods. It must forward onCreate, onSaveInstanceState and onActivityResult from its
 * host, and the outcome arrives on TakeResultListener.
 */
package com.syvevex.baselibrary.frame.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syvevex.baselibrary.frame.takephoto.compress.CompressConfig;
import com.syvevex.baselibrary.frame.takephoto.model.CropOptions;
import com.syvevex.baselibrary.frame.takephoto.model.TResult;
import com.syvevex.baselibrary.frame.takephoto.model.TakePhotoOptions;
import com.syvevex.baselibrary.frame.takephoto.permission.PermissionManager;

/**
 * 拍照与选图。宿主须把 onActivityResult、onSaveInstanceState 转给它，结果通过 TakeResultListener 返回。
 */
public interface TakePhoto {

    /**
     * 从文件（文档）中选择图片
     */
    void onPickFromDocuments();

    /**
     * 从相册选择图片
     */
    void onPickFromGallery();

    /**
     * 从相册选择图片后裁剪，裁剪结果写入 outPutUri
     */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /**
     * 拍照，照片写入 outPutUri
     */
    void onPickFromCapture(Uri outPutUri);

    /**
     * 拍照后裁剪，结果写入 outPutUri
     */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /**
     * 启用压缩
     *
     * @param showCompressDialog 压缩时是否显示“正在压缩”对话框
     */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /**
     * In TakePhotoImpl only isCorrectImage is read, and only when compression is off.
     */
    void setTakePhotoOptions(TakePhotoOptions options);

    /**
     * 恢复 onSaveInstanceState 保存的状态（宿主重建后拍照结果才能正确处理）
     */
    void onCreate(Bundle savedInstanceState);

    /**
     * Stores the pending output URI and settings in one nested Bundle so that onCreate can restore
     * them after the host is recreated.
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * The host may forward all of its activity results; codes other than the four this component
     * starts are ignored.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 权限检查的结果；为 WAIT 时本次调用不执行
     */
    void permissionNotify(PermissionManager.TPermissionType type);

    /**
     * In TakePhotoImpl, takeFail receives a null result except when compression fails; in that
     * case the result holds the image that was being compressed.
     */
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
