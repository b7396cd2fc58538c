package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * Part of the NetEase IM SDK stand-in (not served): a future whose result is known when it is
 * made; the callback is posted to the main looper.
 */
public class StandInFuture<T> implements AbortableFuture<T> {
    private final int code;
    private final T result;

    private StandInFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    static <T> StandInFuture<T> success(T result) {
        return new StandInFuture<>(200, result);
    }

    static <T> StandInFuture<T> failed(int code) {
        return new StandInFuture<>(code, null);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        NimStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    @Override
    public boolean abort() {
        return false;
    }
}
