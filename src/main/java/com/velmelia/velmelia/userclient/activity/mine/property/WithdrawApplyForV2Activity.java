/*
 * Runs the screen where a user withdraws either their cached account balance (type 0) or a reward
 * fund (type 1) to Alipay or to a bank card. On creation it reads the launch extras and the cached
 * login identity, builds the amount field, then loads the user's bank cards and their Alipay
 * binding state in parallel. The two method checkboxes pick the payout target and the minimum
 * accepted input. The withdraw button validates the amount, then either confirms at once or first
 * fetches a service charge, and finally submits. EventBus messages from the card picker and the
 * success screen feed the selected card and reload requests back in; the success path also posts
 * events outward.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.OpenAuthTask;
import com.bumptech.glide.request.RequestOptions;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.RegexUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.StringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.utils.tool.RxTool;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.CommonSucceedActivity;
import com.velmelia.velmelia.userclient.entity.AliInfoBean;
import com.velmelia.velmelia.userclient.entity.AliRegisterBean;
import com.velmelia.velmelia.userclient.entity.BankCardManagerBean;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.ServiceChargeBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.JHSDataUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonMsgDialog;
import com.velmelia.velmelia.widget.dialog.ServiceChargeWeeklyDialog;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

//充值提现
public class WithdrawApplyForV2Activity extends BaseActivity {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mTvAllWithdraw)
    RTextView mTvAllWithdraw;
    @BindView(R.id.mEtMoney)
    EditText mEtMoney;
    @BindView(R.id.mTvWithdrawMoney)
    TextView mTvWithdrawMoney;
    /**
     * Bank card row: opens the card picker when cards exist, otherwise starts adding a card.
     */
    @BindView(R.id.mRlApply)
    RelativeLayout rlApply;
    @BindView(R.id.mIvBank)
    ImageView mIvBank;
    @BindView(R.id.mTvBankName)
    TextView tvBankName;
    @BindView(R.id.mTvBankNumber)
    RTextView mTvBankNumber;
    @BindView(R.id.mTvBind)
    RTextView mTvBind;
    /**
     * Alipay choice; the other box is the bank card choice, and checkBox() keeps the pair and the
     * input range in step.
     */
    @BindView(R.id.mCheckBox1)
    CheckBox mCheckBox1;
    @BindView(R.id.mCheckBox2)
    CheckBox mCheckBox2;
    @BindView(R.id.mRlAliApply)
    RelativeLayout mRlAliApply;
    @BindView(R.id.mTvAli)
    TextView mTvAli;
    @BindView(R.id.mTvBind2)
    RTextView mTvBind2;
    @BindView(R.id.mBtnWithdraw)
    RTextView mBtnWithdraw;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mRlCheckBox1)
    RelativeLayout mRlCheckBox1;
    @BindView(R.id.mRlCheckBox2)
    RelativeLayout mRlCheckBox2;
    @BindView(R.id.mRlRegister)
    RRelativeLayout mRlRegister;
    @BindView(R.id.mTvAliRegisterMsg)
    TextView mTvAliRegisterMsg;
    @BindView(R.id.mTvTixian)
    RTextView mTvTixian;
    @BindView(R.id.mTvTixianMsg)
    TextView mTvTixianMsg;

    /**
     * Last card response that had at least one card; null until then, which makes the bank row
     * open the add-card flow.
     */
    private BankCardManagerBean bankCardManagerBean;
    /**
     * Available amount as the cached string, default "0.00"; parsed as a number for every limit
     * check.
     */
    private String amount;
    /**
     * bankCardId is what gets sent when withdrawing: the card's id for type 0, or its card number
     * parsed as a long for type 1. bankId is the id reported back by the card picker.
     */
    private long bankCardId, bankId;
    private String bankName, idCard,realName,phone;
    private String aliUserId;
    /**
     * Index into list of the card shown in the bank row; sent to the picker and updated from its
     * reply.
     */
    private int position;
    private int type = 0;//0为余额提现，1为充值基金
    private int refresh = 0;
    private int punchType;//打卡类型

    /**
     * Becomes 1 once the binding query reports an Alipay nickname or name; while 0, tapping the
     * Alipay row starts the OAuth flow instead of selecting it.
     */
    private int aliPermission=0;//支付宝授权标识 0 未授权
    /**
     * Set to 2 when the binding query fails, so the next tap on the Alipay row re-runs that query
     * instead of authorising.
     */
    private int aliCode=0;//获取支付宝绑定信息 0 默认 2 失败

    /**
     * Launches the screen with a mode and a punch type; both are read back in onCreate with 0 as
     * the default.
     */
    public static void start(Context context, int type, int punchType) {
        Intent starter = new Intent(context, WithdrawApplyForV2Activity.class);
        starter.putExtra("type", type);
        starter.putExtra("punchType", punchType);
        context.startActivity(starter);
    }

    /**
     * Launches with no extras, so the screen runs as balance withdrawal (type 0, punchType 0).
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, WithdrawApplyForV2Activity.class);
        context.startActivity(starter);
    }

    @OnClick({R.id.mTvAllWithdraw, R.id.mBtnWithdraw, R.id.mRlAliApply, R.id.mRlApply
    ,R.id.mRlCheckBox1,R.id.mRlCheckBox2})
    public void onClick(View view) {
        // Drops repeated taps on the same view id, so a double tap cannot send two requests or
        // open two dialogs.
        if (AntiShake.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.mTvAllWithdraw:
                // Fills in the whole cached balance and puts the cursor after it.
                mEtMoney.setText(amount);
                mEtMoney.setSelection(amount.length());
                break;
            case R.id.mBtnWithdraw:
                String mAmount = mEtMoney.getText().toString();
                if (TextUtils.isEmpty(mAmount)) {
                    ToastUtils.showShort("请先填写提现金额哦");
                    return;
                }
                // Both boxes unchecked means no target, so the user is told to choose one.
                if (!mCheckBox1.isChecked() && !mCheckBox2.isChecked()) {

                    ToastUtils.showShort("请选择提现方式");
                    return;
                }

                // Each checked box starts its own attempt, passing 1 for Alipay and 2 for the bank
                // card.
                if (mCheckBox1.isChecked()) {
                    mPaytoWithdraw(mAmount, 1);
                }

                if (mCheckBox2.isChecked()) {
                    mPaytoWithdraw(mAmount, 2);
                }

                break;
            case R.id.mRlAliApply:
                // After a failed binding query the tap shows the loader and asks again rather than
                // acting on an unknown state.
                if (aliCode==2){
                    mErrorPageView.showLoading();
                    getAlipayBinDingInfo();
                    return;
                }

                if (aliPermission==0){
                    openAuthScheme();
                }else {
                    checkBox(1);
                }

                break;
            case R.id.mRlCheckBox1:
                checkBox(1);
                break;
            case R.id.mRlCheckBox2:
                checkBox(2);
                break;
            // With no stored card response, or an empty card list, a sticky SET_DATA event is
            // posted before opening the add-card screen so that screen can read it once it
            // subscribes.
            case R.id.mRlApply:
                if (bankCardManagerBean == null || bankCardManagerBean.getData()==null || bankCardManagerBean.getData().size() <= 0) {
                    //跳转到添加银行卡
                    NetUtils.MessageEvent event = new NetUtils.MessageEvent(WithdrawApplyForV2Activity.class.getSimpleName(),"SET_DATA");
                    EventBus.getDefault().postSticky(event);
                    AddBankCardMessageActivity.start(mContext);
                } else {
                    PropertyWithdrawActivity.start(mContext, bankCardManagerBean,position);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_apply_for_v2);
        ButterKnife.bind(this);
        // Extras may be absent when the one-argument start() was used; 0 is then taken for both.
        type = getIntent().getIntExtra("type", 0);
        punchType = getIntent().getIntExtra("punchType", 0);
        // Cached real name, ID number and mobile feed the Alipay binding call; the ID number also
        // gates the binding query.
        realName = (String) SPUtil.get(mContext,"loginName","");
        idCard = (String) SPUtil.get(mContext,"loginNum","");
        phone = (String) SPUtil.get(mContext,"loginmobile","");
        // Registered before any request starts, so replies from the picker or the success screen
        // are not missed.
        registerEventBus();
        initView();
        initData();
    }

    /**
     * Handles two senders. The card picker sends long[]{cardId, index}; the success screen sends
     * an Integer, and values 1 or 3 reload the card list.
     */
    @Override
    public void onEventMessage(NetUtils.MessageEvent event) {
        KLog.a( "MessageEvent=" + event.ctrl);
        if (PropertyWithdrawActivity.class.getSimpleName().equals(event.ctrl)) {
            // Example: data {42, 1} where list[1] has id 7 and list[3] has id 42. The ids differ,
            // the loop finds 42 at index 3, and card 3 is shown. If no id matches, the reported
            // index is kept.
            if (event.message instanceof long[]) {
                long[] data = (long[]) event.message;
                bankId = data[0];
                position = (int) data[1];
                BankCardManagerBean.DataBean dataBean;
                if (position != -1) {
                    if (bankId != list.get(position).getId()) {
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
                    // An index of -1 falls back to the first card, as setData does.
                    dataBean = list.get(0);
                }
                // Picking a card also makes the bank card the payout method unless it is already
                // checked.
                if (!mCheckBox2.isChecked()){

                    checkBox(2);
                }
                //刷新页面
                refreshUi(dataBean);
            }
        } else if (CommonSucceedActivity.class.getSimpleName().equals(event.ctrl)) {
            if (event.message instanceof Integer) {
                // A local here hides the field type; it only holds the code sent by the success
                // screen.
                int type = (int) event.message;
                KLog.a("MessageEvent 刷新" + type);
                KLog.a("MessageEvent refresh=" + refresh);
                if (type == 1 || type == 3) {
                    //领取后刷新
                    getMyCard();
                }
            }
        }
    }

    /**
     * Result of the Alipay OAuth task. Code 9000 carries the bundle with the auth code, which is
     * sent to the server for binding; code 4001 means the Alipay app is missing; any other code is
     * ignored.
     */
    final OpenAuthTask.Callback openAuthCallback =
            new OpenAuthTask.Callback() {
                @Override
                public void onResult(int code, String msg, Bundle bundle) {
                    if (code == 9000) {
                        String appId = bundle.getString("app_id"); // 返回授权的appid
                        String authCode = bundle.getString("auth_code"); // 返回的授权码
                        String scope = bundle.getString("scope"); // 授权的接口，以及对接口的放行
                        KLog.a( "app_id=" + appId);
                        KLog.a( "scope=" + scope);
                        // Without an auth code there is nothing to bind, so nothing happens.
                        if (authCode!=null){
                            setAlipayBinDingInfo(authCode);
                        }

                    } else if (code == 4001) {
                        //未安装客户端
                        ToastUtils.showShort("用户未安装支付宝");
                    }
                }
            };

    /**
     * Starts Alipay account authorisation through the SDK with the app's return scheme; the result
     * comes back through openAuthCallback.
     */
    public void openAuthScheme() {

        Map<String, String> map = new HashMap<>();
        map.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");
        OpenAuthTask task = new OpenAuthTask(this);
        // 返回授权结果
        task.execute("com.velmelia.velmelia_ddzhifubao", // 你的 targetAppScheme
                OpenAuthTask.BizType.AccountAuth,
                map, openAuthCallback, true);
    }


    private void initView() {
        // Balance comes from shared preferences and stays "0.00" when nothing was stored.
        amount = (String) SPUtil.get(mContext, "amount", "0.00");

        mToolBar.setLeftFinish(this);
        // Fund mode withdraws the whole fund: the field shows the full amount and cannot be
        // edited, and the button is coloured by whether that amount is zero.
        if (type == 1) {
            mEtMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
            mBtnWithdraw.getHelper().setBackgroundColorNormal("0.00".equals(amount) ? CommonUtils.getColor(R.color.yellow799) : CommonUtils.getColor(R.color.yellow400));
            mEtMoney.setText(amount);
            mTvAllWithdraw.setVisibility(View.GONE);
            mEtMoney.setClickable(false);
            mEtMoney.setFocusable(false);
            mEtMoney.setEnabled(false);
        } else {
            // Balance mode lets the user type an amount. After each edit the watcher resizes the
            // text, recolours the button and swaps the hint line for an over-limit warning when
            // the input exceeds the balance.
            mEtMoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable edit) {
                    // Small text and the inactive colour come first, so clearing the field leaves
                    // it in that state before the early return.
                    mEtMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    mBtnWithdraw.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow799));
                    String details = mEtMoney.getText().toString().trim();
                    if (TextUtils.isEmpty(details)) {
                        return;
                    } else {
                        mEtMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
                        mBtnWithdraw.getHelper()
                                .setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
                    }
                    // Input that does not parse, such as a lone ".", is skipped. The comparison is
                    // against the cached balance string.
                    double input;
                    try {
                        input = Double.parseDouble(details);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Example: balance "50.00" and input "60" gives 60 > 50, so the red over-limit
                    // text shows; input "50" keeps the normal available-amount line.
                    if (input > Double.parseDouble(amount)) {
                        mTvWithdrawMoney.setText("输入的金额超过可转出额度");
                        mTvWithdrawMoney.setTextColor(CommonUtils.getColor(R.color.red4343));
                    } else {
                        mTvWithdrawMoney.setText(TextUtils.isEmpty(amount) ? "可提现金额：0.00" : "可提现金额：" + amount + "元");
                        mTvWithdrawMoney.setTextColor(CommonUtils.getColor(R.color.gray99));
                    }
                }
            });

            mEtMoney.setHint("10元起");
            // The withdraw-all shortcut is hidden when there is nothing to withdraw.
            if (TextUtils.isEmpty(amount) || "0.00".equals(amount)) {
                mTvAllWithdraw.setVisibility(View.GONE);
            } else {
                mTvAllWithdraw.setVisibility(View.VISIBLE);
            }
        }
        // Label built from the balance read above; onResume updates only the field amount, not
        // this text.
        mTvWithdrawMoney.setText(TextUtils.isEmpty(amount) ? "可提现金额：0.00" : "可提现金额：" + amount + "元");
        //限制金额范围
        RxTool.setRegion(mEtMoney, 0.01f, 99999999);

        // Punch type 2 hides the withdrawal notice and its text.
        mTvTixian.setVisibility(punchType==2?View.GONE:View.VISIBLE);
        mTvTixianMsg.setVisibility(punchType==2?View.GONE:View.VISIBLE);
        mTvTixianMsg.setText(CommonUtils.getString(R.string.withdraw_zhifubao));
    }


    @Override
    protected void onResume() {
        super.onResume();
        KLog.a( "onResume");
        // Re-read on every return to the screen, so the limit checks use the latest stored
        // balance.
        amount = (String) SPUtil.get(mContext, "amount", "0.00");
    }

    /**
     * Opens the soft keyboard on the amount field, then starts the card and Alipay queries; the
     * card error page retries by calling this again, so both queries rerun.
     */
    private void initData() {
        DeviceUtils.showInputSoftFromWindowMethod(mContext, mEtMoney);
        getMyCard();
        //是否 授权
        getAlipayBinDingInfo();

    }

    /**
     * 注册支付宝信息
     */
    private void getAlipayRegsiterMsg() {
        // Fetches the Alipay registration prompt. With data it shows the register banner with the
        // server text and makes the banner open the returned URL; errors are only logged.
        RetrofitManager.getInstance().getDefaultReq().alipaynew()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<AliRegisterBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a( e.toString());
                    }

                    @Override
                    public void onNext(AliRegisterBean bean) {
                        // A null reply is ignored.
                        if (bean == null) {
                        } else {
                            if (bean.getCode() == 1) {
                                if (bean.getData() != null) {
                                    mRlRegister.setVisibility(View.VISIBLE);
                                    mTvAliRegisterMsg.setText(TextUtils.isEmpty(bean.getData().getContent()) ? ""
                                            : bean.getData().getContent());
                                    // Captured as an effectively final local so the click listener
                                    // can use it later.
                                    String url=bean.getData().getUrl();
                                    mRlRegister.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (AntiShake.check(view.getId())) return;
                                            JHSDataUtils.handleBannerType(mContext, 1011,url,"");
                                        }
                                    });
                                }
                            } else if (!TextUtils.isEmpty(bean.getMsg())) {
                                ToastUtils.showShort(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 获取支付宝绑定信息
     */
    private void getAlipayBinDingInfo() {
        // Without a cached ID number the query is skipped, which leaves aliPermission at 0 and
        // aliCode at 0.
        if (TextUtils.isEmpty(idCard)){
            return;
        }
        RetrofitManager.getInstance().getDefaultReq().aliPayInfo(idCard)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<AliInfoBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        // A failed lookup counts as unbound, and aliCode 2 makes the next Alipay
                        // row tap retry the query.
                        aliPermission=0;//未绑定
                        aliCode=2;
                        ToastUtils.showShort("获取支付宝信息失败,请稍后重试");
                        e.printStackTrace();
                        KLog.a( e.toString());
                    }

                    @Override
                    public void onNext(AliInfoBean bean) {
                        if (bean == null) {
                        } else {
                            if (bean.getCode() == 1) {
                                if (bean.getData() != null) {
                                    // Null or empty nickname and name become "", so the check
                                    // below treats both the same way.
                                    String aliNickName=TextUtils.isEmpty(bean.getData().getAliNickName())?"":bean.getData().getAliNickName();
                                    String name=TextUtils.isEmpty(bean.getData().getName())?"":bean.getData().getName();
                                    // Neither nickname nor name means the account has no usable
                                    // Alipay binding yet, so the register prompt is fetched
                                    // instead of enabling the method.
                                    if (TextUtils.isEmpty(aliNickName) && TextUtils.isEmpty(name)){
                                        //没有昵称 姓名 需要注册
                                        getAlipayRegsiterMsg();
                                    }else {
                                        //已经注册 选中第一个
                                        aliPermission=1;//授权
                                        mRlCheckBox1.setVisibility(View.VISIBLE);
                                        mTvBind.setVisibility(View.GONE);
                                        // Alipay is pre-selected only when the bank card is not
                                        // already chosen, so a card picked earlier keeps its
                                        // selection.
                                        if (!mCheckBox2.isChecked()){

                                            checkBox(1);
                                        }
                                        mRlRegister.setVisibility(View.GONE);
                                        mRlRegister.setOnClickListener(null);

                                    }
                                    // The row shows the bound name, or a not-bound label when the
                                    // name is empty.
                                    mTvAli.setText(TextUtils.isEmpty(name)?"暂未绑定":name);
                                    // Kept as "" rather than null; both withdraw requests send
                                    // this value.
                                    aliUserId= TextUtils.isEmpty(bean.getData().getAliUserId())?"":bean.getData().getAliUserId();

                                }
                            } else if (!TextUtils.isEmpty(bean.getMsg())) {
                                ToastUtils.showShort(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     *
     * @param position 1 支付宝 2 银行卡
     */
    private void checkBox(int position){
        // Takes 1 for Alipay and 2 for bank card, as its doc comment states. The Alipay box always
        // follows the argument.
        mCheckBox1.setChecked(position==1);
        // While Alipay is unauthorised the bank box flips on each call rather than following the
        // argument, so both boxes can end up checked; once authorised the two are exclusive.
        if (aliPermission==0){
            //未授权时切换银行卡选中状态
            mCheckBox2.setChecked(!mCheckBox2.isChecked());
        }else {
            mCheckBox2.setChecked(position!=1);
        }

        // Each checked method applies its own input range: fund mode 0.09 for Alipay and 1.09 for
        // bank, balance mode 9.99 and 10.09. If both are checked the bank range, applied last,
        // stays in force.
        if (mCheckBox1.isChecked()){
            if (type == 1) {
                if (punchType==1){
                    mEtMoney.setHint("5元起");
                }
                RxTool.setRegion(mEtMoney, 0.09f, 99999999);
            } else {
                RxTool.setRegion(mEtMoney, 9.99f, 99999999);
            }
        }

        if (mCheckBox2.isChecked()){
            if (type == 1) {
                if (punchType==1){
                    mEtMoney.setHint("20元起");
                }
                RxTool.setRegion(mEtMoney, 1.09f, 99999999);
            } else {
                RxTool.setRegion(mEtMoney, 10.09f, 99999999);
            }
        }
    }

    //我的卡片
    private void getMyCard() {
        // Loads the user's bank cards with the page loader showing. A non-empty list fills the
        // bank row; an empty one shows the not-bound text; a failure shows the no-network page
        // whose retry runs initData.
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
                        KLog.a(e.getMessage());
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                if (AntiShake.check(view.getId())) return;
                                //重新获取
                                initData();
                            }
                        });
                    }

                    @Override
                    public void onNext(BankCardManagerBean bankCardManagerBean) {
                        if (bankCardManagerBean.getCode() == 1) {
                            if (bankCardManagerBean.getData() != null && bankCardManagerBean.getData().size() > 0) {
                                WithdrawApplyForV2Activity.this.bankCardManagerBean = bankCardManagerBean;
                                setData(bankCardManagerBean.getData());
                            } else {
                                //没绑定银行卡
                                tvBankName.setText("银行卡");
                                mTvBankNumber.setText("暂未绑定");
                                mTvBankNumber.getHelper().setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_touming));
                            }
                        } else if (!TextUtils.isEmpty(bankCardManagerBean.getMsg())) {
                            ToastUtils.showLong(bankCardManagerBean.getMsg());
                        }
                    }
                });
    }

    //设置默认银行卡
    private void setData(List<BankCardManagerBean.DataBean> list) {
        // Receives a non-empty list only (getMyCard checks), so get(0) always has an element. The
        // field list is refilled in place rather than replaced.
        mRlCheckBox2.setVisibility(View.VISIBLE);
        mTvBind2.setVisibility(View.GONE);
        this.list.clear();
        this.list.addAll(list);
        refreshUi(this.list.get(0));
    }

    //刷新页面
    private void refreshUi(BankCardManagerBean.DataBean dataBean) {
        // The value used as the card reference depends on the mode: the card id for balance
        // withdrawal, the card number parsed as a long for fund withdrawal.
        if (type != 1) {
            bankCardId = dataBean.getId();
        } else {
            bankCardId = Long.parseLong(dataBean.getCardNumber());
        }

        // Bank name prefers the card's own name and falls back to the nested bank object's name;
        // the field keeps it for the fund request.
        this.bankName = TextUtils.isEmpty(dataBean.getBankName()) ? dataBean.getBank().getBankName() : dataBean.getBankName();
        // Logo loads through Glide, with the generic card icon as both placeholder and error
        // image; a missing bank object loads "".
        GlideUtils.load(mContext, dataBean.getBank() == null ? "" : dataBean.getBank().getLogo(), mIvBank, new RequestOptions().placeholder(R.mipmap.icon_yinhangka).error(R.mipmap.icon_yinhangka));
        String bankName = TextUtils.isEmpty(dataBean.getBankName()) ? dataBean.getBank().getBankName() : dataBean.getBankName();
        tvBankName.setText(bankName);
        String cardNum = !TextUtils.isEmpty(dataBean.getCardNumber()) ? dataBean.getCardNumber() : "";
        // Only the card number's tail is shown, formatted by RegexUtils into the label.
        String formatCardNum = RegexUtils.formatCardEndFour(cardNum);
        mTvBankNumber.setText(String.format("尾号%s储蓄卡", formatCardNum));
        mTvBankNumber.getHelper().setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_arrow));

    }


    //余额提现,充值基金提现
    private void mPaytoWithdraw(String amount,int type){
        // Validates an entered amount for one method (parameter type: 1 Alipay, 2 bank; this.type
        // is the screen mode), then routes to a confirm dialog or the service-charge query.
        // Minimum num: balance mode 10, inclusive. Fund mode is exclusive: punchType 0 gives 0.1
        // Alipay or 5 bank, punchType 2 or 3 gives 0.01, and any other punchType gives 5 Alipay or
        // 20 bank.
        float num;
        if (this.type != 1) {
            num = 10;
        } else {
            if (punchType == 0) {
                if (type == 1) {
                    //打卡大于等于0.1 元
                    num = (float) 0.1;
                } else {
                    num = 5;
                }
            } else if (punchType == 2 || punchType == 3) {
                num = (float) 0.01;
            } else {
                if (type == 1) {
                    num = 5;
                } else {
                    num = 20;
                }
            }
        }
        KLog.a("mAmount=" + amount);
        KLog.a("num=" + num);
        // Example: fund mode, punchType 1, bank, "20": 20 > 20 is false, so the toast reports the
        // minimum. Balance mode, "10": 10 >= 10 passes.
        boolean result;
        if (this.type != 1) {
           result= Float.parseFloat(amount) >= num;
        }else {
            //免费领最低提现额度
            result=Float.parseFloat(amount) > num;
        }

        if (result) {
            // The minimum check passed; the amount must also not exceed the balance read most
            // recently in onResume or onCreate.
            if (Double.parseDouble(amount) > Double.parseDouble(this.amount)) {
                ToastUtils.showShort("抱歉，超出可提现金额，无法提现");
                return;
            }

            // Fund mode, punchType 0 or 3: Alipay gets a plain confirm dialog, while bank first
            // fetches a service charge, and that reply decides the dialog.
            if (this.type == 1) {
                //普通免领奖励
                if (punchType == 0 || punchType == 3) {
                    String msg = mCheckBox1.isChecked() ? "是否确认提现至支付宝" :
                            mCheckBox2.isChecked() ? "是否确认提现至银行卡" : "";
                    if (mCheckBox1.isChecked()){
                        CommonMsgDialog dialog = new CommonMsgDialog(this, msg, "确定");
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                //支付宝提现 银行卡提现
                                withdraDeposit(amount);

                            }

                            @Override
                            public void onDisMiss() {

                            }
                        });
                    }



                    if (mCheckBox2.isChecked()){
                        getServiceCharge(amount);
                    }

                } else if (punchType == 2) {
                    // Punch type 2 always gets a plain confirm dialog, with no service-charge
                    // query for either method.
                    String msg = mCheckBox2.isChecked() ? "是否确认提现至银行卡" :
                            mCheckBox1.isChecked() ? "是否确认提现至支付宝" : "是否确认提现?";
                    CommonMsgDialog msgDialog = new CommonMsgDialog(this, msg, "确定");
                    msgDialog.show();
                    msgDialog.setCanceledOnTouchOutside(false);
                    msgDialog.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            //支付宝提现 银行卡提现
                            withdraDeposit(amount);
                        }

                        @Override
                        public void onDisMiss() {

                        }
                    });
                    return;
                } else {
                    //先获取手续费再显示提现弹窗
                    if (mCheckBox1.isChecked() || mCheckBox2.isChecked()) {
                        getServiceCharge(amount);
                    }
                }
            } else {
                //支付宝直接确认，银行卡先获取手续费
                if (mCheckBox1.isChecked()){
                    CommonMsgDialog dialog = new CommonMsgDialog(this, "是否确认提现至支付宝", "确定");
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            withdraDeposit(amount);
                        }

                        @Override
                        public void onDisMiss() {

                        }
                    });
                }

                if (mCheckBox2.isChecked()){
                    getServiceCharge(amount);
                }
            }


        } else {
            // num is a float, so the minimum appears with a decimal, such as "10.0".
            ToastUtils.showShort("提现金额" + num + "元起");
        }
    }


    /**
     * Sends the OAuth auth code together with the cached ID number, name and mobile to bind
     * Alipay. On success it records bindCode 1 and re-runs the binding query, which enables the
     * Alipay method.
     */
    private void setAlipayBinDingInfo(String authCode){
        RetrofitManager.getInstance().getDefaultReq().bindAliPay(idCard,realName,phone,authCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a( e.toString());
                        ToastUtils.showShort("操作失败,请重新尝试");
                        bindCode=0;
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.getCode() == 1) {
                            ToastUtils.showShort("绑定支付宝成功");
                            bindCode=1;
                            getAlipayBinDingInfo();
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showLong(bean.getMsg());
                        }
                    }
                });

    }

    /**
     * Submits the withdrawal for the checked method. Fund mode calls saveTixian, re-reading the
     * name and ID number from preferences and sending an empty card id and bank name for Alipay.
     * Balance mode posts a payToBank body with method, money, Alipay user id and card id.
     */
    private void withdraDeposit(String amount) {
        //余额提出
        mErrorPageView.showLoading();
        Observable<BaseBean<String>> observable = null;
        if (type == 1) {
            //基金提现
            String aliNum = (String) SPUtil.get(this, "loginName", "");
            String IDCard = (String) SPUtil.get(this, "loginNum", "");
           observable= RetrofitManager.getInstance().getDefaultReq().saveTixian(
                    Double.parseDouble(amount),
                    aliNum,
                    IDCard,
                    mCheckBox1.isChecked()?"":String.valueOf(bankCardId),
                    mCheckBox1.isChecked()?"":bankName,
                    aliUserId,
                    mCheckBox1.isChecked()?1:2,
                    punchType);
        } else {
            observable=RetrofitManager.getInstance().getDefaultReq().payToBank(new RequestParams()
                    .put("type", mCheckBox1.isChecked() ? 1 : 2)
                    .put("money", Double.parseDouble(amount))
                    .put("aliUserId",TextUtils.isEmpty(aliUserId)?"":aliUserId)
                    .put("bankCardId", mCheckBox1.isChecked()?"":bankCardId)
                    .getBody());
        }

        // On server success a sticky apply_msg event tells the withdrawal record to refresh; the
        // success screen opens with the method code and this screen finishes. A non-success code
        // only shows the server message.
        observable.compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> payToBankBean) {
                        if (payToBankBean.getCode() == 1) {
                            //将成功提现发送至提现记录 进行刷新
                            NetUtils.MessageEvent event = new NetUtils.MessageEvent(WithdrawApplyForV2Activity.class.getSimpleName(),"apply_msg");
                            EventBus.getDefault().postSticky(event);
                            CommonSucceedActivity.start(mContext, mCheckBox1.isChecked() ? 1 : 2);
                            finish();
                        } else if (!TextUtils.isEmpty(payToBankBean.getMsg())) {
                            ToastUtils.showLong(payToBankBean.getMsg());
                        }
                    }
                });
    }

    //获取提现手续费
    private void getServiceCharge(String amount) {
        // Asks the server for the fee for this amount, punch type and checked method (1 Alipay, 2
        // bank). Only a success reply with data reaches the dialog; failures hide the loader and
        // show a retry toast.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().serviceCharge(amount,
                punchType,
                mCheckBox1.isChecked()?1:2)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<ServiceChargeBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(ServiceChargeBean bean) {
                        if (bean.getCode() == 1) {
                            if (bean.getData()!=null){
                                showServiceChargeDialog(amount,bean.getData());
                            }
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showLong(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Chooses the confirmation based on the fee rate. A rate of zero or less shows a plain confirm
     * dialog; with the bank box checked its message is "". A positive rate shows the fee breakdown
     * dialog.
     */
    private void showServiceChargeDialog(final String amount, ServiceChargeBean.DataBean dataBean){

        if (dataBean.getRate()<=0){
            String msg = mCheckBox2.isChecked() ? "" :
                    mCheckBox1.isChecked() ? "是否确认提现至支付宝" : "是否确认体现?";
            CommonMsgDialog dialog = new CommonMsgDialog(this, msg, "确定");
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    //支付宝提现 银行卡提现
                    withdraDeposit(amount);
                }

                @Override
                public void onDisMiss() {

                }
            });
        }else {
            // Example: amount "100", rate 0.02 and charge 2 give rate*100 = 2 for the percent text
            // and money 100 - 2 = 98 as the net amount.
            String rate=StringUtils.getDoubleString(dataBean.getRate()*100);
            float serviceCharge=dataBean.getServiceCharge();
            double money=Double.parseDouble(amount)-serviceCharge;
            // A fee larger than the amount would leave a negative payout, so the flow stops with
            // an error toast.
            if (money<0){
                ToastUtils.showShort("提现功能异常,请稍后重试");
                return;
            }
            KLog.a( "rate=" + rate);
            KLog.a( "serviceCharge=" + serviceCharge);
            KLog.a( "money=" + money);
            ServiceChargeWeeklyDialog dialog=new ServiceChargeWeeklyDialog(mContext,amount, StringUtils.getThePrice(money),rate,
                    StringUtils.getThePrice(serviceCharge));
            dialog.show();
            dialog.setConfirmListener(new ServiceChargeWeeklyDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    //支付宝提现 银行卡提现
                    withdraDeposit(amount);
                }

            });
            // The fee dialog can be dismissed with back, unlike the plain dialogs, which also
            // block outside touches.
            dialog.setCancelable(true);
        }


    }

    /**
     * Card list from the last successful card query; onEventMessage indexes into it using the
     * picker's reply.
     */
    private List<BankCardManagerBean.DataBean> list = new ArrayList<>();
    /**
     * Set to 1 after a successful Alipay binding so onDestroy can tell other screens to reload.
     */
    private int bindCode=0;//默认 0 失败 1成功
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-sticky reload event goes out only if Alipay was bound during this visit.
        if (bindCode==1){
            EventBus.getDefault().post(new NetUtils.MessageEvent(WithdrawApplyForV2Activity.class.getSimpleName(),"重新加载"));
        }
        // Unregisters only if registered, so the call does not fail when registration never
        // happened.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
