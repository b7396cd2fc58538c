/*
 * Decides which TakePhoto calls need runtime permissions and asks the user for any that are
 * missing. It turns the grant results into a TPermissionType, then replays or fails the call that
 * was waiting. The host must call these in order: checkPermission, which returns WAIT after asking
 * and then stores the InvokeParam; onRequestPermissionsResult with the request code; and
 * handlePermissionsResult with the stored call.
 */
package com.syvevex.baselibrary.frame.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syvevex.baselibrary.frame.takephoto.app.TakePhoto;
import com.syvevex.baselibrary.frame.takephoto.model.InvokeParam;
import com.syvevex.baselibrary.frame.takephoto.model.TContextWrap;
import com.syvevex.baselibrary.frame.takephoto.uitl.TConstant;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * TakePhoto 的运行时权限：拍照需要相机权限，Android 10 以下读写图片还需要存储权限。
 */
public final class PermissionManager {

    /**
     * onRequestPermissionsResult produces GRANTED, DENIED and the two ONLY_ values, and
     * checkPermission produces GRANTED, WAIT and NOT_NEED.
     */
    public enum TPermissionType {
        /**
         * 权限齐全
         */
        GRANTED,
        /**
         * 已发起申请，等待用户选择
         */
        WAIT,
        /**
         * 该调用不需要权限
         */
        NOT_NEED,
        DENIED,
        ONLY_CAMERA_DENIED,
        ONLY_STORAGE_DENIED
    }

    /**
     * 需要权限的 TakePhoto 方法
     */
    private static final String[] PICK_METHODS = {"onPickFromGallery", "onPickFromGalleryWithCrop",
            "onPickFromDocuments", "onPickFromCapture", "onPickFromCaptureWithCrop"};

    private PermissionManager() {
    }

    /**
     * 检查调用 method 所需的权限，缺少时向用户申请并返回 WAIT
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        // Methods are matched by name only, so every overload of a listed name needs permissions.
        // Every other method returns NOT_NEED without touching the activity.
        String name = method.getName();
        boolean pick = false;
        for (String m : PICK_METHODS) {
            if (m.equals(name)) {
                pick = true;
                break;
            }
        }
        if (!pick) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        // Storage is checked only below API 29. On API 29 and later, a gallery or document pick
        // never asks for anything and returns GRANTED. Example: on API 28, a capture with neither
        // permission granted gives missing = [WRITE_EXTERNAL_STORAGE, CAMERA].
        if (needStoragePermission() && !granted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The prefix matches both onPickFromCapture and onPickFromCaptureWithCrop. Gallery and
        // document picks never ask for the camera.
        if (name.startsWith("onPickFromCapture") && !granted(activity, Manifest.permission.CAMERA)) {
            missing.add(Manifest.permission.CAMERA);
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        String[] permissions = missing.toArray(new String[0]);
        // A fragment request sends the result to the fragment's onRequestPermissionsResult, and
        // otherwise it goes to the activity's. Either way the host must pass it on to
        // onRequestPermissionsResult below.
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().requestPermissions(permissions, TConstant.PERMISSION_REQUEST_TAKE_PHOTO);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, TConstant.PERMISSION_REQUEST_TAKE_PHOTO);
        }
        // The request runs asynchronously. WAIT tells the host to keep the InvokeParam until the
        // result arrives.
        return TPermissionType.WAIT;
    }

    /**
     * 把权限申请结果转成 TPermissionType；不是 TakePhoto 发起的申请返回 WAIT（不处理）
     */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes return WAIT, which the hosts treat as "not ours" and leave any
        // pending call untouched.
        if (requestCode != TConstant.PERMISSION_REQUEST_TAKE_PHOTO) {
            return TPermissionType.WAIT;
        }
        // Both flags start as true, so a permission that was never requested counts as granted.
        // Example: on API 30, permissions = [CAMERA] and grantResults = [DENIED] give camera false
        // and storage true, so the result is ONLY_CAMERA_DENIED.
        boolean cameraGranted = true;
        boolean storageGranted = true;
        // The loop is bounded by both lengths, so arrays of different lengths cannot throw.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (Manifest.permission.CAMERA.equals(permissions[i])) {
                cameraGranted = granted;
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                storageGranted = granted;
            }
        }
        // When grantResults is empty the loop never runs and both flags are still true. This test
        // must therefore come before the GRANTED check.
        if (grantResults.length == 0) {
            // 申请被打断，按拒绝处理
            return TPermissionType.DENIED;
        }
        if (cameraGranted && storageGranted) {
            return TPermissionType.GRANTED;
        }
        // Camera is granted but the two are not both granted, so storage was the one denied.
        if (cameraGranted) {
            return TPermissionType.ONLY_STORAGE_DENIED;
        }
        return storageGranted ? TPermissionType.ONLY_CAMERA_DENIED : TPermissionType.DENIED;
    }

    /**
     * 授权成功时重新执行等待中的调用；被拒绝时回调 takeFail 并提示
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        // tip stays null on success and for WAIT or NOT_NEED, so only a failure shows a toast.
        String tip = null;
        switch (type) {
            case GRANTED:
                if (invokeParam != null) {
                    try {
                        // The TakePhoto is told about GRANTED before the replayed method runs. The
                        // first attempt had given it WAIT or a denial.
                        if (invokeParam.getProxy() instanceof TakePhoto) {
                            ((TakePhoto) invokeParam.getProxy()).permissionNotify(TPermissionType.GRANTED);
                        }
                        // This calls the stored target directly. When the target is the handler's
                        // delegate, the replay does not pass through the permission check again.
                        invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                    } catch (Exception e) {
                        // This catches any reflection failure, including an exception thrown by
                        // the method and wrapped in InvocationTargetException, and turns it into
                        // takeFail.
                        tip = "无法打开相机或相册";
                        listener.takeFail(null, tip);
                    }
                }
                break;
            case DENIED:
                tip = "没有相机和存储权限，请在设置中打开";
                listener.takeFail(null, tip);
                break;
            case ONLY_CAMERA_DENIED:
                tip = "没有相机权限，请在设置中打开";
                listener.takeFail(null, tip);
                break;
            case ONLY_STORAGE_DENIED:
                tip = "没有存储权限，请在设置中打开";
                listener.takeFail(null, tip);
                break;
            // WAIT and NOT_NEED do nothing here, and invokeParam is neither run nor reported.
            default:
                break;
        }
        if (tip != null) {
            // The application context is used so the toast does not hold a reference to the
            // activity.
            Toast.makeText(activity.getApplicationContext(), tip, Toast.LENGTH_LONG).show();
        }
    }

    private static boolean needStoragePermission() {
        // API 29 is Android 10, which matches the storage rule in the class comment.
        return Build.VERSION.SDK_INT < 29;
    }

    private static boolean granted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
