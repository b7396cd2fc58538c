/*
 * Implements TakePhoto by launching the system camera, gallery or document picker through a
 * TContextWrap and handling their results in onActivityResult. The output URI, crop options,
 * compression settings and the fromCamera flag live in fields that each pick method sets before
 * launching, and onSaveInstanceState and onCreate carry them across host recreation. A result then
 * goes through crop, which uses either the system crop activity or an in-app centre crop, and then
 * through deliver. deliver either corrects rotation or compresses on a background thread before
 * calling the listener. Pick calls are ignored while the last permission notification is WAIT.
 */
package com.syvevex.baselibrary.frame.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.syvevex.baselibrary.frame.takephoto.compress.CompressConfig;
import com.syvevex.baselibrary.frame.takephoto.compress.CompressImageUtil;
import com.syvevex.baselibrary.frame.takephoto.model.CropOptions;
import com.syvevex.baselibrary.frame.takephoto.model.TContextWrap;
import com.syvevex.baselibrary.frame.takephoto.model.TImage;
import com.syvevex.baselibrary.frame.takephoto.model.TResult;
import com.syvevex.baselibrary.frame.takephoto.model.TakePhotoOptions;
import com.syvevex.baselibrary.frame.takephoto.permission.PermissionManager;
import com.syvevex.baselibrary.frame.takephoto.uitl.TConstant;
import com.syvevex.baselibrary.frame.takephoto.uitl.TFileUtils;
import com.syvevex.baselibrary.frame.takephoto.uitl.TUriParse;
import com.syvevex.baselibrary.utils.ImageUtils;
import com.syvevex.baselibrary.utils.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * TakePhoto 的实现：用系统相机/相册/文档选择器取图，按需裁剪、压缩，再回调 TakeResultListener。
 */
public class TakePhotoImpl implements TakePhoto {
    /**
     * Keys inside the nested Bundle stored under TConstant.KEY_STATE; onCreate and
     * onSaveInstanceState must use the same names.
     */
    private static final String KEY_OUT_URI = "outPutUri";
    private static final String KEY_CROP = "cropOptions";
    private static final String KEY_COMPRESS = "compressConfig";
    private static final String KEY_OPTIONS = "takePhotoOptions";
    private static final String KEY_FROM_CAMERA = "fromCamera";

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    /**
     * Where the camera photo or the crop result is written. The pick methods set it, and capture,
     * crop and the RC_CROP result all need it.
     */
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    /**
     * Not part of the saved state, so after recreation no compress dialog is shown until
     * onEnableCompress is called again.
     */
    private boolean showCompressDialog;
    private TakePhotoOptions takePhotoOptions;
    /**
     * 待裁剪的图片是否来自拍照
     */
    private boolean fromCamera;
    /**
     * Null until permissionNotify is called; only WAIT blocks the pick methods.
     */
    private PermissionManager.TPermissionType permissionType;
    /**
     * Shown by deliver while compressing and cleared by dismissDialog.
     */
    private ProgressDialog compressDialog;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Nothing is restored on a first launch or when the state was saved without this
        // component's Bundle.
        if (savedInstanceState == null) {
            return;
        }
        Bundle state = savedInstanceState.getBundle(TConstant.KEY_STATE);
        if (state == null) {
            return;
        }
        outPutUri = state.getParcelable(KEY_OUT_URI);
        cropOptions = (CropOptions) state.getSerializable(KEY_CROP);
        compressConfig = (CompressConfig) state.getSerializable(KEY_COMPRESS);
        takePhotoOptions = (TakePhotoOptions) state.getSerializable(KEY_OPTIONS);
        fromCamera = state.getBoolean(KEY_FROM_CAMERA);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle state = new Bundle();
        state.putParcelable(KEY_OUT_URI, outPutUri);
        state.putSerializable(KEY_CROP, cropOptions);
        state.putSerializable(KEY_COMPRESS, compressConfig);
        state.putSerializable(KEY_OPTIONS, takePhotoOptions);
        state.putBoolean(KEY_FROM_CAMERA, fromCamera);
        // Fields that are unset are stored as null, so restoring brings back the same unset state.
        outState.putBundle(TConstant.KEY_STATE, state);
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        // The value is only stored; it gates the next pick call and does not re-run a call that
        // was blocked.
        this.permissionType = type;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onPickFromDocuments() {
        if (waiting()) {
            return;
        }
        // Clearing cropOptions makes onActivityResult deliver the picked image directly instead of
        // cropping it with options left over from an earlier call.
        cropOptions = null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        start(intent, TConstant.RC_PICK_FROM_DOCUMENTS);
    }

