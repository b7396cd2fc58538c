package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for the ShanYan one-key login SDK's OneKeyLoginListener (not served): 一键登录结果 of
 * OneKeyLoginManager.openLoginAuth.
 */
public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
