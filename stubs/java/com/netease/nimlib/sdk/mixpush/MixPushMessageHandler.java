package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

/** Stand-in for the NetEase IM SDK's MixPushMessageHandler (not served): handles a tap on a vendor push. */
public interface MixPushMessageHandler {
    /** @return true when the app handled the tap itself */
    boolean onNotificationClicked(Context context, Map<String, String> payload);
}
