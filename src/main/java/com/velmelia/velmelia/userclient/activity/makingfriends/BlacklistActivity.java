/*
 * Shows the signed-in user's blacklist as a paged list and lets the user take people off it. Pages
 * come from the blacklist request in initData and go through setData into the shared list. Request
 * code 101 replaces the list and 102 appends to it, while curPage tracks the last page that
 * returned rows. A row is removed after a confirmed unBlacklistOne call, or when
 * WorkersHomePageActivity posts an EventBus message, which can also trigger a full reload.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.ruffian.library.widget.helper.RTextViewHelper;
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

import rx.Subscriber;

public class BlacklistActivity extends BaseActivity {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Backing rows for the adapter, which is built over this list; setData, removeBlacklist and
     * the event handler all change it.
     */
    private List<NearDatingBean.DataBean> list = new ArrayList<>();
    private BlacklistAdapter adapter;
    /**
     * Index of the last page that returned rows; 0 after a first load or refresh, raised only by a
     * non-empty load-more.
     */
    private int curPage = 0;

    /**
     * Starts the screen with no extras; it loads everything itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BlacklistActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        ButterKnife.bind(this);
        // Registration is needed for onEventMainThread to receive messages; onDestroy unregisters.
        registerEventBus();

        initView();

        // The first load uses code 101, so any rows replace the list and none shows the empty
        // page.
        initData(curPage, 101);
    }


    private void initView() {
        mToolBar.setLeftFinish(this);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before reloading so a later load-more asks for page 1 again.
                curPage = 0;
                initData(curPage, 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page without advancing curPage; setData advances it only if
                // rows arrive, so a failed or empty page is asked for again next time.
                initData(curPage + 1, 102);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, (int) CommonUtils.getDimens(R.dimen.y2), CommonUtils.getColor(R.color.grayE5)));

        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new BlacklistAdapter(R.layout.recycle_near_dating_item, list);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click is dropped when AntiShake.check returns true for this view id.
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // The position goes along with the id so the profile screen can report it back in
                // the event handled by onEventMainThread.
                WorkersHomePageActivity.start(mContext, String.valueOf(list.get(position).getId()),
                        position, list.get(position).getState());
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
                        WorkersHomePageActivity.start(mContext, String.valueOf(list.get(position).getId()),
                                position, list.get(position).getState());
                        break;
                    case R.id.mTvFollow:
                        // On this screen the follow button carries the remove label set in
                        // convert, so it opens the removal dialog.
                        showUnDialog(list.get(position).getId(), position);
                        break;
                }
            }
        });

        GlideUtils.handleRecycleView(mContext, mRecyclerView);
    }

    /**
     * Of the dialog's three callbacks only onDelete acts; cancel and report do nothing here.
     */
    private void showUnDialog(final long id, final int position) {
        CommonBottomNearDialog dialog = new CommonBottomNearDialog(mContext, "确定移除黑名单?");
        dialog.show();
        dialog.setConfirmListener(new CommonBottomNearDialog.ConfirmListener() {
            @Override
            public void onDelete() {
                removeBlacklist(id, position);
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
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }


    private void initData(final int page, final int requestCode) {
        // onCompleted hides this loader; on failure the no-network page replaces it instead.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().blacklist(page)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<NearDatingBean>bindUntilEvent(ActivityEvent.DESTROY))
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
                            public void onClickListener(View v) {
                                // The retry repeats the same page and code, so a failed load-more
                                // retries as an append, not a refresh.
                                initData(page, requestCode);
                            }
                        });
                        // Code 101 came from a refresh or first load and 102 from load-more, so
                        // the matching indicator is stopped.
                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(NearDatingBean blacklistBean) {
                        // Code 1 means success; other codes only show the server message, if it
                        // has one, and the list stays as it was.
                        if (blacklistBean.getCode() == 1) {
                            setData(blacklistBean.getData(), requestCode);
                        } else if (!TextUtils.isEmpty(blacklistBean.getMsg())) {
                            ToastUtils.showLong(blacklistBean.getMsg());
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
     * Applies one page by request code: 101 replaces the list, or clears it and shows the empty
     * page when no rows arrive; 102 appends and advances curPage. For example, with curPage 0,
     * load-more asks for page 1; ten rows make curPage 1, and an empty page 2 then leaves it at 1.
     */
    public void setData(List<NearDatingBean.DataBean> beans, int requestCode) {
        if (requestCode == 101) {
            if (beans != null && beans.size() > 0) {
                list.clear();
                list.addAll(beans);
                curPage = 0;
            } else {
                list.clear();
                showEmpty();
            }
        } else {
            if (beans != null && beans.size() > 0) {
                list.addAll(beans);
                curPage++;
            } else {
                // An empty extra page only shows a toast; the rows already shown stay.
                ToastUtils.showShort("暂无更多数据");
            }

        }
        // A single full notify covers every branch, including the cleared list.
        adapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        // The button reloads page 0 in replace mode; curPage is reset in setData only if that page
        // has rows.
        mErrorPageView.setData(R.mipmap.icon_jiaoyou_kong, "空无一人~", "刷新", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View v) {
                if (AntiShake.check(v.getId())) {
                    return;
                }
                initData(0, 101);
            }
        });
        mErrorPageView.showErrorView();
    }

    /**
     * Binds each DataBean to the near-dating row layout, reusing its follow button as the remove
     * button.
     */
    private class BlacklistAdapter extends BaseQuickAdapter<NearDatingBean.DataBean, BaseViewHolder> {
        private BlacklistAdapter(int layoutResId, List<NearDatingBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, NearDatingBean.DataBean dataBean) {
            RImageView mIvHead = baseViewHolder.getView(R.id.mIvHead);
            ImageView mIvGender = baseViewHolder.getView(R.id.mIvGender);
            TextView mTvName = baseViewHolder.getView(R.id.mTvName);
            RTextView mTvFollow = baseViewHolder.getView(R.id.mTvFollow);

            GlideUtils.loadDefaultHead(mContext, dataBean.getHeadimgurl(), mIvHead);
            mTvName.setText(TextUtils.isEmpty(dataBean.getNickname()) ? "" : dataBean.getNickname());
            // Sex 1 and 2 pick the two gender icons; any other value shows the unknown icon.
            mIvGender.setImageResource(dataBean.getSex() == 1 ? R.mipmap.icon_man_list :
                    (dataBean.getSex() == 2 ? R.mipmap.icon_woman_list : R.mipmap.icon_unknown_list));
            // These registrations are what route taps on the button and avatar to
            // onItemChildClick.
            baseViewHolder.addOnClickListener(R.id.mTvFollow);
            baseViewHolder.addOnClickListener(R.id.mIvHead);

            mTvFollow.setText("移除黑名单");
            mTvFollow.setTextColor(CommonUtils.getColor(R.color.black66));
            RTextViewHelper attrHelper = mTvFollow.getHelper();
            attrHelper.setBorderColorNormal(CommonUtils.getColor(R.color.blackD4));
            attrHelper.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_touming));
            // Negative padding pulls the text onto the icon set just above.
            mTvFollow.setCompoundDrawablePadding(-(int) CommonUtils.getDimens(R.dimen.x12));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running when the activity is not registered.
        if ((EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Removes one person by card id, then drops the row at the position captured when the dialog
     * was opened.
     */
    private void removeBlacklist(long cardId, final int position) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().unBlacklistOne(String.valueOf(cardId))
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loader is hidden here as well, because onCompleted does not run
                        // after an error.
                        mErrorPageView.hideLoading();
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> addBrandCarBean) {
                        // Only code 1 removes the row; the empty page appears once the last row is
                        // gone.
                        if (addBrandCarBean.getCode() == 1) {
                            ToastUtils.showShort("移除成功");
                            KLog.a("对应删除getId:" + list.get(position).getId());
                            adapter.remove(position);
                            if (list.size() == 0) {
                                showEmpty();
                            }
                        } else if (!TextUtils.isEmpty(addBrandCarBean.getMsg())) {
                            ToastUtils.showLong(addBrandCarBean.getMsg());
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        // Only messages tagged with WorkersHomePageActivity's simple name plus "_blacklist" are
        // handled; any other ctrl is ignored.
        if ((WorkersHomePageActivity.class.getSimpleName()+"_blacklist").equals(messageEvent.ctrl)) {
            int[] message = (int[]) messageEvent.message;  //position,  cardId,   refresh,  blacklistStatus
            int position = message[0];
            int cardId = message[1];
            int refresh = message[2];
            int blacklistStatus = message[3];
            // position==-1 不更新列表
            if (position != -1 && position < list.size()) {
                KLog.a("blacklistStatus=" + blacklistStatus);
                // Any status other than 1 removes the row in place; status 1 reloads from page 0
                // instead.
                if (blacklistStatus != 1) {
                    // The id check makes sure the row at that position is still the same person
                    // before it is removed.
                    if (list.get(position).getId() == cardId) {
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                        if (list != null && list.size() == 0) {
                            showEmpty();
                        }
                    }
                } else {
                    curPage = 0;
                    initData(0, 101);

                }
            }
        }
    }

}
