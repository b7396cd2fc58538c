/*
 * Wraps a TakePhoto object in a dynamic proxy so that every call first goes through
 * InvokeListener.invoke, which checks permissions and may ask for them. Any result other than
 * NOT_NEED is passed to the TakePhoto through permissionNotify, and then the real method runs on
 * the delegate. bind must come first: it stores the delegate and creates the proxy that the host
 * keeps.
 */
package com.syvevex.baselibrary.frame.takephoto.permission;

import com.syvevex.baselibrary.frame.takephoto.app.TakePhoto;
import com.syvevex.baselibrary.frame.takephoto.model.InvokeParam;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 给 TakePhoto 套一层代理：每次调用前先由 InvokeListener 检查权限，并把结果告知 TakePhoto。
 */
public class TakePhotoInvocationHandler implements InvocationHandler {
    private final InvokeListener listener;
    /**
     * Set by bind. It is also the object stored in each InvokeParam, so replays target it and not
     * the proxy.
     */
    private Object delegate;

    private TakePhotoInvocationHandler(InvokeListener listener) {
        this.listener = listener;
    }

    public static TakePhotoInvocationHandler of(InvokeListener listener) {
        return new TakePhotoInvocationHandler(listener);
    }

    /**
     * @return 实现 delegate 全部接口的代理对象
     */
    public Object bind(Object delegate) {
        this.delegate = delegate;
        // getInterfaces lists only the interfaces declared on the delegate's own class. Casting
        // the proxy to TakePhoto works only if that class implements TakePhoto itself.
        return Proxy.newProxyInstance(delegate.getClass().getClassLoader(), delegate.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Every method runs through here, including toString, equals and hashCode on the proxy.
        PermissionManager.TPermissionType type = listener.invoke(new InvokeParam(delegate, method, args));
        // NOT_NEED skips the notification, so only the listed pick methods change the delegate's
        // permission state.
        if (delegate instanceof TakePhoto && !PermissionManager.TPermissionType.NOT_NEED.equals(type)) {
            ((TakePhoto) delegate).permissionNotify(type);
        }
        try {
            // The delegate method runs whatever type came back. The preceding permissionNotify is
            // the only thing that tells it about a WAIT or a denial.
            return method.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            // Unwrapping lets callers see the delegate's own exception. A checked exception that
            // the interface does not declare reaches them as UndeclaredThrowableException.
            throw e.getCause();
        }
    }
}
