/*
 * Shows a paged list of balance changes, with the account value passed in by the caller shown at
 * the top. getData asks the server for pages of ten items. Pull-to-refresh reloads page 0 with
 * request code 101, and load-more asks for curPage+1 with code 102. The request code decides
 * whether setData replaces or appends the list, and which refresh animation the callbacks finish.
 * curPage advances only after a non-empty appended page, and totalPage, updated from each
 * response, stops load-more before it asks past the last page.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.StringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.WalletListBean;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 账户余额明细
 */
@Deprecated
public class IntegralDetailsActivity extends BaseActivity {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTvAccountYue)
    TextView mTvAccountYue;
    private AccountDetailsAdapter detailsAdapter;
    /**
     * Stays 0 until the first successful response and is overwritten on every successful response
     * after that.
     */
    private int totalPage;

    /**
     * Zero-based index of the last page that was loaded.
     */
    private int curPage = 0;
    private String account;
    List<WalletListBean.DataBeanX.DataBean> beanList = new ArrayList<>();

    /**
     * The account text is shown exactly as passed in, and this screen does not fetch it.
     */
    public static void start(Context context, String account) {
        Intent starter = new Intent(context, IntegralDetailsActivity.class);
        starter.putExtra("account", account);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_details);
        ButterKnife.bind(this);
        mToolBar.setLeftFinish(this);
        initView();
        // The first load uses code 101, so it behaves like a refresh: it replaces the list and can
        // show the empty page.
        getData(curPage,101);
    }

    private void initView() {
        account = getIntent().getStringExtra("account");
        mTvAccountYue.setText(account);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        detailsAdapter = new AccountDetailsAdapter(R.layout.recycle_integral_details, beanList);
        mRecyclerView.setAdapter(detailsAdapter);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                curPage = 0 ;
                getData(curPage, 101);
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Trace with totalPage 3: pages 0, 1 and 2 exist. After page 2 loads, curPage is
                // 2, and 2+1 equals 3, so the user gets a toast and no request is sent.
                if ((curPage+1) == totalPage){
                    ToastUtils.showShort("暂无更多数据");
                    mSmartRefreshLayout.finishLoadMore();
                    return;
                }
                // curPage is not advanced here. setData increments it only after a non-empty page
                // arrives, so a failed request does not skip a page.
                getData(curPage+1, 102);
            }
        });
    }

    private void getData(int page,final int requestCode) {
        // Loading is shown on every call. onCompleted hides it, and onError replaces it with the
        // no-network view.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .selectAllByPage(new RequestParams().put("curPage",page).put("pageSize",10).getBody())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<WalletListBean>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null){
                            mErrorPageView.hideLoading();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                // The retry button on the no-network view starts again from page 0
                                // as a refresh.
                                curPage = 0;
                                getData(curPage,101);
                            }
                        });
                        // The request code picks which animation to stop: 101 finishes the
                        // refresh, and anything else finishes load-more.
                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(WalletListBean walletListBean) {
                        // A code of 1 means success. Any other code shows the server's message if
                        // there is one and leaves the list unchanged.
                        if (walletListBean.getCode() == 1){
                            setData(walletListBean.getData(),requestCode);
                        }else {
                            if (!TextUtils.isEmpty(walletListBean.getMsg())){
                                ToastUtils.showShort(walletListBean.getMsg());
                            }
                        }
                        // Runs whatever the response code is, so the pull animation always stops
                        // once a response arrives.
                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void setData(WalletListBean.DataBeanX data,int requestCode) {
        totalPage = data.getTotalPage();
        List<WalletListBean.DataBeanX.DataBean> list = data.getData();
        // A refresh clears the list first. An empty or null page then shows the empty-data view
        // instead of rows.
        if (requestCode == 101) {
            beanList.clear();
            if (list != null && list.size() > 0){
                beanList.addAll(list);
            }else {
                showEmpty();
            }
        } else {
            // An append adds rows and advances curPage only when the page has items. An empty page
            // only shows a toast.
            if (list != null && list.size() > 0){
                beanList.addAll(list);
                curPage++ ;
            }else {
                ToastUtils.showShort("当前没有更多数据了");
            }
        }
        // Called on every path, so clearing the list on refresh is also reflected on screen.
        detailsAdapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        // Fills in the empty view's icon and text and then displays it.
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "暂无余额明细", "", null);
        mErrorPageView.showErrorView();
    }

    public class AccountDetailsAdapter extends BaseQuickAdapter<WalletListBean.DataBeanX.DataBean, BaseViewHolder> {

        public AccountDetailsAdapter(int layoutResId, List<WalletListBean.DataBeanX.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WalletListBean.DataBeanX.DataBean item) {

            TextView mTvName = helper.getView(R.id.mTvName);
            TextView mTvResidue = helper.getView(R.id.mTvResidue);
            TextView mTvIntegral = helper.getView(R.id.mTvIntegral);
            TextView mTvTime = helper.getView(R.id.mTvTime);

            mTvName.setText(item.getTitle());
            // Type 0 is shown with a plus sign and any other type with a minus sign. For example,
            // type 0 shows "+ " followed by the amount formatted by getThePrice.
            if (item.getType() == 0){
                mTvIntegral.setText(String.format("+ %s", StringUtils.getThePrice(item.getAmount())));
            }else {
                mTvIntegral.setText(String.format("- %s", StringUtils.getThePrice(item.getAmount())));
            }
            // The balance remaining after this entry, formatted the same way as the amount.
            mTvResidue.setText(String.format("余额:%s",StringUtils.getThePrice(item.getCurrentAmount())));
            mTvTime.setText(MyDateUtils.getDate(item.getCtime()));
        }
    }
}
