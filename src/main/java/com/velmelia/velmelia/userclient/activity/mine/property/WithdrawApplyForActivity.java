/*
 * Shows a screen where the user picks one of their bank cards and enters an amount to withdraw.
 * onCreate reads the launch type, wires the amount watcher and loads the card list, and onResume
 * reloads the withdrawable amount from SharedPreferences. The loaded list, the selected position
 * and the card id and name are shared state: setData fills the list, refreshUi makes one card
 * current, and onEventMessage changes the selection when the card picker reports back. A withdraw
 * click is validated and confirmed in a dialog, then withdraDeposit sends saveTixian or payToBank
 * by type, and on success it posts a sticky event and opens the success screen.
 */
package com.velmelia.velmelia.userclient.activity.mine.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.RegexUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.CommonSucceedActivity;
import com.velmelia.velmelia.userclient.entity.BankCardManagerBean;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonMsgDialog;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * Describe : 提现申请
 */
@Deprecated
public class WithdrawApplyForActivity extends BaseActivity {


    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;

    @BindView(R.id.mIvBank)
    ImageView ivBank;//银行卡图标
    @BindView(R.id.mTvBankName)
    TextView tvBankName;//银行卡名称
    @BindView(R.id.mTvBankNumber)
    TextView tvBankNumber;//银行卡尾号
    @BindView(R.id.mRlApply)
    RelativeLayout rlApply;//选择银行卡
    @BindView(R.id.mEtMoney)
    EditText etMoney;//转出金额
    @BindView(R.id.mTvWithdrawMoney)
    TextView tvWithdrawMoney;//可提现金额
    @BindView(R.id.mTvAllWithdraw)
    RTextView tvAllWithdraw;//全部提现
    @BindView(R.id.mBtnWithdraw)
    TextView btnWithdraw;//提现按钮

    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;//加载及错误页


    private int type = 0;//type==1 时走 saveTixian 提现, 否则走 payToBank
    private String amount;//可提现金额
    /**
     * Id of the card made current by refreshUi; sent as bankCardId to payToBank, or as a string to
     * saveTixian.
     */
    private long bankCardId;
    /**
     * Name sent to saveTixian, taken in refreshUi from the card or from its nested bank.
     */
    private String bankName;
    /**
     * Whole response from the last load that had cards; handed to the card picker on a mRlApply
     * click, and null until such a load.
     */
    private BankCardManagerBean bankCardManagerBean;
    /**
     * Becomes 1 after a refresh signal from the success screen has reloaded the cards; onDestroy
     * then posts REFRESH_DATA.
     */
    private int refresh = 0;
    private long bankId;//银行卡id
    /**
     * Can hold -1 after a picker event, in which case the first card is shown.
     */
    private int position;//银行卡索引
    /**
     * Cards from the last load; cleared and refilled in setData and indexed by position.
     */
    private List<BankCardManagerBean.DataBean> list = new ArrayList<>();


