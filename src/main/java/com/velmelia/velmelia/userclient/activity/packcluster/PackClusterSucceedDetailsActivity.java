/*
 * Shows the details of one group: position, salary range, state and member list. start stores
 * groupId and a type, with 0 as the default from the two-argument overload. onCreate picks the
 * title from type and binds a MyPackDetailsAdapter to the users list, then getData fetches
 * getHistoryGroupsItems for groupId. A code-1 reply goes to setData, which fills the header and
 * refills the members in place. A failure shows a no-network view whose button calls getData
 * again.
 */
package com.velmelia.velmelia.userclient.activity.packcluster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.packcluster.adapter.MyPackDetailsAdapter;
import com.velmelia.velmelia.userclient.entity.MyPackDetailsBean;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 拼团详情：职位、拼团状态和成员列表（拼主/成员、参团时间、入职奖励进度）。
 * type 1 为我参与的拼团，其他为我发起的拼团。
 */
public class PackClusterSucceedDetailsActivity extends BaseActivity {
    private TextView mTvPositionName;
    private TextView mTvPrice;
    private TextView mTvState;
    private ErrorPageView mErrorPageView;

    private MyPackDetailsAdapter adapter;
    /**
     * The adapter holds this same list object. setData clears and refills it instead of replacing
     * it, so the adapter keeps seeing the rows.
     */
    private List<MyPackDetailsBean.DataBean.UsersBean> users = new ArrayList<>();
    private int groupId;

    public static void start(Context context, int groupId) {
        // Type 0 gives the "started by me" title.
        start(context, groupId, 0);
    }

    public static void start(Context context, int groupId, int type) {
        Intent starter = new Intent(context, PackClusterSucceedDetailsActivity.class);
        starter.putExtra("groupId", groupId);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_cluster_succeed_details);
        // Set to -1 when the extra is missing and passed unchanged to the request.
        groupId = getIntent().getIntExtra("groupId", -1);
        // type is used only to choose the toolbar title.
        int type = getIntent().getIntExtra("type", 0);
        FraToolBar mToolBar = findViewById(R.id.mToolBar);
        mToolBar.setTitle(type == 1 ? "我参与的拼团" : "我发起的拼团");
        mToolBar.setLeftFinish(this);
        mTvPositionName = findViewById(R.id.mTvPositionName);
        mTvPrice = findViewById(R.id.mTvPrice);
        mTvState = findViewById(R.id.mTvState);
        mErrorPageView = findViewById(R.id.mErrorPageView);
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyPackDetailsAdapter(R.layout.recycle_pack_details_item, users);
        mRecyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getHistoryGroupsItems(groupId)
                .compose(RxUtil.<MyPackDetailsBean>rxSchedulerHelper())
                .compose(this.<MyPackDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<MyPackDetailsBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        // Loading is hidden here because RxJava calls no onCompleted after
                        // onError.
                        mErrorPageView.hideLoading();
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                // Retry taps for which AntiShake.check returns true do nothing.
                                if (AntiShake.check(v.getId())) return;
                                getData();
                            }
                        });
                    }

                    @Override
                    public void onNext(MyPackDetailsBean bean) {
                        // A null reply, another code or missing data leaves the current header and
                        // list as they were.
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            setData(bean.getData());
                        }
                    }
                });
    }

    private void setData(MyPackDetailsBean.DataBean data) {
        mTvPositionName.setText(TextUtils.isEmpty(data.getPositionName()) ? "" : data.getPositionName());
        // The salary bounds are joined as given. For example, 3000 and 4500 give "3000-4500元/月".
        mTvPrice.setText(data.getSalaryBegin() + "-" + data.getSalaryEnd() + "元/月");
        // State 1 shows success, 2 shows cancelled, and any other value shows the in-progress
        // text. PackClusterShareActivity shows the ended text for those other states instead.
        mTvState.setText(data.getState() == 1 ? "拼团成功" : (data.getState() == 2 ? "已取消" : "拼团中"));
        users.clear();
        // If users is null, the list stays empty after clear and the adapter shows no rows.
        if (data.getUsers() != null) {
            users.addAll(data.getUsers());
        }
        adapter.notifyDataSetChanged();
    }
}
