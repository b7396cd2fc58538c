/*
 * Shows a paged list of collected resumes loaded from the server, with pull-to-refresh and
 * load-more, and turns a tap on an item into either a direct jump to the job-seeker detail screen
 * or a server quota check first. onCreate binds the views, wires the list and its listeners, then
 * loads page 0. getRecordDataList hands each result to setData, where request code 101 replaces
 * the list and 102 appends and advances the shared page counter. Taps without an apply status of 1
 * go through getExtends, whose result is judged against blockState, which onResume reloads from
 * shared preferences. The nested adapter renders each resume into one row.
 */
package com.velmelia.velmelia.enterpriseclient.activity.mine;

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
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationStatusActivity;
import com.velmelia.velmelia.enterpriseclient.JobSeekersDetailActivity;
import com.velmelia.velmelia.enterpriseclient.bean.BResumeBean;
import com.velmelia.velmelia.enterpriseclient.bean.BResumeBeanList;
import com.velmelia.velmelia.enterpriseclient.bean.EquityBean;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class BResumeCollectActivity extends BaseActivity {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    private BResumeAdapter adapter;
    /**
     * Handed to the adapter and also read by the item click listener; setData changes it in place
     * and then calls notifyDataSetChanged rather than building a new list.
     */
    private List<BResumeBean> list = new ArrayList<>();
    /**
     * Last page loaded with rows: refresh resets it to 0, and a load-more raises it only when the
     * server returns rows, so an empty or failed load-more asks for the same next page again.
     */
    private int page = 0;

    public static void start(Context mContext) {
        Intent starter = new Intent(mContext, BResumeCollectActivity.class);
        mContext.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_record);
        // Binding has to happen before initView, which uses every bound view right away.
        ButterKnife.bind(this);

        initView();
        assessData();
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        mToolBar.setTitle("收藏的简历");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        adapter = new BResumeAdapter(R.layout.home_resume_item, list);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        GlideUtils.handleRecycleView(mContext,mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) return;

                BResumeBean.ExtdataBean extdata = list.get(position).getExtdata();
                // An apply status of 1 opens the detail screen at once in mode 2; a missing
                // extdata or any other status goes through getExtends, which checks the viewing
                // quota first.
                if (extdata != null && extdata.getApplyStatus() == 1) {
                    JobSeekersDetailActivity.start(mContext, String.valueOf(list.get(position).getId()), 2);
                } else {
                    getExtends(String.valueOf(list.get(position).getId()));
                }
            }
        });

        // 刷新
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page before the request keeps a later load-more counting from the
                // first page; code 101 makes setData replace the list.
                page = 0;
                getRecordDataList(page, 101);

            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests page + 1 without touching page; setData advances the counter only when
                // that page actually brings rows.
                getRecordDataList(page + 1, 102);
            }
        });
    }

    private void assessData() {
        getRecordDataList(0, 101);
    }

    /**
     * The page parameter shadows the field and is only sent to the server; requestCode decides
     * whether setData replaces or appends and which SmartRefreshLayout finish call ends the
     * gesture.
     */
    private void getRecordDataList(final int page, final int requestCode) {
        mErrorPageView.showLoading();

        // Binding to the DESTROY event stops callbacks once the activity is destroyed, so they
        // cannot touch views after that.
        RetrofitManager.getInstance().getDefaultReq()
                .getCollectionList(page)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BResumeBeanList>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("onError e=" + e.toString());

                        // The retry button always reloads from page 0 with code 101, a full
                        // refresh, whether the failed call was a refresh or a load-more.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                getRecordDataList(0, 101);
                            }
                        });

                        // The gesture is finished on error as well, otherwise the refresh or
                        // load-more indicator would keep spinning.
                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(BResumeBeanList bean) {
                        // Only code 1 counts as success; any other code leaves the list untouched
                        // but still ends the refresh or load-more below.
                        if (bean != null && bean.getCode() == 1) {
                            setData(bean.getData(), requestCode);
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
     * Example: with page at 2, a load-more asks for page 3 with code 102; ten rows are appended
     * and page becomes 3, while zero rows show the no-more-data toast and page stays 2.
     */
    private void setData(BResumeBeanList.DataBean dataBean, int requestCode) {
        List<BResumeBean> dataList = dataBean.getContent();
        KLog.a("setData");
        if (requestCode == 101) {
            // Clearing before the emptiness check means an empty refresh drops the old rows and
            // shows the empty view instead of stale data.
            list.clear();
            if (dataList != null && dataList.size() > 0) {
                list.addAll(dataList);
            } else {
                showEmpty();
            }
        } else {
            if (dataList != null && dataList.size() > 0) {
                list.addAll(dataList);
                this.page++;
            } else {
                ToastUtils.showShort("暂无更多数据");
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    private void showEmpty() {
        // Puts the empty-data picture and message into the error page, then makes it visible.
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "暂无相关数据", "", null);
        mErrorPageView.showErrorView();
    }

    //查看简历判断有限额度
    private void getExtends(final String id) {

        mErrorPageView.showLoading();
        // The two arguments are fixed at 1 and 1; id is not sent and only travels through to the
        // second setData for opening the detail screen.
        RetrofitManager.getInstance().getDefaultReq()
                .getBUserExtends(1, 1)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<EquityBean>() {
                    @Override
                    public void onCompleted() {
                        // Guarded because the bound view fields may already be cleared when this
                        // callback runs.
                        if (mErrorPageView != null)
                            mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                        ToastUtils.showShort("操作失败,请重新尝试");
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(EquityBean bean) {
                        if (bean != null && bean.getCode() == 1) {
                            setData(bean.getData(), id);
                        }

                        // The server message is toasted whenever present, on success as well as
                        // failure.
                        if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Holds the stored value read in onResume, or -1 when nothing is stored; only 0 routes to
     * certification, so -1 goes on to the quota check.
     */
    private int blockState;

    private void setData(EquityBean.DataBean data, String id) {
        if (data != null) {

            // blockState 0 opens the certification status screen in mode 4; otherwise, with
            // ordinal 1, a positive number opens the detail and zero or less shows the daily-limit
            // toast, while any other ordinal does nothing.
            if (blockState == 0) {//未认证
                EnterpriseCertificationStatusActivity.start(mContext, 4,"");
            } else {
                if (data.getOrdinal() == 1) {
                    if (data.getNumber() > 0) {
                        JobSeekersDetailActivity.start(mContext, id, 2);
                    } else {
                        ToastUtils.showShort("每日可查看简历数已达上限");
                    }
                }
            }

        }
    }

    @Override
    protected void onResume() {
        // Because this runs on every resume, a value stored while this screen was paused is read
        // before the next tap reaches the second setData.
        super.onResume();
        //判断是否实名
        blockState = (Integer) SPUtil.get(mContext, "sp_blockState", Integer.valueOf(-1));

    }

    public static class BResumeAdapter extends BaseQuickAdapter<BResumeBean, BaseViewHolder> {

        public BResumeAdapter(int layoutResId, List<BResumeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BResumeBean item) {
            RImageView mIvCirclePerson = helper.getView(R.id.mIvCirclePerson);
            TextView mTvName = helper.getView(R.id.mTvName);
            RTextView mTvStatus = helper.getView(R.id.mTvStatus);
            TextView mTvPersonMsg = helper.getView(R.id.mTvPersonMsg);
            TextView mTvWork = helper.getView(R.id.mTvWork);
            TextView mTvDistance = helper.getView(R.id.mTvDistance);

            // Both tables are indexed by the stored number minus one, so education must be a digit
            // string from 1 to 8 and salary from 1 to 5; education "6" gives index 5, "大专", and
            // salary "2" gives "4000-6000".
            String[] educationStr = {"初中以下", "初中", "职高", "高中", "中专", "大专", "本科", "硕士"};
            String[] salaryStr = {"2000-4000", "4000-6000", "6000-8000", "8000-10000", "10000以上"};

            GlideUtils.load(mContext, item.getIcon(), mIvCirclePerson, R.mipmap.icon_touxiang100, R.mipmap.icon_touxiang100);
            mTvName.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());

            // Example: gender 1, education "7", age 25 and salary "3" produce "男 | 本科 | 25岁 |
            // 6000-8000元/月"; each missing part is skipped along with its separator.
            String personStr = (item.getGander() == 1 ? "男 | " : (item.getGander() == 2 ? "女 | " : ""))
                    + (TextUtils.isEmpty(item.getEducation()) ? "" : educationStr[Integer.parseInt(item.getEducation()) - 1])
                    + (item.getAge() > 0 ? " | " + item.getAge() + "岁" : "")
                    + (TextUtils.isEmpty(item.getExpectedSalary()) ? "" : " | " + salaryStr[Integer.parseInt(item.getExpectedSalary()) - 1] + "元/月");
            mTvPersonMsg.setText(TextUtils.isEmpty(personStr) ? "" : personStr);

            // Stays null without extdata, and then no work names are shown at all.
            Map<Integer, String> wantWorkMap = null;
            if (item.getExtdata() != null) {
                wantWorkMap = item.getExtdata().getWantWorks();
            }

            StringBuilder personWorks = new StringBuilder();
            String itemWorks = item.getWantWorks();
            if (wantWorkMap != null && !TextUtils.isEmpty(itemWorks)) {
                // wantWorks holds integer keys separated by semicolons, looked up in the extdata
                // map; only the first four are shown, joined by 、, so "3;5;8;9;11" lists the names
                // for 3, 5, 8 and 9 with no separator after the fourth.
                String[] works = itemWorks.split(";");

                for (int i = 0; i < works.length; i++) {
                    int key = Integer.parseInt(works[i]);
                    if (i < 4) {
                        personWorks.append(wantWorkMap.get(key));
                        if (i + 1 != works.length && i + 1 != 4) {
                            personWorks.append("、");
                        }
                    }
                }
            }
            // With no names collected the row is blank, not just the label.
            mTvWork.setText(!TextUtils.isEmpty(personWorks) ? "想做的工作：" + personWorks : "");
        }
    }
}
