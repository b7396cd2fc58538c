/*
 * Fallback attachment, type code 0, that keeps an unrecognised data object as a JSON string.
 */
package com.velmelia.velmelia.wangyiyun.custom.attachment;

import com.alibaba.fastjson.JSONObject;

/**
 * 未识别类型码的自定义消息：原样保留 data 的内容，重新打包时写回。
 */
public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        // Re-parsed on each call, so every packing gets a fresh object; never parsed gives null.
        return content == null ? null : JSONObject.parseObject(content);
    }
}
