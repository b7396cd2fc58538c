package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * Stand-in for the NetEase IM UI kit's BaseAction (not served): one "more" action of a chat's
 * input panel. The panel gives it the chat (setContainer) and calls onClick.
 */
public abstract class BaseAction implements Serializable {
    private transient Container container;

    /** The app's actions pass -1, -1 and draw no icon or title of their own. */
    protected BaseAction(int iconResId, int titleId) {
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    public abstract void onClick();
}
