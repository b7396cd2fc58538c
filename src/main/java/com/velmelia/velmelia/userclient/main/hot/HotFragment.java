package com.velmelia.velmelia.userclient.main.hot;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterDetailActivity;
import com.velmelia.velmelia.userclient.activity.search.SearchResultActivity;
import com.velmelia.velmelia.userclient.entity.HomeStationBean;
import com.velmelia.velmelia.userclient.entity.HomeStationBeanList;
import com.velmelia.velmelia.userclient.main.home.HomeV3Fragment;
import com.velmelia.velmelia.userclient.main.hot.adapter.HotAdapter;
import com.velmelia.velmelia.userclient.main.message.MessageHomeFragment;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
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

public class HotFragment extends BaseFragment {
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    @BindView(R.id.mLlTitle)
    RelativeLayout mLlTitle;
    @BindView(R.id.mLlTop)
    LinearLayout mLlTop;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    RelativeLayout mRlEmpty;

    private HotAdapter adapter;
    private String cityId;
    private String city;
    private int curPage = 0;
    private int totalPage;
    //设置列表
    private List<HomeStationBean> list = new ArrayList<>();

    public static HotFragment newInstance() {
        HotFragment fragment = new HotFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityId = (String) SPUtil.get(mActivity, "curCityId", "1");
        city = (String) SPUtil.get(mActivity, "city", "");
    }

    @Override
    protected void initViews(ViewHolder holder, final View rootView, ViewGroup container) {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitleTopMargin();
        initRecycleView();
    }

    @Override
    public void onResume() {
        super.onResume();
        cityId = (String) SPUtil.get(mActivity, "curCityId", "1");
        city = (String) SPUtil.get(mActivity, "city", "");

        if (!AppUtils.isLogin(mActivity)) {
            return;
        }

        if (TextUtils.isEmpty(NimUIKit.getAccount())) {
            return;
        }

        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        KLog.a("unreadNum=" + unreadNum);
        EventBus.getDefault().post(new NetUtils.MessageEvent(MessageHomeFragment.class.getSimpleName(), unreadNum));
    }

    @Override
    protected void initData() {
        getMsgData(curPage, 101);
    }


    private void setTitleTopMargin() {
        int statusBarHeight = getStatusBarHeight();
        mLlTop.setPadding(0, (int) ((float) statusBarHeight + CommonUtils.getDimens(R.dimen.y20)), 0, (int) (CommonUtils.getDimens(R.dimen.y20)));
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        adapter = new HotAdapter(R.layout.recycle_hot_item, list);

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KLog.a("onItemClick");
                if (AntiShake.check(view.getId())) {    //判断是否多次点击
                    return;
                }

                if (list != null && list.size() > position) {
                    PackClusterDetailActivity.start(mActivity, list.get(position).getId());

                }
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                curPage = 0;
                getMsgData(curPage, 101);
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (curPage + 1 == totalPage) {
                    mSmartRefreshLayout.finishLoadMore();
                    ToastUtils.showShort("暂无更多数据");
                    return;
                }

                getMsgData(curPage + 1, 102);
            }
        });
    }


    private void addHeadView() {
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_hot_head, mRecyclerView, false);
        headView.findViewById(R.id.mLlRiXin).setOnClickListener(onClickListener);
        headView.findViewById(R.id.mLlZhouXin).setOnClickListener(onClickListener);
        headView.findViewById(R.id.mLlLin).setOnClickListener(onClickListener);
        mRlEmpty = headView.findViewById(R.id.mRlEmpty);
        adapter.addHeaderView(headView);
    }

    @OnClick({R.id.mLlRiXin, R.id.mLlZhouXin, R.id.mLlLin})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {    //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            case R.id.mLlRiXin:
                SearchResultActivity.start(mActivity, "", city, cityId, 1);
                break;
            case R.id.mLlZhouXin:
                SearchResultActivity.start(mActivity, "", city, cityId, 2);
                break;
            case R.id.mLlLin:
                SearchResultActivity.start(mActivity, "", city, cityId, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 获取数据
     *
     * @param page     页码
     * @param showType 101 刷新，其余为加载更多
     */
    private void getMsgData(final int page, final int showType) {
        mErrorPageView.showLoading();

        RetrofitManager.getInstance().getDefaultReq().hotPositionList(page, cityId)
                .compose(this.<HomeStationBeanList>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.<HomeStationBeanList>rxSchedulerHelper())
                .subscribe(new Observer<HomeStationBeanList>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("onError e=" + e.toString());
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                            mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View btn) {
                                    if (AntiShake.check(btn.getId())) {    //判断是否多次点击
                                        return;
                                    }
                                    getMsgData(page, showType);

                                }
                            });
                        }
                        if (showType == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(HomeStationBeanList messageBean) {
                        if (messageBean != null && messageBean.getCode() == 1) {
                            setData(messageBean.getData(), showType);
                        } else {
                            if (messageBean != null && !TextUtils.isEmpty(messageBean.getMsg())) {
                                ToastUtils.showShort(messageBean.getMsg());
                            }
                        }

                        if (showType == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }

                    }
                });
    }

    private void setData(HomeStationBeanList.DataBean dataBean, int showType) {
        totalPage = dataBean.getTotalPage();
        List<HomeStationBean> dataBeanList = dataBean.getContent();
        if (showType == 101) {//刷新
            list.clear();
            if (dataBeanList != null && dataBeanList.size() > 0) {
                list.addAll(dataBeanList);
            } else {
                showEmptyView(true);
            }
        } else {
            //加载更多
            if (dataBeanList != null && dataBeanList.size() > 0) {

                list.addAll(dataBeanList);
                curPage = (curPage + 1);
            } else {
                ToastUtils.showShort("当前没有更多数据了");
            }
        }
        adapter.notifyDataSetChanged();

    }

    private void showEmptyView(boolean showEmptyView) {
        if (mErrorPageView == null) {
            return;
        }
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "暂无相关数据", "", null);
        mErrorPageView.showErrorView();
    }

    // Called on the main thread when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent event) {
        if ((HomeV3Fragment.class.getSimpleName() + "_city").equals(event.ctrl)) {
            if ("REFRESH_DATA".equals(event.message)) {
                cityId = (String) SPUtil.get(mActivity, "curCityId", "1");
                curPage = 0;
                getMsgData(curPage, 101);
            }
        }
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AntiShake.check(v.getId())) {    //判断是否多次点击
                return;
            }
            switch (v.getId()) {
                case R.id.mLlRiXin:
                    SearchResultActivity.start(mActivity, "", city, cityId, 1);
                    break;
                case R.id.mLlZhouXin:
                    SearchResultActivity.start(mActivity, "", city, cityId, 2);
                    break;
                case R.id.mLlLin:
                    SearchResultActivity.start(mActivity, "", city, cityId, 0);
                    break;
                default:
                    break;
            }
        }
    };
}
