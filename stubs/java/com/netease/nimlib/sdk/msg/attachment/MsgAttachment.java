package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Stand-in for the NetEase IM SDK's MsgAttachment (not served): a custom message body. */
public interface MsgAttachment extends Serializable {
    /** @param send true when packing for sending; the stand-in always calls toJson(false) */
    String toJson(boolean send);
}
