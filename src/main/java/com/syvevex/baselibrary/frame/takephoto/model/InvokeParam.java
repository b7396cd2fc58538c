/*
 * Holds one intercepted TakePhoto call so it can be replayed later with method.invoke(proxy,
 * args). TakePhotoInvocationHandler puts its wrapped delegate in the proxy slot, so a replay skips
 * the permission check.
 */
package com.syvevex.baselibrary.frame.takephoto.model;

import java.lang.reflect.Method;

/**
 * 一次 TakePhoto 方法调用：调用对象、方法和参数。等待权限时保存下来，授权后重新执行。
 */
public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    /**
     * All three values are stored as given, with no null check and no copy of args.
     */
    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
