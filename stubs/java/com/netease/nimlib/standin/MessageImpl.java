/*
 * Holds one account's copy of a message in memory. The constructor stamps the current account, a
 * random dash-free uuid and the clock time. copy and copyForRecipient clone the message and
 * re-parse its attachment, so no two accounts ever share a message object.
 */
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

/** Part of the NetEase IM SDK stand-in (not served): one account's copy of a message. */
public class MessageImpl implements IMMessage {
    private String uuid;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private String fromNick = "";
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private String content;
    private MsgAttachment attachment;
    private long time;

    public MessageImpl(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        this.uuid = UUID.randomUUID().toString().replace("-", "");
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.content = content == null ? "" : content;
        this.attachment = attachment;
        this.fromAccount = NimStandIn.getCurrentAccount();
        this.time = System.currentTimeMillis();
    }

    /**
     * A separate object with the same fields (as a fresh read from the store would give); the
     * attachment is rebuilt through the parser.
     */
    MessageImpl copy() {
        MessageImpl copy = new MessageImpl(sessionId, sessionType, content, NimStandIn.parse(attachment));
        copy.uuid = uuid;
        copy.fromAccount = fromAccount;
        copy.fromNick = fromNick;
        copy.direct = direct;
        copy.status = status;
        copy.time = time;
        return copy;
    }

    /** The recipient's copy: same uuid, seen from the other side. */
    MessageImpl copyForRecipient() {
        MessageImpl copy = copy();
        copy.sessionId = fromAccount;
        copy.direct = MsgDirectionEnum.In;
        copy.status = MsgStatusEnum.success;
        return copy;
    }

    void setSent(String from, String nick, long sentTime) {
        fromAccount = from;
        fromNick = nick == null ? "" : nick;
        time = sentTime;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public long getTime() {
        return time;
    }
}
