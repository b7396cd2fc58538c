/*
 * Shows a worker's daily-wage, weekly-wage or temporary-worker salary screen with balance, totals,
 * clock-in rules and a contact line, and routes taps to clock-in, records, transaction details and
 * withdrawal. onCreate reads the cached login name and number and the punchType extra. initView
 * then picks a path: type 2 loads salary data and temporary work info side by side, while other
 * types first fetch staff info, whose success handler stores permission fields and then triggers
 * the salary load. Both responses fill shared fields that the clock-in and withdraw taps read
 * later, and EventBus messages from other screens refresh the salary data or mark identity as
 * verified.
 */
package com.velmelia.velmelia.userclient.activity.attendance;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.StringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.base.BaseApplication;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.CommonSucceedActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.AddIdentityMessageActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.BankCardManagerActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.WithdrawApplyForV2Activity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.SalaryBeanList;
import com.velmelia.velmelia.userclient.entity.StaffInfoBean;
import com.velmelia.velmelia.userclient.entity.TempWorkInfoBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * 日薪、周薪薪水页面
 */
public class SalaryHomeActivity extends BaseActivity {

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvPrice)
    TextView mTvPrice;
    @BindView(R.id.mTvWithdraw)
    RTextView mTvWithdraw;
    @BindView(R.id.mTvGrandTotal)
    TextView mTvGrandTotal;
    @BindView(R.id.mTvNewlyIncreased)
    TextView mTvNewlyIncreased;
    @BindView(R.id.mTvSalaryPrice)
    TextView mTvSalaryPrice;
    @BindView(R.id.mTvSalaryMsg)
    TextView mTvSalaryMsg;
    @BindView(R.id.mTvSignIn)
    RTextView mTvSignIn;
    @BindView(R.id.mTvQuery)
    RTextView mTvQuery;
    @BindView(R.id.mTvHelper)
    TextView mTvHelper;
    @BindView(R.id.mLlTitle)
    RelativeLayout mLlTitle;
    @BindView(R.id.mTvQuestion)
    TextView mTvQuestion;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mTvPersonMsg)
    RTextView mTvPersonMsg;
    @BindView(R.id.mTvMsgName)
    RTextView mTvMsgName;
    @BindView(R.id.mTvItem1)
    TextView mTvItem1;
    @BindView(R.id.mTvInconformity)
    TextView mTvInconformity;
    @BindView(R.id.mTvBack)
    TextView mTvBack;
    @BindView(R.id.mLlItem)
    LinearLayout mLlItem;

    /**
     * Set from salary data; clock-in is allowed only when this, enabled and jobState are all 1.
     */
    private int clockState;
    private String realName;
    private String idCard;
    /**
     * Formatted balance, kept at "0.00" until salary data arrives; it is written to preferences
     * under "amount" before the withdrawal screen opens.
     */
    private String withdraw = "0.00";
    /**
     * Set only from staff info, so on the temporary-worker path it stays 0 and the daily amount
     * always shows "0".
     */
    private int moneyState;
    /**
     * Fields from wages down to entStandard, except clockState, come from staff info and are
     * passed unchanged to AttendanceActivity on clock-in.
     */
    private int wages;
    private String entName;
    private String directorPhone;
    private int enabled;
    private int jobState;
    private int intervalTime;
    /**
     * 1 means identity is verified; any other value sends the withdraw tap to the identity form,
     * and a SET_DATA event sets it to 1.
     */
    private int loginisReal;
    private int punchType = 0;//0,日薪 1,周薪 2,临时工
    private int isTx = 0;
    private String coordinates;
    private int holdDay;
    private String entStandard;

    /**
     * Without the extra, onCreate falls back to punchType 0, the daily-wage screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SalaryHomeActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, int punchType) {
        Intent intent = new Intent(context, SalaryHomeActivity.class);
        intent.putExtra("punchType", punchType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_home);
        ButterKnife.bind(this);
        registerEventBus();
        loginisReal = AppUtils.getRealName(mContext);
        // Both values default to an empty string, and an empty name stops assessData from
        // requesting salary data at all.
        realName = (String) SPUtil.get(SalaryHomeActivity.this, "loginName", "");
        idCard = (String) SPUtil.get(SalaryHomeActivity.this, "loginNum", "");
        punchType = getIntent().getIntExtra("punchType", 0);
        initView();
    }

    private void initView() {
        setTitleTopMargin();
        // Staff info is never fetched on this path, so enabled and jobState stay 0 and the
        // clock-in tap always shows the no-permission toast.
        if (punchType == 2) {//临时工
            mTvQuestion.setVisibility(View.GONE);
            mLlItem.setVisibility(View.GONE);
            mTvTitle.setText("临时工");
            assessData();
            getWorker();
        } else {
            // The salary request is deferred until staff info succeeds, because setData reads
            // moneyState, which only that response provides.
            getStaffInfo();
        }
    }

    /**
     * Pads the title bar by the status bar height so its content sits below the status bar instead
     * of under it.
     */
    private void setTitleTopMargin() {
        int statusBarHeight = getStatusBarHeight();
        mLlTitle.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this, false);
    }

    /**
     * Single entry point for loading and for event-driven refreshes; nothing is requested while
     * the cached name is empty.
     */
    private void assessData() {
        if (!TextUtils.isEmpty(realName)) {
            initSalaryData();
        }
    }

    /**
     * 获取日薪、周薪、临时工薪水数据
     */
    private void initSalaryData() {
        // The spinner is hidden in onCompleted on success, or replaced by the no-network page in
        // onError.
        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        Observable<SalaryBeanList> observable;
        // The temporary-worker endpoint takes no punchType; the other endpoint receives 0 or 1 to
        // choose daily or weekly data.
        if (punchType == 2) {
            observable = apiService.showTempWorker(idCard, realName);
        } else {
            observable = apiService.showRixin(idCard, realName, punchType);
        }
        // The lifecycle binding unsubscribes on DESTROY, so callbacks never touch views of a
        // destroyed activity.
        observable.compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<SalaryBeanList>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        // The retry button reruns this same request, including its loading state.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                initSalaryData();
                            }
                        });
                    }

                    @Override
                    public void onNext(SalaryBeanList salaryBeanList) {
                        // Only code 1 fills the screen; any other code shows the server message if
                        // one exists, and onCompleted still hides the spinner.
                        if (salaryBeanList.getCode() == 1) {
                            setData(salaryBeanList);
                        } else {
                            if (!TextUtils.isEmpty(salaryBeanList.getMsg())) {
                                ToastUtils.showShort(salaryBeanList.getMsg());
                            }
                        }
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void setData(SalaryBeanList salaryBeanList) {
        SalaryBeanList.DataBean data = salaryBeanList.getData();
        if (data != null) {
            // The same formatted balance is shown and kept in withdraw; above 99999, for example
            // 123456, the font drops to 21sp so the larger figure fits.
            mTvPrice.setText(StringUtils.getThePrice(data.getBalance()));
            if (data.getBalance() > 99999) {
                mTvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            }
            withdraw = StringUtils.getThePrice(data.getBalance());
            mTvGrandTotal.setText(StringUtils.getThePrice(data.getGrandTotalIncome()));
            mTvNewlyIncreased.setText(StringUtils.getThePrice(data.getGrandTotalExpenditur()));
            // When moneyState is 0 the amount shows "0" even though the message below still states
            // the real wage.
            mTvSalaryPrice.setText(moneyState == 0 ? "0" : String.valueOf(data.getWages()));
            // Builds "after N valid clock-in days, each day's clock-in pays X yuan", with the day
            // count and the amount coloured yellow.
            mTvSalaryMsg.setText(SpannableStringUtils.getBuilder("累计有效打卡")
                    .append(String.valueOf(data.getDay())).setForegroundColor(CommonUtils.getColor(R.color.yellow400))
                    .append("天后，每日打卡可领")
                    .append(String.valueOf(data.getWages())).setForegroundColor(CommonUtils.getColor(R.color.yellow400))
                    .append("元").create());
            // Stored so the clock-in tap can check it against enabled and jobState.
            clockState = data.getClockState();
        }

    }

    /**
     * 操作权限控制
     */
    private void getStaffInfo() {
        // No spinner is shown for this request; failure alone replaces the page with the
        // no-network view and a retry button.
        RetrofitManager
                .getInstance()
                .getDefaultReq()
                .getStaffInfo(idCard, realName, punchType)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<StaffInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                getStaffInfo();
                            }
                        });
                    }

                    @Override
                    public void onNext(StaffInfoBean staffInfoBean) {
                        // Success needs both code 1 and a non-null data body; otherwise only a
                        // non-empty message is toasted.
                        if (staffInfoBean.getCode() == 1 && staffInfoBean.getData() != null) {
                            setStaffInfoData(staffInfoBean.getData());
                        } else {
                            if (!TextUtils.isEmpty(staffInfoBean.getMsg())) {
                                ToastUtils.showShort(staffInfoBean.getMsg());
                            }
                        }
                    }
                });
    }

    private void setStaffInfoData(StaffInfoBean.DataBean data) {
        // Starts the salary request first; the fields below are assigned synchronously, so they
        // are set before its asynchronous response reaches setData.
        assessData();
        coordinates = data.getCoordinates();
        moneyState = data.getMoneyState();
        wages = data.getWages();
        entStandard = data.getEntStandard();
        holdDay = data.getHoldDay();
        enabled = data.getEnabled();
        jobState = data.getJobState();
        intervalTime = data.getIntervalTime();
        // The phone and staff id go into preferences, with an empty phone stored as an empty
        // string.
        SPUtil.put(mContext, "directorPhone", TextUtils.isEmpty(data.getDirectorPhone()) ? "" : data.getDirectorPhone());
        SPUtil.put(mContext, "staffId", TextUtils.isEmpty(String.valueOf(data.getId())) ? "" : String.valueOf(data.getId()));
        // The staff id is also kept in a global field on BaseApplication, shared with other
        // screens.
        BaseApplication.entityName = String.valueOf(data.getId());
        directorPhone = data.getDirectorPhone();
        entName = data.getShortEntName();
        // The phone number is appended last so the click span and yellow colour apply to it alone.
        mTvHelper.setText(SpannableStringUtils.getBuilder("如需咨询请联系项目负责人\n")
                .append(TextUtils.isEmpty(data.getDirectorName()) ? "" : data.getDirectorName()).append(" 电话：")
                .append(directorPhone)
                .setClickSpan(new MyClickableSpan(directorPhone))
                .setForegroundColor(CommonUtils.getColor(R.color.yellow400))
                .create());
        // The movement method is required for the span to receive taps; the transparent highlight
        // avoids a coloured flash on press.
        mTvHelper.setMovementMethod(LinkMovementMethod.getInstance());
        mTvHelper.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));
        // The template is filled with the real name and company short name, and the line stays
        // empty when no name is cached.
        String personMsg = String.format(CommonUtils.getString(R.string.rixin_qi_msg), TextUtils.isEmpty(realName) ? "" : realName, TextUtils.isEmpty(entName) ? "" : entName);
        mTvPersonMsg.setVisibility(View.VISIBLE);
        mTvPersonMsg.setText(TextUtils.isEmpty(realName) ? "" : personMsg);
        // Only weekly wage relabels the title and texts; daily wage keeps the layout defaults.
        if (punchType == 1) {
            mTvTitle.setText("周薪");
            mTvMsgName.setText("周薪打卡");
            mTvItem1.setText(CommonUtils.getString(R.string.rx_msg6));
        }
    }

    /**
     * Opens the dialer with the given number, with the link drawn without an underline. It is an
     * inner class so it can call the activity's startActivity.
     */
    private class MyClickableSpan extends ClickableSpan {
        private String content;

        public MyClickableSpan() {
        }

        public MyClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // An empty number is replaced by a fixed fallback and written back to content, so
            // later taps reuse it.
            content = TextUtils.isEmpty(content) ? "400-000-0002" : content;
            try {
                // ACTION_DIAL only fills in the dialer and does not place the call; if no app
                // handles it, the catch shows a toast asking the user to install one.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                KLog.a("e:" + e.toString());
                ToastUtils.showShort("检查到您手机没有安装此软件，请安装后使用该功能");
            }
        }
    }

    /**
     * Single handler for all bound views; when AntiShake.check returns true for the view id, the
     * tap is ignored.
     */
    @OnClick({R.id.mTvWithdraw, R.id.mTvQuestion, R.id.mTvSignIn, R.id.mTvQuery, R.id.mTvBack, R.id.mLlNewlyIncreased, R.id.mLlGrandTotal})
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvBack:
                finish();
                break;
            // The transaction detail screen gets 0 for cumulative income and 1 for expenditure,
            // plus punchType.
            case R.id.mLlGrandTotal://累计收入
                SalaryTransactionDetailActivity.start(mContext, 0, punchType);
                break;
            case R.id.mLlNewlyIncreased://新增支出
                SalaryTransactionDetailActivity.start(mContext, 1, punchType);
                break;
            case R.id.mTvQuery:
                ClockRecordActivity.start(mContext, punchType);
                break;
            case R.id.mTvQuestion:
                // Daily wage opens one help page and any other type opens the other, with 1 passed
                // as an extra argument.
                AgentWebActivity.start(mContext, punchType == 0 ? "http://app.salary-portal.example/rixin/index.html" : "http://app.salary-portal.example/zhouxin/index.html", 1);
                break;
            case R.id.mTvSignIn:
                KLog.a("punchType=" + punchType);
                KLog.a("enabled=" + enabled);
                KLog.a("jobState=" + jobState);
                KLog.a("clockState=" + clockState);
                // All three flags must equal 1. The spinner shown before AttendanceActivity opens
                // is cleared in onStop once that screen covers this one.
                if (enabled == 1 && jobState == 1 && clockState == 1) {
                    mErrorPageView.showLoading();
                    AttendanceActivity.start(mContext, holdDay, entStandard, entName, wages, intervalTime, punchType, coordinates);
                } else {
                    ToastUtils.showShort("抱歉,您暂无相关权限,请联系项目负责人");
                }
                break;
            case R.id.mTvWithdraw:
                // Unverified users go to the identity form; after it sends SET_DATA, the next tap
                // goes straight to withdrawal.
                if (loginisReal == 1) {
                    SPUtil.put(mContext, "amount", withdraw);
                    if (punchType == 2) {
                        WithdrawApplyForV2Activity.start(mContext, 1, punchType);
                    } else {
                        WithdrawApplyForV2Activity.start(mContext, 1, punchType);
                    }
                } else {
                    AddIdentityMessageActivity.start(mContext);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads contact and company details for temporary workers; errors are only printed and no
     * error page is shown.
     */
    private void getWorker() {
        RetrofitManager.getInstance().getDefaultReq().tempWorkInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<TempWorkInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(TempWorkInfoBean tempWorkInfoBean) {
                        if (tempWorkInfoBean.getCode() == 1) {
                            TempWorkInfoBean.DataBean data = tempWorkInfoBean.getData();
                            if (data != null) {
                                isTx = 1;
                                String directorPhone;
                                // An empty contact falls back to a fixed number, which the span
                                // then dials.
                                if (TextUtils.isEmpty(data.getContactsPattern())) {
                                    directorPhone = "400-000-0001";
                                } else {
                                    directorPhone = data.getContactsPattern();
                                }
                                String companyName = data.getCompanyName();
                                mTvHelper.setText(SpannableStringUtils.getBuilder("如需咨询请联系项目负责人\n")
                                        .append(TextUtils.isEmpty(data.getContactsName()) ? "" : data.getContactsName()).append(" 电话：")
                                        .append(directorPhone)
                                        .setClickSpan(new MyClickableSpan(directorPhone))
                                        .setForegroundColor(CommonUtils.getColor(R.color.yellow400))
                                        .create());
                                mTvHelper.setMovementMethod(LinkMovementMethod.getInstance());
                                mTvHelper.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));
                                String personMsg = String.format(CommonUtils.getString(R.string.rixin_qi_msg), TextUtils.isEmpty(realName) ? "" : realName, TextUtils.isEmpty(companyName) ? "" : companyName);
                                mTvPersonMsg.setText(TextUtils.isEmpty(realName) ? "" : personMsg);
                                mTvPersonMsg.setVisibility(View.VISIBLE);
                            } else {
                                // Without data, the personal info line is hidden entirely.
                                mTvPersonMsg.setVisibility(View.GONE);
                            }
                        } else {
                            if (!TextUtils.isEmpty(tempWorkInfoBean.getMsg())) {
                                ToastUtils.showShort(tempWorkInfoBean.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * Clears any spinner left from starting another screen, so it is gone on return; the null
     * check covers an unbound view.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mErrorPageView != null) {
            mErrorPageView.hideLoading();
        }
    }

    /**
     * Runs on the main thread and dispatches on the sender's simple class name. An Integer 2 from
     * the success screen or REFRESH_DATA from the bank card screen reloads salary data, and
     * SET_DATA from the identity screen marks the user as verified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent messageEvent) {
        KLog.a("MessageEvent=" + messageEvent.ctrl);
        if (CommonSucceedActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof Integer) {
                if (2 == ((Integer) messageEvent.message)) {
                    KLog.a("MessageEvent 刷新" + messageEvent.message);
                    assessData();//刷新界面
                }
            }
        } else if (BankCardManagerActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if ("REFRESH_DATA".equals(messageEvent.message)) {
                KLog.a("MessageEvent BankCardManagerActivity-刷新成功");
                assessData();
            }
        } else if (AddIdentityMessageActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if ("SET_DATA".equals(messageEvent.message)) {
                loginisReal = 1;
            }
        }
    }

    /**
     * Unregisters only if registered, pairing the registration in onCreate, so this destroyed
     * activity no longer receives events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
