/*
 * Chat action that sends a resume request: on click it wraps the attachment given to setData in a
 * custom message for the current session, or shows a toast when the network is unavailable.
 */
package com.velmelia.velmelia.wangyiyun.custom.action;

import com.syvevex.baselibrary.utils.KLog;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangeResumeAttachment;

public class ExchangeResumeAction extends BaseAction {

    private ExchangeResumeAttachment attachment;

    public ExchangeResumeAction() {
        super(-1, -1);
    }

    /**
     * Call before onClick; until then the field is null and a null attachment is handed to the
     * message builder.
     */
    public void setData(ExchangeResumeAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public void onClick() {
        KLog.a("onClick");
        if (NetworkUtil.isNetAvailable(getActivity())) {
            sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "发送请求简历消息", attachment));
        } else {
            ToastHelper.showToast(getActivity(), R.string.network_is_not_available);
        }
    }

}
