/*
 * Registers each login-flow activity with ActivityManager after creation and removes it before
 * destruction, so the list holds only pages that are still alive.
 */
package com.velmelia.velmelia.base;

import android.os.Bundle;

import com.velmelia.velmelia.utils.ActivityManager;

/**
 * 登录流程页面的基类：每个登录相关页面都登记到 ActivityManager，登录成功后
 * ActivityManager.finishAll() 一次关掉整个登录流程。
 */
public abstract class BaseLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so finishAll never gets an activity that is already
        // being destroyed.
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }
}
