/*
 * Shows one tab of received resumes as a paged, pull-to-refresh list. The tab position comes from
 * the fragment arguments and is mapped through typeArr to the status sent to the server. When the
 * fragment becomes visible it calls assesData, which hands the response to setData; setData fills
 * the list that the adapter shares. Request code 101 means refresh and replaces the list, and 102
 * means load-more and appends to it. Row clicks open the candidate detail and mark the row as
 * seen; row buttons either dial the candidate or mark the resume as not fitting and remove its
 * row.
 */
package com.velmelia.velmelia.enterpriseclient.activity.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.FraCommUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.base.LazyBaseFragment;
import com.velmelia.velmelia.enterpriseclient.JobSeekersDetailActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.adapter.ReceiveResumeAdapter;
import com.velmelia.velmelia.enterpriseclient.bean.BResumeBean;
import com.velmelia.velmelia.enterpriseclient.bean.BUserResumeBean;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.view.RecyclerViewNoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReceiveResumeFragment extends LazyBaseFragment {

    /**
     * Set in onAttach by casting the host context, so the host must be a BaseActivity. It is the
     * Context used for navigation, the layout manager, image handling and dialing.
     */
    protected BaseActivity mActivity;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Holds the ButterKnife binding created in onCreateView.
     */
    Unbinder unbinder;
    /**
     * Tab position currently loaded. -1 means nothing has loaded yet, so the first visible call
     * always differs from it and loads, and the login handler waits until then.
     */
    private int curPos = -1;
    // resume status sent to the server, indexed by the tab position
    private final static int typeArr[] = {0, 1};
    /**
     * Zero-based index of the last page merged into list. A refresh resets it to 0, and a
     * load-more response with content advances it by one.
     */
    private int page = 0;
    private ReceiveResumeAdapter adapter;
    /**
     * Shared by reference with the adapter, so each change here is followed by a notify call on
     * the adapter.
     */
    private List<BResumeBean> list = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids a duplicate registration if onCreate runs again on the
        // same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction, null);
        unbinder = ButterKnife.bind(this, view);

        // initView needs the bound views, so it runs only after ButterKnife.bind.
        initView();

        return view;
    }

    private void initView() {
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always asks for page 0 with code 101, so setData replaces the list
                // instead of appending.
                page = 0;
                assesData(page, typeArr[curPos], 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the page after the last merged one. page itself only advances in
                // setData when that response has content, so an empty or failed response repeats
                // the same request next time. Example: page 2 requests 3, and becomes 3 only if
                // items come back.
                assesData(page + 1, typeArr[curPos], 102);
            }
        });
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mActivity));
        adapter = new ReceiveResumeAdapter(R.layout.receive_resume_item, list);
        mRecyclerView.setAdapter(adapter);
        GlideUtils.handleRecycleView(mActivity, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a position past the end of the list, e.g. a click that arrives after
                // rows were removed.
                if (list != null && list.size() > position) {
                    // AntiShake is keyed by view id; when it returns true the click is dropped.
                    if (AntiShake.check(view.getId())) {
                        return;
                    }
                    String id = String.valueOf(list.get(position).getId());
                    JobSeekersDetailActivity.start(mActivity, id, 2);
                    // Marks the row as seen locally and redraws only that row with a payload. It
                    // then posts a MessageEvent tagged with this class name so other subscribers
                    // can react.
                    list.get(position).getExtdata().setNotSeeState(1);
                    ReceiveResumeFragment.this.adapter.notifyItemChanged(position, 0);
                    NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent(ReceiveResumeFragment.class.getSimpleName(), 0);
                    EventBus.getDefault().post(messageEvent);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.mTvCallPhone:
                        // The row id is passed as the candidate user id for the phone lookup.
                        getPhoneData(list.get(position).getId());
                        break;
                    case R.id.mTvNo:
                        // The status update uses the extdata id, not the row id. The click
                        // position is captured so that row can be removed on success.
                        setResumeStatus(list.get(position).getExtdata().getbPositionResumeId(), position);
                        break;
                }
            }
        });
    }

    private void getPhoneData(int cUserId) {
        // No loading view is shown before this request, yet onCompleted and onError both hide it.
        // bindUntilEvent(DESTROY) drops the subscription once the fragment is destroyed.
        RetrofitManager.getInstance().getDefaultReq()
                .getCUserPhone(cUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> entity) {
                        // Dials only for code 1 with non-empty data. The server message is toasted
                        // whenever it is present, whatever the code.
                        if (null != entity && entity.getCode() == 1) {
                            if (!TextUtils.isEmpty(entity.getData())) {
                                FraCommUtil.callPhone(mActivity, entity.getData());
                            }
                        }
                        if (null != entity && !TextUtils.isEmpty(entity.getMsg())) {
                            ToastUtils.showShort(entity.getMsg());
                        }
                    }
                });
    }

    private void setResumeStatus(int id, final int position) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .donItFit(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> computerTobaseBean) {
                        if (null != computerTobaseBean && computerTobaseBean.getCode() == 1) {
                            // Removes the row at the position captured when the button was
                            // clicked, then redraws the whole list.
                            list.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        if (null != computerTobaseBean && !TextUtils.isEmpty(computerTobaseBean.getMsg())) {
                            ToastUtils.showShort(computerTobaseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        KLog.a("isVisible=" + isVisible);
        if (isVisible) {
            // The tab position is read from the "position" argument, so the arguments must be set
            // before the fragment becomes visible.
            int position = getArguments().getInt("position");
            KLog.a("position=" + position);
            KLog.a("curPos=" + curPos);
            // Loads only when the position differs from the one already loaded, so returning to a
            // loaded tab does not fetch again.
            if (position != curPos) {
                curPos = position;
                page = 0;
                assesData(page, typeArr[curPos], 101);
            }
        }
    }

    /**
     * 网络请求(收到的人才简历)
     */
    private void assesData(final int curPage, final int status, final int requestCode) {
        // Loading is shown for every request, retries included. onCompleted hides it, while
        // onError replaces it with the no-network view.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getBUserResume(status, curPage)
                .compose(RxUtil.<BUserResumeBean>rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<BUserResumeBean>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null)
                            mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The retry button repeats the exact same page, status and request code.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                assesData(curPage, status, requestCode);
                            }
                        });
                        // Code 101 ends the refresh animation and any other code ends load-more.
                        // onNext does the same, so the indicator stops on both the success and
                        // failure paths.
                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(BUserResumeBean renrenbaseBean) {
                        // A code other than 1 skips setData but still stops the refresh or
                        // load-more indicator.
                        if (renrenbaseBean.getCode() == 1) {
                            setData(renrenbaseBean.getData(), requestCode);
                        }
                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }


    /**
     * A refresh (101) replaces the list and resets page to 0, or shows the empty view when there
     * is no content. A load-more appends and increments page, or shows a toast when nothing more
     * came back. Example: page 1 with 10 rows, and load-more returns 5, giving 15 rows and page 2.
     */
    private void setData(BUserResumeBean.DataBean dataBean, int requestCode) {
        List<BResumeBean> contents = dataBean.getContent();
        if (requestCode == 101) {
            if (contents != null && contents.size() > 0) {
                list.clear();
                list.addAll(contents);
                page = 0;
                setAdapterOrNotify();
            } else {
                list.clear();
                showEmpty();
            }
        } else {
            if (contents != null && contents.size() > 0) {
                list.addAll(contents);
                page = page + 1;
                setAdapterOrNotify();
            } else
                ToastUtils.showShort("暂无更多数据");
        }

        // Every row's status is set to the tab position itself, not to its typeArr value; since
        // typeArr is {0, 1}, the two are the same.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setStatus(curPos);
            }
        }
    }

    private void setAdapterOrNotify() {
        // Always redraws the whole list rather than inserting ranges.
        adapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        // Empty state with an image and message, and no button listener.
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "暂无相关简历信息哦～", "", null);
        mErrorPageView.showErrorView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent msg) {
        KLog.a("msg.ctrl=" + msg.ctrl);
        // Only a "loginActivity" event carrying "login_success" reloads, and only after a tab has
        // loaded (curPos >= 0). It restarts from page 0.
        if ("loginActivity".equals(msg.ctrl)) {
            if (msg.message.equals("login_success") && curPos >= 0) {
                page = 0;
                assesData(page, typeArr[curPos],101);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. The isRegistered check keeps it from unregistering
        // a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
