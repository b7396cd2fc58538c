/*
 * Shows a paged list of mutual-follow users fetched from the server, with pull-to-refresh and
 * load-more, and lets the user follow or unfollow each row. initData requests a page and passes
 * the result to setData, which either replaces the list (request type 101) or appends to it (102)
 * and moves curPage forward. The adapter reads the same list instance that setData, the follow
 * calls and the EventBus handler change in place, and each of them then notifies the adapter. A
 * row's state value picks its follow-button style and whether tapping the button follows directly
 * or asks before unfollowing.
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

public class MutualFansActivity extends BaseActivity {

    /**
     * Index of the last page merged into the list, counting from 0. Load-more asks for curPage +
     * 1, and only a non-empty page moves it forward. For example, with curPage at 2 the next
     * request is page 3; if page 3 comes back empty, curPage stays 2 and the next pull asks for
     * page 3 again.
     */
    private int curPage = 0;
    /**
     * Handed to the adapter at construction, so the in-place clears and adds in setData show on
     * screen after the notify calls. The click handlers also index it by adapter position.
     */
    private List<NearDatingBean.DataBean> list = new ArrayList<>();

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    private BlacklistAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MutualFansActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        ButterKnife.bind(this);
        registerEventBus();
        initView();
        // The first load uses page 0 as a full refresh (101), so it replaces the list and shows
        // the empty view if nothing comes back.
        initData(0, 101);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        mToolBar.setTitle("互粉");
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the request so that a failed refresh does not leave curPage
                // pointing past the first page.
                curPage = 0;
                initData(curPage, 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // 102 marks an append; curPage is moved forward only in setData, once data has
                // arrived.
                initData(curPage + 1, 102);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.VERTICAL, (int) CommonUtils.getDimens(R.dimen.y2),
                CommonUtils.getColor(R.color.grayE5)));
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new BlacklistAdapter(R.layout.recycle_near_dating_item, list);
        mRecyclerView.setAdapter(adapter);
        // When AntiShake.check reports true for the view id, the tap is dropped. The row's
        // position is passed along with the id and state, and onEventMainThread later matches an
        // incoming event by that position and id.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (AntiShake.check(view.getId()))
                return;
            WorkersHomePageActivity.start(mContext, String.valueOf(list.get(position).getId())
                    , position, list.get(position).getState());
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (AntiShake.check(view.getId()))
                return;
            switch (view.getId()) {
                case R.id.mIvHead:
                    WorkersHomePageActivity.start(mContext, String.valueOf(list.get(position).getId())
                            , position, list.get(position).getState());
                    break;
                // State 0 follows at once (type 1); any other state asks for confirmation in a
                // dialog and then unfollows (type 2).
                case R.id.mTvFollow:
                    if (list.get(position).getState() == 0) {
                        unOrfollowOne(1, String.valueOf(list.get(position).getId()), position);
                    } else {
                        showUnDialog(2, String.valueOf(list.get(position).getId()), position);
                    }
                    break;
            }
        });
        GlideUtils.handleRecycleView(mContext, mRecyclerView);
    }

    /**
     * Only the dialog's delete callback acts, by running the unfollow; cancel and report do
     * nothing.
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
     * i is the page index and requestType says whether to replace (101) or append (102). Both the
     * success path and the error path end the matching refresh or load-more animation, so the
     * layout never stays in its loading state.
     */
    private void initData(int i, int requestType) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().mutualFollowList(i)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<NearDatingBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        // The loading view is swapped for a no-network page whose button repeats
                        // the same page request. onCompleted is not called after an error, so that
                        // page stays until a retry.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                initData(i, requestType);
                            }
                        });
                        if (requestType == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(NearDatingBean dto) {
                        // Only code 1 counts as success; any other response shows its message, if
                        // it has one, and leaves the list unchanged.
                        if (dto.getCode() == 1) {
                            setData(dto.getData(), requestType);
                        } else if (!TextUtils.isEmpty(dto.getMsg())) {
                            ToastUtils.showLong(dto.getMsg());
                        }
                        if (requestType == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * A refresh with data replaces the whole list and sets curPage back to 0. An empty refresh
     * clears the list and shows the empty page. An empty append only shows a toast. The adapter is
     * redrawn in every case, including the empty ones.
     */
    public void setData(List<NearDatingBean.DataBean> data, int requestType) {
        if (requestType == 101) {  //刷新全部
            if (data != null && data.size() > 0) {
                list.clear();
                list.addAll(data);
                curPage = 0;
            } else {
                list.clear();
                showEmpty();
            }
        } else {  //分页获取
            if (data != null && data.size() > 0) {
                list.addAll(data);
                curPage++;
            } else {
                ToastUtils.showShort("暂无更多数据");
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        // The empty page's button runs a fresh first-page refresh, guarded by the same repeat-tap
        // check as the row clicks.
        mErrorPageView.setData(R.mipmap.icon_jiaoyou_kong, "空无一人~", "刷新",
                new ErrorPageView.OnErrorBtnClickListener() {
                    @Override
                    public void onClickListener(View v) {
                        if (AntiShake.check(v.getId()))
                            return;
                        else {
                            initData(0, 101);
                        }
                    }
                });
        mErrorPageView.showErrorView();
    }

    /**
     * type 1 calls followOne; any other value calls unFollowOne. The loading view covers the
     * screen until the call completes or fails.
     */
    private void unOrfollowOne(int type, String crush_id, int position) {
        mErrorPageView.showLoading();
        ApiService service = RetrofitManager.getInstance().getDefaultReq();
        Observable<BaseBean<String>> observable;
        if (type == 1) { //type-1：关注
            observable = service.followOne(crush_id);
        } else {
            observable = service.unFollowOne(crush_id);
        }
        observable.compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        // The null check guards against the view field being cleared before the
                        // response is delivered.
                        if (mErrorPageView != null) mErrorPageView.hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mErrorPageView != null) mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onNext(BaseBean<String> dto) {
                        if (dto.getCode() == 1) {
                            // Only after the server confirms does the row change locally: a follow
                            // sets state 2 and an unfollow sets 0. A failure leaves the state, and
                            // so the button, as it was. The extra argument to notifyItemChanged is
                            // a payload, so only that row is rebound.
                            list.get(position).setState(type == 1 ? 2 : 0);
                            adapter.notifyItemChanged(position, 0);
                        }
                    }
                });
    }


    private class BlacklistAdapter extends BaseQuickAdapter<NearDatingBean.DataBean, BaseViewHolder> {

        private BlacklistAdapter(int layoutResId, List<NearDatingBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, NearDatingBean.DataBean data) {
            final RImageView headView = baseViewHolder.getView(R.id.mIvHead);
            final ImageView genderView = baseViewHolder.getView(R.id.mIvGender);
            final TextView nameView = baseViewHolder.getView(R.id.mTvName);
            final RTextView followView = baseViewHolder.getView(R.id.mTvFollow);

            GlideUtils.loadDefaultHead(mContext, data.getHeadimgurl(), headView);
            nameView.setText(TextUtils.isEmpty(data.getNickname()) ? "" : data.getNickname());
            // Sex 1 and 2 choose their own icons; any other value, including unset ones, gets the
            // unknown icon.
            genderView.setImageResource(data.getSex() == 1 ? R.mipmap.icon_man_list :
                    data.getSex() == 2 ? R.mipmap.icon_woman_list : R.mipmap.icon_unknown_list);

            baseViewHolder.addOnClickListener(R.id.mTvFollow);
            baseViewHolder.addOnClickListener(R.id.mIvHead);

            // State 0 gets the yellow follow style and state 1 the grey followed style. Every
            // other value, including the 2 set after a follow, gets the mutual style.
            int sta = data.getState();
            RTextViewHelper tvHelper = followView.getHelper();
            if (sta == 0) { //未关注
                // 边框颜色
                tvHelper.setBorderColorNormal(CommonUtils.getColor(R.color.yellow400));
                // 图标
                tvHelper.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_guanzhu));
                followView.setText("关注");
                followView.setTextColor(CommonUtils.getColor(R.color.yellow400));
                followView.setCompoundDrawablePadding((int) CommonUtils.getDimens(R.dimen.x12));
            } else if (sta == 1) { //已关注
                // 边框颜色
                tvHelper.setBorderColorNormal(CommonUtils.getColor(R.color.blackD4));
                // 图标
                tvHelper.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_yiguanzhu));
                followView.setText("已关注");
                followView.setTextColor(CommonUtils.getColor(R.color.black66));
                followView.setCompoundDrawablePadding((int) CommonUtils.getDimens(R.dimen.x12));
            } else { //互相关注
                // 边框颜色
                tvHelper.setBorderColorNormal(CommonUtils.getColor(R.color.blackD4));
                // 图标
                tvHelper.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_touming));
                followView.setText("互相关注");
                followView.setTextColor(CommonUtils.getColor(R.color.black66));
                // Only the mutual style uses a negative drawable padding, which moves the text
                // back over the icon's space instead of away from it.
                followView.setCompoundDrawablePadding(-(int) CommonUtils.getDimens(R.dimen.x12));
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registration happened, so a failed or skipped registration does
        // not make onDestroy throw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        if (WorkersHomePageActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            int[] result = (int[]) messageEvent.message;
            int position = result[0];
            int user_id = result[1];
            int state = result[2];
            // The position has to be in range and still hold the same user id, because the list
            // may have been refreshed or appended to since the profile was opened. For example,
            // {3, 57, 1} with row 3 holding id 57 sets row 3 to state 2; any incoming state other
            // than 1 sets it to 0.
            if (position != -1 && position < list.size() && list.get(position).getId() == user_id) {
                int sta = state == 1 ? 2 : 0;
                list.get(position).setState(sta);
                adapter.notifyItemChanged(position, 0);
            }
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
