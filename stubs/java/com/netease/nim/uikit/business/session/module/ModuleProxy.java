package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Stand-in for the NetEase IM UI kit's ModuleProxy (not served): the chat screen that sends for its panels. */
public interface ModuleProxy {
    /**
     * Only sending is offered here; the kit's proxy also has input-panel and long-click callbacks.
     */
    boolean sendMessage(IMMessage msg);
}
