package com.netease.nim.uikit.business.session.module.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.NimStandIn;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM UI kit's MessageListPanelEx (not served): the chat's message list.
 * It shows the current account's messages with the contact, oldest first, and adds what is sent
 * or received while it is open.
 */
public class MessageListPanelEx {
    private final Container container;
    private final RecyclerView messageListView;
    private final List<IMMessage> items = new ArrayList<>();
    private final BaseMultiItemFetchLoadAdapter adapter;

    public MessageListPanelEx(Container container, RecyclerView messageListView) {
        this.container = container;
        this.messageListView = messageListView;
        adapter = new BaseMultiItemFetchLoadAdapter(items);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        messageListView.setAdapter(adapter);
        // Loads the contact's whole stored history at once, unlike the real panel, which fetches
        // history in pages as the list is scrolled up.
        items.addAll(NimStandIn.queryMessages(container.account));
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void onIncomingMessage(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage message : messages) {
            if (container.account.equals(message.getSessionId()) && !contains(message)) {
                items.add(message);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    public void onMsgSend(IMMessage message) {
        if (!contains(message)) {
            items.add(message);
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    private boolean contains(IMMessage message) {
        for (IMMessage item : items) {
            if (item.getUuid().equals(message.getUuid())) {
                return true;
            }
        }
        return false;
    }

    private void scrollToBottom() {
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }
}
