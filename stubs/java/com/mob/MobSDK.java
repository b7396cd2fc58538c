package com.mob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for MobSDK (ShareSDK's core, not served): keeps the application context; submitting the
 * privacy-policy answer always succeeds (onComplete on the main looper).
 */
public class MobSDK {

    private static volatile Context context;

    private MobSDK() {
    }

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted, final OperationCallback<Void> callback) {
        // granted is ignored here, unlike MobSDK, which reports it.
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(null);
            }
        });
    }
}
