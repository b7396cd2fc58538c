package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK's MsgStatusEnum (not served). */
public enum MsgStatusEnum {
    /**
     * The SDK's enum also has draft, read and unread; this stub has only these three.
     */
    sending,
    success,
    fail
}
