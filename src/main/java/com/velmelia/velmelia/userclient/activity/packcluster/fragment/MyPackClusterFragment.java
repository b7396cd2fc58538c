/*
 * Shows a paged list of group entries for one tab, filtered by a radio-group state, and lets the
 * user open details, share or cancel an entry. The tab position from the fragment arguments picks
 * the request type through typeArr, and it also decides which cancel call and which detail screen
 * apply. getData sends type, page and state to getHistoryGroups, and setData then replaces or
 * appends to the shared list that the adapter renders, keyed by request code 101 (refresh) or 102
 * (load more). A successful cancel sets update, and a refresh event is then posted on EventBus
 * when the view is destroyed.
 */
package com.velmelia.velmelia.userclient.activity.packcluster.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.base.LazyBaseFragment;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterShareActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterSucceedDetailsActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.adapter.MyPackClusterListAdapter;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.MyPackClusterBean;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonMsgDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * 拼团订单
 */
public class MyPackClusterFragment extends LazyBaseFragment {


    @BindView(R.id.mRGImage)
    RadioGroup mRGImage;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    Unbinder unbinder;

    /**
     * Set in onAttach by casting the host context, so a host that is not a BaseActivity throws
     * ClassCastException there.
     */
    protected BaseActivity mActivity;

