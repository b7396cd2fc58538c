/*
 * Dispatches on the intent action string. A null wakeLock turns both screen branches into no-ops.
 * The isHeld checks keep acquire and release paired, so repeated screen-off broadcasts never stack
 * extra counts on a reference-counted lock.
 */
package com.velmelia.velmelia.userclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.syvevex.baselibrary.utils.KLog;

/**
 * 考勤页注册的广播接收者（动态注册到 Application）：灭屏时持有 wake lock，让鹰眼在后台继续
 * 采集与围栏判断；亮屏或解锁后释放。鹰眼 SDK 的 GPS 状态广播只记日志。
 */
public class TrackReceiver extends BroadcastReceiver {
    public static final String GPS_STATUS_ACTION = "com.baidu.trace.action.GPS_STATUS";

    private final PowerManager.WakeLock wakeLock;

    public TrackReceiver(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (wakeLock != null && !wakeLock.isHeld()) {
                // acquire() without a timeout keeps the lock until a screen-on or user-present
                // broadcast reaches the branch below.
                wakeLock.acquire();
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } else if (GPS_STATUS_ACTION.equals(action)) {
            // A missing "statusCode" extra is logged as 0 and a missing "statusMessage" as null.
            int statusCode = intent.getIntExtra("statusCode", 0);
            String statusMessage = intent.getStringExtra("statusMessage");
            KLog.a("GPS status, statusCode:" + statusCode + ", statusMessage:" + statusMessage);
        }
    }
}
