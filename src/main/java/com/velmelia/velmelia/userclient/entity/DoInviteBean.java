package com.velmelia.velmelia.userclient.entity;

/**
 * 邀请接口的应答（页面不读取其内容）
 */
public class DoInviteBean {
}
