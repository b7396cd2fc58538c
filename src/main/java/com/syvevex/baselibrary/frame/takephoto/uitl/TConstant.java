/*
 * Holds the request codes and the saved-state key that TakePhoto results and restoring are routed
 * by.
 */
package com.syvevex.baselibrary.frame.takephoto.uitl;

/**
 * TakePhoto 的请求码与保存状态用的键。
 */
public final class TConstant {
    /**
     * Results are routed by code alone, so these codes must differ from each other and from any
     * other codes the host uses.
     */
    public static final int RC_CAPTURE = 1001;
    public static final int RC_PICK_FROM_GALLERY = 1002;
    public static final int RC_PICK_FROM_DOCUMENTS = 1003;
    public static final int RC_CROP = 1004;
    /**
     * TakePhoto 申请相机/存储权限的请求码
     */
    public static final int PERMISSION_REQUEST_TAKE_PHOTO = 2000;

    /**
     * FraBaseActivity.onCreate looks for this key to decide whether to recreate and restore
     * TakePhoto.
     */
    public static final String KEY_STATE = "takephoto_state";

    private TConstant() {
    }
}
