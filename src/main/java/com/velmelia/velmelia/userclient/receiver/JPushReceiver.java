/*
 * Handles JPush broadcast intents by dispatching on the action string. Registration and
 * custom-message broadcasts are only logged, and a received notification has its title, alert and
 * extras logged. An opened notification has its extras parsed as JSON for an id and a type, after
 * which MainActivity is launched and the type selects any further step. The NotificationManager is
 * looked up on the first broadcast and then kept in a field.
 */
package com.velmelia.velmelia.userclient.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.velmelia.velmelia.userclient.MainActivity;

import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {


    private static final String TAG = "MyReceiver";

    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        KLog.i("onReceive - " + intent.getAction() + ", extras: ");

        // Actions are matched by exact string, so any other action, including a null one, reaches
        // the final branch and is only logged.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            KLog.i("JPush用户注册成功");

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            KLog.i("接受到推送下来的自定义消息");

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            KLog.i("接受到推送下来的通知");
            receivingNotification(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            KLog.i("用户点击打开了通知");
            openNotification(context, bundle);

        } else {
            KLog.i("Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 收到通知
     */
    private void receivingNotification(Context context, Bundle bundle) {
        KLog.i(" title : " + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        KLog.i("message : " + bundle.getString("cn.jpush.android.ALERT"));
        KLog.i("extras : " + bundle.getString("cn.jpush.android.EXTRA"));
    }

    /**
     * 打开通知
     */
    private void openNotification(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String id;
        int type;
        // If the extras string is null or not valid JSON, the constructor throws and the method
        // returns before launching anything; a missing id gives an empty string and a missing type
        // gives 0.
        try {
            JSONObject json = new JSONObject(extras);
            id = json.optString("id");
            type = json.optInt("type");
            KLog.d("id:" + id + ",type:" + type);
        } catch (Exception e) {
            return;
        }
        switchType(id, type, context);
    }

    private void switchType(String id, int type, Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // The context here is not an activity, so Android requires a new task to start
        // MainActivity from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // For example, type 1 shows a short toast after MainActivity is started, while type 0 or
        // any other value does nothing more.
        switch (type) {
            case 1:
                ToastUtils.showShort("我要跳");
                break;
            default:

        }
    }
}
