package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's MsgService (not served). Messages and recent contacts live in
 * memory, per account (see NimStandIn); every call acts for the current (logged-in) account.
 */
public interface MsgService {
    /** 正在聊天的对象：无 */
    String MSG_CHATTING_ACCOUNT_NONE = null;
    /** 正在聊天的对象：所有会话（只影响通知） */
    String MSG_CHATTING_ACCOUNT_ALL = "all";

    /**
     * Stores the message and hands it to the other account: its recent contacts (unread + 1 unless
     * that account is chatting with the sender) and its receive-message observers. Attachments go
     * over as toJson(false) and come back through the registered parser. Fails with 1000 when
     * nobody is logged in, 7101 when the recipient has blacklisted the sender.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /** Opening a chat clears its unread count; while it is set, new messages from it stay read. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    int getTotalUnreadCount();

    void clearAllUnreadCount();

    /** Saves the message's status, direction and attachment into the current account's copy. */
    void updateIMMessageStatus(IMMessage message);

    void updateRecent(RecentContact recent);

    RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time,
                                           boolean saveToDB);

    RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType);

    /** Newest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();
}
