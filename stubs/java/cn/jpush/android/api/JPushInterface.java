package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Stand-in for the JPush SDK's JPushInterface (not served): no push service, nothing leaves the
 * machine. init/setDebugMode/onResume/onPause do nothing. setAliasAndTags records the alias and
 * tags (read them with getAlias()/getTags()) and answers gotResult(0, alias, tags) on the main
 * looper. The ACTION_* and EXTRA_* names are the intent convention that JPushMessageReceiver
 * dispatches (and that the app's own JPushReceiver reads).
 */
public class JPushInterface {

    /** 用户点击打开了通知 */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** 接收到推送下来的通知 */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** 接收到推送下来的自定义消息 */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** 附加字段（JSON 字符串） */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static volatile String alias;
    private static volatile Set<String> tags;

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }

    /** 最近一次设置的别名（测试用） */
    public static String getAlias() {
        return alias;
    }

    /** 最近一次设置的标签（测试用） */
    public static Set<String> getTags() {
        return tags;
    }
}
