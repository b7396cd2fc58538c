package cn.jpush.android.api;

/**
 * Stand-in for the JPush SDK's NotificationMessage (not served): a notification as handed to
 * JPushMessageReceiver; notificationExtras is the JSON extras string (intent extra
 * JPushInterface.EXTRA_EXTRA).
 */
public class NotificationMessage {

    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
