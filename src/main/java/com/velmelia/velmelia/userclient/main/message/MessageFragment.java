package com.velmelia.velmelia.userclient.main.message;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.MessageActivity;
import com.velmelia.velmelia.userclient.activity.search.SearchActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.main.bean.MessageBean;
import com.velmelia.velmelia.userclient.main.message.adapter.MessageAdapter;
import com.velmelia.velmelia.utils.JHSDataUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 消息-通知：全部类型的通知列表（findByMsgType），点击未读通知先标记已读（saveMsgReadAll），
 * 再按通知的跳转码打开对应页面（同 MessageActivity）。未读数发给 MainActivity 显示消息红点；
 * 顶部一栏进入分类的消息中心 MessageActivity。
 */
public class MessageFragment extends BaseFragment {

    LinearLayout mLlTitle;
    RImageView mIvHead;
    ErrorPageView mErrorPageView;
    RecyclerView mRecyclerView;
    RelativeLayout mRlSearch;
    SmartRefreshLayout mSmartRefreshLayout;

    private MessageAdapter adapter;
    private List<MessageBean.DataBean.MessageDataBean.ContentBean> list = new ArrayList<>();
    private int curPage = 0;//当前页，从 0 开始
    private int totalPage;
    private int unread;//未读通知数

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews(ViewHolder holder, View rootView, ViewGroup container) {
        // 标题栏由 MessageHomeFragment 提供
        mLlTitle.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new MessageAdapter(R.layout.recycle_message_item, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                if (list.get(position).getState() == 1) {
                    jump(list.get(position));
                } else {
                    setReadMsg(position);
                }
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getMsgData(0, 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (curPage + 1 >= totalPage) {
                    mSmartRefreshLayout.finishLoadMore();
                    ToastUtils.showShort("暂无更多数据");
                } else {
                    getMsgData(curPage + 1, 102);
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getMsgData(0, 101);
    }

    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mLlHead:
                //消息中心
                MessageActivity.start(mActivity);
                break;
            case R.id.mRlSearch:
                SearchActivity.start(mActivity, (String) SPUtil.get(mActivity, "city", ""),
                        (String) SPUtil.get(mActivity, "curCityId", "1"));
                break;
        }
    }

    /**
     * @param requestCode 101 刷新 102 加载更多
     */
    private void getMsgData(final int page, final int requestCode) {
        mErrorPageView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("messageType", "-1");// 全部类型
        map.put("page", String.valueOf(page));
        RetrofitManager.getInstance().getDefaultReq().findByMsgType(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<MessageBean>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("onError e=" + e);
                        if (mErrorPageView == null) {
                            return;
                        }
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                getMsgData(page, requestCode);
                            }
                        });
                        finishLoad(requestCode);
                    }

                    @Override
                    public void onNext(MessageBean bean) {
                        if (mErrorPageView == null) {
                            return;
                        }
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            setData(bean.getData(), requestCode);
                        } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                        finishLoad(requestCode);
                    }
                });
    }

    private void finishLoad(int requestCode) {
        if (requestCode == 101) {
            mSmartRefreshLayout.finishRefresh(true);
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    private void setData(MessageBean.DataBean data, int requestCode) {
        setUnread(data.getNotify() + data.getJob());
        List<MessageBean.DataBean.MessageDataBean.ContentBean> content = null;
        if (data.getMessage() != null) {
            totalPage = data.getMessage().getTotalPage();
            content = data.getMessage().getContent();
        }
        if (requestCode == 101) {
            list.clear();
            curPage = 0;
            if (content != null && content.size() > 0) {
                list.addAll(content);
                mErrorPageView.hideErrorView();
            } else {
                mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "暂无通知", "", null);
                mErrorPageView.showErrorView();
            }
        } else {
            if (content != null && content.size() > 0) {
                list.addAll(content);
                curPage++;
            } else {
                ToastUtils.showShort("当前没有更多数据了");
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 未读数交给 MainActivity 显示消息红点
     */
    private void setUnread(int count) {
        unread = Math.max(count, 0);
        EventBus.getDefault().post(new NetUtils.MessageEvent(MessageFragment.class.getSimpleName(), unread));
    }

    /**
     * 标记这条通知已读，成功后再跳转
     */
    private void setReadMsg(final int position) {
        final MessageBean.DataBean.MessageDataBean.ContentBean item = list.get(position);
        RetrofitManager.getInstance().getDefaultReq()
                .saveMsgReadAll(String.valueOf(item.getId()))
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean != null && bean.getCode() == 1) {
                            if (item.getState() == 0) {
                                item.setState(1);
                                adapter.notifyDataSetChanged();
                                setUnread(unread - 1);
                            }
                            jump(item);
                        } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 职位消息（1002）带职位 id，其他带消息 id
     */
    private void jump(MessageBean.DataBean.MessageDataBean.ContentBean item) {
        int jumpType = item.getJumpType();
        String id = String.valueOf(jumpType == 1002 ? item.getPositionId() : item.getId());
        JHSDataUtils.handleBannerType(mActivity, jumpType, item.getLink(), id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent msg) {
        if ("loginActivity".equals(msg.ctrl) && "login_success".equals(msg.message)) {
            getMsgData(0, 101);
        } else if (MessageActivity.class.getSimpleName().equals(msg.ctrl) && "REFRESH_DATA".equals(msg.message)) {
            // 消息中心里可能标记了已读
            getMsgData(0, 101);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
