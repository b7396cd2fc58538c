/*
 * Hook that TakePhotoInvocationHandler calls before every proxied TakePhoto method so the host can
 * check permissions.
 */
package com.syvevex.baselibrary.frame.takephoto.permission;

import com.syvevex.baselibrary.frame.takephoto.model.InvokeParam;

/**
 * TakePhoto 的每次调用先交给宿主检查权限；返回 WAIT 时宿主应保存 invokeParam，授权后重新执行。
 */
public interface InvokeListener {
    /**
     * Called even for methods that need no permission, including Object methods on the proxy, and
     * then returns NOT_NEED.
     */
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
