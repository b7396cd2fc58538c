/*
 * Wires the app's custom messages into the NIM SDK and UIKit and opens one-to-one chats. init
 * registers the attachment parser with the message service, so custom payloads become attachment
 * objects. It then maps each attachment class to the view holder that draws it in the chat list.
 * startP2PSession picks the user-side or enterprise-side chat activity from an integer type and
 * forwards the account and optional anchor message.
 */
package com.velmelia.velmelia.wangyiyun;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velmelia.velmelia.userclient.main.message.CP2PMessageActivity;
import com.velmelia.velmelia.wangyiyun.custom.CustomAttachParser;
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
import com.velmelia.velmelia.wangyiyun.custom.holder.MsgViewHolderExchangePhone;
import com.velmelia.velmelia.wangyiyun.custom.holder.MsgViewHolderExchangePhoneFail;
import com.velmelia.velmelia.wangyiyun.custom.holder.MsgViewHolderExchangePhoneSuccess;
import com.velmelia.velmelia.wangyiyun.custom.holder.MsgViewHolderExchangeResume;
import com.velmelia.velmelia.wangyiyun.custom.holder.MsgViewHolderExchangeResumeFail;
import com.velmelia.velmelia.wangyiyun.custom.holder.MsgViewHolderExchangeWeChatFail;
import com.velmelia.velmelia.wangyiyun.custom.holder.MsgViewHolderExchangeWeChatSuccess;
import com.velmelia.velmelia.wangyiyun.custom.holder.MsgViewHolderExchangeWechat;
import com.velmelia.velmelia.wangyiyun.custom.holder.MsgViewHolderResume;
import com.velmelia.velmelia.wangyiyun.custom.holder.MsgViewHolderStation;

/**
 * 自定义会话：注册自定义消息的解析器和展示方式，打开单聊页面。
 */
public class CustomSessionHelper {

    /**
     * 求职者（C 端）聊天页
     */
    public static final int TYPE_USER = 1;
    /**
     * 招聘者（B 端）聊天页
     */
    public static final int TYPE_ENTERPRISE = 2;

    /**
     * Call once before chats open: until the parser is registered, custom messages are not decoded
     * into the attachment classes that the holders below are keyed on.
     */
    public static void init() {
        // 自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        registerViewHolders();
    }

    /**
     * 每种自定义附件在聊天列表里用对应的 ViewHolder 展示
     */
    private static void registerViewHolders() {
        // Keys are attachment classes, so a holder is chosen by the runtime class the parser
        // produced; a class with no line here, such as DefaultCustomAttachment, gets no custom
        // holder from this method.
        NimUIKit.registerMsgItemViewHolder(StationAttachment.class, MsgViewHolderStation.class);
        NimUIKit.registerMsgItemViewHolder(ResumeAttachment.class, MsgViewHolderResume.class);
        NimUIKit.registerMsgItemViewHolder(ExchangeResumeAttachment.class, MsgViewHolderExchangeResume.class);
        // Phone and WeChat each map request, success and fail to their own holders; résumés have a
        // plain résumé holder and a request holder, and their fail attachment uses the
        // ExchangeResumeFail holder.
        NimUIKit.registerMsgItemViewHolder(ResumeFailAttachment.class, MsgViewHolderExchangeResumeFail.class);
        NimUIKit.registerMsgItemViewHolder(ExchangePhoneAttachment.class, MsgViewHolderExchangePhone.class);
        NimUIKit.registerMsgItemViewHolder(PhoneSuccessAttachment.class, MsgViewHolderExchangePhoneSuccess.class);
        NimUIKit.registerMsgItemViewHolder(PhoneFailAttachment.class, MsgViewHolderExchangePhoneFail.class);
        NimUIKit.registerMsgItemViewHolder(ExchangeWechatAttachment.class, MsgViewHolderExchangeWechat.class);
        NimUIKit.registerMsgItemViewHolder(WechatSuccessAttachment.class, MsgViewHolderExchangeWeChatSuccess.class);
        NimUIKit.registerMsgItemViewHolder(WechatFailAttachment.class, MsgViewHolderExchangeWeChatFail.class);
    }

    /**
     * 打开与 account 的单聊
     *
     * @param type 1：求职者端（CP2PMessageActivity）；2：招聘者端（CustomP2PMessageActivity）
     */
    public static void startP2PSession(Context context, String account, int type) {
        // Delegates with a null anchor.
        startP2PSession(context, account, type, null);
    }

    /**
     * @param anchor 打开后定位到的消息，可为 null
     */
    public static void startP2PSession(Context context, String account, int type, IMMessage anchor) {
        // Only TYPE_USER selects CP2PMessageActivity; every other value opens
        // CustomP2PMessageActivity, including TYPE_ENTERPRISE and unexpected ones such as 0 or 3.
        // Both receive null as their third argument.
        if (type == TYPE_USER) {
            CP2PMessageActivity.start(context, account, null, anchor);
        } else {
            CustomP2PMessageActivity.start(context, account, null, anchor);
        }
    }
}
