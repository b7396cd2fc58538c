/*
 * Shows one item's summary (first image, name and price) in a header above a paged list of its
 * comments, and lets a logged-in user go on to write a comment. The first load, pull-to-refresh
 * and a REFRESH_DATA event from MakeCommentsActivity all fetch page 0 with request code 101.
 * Load-more fetches curPage + 1 with code 102. Each response goes through accessData into setData,
 * which replaces or appends to dataBeanList (the list the adapter was built on) and then notifies
 * the adapter. The item passed to start must be present, since the header and every request read
 * it.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.StringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.mine.adapter.SnatchCommentsAdapter;
import com.velmelia.velmelia.userclient.entity.AllcommentsBean;
import com.velmelia.velmelia.userclient.entity.CommentsBean;
import com.velmelia.velmelia.userclient.entity.SnatchDetailsBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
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

/**
 * 显示所有评论数据
 *
 */
public class AllCommentsActivity extends BaseActivity {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    private SnatchCommentsAdapter adapter;
    /**
     * Item whose comments are shown; read from the "data" extra in onCreate and used for the
     * header and for the id in every request.
     */
    private SnatchDetailsBean.DataBean.ItemBeanX.ItemBean data;
    /**
     * Backing list handed to the adapter once; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps showing this same list.
     */
    private List<CommentsBean> dataBeanList = new ArrayList<>();
    /**
     * Index of the last page that returned rows: refresh results set it to 0 and each non-empty
     * load-more adds one.
     */
    private int curPage = 0;
    /**
     * Header row holding the item summary; its height is also used to push the empty view below
     * it.
     */
    private View mHeadView;

    /**
     * The item travels as a Serializable extra under "data", which onCreate casts back to the same
     * type.
     */
    public static void start(Context context, SnatchDetailsBean.DataBean.ItemBeanX.ItemBean data) {
        Intent starter = new Intent(context, AllCommentsActivity.class);
        starter.putExtra("data", data);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comments);
        ButterKnife.bind(this);
        // A missing extra leaves data null, and initView dereferences it straight away.
        data = (SnatchDetailsBean.DataBean.ItemBeanX.ItemBean) getIntent().getSerializableExtra("data");
        // Paired with the guarded unregister in onDestroy.
        registerEventBus();
        initView();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent msg) {
        KLog.a("msg.ctrl=" + msg.ctrl);
        if (MakeCommentsActivity.class.getSimpleName().equals(msg.ctrl)) {
            if (msg.message instanceof String) {
                if ("REFRESH_DATA".equals((String) msg.message)) {//刷新
                    curPage = 0;
                    accessData(curPage, 101);
                }
            }
        }
    }


    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        mToolBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that AntiShake.check flags is dropped; otherwise a logged-in user opens
                // the comment editor for this item's id and anyone else is sent to log in.
                if (AntiShake.check(view.getId())) {
                    return;
                }
                if (AppUtils.isLogin(mContext)) {
                    MakeCommentsActivity.start(mContext, data.getId());
                } else {
                    DefaultLoginActivity.start(mContext);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SnatchCommentsAdapter(this, R.layout.recycle_snatch_comments_item, dataBeanList);
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.head_all_comments, mRecyclerView, false);
        ImageView mIvImage = mHeadView.findViewById(R.id.mIvImage);
        TextView mTvName = mHeadView.findViewById(R.id.mTvName);
        TextView mTvPrice = mHeadView.findViewById(R.id.mTvPrice);
        String url = data.getImgeUrl();
        KLog.a("url=" + url);
        if (!TextUtils.isEmpty(url)) {
            // Image addresses arrive as one semicolon-separated string and only the first is
            // shown, e.g. "a.jpg;b.jpg" loads "a.jpg"; an empty or null string leaves the image
            // unset.
            String[] imagUrls = url.split("\\;");
            KLog.a("imagUrls=" + imagUrls[0]);
            GlideUtils.loadNormal(mContext, imagUrls[0], mIvImage);
        }


        // A null or empty name shows as blank text.
        mTvName.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        // Price reads as the 价值￥ prefix followed by the amount formatted by
        // StringUtils.getThePrice, drawn at 1.1 times size and bold.
        mTvPrice.setText(SpannableStringUtils.getBuilder("价值￥").append(StringUtils.getThePrice(data.getAmount())).setProportion(1.1f).setBold().create());

        adapter.addHeaderView(mHeadView);
        mRecyclerView.setAdapter(adapter);
        GlideUtils.handleRecycleView(mContext, mRecyclerView);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts at page 0; setData resets curPage again once rows
                // arrive.
                curPage = 0;
                accessData(curPage, 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the page after the last loaded one without changing curPage; setData
                // advances it only when rows arrive. For example, curPage 2 requests page 3, and
                // if page 3 has rows curPage becomes 3, while an empty or failed page 3 is
                // requested again on the next pull.
                accessData(curPage + 1, 102);
            }
        });
    }

    private void initData() {
        accessData(curPage, 101);
    }

    /**
     * Fetches one page of comments for the item's id. requestCode 101 means refresh, and any other
     * value is treated as load-more, both in setData and when ending the SmartRefreshLayout
     * animation.
     */
    private void accessData(final int page, final int requestCode) {
        // The loading view is shown for every request, refresh or load-more, and hidden only in
        // onCompleted.
        mErrorPageView.showLoading();
        // Binding to the DESTROY event ends the subscription with the activity, so a late response
        // is not delivered to a destroyed screen.
        RetrofitManager.getInstance().getDefaultReq().getcomments(data.getId(), page)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<AllcommentsBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("okhttp", e.getMessage());
                        // The retry button repeats the same page and request code, so a failed
                        // load-more retries that page instead of refreshing.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                accessData(page, requestCode);
                            }
                        });
                        // The refresh or load-more animation is ended on failure as well as on
                        // success.
                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(AllcommentsBean data) {
                        // Code 1 marks success; any other code shows the server message if there
                        // is one and leaves the list unchanged.
                        if (data.getCode() == 1) {
                            setData(data.getData(), requestCode);
                        } else if (!TextUtils.isEmpty(data.getMsg())) {
                            ToastUtils.showShort(data.getMsg());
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
     * Four cases: a refresh with rows replaces the list and sets curPage to 0; a refresh with none
     * clears the list and shows the empty view; a load-more with rows appends and advances
     * curPage; a load-more with none only shows a toast. The adapter is notified in every case.
     */
    private void setData(List<CommentsBean> data, int requestCode) {
        if (requestCode == 101) {
            if (data != null && data.size() > 0) {
                dataBeanList.clear();
                dataBeanList.addAll(data);
                curPage = 0;
            } else {
                dataBeanList.clear();
                showEmpty();
            }
        } else {
            if (data != null && data.size() > 0) {
                dataBeanList.addAll(data);
                curPage++;
            } else {
                ToastUtils.showShort("暂无更多数据");
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        // The cast requires mErrorPageView's parent to be a RelativeLayout. The top margin is the
        // header's current height, so the empty view sits below the header; a header not yet laid
        // out gives 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mErrorPageView.getLayoutParams();
        layoutParams.topMargin = mHeadView != null ? mHeadView.getHeight() : 0;
        mErrorPageView.setLayoutParams(layoutParams);
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "暂无数据~", "", null);
        mErrorPageView.showErrorView();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching registerEventBus in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
