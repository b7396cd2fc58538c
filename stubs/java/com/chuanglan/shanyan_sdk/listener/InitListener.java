package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for the ShanYan one-key login SDK's InitListener (not served): 初始化结果 of
 * OneKeyLoginManager.init.
 */
public interface InitListener {
    void getInitStatus(int code, String result);
}
