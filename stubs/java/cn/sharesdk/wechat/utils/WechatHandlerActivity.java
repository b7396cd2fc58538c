package cn.sharesdk.wechat.utils;

import android.app.Activity;

/**
 * Stand-in for ShareSDK's WechatHandlerActivity (not served): the plain Activity that the app's
 * wxapi/WXEntryActivity extends; WXEntryActivity handles WeChat's intents itself.
 */
public class WechatHandlerActivity extends Activity {
}
