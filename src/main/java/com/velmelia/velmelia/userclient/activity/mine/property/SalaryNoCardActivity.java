/*
 * Shows the no-card salary screen for the logged-in user. onCreate reads the name and ID number
 * once from SPUtil and calls getStaffInfo, which asks the server whether the user qualifies under
 * punch type 3. A qualifying reply fills the person and contact lines and chains into
 * initSalaryData, which loads the balance and the running income and spending. Any other reply
 * shows only the result panel. onClick writes the loaded balance to SPUtil under "amount" before
 * opening the withdraw page. EventBus messages from CommonSucceedActivity or
 * BankCardManagerActivity reload the balance.
 */
package com.velmelia.velmelia.userclient.activity.mine.property;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.CommonSucceedActivity;
import com.velmelia.velmelia.userclient.activity.attendance.SalaryTransactionDetailActivity;
import com.velmelia.velmelia.userclient.entity.SalaryBeanList;
import com.velmelia.velmelia.userclient.entity.StaffInfoBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 无卡工资（jump 2008）：在职员工不绑银行卡也能领取的工资，打卡方式为 3。先查员工信息，
 * 不在职或没有权限时显示不符合的结果；否则显示余额、累计收入/支出，可提现到支付宝或银行卡。
 */
public class SalaryNoCardActivity extends BaseActivity {

    TextView mTvBack;
    TextView mTvTitle;
    RelativeLayout mLlTitle;
    TextView mTvPersonMsg;
    TextView mTvInConformity;
    TextView mTvPrice;
    RTextView mTvWithdraw;
    TextView mTvGrandTotal;
    LinearLayout mLlGrandTotal;
    TextView mTvNewlyIncreased;
    LinearLayout mLlNewlyIncreased;
    LinearLayout mLlBottom;
    RelativeLayout rlAssResult;
    LinearLayout llContent;
    TextView mTvHelper;
    LinearLayout mLlBtn;
    ErrorPageView mErrorPageView;

    /**
     * 无卡工资的打卡方式，与日薪 0、周薪 1、临时工 2 并列
     */
    private static final int PUNCH_TYPE = 3;
    /**
     * Taken from the stored login values and sent with both requests. It may be empty if nothing
     * is stored.
     */
    private String realName;
    private String idCard;
    /**
     * The formatted balance from the last successful salary load. It stays "0.00" until then, so a
     * withdraw tap before loading passes that value on.
     */
    private String withdraw = "0.00";

