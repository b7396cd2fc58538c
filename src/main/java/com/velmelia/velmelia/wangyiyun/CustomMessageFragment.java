/*
 * Shows one peer-to-peer chat. initViews reads the peer account and session type from the fragment
 * arguments and builds one Container, with this fragment as its ModuleProxy, that both the message
 * list panel and the input panel share. initData registers the receive-message observer, which
 * feeds new batches to the list panel; onDestroyView unregisters it and destroys the input panel.
 * Messages from the panels come back through sendMessage, which hands them to the SDK and updates
 * the list.
 */
package com.velmelia.velmelia.wangyiyun;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.syvevex.baselibrary.utils.KLog;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;

import java.util.List;

/**
 * 招聘者端聊天页的内容：消息列表 + 输入面板（CustomInputPanel）。
 * 参数（由聊天页的启动 Intent 传入）：account 对方账号，type 会话类型。
 */
public class CustomMessageFragment extends BaseFragment implements ModuleProxy {

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private int containerId;
    /**
     * Set from the "account" and "type" arguments in initViews; null until then.
     */
    protected String sessionId;
    protected SessionTypeEnum sessionType;

    private MessageListPanelEx messageListPanel;
    private CustomInputPanel inputPanel;

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nim_message_fragment;
    }

    @Override
    protected void initViews(ViewHolder holder, View rootView, ViewGroup container) {
        Bundle arguments = getArguments();
        sessionId = arguments.getString("account");
        sessionType = (SessionTypeEnum) arguments.getSerializable("type");
        // Passing this as the ModuleProxy is how the panels reach sendMessage below.
        Container chat = new Container(getActivity(), sessionId, sessionType, this);
        RecyclerView messageListView = rootView.findViewById(R.id.messageListView);
        // 列表要先于输入面板建好：面板创建时可能立即发出消息（如岗位卡片）
        messageListPanel = new MessageListPanelEx(chat, messageListView);
        inputPanel = new CustomInputPanel(chat, rootView);
    }

    @Override
    protected void initData() {
        // The observer forwards to messageListPanel, so registration needs initViews to have
        // created the panel first.
        registerObservers(true);
    }

    @Override
    public void onDestroyView() {
        // Unregister first so no incoming batch reaches the list while the view is being torn
        // down.
        registerObservers(false);
        inputPanel.onDestroy();
        super.onDestroyView();
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * 收到的新消息，列表只保留本会话的
     */
    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            messageListPanel.onIncomingMessage(messages);
        }
    };

    @Override
    public boolean sendMessage(IMMessage message) {
        // Sending is asynchronous; success and failure both refresh the list so the message's
        // status is redrawn.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                messageListPanel.refreshMessageList();
            }

            @Override
            public void onFailed(int code) {
                KLog.a("sendMessage failed code=" + code);
                messageListPanel.refreshMessageList();
                // The callback can arrive after the fragment has left its activity, so the toast
                // is skipped then.
                if (getActivity() != null) {
                    // 7101：已被对方拉黑
                    ToastHelper.showToast(getActivity(), code == 7101 ? "消息已发出,但被对方拒收了" : "消息发送失败");
                }
            }

            @Override
            public void onException(Throwable exception) {
                KLog.a("sendMessage exception=" + exception);
            }
        });
        // Runs before any callback, so the message shows in the list while still sending; true is
        // returned whatever the later outcome.
        messageListPanel.onMsgSend(message);
        return true;
    }
}
