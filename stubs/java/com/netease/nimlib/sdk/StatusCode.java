package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM SDK's StatusCode (not served): the login state that observeOnlineStatus reports. */
public enum StatusCode {
    /**
     * Fewer states than the SDK's enum; kick-out states such as KICKOUT are absent here.
     */
    UNLOGIN("未登录"),
    NET_BROKEN("网络连接已断开"),
    CONNECTING("正在连接服务器"),
    LOGINING("正在登录中"),
    LOGINED("已成功登录"),
    PWD_ERROR("用户名或密码错误"),
    DATA_UPGRADE("数据库需要迁移到加密状态");

    private final String desc;

    StatusCode(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /** 需要用户重新登录的状态（SDK 不会自动重连） */
    public boolean wontAutoLogin() {
        return this == PWD_ERROR || this == DATA_UPGRADE;
    }
}
