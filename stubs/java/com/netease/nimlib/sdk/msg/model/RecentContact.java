package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK's RecentContact (not served): one entry of the current account's
 * session list, with the last message and the unread count.
 */
public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    /** Sender of the last message. */
    String getFromAccount();

    /** Content of the last message ("" for an empty session). */
    String getContent();

    long getTime();

    int getUnreadCount();

    /** May be null; changes are kept after MsgService.updateRecent. */
    Map<String, Object> getExtension();

    void setExtension(Map<String, Object> extension);
}
