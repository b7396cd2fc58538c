package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK's SessionTypeEnum (not served): the app only has P2P chats. */
public enum SessionTypeEnum {
    None,
    /**
     * The SDK's enum also has Team, System and ChatRoom; this stub has only None and P2P.
     */
    P2P
}
