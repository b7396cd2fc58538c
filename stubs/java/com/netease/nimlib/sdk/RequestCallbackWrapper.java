package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK's RequestCallbackWrapper (not served): folds the three outcomes
 * into onResult; success is code 200, an exception is code 1000.
 */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {

    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(200, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(1000, null, exception);
    }
}
