package com.netease.nimlib.sdk;

import android.app.Activity;

/** Stand-in for the NetEase IM SDK's StatusBarNotificationConfig (not served): the screen a notification opens. */
public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
}
