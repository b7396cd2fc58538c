/*
 * Shows a list of users from followList with pull-to-refresh and paging, where each row has a
 * button that follows the user or, after a bottom confirmation dialog, unfollows them. Refresh and
 * load-more both go through initData, which passes the response to setData. Request code 101
 * replaces the rows, any other code appends them, and curPage records the last page merged. The
 * activity's list is the same object the adapter draws from, so each change to it is followed by a
 * notify call. EventBus events tagged with WorkersHomePageActivity's name patch the follow state
 * of a matching row in place.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class FollowActivity extends BaseActivity {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Index of the last page merged into list. A refresh resets it to 0, and only a non-empty
     * load-more advances it, in setData.
     */
    private int curPage = 0;
    /**
     * Owned by the activity and read by the adapter directly; rows are replaced, appended or
     * patched in place here and never handed over as a new list.
     */
    private List<NearDatingBean.DataBean> list = new ArrayList<>();

    private BlacklistAdapter adapter;

    /**
     * Starts with no extras, since everything shown is fetched in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FollowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        ButterKnife.bind(this);

        // This registration pairs with the unregister in onDestroy, so onEventMainThread only
        // receives events while this screen exists.
        registerEventBus();

        initView();
        // The first load uses refresh code 101, so its response replaces the list rather than
        // appending to it.
        initData(0, 101);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        mToolBar.setTitle("关注");
        //刷新
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting curPage before the request means a later load-more still asks for page
                // 1 even if this refresh fails.
                curPage = 0;
                initData(curPage, 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // curPage only moves in setData when the new page has rows, so an empty or failed
                // page is asked for again next time; with curPage 2, an empty page 3 leaves it at
                // 2.
                initData(curPage + 1, 102);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecycleViewDivider divider =
            new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, (int) CommonUtils.getDimens(R.dimen.y2), CommonUtils.getColor(R.color.grayE5));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is handed the activity's own list, which is why setData mutates list and
        // then calls notifyDataSetChanged.
        adapter = new BlacklistAdapter(R.layout.recycle_near_dating_item, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A true result from AntiShake.check for this view id ends the handler, which
                // drops repeated taps.
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // The row position and state go along with the id; onEventMainThread later matches
                // incoming events by position and id.
                WorkersHomePageActivity.start(mContext, String.valueOf(list.get(position).getId()), position, list.get(position).getState());
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.mTvFollow:
                        // A row in state 0 is followed at once. Any other state asks for
                        // confirmation first; showUnDialog passes type 2, which unOrfollowOne
                        // treats as an unfollow.
                        if (list.get(position).getState() == 0) {//0否 1是 2互相关注
                            unOrfollowOne(1, String.valueOf(list.get(position).getId()), position);
                        } else {
                            showUnDialog(2, String.valueOf(list.get(position).getId()), position);
                        }
                        break;
                    case R.id.mIvHead:
                        WorkersHomePageActivity.start(mContext, String.valueOf(list.get(position).getId()), position, list.get(position).getState());
                        break;
                }
            }
        });

        GlideUtils.handleRecycleView(mContext, mRecyclerView);
    }

    /**
     * Binds one user row: the avatar, nickname, gender icon and a follow button styled by state.
     * It also registers the button and avatar as child click targets for the listener in initView.
     */
    private class BlacklistAdapter extends BaseQuickAdapter<NearDatingBean.DataBean, BaseViewHolder> {

        private BlacklistAdapter(int layoutResId, @Nullable List<NearDatingBean.DataBean> data) {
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
            // Sex 1 and 2 pick the man and woman icons; any other value, 0 included, shows the
            // unknown icon.
            mIvGender.setImageResource(dataBean.getSex() == 1 ? R.mipmap.icon_man_list : dataBean.getSex() == 2 ? R.mipmap.icon_woman_list : R.mipmap.icon_unknown_list);
            // Registering these ids routes their taps to onItemChildClick rather than to the
            // whole-row onItemClick.
            baseViewHolder.addOnClickListener(R.id.mTvFollow);
            baseViewHolder.addOnClickListener(R.id.mIvHead);

            //关注
            int state = dataBean.getState();
            RTextViewHelper helper = mTvFollow.getHelper();
            // State 0 gets the yellow style. State 1 and every other value share the grey border
            // and differ only in icon, text and padding.
            if (state == 0) {
                helper.setBorderColorNormal(CommonUtils.getColor(R.color.yellow400));
                helper.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_guanzhu));
                mTvFollow.setText("关注");
                mTvFollow.setTextColor(CommonUtils.getColor(R.color.yellow400));
                mTvFollow.setCompoundDrawablePadding((int) CommonUtils.getDimens(R.dimen.x12));
            } else if (state == 1) {
                helper.setBorderColorNormal(CommonUtils.getColor(R.color.blackD4));
                helper.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_yiguanzhu));
                mTvFollow.setText("已关注");
                mTvFollow.setTextColor(CommonUtils.getColor(R.color.black66));
                mTvFollow.setCompoundDrawablePadding((int) CommonUtils.getDimens(R.dimen.x12));
            } else {
                helper.setBorderColorNormal(CommonUtils.getColor(R.color.blackD4));
                helper.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_touming));
                mTvFollow.setText("互相关注");
                mTvFollow.setTextColor(CommonUtils.getColor(R.color.black66));
                // The negative padding pulls the text back over the space of the transparent icon
                // instead of pushing it further away.
                mTvFollow.setCompoundDrawablePadding(-(int) CommonUtils.getDimens(R.dimen.x12));
            }
        }
    }

    /**
     * Only the confirm callback onDelete acts; cancel and report do nothing, so dismissing the
     * dialog leaves the follow state as it was.
     */
    private void showUnDialog(int type, String id, int position) {
        CommonBottomNearDialog dialog = new CommonBottomNearDialog(mContext, "确定不再关注?");
        dialog.show();
        dialog.setConfirmListener(new CommonBottomNearDialog.ConfirmListener() {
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
        dialog.setCancelable(true);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }


    /**
     * @param page 第几页
     */
    private void initData(int page, int requestCode) {
        // The loading view is shown for every load, including pull-to-refresh and load-more.
        mErrorPageView.showLoading();
        // The request runs on the schedulers from RxUtil.rxSchedulerHelper and is dropped once the
        // activity reaches DESTROY, so no callback reaches views after the screen is gone.
        RetrofitManager.getInstance()
            .getDefaultReq()
            .followList(page)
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
                    // The retry button repeats the same page and request code, so a failed
                    // load-more is retried as an append, not as a refresh.
                    mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                        @Override
                        public void onClickListener(View v) {
                            initData(page, requestCode);
                        }
                    });
                    // The header or footer animation is finished on both error and success;
                    // without this it would keep running.
                    if (requestCode == 101) {
                        mSmartRefreshLayout.finishRefresh(true);
                    } else {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                }

                @Override
                public void onNext(NearDatingBean entty) {
                    // Only code 1 changes the list. For any other code, the server message is
                    // toasted if present and the current rows stay.
                    if (entty.getCode() == 1) {
                        setData(entty.getData(), requestCode);
                    } else {
                        if (!TextUtils.isEmpty(entty.getMsg())) {
                            ToastUtils.showLong(entty.getMsg());
                        }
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
     * With code 101, a non-empty result replaces the rows and resets curPage to 0, while an empty
     * or null one clears them and shows the empty page. Otherwise, a non-empty result is appended
     * and curPage goes up by one, and an empty one only shows a toast.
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
                ToastUtils.showShort("暂无更多数据");
            }
        }
        // One full notify covers every branch, including a cleared list.
        adapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        // The empty page's button reloads page 0 with code 101, so it acts like pull-to-refresh.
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
     * 关注或者取消
     *
     * @param userId
     */
    private void unOrfollowOne(int type, String userId, int position) {
        this.mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        Observable<BaseBean<String>> observable;
        // Type 1 follows; any other type unfollows.
        if (type == 1) {
            observable = apiService.followOne(userId);
        } else {
            observable = apiService.unFollowOne(userId);
        }

        observable
            .compose(RxUtil.rxSchedulerHelper())
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Observer<BaseBean<String>>() {
                @Override
                public void onCompleted() {
                    // The loading view is hidden on both completion and error. A failed call
                    // leaves the row unchanged and shows no message.
                    if (mErrorPageView != null) {
                        mErrorPageView.hideLoading();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (mErrorPageView != null) {
                        mErrorPageView.hideLoading();
                    }
                }

                @Override
                public void onNext(BaseBean<String> baseRsp) {
                    if (baseRsp.getCode() == 1) {
                        // On success the row becomes 1 after a follow and 0 after an unfollow, so
                        // unfollowing a mutual row shows it as not followed.
                        list.get(position).setState(type == 1 ? 1 : 0);
                        adapter.notifyItemChanged(position, 0);//局部刷新
                    }
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the destroyed activity from receiving further events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Returning true opts this screen into the base class's immersion bar handling.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        // Only events whose ctrl equals WorkersHomePageActivity's simple name are handled. Their
        // message is read as position, user id and new state; for example, {3, 42, 2} sets row 3
        // to state 2 if that row's id is 42.
        if (WorkersHomePageActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            int[] message = (int[]) messageEvent.message;
            int position = message[0];
            int id = message[1];
            int state = message[2];
            // Both the bounds check and the id comparison matter, because the list may have been
            // refreshed or paged since the event's position was taken.
            if (position != -1 && position < list.size()) {
                if (list.get(position).getId() == id) {
                    list.get(position).setState(state);
                    adapter.notifyItemChanged(position, 0);//局部刷新
                }
            }
        }
    }
}
