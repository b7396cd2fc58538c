package com.netease.nimlib.sdk.msg.attachment;

/** Stand-in for the NetEase IM SDK's MsgAttachmentParser (not served): rebuilds an attachment from its JSON. */
public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
