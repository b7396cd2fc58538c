/*
 * Keeps a process-wide list of activities that register and unregister themselves, so they can all
 * be finished at once. Each method locks on the single instance.
 */
package com.syvevex.baselibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 由界面自行登记的 Activity 列表，用于一次关闭全部界面。
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and duplicate activities are ignored, so each activity is listed once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有已登记的 Activity
     */
    public void finishAllActivity() {
        List<Activity> list;
        synchronized (this) {
            // The list is copied and cleared while locked, and then finish runs outside the lock.
            // This keeps callbacks that call removeActivity from changing the list while it is
            // being iterated.
            list = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : list) {
            // Activities that are already finishing are skipped, so finish is not called on them
            // twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