    /**
     * A type of 1 sends withdrawals through saveTixian; any other value uses payToBank.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, WithdrawApplyForActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Without the extra, type reads as 0, so payToBank is used.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawApplyForActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.a("onCreate");
        setContentView(R.layout.activity_withdraw_apply_for);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        registerEventBus();
        initView();
        initData();
    }

    @Override
    public void onEventMessage(NetUtils.MessageEvent messageEvent) {
        KLog.a("MessageEvent=" + messageEvent.ctrl);
        if (PropertyWithdrawActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof long[]) {//选中的银行卡id与索引
                // longs[0] is the chosen card id and longs[1] is its index.
                long[] longs = (long[]) messageEvent.message;
                bankId = longs[0];
                position = (int) longs[1];
                BankCardManagerBean.DataBean dataBean = null;
                // When the card at the reported index has another id, the list is searched by id;
                // if nothing matches, the reported index is kept. Example: the picker sends {42,
                // 2}, list[2] has id 7 and list[0] has id 42, so position becomes 0.
                if (position != -1) {
                    if (longs[0] != list.get(position).getId()) {
                        for (int i = 0; i < list.size(); i++) {
                            if (bankId == list.get(i).getId()) {
                                position = i;
                                break;
                            }
                        }
                        dataBean = list.get(position);
                    } else {
                        dataBean = list.get(position);
                    }
                } else {
                    // An index of -1 shows the first card, while position stays -1.
                    dataBean = list.get(0);
                }
                refreshUi(dataBean);
            }
        } else if (CommonSucceedActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof Integer) {
                int ret = (int) messageEvent.message;
                // Only code 3 reloads the cards; it also sets refresh so that onDestroy notifies
                // listeners.
                if (3 == ret) {
                    KLog.a("MessageEvent 刷新" + messageEvent.message);
                    refresh = 1;
                    KLog.a("MessageEvent refresh=" + refresh);
                    initData();
                }
            }
        }
    }

    private void initView() {
        mToolBar.setLeftFinish(this);

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Resets to the small font and idle button color first, so clearing the field
                // restores them before the early return.
                etMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                btnWithdraw.setBackgroundColor(CommonUtils.getColor(R.color.yellow799));
                String inputMoney = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(inputMoney)) {
                    return;
                } else {
                    // Non-empty input gets the large font and the active button color.
                    etMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34f);
                    btnWithdraw.setBackgroundColor(CommonUtils.getColor(R.color.yellow400));
                    // Input that cannot be parsed, such as ".", is left unchecked. parseDouble fails
                    // on a null amount, so this relies on onResume having run.
                    double inputValue;
                    try {
                        inputValue = Double.parseDouble(inputMoney);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Example: input 120 with amount 100.00 shows the over-limit warning in red,
                    // while 80 restores the normal gray hint.
                    if (inputValue > Double.parseDouble(amount)) {
                        tvWithdrawMoney.setText("输入的金额超过可转出额度");
                        tvWithdrawMoney.setTextColor(CommonUtils.getColor(R.color.red4343));
                    } else {
                        tvWithdrawMoney.setText(TextUtils.isEmpty(amount) ? "可提现金额：0.00" : "可提现金额：" + amount + "元");
                        tvWithdrawMoney.setTextColor(CommonUtils.getColor(R.color.gray99));
                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.a("onResume");
        // Re-read on every resume, with a default of 0.00; the amount watcher, refreshUi and the
        // click checks all read this value.
        amount = (String) SPUtil.get(mContext, "amount", "0.00");
    }

    private void initData() {
        // Opens the soft keyboard on the amount field while the cards load.
        DeviceUtils.showInputSoftFromWindowMethod(mContext, etMoney);
        // The loader stays until onCompleted; on error it is replaced by the no-network page,
        // whose button calls initData again.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getMyCard()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BankCardManagerBean>() {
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
                                initData();
                            }
                        });
                    }

                    @Override
                    public void onNext(BankCardManagerBean bankCardManagerBean) {
                        // Code 1 is success; a null or empty card list leaves the previous list
                        // and views unchanged.
                        if (bankCardManagerBean.getCode() == 1) {//请求成功
                            if (bankCardManagerBean.getData() != null && bankCardManagerBean.getData().size() > 0) {
                                // Kept so the card picker can be opened with the full response.
                                WithdrawApplyForActivity.this.bankCardManagerBean = bankCardManagerBean;
                                setData(bankCardManagerBean.getData());
                            }
                        } else {
                            if (!TextUtils.isEmpty(bankCardManagerBean.getMsg()))
                                ToastUtils.showLong(bankCardManagerBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 设置数据
     *
     * @param data 银行卡数据
     */
    private void setData(List<BankCardManagerBean.DataBean> data) {
        // Replaces the whole list and always shows the first card; position itself is not reset
        // here.
        list.clear();
        list.addAll(data);
        refreshUi(list.get(0));
    }

