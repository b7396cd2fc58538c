package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ShanYan one-key login SDK's ShanYanCustomInterface (not served): click handler
 * of a custom view added to the authorization page (ShanYanUIConfig.Builder.addCustomView).
 */
public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
