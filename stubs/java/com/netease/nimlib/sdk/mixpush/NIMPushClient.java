package com.netease.nimlib.sdk.mixpush;

/**
 * Stand-in for the NetEase IM SDK's NIMPushClient (not served). No vendor push reaches this host;
 * a run or test delivers a tap the way the push service would, through getMixPushMessageHandler().
 */
public class NIMPushClient {
    private static MixPushMessageHandler handler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
        handler = messageHandler;
    }

    public static MixPushMessageHandler getMixPushMessageHandler() {
        return handler;
    }
}
