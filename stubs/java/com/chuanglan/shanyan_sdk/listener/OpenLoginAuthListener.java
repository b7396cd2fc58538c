package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for the ShanYan one-key login SDK's OpenLoginAuthListener (not served): 拉起授权页结果 of
 * OneKeyLoginManager.openLoginAuth.
 */
public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
