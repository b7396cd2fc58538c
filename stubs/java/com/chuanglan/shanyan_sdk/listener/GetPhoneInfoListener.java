package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for the ShanYan one-key login SDK's GetPhoneInfoListener (not served): 预取号结果 of
 * OneKeyLoginManager.getPhoneInfo.
 */
public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
