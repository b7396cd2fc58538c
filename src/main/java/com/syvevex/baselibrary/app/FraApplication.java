/*
 * Sets up the base library when the process starts: it stores the application instance and context
 * in static fields, initialises Utils, then registers lifecycle callbacks so that ActivityStack
 * gains each Activity when it is created and loses it when it is destroyed.
 */
package com.syvevex.baselibrary.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.syvevex.baselibrary.engine.ActivityStack;
import com.syvevex.baselibrary.utils.Utils;

/**
 * 基础 Application：先初始化基础库的 Utils，并登记每个 Activity 的创建与销毁，使 ActivityStack 始终反映当前的界面栈。
 */
public class FraApplication extends Application {
    /**
     * Assigned in onCreate, so it is null until the Application has been created.
     */
    public static Context appContext;
    private static FraApplication instance;

    public static FraApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        Utils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only creation and destruction are tracked and the other callbacks are empty, so
                // the stack holds every Activity from onCreate until onDestroy, whether or not it
                // is visible.
                ActivityStack.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().removeActivity(activity);
            }
        });
    }
}
