/*
 * A process-wide static list with no Context of its own. addActivity ignores duplicates, and
 * entries stay referenced until removeActivity or finishAll drops them.
 */
package com.velmelia.velmelia.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录流程页面的登记表：BaseLoginActivity 创建时加入、销毁时移除，登录成功后 finishAll 一次关掉全部。
 */
public class ActivityManager {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有登记过的页面。先复制一份，因为 finish 引起的 onDestroy 会修改列表。
     */
    public static void finishAll() {
        List<Activity> copy = new ArrayList<>(activities);
        // The list is cleared before any finish call, so removeActivity calls made from onDestroy
        // find nothing left to remove.
        activities.clear();
        for (Activity activity : copy) {
            // Activities that are already finishing are skipped rather than finished twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