    @Override
    public void onPickFromGallery() {
        if (waiting()) {
            return;
        }
        cropOptions = null;
        start(galleryIntent(), TConstant.RC_PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        if (waiting()) {
            return;
        }
        // Set before launching so that onActivityResult and onSaveInstanceState see the crop
        // target.
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        start(galleryIntent(), TConstant.RC_PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        if (waiting()) {
            return;
        }
        this.outPutUri = outPutUri;
        this.cropOptions = null;
        startCapture();
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        if (waiting()) {
            return;
        }
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        startCapture();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request codes this class did not start are ignored without any callback, so
        // the host can forward every result here.
        if (requestCode != TConstant.RC_CAPTURE && requestCode != TConstant.RC_PICK_FROM_GALLERY
                && requestCode != TConstant.RC_PICK_FROM_DOCUMENTS && requestCode != TConstant.RC_CROP) {
            return;
        }
        // A cancel from any step, including the crop screen, reports takeCancel; any other code
        // that is not OK is a failure.
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeFail(null, "操作失败");
            return;
        }
        try {
            switch (requestCode) {
                case TConstant.RC_CAPTURE:
                    // Recorded here and saved with the state so the later RC_CROP result can label
                    // the cropped image as coming from the camera.
                    fromCamera = true;
                    String capturePath = outPutUri == null ? null : outPutUri.getPath();
                    // If the camera did not write the file, which happens when no EXTRA_OUTPUT was
                    // passed, the thumbnail from the result extras is saved there instead, and the
                    // file is checked again.
                    if (capturePath != null && !new File(capturePath).isFile()) {
                        saveThumbnail(data, capturePath);
                    }
                    if (capturePath == null || !new File(capturePath).isFile()) {
                        listener.takeFail(null, "没有取得照片");
                    } else if (cropOptions != null) {
                        crop(capturePath);
                    } else {
                        deliver(TImage.of(capturePath, TImage.FromType.CAMERA));
                    }
                    break;
                case TConstant.RC_PICK_FROM_GALLERY:
                case TConstant.RC_PICK_FROM_DOCUMENTS:
                    fromCamera = false;
                    // Both pickers return the chosen item as the Intent's data URI, and TUriParse
                    // turns it into a file path.
                    Uri picked = data == null ? null : data.getData();
                    if (picked == null) {
                        listener.takeFail(null, "没有取得图片");
                        return;
                    }
                    String path = TUriParse.getFilePath(contextWrap.getActivity(), picked);
                    if (cropOptions != null) {
                        crop(path);
                    } else {
                        deliver(TImage.of(path, TImage.FromType.OTHER));
                    }
                    break;
                case TConstant.RC_CROP:
                    // The crop activity wrote to outPutUri, so its path becomes the image path,
                    // and fromCamera decides the source type.
                    deliver(TImage.of(outPutUri.getPath(), fromCamera ? TImage.FromType.CAMERA : TImage.FromType.OTHER));
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // Read and write failures from saveThumbnail, crop or cropInApp end here as one
            // failure callback.
            KLog.e("exception:" + e.getMessage());
            listener.takeFail(null, "读取图片失败");
        }
    }

    private boolean waiting() {
        // A null permissionType counts as not waiting.
        return PermissionManager.TPermissionType.WAIT.equals(permissionType);
    }

    private Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    private void startCapture() {
        // Reports a failure instead of launching when no output location was set.
        if (outPutUri == null) {
            listener.takeFail(null, "没有指定照片的保存位置");
            return;
        }
        File file = new File(outPutUri.getPath());
        // Creates the parent directory so that the camera or saveThumbnail can write the file.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri shareable = TUriParse.toShareableUri(contextWrap.getActivity(), outPutUri);
        // Below API 24 any URI is passed. From API 24 only a URI that is not a file URI is passed,
        // because handing a file URI to another app is refused there.
        if (Build.VERSION.SDK_INT < 24 || !ContentResolver.SCHEME_FILE.equals(shareable.getScheme())) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, shareable);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // 没有 FileProvider 时不能把文件交给相机，相机只返回缩略图，在 onActivityResult 中写入 outPutUri
        start(intent, TConstant.RC_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            contextWrap.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            // 设备上没有可处理的应用
            KLog.e("exception:" + e.getMessage());
            // Starting an activity that no app handles throws from startActivityForResult; that
            // exception becomes takeFail here.
            listener.takeFail(null, "没有可用的相机或相册应用");
        }
    }

    /**
     * 裁剪 srcPath 到 outPutUri：withOwnCrop 时在应用内按输出宽高居中裁剪；否则调用系统裁剪，没有系统裁剪时也在应用内裁剪
     */
    private void crop(String srcPath) throws IOException {
        if (outPutUri == null) {
            // Thrown as an IOException so that onActivityResult reports it through its catch
            // block.
            throw new IOException("no output uri for crop");
        }
        Uri src = TUriParse.toShareableUri(contextWrap.getActivity(), Uri.fromFile(new File(srcPath)));
        Uri out = TUriParse.toShareableUri(contextWrap.getActivity(), outPutUri);
        // The same rule as in startCapture: on API 24 and above, the crop activity can be given
        // the output only when it is not a file URI.
        boolean shareable = Build.VERSION.SDK_INT < 24 || !ContentResolver.SCHEME_FILE.equals(out.getScheme());
        // System crop is tried only when own crop is off and the output can be shared. Otherwise,
        // or when no activity answers the crop action, the code falls through to the in-app crop.
        if (!cropOptions.isWithOwnCrop() && shareable) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(src, "image/*");
            intent.putExtra("crop", "true");
            // Aspect and output size are sent only when both sides are positive; otherwise no size
            // is requested.
            if (cropOptions.getOutputX() > 0 && cropOptions.getOutputY() > 0) {
                intent.putExtra("aspectX", cropOptions.getOutputX());
                intent.putExtra("aspectY", cropOptions.getOutputY());
                intent.putExtra("outputX", cropOptions.getOutputX());
                intent.putExtra("outputY", cropOptions.getOutputY());
            }
            intent.putExtra("scale", true);
            // return-data false together with EXTRA_OUTPUT asks for the result in the output file
            // rather than in the result Intent, and that file is what the RC_CROP branch reads.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (intent.resolveActivity(contextWrap.getActivity().getPackageManager()) != null) {
                contextWrap.startActivityForResult(intent, TConstant.RC_CROP);
                return;
            }
        }
        // The in-app path finishes synchronously, so the result is delivered at once instead of
        // waiting for RC_CROP.
        cropInApp(srcPath, outPutUri.getPath());
        deliver(TImage.of(outPutUri.getPath(), fromCamera ? TImage.FromType.CAMERA : TImage.FromType.OTHER));
    }

    private void cropInApp(String srcPath, String outPath) throws IOException {
        // Decodes the source with the output size as a hint, then rotates it by its EXIF degree so
        // the crop is taken from the upright image.
        Bitmap src = ImageUtils.getPressedBitmap(srcPath, cropOptions.getOutputX(), cropOptions.getOutputY());
        if (src == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        src = ImageUtils.adjustPhotoRotation(src, CompressImageUtil.readDegree(srcPath));
        // Missing sizes fall back: with no width the output is a square of the shorter side, and
        // with no height the width is reused.
        int outW = cropOptions.getOutputX() > 0 ? cropOptions.getOutputX() : Math.min(src.getWidth(), src.getHeight());
        int outH = cropOptions.getOutputY() > 0 ? cropOptions.getOutputY() : outW;
        // 取与输出宽高比相同的最大居中区域
        float ratio = (float) outW / outH;
        // Worked example: a 4000x3000 bitmap with 800x800 output gives ratio 1 and cropH 4000,
        // which exceeds 3000, so the region becomes 3000x3000 at x 500, y 0 and is then scaled to
        // 800x800.
        int cropW = src.getWidth();
        int cropH = Math.round(cropW / ratio);
        if (cropH > src.getHeight()) {
            cropH = src.getHeight();
            cropW = Math.round(cropH * ratio);
        }
        Bitmap region = Bitmap.createBitmap(src, (src.getWidth() - cropW) / 2, (src.getHeight() - cropH) / 2, cropW, cropH);
        Bitmap out = Bitmap.createScaledBitmap(region, outW, outH, true);
        File file = new File(outPath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Always written as quality 95 JPEG, whatever the source format; the stream is closed even
        // if compress throws.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            out.compress(Bitmap.CompressFormat.JPEG, 95, fos);
        } finally {
            fos.close();
        }
    }

    /**
     * 交付结果：开启压缩时先压缩（可显示对话框）；未开启时按选项把拍照原图转正
     */
    private void deliver(final TImage image) {
        // The result wraps the same TImage, so compress paths set later are visible through it.
        final TResult result = TResult.of(image);
        if (compressConfig == null) {
            // Rotation correction runs only without compression, when isCorrectImage is set and
            // the image came from the camera; the compression path rotates by EXIF on its own.
            if (takePhotoOptions != null && takePhotoOptions.isCorrectImage() && image.getFromType() == TImage.FromType.CAMERA) {
                correctRotation(image.getOriginalPath());
            }
            listener.takeSuccess(result);
            return;
        }
        // No dialog is shown over a finishing Activity.
        if (showCompressDialog && !contextWrap.getActivity().isFinishing()) {
            compressDialog = ProgressDialog.show(contextWrap.getActivity(), null, "正在压缩照片...", true, false);
        }
        new CompressImageUtil(contextWrap.getActivity(), compressConfig).compress(image.getOriginalPath(),
                new CompressImageUtil.CompressListener() {
                    @Override
                    public void onCompressSuccess(String imgPath) {
                        dismissDialog();
                        image.setCompressPath(imgPath);
                        // With enableReserveRaw false, a camera original is deleted and its path
                        // cleared after a successful compress.
                        if (!compressConfig.isEnableReserveRaw() && image.getFromType() == TImage.FromType.CAMERA) {
                            // 只删除拍照产生的原图，不删除用户相册里的图片
                            TFileUtils.delete(image.getOriginalPath());
                            image.setOriginalPath("");
                        }
                        listener.takeSuccess(result);
                    }

                    @Override
                    public void onCompressFailed(String imgPath, String msg) {
                        // On failure the original is kept, and the result still carries the
                        // uncompressed image.
                        dismissDialog();
                        listener.takeFail(result, msg);
                    }
                });
    }

    private void dismissDialog() {
        // Dismisses the dialog only while the Activity is not finishing, but always drops the
        // reference so that a later deliver starts fresh.
        if (compressDialog != null && compressDialog.isShowing() && !contextWrap.getActivity().isFinishing()) {
            compressDialog.dismiss();
        }
        compressDialog = null;
    }

    /**
     * 相机未写入文件时，把结果中的缩略图（extra "data"）保存到 path
     */
    private void saveThumbnail(Intent data, String path) throws IOException {
        // Missing extras or a value that is not a Bitmap leave the file absent, and
        // onActivityResult then reports that no photo was taken.
        Object thumb = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (!(thumb instanceof Bitmap)) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(file);
        try {
            ((Bitmap) thumb).compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } finally {
            fos.close();
        }
    }

    private void correctRotation(String path) {
        int degree = CompressImageUtil.readDegree(path);
        // Nothing is rewritten when EXIF reports no rotation or the file cannot be decoded.
        if (degree == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Bitmap rotated = ImageUtils.adjustPhotoRotation(bitmap, degree);
        try {
            FileOutputStream fos = new FileOutputStream(path);
            try {
                // Overwrites the original file. Bitmap.compress writes no EXIF data, so the
                // rewritten file loses the old orientation tag and is not rotated a second time.
                rotated.compress(Bitmap.CompressFormat.JPEG, 95, fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            // Write errors are only logged; the listener still gets takeSuccess with the original
            // path.
            KLog.e("exception:" + e.getMessage());
        }
    }
}
