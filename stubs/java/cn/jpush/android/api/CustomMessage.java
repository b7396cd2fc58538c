package cn.jpush.android.api;

/**
 * Stand-in for the JPush SDK's CustomMessage (not served): a custom (in-app) message as handed to
 * JPushMessageReceiver; extra is the JSON extras string (intent extra JPushInterface.EXTRA_EXTRA).
 */
public class CustomMessage {

    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{extra='" + extra + "'}";
    }
}