    private MyPackClusterListAdapter adapter;
    /**
     * Filter value sent as "state": "" means all, otherwise "1", "0" or "2" from the radio
     * buttons.
     */
    private String state = "";
    /**
     * Index of the last page merged into the list, starting at 0. Load more asks for page + 1, and
     * only setData advances this field, after a non-empty page arrives.
     */
    private int page = 0;
    //按页签位置对应的请求类型
    private static final int typeArr[] = {2, 1};
    /**
     * -1 until the fragment first becomes visible, and it indexes typeArr, so any request made
     * before then throws ArrayIndexOutOfBoundsException. Position 0 sends type 2; position 1 sends
     * type 1.
     */
    private int curPos = -1;
    /**
     * The same instance is handed to the adapter, so clearing or adding here and then notifying
     * updates the rows.
     */
    private List<MyPackClusterBean.DataBean> list = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_packcluster_list, null);
        // Binding must come before initView, which uses the bound views; the Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(MyPackClusterFragment.this, view);
        initView();
        return view;
    }

    private void initView() {
        // Load more starts disabled, so the load-more listener below fires only if something
        // enables it.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to the first page and uses code 101 so setData replaces the list instead
                // of appending.
                page = 0;
                getData(typeArr[curPos], state, page, 101);
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the next page without touching page. For example, with page 0 it asks
                // for page 1, and page becomes 1 only if rows come back.
                getData(typeArr[curPos], state, page + 1, 102);
            }
        });

        mRGImage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {

                // When AntiShake.check returns true for this button id, the change is ignored and
                // no request is sent.
                if (AntiShake.check(checkId)) {
                    return;
                }
                switch (checkId) {
                    case R.id.mRBtn1://全部
                        state = "";
                        break;
                    case R.id.mRBtn2:
                        state = "1";
                        break;
                    case R.id.mRBtn3:
                        state = "0";
                        break;
                    case R.id.mRBtn4:
                        state = "2";
                        break;
                    default:
                        break;
                }
                KLog.a("state="+state);
                // Reloads with code 101, so the result replaces the list for the newly chosen
                // filter.
                getData(typeArr[curPos], state, page, 101);
            }
        });

    }


    private void getData(final int type, final String state, final int page, final int requestCode) {

        // The loading view is shown for every request, including pull-to-refresh and load more.
        mErrorPageView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("page", page);
        // A null or empty state is sent as "".
        map.put("state", TextUtils.isEmpty(state) ? "" : state);
        RetrofitManager.getInstance().getDefaultReq().getHistoryGroups(map)
                .compose(RxUtil.<MyPackClusterBean>rxSchedulerHelper())
                .compose(this.<MyPackClusterBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<MyPackClusterBean>() {
                    @Override
                    public void onCompleted() {
                        // ButterKnife's unbind clears bound views in onDestroyView, while this
                        // request stays subscribed until DESTROY, so the view can already be null
                        // here.
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The retry button replays the same type, state, page and request code.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                getData(type, state, page, requestCode);
                            }
                        });
                    }

                    @Override
                    public void onNext(MyPackClusterBean bean) {
                        // Only code 1 counts as success; any other code or a null bean skips
                        // setData, but the indicator is still finished below.
                        if (bean != null && bean.getCode() == 1) {
                            setData(bean.getData(), requestCode);
                        }
                        // Code 101 ends pull-to-refresh; any other code ends load more.
                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });


    }

    private void setData(List<MyPackClusterBean.DataBean> dataBean, int requestCode) {
        // Null data shows the empty page and skips the adapter notify.
        if (dataBean == null) {
            showEmpty();
            return;
        }
        // Refresh with rows replaces the list and resets page to 0, and refresh with none clears
        // the list and shows the empty view. Load more with rows appends and increments page, and
        // with none it shows a toast and leaves page unchanged.
        if (requestCode == 101) {
            if (dataBean.size() > 0) {
                list.clear();
                list.addAll(dataBean);
                page = 0;
            } else {
                list.clear();
                showEmpty();
            }
        } else {
            if (dataBean.size() > 0) {
                list.addAll(dataBean);
                page++;
            } else {
                ToastUtils.showShort("暂无更多数据");
            }
        }
        // Needed because the adapter reads the same list instance that was just modified.
        adapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        // The button on the empty view reloads from page 0 as a refresh.
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "没有相关数据哦~", "再次刷新", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View v) {
                page = 0;
                getData(typeArr[curPos], state, page, 101);
            }
        });
        mErrorPageView.showErrorView();
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            // Bundle.getInt returns 0 when "position" is missing, which selects the first tab.
            int i = getArguments().getInt("position");

            // Runs only on first visibility or when the position changes, so showing the same tab
            // again neither rebuilds the adapter nor reloads.
            if (i != curPos) {
                curPos = i;
                KLog.a("curPos=" + curPos);
                initRecycleView();
                getData(typeArr[curPos], state, page, 101);
            }
        }

    }


    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter receives the shared list instance and the tab position.
        adapter = new MyPackClusterListAdapter(mActivity, R.layout.fragment_mypackcluster_item, list, curPos);
        mRecyclerView.setAdapter(adapter);

        //点击范围是item
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }

                // On tab 1, entries with state 1 or 0 open details. On the other tab, userState 1
                // with state 1 or 0, or userState 0 with state 1, opens details with the extra
                // argument 1. For example, userState 0 with state 0 does nothing.
                if (list != null && list.size() > 0) {
                    if(curPos==1) {
                        if(list.get(position).getState()==1||list.get(position).getState()==0) {
                            PackClusterSucceedDetailsActivity.start(mActivity, list.get(position).getId());
                        }
                    } else {
                        if(list.get(position).getUserState()==1) {
                            if(list.get(position).getState()==1||list.get(position).getState()==0) {
                                PackClusterSucceedDetailsActivity.start(mActivity, list.get(position).getId(), 1);
                            }
                        } else {
                            if(list.get(position).getUserState()==0&&list.get(position).getState()==1) {
                                PackClusterSucceedDetailsActivity.start(mActivity, list.get(position).getId(), 1);
                            }
                        }
                    }
                }

            }
        });

        //点击范围是控件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                switch (view.getId()) {
                    // The cancel button and the item view both lead to the same confirmation
                    // dialog.
                    case R.id.mTvCancel://取消
                    case R.id.mTvItem:
                        showCancelDialog(position);
                        break;

                    case R.id.mTvShare://分享
                        // Sharing passes only the id of the tapped row.
                        PackClusterShareActivity.start(mActivity, list.get(position).getId());
                        break;
                }
            }
        });

    }

    private void showCancelDialog(final int position) {

        CommonMsgDialog dialog = new CommonMsgDialog(mActivity, "确定要取消吗？");
        dialog.show();
        // Touching outside does not close the dialog, so the user must answer it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The row id is read when confirm is pressed, using the position captured when the
                // dialog opened.
                cancelPack(list.get(position).getId(), position);
            }

            @Override
            public void onDisMiss() {

            }
        });

    }

    private void cancelPack(int id, final int position) {

        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        Observable<BaseBean<String>> observable;
        // Tab 1 cancels through cancelGroup; any other position calls unJoinGroup.
        if (curPos == 1) {
            observable = apiService.cancelGroup(id);
        } else {
            observable = apiService.unJoinGroup(id);
        }
        observable.compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading view is hidden and a toast is shown; the list is
                        // left as it was.
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                        e.printStackTrace();
                        KLog.a("e="+e.getMessage());
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        // On success the current tab is reloaded as a refresh, and update is
                        // marked so the destroy-time event is posted.
                        if (baseBean != null && baseBean.getCode() == 1) {
                            update = 1;
                            getData(typeArr[curPos], state, page, 101);
                        }
                    }
                });
    }


    /**
     * Stays 0 until a cancel succeeds, then becomes 1; it is read in onDestroyView.
     */
    private int update;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        // The message carries this class's simple name and "REFRESH_DATA" so that EventBus
        // subscribers can refresh their own data.
        if (update == 1) {
            EventBus.getDefault().post(new NetUtils.MessageEvent(MyPackClusterFragment.class.getSimpleName(), "REFRESH_DATA"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is still null if the fragment was never visible, because initRecycleView
        // creates it.
        if (adapter != null) {
            adapter.onDestroy();
        }
    }
}
