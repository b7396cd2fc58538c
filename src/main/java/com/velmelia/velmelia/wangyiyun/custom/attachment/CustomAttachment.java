/*
 * Base for custom chat attachments. The type code is fixed at construction; CustomAttachParser
 * builds the instance and passes the data object to fromJson, and toJson returns the subclass's
 * packData result to the parser for the envelope.
 */
package com.velmelia.velmelia.wangyiyun.custom.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.velmelia.velmelia.wangyiyun.custom.CustomAttachParser;
import com.velmelia.velmelia.wangyiyun.custom.CustomAttachmentType;

/**
 * 自定义消息附件的基类。消息体为 {"type": 类型码, "data": {...}}（CustomAttachParser.packData），
 * 子类只负责 data 部分：packData 写出字段，parseData 读回字段。类型码见 CustomAttachmentType。
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * 由 CustomAttachParser 调用；data 缺失（null）时保持字段为空
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored, so the same JSON is produced for sending and for local
        // storage.
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
