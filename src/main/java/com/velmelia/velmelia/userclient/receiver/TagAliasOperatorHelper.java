/*
 * Lazily created singleton that receives JPush results for tag, alias and mobile-number
 * operations. Every callback logs the error code. Only onAliasOperatorResult changes state,
 * writing a marker string under the SPUtil key "alias".
 */
package com.velmelia.velmelia.userclient.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;

import cn.jpush.android.api.JPushMessage;

/**
 * 极光推送标签、别名操作结果的处理：记录结果；别名设置成功时与 MainActivity 的别名回调一样写入 "alias"。
 */
public class TagAliasOperatorHelper {
    private static volatile TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    /**
     * Double-checked locking: the volatile field lets other threads see the fully built instance
     * without always taking the lock.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        KLog.a("onTagOperatorResult errorCode=" + jPushMessage.getErrorCode());
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        KLog.a("onCheckTagOperatorResult errorCode=" + jPushMessage.getErrorCode());
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        String alias = jPushMessage.getAlias();
        KLog.a("onAliasOperatorResult errorCode=" + jPushMessage.getErrorCode() + " alias=" + alias);
        // A non-zero error code writes nothing, so the previously stored marker stays.
        if (jPushMessage.getErrorCode() == 0) {
            // 别名为空表示已清除
            SPUtil.put(context, "alias", TextUtils.isEmpty(alias) ? "alise_exit" : "alise_success");
        }
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        KLog.a("onMobileNumberOperatorResult errorCode=" + jPushMessage.getErrorCode());
    }
}
