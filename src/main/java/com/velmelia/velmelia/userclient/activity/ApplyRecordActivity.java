/*
 * Shows a paged list of positions, either applied or collected, chosen by the type extra passed to
 * start (1 for applied, any other value for collected). onCreate binds views, registers for events
 * and loads page 0. Pull-to-refresh reloads page 0 with request code 101, and load-more asks for
 * page + 1 with code 102. setData then either replaces or appends to the shared list that the
 * adapter renders. Tapping an open position opens its detail screen and remembers the row, so
 * onResume can raise its view count locally. A refresh event from the detail screen reloads the
 * collected list.
 */
package com.velmelia.velmelia.userclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.syvevex.baselibrary.utils.StringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterDetailActivity;
import com.velmelia.velmelia.userclient.entity.HomeStationBean;
import com.velmelia.velmelia.userclient.entity.HomeStationBeanList;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.view.RecyclerViewNoBugLinearLayoutManager;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;

public class ApplyRecordActivity extends BaseActivity {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    private HomeStationAdapter homePositionAdapter;
    /**
     * Shared with the adapter, which renders this same list object; setData changes it in place
     * and then notifies the adapter.
     */
    private List<HomeStationBean> list = new ArrayList<>();
    /**
     * Index of the last page that actually returned items; load-more requests page + 1 and only
     * advances this after a non-empty result.
     */
    private int page = 0;
    /**
     * 1 selects the applied list and its title; any other value selects the collected list.
     * onEventMainThread reloads only when this is 2.
     */
    private int type;
    /**
     * -1 means no row is waiting for its view-count bump in onResume.
     */
    private int clickPosition = -1;

