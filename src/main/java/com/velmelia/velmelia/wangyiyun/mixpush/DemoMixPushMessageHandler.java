/*
 * Handles taps on third-party push notifications by starting the home activity for the saved role
 * and passing the push payload along as an extra.
 */
package com.velmelia.velmelia.wangyiyun.mixpush;

import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.userclient.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方推送（小米/华为等）通知的点击处理：按当前身份打开首页，并带上云信通知标记，
 * 首页据此切到消息 tab。
 */
public class DemoMixPushMessageHandler implements MixPushMessageHandler {

    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        KLog.a("onNotificationClicked payload=" + payload);
        String enterprise = (String) SPUtil.get(context, "enterprise", "");
        // Only the stored value "b" selects the enterprise home; an empty or any other value opens
        // MainActivity.
        Intent intent = new Intent(context, "b".equals(enterprise) ? EnterpriseMainActivity.class : MainActivity.class);
        // Copied into a HashMap because putExtra needs a Serializable and Map is not one; a null
        // payload becomes an empty map, so the extra is always present.
        intent.putExtra(EXTRA_NOTIFY_CONTENT, payload == null ? new HashMap<String, String>() : new HashMap<>(payload));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }
}
