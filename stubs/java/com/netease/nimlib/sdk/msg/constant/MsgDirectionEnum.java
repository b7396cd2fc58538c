package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK's MsgDirectionEnum (not served). */
public enum MsgDirectionEnum {
    Out,
    In
}
