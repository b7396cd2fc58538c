/*
 * Turns the JSON payload of a custom chat message back into a typed attachment, and packs a type
 * code plus a data object into that same JSON shape. parse reads the integer "type" field and
 * picks an attachment subclass by matching it against the CustomAttachmentType codes. It then
 * hands the "data" object to that attachment's fromJson. packData writes the same two keys, so its
 * output is exactly what parse expects as input.
 */
package com.velmelia.velmelia.wangyiyun.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvevex.baselibrary.utils.KLog;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.velmelia.velmelia.wangyiyun.custom.attachment.CustomAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.DefaultCustomAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangePhoneAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangeResumeAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangeWechatAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.PhoneFailAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.PhoneSuccessAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ResumeAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ResumeFailAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.StationAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.WechatFailAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.WechatSuccessAttachment;

public class CustomAttachParser implements MsgAttachmentParser {

    /**
     * JSON key holding the integer code that parse switches on and packData writes.
     */
    private static final String KEY_TYPE = "type";
    /**
     * JSON key holding the attachment's own fields; packData leaves it out when given null data.
     */
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        // Stays null if anything fails before a subclass is chosen, so malformed input yields a
        // null result.
        CustomAttachment attachment = null;
        try {

            JSONObject object = JSON.parseObject(json);
            KLog.a("Custom-json="+json);
            // getInteger returns a boxed Integer, so a missing "type" key unboxes null and throws;
            // a null result from parseObject fails here the same way, and the catch below then
            // returns null.
            int type = object.getInteger(KEY_TYPE);

            // May be null when the payload has no "data" key, for example the output of
            // packData(300, null); that null is still passed to fromJson below.
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.Station:
                    attachment = new StationAttachment();
                    break;
                case CustomAttachmentType.Resume:
                    KLog.a("Custom-json="+json);
                    attachment = new ResumeAttachment();
                    break;
                case CustomAttachmentType.Resume_Request:
                    attachment = new ExchangeResumeAttachment();
                    break;
                case CustomAttachmentType.Resume_Request_Fail:
                    attachment = new ResumeFailAttachment();
                    break;
                case CustomAttachmentType.Phone_Request:
                    attachment = new ExchangePhoneAttachment();
                    break;
                case CustomAttachmentType.Phone_Request_Success:
                    attachment = new PhoneSuccessAttachment();
                    break;
                case CustomAttachmentType.Phone_Request_Fail:
                    attachment = new PhoneFailAttachment();
                    break;
                case CustomAttachmentType.Wechat_Request:
                    attachment = new ExchangeWechatAttachment();
                    break;
                case CustomAttachmentType.Wechat_Request_Success:
                    attachment = new WechatSuccessAttachment();
                    break;
                case CustomAttachmentType.Wechat_Request_Fail:
                    attachment = new WechatFailAttachment();
                    break;
                // Every code without its own case lands here, including 3, 4 and 501 from
                // CustomAttachmentType as well as any unknown number.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }

            // If fromJson throws, the attachment created above is still returned, holding only the
            // fields set before the failure.
            attachment.fromJson(data);
        }catch (Exception e)
        {
            // The exception is logged and swallowed, so no Exception escapes parse and the caller
            // must cope with a null or partly filled attachment.
            e.printStackTrace();
            KLog.a("e="+e.getMessage());
        }
        return attachment;
    }

    /**
     * Builds the form parse reads: packData(301, data) yields {"type":301,"data":{...}}, which
     * parse turns into a PhoneSuccessAttachment.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
