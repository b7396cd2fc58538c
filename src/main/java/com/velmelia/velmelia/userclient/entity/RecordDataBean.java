package com.velmelia.velmelia.userclient.entity;

/**
 * 申请/收藏记录应答（页面不读取其内容）
 */
public class RecordDataBean {
}
