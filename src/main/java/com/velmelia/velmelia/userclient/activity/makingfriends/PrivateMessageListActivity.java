package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.NearDatingBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonBottomNearDialog;
import com.velmelia.velmelia.widget.view.RecycleViewDivider;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscriber;

public class PrivateMessageListActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;


    private int curPage = 0;
    private PrivateMessageAdapter adapter;
    private List<NearDatingBean.DataBean> list = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, PrivateMessageListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        ButterKnife.bind(this);
        registerEventBus();
        initView();
        initData(0,101);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        mToolBar.setTitle("私信");

        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                curPage = 0;
                initData(curPage,101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                initData(curPage+1,102);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, (int) CommonUtils.getDimens(R.dimen.y2), CommonUtils.getColor(R.color.grayE5)));
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new PrivateMessageAdapter(R.layout.recycle_private_messagelist_item, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter mAdapter, View view, int position) {
                if (AntiShake.check(view.getId())){ return; }
                list.get(position).setUnreadCount(0);
                adapter.notifyItemChanged(position, 0);
                PrivateMessageActivity.start(mContext, String.valueOf(list.get(position).getId()), list.get(position).getNickname(), list.get(position).getInBlacklist());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())){ return; }
                if (view.getId() == R.id.mIvHead){
                    WorkersHomePageActivity.start(mContext, String.valueOf(list.get(position).getId()),position,list.get(position).getState());
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showUnDialog(String.valueOf(list.get(position).getId()), position);
                return true;
            }
        });
        GlideUtils.handleRecycleView(mContext,mRecyclerView);
    }

    private void showUnDialog(String id,int position) {
        CommonBottomNearDialog dialog = new CommonBottomNearDialog(mContext,"确定移除?");
        dialog.show();
        dialog.setConfirmListener(new CommonBottomNearDialog.ConfirmListener() {
            @Override
            public void onDelete() {
                unOrfollowOne(id, position);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onReport() {

            }
        });
        dialog.setCancelable(true);
    }


    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void initData(int page,int requestCode){
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .chatList(page)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<NearDatingBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                initData(page, requestCode);
                            }
                        });
                        if (requestCode == 101){
                            mSmartRefreshLayout.finishRefresh(true);
                        }else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(NearDatingBean baseBean) {
                        if (baseBean.getCode() == 1){
                            setData(baseBean.getData(), requestCode);
                        }else{
                            if (!TextUtils.isEmpty(baseBean.getMsg())){
                                ToastUtils.showLong(baseBean.getMsg());
                            }
                        }
                        if (requestCode == 101){
                            mSmartRefreshLayout.finishRefresh(true);
                        }else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    public void setData(List<NearDatingBean.DataBean> bean,int requestCode) {
        if (requestCode==101){
            if (bean!=null && bean.size()>0){
                list.clear();
                list.addAll(bean);
                curPage = 0;
            }else{
                list.clear();
                showEmpty();
            }
        }else{
            if (bean!=null && bean.size()>0){
                list.addAll(bean);
                curPage += 1;
            }else{
                ToastUtils.showShort("暂无更多数据");
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        mErrorPageView.setData(R.mipmap.icon_jiaoyou_kong, "空无一人~", "刷新", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View view) {
                if (AntiShake.check(view.getId())){ return; }
                initData(0,101);
            }
        });
        mErrorPageView.showErrorView();
    }

    private void unOrfollowOne(String userId, int position) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .movedChatList(userId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.getCode() == 1) {
                            ToastUtils.showShort("移除成功");
                            adapter.remove(position);
                            if (list.size()==0){
                                showEmpty();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        if (WorkersHomePageActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            // message holds {position, userId, state}
            int[] message = (int[]) messageEvent.message;
            int position = message[0];
            int userId = message[1];
            int state = message[2];
            if (position!=-1 && position < list.size()) {
                if (list.get(position).getId()==userId) {
                    list.get(position).setState(state);
                    adapter.notifyItemChanged(position, 0);
                }
            }
        }else if (PrivateMessageActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if ("REFRESH_DATA".equals(messageEvent.message)) {
                initData(0,101);
            }
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
    private class PrivateMessageAdapter extends BaseQuickAdapter<NearDatingBean.DataBean, BaseViewHolder> {

        private PrivateMessageAdapter(int layoutResId, @Nullable List<NearDatingBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NearDatingBean.DataBean item) {
            RImageView mIvHead = helper.getView(R.id.mIvHead);
            RTextView mTvMesNum = helper.getView(R.id.mTvMesNum);
            TextView mTvName = helper.getView(R.id.mTvName);
            TextView mTvTime = helper.getView(R.id.mTvTime);
            TextView mTvContent= helper.getView(R.id.mTvContent);


            int unreadCount = item.getUnreadCount();
            mTvMesNum.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mTvMesNum.getLayoutParams();
            if (unreadCount <= 99) {
                mTvMesNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                params2.height = (int) CommonUtils.getDimens(R.dimen.x32);
                params2.width = (int) CommonUtils.getDimens(R.dimen.x32);
            } else if (unreadCount > 99 && unreadCount < 1000) {
                mTvMesNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                params2.height = (int) CommonUtils.getDimens(R.dimen.x36);
                params2.width = (int) CommonUtils.getDimens(R.dimen.x36);
            } else{
                mTvMesNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
                params2.height = (int) CommonUtils.getDimens(R.dimen.x38);
                params2.width = (int) CommonUtils.getDimens(R.dimen.x38);
            }
            mTvMesNum.setLayoutParams(params2);
            mTvMesNum.setText(unreadCount > 9999 ? "9999+" : String.valueOf(unreadCount));
            GlideUtils.loadDefaultHead(mContext,item.getHeadimgurl(),mIvHead);
            mTvName.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
            mTvTime.setText(TextUtils.isEmpty(item.getLastDate()) ? "" : item.getLastDate());
            String lastchat = item.getLastchat();
            mTvContent.setText(TextUtils.isEmpty(lastchat)?"":lastchat);
            helper.addOnClickListener(R.id.mIvHead);
        }
    }
}
