/*
 * Shows the enterprise user's benefits page: a header with the saved avatar and nickname, then
 * either a benefit list or an empty state with a start button, chosen by the realPass and
 * isEnterprise flags read through SPUtil. When both flags equal 1, getExtends fetches the list,
 * setData fills the shared list, and getEquityData fetches a config list. setEquityData copies its
 * id, text, image and tutorial fields onto list entries with the same type, then refreshes the
 * adapter. Tapping an item's look area calls getDetailsData, which expands the item through
 * setEquityDetailsData, and a second tap collapses it without a request. Loading and error states
 * share mErrorPageView, while the empty state uses mErrorPageView1.
 */
package com.velmelia.velmelia.enterpriseclient.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.CertificationActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertification2Activity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationStatusActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.adapter.EnterpriseEquityAdapter;
import com.velmelia.velmelia.enterpriseclient.bean.BUserStateBean;
import com.velmelia.velmelia.enterpriseclient.bean.EquityDetailsBean;
import com.velmelia.velmelia.enterpriseclient.bean.EquityListBean;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.ApplyingForCertificateDialog;
import com.velmelia.velmelia.widget.view.RecyclerViewNoBugLinearLayoutManager;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * Implements View.OnClickListener so the bound mBtnStart click and the certification branching in
 * onClick share one entry point.
 */
