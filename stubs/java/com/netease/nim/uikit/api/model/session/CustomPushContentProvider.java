package com.netease.nim.uikit.api.model.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * Stand-in for the NetEase IM UI kit's CustomPushContentProvider (not served): the app's push text
 * and payload for a message. The stand-in posts no push, so it is only kept.
 */
public interface CustomPushContentProvider {
    String getPushContent(IMMessage message);

    Map<String, Object> getPushPayload(IMMessage message);
}
