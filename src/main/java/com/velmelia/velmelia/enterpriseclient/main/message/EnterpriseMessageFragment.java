/*
 * Lists the user's one-to-one NIM sessions and opens a P2P chat when a row is tapped. The list
 * reloads through queryRecentContacts on first data load, on resume, when the fragment is shown
 * again, when NIM reports recent-contact changes, and when login status becomes LOGINED. Each
 * successful reload keeps only P2P sessions, refreshes the adapter and empty view, and posts the
 * total unread count on EventBus tagged with this class's simple name. Both observers are
 * registered in initData and removed in onDestroyView.
 */
package com.velmelia.velmelia.enterpriseclient.main.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.userclient.main.message.adapter.ChatRecentContactAdapter;
import com.velmelia.velmelia.wangyiyun.CustomSessionHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘者端-消息：与求职者的云信会话列表，点击进入聊天（CustomP2PMessageActivity）。
 * 未读总数以本类名为事件发给 EnterpriseMainActivity 显示消息红点。
 */
public class EnterpriseMessageFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    /**
     * The adapter holds this same list object, so loadRecentContacts clears and refills it in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private final List<RecentContact> items = new ArrayList<>();
    private ChatRecentContactAdapter adapter;

    public static EnterpriseMessageFragment newInstance() {
        EnterpriseMessageFragment fragment = new EnterpriseMessageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enterprise_message;
    }

    @Override
    protected void initViews(ViewHolder holder, View rootView, ViewGroup container) {
        // 标题避开状态栏
        rootView.findViewById(R.id.mTvTitle).setPadding(0, getStatusBarHeight() + 24, 0, 24);
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        mTvEmpty = rootView.findViewById(R.id.mTvEmpty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ChatRecentContactAdapter(items, false);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // items holds only P2P contacts in the order the adapter shows them, so position
                // maps straight to the tapped row's contact id.
                CustomSessionHelper.startP2PSession(mActivity, items.get(position).getContactId(),
                        CustomSessionHelper.TYPE_ENTERPRISE);
            }
        });
    }

    @Override
    protected void initData() {
        // Observers go in before the first query, so a change or login that lands while it runs
        // still triggers another reload.
        registerObservers(true);
        loadRecentContacts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so the list and unread count are current after
        // coming back from another screen such as the chat opened on tap.
        loadRecentContacts();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 首页 tab 切换用 show/hide，不走 onResume
        if (!hidden) {
            loadRecentContacts();
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the same final observer objects that initData registered, before the view is
        // torn down, so NIM callbacks stop reaching views that no longer exist.
        registerObservers(false);
        super.onDestroyView();
    }

    /**
     * true adds both observers and false removes them; the same flag goes to both NIM observe
     * calls so they stay paired.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    /**
     * The changed contacts passed in are ignored; a full reload rebuilds items rather than merging
     * the delta.
     */
    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            loadRecentContacts();
        }
    };

    private final Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Only LOGINED reloads; every other status change is ignored.
            if (code == StatusCode.LOGINED) {
                loadRecentContacts();
            }
        }
    };

    private void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable exception) {
                        // 200 is NIM's success code. mRecyclerView is null until initViews runs
                        // and getView() is null once the view is destroyed, so late or early
                        // callbacks are dropped without touching views.
                        if (code != 200 || result == null || mRecyclerView == null || getView() == null) {
                            return;
                        }
                        items.clear();
                        for (RecentContact contact : result) {
                            // Team and other session types are skipped; for example, three
                            // contacts with one team session give two rows.
                            if (contact.getSessionType() == SessionTypeEnum.P2P) {
                                items.add(contact);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        mTvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                        // The unread total comes from NIM over all sessions, not just the P2P rows
                        // shown.
                        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                        KLog.a("unreadNum=" + unreadNum);
                        // Posted after every successful load, including a count of 0, so a
                        // subscriber matching this tag can clear its badge.
                        EventBus.getDefault().post(new NetUtils.MessageEvent(EnterpriseMessageFragment.class.getSimpleName(), unreadNum));
                    }
                });
    }
}