    /**
     * Makes the given card current: stores its id and name for the request, then fills the logo,
     * name, last-four number and available-amount views.
     */
    private void refreshUi(BankCardManagerBean.DataBean data) {
        bankCardId = data.getId();
        // Falls back to the nested bank's name when the card has none, or "" when there is no
        // nested bank, like the logo lookup below.
        bankName = TextUtils.isEmpty(data.getBankName()) ? (data.getBank() == null ? "" : data.getBank().getBankName()) : data.getBankName();
        GlideUtils.load(mContext, data.getBank() == null ? "" : data.getBank().getLogo(), ivBank, new RequestOptions()
                .placeholder(R.mipmap.icon_yh_logo)
                .error(R.mipmap.icon_yh_logo));

        // Same fallback as bankName, computed again for the label.
        String bankName1 = TextUtils.isEmpty(data.getBankName()) ? (data.getBank() == null ? "" : data.getBank().getBankName()) : data.getBankName();
        tvBankName.setText(bankName1);
        // A null or empty card number is passed on as an empty string.
        String number = RegexUtils.formatCardEndFour(TextUtils.isEmpty(data.getCardNumber()) ? "" : data.getCardNumber());
        tvBankNumber.setText(String.format("尾号%s储蓄卡", number));
        tvWithdrawMoney.setText(TextUtils.isEmpty(amount) ? "可提现金额：0.00" : "可提现金额：" + amount + "元");

        // The withdraw-all link is hidden when the stored amount is empty or exactly the text
        // 0.00.
        if (TextUtils.isEmpty(amount) || "0.00".equals(amount)) {
            tvAllWithdraw.setVisibility(View.GONE);
        } else {
            tvAllWithdraw.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.mBtnWithdraw, R.id.mRlApply, R.id.mTvAllWithdraw})
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {    //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            case R.id.mBtnWithdraw:
                // The untrimmed text is what the request sends after confirmation.
                final String mAmount = etMoney.getText().toString();
                if (TextUtils.isEmpty(mAmount)) {
                    ToastUtils.showShort("请先填写提现金额哦");
                    return;
                }
                // The checks run in order: non-empty, at least 10, then not above amount. Written
                // as a negated >= so that NaN is also rejected. Example: 9.5 fails the minimum,
                // 150 with amount 100.00 fails the limit, and 50 reaches the dialog.
                if (!(Double.parseDouble(mAmount) >= 10)) {
                    ToastUtils.showShort("提现金额不能低于10元");
                    return;
                }

                if (Double.parseDouble(mAmount) > Double.parseDouble(amount)) {
                    ToastUtils.showShort("抱歉，超出可提现金额，无法提现");
                    return;
                }
                // The request is sent only from onConfirm; dismissing the dialog does nothing.
                final CommonMsgDialog dialog = new CommonMsgDialog(this, "是否确认提现?", "确定");
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        withdraDeposit(mAmount);
                    }

                    @Override
                    public void onDisMiss() {

                    }
                });
                break;
            case R.id.mRlApply:
                // Opens the picker with the full response and the current index; its choice
                // returns through onEventMessage.
                PropertyWithdrawActivity.start(mContext, bankCardManagerBean, position);
                break;
            case R.id.mTvAllWithdraw:
                // Fills in the whole available amount and puts the cursor at the end; the text
                // watcher then resizes the input.
                etMoney.setText(amount);
                etMoney.setSelection(amount.length());
                break;
        }
    }

    /**
     * 提现
     *
     * @param mAmount 提现金额
     */
    private void withdraDeposit(final String mAmount) {
        // The loader is hidden in both onCompleted and onError.
        mErrorPageView.showLoading();
        ApiService defaultReq = RetrofitManager.getInstance().getDefaultReq();
        Observable observable;
        // Type 1 sends saveTixian with the stored login values, the card id as a string and
        // bankName; any other type sends payToBank with money and bankCardId in a request body.
        if (type == 1) {
            String loginName = (String) SPUtil.get(this, "loginName", "");
            String loginNum = (String) SPUtil.get(this, "loginNum", "");
            observable = defaultReq
                    .saveTixian(Double.parseDouble(mAmount), loginName, loginNum, String.valueOf(bankCardId), bankName, "", 1, 0);
        } else {
            observable = defaultReq
                    .payToBank(new RequestParams()
                            .put("money", Double.parseDouble(mAmount))
                            .put("bankCardId", bankCardId)
                            .getBody());
        }
        observable.compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        // A sticky event is posted so that a subscriber registering later still
                        // receives apply_msg. Then the success screen opens and this one finishes.
                        if (baseBean.getCode() == 1) {//请求成功
                            NetUtils.MessageEvent event = new NetUtils.MessageEvent(WithdrawApplyForActivity.class.getSimpleName(), "apply_msg");
                            EventBus.getDefault().postSticky(event);
                            CommonSucceedActivity.start(mContext);
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(baseBean.getMsg()))
                                ToastUtils.showLong(baseBean.getMsg());
                        }

                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted only if a refresh signal from the success screen arrived while this screen was
        // alive.
        if (refresh == 1) {
            NetUtils.MessageEvent event = new NetUtils.MessageEvent(WithdrawApplyForActivity.class.getSimpleName(), "REFRESH_DATA");
            EventBus.getDefault().post(event);
        }
    }
}
