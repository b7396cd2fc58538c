package com.velmelia.velmelia.userclient.main.message;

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
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.userclient.main.message.adapter.ChatRecentContactAdapter;
import com.velmelia.velmelia.wangyiyun.CustomSessionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息-互动消息：求职者与招聘者的云信会话列表，点击进入聊天（CP2PMessageActivity）。
 * 未读总数发给 MainActivity（MessageHomeFragment 事件）显示消息红点；“全部已读”清空未读。
 */
public class ChatMessageV2Fragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private final List<RecentContact> items = new ArrayList<>();
    private ChatRecentContactAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_message_v2;
    }

    @Override
    protected void initViews(ViewHolder holder, View rootView, ViewGroup container) {
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        mTvEmpty = rootView.findViewById(R.id.mTvEmpty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ChatRecentContactAdapter(items, true);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CustomSessionHelper.startP2PSession(mActivity, items.get(position).getContactId(),
                        CustomSessionHelper.TYPE_USER);
            }
        });
    }

    @Override
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerObservers(true);
        loadRecentContacts();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRecentContacts();
    }

    @Override
    public void onDestroyView() {
        registerObservers(false);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            loadRecentContacts();
        }
    };

    /**
     * 云信登录完成（或切换账号）后重新加载
     */
    private final Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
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
                        // 页面已销毁时不再刷新
                        if (code != 200 || result == null || mRecyclerView == null || getView() == null) {
                            return;
                        }
                        items.clear();
                        items.addAll(result);
                        adapter.notifyDataSetChanged();
                        mTvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                        postUnreadCount();
                    }
                });
    }

    private void postUnreadCount() {
        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        KLog.a("unreadNum=" + unreadNum);
        EventBus.getDefault().post(new NetUtils.MessageEvent(MessageHomeFragment.class.getSimpleName(), unreadNum));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        //全部已读
        if (MessageHomeFragment.class.getSimpleName().equals(messageEvent.ctrl)
                && "REFRESH_DATA".equals(messageEvent.message)) {
            NIMClient.getService(MsgService.class).clearAllUnreadCount();
            loadRecentContacts();
        }
    }
}
