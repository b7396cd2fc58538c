package com.velmelia.velmelia.userclient.main.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.userclient.activity.PositionDetailActivity;
import com.velmelia.velmelia.userclient.main.bean.FiltersBean;
import com.velmelia.velmelia.userclient.main.home.adapter.HomePositionAdapter;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.view.RecycleViewDivider;
import com.velmelia.velmelia.widget.view.RecyclerViewNoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 任务工位
 * </pre>
 */
public class PositionStateFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    private List<FiltersBean> data = new ArrayList<>();
    private HomePositionAdapter homePositionAdapter;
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
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.VERTICAL, (int) CommonUtils.getDimens(R.dimen.y12), CommonUtils.getColor(R.color.grayF6)));
        homePositionAdapter = new HomePositionAdapter(R.layout.home_position_item, data);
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
                    PositionDetailActivity.start(mActivity, String.valueOf(data.get(position).getId()));
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        if (clickPosition != -1) {
            if (clickPosition < data.size() && data.get(clickPosition).getHits() != null) {
                int viewsNum = data.get(clickPosition).getHits().getViews();
                data.get(clickPosition).getHits().setViews(viewsNum + 1);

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
    public void setmAuctionFragment(List<FiltersBean> list) {
        this.data = list;
        setAdapterOrNotify();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void showEmpty() {
        if (homePositionAdapter != null) {
            data.clear();
            KLog.a("showEmpty");
            homePositionAdapter.setEmptyView(R.layout.layout_empty, mRecyclerView);
            homePositionAdapter.setNewData(data);
        }

    }

}
