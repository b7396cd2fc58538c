package com.velmelia.velmelia.userclient.entity;

/**
 * 省市数据 JSON 解析项（解析结果未被读取）
 */
public class JsonBean {
}
