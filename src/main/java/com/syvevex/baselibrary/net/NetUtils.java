/*
 * Static helpers around EventBus, plus MessageEvent, the one event type that pages share. A
 * MessageEvent is tagged by a ctrl string and carries any payload. removeStickyEvent clears the
 * sticky MessageEvent only when its ctrl matches. registerWhileAttached ties a subscriber's
 * registration to whether a view is attached to a window.
 */
package com.syvevex.baselibrary.net;

import android.content.Context;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络层公共工具，以及 EventBus 上传递的通用消息。
 */
public final class NetUtils {
    private NetUtils() {
    }

    public static String getAppPackageName(Context context) {
        // Returns the package name of whatever Context is passed in.
        return context.getPackageName();
    }

    /**
     * 移除 ctrl 为指定值的粘性 MessageEvent（粘性事件按类型只保留最后一个）
     */
    public static void removeStickyEvent(EventBus eventBus, String ctrl) {
        // EventBus keeps one sticky event per class, so only the most recent MessageEvent is
        // checked. If its ctrl differs, nothing is removed. A null ctrl never matches.
        MessageEvent event = eventBus.getStickyEvent(MessageEvent.class);
        if (event != null && ctrl != null && ctrl.equals(event.ctrl)) {
            eventBus.removeStickyEvent(event);
        }
    }

    /**
     * subscriber 只在 view 贴在窗口上时收事件：离开窗口时注销，回到窗口时再注册
     */
    public static void registerWhileAttached(final EventBus eventBus, final Object subscriber, View view) {
        // The listener is told only about later changes. If the view is already attached when this
        // runs, the subscriber is not registered until the next attach. The listener is never
        // removed from the view.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // These isRegistered checks keep repeated callbacks harmless, because EventBus
                // throws when an already registered subscriber is registered again.
                if (!eventBus.isRegistered(subscriber)) {
                    eventBus.register(subscriber);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (eventBus.isRegistered(subscriber)) {
                    eventBus.unregister(subscriber);
                }
            }
        });
    }

    /**
     * 通用事件：ctrl 标明发送方或用途，message 为携带的数据（字符串、数字、数组或对象）
     */
    public static class MessageEvent {
        public String ctrl;
        public Object message;

        public MessageEvent(String ctrl, Object message) {
            this.ctrl = ctrl;
            this.message = message;
        }

        /**
         * 携带多个字符串，message 为 String[]
         */
        public MessageEvent(String ctrl, String... messages) {
            // The cast sends this call to the (String, Object) constructor instead of back into
            // itself. With a single string argument Java picks (String, Object) first, so new
            // MessageEvent("x", "a") stores a plain String, while ("x", "a", "b") stores a
            // String[] of two.
            this(ctrl, (Object) messages);
        }

        public String getCtrl() {
            return ctrl;
        }

        public Object getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "MessageEvent{ctrl=" + ctrl + ", message=" + message + "}";
        }
    }
}
