package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM SDK's InvocationFuture (not served): the callback runs on the main looper. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
