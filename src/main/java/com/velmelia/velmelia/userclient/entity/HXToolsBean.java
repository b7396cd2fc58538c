package com.velmelia.velmelia.userclient.entity;

/**
 * 环信工具栏应答（页面不读取其内容）
 */
public class HXToolsBean {
}
