package com.velmelia.velmelia.userclient.entity;

/**
 * 视频播放凭证应答（页面不读取其内容）
 */
public class AliVideoPlayAuthBean {
}
