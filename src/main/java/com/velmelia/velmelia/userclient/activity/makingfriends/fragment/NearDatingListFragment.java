/*
 * Shows one tab of a paged, pull-to-refresh list of nearby people, filtered by the status that
 * typeArr maps to the tab index given in the "position" argument. Loading starts in
 * onFragmentVisibleChange and continues through the refresh and load-more listeners. All of these
 * go through assesData, and setData merges each result into the list that the adapter also holds.
 * Follow and unfollow requests and the EventBus messages from WorkersHomePageActivity change one
 * row's state in place. EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.base.LazyBaseFragment;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.makingfriends.NearTheDatingActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.WorkersHomePageActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.adapter.NearDatingAdapter;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.NearDatingBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonBottomNearDialog;
import com.velmelia.velmelia.widget.view.RecycleViewDivider;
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

@Deprecated
public class NearDatingListFragment extends LazyBaseFragment {

    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    Unbinder unbinder;
    // status filter per tab position; -1 means no filter
    private static final int[] typeArr = {-1, 1, 2};

    /**
     * Set in onAttach and used as the Context for preferences, the layout manager, the dialog and
     * activity starts.
     */
    protected BaseActivity mActivity;
    /**
     * Read from preferences in initView with an empty default; assesData joins the two values as
     * "lon,lat".
     */
    private String mCurrentLat;
    private String mCurrentLon;
    /**
     * Tab index currently loaded; -1 until the fragment first becomes visible, so the first
     * visibility always triggers a load.
     */
    private int curPos = -1;
    /**
     * Index of the last page merged into list. Load-more asks for page + 1, and only setData
     * advances it when items arrive. After pages 0, 1 and 2 load, page is 2; an empty reply leaves
     * it at 2, so the next load-more asks for page 3 again.
     */
    private int page = 0;
    /**
     * The adapter is built on this same instance, so changing it and then calling a notify method
     * updates the rows; click positions index straight into it.
     */
    private List<NearDatingBean.DataBean> list = new ArrayList<>();
    private NearDatingAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps the fragment from being registered with EventBus twice if onCreate runs
        // again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // With no stored coordinates these stay empty, and assesData then sends an empty location.
        mCurrentLon = (String) SPUtil.get(mActivity, "mCurrentLon", "");
        mCurrentLat = (String) SPUtil.get(mActivity, "mCurrentLat", "");
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page and passing 101 makes setData replace the list instead of
                // appending to it.
                page = 0;
                assesData(page, typeArr[curPos], 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is not advanced here; setData increments it only when the reply contains
                // items, so a failed request leaves it unchanged.
                assesData(page + 1, typeArr[curPos], 102);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL,
                (int) CommonUtils.getDimens(R.dimen.y2), CommonUtils.getColor(R.color.grayE5)));
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new NearDatingAdapter(R.layout.recycle_near_dating_item, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores the click when AntiShake.check returns true for this view id.
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // The row position is passed along so that the state change
                // WorkersHomePageActivity later posts can find this row again.
                WorkersHomePageActivity.start(mActivity,
                        String.valueOf(list.get(position).getId()),
                        position,
                        list.get(position).getState());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.mIvHead:
                        WorkersHomePageActivity.start(mActivity,
                                String.valueOf(list.get(position).getId()),
                                position,
                                list.get(position).getState());
                        break;
                    case R.id.mTvFollow:
                        // State 0 sends a follow request at once; any other state first asks for
                        // confirmation through the bottom dialog.
                        if (list.get(position).getState() == 0) {
                            followOne(String.valueOf(list.get(position).getId()), position);
                        } else {
                            showUnDialog(String.valueOf(list.get(position).getId()), position);
                        }
                        break;
                }
            }
        });
        GlideUtils.handleRecycleView(mActivity, mRecyclerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        if (WorkersHomePageActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            int[] message = (int[]) messageEvent.message;
            int position = message[0];
            int id = message[1];
            int state = message[2];
            // Requires the host to be a NearTheDatingActivity; the cast fails for any other
            // activity.
            int currentTab = ((NearTheDatingActivity) getActivity()).getCurrentTab();
            KLog.a("position=" + currentTab);
            KLog.a("curPos=" + curPos);
            if (curPos == currentTab) {
                if (position != -1 && position < list.size() && (list.get(position).getId() == id)) {
                    list.get(position).setState(state);
                    // Refreshes just this row, passing a payload to the adapter instead of
                    // rebinding the whole list.
                    adapter.notifyItemChanged(position, 0);
                }
            }
        }
    }

    /**
     * Only the dialog's delete action does anything: it sends the unfollow request. Cancel and
     * report are left empty.
     */
    private void showUnDialog(final String id, final int position) {
        CommonBottomNearDialog dialog = new CommonBottomNearDialog(mActivity);
        dialog.show();
        dialog.setConfirmListener(new CommonBottomNearDialog.ConfirmListener() {
            @Override
            public void onDelete() {
                unFollowOne(id, position);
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

    /**
     * Shows the loading view, then on a reply with code 1 marks the row as followed (state 1).
     * bindUntilEvent stops delivery once the fragment is destroyed, and the null checks cover a
     * view that is already gone.
     */
    private void followOne(String id, final int position) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().followOne(id)
                .compose(RxUtil.rxSchedulerHelper()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new rx.Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null)
                            mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mErrorPageView != null)
                            mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.getCode() == 1) {
                            list.get(position).setState(1);
                            adapter.notifyItemChanged(position, 0);
                        }
                    }
                });
    }

    /**
     * Same flow as followOne, but on code 1 it resets the row to state 0.
     */
    private void unFollowOne(String id, final int position) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().unFollowOne(id)
                .compose(RxUtil.rxSchedulerHelper()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new rx.Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null)
                            mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mErrorPageView != null)
                            mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.getCode() == 1) {
                            list.get(position).setState(0);
                            adapter.notifyItemChanged(position, 0);
                        }
                    }
                });
    }

    /**
     * Loads only when the tab index from the arguments differs from curPos, so becoming visible
     * again on the same tab keeps the list and page as they are. The index must be 0 to 2 to fall
     * inside typeArr.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        KLog.a("isVisible=" + isVisible);
        if (isVisible) {
            int position = getArguments().getInt("position");
            KLog.a("position=" + position);
            KLog.a("curPos=" + curPos);
            if (position != curPos) {
                curPos = position;
                page = 0;
                assesData(page, typeArr[position], 101);
            }
        }
    }

    /**
     * The refresh code chooses how results are merged: 101 replaces the list and resets the
     * refresh header, and any other value appends and finishes load-more. The status filter is
     * sent as a string, or as "" for -1: tab 0 maps to -1 and sends "", and tab 2 maps to 2 and
     * sends "2".
     */
    private void assesData(int curPage, int status, final int refresh) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getNearbyData(
                TextUtils.isEmpty(mCurrentLon) ? "" : mCurrentLon + "," + mCurrentLat,
                status != -1 ? String.valueOf(status) : "", curPage)
                .compose(RxUtil.rxSchedulerHelper()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new rx.Observer<NearDatingBean>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null)
                            mErrorPageView.hideLoading();
                        // Each completed list request also uploads the stored coordinates, but
                        // only when a latitude is present.
                        if (!TextUtils.isEmpty(mCurrentLat))
                            saveLocation(mCurrentLon, mCurrentLat);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The failure flag goes to whichever indicator started the request. The
                        // no-network page's button then reloads page 0 of the current tab.
                        if (refresh == 101) {
                            mSmartRefreshLayout.finishRefresh(false);
                        } else {
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                page = 0;
                                assesData(page, typeArr[curPos], 101);
                            }
                        });
                    }

                    @Override
                    public void onNext(NearDatingBean bean) {
                        // A reply with another code, or with null data, leaves the list untouched,
                        // but the indicator is still finished below so it does not keep spinning.
                        if (bean.getCode() == 1) {
                            if (bean.getData() != null) {
                                setData(bean.getData(), refresh);
                            }
                        }
                        if (refresh == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * For 101, a non-empty result replaces the list and resets page to 0, and an empty one clears
     * the list and shows the empty page. For other codes, items are appended and page advances, or
     * a short toast appears when nothing came back. Every path ends with a full adapter refresh.
     */
    private void setData(List<NearDatingBean.DataBean> data, int requestCode) {
        if (requestCode == 101) {
            if (data != null && data.size() > 0) {
                list.clear();
                list.addAll(data);
                page = 0;
            } else {
                list.clear();
                showEmpty();
            }
        } else {
            if (data != null && data.size() > 0) {
                list.addAll(data);
                page++;
            } else {
                ToastUtils.showShort("暂无更多数据");
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts "lon,lat" to the server. The reply is ignored and errors are only logged.
     */
    private void saveLocation(String mCurrentLon, String mCurrentLat) {
        RetrofitManager.getInstance().getDefaultReq().savePlace(mCurrentLon + "," + mCurrentLat)
                .compose(RxUtil.rxSchedulerHelper()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new rx.Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {

                    }
                });
    }

    /**
     * Fills the error view with the empty-list image and text, then switches it to that view.
     */
    private void showEmpty() {
        mErrorPageView.setData(R.mipmap.icon_jiaoyou_kong, "空无一人~", "", null);
        mErrorPageView.showErrorView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
