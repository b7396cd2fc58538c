/*
 * Keeps one process-wide list of live Activities in the order they were added, so the last element
 * is the top. Lookups and removals hold the object's lock. The finish methods collect and remove
 * their targets under that lock, then call finish outside it.
 */
package com.syvevex.baselibrary.engine;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈：按打开顺序保存存活的 Activity（栈顶在最后），供按类查找和批量关闭。
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Null Activities and ones already present are ignored, so each Activity appears at most
        // once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 找到最靠近栈顶的指定类的 Activity，没有则返回 null
     */
    public synchronized Activity findActivityByClass(Class<?> cls) {
        // Scans from the end so the newest instance wins; the class must match exactly, and
        // subclasses do not count.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 关闭指定类的所有 Activity
     */
    public void finishActivity(Class<?> cls) {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            for (Activity activity : activities) {
                if (activity.getClass().equals(cls)) {
                    toFinish.add(activity);
                }
            }
            activities.removeAll(toFinish);
        }
        // finish runs after the lock is released and after the entries were removed, so the later
        // onActivityDestroyed removal finds nothing left to remove.
        finishAll(toFinish);
    }

    /**
     * 从栈顶开始关闭，直到遇到指定类的 Activity；isIncludeSelf 为 true 时它本身也关闭。
     * 栈中没有该类时全部关闭。
     */
    public void finishToActivity(Class<?> cls, boolean isIncludeSelf) {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            // Walks down from the top. Example: for stack A, B, C, D with cls = B, D and C are
            // removed, plus B when isIncludeSelf is true; A stays.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity.getClass().equals(cls)) {
                    if (isIncludeSelf) {
                        toFinish.add(activity);
                    }
                    break;
                }
                toFinish.add(activity);
            }
            activities.removeAll(toFinish);
        }
        finishAll(toFinish);
    }

    /**
     * 关闭栈中所有 Activity
     */
    public void finishAllActivity() {
        List<Activity> toFinish;
        synchronized (this) {
            toFinish = new ArrayList<>(activities);
            activities.clear();
        }
        finishAll(toFinish);
    }

    private static void finishAll(List<Activity> list) {
        for (Activity activity : list) {
            // Activities that are already finishing are skipped, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
