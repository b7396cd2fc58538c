/*
 * On click, sends the resume attachment given to setData as a custom message to the current
 * session, or shows a network toast when no connection is available.
 */
package com.velmelia.velmelia.wangyiyun.custom.action;

import com.syvevex.baselibrary.utils.KLog;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ResumeAttachment;

/**
 * 应聘职位的简历选择
 */
public class ResumeAction extends BaseAction {

    private ResumeAttachment resumeAttachment;

    public ResumeAction() {
        super(-1, -1);
    }

    /**
     * Must run before onClick; otherwise the field is still null and a null attachment goes into
     * the message builder.
     */
    public void setData(ResumeAttachment resumeAttachment) {
        this.resumeAttachment = resumeAttachment;
    }

    @Override
    public void onClick() {
        KLog.a("onClick");
        if (NetworkUtil.isNetAvailable(getActivity())) {
            sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "简历消息", resumeAttachment));
        } else {
            ToastHelper.showToast(getActivity(), R.string.network_is_not_available);
        }
    }

}
