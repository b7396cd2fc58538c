package cn.jpush.android.api;

/**
 * Stand-in for the JPush SDK's JPushMessage (not served): the result of a tag/alias/mobile-number
 * operation. The stand-in never performs such operations, so it never hands one out.
 */
public class JPushMessage {
}
