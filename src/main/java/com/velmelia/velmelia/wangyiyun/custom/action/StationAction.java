/*
 * Chat action that sends a job-posting card: on click it builds a custom message for the current
 * session from the attachment given to setData, logs it as JSON and sends it, or shows a toast
 * when offline.
 */
package com.velmelia.velmelia.wangyiyun.custom.action;

import com.google.gson.Gson;
import com.syvevex.baselibrary.utils.KLog;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.wangyiyun.custom.attachment.StationAttachment;

public class StationAction extends BaseAction {

    private StationAttachment stationAttachment;

    public StationAction() {
        super(-1, -1);
    }

    /**
     * Must run before onClick; otherwise a null attachment goes into the message builder.
     */
    public void setData(StationAttachment stationAttachment) {
        this.stationAttachment = stationAttachment;
    }

    @Override
    public void onClick() {
        KLog.a("onClick");
        if (NetworkUtil.isNetAvailable(getActivity())) {
            IMMessage imMessage=MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "岗位消息", stationAttachment);
            // Gson serializes the whole message only so it can be logged; the same object is then
            // sent unchanged.
            Gson gson=new Gson();
            KLog.a("imMessage="+gson.toJson(imMessage));
            sendMessage(imMessage);
        } else {
            ToastHelper.showToast(getActivity(), R.string.network_is_not_available);
        }
    }

}
