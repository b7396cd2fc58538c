/*
 * Handler bound to the main looper that keeps its owner only through a WeakReference.
 */
package com.velmelia.velmelia.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，只弱引用它的宿主，宿主关闭后不会被消息拖住。子类在 handleMessage 里先 ref.get()。
 */
public class UIHandler<T> extends Handler {
    protected WeakReference<T> ref;

    public UIHandler(T cls) {
        super(Looper.getMainLooper());
        ref = new WeakReference<>(cls);
    }
}
