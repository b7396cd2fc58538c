package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WXAppExtendObject (not served): an app-extend media object (public
 * extInfo, filePath), assignable from the WeChat SDK's WXMediaMessage.mediaObject since it is the
 * served WeChat SDK's own app-extend object.
 */
public class WXAppExtendObject extends com.tencent.mm.opensdk.modelmsg.WXAppExtendObject {
}
