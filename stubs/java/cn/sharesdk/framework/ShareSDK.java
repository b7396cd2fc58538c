package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for ShareSDK's ShareSDK entry class (not served): hands out platforms by name and keeps
 * the last share (getLastSharePlatform()/getLastShareParams(), for tests). Nothing is sent anywhere.
 */
public class ShareSDK {

    private static volatile String lastSharePlatform;
    private static volatile Platform.ShareParams lastShareParams;

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return new Platform(name);
    }

    static void recordShare(Platform platform, Platform.ShareParams params) {
        lastSharePlatform = platform.getName();
        lastShareParams = params;
    }

    /** 最近一次分享的平台名（测试用） */
    public static String getLastSharePlatform() {
        return lastSharePlatform;
    }

    /** 最近一次分享的参数（测试用） */
    public static Platform.ShareParams getLastShareParams() {
        return lastShareParams;
    }
}