    /**
     * initView reads the type with a default of 1, so omitting the extra opens the applied list.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ApplyRecordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_record);
        ButterKnife.bind(this);
        registerEventBus();
        initView();
        // Views and listeners must exist before assessData, because the first request immediately
        // uses mErrorPageView and later the adapter.
        assessData();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", 1);
        mToolBar.setLeftFinish(this);
        mToolBar.setTitle(type == 1 ?
                CommonUtils.getString(R.string.act_position_record) : CommonUtils.getString(R.string.act_position_collect));
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mContext));
        homePositionAdapter = new HomeStationAdapter(R.layout.home_position_item_v2, list);
        mRecyclerView.setAdapter(homePositionAdapter);
        GlideUtils.handleRecycleView(mContext, mRecyclerView);
        homePositionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check ignores a tap on a position the list no longer holds, for example
                // right after a refresh cleared it.
                if (list != null && list.size() > position) {
                    // When AntiShake.check reports true for this view id, the tap is dropped as a
                    // repeat.
                    if (AntiShake.check(view.getId())) {
                        return;
                    }
                    HomeStationBean.ExtdataBean extdata = list.get(position).getExtdata();
                    // Only openState 0 counts as open. Any other value, or missing extdata, shows
                    // a toast instead of opening the detail screen.
                    if (extdata != null) {
                        if (extdata.getOpenState() == 0) {
                            // Remembered before leaving, so onResume can add one view to this row
                            // when the user returns.
                            clickPosition = position;
                            PackClusterDetailActivity.start(mContext, list.get(position).getId());
                        } else {
                            ToastUtils.showShort("\u8be5\u804c\u4f4d\u5df2\u505c\u62db");
                        }
                    } else {
                        ToastUtils.showShort("\u8be5\u804c\u4f4d\u5df2\u505c\u62db");
                    }
                }
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets the page counter first and then requests page 0 as a replacing
                // load (101).
                page = 0;
                getRecordDataList(page, 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more leaves page unchanged here, and setData advances it only if the
                // requested page returned items. For example, with page 2 this asks for 3; if page
                // 3 is empty, page stays 2 and the next load-more asks for 3 again.
                getRecordDataList(page + 1, 102);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh in the meantime resets clickPosition, so a pending index still refers to the
        // clicked item.
        if (clickPosition != -1) {
            // Adds one to the stored count, so the focus line that convert redraws shows the visit
            // without a new request, e.g. 41 becomes 42. The row is updated alone with a payload,
            // and the marker is then cleared so a later resume does not count the same visit
            // again.
            int viewNumber = list.get(clickPosition).getViewNumber();
            list.get(clickPosition).setViewNumber(viewNumber + 1);
            homePositionAdapter.notifyItemChanged(clickPosition, 0);
            clickPosition = -1;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the loading state when the screen leaves the foreground; a request still in flight
        // keeps its subscription until destroy.
        if (mErrorPageView != null) {
            mErrorPageView.hideLoading();
        }
    }

    private void assessData() {
        // The first load is a refresh-style request, so it replaces the list and finishes the
        // refresh indicator.
        getRecordDataList(0, 101);
    }

    /**
     * 获取数据，类型 1是申请记录，2是收藏记录
     */
    private void getRecordDataList(int page, final int requestCode) {
        // Loading is shown for every request, including load-more; onCompleted or onError ends it.
        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        // The page parameter shadows the field; the field itself only changes in the refresh
        // listener and in setData.
        Observable<HomeStationBeanList> observable =
                type == 1 ? apiService.getApplyPositionList(page) : apiService.getCollectPositionList(page);
        // Schedules through RxUtil and ties the subscription to DESTROY, so no callback touches
        // views after the activity is destroyed.
        observable.compose(RxUtil.<HomeStationBeanList>rxSchedulerHelper())
                .compose(this.<HomeStationBeanList>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HomeStationBeanList>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("onError e=" + e.toString());
                        // On failure the no-network page is shown. Its retry always reloads page 0
                        // as a refresh, whichever request failed.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                getRecordDataList(0, 101);
                            }
                        });
                        // The indicator to stop follows the request code: 101 ends the refresh
                        // gesture and 102 ends load-more. This is done in both onError and onNext,
                        // so neither gesture keeps spinning.
                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(HomeStationBeanList recordDataBean) {
                        // Code 1 is the only success value. Any other code skips setData, shows
                        // the server message if there is one, and leaves the list unchanged.
                        if (recordDataBean.getCode() == 1) {
                            setData(recordDataBean.getData(), requestCode);
                        } else if (!TextUtils.isEmpty(recordDataBean.getMsg())) {
                            ToastUtils.showShort(recordDataBean.getMsg());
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
     * 设置数据
     *
     * @param dataBean
     * @param requestCode
     */
    private void setData(HomeStationBeanList.DataBean dataBean, int requestCode) {
        // A null content list is handled like an empty one in both branches.
        List<HomeStationBean> content = dataBean.getContent();
        // 101 replaces the list: it is cleared and any pending clickPosition is dropped, since
        // that index would now point at a different row.
        if (requestCode == 101) {
            list.clear();
            clickPosition = -1;
            if (content != null && content.size() > 0) {
                for (int i = 0; i < content.size(); i++) {
                    HomeStationBean bean = content.get(i);
                    // The state tag decides the label convert shows on each row: 1 for the applied
                    // list, 2 for the collected list.
                    bean.setState(type == 1 ? 1 : 2);
                    list.add(bean);
                }
            } else {
                // An empty first page switches to the empty-data page; the cleared list is still
                // notified below, so no old rows remain.
                showEmpty();
            }
        } else {
            // 102 appends. Only when items arrive does page become the page just requested;
            // otherwise a toast is shown and page stays where it was.
            if (content != null && content.size() > 0) {
                for (int i = 0; i < content.size(); i++) {
                    HomeStationBean bean = content.get(i);
                    bean.setState(type == 1 ? 1 : 2);
                    list.add(bean);
                }
                page = page + 1;
            } else {
                ToastUtils.showShort("\u6682\u65e0\u66f4\u591a\u6570\u636e");
            }
        }
        // Runs for both branches, empty results included, so the adapter always reflects the
        // current list.
        homePositionAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        // Matches only events whose ctrl is the detail activity's simple class name;
        // Objects.equals keeps a null ctrl or message from throwing.
        if (Objects.equals(PackClusterDetailActivity.class.getSimpleName(), messageEvent.ctrl)) {
            if (Objects.equals("REFRESH_DATA", messageEvent.message)) { // 刷新数据
                if (this.type == 2) { // 只有在收藏的情况下才需要刷新
                    getRecordDataList(0, 101);
                }
            }
        }
    }

    private void showEmpty() {
        // Reuses the error page to show the empty-data image and message.
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "\u6682\u65e0\u76f8\u5173\u6570\u636e", "", null);
        mErrorPageView.showErrorView();
    }

    /**
     * 岗位信息，适配器
     */
    public class HomeStationAdapter extends BaseQuickAdapter<HomeStationBean, BaseViewHolder> {

        public HomeStationAdapter(int layoutResId, List<HomeStationBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeStationBean item) {
            RelativeLayout mRlTitle = helper.getView(R.id.mRlTitle); // 拼团显示的岗位背景
            ImageView mIvReward = helper.getView(R.id.mIvReward); // 拼团显示的火焰
            TextView mTvReward = helper.getView(R.id.mTvReward); // 奖励显示真实值
            RImageView mIvImage = helper.getView(R.id.mIvImage); // 招聘的头像
            ImageView mIvVideo = helper.getView(R.id.mIvVideo); // 招聘的视频
            TextView mTvName = helper.getView(R.id.mTvName); // 岗位名称
            RTextView mTvPayroll = helper.getView(R.id.mTvPayroll); // 结算方式
            View mView1 = helper.getView(R.id.mView1); // 线
            TextView mTvStationType = helper.getView(R.id.mTvStationType); // 岗位类型，普通岗或管理岗
            TextView mTvNikeName = helper.getView(R.id.mTvNikeName); // 企业昵称
            TextView mTvPrice = helper.getView(R.id.mTvPrice); // 薪资
            TextView mTvFocus = helper.getView(R.id.mTvFocus); // 关注量
            TextView mTvDistance = helper.getView(R.id.mTvDistance); // 距离
            RTextView mTvApply = helper.getView(R.id.mTvApply); // 报名或收藏的状态
            RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView); // 福利页面
            FrameLayout mLlReward = helper.getView(R.id.mLlReward); // 底部有奖励时才会显示
            RTextView mTvReward2 = helper.getView(R.id.mTvReward2); // 底部奖励
            RTextView mTvApply1 = helper.getView(R.id.mTvApply1); // 拼团中文字
            RTextView mTvPack = helper.getView(R.id.mTvPack); // 多人拼团

            mTvStationType.setText(TextUtils.isEmpty(item.getWorkLabelZn()) ? "" : item.getWorkLabelZn());
            mTvName.setText(item.getPositionName());

            // All salary type labels are joined with no separator, e.g. ["A", "B"] gives "AB". The
            // badge is hidden when the result is empty, which includes a null list.
            StringBuilder payroll = new StringBuilder();
            List<String> salaryTypeZn = item.getSalaryTypeZn();
            if (salaryTypeZn != null && salaryTypeZn.size() > 0) {
                mTvPayroll.setVisibility(View.VISIBLE);
                for (int i = 0; i < salaryTypeZn.size(); i++) {
                    payroll.append(salaryTypeZn.get(i));
                }
            }
            mTvPayroll.setText(payroll);
            mTvPayroll.setVisibility(TextUtils.isEmpty(payroll.toString()) ? View.GONE : View.VISIBLE);

            // State 1 rows get the applied label and any other state gets the collected label; a
            // stopped position overwrites this label further down.
            mTvApply.setText(item.getState() == 1 ? "\u5df2\u62a5\u540d" : "\u5df2\u6536\u85cf");
            mTvApply.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow799));

            // Built from the begin and end values plus a per-month suffix, e.g. 3000 and 5000 give
            // "3000-5000" followed by the suffix.
            String price = item.getSalaryBegin() + "-" + item.getSalaryEnd() + "\u5143/\u6708";
            mTvPrice.setText(TextUtils.isEmpty(price) ? "" : price.trim());
            // Shows getViewNumber, which onResume raises locally after a visit to the detail
            // screen.
            mTvFocus.setText(String.format("\u5173\u6ce8\u91cf:  %d", item.getViewNumber()));
            mTvDistance.setText(item.getDistance());

            HomeStationBean.ExtdataBean extdata = item.getExtdata(); //扩展数据
            // Both default to 0, so a row without extdata renders as an open, non-group position.
            int openState = 0; //停招
            int groupApplyState = 0; //拼团开启
            if (extdata != null) {
                openState = extdata.getOpenState(); //停招状态
                groupApplyState = extdata.getGroupApplyState();//拼团状态
                mTvPack.setVisibility(groupApplyState == 1 ? View.VISIBLE : View.GONE); //多人拼团显示
                GlideUtils.loadDefaultHead(mContext, extdata.getIcon(), mIvImage);
                // Joins the nickname and the position with a middle dot, and leaves the line blank
                // when the nickname is empty.
                mTvNikeName.setText(TextUtils.isEmpty(extdata.getNikeName()) ? "" : extdata.getNikeName() + " \u00b7 " + extdata.getPosition());
                if (openState != 0) { // 停招时置灰
                    mTvApply.setText("\u5df2\u505c\u62db");
                    mTvApply.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow799));
                    mTvPayroll.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow799));
                    mTvPayroll.setTextColor(CommonUtils.getColor(R.color.white));
                    mTvFocus.setTextColor(CommonUtils.getColor(R.color.gray99));
                    mTvDistance.setTextColor(CommonUtils.getColor(R.color.gray99));
                    mTvPrice.setTextColor(CommonUtils.getColor(R.color.gray99));
                    mTvName.setTextColor(CommonUtils.getColor(R.color.gray99));
                    mTvNikeName.setTextColor(CommonUtils.getColor(R.color.gray99));
                    mTvStationType.setTextColor(CommonUtils.getColor(R.color.gray99));
                }
            } else {
                // Without extdata the avatar falls back to the default head and the nickname line
                // is hidden.
                GlideUtils.loadDefaultHead(mContext, "", mIvImage);
                mTvNikeName.setVisibility(View.GONE);
            }

            // A horizontal row that refuses horizontal scrolling, so the tags stay fixed on one
            // line inside the vertically scrolling list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            List<String> welfareZn = item.getWelfareZn();
            // At most three welfare tags are shown; e.g. five tags become the first three.
            if (welfareZn != null && welfareZn.size() > 0) {
                if (welfareZn.size() > 3) {
                    welfareZn = welfareZn.subList(0, 3);
                }
            } else {
                // With no welfare tags, the row falls back to the factor and rest texts, which
                // gives zero, one or two tags.
                welfareZn = new ArrayList<>();
                if (!TextUtils.isEmpty(item.getFactor())) {
                    welfareZn.add(item.getFactor());
                }
                if (!TextUtils.isEmpty(item.getRest())) {
                    welfareZn.add(item.getRest());
                }
            }
            // A new adapter is built on each bind and given openState, so a stopped position uses
            // the muted tag colour.
            mRecyclerView.setAdapter(new StationWelfareAdapter(R.layout.recycle_station_welfare, welfareZn, openState));
            double rewardNum = 0;
            double recommendNum = 0;
            // groupApplyState can only be 1 when extdata was present, so reading the group rewards
            // from extdata here never meets a null.
            if (groupApplyState == 1) {
                rewardNum = extdata.getGroupEntryReward(); // 入职奖励
                recommendNum = extdata.getGroupReferralReward(); // 推荐奖励
                mTvApply.setVisibility(View.GONE);
                mTvApply1.setVisibility(View.VISIBLE);
                mRlTitle.setBackgroundResource(R.mipmap.icon_pintuanbj);
                mTvReward.setBackgroundResource(R.drawable.icon_huo);
                mTvReward.setTextColor(CommonUtils.getColor(R.color.white));
            } else {
                mTvApply.setVisibility(View.VISIBLE);
                mTvApply1.setVisibility(View.GONE);
                mRlTitle.setBackgroundResource(R.color.transparent);
                mTvReward.setBackgroundResource(R.drawable.icon_liwu);
                mTvReward.setTextColor(CommonUtils.getColor(R.color.yellow800));
                // Non-group rows take their rewards from the item itself rather than from extdata.
                rewardNum = item.getEntryReward(); // 入职奖励
                recommendNum = item.getReferralReward(); // 推荐奖励
            }
            // The reward strip shows when either amount is positive; e.g. amounts of 0 and 0 hide
            // it.
            int rewardVisibility = (rewardNum > 0 || recommendNum > 0) ? 1 : 0; //0表示不显示，1表示显示有值
            KLog.a("mRewardVisibility=" + rewardVisibility);
            mLlReward.setVisibility(rewardVisibility == 1 ? View.VISIBLE : View.GONE); // 没有数据直接隐藏，不再显示底部
            // Each amount adds a segment only when it is positive. trim removes the two trailing
            // spaces left when only the first segment is present, e.g. an entry reward of 500 with
            // no referral reward.
            mTvReward.setText(((rewardNum > 0 ? "\u5165\u804c\u5956\u52b1" + StringUtils.getDoubleString(rewardNum) + "\u5143  " : "") + (recommendNum > 0 ? "\u63a8\u8350\u5956\u52b1" + StringUtils.getDoubleString(recommendNum) + "\u5143" : "")).trim());
        }

        /**
         * 福利，适配器
         */
        public class StationWelfareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
            /**
             * 0 for an open position; the two-argument constructor leaves it at 0.
             */
            private int state; // 停招状态的颜色不同

            public StationWelfareAdapter(int layoutResId, List<String> data) {
                super(layoutResId, data);
            }

            public StationWelfareAdapter(int layoutResId, List<String> data, int state) {
                super(layoutResId, data);
                this.state = state;
            }

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                RTextView mTvItem = helper.getView(R.id.mTvItem);
                mTvItem.setText(item);
                // A non-zero state uses blackAA and 0 uses black66.
                mTvItem.setTextColor(state != 0 ? CommonUtils.getColor(R.color.blackAA) : CommonUtils.getColor(R.color.black66));
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check turns this into a no-op when the activity was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
