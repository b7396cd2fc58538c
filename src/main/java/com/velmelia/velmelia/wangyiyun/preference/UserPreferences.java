/*
 * Persists chat notification settings in shared preferences; the status-bar config is reduced to
 * its entrance activity's class name and rebuilt from that name on read.
 */
package com.velmelia.velmelia.wangyiyun.preference;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;

/**
 * 云信消息提醒的用户设置：通知开关、状态栏通知配置。
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "nim_notification_toggle";
    private static final String KEY_STATUS_CONFIG_ENTRANCE = "nim_status_config_entrance";

    /**
     * 消息提醒开关，默认打开
     */
    public static boolean getNotificationToggle() {
        // Default true applies when the key has never been written.
        return (Boolean) SPUtil.get(Preferences.getContext(), KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * 保存过的状态栏配置；从未保存过时返回 null
     */
    @SuppressWarnings("unchecked")
    public static StatusBarNotificationConfig getStatusConfig() {
        String entrance = (String) SPUtil.get(Preferences.getContext(), KEY_STATUS_CONFIG_ENTRANCE, "");
        if (TextUtils.isEmpty(entrance)) {
            return null;
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        try {
            // An unknown class name is only logged; the config is still returned with a null
            // entrance.
            config.notificationEntrance = (Class<? extends Activity>) Class.forName(entrance);
        } catch (ClassNotFoundException e) {
            KLog.a("notificationEntrance=" + entrance);
        }
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // A null entrance is stored as an empty string, so the next getStatusConfig returns null
        // rather than a config.
        String entrance = config.notificationEntrance == null ? "" : config.notificationEntrance.getName();
        SPUtil.put(Preferences.getContext(), KEY_STATUS_CONFIG_ENTRANCE, entrance);
    }
}
