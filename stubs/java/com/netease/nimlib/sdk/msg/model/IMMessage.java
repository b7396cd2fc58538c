package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * Stand-in for the NetEase IM SDK's IMMessage (not served). Each account keeps its own copy of a
 * message under the same uuid; the direction is seen from that account.
 */
public interface IMMessage extends Serializable {
    String getUuid();

    /** The other account of the chat, as seen by the account that holds this copy. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    /** The sender's name at sending time ("" when the sender has none). */
    String getFromNick();

    MsgDirectionEnum getDirect();

    void setDirect(MsgDirectionEnum direct);

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    /** Text of a text message, or the description given to a custom one. */
    String getContent();

    /** null for a text message. */
    MsgAttachment getAttachment();

    void setAttachment(MsgAttachment attachment);

    long getTime();
}
