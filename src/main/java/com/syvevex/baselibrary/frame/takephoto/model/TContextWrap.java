/*
 * Wraps the screen that starts a pick or capture, which is either an Activity alone or a Fragment
 * with its Activity. PermissionManager and the callers of startActivityForResult use it, so
 * requests and their results go through the fragment when there is one.
 */
package com.syvevex.baselibrary.frame.takephoto.model;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * 发起选图/拍照的宿主：Activity，或 Fragment（此时结果回到 Fragment 的 onActivityResult）。
 */
public class TContextWrap {
    private final Activity activity;
    private final Fragment fragment;

    private TContextWrap(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity, null);
    }

    public static TContextWrap of(Fragment fragment) {
        // The activity is read once, here. A wrap built before the fragment is attached holds a
        // null activity.
        return new TContextWrap(fragment.getActivity(), fragment);
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * 通过 Fragment（若有）或 Activity 启动并等待结果
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        // Going through the fragment whenever it is present means the fragment gets back its own
        // request codes.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
