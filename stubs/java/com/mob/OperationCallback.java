package com.mob;

/**
 * Stand-in for MobSDK's OperationCallback (not served): the outcome of an SDK operation.
 */
public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}
