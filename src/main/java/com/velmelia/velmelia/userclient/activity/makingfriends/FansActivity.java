/*
 * Shows the list returned by the fansList endpoint, with pull-to-refresh, load-more and a follow
 * button on each row. Every request goes through initData, and setData then replaces or appends to
 * the one list that the adapter also renders, so each change to that list is followed by an
 * adapter notify. Follow and unfollow calls, and EventBus messages from WorkersHomePageActivity,
 * change one row's state in place and redraw only that row.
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
import com.velmelia.velmelia.https.ApiService;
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

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public class FansActivity extends BaseActivity {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Index of the last page that returned rows. Load-more asks for curPage + 1, and setData
     * raises curPage only when that page is non-empty. So with curPage 0 a load-more requests page
     * 1, and an empty reply leaves curPage at 0, so the next attempt asks for page 1 again.
     */
    private int curPage = 0;
    private BlacklistAdapter adapter;
    /**
     * The adapter holds this same list by reference, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<NearDatingBean.DataBean> list = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, FansActivity.class));
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        // Views must be bound before initView uses them. The EventBus registration here is the one
        // onDestroy removes.
        ButterKnife.bind(this);
        registerEventBus();
        initView();
        // The first load uses code 101, the refresh path, so it replaces the list and finishes the
        // refresh indicator.
        initData(0, 101);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        mToolBar.setTitle("粉丝");
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // Reset before the request so a refresh always fetches page 0. setData also resets it
            // when the page has rows.
            curPage = 0;
            initData(curPage, 101);
        });
        mSmartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            initData(curPage + 1, 102);
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, (int) CommonUtils.getDimens(R.dimen.y2), CommonUtils.getColor(R.color.grayE5)));
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new BlacklistAdapter(R.layout.recycle_near_dating_item, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) ->{
            int id = view.getId();
            // AntiShake drops rapid repeat clicks on the same view id, so one tap cannot open the
            // page twice.
            if (AntiShake.check(id)) {
                return;
            }
            // The position and state are passed so that WorkersHomePageActivity can later post an
            // event that onEventMainThread matches back to this row.
            WorkersHomePageActivity.start(mContext, String.valueOf(list.get(position).getId()), position,list.get(position).getState());
        });

        adapter.setOnItemChildClickListener((adapter1, view, position) ->{
            int id = view.getId();
            if (AntiShake.check(id)) {
                return;
            }
            switch (id) {
                case R.id.mIvHead:
                    WorkersHomePageActivity.start(mContext, String.valueOf(list.get(position).getId()), position,list.get(position).getState());
                    break;
                case R.id.mTvFollow:
                    // A row in state 0 is followed at once with type 1. Any other state opens a
                    // confirmation first and then unfollows with type 2.
                    if (list.get(position).getState() == 0) {
                        unOrfollowOne(1, String.valueOf(list.get(position).getId()), position);
                    } else {
                        showUnDialog(2, String.valueOf(list.get(position).getId()), position);
                    }
                    break;
            }
        });
        GlideUtils.handleRecycleView(mContext,mRecyclerView);
    }

    private void showUnDialog(int type, String id, int position) {
        CommonBottomNearDialog commonDialog = new CommonBottomNearDialog(mContext, "确定不再关注?");
        commonDialog.show();
        // Only onDelete acts. Cancelling or the report callback leave the row unchanged.
        commonDialog.setConfirmListener(new CommonBottomNearDialog.ConfirmListener() {

            @Override
            public void onDelete() {
                unOrfollowOne(type, id, position);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onReport() {

            }
        });
        commonDialog.setCancelable(true);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }


    /**
     * refreshCode picks the mode. 101 means refresh: replace the list and finish the refresh
     * indicator. Any other value means load-more: append and finish load-more. The loading overlay
     * is shown on every call and hidden in onCompleted.
     */
    private void initData(int page, int refreshCode) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().fansList(page)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<NearDatingBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        // Retry runs the same page and mode again. The indicator is stopped here
                        // because RxJava does not call onCompleted after onError.
                        mErrorPageView.showNoNetwork(view -> initData(page, refreshCode));
                        if (refreshCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(NearDatingBean bean) {
                        // Only code 1 counts as success. Otherwise the server message, if there is
                        // one, is toasted and the list stays as it was.
                        if (bean.getCode() == 1) {
                            setData(bean.getData(), refreshCode);

                        } else {
                            if (!TextUtils.isEmpty(bean.getMsg())) {
                                ToastUtils.showLong(bean.getMsg());
                            }
                        }

                        if (refreshCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }

                    }
                });
    }

    /**
     * On refresh, a non-empty page replaces the list and resets curPage, while an empty or null
     * page clears the list and shows the empty page. On load-more, a non-empty page is appended
     * and advances curPage, while an empty one only shows a toast. In every case the whole adapter
     * is redrawn afterwards.
     */
    public void setData(List<NearDatingBean.DataBean> list_data, int refreshCode) {
        if (refreshCode == 101) {
            if (list_data != null && list_data.size() > 0) {
                list.clear();
                list.addAll(list_data);
                curPage = 0;
            } else {
                list.clear();
                showEmpty();
            }

        } else {// load
            if (list_data != null && list_data.size() > 0) {
                list.addAll(list_data);
                curPage++;
            } else {
                ToastUtils.showShort("暂无更多数据");
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        mErrorPageView.setData(R.mipmap.icon_jiaoyou_kong, "空无一人~", "刷新", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View view) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // Retry from the empty page reloads from page 0 on the refresh path.
                initData(0,101);
            }
        });
        mErrorPageView.showErrorView();
    }

    /**
     * Type 1 calls followOne and any other type calls unFollowOne. On a code 1 reply the row
     * becomes state 2 after a follow or 0 after an unfollow. Errors and other codes leave the row
     * untouched and only hide the overlay.
     */
    private void unOrfollowOne(final int type, String userInfoId, int position) {
        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        Observable<BaseBean<String>> observable = type == 1 ? apiService.followOne(userInfoId)
                : apiService.unFollowOne(userInfoId);
        observable.compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if(mErrorPageView!=null){
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(mErrorPageView!=null){
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.getCode() == 1) {
                           // Redraws only this position with a payload, so the rest of the list is
                           // not rebound.
                           list.get(position).setState(type == 1 ? 2 : 0);
                            // 更新item
                            adapter.notifyItemChanged(position,0);
                        }
                    }
                });
    }

    /**
     * Binds each row from its DataBean and registers mTvFollow and mIvHead as child click targets.
     * The child listener in initView tells them apart by view id.
     */
    private class BlacklistAdapter extends BaseQuickAdapter<NearDatingBean.DataBean, BaseViewHolder> {

        private BlacklistAdapter(int layoutResId, List<NearDatingBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NearDatingBean.DataBean item) {
            RImageView mIvHead = helper.getView(R.id.mIvHead);
            ImageView mIvGender = helper.getView(R.id.mIvGender);
            TextView mTvName = helper.getView(R.id.mTvName);
            RTextView mTvFollow = helper.getView(R.id.mTvFollow);


            GlideUtils.loadDefaultHead(mContext, item.getHeadimgurl(), mIvHead);
            mTvName.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
            mIvGender.setImageResource(item.getSex() == 1 ? R.mipmap.icon_man_list :
                    item.getSex() == 2 ? R.mipmap.icon_woman_list : R.mipmap.icon_unknown_list);
            helper.addOnClickListener(R.id.mTvFollow);
            helper.addOnClickListener(R.id.mIvHead);
            int state = item.getState();// 1 已关注 0 未关注 2 互相关注
            RTextViewHelper helper1 = mTvFollow.getHelper();
            // Styling follows the state: 0 gets the yellow follow look, 1 the grey followed look,
            // and every other value, including 2, the mutual look.
            if (state == 0) {
                helper1.setBorderColorNormal(CommonUtils.getColor(R.color.yellow400));
                helper1.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_guanzhu));
                mTvFollow.setText("关注");
                mTvFollow.setTextColor(CommonUtils.getColor(R.color.yellow400));
                mTvFollow.setCompoundDrawablePadding((int) CommonUtils.getDimens(R.dimen.x12));
            } else if (state == 1) {
                helper1.setBorderColorNormal(CommonUtils.getColor(R.color.blackD4));
                helper1.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_yiguanzhu));
                mTvFollow.setText("已关注");
                mTvFollow.setTextColor(CommonUtils.getColor(R.color.black66));
                mTvFollow.setCompoundDrawablePadding((int) CommonUtils.getDimens(R.dimen.x12));
            } else {
                helper1.setBorderColorNormal(CommonUtils.getColor(R.color.blackD4));
                helper1.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_touming));
                mTvFollow.setText("互相关注");
                mTvFollow.setTextColor(CommonUtils.getColor(R.color.black66));
                // Unlike the other two branches, the padding here is negative, which pulls the
                // text toward the transparent icon.
                mTvFollow.setCompoundDrawablePadding(-(int) CommonUtils.getDimens(R.dimen.x12));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, which undoes registerEventBus from onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives follow changes made on WorkersHomePageActivity. The message is an int array holding
     * the row position, the user id and a mutual flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        if (WorkersHomePageActivity.class.getSimpleName().equals(messageEvent.ctrl)) {

            int[] data = (int[]) messageEvent.message;
            int position = data[0];
            int id = data[1];
            int mutualFollowed = data[2];// 1互相关注 0未关注

            // A position of -1, or one past the end, has no row to update; this can happen, for
            // example, after a refresh shortened the list.
            if (position == -1 || position >= list.size()) {
                return;
            }
            int mId = list.get(position).getId();
            // The id check rejects a stale position whose row now holds a different user after the
            // list was reloaded.
            if (mId != id) {
                return;
            }
            // A mutual flag of 1 maps to state 2; any other value maps to 0.
            list.get(position).setState(mutualFollowed == 1 ? 2 : 0);
            adapter.notifyItemChanged(position, 0);

        }
    }
}