public class EnterpriseEquityV2Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mIvCirclePerson)
    RImageView mIvCirclePerson;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mIvImage)
    ImageView mIvImage;
    @BindView(R.id.mLinearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.mTvKeFu)
    TextView mTvKeFu;
    @BindView(R.id.mBtnStart)
    RTextView mBtnStart;
    @BindView(R.id.mTvItem)
    TextView mTvItem;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mErrorPageView1)
    ErrorPageView mErrorPageView1;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;

    private ApplyingForCertificateDialog dialog;
    /**
     * Real-name flag where 1 means passed, as tested in getStatus and setDetailJump; read from
     * "sp_realPass" with default 0 and re-read in onResume.
     */
    private int realPass;
    /**
     * Certification state: onClick treats 1 as certified, 2 as under review and 3 as opening the
     * second certification screen, and any other value shows the dialog; getStatus needs 1 to show
     * the list.
     */
    private int isEnterprise;
    /**
     * Set only by setJump and not read anywhere in this class.
     */
    private String cause;
    /**
     * Read with default -1 so a missing preference is not taken as 0, the value that makes setData
     * leave for the status screen.
     */
    private int blockState;
    /**
     * Backing list handed to the adapter in initRecycleView; every refresh here mutates this same
     * list and then notifies the adapter, and item positions index into it.
     */
    private List<EquityListBean.DataBean> list = new ArrayList<>();
    /**
     * Created only in initRecycleView, which runs only in the certified branch of getStatus;
     * setEquityData and setEquityDetailsData are reached only through that branch.
     */
    private EnterpriseEquityAdapter adapter;

    /**
     * Starts the page with no extras; all state comes from SPUtil and the network.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EnterpriseEquityV2Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before initView uses them, and the three flags are
        // read before getStatus branches on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_equity_v2);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        registerEventBus();
        realPass = (int) SPUtil.get(mContext, "sp_realPass", 0);
        isEnterprise = (int) SPUtil.get(mContext, "sp_isEnterprise", 0);
        blockState = (int) SPUtil.get(mContext, "sp_blockState", -1);
        initView();
        getStatus();
    }

    /**
     * Picks the layout once: both flags must equal 1, so realPass=1 with isEnterprise=2 still
     * lands in the uncertified branch with the start button and the empty view.
     */
    private void getStatus() {
        if (realPass == 1 && isEnterprise == 1) {
            //已认证
            mIvImage.setImageResource(R.mipmap.icon_yirenzheng_bj);
            mTvKeFu.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mBtnStart.setVisibility(View.GONE);
            mTvItem.setVisibility(View.GONE);
            // The adapter must exist before getExtends, because its results end in adapter
            // notifications.
            initRecycleView();
            getExtends();

        } else {
            //未认证
            mTvKeFu.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mTvItem.setVisibility(View.VISIBLE);
            mBtnStart.setVisibility(View.VISIBLE);
            mIvImage.setImageResource(R.mipmap.icon_weirenzheng_bj);
            // Uncertified users get no network call; the empty view is shown straight away.
            showEmpty();
        }
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mContext));
        adapter = new EnterpriseEquityAdapter(R.layout.recycle_equity, list);
        mRecyclerView.setAdapter(adapter);
        GlideUtils.handleRecycleView(mContext, mRecyclerView);

        // Runs while list is still empty; rows appear only after setEquityData notifies again.
        adapter.notifyDataSetChanged();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips the tap when AntiShake.check returns true for this view id.
                if (AntiShake.check(view.getId())){
                    return;
                }

                switch (view.getId()){
                    case R.id.mRlLook:
                        int ordinal = list.get(position).getOrdinal();
                        boolean isFlag = list.get(position).isFlag();
                        KLog.a("ordinal=" + ordinal);
                        KLog.a("isFlag=" + isFlag);
                        // A collapsed item fetches its details and expands only once they arrive,
                        // because isFlag is passed on and inverted later; an expanded item
                        // collapses locally with no request.
                        if (!isFlag) {
                            getDetailsData(ordinal, position, isFlag);
                        } else {
                            list.get(position).setFlag(false);
                            // Payload 0 asks for a partial rebind of this row instead of a full
                            // rebind.
                            adapter.notifyItemChanged(position, 0);
                        }
                        break;
                    case R.id.mTvApply:
                        int type = list.get(position).getOrdinal();
                        // Ordinals 0 and 1 open the main screen on the "首页" tab and any other
                        // ordinal opens it on "岗位", so ordinal 2 gives "岗位".
                        if (type == 0 || type == 1) {
                            //首页
                            EnterpriseMainActivity.start(mContext, "首页");
                        } else {
                            //岗位
                            EnterpriseMainActivity.start(mContext, "岗位");
                        }
                        break;
                }
            }
        });

    }

    private void initView() {
        setTitleTopMargin();
        mToolBar.setLeftFinish(this);
        // Avatar URL and nickname come from preferences, and an empty nickname shows "未知".
        String imgUrl = (String) SPUtil.get(mContext, "HeadImgUrl", "");
        String name = (String) SPUtil.get(mContext, "nickName", "");
        mTvName.setText(TextUtils.isEmpty(name) ? "未知" : name);
        GlideUtils.loadDefaultHead(this, imgUrl, mIvCirclePerson);
        //--------------跳转------------
        mTvKeFu.setText(
                SpannableStringUtils.getBuilder("获得更多权益，请前往")
                        .append("道具商城").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        AgentWebActivity.start(mContext, "https://app.example/setmeal/b_props_mall.html", 1, true);
                    }
                }).setForegroundColor(CommonUtils.getColor(R.color.yellow400)).setUnderline()
                        .create());
        // A TextView only passes taps to a ClickableSpan when LinkMovementMethod is set.
        mTvKeFu.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a coloured block from showing behind the span while it is
        // pressed.
        mTvKeFu.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));
    }

    /**
     * 设置 标题 顶部的 top 属性
     */
    private void setTitleTopMargin() {
        // initImmersionBar draws the page under the status bar, so the toolbar is padded down by
        // the status bar's height.
        int statusHeight = getStatusBarHeight();
        mToolBar.setPadding(0, statusHeight, 0, 0);
    }

    /**
     * 查询企业用户扩展权益
     */
    private void getExtends() {
        // Loading stays visible on success, because setData goes on to getEquityData, whose
        // onCompleted hides it; a response with a code other than 1 hides it here.
        mErrorPageView.showLoading();
        // The request is bound to DESTROY, so no callback runs after the activity is destroyed.
        RetrofitManager.getInstance().getDefaultReq().getBUserExtends(1)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<EquityListBean>() {
                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                            // The retry button calls getExtends again, which shows loading once
                            // more before the new request.
                            mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View v) {
                                    if (AntiShake.check(v.getId())){
                                        return;
                                    }

                                    getExtends();
                                }
                            });
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(EquityListBean equityListBean) {

                        if (equityListBean != null && equityListBean.getCode() == 1) {
                            setData(equityListBean.getData());
                        } else if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                        // Any non-empty message is toasted, on success as well as failure.
                        if (equityListBean != null && !TextUtils.isEmpty(equityListBean.getMsg())) {
                            ToastUtils.showShort(equityListBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Clears list first, so a fresh result replaces the old one. Null or empty data shows the
     * empty view. With data and blockState 0 it opens the status screen with 4 and closes this
     * page; otherwise it stores the rows and requests the config.
     */
    private void setData(List<EquityListBean.DataBean> data) {
        list.clear();
        if (data != null && data.size() > 0) {
            if (blockState==0){
                EnterpriseCertificationStatusActivity.start(mContext,4,"");
                finish();
            }else {
                list.addAll(data);
                getEquityData();
            }

        } else {
            showEmpty();
        }


    }

    /**
     * Second request of the chain: RxJava calls onCompleted after onNext on success, so loading is
     * hidden there, while onError hides it itself.
     */
    private void getEquityData() {
        RetrofitManager.getInstance().getDefaultReq().getUserExtendsConfig()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<EquityListBean>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                        mErrorPageView.hideLoading();
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                if (AntiShake.check(v.getId())){
                                    return;
                                }

                                // onError already hid loading, so the retry shows it again before
                                // re-requesting.
                                mErrorPageView.showLoading();
                                getEquityData();
                            }
                        });
                    }

                    @Override
                    public void onNext(EquityListBean equityListBean) {
                        if (equityListBean != null && equityListBean.getCode() == 1) {
                            setEquityData(equityListBean.getData());
                        }
                        if (equityListBean != null && !TextUtils.isEmpty(equityListBean.getMsg())) {
                            ToastUtils.showShort(equityListBean.getMsg());
                        }

                    }
                 
                });
    }

    /**
     * Merges the config onto list by type. With equal sizes it compares index by index, so list
     * types [A,B] against data [B,A] copy nothing. With unequal sizes each list entry scans all of
     * data, so with several matches the last one wins. Empty config shows the empty view.
     */
    private void setEquityData(List<EquityListBean.DataBean> data) {

        if (data != null && data.size() > 0) {
            //赋值
            if (list != null && list.size() > 0) {
                if (list.size() == data.size()) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getType().equals(list.get(i).getType())) {
                            list.get(i).setId(data.get(i).getId());
                            list.get(i).setZn(data.get(i).getZn());
                            list.get(i).setDesc(data.get(i).getDesc());
                            list.get(i).setImageurl(data.get(i).getImageurl());
                            list.get(i).setTutorials(data.get(i).getTutorials());
                        }
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        String listType = list.get(i).getType();
                        for (int k = 0; k < data.size(); k++) {
                            if (listType.equals(data.get(k).getType())) {
                                list.get(i).setId(data.get(k).getId());
                                list.get(i).setZn(data.get(k).getZn());
                                list.get(i).setDesc(data.get(k).getDesc());
                                list.get(i).setImageurl(data.get(k).getImageurl());
                                list.get(i).setTutorials(data.get(k).getTutorials());
                            }
                        }
                    }
                }
            }

            // The adapter is notified once, after every copy is done.
            adapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    private void showEmpty() {
        // Hides the loading view on the main error page and shows the empty message on the second
        // one.
        mErrorPageView.hideLoading();
        mErrorPageView1.setData(R.mipmap.icon_sc_kong, "当前无可用权益", "", null);
        mErrorPageView1.showErrorView();
    }

    /**
     * Fetches the enterprise audit state; only a response with code 1 and non-null data reaches
     * setJump, and errors are only logged.
     */
    private void getEnterpriseState() {
        KLog.a("getEnterpriseState");
        RetrofitManager.getInstance().getDefaultReq().bEnterpriseState()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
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
                    public void onNext(BUserStateBean userStateBean) {
                        if (null != userStateBean && userStateBean.getCode() == 1 && userStateBean.getData() != null) {
                            setJump(userStateBean.getData());
                        }
                    }
                });
    }

    /**
     * Stores the state in memory only; nothing is written to preferences, and onResume replaces
     * these fields from SPUtil.
     */
    private void setJump(BUserStateBean.DataBean data) {
        isEnterprise = data.getAuditState();
        realPass = data.getRealPass();
        cause = data.getCause();
    }

    private void setDetailJump() {
        // Builds a new dialog on each call. On confirm it sends users without real-name approval
        // to CertificationActivity. With realPass 1 and isEnterprise 0 it opens
        // EnterpriseCertificationActivity, and in any other case the dialog stays open.
        dialog = new ApplyingForCertificateDialog(mContext);
        dialog.setConfirmListener(new ApplyingForCertificateDialog.ConfirmListener() {
            @Override
            public void onNext() {
                if (realPass != 1) {
                    //实名认证
                    CertificationActivity.start(mContext);
                    dialog.dismiss();
                } else {
                    if (isEnterprise == 0) {
                        EnterpriseCertificationActivity.start(mContext);
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the flags so that a certification finished on another screen changes what
        // onClick does; the layout chosen in onCreate is not rebuilt.
        realPass = (int) SPUtil.get(mContext, "sp_realPass", 0);
        isEnterprise = (int) SPUtil.get(mContext, "sp_isEnterprise", 0);
        blockState = (int) SPUtil.get(mContext, "sp_blockState", -1);
    }

    @OnClick({R.id.mBtnStart})
    @Override
    public void onClick(View view) {
        if (AntiShake.check(view.getId())){
            return;
        }

        if (view.getId() == R.id.mBtnStart) {
            //认证
            if (isEnterprise == 1) {
                SPUtil.put(mContext, "sp_isEnterprise", 1);
                ToastUtils.showShort("已认证");
            } else if (isEnterprise == 2) {
                ToastUtils.showShort("审核中...");
            } else if (isEnterprise==3){
                EnterpriseCertification2Activity.start(mContext,1);
            }else {
                setDetailJump();
            }
        }
    }

    /**
     * Request for one item's details, keyed by its ordinal. The position and flag captured at tap
     * time are passed on unchanged, so they must still match list when the reply arrives.
     */
    private void getDetailsData(int ordinal, int position, boolean isFlag) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getUserExtendsDetails(ordinal)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<EquityDetailsBean>() {
                    @Override
                    public void onCompleted() {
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

                        // A failure leaves the item collapsed and shows a generic retry toast.
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(EquityDetailsBean equityDetailsBean) {
                        if (equityDetailsBean != null && equityDetailsBean.getCode() == 1) {
                            setEquityDetailsData(equityDetailsBean.getData(), position, isFlag);
                        }
                        if (equityDetailsBean != null && !TextUtils.isEmpty(equityDetailsBean.getMsg())) {
                            ToastUtils.showShort(equityDetailsBean.getMsg());
                        }

                    }
                });
    }

    /**
     * Only non-empty details expand the row: the flag becomes !isFlag, which is true from the tap
     * path, and the details list is attached before the partial rebind.
     */
    private void setEquityDetailsData(List<EquityDetailsBean.DataBean> data, int position, boolean isFlag) {
        if (data != null && data.size() > 0) {
            //赋值
            list.get(position).setFlag(!isFlag);
            list.get(position).setDataBeanList(data);
            adapter.notifyItemChanged(position, 0);
        }
    }


    /**
     * Receives NetUtils.MessageEvent on the main thread and takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent event) {

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks registration first so the unregister matches registerEventBus in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
