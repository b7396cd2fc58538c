/*
 * Lets UIKit ask for custom push text and payload per message; both methods answer null for every
 * message.
 */
package com.velmelia.velmelia.wangyiyun.mixpush;

import com.netease.nim.uikit.api.model.session.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * 推送文案定制：返回 null 表示使用云信默认的推送文案和负载。
 */
public class DemoPushContentProvider implements CustomPushContentProvider {

    @Override
    public String getPushContent(IMMessage message) {
        return null;
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        return null;
    }
}
