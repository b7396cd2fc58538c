/*
 * Shows a list of resumes supplied from outside through setmAuctionFragment and showEmpty, and
 * gates each tap on the platform block flag, the real-name flag and the enterprise certification
 * flag. The flags are read from SPUtil in onCreate and again in every onResume, so changes saved
 * by other screens apply when the user comes back. On a tap: blocked opens a status screen;
 * real-name plus enterprise passed opens the detail, or checks the viewing quota through
 * getExtends first; missing real-name or enterprise 0 shows a dialog; any other enterprise value
 * asks the server and setJump routes by audit state. EventBus registration from onCreate to
 * onDestroy lets the certification status screen close that dialog.
 */
package com.velmelia.velmelia.enterpriseclient.main.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.enterpriseclient.CertificationActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationStatusActivity;
import com.velmelia.velmelia.enterpriseclient.JobSeekersDetailActivity;
import com.velmelia.velmelia.enterpriseclient.adapter.HomeResumeAdapter;
import com.velmelia.velmelia.enterpriseclient.bean.BResumeBean;
import com.velmelia.velmelia.enterpriseclient.bean.BUserStateBean;
import com.velmelia.velmelia.enterpriseclient.bean.EquityBean;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.ApplyingForCertificateDialog;
import com.velmelia.velmelia.widget.view.RecyclerViewNoBugLinearLayoutManager;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class EnterprisePositionStateFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    private HomeResumeAdapter homePositionAdapter;
    /**
     * setmAuctionFragment replaces this reference with the caller's list instead of copying it.
     */
    private List<BResumeBean> data = new ArrayList<>();
    private ApplyingForCertificateDialog dialog;
    /**
     * 1 means real-name verification passed; any other value sends the user to verification.
     */
    private int real = 0;
    /**
     * Values used in the code: 0 not certified, 1 passed, 2 pending, 3 rejected.
     */
    private int enterprise = 0;
    /**
     * 0 is handled as platform-blocked, so a key that was never saved, which reads as 0, also
     * blocks taps.
     */
    private int blockState;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_position;
    }

    @Override
    protected void initViews(ViewHolder holder, View contentView, ViewGroup container) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // SPUtil returns an Object; the Integer default 0 keeps the int cast valid when the key is
        // absent.
        real = (int) SPUtil.get(mActivity, "sp_realPass", 0);
        enterprise = (int) SPUtil.get(mActivity, "sp_isEnterprise", 0);
        blockState = (int) SPUtil.get(mActivity, "sp_blockState", 0);

    }

    @Override
    protected void initData() {
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Reusing the existing adapter keeps its listeners and state when the views are built
        // again.
        if (homePositionAdapter == null) {
            homePositionAdapter = new HomeResumeAdapter(R.layout.home_resume_item, data);
            mRecyclerView.setAdapter(homePositionAdapter);
        } else {
            homePositionAdapter.setNewData(data);
            mRecyclerView.setAdapter(homePositionAdapter);
        }
        homePositionAdapter.notifyDataSetChanged();
        GlideUtils.handleRecycleView(mActivity, mRecyclerView);

        homePositionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position that no longer exists in data after the list was
                // replaced.
                if (data != null && data.size() > position) {
                    // When AntiShake.check returns true for this view id, the tap ends with no
                    // navigation.
                    if (AntiShake.check(view.getId())) {
                        return;
                    }
                    if (blockState == 0) {
                        //平台屏蔽
                        EnterpriseCertificationStatusActivity.start(mActivity, 4, "");
                    } else {
                        String id = String.valueOf(data.get(position).getId());
                        KLog.a("real=" + real + "\n" +
                                "enterprise=" + enterprise + "\n");
                        // Example: real=1, enterprise=1 and applyStatus=1 open the detail at once;
                        // a null extdata or any other status goes through the quota check in
                        // getExtends.
                        if (real == 1 && enterprise == 1) {
                            //已经实名 以及 企业认证通过了
                            BResumeBean.ExtdataBean extdata = data.get(position).getExtdata();
                            if (extdata != null && extdata.getApplyStatus() == 1) {
                                JobSeekersDetailActivity.start(mActivity, id, 1);
                            } else {
                                getExtends(id);
                            }
                        } else if (real != 1) {
                            setDetailJump();
                        } else if (enterprise == 0) {
                            setDetailJump();
                        } else {
                            getEnterpriseState(id);
                        }
                    }
                }
            }
        });
    }

    private void getEnterpriseState(String id) {
        KLog.a("getEnterpriseState");
        // Failures are only logged, so a failed request leaves the tap with no visible result.
        RetrofitManager.getInstance()
                .getDefaultReq()
                .bEnterpriseState()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<BUserStateBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                    }

                    @Override
                    public void onNext(BUserStateBean bUserStateBean) {
                        if (bUserStateBean != null) {
                            // Only code 1 with data continues; other codes are dropped without
                            // feedback.
                            if (bUserStateBean.getCode() == 1) {
                                if (bUserStateBean.getData() != null) {
                                    setJump(bUserStateBean.getData(), id);
                                }
                            }
                        }
                    }
                });
    }

    private void setJump(BUserStateBean.DataBean data, String id) {
        // The in-memory flag takes the server value, but only state 1 is written back to SPUtil;
        // other states are replaced by the saved value on the next onResume.
        enterprise = data.getAuditState();
        if (enterprise == 1) {
            //已经认证过了
            SPUtil.put(mActivity, "sp_isEnterprise", 1);
            JobSeekersDetailActivity.start(mActivity, id, 1);
        } else if (enterprise == 2) {
            //待审核
            EnterpriseCertificationStatusActivity.start(mActivity, 0);
        } else if (enterprise == 3) {
            //未通过审核
            SPUtil.put(mActivity, "sp_Enterprise_error", TextUtils.isEmpty(data.getCause()) ? "" : data.getCause());
            // The rejection cause is saved and passed on, with a missing cause turned into an
            // empty string.
            EnterpriseCertificationStatusActivity.start(mActivity, 2, TextUtils.isEmpty(data.getCause()) ? "" : data.getCause());
        } else {
            //未认证过
            setDetailJump();
        }
    }

    private void setDetailJump() {
        //未实名 或者 未认证
        dialog = new ApplyingForCertificateDialog(mActivity);
        dialog.setConfirmListener(new ApplyingForCertificateDialog.ConfirmListener() {
            @Override
            public void onNext() {
                // The flags are read when confirm is pressed; with real=1 and enterprise not 0
                // nothing happens and the dialog stays open.
                if (real != 1) {
                    CertificationActivity.start(mActivity);
                    dialog.dismiss();
                } else {
                    if (enterprise == 0) {
                        EnterpriseCertificationActivity.start(mActivity);
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded so certification finished on another screen takes effect without recreating the
        // fragment.
        real = (int) SPUtil.get(mActivity, "sp_realPass", 0);
        enterprise = (int) SPUtil.get(mActivity, "sp_isEnterprise", 0);
        blockState = (int) SPUtil.get(mActivity, "sp_blockState", 0);
    }

    /**
     * Called from setmAuctionFragment, which can run before the views are bound or after they are
     * gone, hence the null checks.
     */
    private void setAdapterOrNotify() {
        if (mRecyclerView != null) {
            if (mErrorPageView != null) {
                mErrorPageView.hideErrorView();
            }
            if (homePositionAdapter != null) {
                homePositionAdapter.setNewData(data);
                homePositionAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.a("isVisibleToUser=" + isVisibleToUser);
    }


    /**
     * The caller's list becomes the shared data, so the click guard and the adapter read the same
     * items.
     */
    public void setmAuctionFragment(List<BResumeBean> fragment) {
        this.data = fragment;
        setAdapterOrNotify();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Does nothing until the adapter exists and the view is bound; the data field keeps its
     * previous list.
     */
    public void showEmpty() {
        if (homePositionAdapter != null) {
            KLog.a("showEmpty");
            if (mRecyclerView != null) {
                homePositionAdapter.setNewData(null);
                homePositionAdapter.setEmptyView(R.layout.layout_empty, mRecyclerView);
                homePositionAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        // Only a REFRESH_UI message from the certification status screen closes the dialog.
        if (EnterpriseCertificationStatusActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if ("REFRESH_UI".equals(messageEvent.message)) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    private void getExtends(String id) {
        // The loading view is hidden again in onCompleted or onError.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getBUserExtends(1, 1)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<EquityBean>() {
                    @Override
                    public void onCompleted() {
                        // Null-checked because the callback can arrive after the fragment's views
                        // are unbound.
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(EquityBean equityBean) {
                        if (equityBean != null) {
                            if (equityBean.getCode() == 1) {
                                setData(equityBean.getData(), id);
                            }
                        }
                        // A non-empty msg is shown for any code, so a success can both navigate
                        // and show a toast.
                        if (equityBean != null && !TextUtils.isEmpty(equityBean.getMsg())) {
                            ToastUtils.showShort(equityBean.getMsg());
                        }
                    }
                });
    }

    private void setData(EquityBean.DataBean data, String id) {
        if (data != null) {
            // blockState is checked again because onResume may have reloaded it while the request
            // was in flight.
            if (blockState == 0) {
                //平台屏蔽
                EnterpriseCertificationStatusActivity.start(mActivity, 4, "");
            } else {
                // Only ordinal 1 acts. Example: number=3 opens the detail; number=0 shows the
                // daily limit toast; other ordinals do nothing.
                if (data.getOrdinal() == 1) {
                    //查看
                    if (data.getNumber() > 0) {
                        JobSeekersDetailActivity.start(mActivity, id, 1);
                    } else {
                        ToastUtils.showShort("每日可查看简历数已达上限");
                    }
                }
            }
        }
    }
}
