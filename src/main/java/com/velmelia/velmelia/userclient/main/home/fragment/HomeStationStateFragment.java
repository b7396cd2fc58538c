package com.velmelia.velmelia.userclient.main.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterDetailActivity;
import com.velmelia.velmelia.userclient.entity.HomeStationBean;
import com.velmelia.velmelia.userclient.main.home.adapter.HomeStationAdapter;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.view.RecyclerViewNoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 任务列表
 * </pre>
 */
public class HomeStationStateFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    private List<HomeStationBean> data = new ArrayList<>();
    private HomeStationAdapter homePositionAdapter;
    private int clickPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_position;
    }

    @Override
    protected void initViews(ViewHolder holder, View rootView, ViewGroup container) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        //适应屏幕
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mActivity));
        homePositionAdapter = new HomeStationAdapter(R.layout.home_position_item_v2, data);
        mRecyclerView.setAdapter(homePositionAdapter);

        GlideUtils.handleRecycleView(mActivity, mRecyclerView);

        homePositionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (data != null && data.size() > position) {
                    if (AntiShake.check(view.getId())) {    //判断是否多次点击
                        return;
                    }
                    clickPosition = position;
                    PackClusterDetailActivity.start(mActivity, data.get(position).getId());
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int distance;
            private boolean visible = true;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case 0: {

                        if (mActivity != null && mActivity instanceof Activity && !mActivity.isFinishing()) {
                            Glide.with(mActivity).resumeRequests();// 恢复加载图片
                        }
                        KLog.a("newState111=" + newState);
                        EventBus.getDefault().post(new NetUtils.MessageEvent(HomeStationStateFragment.class.getSimpleName(), "SHOW"));
                        break;
                    }
                    case 1:
                    case 2: {
                        KLog.a("newState222=" + newState);
                        if (mActivity != null && mActivity instanceof Activity && !mActivity.isFinishing()) {
                            Glide.with(mActivity).pauseRequests();// 不加载图片
                        }

                        EventBus.getDefault().post(new NetUtils.MessageEvent(HomeStationStateFragment.class.getSimpleName(), "HIDE"));
                    }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                if (distance < -ViewConfiguration.getTouchSlop() && !visible) { //设置偏移值，是否隐藏
                    distance = 0;
                    visible = true;
                } else if (distance > ViewConfiguration.getTouchSlop() && visible) {
                    distance = 0;
                    visible = false;
                }
                if ((dy > 0 && visible) || (dy < 0 && !visible)) {
                    distance += dy;
                }
            }

        });
    }


    @Override
    public void onResume() {
        super.onResume();
        if (clickPosition != -1) {
            if (clickPosition < data.size()) {
                int viewsNum = data.get(clickPosition).getViewNumber();
                data.get(clickPosition).setViewNumber(viewsNum + 1);
                homePositionAdapter.notifyItemChanged(clickPosition, 0);
            }
            clickPosition = -1;
        }

    }


    private void setAdapterOrNotify() {
        if (mRecyclerView == null) {
            return;
        }
        if (mErrorPageView != null) {
            mErrorPageView.hideErrorView();
        }

        homePositionAdapter.setNewData(data);
        homePositionAdapter.notifyDataSetChanged();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (homePositionAdapter != null) {
            homePositionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置或刷新页面
     *
     * @param list 新的列表数据
     */
    public void setmAuctionFragment(List<HomeStationBean> list) {
        this.data = list;
        setAdapterOrNotify();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void showEmpty() {
        if (homePositionAdapter != null) {
            KLog.a("showEmpty");
            data.clear();
            homePositionAdapter.setEmptyView(R.layout.layout_empty, mRecyclerView);
            homePositionAdapter.setNewData(data);
        }

    }

    public void showLocationError() {
        if (homePositionAdapter != null) {
            data.clear();
            KLog.a("showLocationError");
            homePositionAdapter.setEmptyView(R.layout.layout_location_error, mRecyclerView);
            homePositionAdapter.setNewData(data);
        }
    }
}
