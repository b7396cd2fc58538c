/*
 * Builds ShareSDK share parameters for WeChat, QQ, Sina Weibo, Dingding and Alipay, hands them to
 * the named platform, and offers a package-installed check. Each public share method fills a
 * Platform.ShareParams with its own mix of fields. It passes the image arguments through setImage,
 * then calls share, which looks up the platform, attaches the listener and starts the share.
 * Dingding and Alipay go through shareWebpage, which fixes the type to SHARE_WEBPAGE. WeChat takes
 * the type from the caller, and QQ and Sina set no share type.
 */
package com.velmelia.velmelia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 第三方分享（ShareSDK）
 * <p>
 * Every share is a web page (link + title + text + thumbnail); the listener (may be null) gets the
 * outcome from ShareSDK. Image arguments that are null or empty are left out.
 */
public class ShareSDKUtils {

    /**
     * Platform names handed to ShareSDK.getPlatform by share.
     */
    private static final String QQ = "QQ";
    private static final String SINA_WEIBO = "SinaWeibo";
    private static final String DINGDING = "Dingding";
    private static final String ALIPAY = "Alipay";

    /**
     * 是否安装了微信
     */
    public static boolean isWeChatAppInstalled(Context context, String packageName) {
        // Checks whatever package name the caller passes, not a fixed WeChat package, so the
        // caller must supply WeChat's package name.
        return isInstalled(context, packageName);
    }

    /**
     * 是否安装了某个应用（true 表示已安装）
     */
    public static boolean uninstallSoftware(Context context, String packageName) {
        // Delegates to isInstalled, the same check isWeChatAppInstalled makes.
        return isInstalled(context, packageName);
    }

    /**
     * 分享到微信好友 / 朋友圈
     *
     * @param platformName Wechat.NAME 或 WechatMoments.NAME
     * @param shareType    Platform.SHARE_WEBPAGE
     */
    public static void shareToWechat(String platformName, int shareType, String title, String text, String url,
                                     Bitmap imageData, String imagePath, String imageUrl,
                                     PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(shareType);
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(url);
        setImage(sp, imageData, imagePath, imageUrl);
        share(platformName, sp, listener);
    }

    /**
     * 分享到QQ（图片用本地路径）
     */
    public static void shareToQQ(String title, String text, String url, String imagePath, String imageUrl,
                                 PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        // QQ takes the link through setTitleUrl and gets no setUrl or share type, unlike the
        // web-page methods.
        sp.setTitleUrl(url);
        sp.setText(text);
        // No Bitmap is passed, so only the path or URL image reaches QQ.
        setImage(sp, null, imagePath, imageUrl);
        share(QQ, sp, listener);
    }

    /**
     * 分享到新浪微博（链接放在文字后面）
     */
    public static void shareToSina(String text, String url, Bitmap imageData, String imagePath, String imageUrl,
                                   PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Sina gets no separate URL field, so the link is joined to the text with a space: text
        // "Hi" and url U give "Hi U", and an empty url leaves the text as it is.
        sp.setText(TextUtils.isEmpty(url) ? text : text + " " + url);
        setImage(sp, imageData, imagePath, imageUrl);
        share(SINA_WEIBO, sp, listener);
    }

    /**
     * 分享到钉钉
     */
    public static void shareToDingding(String title, String text, String url, Bitmap imageData, String imagePath,
                                       String imageUrl, PlatformActionListener listener) {
        shareWebpage(DINGDING, title, text, url, imageData, imagePath, imageUrl, listener);
    }

    /**
     * 分享到支付宝
     */
    public static void shareToAlipay(String title, String text, String url, Bitmap imageData, String imagePath,
                                     String imageUrl, PlatformActionListener listener) {
        shareWebpage(ALIPAY, title, text, url, imageData, imagePath, imageUrl, listener);
    }

    private static void shareWebpage(String platformName, String title, String text, String url, Bitmap imageData,
                                     String imagePath, String imageUrl, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(url);
        setImage(sp, imageData, imagePath, imageUrl);
        share(platformName, sp, listener);
    }

    /**
     * Each non-empty source is set on its own, so passing several sets all of them; nothing is set
     * when all three are null or empty.
     */
    private static void setImage(Platform.ShareParams sp, Bitmap imageData, String imagePath, String imageUrl) {
        if (imageData != null) {
            sp.setImageData(imageData);
        }
        if (!TextUtils.isEmpty(imagePath)) {
            sp.setImagePath(imagePath);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            sp.setImageUrl(imageUrl);
        }
    }

    private static void share(String platformName, Platform.ShareParams sp, PlatformActionListener listener) {
        // The listener is set right before share so the outcome of this call reaches it; a null
        // listener is passed through as it is.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(listener);
        platform.share(sp);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which becomes
            // false; flags 0 asks for no extra package details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
