/*
 * Runs the enterprise job-posting screen: a padded title bar, four tabs of station lists in a
 * pager, and a button that starts publishing a job. initData asks mHandler to parse a bundled
 * province/city JSON on a worker thread. When parsing ends, the handler builds the tabs, giving
 * every tab fragment the parsed city list, schedules a count refresh and shows a guide overlay.
 * getTotalNum is reached only through mHandlerDelayed, 500 ms after a resume, a tab change or a
 * list event. The publish button reads block, real-name and enterprise states cached in onResume,
 * then opens a status or certification screen, asks the server for the audit state, or checks the
 * posting quota.
 */
package com.velmelia.velmelia.enterpriseclient.main.station;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.GsonUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.GuideView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.enterpriseclient.CertificationActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationStatusActivity;
import com.velmelia.velmelia.enterpriseclient.bean.BUserStateBean;
import com.velmelia.velmelia.enterpriseclient.bean.EquityBean;
import com.velmelia.velmelia.enterpriseclient.bean.StationNumBean;
import com.velmelia.velmelia.enterpriseclient.main.message.EnterpriseMessageFragment;
import com.velmelia.velmelia.enterpriseclient.main.station.fragment.StationListFragment;
import com.velmelia.velmelia.enterpriseclient.position.PublishStationActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.ProvinceCityBean;
import com.velmelia.velmelia.userclient.main.home.adapter.InnerPagerAdapter;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.ApplyingEnterpriseAuthenticationDialog;
import com.velmelia.velmelia.widget.dialog.ApplyingForCertificateDialog;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class StationFragment extends BaseFragment {
    /**
     * Codes for mHandler; handleMessage acts only on MSG_LOAD_DATA (start the parse) and
     * MSG_LOAD_SUCCESS (parse finished).
     */
    private final static int MSG_LOAD_DATA = 1;
    private final static int MSG_LOAD_SUCCESS = 2;
    private final static int MSG_LOAD_FAILED = 3;
    //是否首次加载数据
    private static boolean isLoaded = false;
    @BindView(R.id.mTvPostJobs)
    RTextView mTvPostJobs;
    @BindView(R.id.mLlTitle)
    RelativeLayout mLlTitle;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles in order: listed, pending, delisted, audit failed. The index is passed to each
     * StationListFragment as "position", and getTotalNum writes the public, wait, under and fail
     * counts to tabs 0 to 3 by this same order.
     */
    private String[] mTitles = {"已上架", "待上架", "已下架", "审核失败"};

    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    private ApplyingForCertificateDialog dialog;
    /**
     * realPass, isEnterprise and blockState are reloaded from preferences on every resume with
     * default 0; publishPostJobs branches on them, and setJump overwrites isEnterprise from the
     * server.
     */
    private int realPass;
    private int isEnterprise;
    private int blockState;
    private ApplyingEnterpriseAuthenticationDialog authenticationDialog;
    /**
     * Worker that parses the city JSON; it is kept after starting, so later MSG_LOAD_DATA messages
     * find it non-null and start no second parse.
     */
    private Thread thread;
    @BindView(R.id.mView)
    View mView;

    /**
     * A Handler built without a looper binds to the constructing thread's looper, so
     * MSG_LOAD_SUCCESS sent from the worker runs there rather than on the worker, and view updates
     * happen on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA: {
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                }
                // Runs after initJsonData has filled cityData, so the tab fragments built next get
                // the parsed list.
                case MSG_LOAD_SUCCESS: {
                    isLoaded = true;
                    setTabTabLayout();
                    // obj 1 is the only value mHandlerDelayed acts on; the 500 ms delay lets the
                    // new tabs exist before getTotalNum needs four title views.
                    mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, 1), 500);
                    setGuidView();
                    break;
                }
            }
        }
    };

    /**
     * Rebuilds the four list fragments from cityData. The first call creates the adapter and binds
     * the tabs to the pager; later calls only tell the tab layout its data changed.
     */
    private void setTabTabLayout() {
        setSortData();
        if (mTabLayout.getTabCount() > 0) {
            //变更显示数据。
            mTabLayout.notifyDataSetChanged();
        } else {
            //创建数据
            InnerPagerAdapter innerPagerAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
            mViewPager.setAdapter(innerPagerAdapter);
            // A limit of 4 covers every other page of the four tabs, so no page is destroyed while
            // switching.
            mViewPager.setOffscreenPageLimit(4);
            mTabLayout.setViewPager(mViewPager);
            //手动调用一次，初始化选中第一个。
            mTabLayout.onPageSelected(0);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                KLog.a("onPageSelected=" + "position=" + position);
                // Each page switch schedules a count refresh 500 ms later.
                mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, 1), 500);
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static StationFragment newInstance() {
        StationFragment fragment = new StationFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_station;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initViews(ViewHolder holder, View view, ViewGroup container) {
        setTitleTopMargin();
    }

    /**
     * 标题顶部内边距加上状态栏的高度
     */
    private void setTitleTopMargin() {
        int statusBarHeight = getStatusBarHeight();
        // Top padding is the status bar height plus y20, bottom is y20; with a 72 px status bar
        // and a 40 px y20 the title gets 112 px on top and 40 px below.
        mLlTitle.setPadding(0, (int) (statusBarHeight + CommonUtils.getDimens(R.dimen.y20)), 0, (int) CommonUtils.getDimens(R.dimen.y20));
    }

    @Override
    protected void initData() {
        // Starts the load chain: parse on the worker, then MSG_LOAD_SUCCESS builds the tabs.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    //设置排序
    private void setSortData() {
        // Cleared first so each call leaves exactly four fragments, one per title.
        mFragments.clear();
        for (int position = 0; position < mTitles.length; position++) {
            StationListFragment fragment = new StationListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // cityData is an ArrayList, which implements Serializable, so the cast holds.
            bundle.putSerializable("cityData", (Serializable) cityData);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }

    }


    @OnClick({R.id.mTvPostJobs})
    public void onClick(View v) {
        // A click is dropped whenever AntiShake.check returns true for this view id.
        if (AntiShake.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.mTvPostJobs:
                publishPostJobs();
                break;
            default:
                break;
        }
    }

    private void publishPostJobs() {
        // Order of checks: blockState 0 opens the status screen in mode 4. Otherwise both flags at
        // 1 go to the quota check. realPass 1 with isEnterprise 0 shows the enterprise dialog, and
        // realPass 1 with any other isEnterprise value asks the server. Any other realPass shows
        // the combined dialog. For example, realPass 1 and isEnterprise 2 lead to
        // getEnterpriseState.
        if (blockState == 0) {
            //0 账号异常（拉黑等状态）
            EnterpriseCertificationStatusActivity.start(mActivity, 4, "");


        } else {
            //1 正常（未认证或已认证）
            KLog.a("realPass=" + realPass + "\n" + "isEnterprise=" + isEnterprise + "\n");
            if (realPass == 1 && isEnterprise == 1) {
                //双认证已通过，查在招职位权益后跳转到发布详情界面。
                getExtends();

            } else {
                if (realPass == 1) {
                    if (isEnterprise == 0) {
                        showEnterpriseDialog();
                    } else {
                        getEnterpriseState();
                    }
                } else {
                    //需要提交企业信息+实名认证 信息的弹窗
                    setDetailJump();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With nothing stored, all three read as 0, so blockState 0 sends the publish button to
        // the abnormal-account status screen.
        realPass = (int) SPUtil.get(mActivity, "sp_realPass", 0);
        isEnterprise = (int) SPUtil.get(mActivity, "sp_isEnterprise", 0);
        blockState = (int) SPUtil.get(mActivity, "sp_blockState", 0);
        mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, 1), 500);
        // The NIM unread total is posted tagged with EnterpriseMessageFragment's simple name, so
        // only subscribers filtering on that tag pick it up.
        if (AppUtils.isLogin(mActivity)) {
            int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();

            KLog.a("unreadNum=" + unreadNum);
            EventBus.getDefault().post(
                    new NetUtils.MessageEvent(EnterpriseMessageFragment.class.getSimpleName(), unreadNum));

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent event) {
        // Only events tagged with StationListFragment's simple name count. "SHOW_DIALOG_REQUEST"
        // re-runs the publish checks and "POST_RQUEST" refreshes the counts, so senders must use
        // these exact strings.
        if (event.ctrl.equals(StationListFragment.class.getSimpleName())) {
            if (event.message instanceof String) {
                if ("SHOW_DIALOG_REQUEST".equals(event.message)) {
                    publishPostJobs();
                } else if ("POST_RQUEST".equals(event.message)) {

                    mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, 1), 500);
                }


            }
        }
    }

    private void setJump(BUserStateBean.DataBean data) {
        // The server audit state replaces the cached value, but only state 1 is written back to
        // preferences; 2 and 3 hold only until the next onResume reload.
        isEnterprise = data.getAuditState();
        if (isEnterprise == 1) {
            SPUtil.put(mActivity, "sp_isEnterprise", 1);
            //已认证，查在招职位权益后跳转发布职位
            getExtends();
        } else if (isEnterprise == 2) {
            //待审核
            EnterpriseCertificationStatusActivity.start(mActivity, 0);

        } else if (isEnterprise == 3) {
            //3 审核未通过
            SPUtil.put(mActivity, "sp_Enterprise_error", TextUtils.isEmpty(data.getCause()) ? "" : data.getCause());
            EnterpriseCertificationStatusActivity.start(mActivity, 2, TextUtils.isEmpty(data.getCause()) ? "" : data.getCause());

        } else {
            //0 未认证
            setDetailJump();
            ToastUtils.showShort("认证未通过无法上传职位,请先认证");
        }
    }

    private void setDetailJump() {
        // A new dialog each call. onNext handles the first unmet step: real name, then enterprise.
        // With both met, it does nothing and the dialog stays open.
        dialog = new ApplyingForCertificateDialog(mActivity);
        dialog.setConfirmListener(new ApplyingForCertificateDialog.ConfirmListener() {
            @Override
            public void onNext() {
                if (realPass != 1) {
                    //未实名
                    CertificationActivity.start(mActivity);
                    dialog.dismiss();
                    return;
                }
                if (isEnterprise == 0) {
                    //未认证企业
                    EnterpriseCertificationActivity.start(mActivity);
                    dialog.dismiss();
                    return;
                }

            }
        });
        dialog.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.a("onDestroy");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void showEnterpriseDialog() {
        // Same step order as setDetailJump, using the enterprise authentication dialog instead.
        authenticationDialog = new ApplyingEnterpriseAuthenticationDialog(mActivity);
        authenticationDialog.setConfirmListener(new ApplyingEnterpriseAuthenticationDialog.ConfirmListener() {
            @Override
            public void onNext() {
                if (realPass != 1) {
                    //未实名
                    CertificationActivity.start(mActivity);
                    authenticationDialog.dismiss();
                    return;
                }
                if (isEnterprise == 0) {
                    //未认证企业
                    EnterpriseCertificationActivity.start(mActivity);
                    authenticationDialog.dismiss();
                    return;
                }

            }
        });
        authenticationDialog.show();
    }

    public int getCurrentTab() {
        // Returns -1 when the tab layout is not bound, such as after unbind has cleared it.
        return mTabLayout != null ? mTabLayout.getCurrentTab() : -1;
    }


    private void getEnterpriseState() {
        showLoading();
        KLog.a("getEnterpriseState");
        // Binding to DESTROY ends delivery once the fragment is destroyed. The loading view is
        // hidden on completion or on error.
        RetrofitManager.getInstance().getDefaultReq().bEnterpriseState()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<BUserStateBean>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        ToastUtils.showShort("操作失败,请重新尝试");

                    }

                    @Override
                    public void onNext(BUserStateBean response) {
                        // Only code 1 with data goes on to setJump; any other reply just hides the
                        // loading view on completion.
                        if (response != null && response.getCode() == 1) {
                            if (response.getData() != null) {
                                setJump(response.getData());
                            }
                        }
                    }
                });
    }

    private void setGuidView() {
        //设置覆盖在目标上的imageview
        ImageView imageView = new ImageView(mActivity);
        imageView.setImageResource(R.mipmap.icon_step3);
        GuideView mGuideView = GuideView.Builder
                .newInstance(mActivity)
                .setTargetView(mView)//设置目标
                .setCustomGuideView(imageView)
                .setDirction(GuideView.Direction.LEFT)
                .setShape(null)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickExit(true)
                .setOffset(-15, -20)
                .build();
        mGuideView.show();
        mGuideView.showOnce();
    }

    private List<ProvinceCityBean.DataBean> cityData = new ArrayList<>();

    /**
     * Runs on the worker thread: reads the asset, parses it with Gson and replaces cityData's
     * contents. A null or empty data list leaves cityData empty, and the tabs are still built.
     */
    private void initJsonData() {//解析数据
        GsonUtil util = new GsonUtil();

        String JsonData = util.getJson(mActivity, "velmelia_home_town.json");//获取assets目录下的json文件数据
        Gson gson = new Gson();
        ProvinceCityBean jsonBean = gson.fromJson(JsonData, ProvinceCityBean.class);
        List<ProvinceCityBean.DataBean> provinceCityBeans = jsonBean.getData();
        cityData.clear();
        if (provinceCityBeans != null && provinceCityBeans.size() > 0) {
            cityData.addAll(provinceCityBeans);
        }
        // Passing back through mHandler moves tab building off the worker thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }


    /**
     * 获取权益接口
     */
    private void getExtends() {
        showLoading();
        // The reply is passed to setData, which acts only when the returned ordinal is 3, matching
        // the first argument here.
        RetrofitManager.getInstance().getDefaultReq().getBUserExtends(3, 1)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<EquityBean>() {
                    @Override
                    public void onCompleted() {

                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        KLog.a(e.toString());
                        e.printStackTrace();
                        ToastUtils.showShort("操作失败,请重新尝试");


                    }

                    @Override
                    public void onNext(EquityBean response) {
                        if (response != null) {
                            if (response.getCode() == 1) {
                                setData(response.getData());
                            }
                        }
                        // The server message is toasted whatever the code was.
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            ToastUtils.showShort(response.getMsg());
                        }
                    }
                });

    }

    private void setData(EquityBean.DataBean data) {

        // Publishing opens only for ordinal 3 with a positive number. A number of 0 shows the
        // limit toast, and any other ordinal does nothing.
        if (data != null && data.getOrdinal() == 3) {
            if (data.getNumber() > 0) {
                PublishStationActivity.start(mActivity);
            }else{
                ToastUtils.showShort("已达发布岗位上限次数~");
            }

        }
    }

    private void showLoading() {
        // Null checks let calls arriving after unbind has cleared the view do nothing.
        if (mErrorPageView != null) {
            mErrorPageView.showLoading();
        }
    }

    private void hideLoading() {
        if (mErrorPageView != null) {
            mErrorPageView.hideLoading();
        }
    }


    private final int MSG_FLAG = 1001;
    private Handler mHandlerDelayed = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_FLAG) {
                // msg.obj is unboxed as an int; every sender passes 1.
                if ((int) msg.obj == 1) {
                    getTotalNum();
                }
            }
        }
    };

    //获取已上架、待上架、已下架、审核失败的总岗位数量
    private void getTotalNum() {
        RetrofitManager.getInstance().getDefaultReq().getTotalNum()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<StationNumBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(StationNumBean response) {
                        if (response != null) {
                            // Needs all four title views. A reply before the tabs exist, or with a
                            // code other than 1, leaves the titles unchanged. With publicNum 5,
                            // tab 0 reads "已上架(5)", built with proportion 0.86.
                            if (response.getCode() == 1 && response.getData() != null && mTabLayout.getTabCount() >= mTitles.length) {
                                mTabLayout.getTitleView(0).setText(SpannableStringUtils.getBuilder(mTitles[0]).append("(" + response.getData().getPublicNum() + ")").setProportion(0.86f).create());
                                mTabLayout.getTitleView(1).setText(SpannableStringUtils.getBuilder(mTitles[1]).append("(" + response.getData().getWaitNum() + ")").setProportion(0.86f).create());
                                mTabLayout.getTitleView(2).setText(SpannableStringUtils.getBuilder(mTitles[2]).append("(" + response.getData().getUnderNum() + ")").setProportion(0.86f).create());
                                mTabLayout.getTitleView(3).setText(SpannableStringUtils.getBuilder(mTitles[3]).append("(" + response.getData().getFailNum() + ")").setProportion(0.86f).create());

                            }
                        }
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            ToastUtils.showShort(response.getMsg());
                        }
                    }
                });
    }

}
