package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Stand-in for the JPush SDK's JPushMessageReceiver (not served): the callbacks are empty and
 * overridable. onReceive dispatches a push the way JPush would, by intent action, with the extras
 * JSON string in the extra JPushInterface.EXTRA_EXTRA ("cn.jpush.android.EXTRA"):
 * <ul>
 * <li>JPushInterface.ACTION_NOTIFICATION_OPENED ("cn.jpush.android.intent.NOTIFICATION_OPENED")
 * → onNotifyMessageOpened(context, NotificationMessage{notificationExtras = extra})</li>
 * <li>JPushInterface.ACTION_NOTIFICATION_RECEIVED ("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
 * → onNotifyMessageArrived(context, NotificationMessage)</li>
 * <li>JPushInterface.ACTION_MESSAGE_RECEIVED ("cn.jpush.android.intent.MESSAGE_RECEIVED")
 * → onMessage(context, CustomMessage{extra = extra})</li>
 * </ul>
 * Other actions are ignored. A test delivers a push with
 * {@code receiver.onReceive(context, new Intent(ACTION_NOTIFICATION_OPENED).putExtra(EXTRA_EXTRA, json))}.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            NotificationMessage message = new NotificationMessage();
            message.notificationExtras = extra;
            if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
                onNotifyMessageOpened(context, message);
            } else {
                onNotifyMessageArrived(context, message);
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            CustomMessage message = new CustomMessage();
            message.extra = extra;
            onMessage(context, message);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
