package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * Stand-in for the ShanYan (创蓝闪验) one-key login SDK's OneKeyLoginManager (not served). There is
 * no carrier here, so one-key login is "not available": init, getPhoneInfo and openLoginAuth all
 * answer CODE_UNAVAILABLE (never the success codes 1022 / 1000) on the main looper, the
 * authorization page never opens (getPrivacyCheckBox() is null, OneKeyLoginListener is never
 * called), and the app takes its own fallback to SMS login. removeAllListener drops answers that
 * have not been delivered yet.
 */
public class OneKeyLoginManager {

    /** 一键登录不可用 */
    public static final int CODE_UNAVAILABLE = 1023;
    private static final String RESULT_UNAVAILABLE = "{\"innerCode\":" + CODE_UNAVAILABLE
            + ",\"innerDesc\":\"一键登录不可用\"}";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    /** removeAllListener 之后作废尚未送达的回调 */
    private volatile int generation;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, final InitListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(CODE_UNAVAILABLE, RESULT_UNAVAILABLE);
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(CODE_UNAVAILABLE, RESULT_UNAVAILABLE);
            }
        });
    }

    /**
     * Both configs are dropped here. In the ShanYan SDK they style the authorization page that it
     * opens.
     */
    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
    }

    public void openLoginAuth(boolean finishAuthPage, final OpenLoginAuthListener openLoginAuthListener,
                              OneKeyLoginListener oneKeyLoginListener) {
        post(new Runnable() {
            @Override
            public void run() {
                openLoginAuthListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, RESULT_UNAVAILABLE);
            }
        });
    }

    /** 授权页未打开，没有隐私勾选框 */
    public CheckBox getPrivacyCheckBox() {
        return null;
    }

    public void setLoadingVisibility(boolean visible) {
    }

    public void finishAuthActivity() {
    }

    public void removeAllListener() {
        generation++;
    }

    private void post(final Runnable answer) {
        final int posted = generation;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (posted == generation) {
                    answer.run();
                }
            }
        });
    }
}
