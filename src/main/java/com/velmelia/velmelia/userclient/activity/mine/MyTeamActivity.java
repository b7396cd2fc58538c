/*
 * Shows team members in a paged list that can be filtered by team level and by member status.
 * accessData fetches one page using the shared state and type filters. setData either replaces the
 * rows (request code 101, used for refresh or a new filter) or appends them (102, load more), and
 * it moves curPage forward only when a page brings rows. The level popup is built locally from
 * fixed arrays, while the status popup is built only after getTeamStatusData returns its options.
 * Both popups share one dismiss listener, which reads clickType, set when a popup opens, to decide
 * which header to restore.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.mine.adapter.MyTeamAdapter;
import com.velmelia.velmelia.userclient.entity.HotSortBean;
import com.velmelia.velmelia.userclient.entity.MyTeamBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.MyTeamPop;
import com.velmelia.velmelia.widget.MyTeamStatusPop;
import com.velmelia.velmelia.widget.view.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的团队
 */

public class MyTeamActivity extends BaseActivity {

    @BindView(R.id.mTvBack)
    TextView mTvBack;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mLlTitle)
    RelativeLayout mLlTitle;
    @BindView(R.id.mTvTeam)
    TextView mTvTeam;
    @BindView(R.id.mIvGuide)
    ImageView mIvGuide;
    @BindView(R.id.mLlTeam)
    LinearLayout mLlTeam;
    @BindView(R.id.mTvStatus)
    TextView mTvStatus;
    @BindView(R.id.mIvGuide1)
    ImageView mIvGuide1;
    @BindView(R.id.mLlStatus)
    LinearLayout mLlStatus;
    @BindView(R.id.mLlTop)
    LinearLayout mLlTop;
    @BindView(R.id.mView)
    View mView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * Renders dataBeanList itself, so that list is changed in place and then announced with
     * notifyDataSetChanged rather than replaced.
     */
    private MyTeamAdapter adapter;
    private List<MyTeamBean.DataBean.TeamListBean> dataBeanList = new ArrayList<>();
    /**
     * Index of the last page that was loaded. It is reset to 0 on refresh or on a filter change,
     * and it rises only when a load-more page returns rows.
     */
    private int curPage = 0;
    private MyTeamPop myTeamPop;
    private MyTeamStatusPop myTeamStatusPop;
    private int clickType; //1:团队弹窗  2:人员状态弹窗
    private List<HotSortBean.DataBean> myTeamList = new ArrayList<>();
    /**
     * teamList and teamListId are parallel arrays: index i pairs a label with the id sent as type,
     * so both must keep the same length and order.
     */
    private String[] teamList = {"全部团队", "一级团队", "二级团队"};
    private int[] teamListId = {1, 2, 3};
    /**
     * Level filter sent with every team request; it holds the chosen id as a string and starts at
     * "1", the first entry of teamListId.
     */
    private String type = "1";
    /**
     * Both start at 0, so the first response with a nonzero count rebuilds the level popup's
     * options.
     */
    private int one, two; //一级团队人数和二级团队人数
    /**
     * Status filter sent with every team request; it stays null until a status is picked.
     */
    private String state;
    /**
     * Options for the status popup, copied from the server response by initSort.
     */
    private List<HotSortBean.DataBean> mTeamStatusList = new ArrayList<>();


    public static void start(Context context) {
        Intent intent = new Intent(context, MyTeamActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        ButterKnife.bind(this);
        // Views are bound before initView and initData use them. The first team request answers
        // asynchronously on the main thread, after initMyTeamData has already created the level
        // popup that setData updates.
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this,false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView() {
        setTitleTopMargin();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Divider height comes from dimension y12 and is drawn in grayF6.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                (int) CommonUtils.getDimens(R.dimen.y12), CommonUtils.getColor(R.color.grayF6)));
        adapter = new MyTeamAdapter(R.layout.recycle_team_item, dataBeanList);
        mRecyclerView.setAdapter(adapter);
        GlideUtils.handleRecycleView(mContext, mRecyclerView);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull to refresh restarts at page 0 with code 101, so setData replaces the rows.
                curPage = 0;
                accessData(curPage, 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the page after curPage without changing curPage; setData increments it
                // only if that page has rows, so a failed or empty load more retries the same page
                // next time.
                int nextPage = curPage + 1;
                accessData(nextPage, 102);
            }
        });
    }

    private void setTitleTopMargin() {
        int statusHeight = getStatusBarHeight();
        // Pads the title bar's top by the status bar height.
        mLlTitle.setPadding(0, statusHeight, 0, 0);
    }

    private void initData() {
        // The team list and the status options are requested independently; the level popup needs
        // no request.
        accessData(curPage, 101);
        initMyTeamData();
        getTeamStatusData();
    }

    /**
     * page is the index to fetch and requestCode is 101 to replace or 102 to append. The call runs
     * on the io scheduler, is delivered on the main thread and is dropped when the activity is
     * destroyed. requestCode also picks which indicator, refresh or load more, gets finished.
     */
    private void accessData(final int page, final int requestCode) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance()
                .getDefaultReq()
                .myTeam(page, state, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MyTeamBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<MyTeamBean>() {
                    @Override
                    public void onCompleted() {
                        // Only normal completion hides the loading view; on error the no-network
                        // view takes its place.
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());

                        // The retry button repeats the exact page and request code this call was
                        // made with.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                accessData(page, requestCode);
                            }
                        });
                        // The matching indicator is finished on error as well as on success, so
                        // the layout does not keep spinning.
                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(MyTeamBean bean) {
                        // Code 1 means success. Any other code leaves the rows untouched and shows
                        // the server message, if there is one.
                        if (bean.getCode() == 1) {
                            setData(bean.getData(), requestCode);
                        } else {
                            if (!TextUtils.isEmpty(bean.getMsg())) {
                                ToastUtils.showShort(bean.getMsg());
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
     * On success this builds the status popup. On failure nothing is built, so myTeamStatusPop
     * stays null and tapping the status header asks again.
     */
    private void getTeamStatusData() {
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getOrgetAllEnrollStatederMap()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HotSortBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HotSortBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                    }

                    @Override
                    public void onNext(HotSortBean bean) {
                        if (bean.getCode() == 1) {
                            initSort(bean.getData());
                        }
                    }
                });
    }

    private void setData(MyTeamBean.DataBean data, int requestCode) {
        // Counts reach the level popup only when either one changes. For example, with one=0 and
        // two=0, a response of 5 and 3 stores both values and passes the rebuilt three options
        // with 5 and 3.
        if (one != data.getOneLevelSize() || two != data.getTwoLevelSize()) {
            if (one != data.getOneLevelSize()) {
                one = data.getOneLevelSize();
            }
            if (two != data.getTwoLevelSize()) {
                two = data.getTwoLevelSize();
            }
            // Rebuilt in place because the level popup was created with this same list and click
            // positions index into it.
            myTeamList.clear();
            for (int i = 0; i < teamList.length; i++) {
                HotSortBean.DataBean hotSortBean = new HotSortBean.DataBean();
                hotSortBean.setSortId(teamListId[i]);
                hotSortBean.setSortName(teamList[i]);
                myTeamList.add(hotSortBean);
            }
            myTeamPop.setTeamPeopleNum(myTeamList, one, two);
        }

        List<MyTeamBean.DataBean.TeamListBean> list = data.getTeamList();
        // For 101, a non-empty page replaces the rows and sets curPage to 0, while an empty one
        // clears them and shows the empty view. For 102, rows are appended and curPage goes, for
        // example, from 2 to 3; an empty page only shows a toast and curPage stays.
        if (requestCode == 101) {
            if (list != null && list.size() > 0) {
                dataBeanList.clear();
                dataBeanList.addAll(list);
                curPage = 0;
            } else {
                dataBeanList.clear();
                showEmpty();
            }
        } else {
            if (list != null && list.size() > 0) {
                dataBeanList.addAll(list);
                curPage++;
            } else {
                ToastUtils.showShort("暂无更多数据");
            }
        }
        // One notification covers the replace, append and clear cases.
        adapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        // Empty state with an icon and a message, but no button text and no listener.
        mErrorPageView.setData(R.mipmap.icon_td_kong, "暂无成员~", "", null);
        mErrorPageView.showErrorView();
    }

    /**
     * Builds the level popup from the fixed arrays and marks the first id as selected, which
     * matches the initial type "1".
     */
    private void initMyTeamData() {
        myTeamList.clear();
        for (int i = 0; i < teamList.length; i++) {
            HotSortBean.DataBean hotSortBean = new HotSortBean.DataBean();
            hotSortBean.setSortId(teamListId[i]);
            hotSortBean.setSortName(teamList[i]);
            myTeamList.add(hotSortBean);
        }
        myTeamPop = new MyTeamPop(mContext, myTeamList);
        myTeamPop.setHotSortId(teamListId[0]);
        myTeamPop.setOnDismissListener(onDismissListener);
        myTeamPop.setOnCommentPopupClickListener(new MyTeamPop.OnCommentPopupItemClickListener() {
            @Override
            public void onCommentItemClickListener(int position) {
                // Turns the clicked position into its id, then finds the label by matching that id
                // in teamListId.
                int id = myTeamList.get(position).getSortId(); //1:全部团队, 2:一级团队, 3:二级团队
                for (int i = 0; i < teamListId.length; i++) {
                    if (id == teamListId[i]) {
                        mTvTeam.setText(teamList[i]);
                    }
                }
                myTeamPop.setHotSortId(id);
                // Only a different level reloads from page 0; picking the current level sends no
                // request.
                if (!String.valueOf(id).equals(type)) {
                    type = String.valueOf(id);
                    curPage = 0;
                    accessData(curPage, 101);
                }
            }
        });
    }

    /**
     * Copies the options into mTeamStatusList, leaving it empty for null, and creates a new status
     * popup each time it runs.
     */
    private void initSort(List<HotSortBean.DataBean> list) {
        mTeamStatusList.clear();
        if (list != null && list.size() > 0) {
            mTeamStatusList.addAll(list);
        }
        myTeamStatusPop = new MyTeamStatusPop(mContext, mTeamStatusList);
        myTeamStatusPop.setOnDismissListener(onDismissListener);
        myTeamStatusPop.setOnCommentPopupClickListener(new MyTeamStatusPop.OnCommentPopupItemClickListener() {
            @Override
            public void onCommentItemClickListener(int position) {
                String name = mTeamStatusList.get(position).getSortName();
                // The option's sort id, as a string, becomes the state value sent with the team
                // request.
                String value = String.valueOf(mTeamStatusList.get(position).getSortId());
                mTvStatus.setText(name);
                myTeamStatusPop.setHotSortName(name);
                // state starts as null, so the first pick always differs and triggers a reload.
                if (!value.equals(state)) {
                    state = value;
                    curPage = 0;
                    accessData(curPage, 101);
                }
            }
        });
    }

    @OnClick({R.id.mTvBack, R.id.mLlTeam, R.id.mLlStatus})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {     //判断是否多次点击--过滤重复点击事件
            return;
        }
        switch (view.getId()) {
            case R.id.mTvBack:
                finish();
                break;
            case R.id.mLlTeam:
                // clickType records which popup is opening and its header is highlighted; the
                // dismiss listener relies on clickType to undo this.
                if (myTeamPop != null) {
                    clickType = 1;
                    mIvGuide.setBackgroundResource(R.mipmap.icon_chengshi_p);
                    mTvTeam.setTextColor(CommonUtils.getColor(R.color.yellow400));
                    myTeamPop.showPopupWindow(mView);
                } else {
                    ToastUtils.showShort("数据获取失败,请重新尝试");
                }
                break;
            case R.id.mLlStatus:
                if (myTeamStatusPop != null) {
                    clickType = 2;
                    mIvGuide1.setBackgroundResource(R.mipmap.icon_chengshi_p);
                    mTvStatus.setTextColor(CommonUtils.getColor(R.color.yellow400));
                    myTeamStatusPop.showPopupWindow(mView);
                } else {
                    // No status popup means the options have not arrived. This tap requests them
                    // again only when no options are held, and it does not open a popup.
                    if (mTeamStatusList == null || mTeamStatusList.size() == 0) getTeamStatusData();
                }
                break;
        }
    }

    /**
     * Shared by both popups. clickType tells it which header and which popup to handle.
     */
    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {
        @Override
        public boolean onBeforeDismiss() {
            // Restores the arrow and text colour of the header that clickType names; any value
            // other than 1 is treated as the status header.
            if (clickType == 1) {
                mIvGuide.setBackgroundResource(R.mipmap.icon_arrow_down_black33);
                mTvTeam.setTextColor(CommonUtils.getColor(R.color.black1A));
            } else {
                mIvGuide1.setBackgroundResource(R.mipmap.icon_arrow_down_black33);
                mTvStatus.setTextColor(CommonUtils.getColor(R.color.black1A));
            }
            return super.onBeforeDismiss();
        }

        @Override
        public void onDismiss() {
            if (clickType == 1) {
                // Closes the popup linked to clickType; dismissDialog skips a popup that is null
                // or not showing.
                dismissDialog(myTeamPop);
            } else {
                dismissDialog(myTeamStatusPop);
            }
        }
    };

    private void dismissDialog(BasePopupWindow dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