    public static void start(Context context) {
        Intent intent = new Intent(context, SalaryNoCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_no_card);
        ButterKnife.bind(this);
        registerEventBus();
        realName = (String) SPUtil.get(mContext, "loginName", "");
        // Both values are read only here. A later change to the stored login is not seen until the
        // activity is created again.
        idCard = (String) SPUtil.get(mContext, "loginNum", "");
        // Padding the title row by the status bar height keeps it below the status bar, since
        // immersion is turned off for this page.
        mLlTitle.setPadding(0, getStatusBarHeight(), 0, 0);
        mTvTitle.setText("无卡工资");
        getStaffInfo();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this, false);
    }

    /**
     * 员工信息：决定是否有无卡工资
     */
    private void getStaffInfo() {
        // Loading stays visible until onCompleted. On success, initSalaryData shows loading again
        // for its own request.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .getStaffInfo(idCard, realName, PUNCH_TYPE)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<StaffInfoBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // After a failure the page shows a no-network view whose button calls this
                        // method again, restarting the whole chain from the staff check.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                getStaffInfo();
                            }
                        });
                    }

                    @Override
                    public void onNext(StaffInfoBean bean) {
                        // Only code 1 with non-null data qualifies. Any other code, or code 1
                        // without data, shows the server message or the fixed fallback text.
                        if (bean.getCode() == 1 && bean.getData() != null) {
                            setStaffInfoData(bean.getData());
                        } else {
                            showInConformity(bean.getMsg());
                        }
                    }
                });
    }

    private void setStaffInfoData(StaffInfoBean.DataBean data) {
        // These three lines undo showInConformity, so a successful retry after a non-qualifying
        // reply shows the content again.
        rlAssResult.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        mLlBtn.setVisibility(View.VISIBLE);
        String entName = data.getShortEntName();
        String personMsg = String.format(CommonUtils.getString(R.string.rixin_qi_msg),
                TextUtils.isEmpty(realName) ? "" : realName, TextUtils.isEmpty(entName) ? "" : entName);
        // When realName is empty, the formatted text is thrown away and the line is blanked, even
        // if an enterprise name exists.
        mTvPersonMsg.setText(TextUtils.isEmpty(realName) ? "" : personMsg);
        // An empty phone still gets a click span, but PhoneClickableSpan.onClick returns at once
        // for it, so tapping does nothing.
        String phone = TextUtils.isEmpty(data.getDirectorPhone()) ? "" : data.getDirectorPhone();
        mTvHelper.setText(SpannableStringUtils.getBuilder("如需咨询请联系项目负责人\n")
                .append(TextUtils.isEmpty(data.getDirectorName()) ? "" : data.getDirectorName()).append(" 电话：")
                .append(phone)
                .setClickSpan(new PhoneClickableSpan(phone))
                .setForegroundColor(CommonUtils.getColor(R.color.yellow400))
                .create());
        // LinkMovementMethod is what lets the ClickableSpan receive taps. The transparent
        // highlight hides the press color on the text.
        mTvHelper.setMovementMethod(LinkMovementMethod.getInstance());
        mTvHelper.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));
        initSalaryData();
    }

    /**
     * 不符合领取条件：只显示结果
     */
    private void showInConformity(String msg) {
        // Only the result panel is left visible, so no balance, buttons or helper text appear.
        rlAssResult.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
        mLlBtn.setVisibility(View.GONE);
        mTvInConformity.setText(TextUtils.isEmpty(msg) ? "您暂不符合无卡工资的领取条件，如有疑问请联系项目负责人" : msg);
    }

    /**
     * 无卡工资余额与收支
     */
    private void initSalaryData() {
        // This also runs from the retry button and from onEventMessage, so it can run many times.
        // Each successful run overwrites all three amounts.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .showRixin(idCard, realName, PUNCH_TYPE)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<SalaryBeanList>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                initSalaryData();
                            }
                        });
                    }

                    @Override
                    public void onNext(SalaryBeanList bean) {
                        if (bean.getCode() == 1 && bean.getData() != null) {
                            SalaryBeanList.DataBean data = bean.getData();
                            // withdraw changes only on a successful reply, so after a failed
                            // refresh the last good balance is still what a withdraw tap passes
                            // on.
                            withdraw = StringUtils.getThePrice(data.getBalance());
                            mTvPrice.setText(withdraw);
                            mTvGrandTotal.setText(StringUtils.getThePrice(data.getGrandTotalIncome()));
                            mTvNewlyIncreased.setText(StringUtils.getThePrice(data.getGrandTotalExpenditur()));
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Dispatches by view id after the AntiShake guard. Ids not listed below do nothing.
     */
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvBack:
                finish();
                break;
            case R.id.mTvWithdraw:
                // 提现页从 "amount" 读取可提现金额
                SPUtil.put(mContext, "amount", withdraw);
                WithdrawApplyForV2Activity.start(mContext, 1, PUNCH_TYPE);
                break;
            case R.id.mLlGrandTotal://累计收入
                // The second argument picks the detail list: 0 for total income and 1 for total
                // spending, both for punch type 3.
                SalaryTransactionDetailActivity.start(mContext, 0, PUNCH_TYPE);
                break;
            case R.id.mLlNewlyIncreased://累计支出
                SalaryTransactionDetailActivity.start(mContext, 1, PUNCH_TYPE);
                break;
        }
    }

    /**
     * 点击负责人电话拨号
     */
    private class PhoneClickableSpan extends ClickableSpan {
        /**
         * The phone is fixed when the helper text is built, so a later staff reload creates a new
         * span rather than changing this one.
         */
        private final String phone;

        PhoneClickableSpan(String phone) {
            this.phone = phone;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Removes the default link underline, leaving only the yellow foreground color set by
            // the builder.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            try {
                // ACTION_DIAL opens the dialer with the number filled in and places no call
                // itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                KLog.a("e:" + e);
                ToastUtils.showShort("检查到您手机没有安装此软件，请安装后使用该功能");
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(NetUtils.MessageEvent messageEvent) {
        // 提现成功（2）或银行卡变动后刷新余额
        if (CommonSucceedActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            // The instanceof check comes first, so a message that is not an Integer is ignored
            // rather than failing the cast. Only the value 2 reloads.
            if (messageEvent.message instanceof Integer && 2 == (Integer) messageEvent.message) {
                initSalaryData();
            }
        } else if (BankCardManagerActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            // From BankCardManagerActivity, only the exact string "REFRESH_DATA" triggers a
            // reload. Other ctrl values are ignored.
            if ("REFRESH_DATA".equals(messageEvent.message)) {
                initSalaryData();
            }
        }
    }
}
