package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK's Observer (not served): an event callback, called on the main looper. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
