package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM SDK's AbortableFuture (not served): what AuthService.login returns. */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    /** The stand-in answers at once, so there is nothing left to abort. */
    boolean abort();
}
