package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM SDK's RequestCallback (not served): the result of an InvocationFuture. */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
