/*
 * Shows the user's asset figures and manages a linked Alipay account. onCreate reads cached
 * identity values from SPUtil, then starts the asset request and the Alipay status request without
 * waiting on either. Their responses fill the text views and set the withdraw amount and the
 * aliCode/aliPermission flags that onClick checks. Clicking the Alipay row either re-requests
 * status, starts OpenAuthTask (whose callback sends the auth code to the bind request), or offers
 * to unbind. EventBus messages from other screens trigger refreshes or update the real-name state,
 * and the subscription is dropped in onDestroy.
 */
package com.velmelia.velmelia.userclient.activity.mine.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.OpenAuthTask;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.StringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.CommonSucceedActivity;
import com.velmelia.velmelia.userclient.entity.AliInfoBean;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.PropertyBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonMsgDialog;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class MyPropertyActivity extends BaseActivity {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mTvPrice)
    TextView mTvPrice;
    @BindView(R.id.mTvWithdraw)
    RTextView mTvWithdraw;
    @BindView(R.id.rl_ass_result)
    RelativeLayout rlAssResult;
    @BindView(R.id.mTvGrandTotal)
    TextView mTvGrandTotal;
    @BindView(R.id.mTvNewlyIncreased)
    TextView mTvNewlyIncreased;
    @BindView(R.id.mTvMyZhiFuBao)
    TextView mTvMyZhiFuBao;
    @BindView(R.id.mRlTransactionDetail)
    RelativeLayout mRlTransactionDetail;
    @BindView(R.id.mRlBankCard)
    RelativeLayout mRlBankCard;
    @BindView(R.id.mRlZhiFuBao)
    RelativeLayout mRlZhiFuBao;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mTvInconformity)
    TextView mTvInconformity;

    //是否已绑定银行卡
    private int isBandsCard;

    /**
     * 提现金额
     */
    private String withdraw = "0.00";
    /**
     * Identity values cached under loginNum, loginmobile and loginName. An empty idCard stops the
     * Alipay status request; idCard and realName are sent on both bind and unbind.
     */
    private String idCard;
    private String phone;
    private String realName;
    /**
     * 1 means real-name verification passed. It is read at creation and set to 1 by an identity
     * message event; for any other value, the withdraw and Alipay clicks open identity entry
     * instead.
     */
    private int loginisReal;

    /**
     * 启动本页
     */
    public static void start(Context context) {
        // No extras are passed, so the screen gets all its data from stored preferences and the
        // network.
        Intent starter = new Intent(context, MyPropertyActivity.class);
        context.startActivity(starter);
    }

    /**
     * Receives the Alipay open-auth result. For code 9000 it reads app_id, auth_code and scope
     * from the bundle and passes a non-null auth code on to the bind request. Code 4001 shows a
     * toast, and any other code is ignored.
     */
    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String s, Bundle bundle) {
            switch (resultCode) {
                case 9000:
                    String appId = bundle.getString("app_id");
                    String authCode = bundle.getString("auth_code");
                    String scope = bundle.getString("scope");
                    KLog.a("app_id=" + appId);
                    KLog.a("authCode received");
                    KLog.a("scope=" + scope);
                    // Without an auth code there is nothing to bind, so the server call is
                    // skipped.
                    if (authCode != null) {
                        setAlipayBinDingInfo(authCode);
                    }
                    break;
                case 4001:
                    ToastUtils.showShort("用户未安装支付宝");
                    break;
            }
        }
    };


    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_property);
        // Binding must happen before any code touches the view fields.
        ButterKnife.bind(this);
        // These values are loaded before the requests start because getAlipayBinDingInfo returns
        // early when idCard is empty.
        loginisReal = AppUtils.getRealName(mContext);
        realName = (String) SPUtil.get(mContext, "loginName", "");
        idCard = (String) SPUtil.get(mContext, "loginNum", "");
        phone = (String) SPUtil.get(mContext, "loginmobile", "");
        // Paired with the unregister in onDestroy.
        registerEventBus();
        initView();
        assessData();
        getAlipayBinDingInfo();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mToolBar.setLeftFinish(this);
    }

    /**
     * 获取我的资产
     */
    private void assessData() {
        initWalletList();
    }

    /**
     * 获取资产数据
     */
    private void initWalletList() {
        // The loading overlay is hidden in onCompleted. On error it is replaced by the no-network
        // view, whose button retries this same request.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .getUsersAsset()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<PropertyBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                initWalletList();
                            }
                        });

                    }

                    @Override
                    public void onNext(PropertyBean propertyBean) {
                        // Only code 1 counts as success. Otherwise the server message is shown if
                        // present, and the figures keep their previous values.
                        if (propertyBean.getCode() == 1) {
                            setWalletData(propertyBean);
                        } else {
                            if (!TextUtils.isEmpty(propertyBean.getMsg()))
                                ToastUtils.showShort(propertyBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 设置数据
     */
    private void setWalletData(PropertyBean propertyBean) {
        PropertyBean.DataBean data = propertyBean.getData();
        // A null data block leaves the views and withdraw unchanged, so withdraw stays "0.00"
        // until a load succeeds.
        if (data != null) {
            //资产
            mTvPrice.setText(StringUtils.getThePrice(data.getBalance()));
            // The same formatted balance is kept as the amount handed to the withdraw screen.
            withdraw = StringUtils.getThePrice(data.getBalance());
            //累计收益
            mTvGrandTotal.setText(StringUtils.getThePrice(data.getTotalAmount()));
            //昨日收益
            mTvNewlyIncreased.setText(StringUtils.getThePrice(data.getYesterdayAdd()));
            // Stored from the response's hasCard value on every successful load.
            isBandsCard = data.getHasCard();
        }
    }

    @OnClick({R.id.mRlBankCard, R.id.mRlZhiFuBao,
            R.id.mRlTransactionDetail, R.id.mTvWithdraw})
    public void onClick(View view) {
        // A true result is treated as a repeated click and the event is dropped.
        if (AntiShake.check(view.getId())) {   //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            case R.id.mTvWithdraw:
                //当校验不通过时跳过当前页面提示实名认证
                if (loginisReal == 1) {
                    // The amount travels through the "amount" preference rather than an Intent
                    // extra, so it must be written before the withdraw screen starts.
                    SPUtil.put(mContext, "amount", withdraw);
                    WithdrawApplyForV2Activity.start(mContext);
                } else {
                    AddIdentityMessageActivity.start(mContext);
                }
                break;
            case R.id.mRlTransactionDetail:
                TransactionDetailActivity.start(mContext);
                break;
            case R.id.mRlBankCard:
                BankCardManagerActivity.start(mContext);
                break;
            case R.id.mRlZhiFuBao:
                //当校验不通过时跳过当前页面提示实名认证
                if (loginisReal == 1) {
                    // aliCode stays 0 until a status request succeeds with code 1. In that case
                    // the click only re-fetches status, and the user must tap again to bind or
                    // unbind.
                    if (aliCode == 0) {
                        getAlipayBinDingInfo();
                        return;
                    }
                    // aliPermission is 1 when the status response carried a nickname or name, so
                    // the click offers unbinding instead of starting authorization.
                    if (aliPermission == 0) {
                        openAuthScheme();
                    } else {
                        //弹出解绑的提示
                        showBindAliDialog();
                    }
                } else {
                    // Uses the overload taking 1, unlike the withdraw branch.
                    AddIdentityMessageActivity.start(mContext,1);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 解绑支付宝弹框
     */
    private void showBindAliDialog() {
        // Confirm runs unBindAliMsg; dismiss does nothing, so the binding stays.
        CommonMsgDialog msgDialog = new CommonMsgDialog(MyPropertyActivity.this, "要解除与支付宝的绑定吗？", "确定");
        msgDialog.show();
        msgDialog.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                //去解绑
                unBindAliMsg();
            }

            @Override
            public void onDisMiss() {
            }
        });
    }

    /**
     * Sends idCard and realName to the unbind endpoint. On code 1 it clears aliPermission and
     * relabels the row locally without re-requesting status, so the next click starts the bind
     * flow. Failures show a toast and leave the flags unchanged.
     */
    private void unBindAliMsg() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .unBindAliPay(idCard, realName)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted does not run after an error, so the overlay must be hidden
                        // here as well.
                        mErrorPageView.hideLoading();
                        e.printStackTrace();
                        KLog.a(e.toString());
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> stringBaseBean) {
                        if (stringBaseBean.getCode() == 1) {
                            //刷新界面
                            ToastUtils.showShort("解绑支付宝成功");
                            aliPermission = 0;
                            mTvMyZhiFuBao.setText("去绑定");
                        } else {
                            if (!TextUtils.isEmpty(stringBaseBean.getMsg()))
                                ToastUtils.showShort(stringBaseBean.getMsg());
                        }
                    }
                });
    }

    /************************************************************绑定支付宝***************************************************************/
    public void openAuthScheme() {
        // The URL goes to OpenAuthTask under the "url" key.
        String url = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init";

        Map<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        OpenAuthTask task = new OpenAuthTask(this);
        // Runs an AccountAuth request. The result arrives later through openAuthCallback, not as a
        // return value.
        task.execute("com.velmelia.velmelia_ddzhifubao", OpenAuthTask.BizType.AccountAuth, map, openAuthCallback, true);
    }

    /**
     * Both flags start at 0 and are reset to 0 when the status request fails, which sends the next
     * Alipay click back to re-fetching status.
     */
    private int aliPermission = 0;
    private int aliCode = 0;

    /***
     * 公用通信入口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent messageEvent) {
        // Dispatches on the sender's simple class name in ctrl. CommonSucceedActivity with Integer
        // 2, or BankCardManagerActivity with "REFRESH_DATA", reloads assets.
        // WithdrawApplyForV2Activity's reload message re-fetches Alipay status.
        // AddIdentityMessageActivity with any String marks the user verified. Other combinations
        // are ignored.
        KLog.a("MessageEvent=" + messageEvent.ctrl);
        if (CommonSucceedActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            // The instanceof test guards the unboxing, so a non-Integer message cannot throw here.
            if (messageEvent.message instanceof Integer && 2 == ((Integer) messageEvent.message)) {
                KLog.a("MessageEvent 刷新" + messageEvent.message);
                assessData();
            }
        } else if (BankCardManagerActivity.class.getSimpleName().equals(messageEvent.ctrl)) {

            if ("REFRESH_DATA".equals(messageEvent.message)) {

                KLog.a("MessageEvent BankCardManagerActivity-刷新成功");
                assessData();
            }
        } else if (WithdrawApplyForV2Activity.class.getSimpleName().equals(messageEvent.ctrl)) {
            //重新获取数据
            if ("重新加载".equals(messageEvent.message)) {
                getAlipayBinDingInfo();
            }
        } else if (AddIdentityMessageActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof String) {
                //设置实名认证成功
                loginisReal = 1;
                // Re-read because verification has just stored new values; phone is not reloaded.
                realName = (String) SPUtil.get(mContext, "loginName", "");
                idCard = (String) SPUtil.get(mContext, "loginNum", "");
            }
        }

    }

    /**
     * 获取绑定信息
     */
    private void getAlipayBinDingInfo() {
        // With no ID number no request is made, so aliCode keeps its value and each Alipay click
        // lands back here.
        if (TextUtils.isEmpty(idCard)) {
            return;
        }
        RetrofitManager.getInstance().getDefaultReq()
                .aliPayInfo(idCard)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<AliInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        aliPermission = 0;
                        aliCode = 0;
                    }

                    @Override
                    public void onNext(AliInfoBean phoneAuthorizationEntityBaseBean) {
                        if (phoneAuthorizationEntityBaseBean.getCode() == 1) {
                            // Set as soon as the code is 1, even when data is null, so later
                            // clicks stop re-fetching.
                            aliCode = 1;
                            if (phoneAuthorizationEntityBaseBean.getData() != null) {
                                String aliNickName = TextUtils.isEmpty(phoneAuthorizationEntityBaseBean.getData().getAliNickName()) ?
                                        "" : phoneAuthorizationEntityBaseBean.getData().getAliNickName();

                                String name = TextUtils.isEmpty(phoneAuthorizationEntityBaseBean.getData().getName()) ?
                                        "" : phoneAuthorizationEntityBaseBean.getData().getName();

                                // A non-empty nickname or name counts as linked. When both are
                                // empty, aliPermission keeps its previous value rather than being
                                // reset.
                                if (!TextUtils.isEmpty(aliNickName) || !TextUtils.isEmpty(name)) {
                                    aliPermission = 1;
                                }
                                // The row shows the bound name. If the name is empty it shows the
                                // bind prompt, even when a nickname exists.
                                mTvMyZhiFuBao.setText(TextUtils.isEmpty(name) ? "去绑定" : name);

                            }
                        } else {
                            if (!TextUtils.isEmpty(phoneAuthorizationEntityBaseBean.getMsg()))
                                ToastUtils.showShort(phoneAuthorizationEntityBaseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 绑定支付宝
     */
    private void setAlipayBinDingInfo(String authCode) {
        // Sends the stored identity and the fresh auth code to the bind endpoint. On code 1 it
        // re-reads status, so aliCode, aliPermission and the row label are all taken from the
        // server.
        KLog.a("bind alipay with auth code");
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .bindAliPay(idCard, realName, phone, authCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hidden here too, since onCompleted is skipped after an error.
                        mErrorPageView.hideLoading();
                        e.printStackTrace();
                        KLog.a(e.toString());
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> stringBaseBean) {
                        if (stringBaseBean.getCode() == 1) {
                            //刷新界面
                            ToastUtils.showShort("绑定支付宝成功");
                            getAlipayBinDingInfo();
                        } else {
                            // Failure messages use a long toast here, unlike the other requests.
                            if (!TextUtils.isEmpty(stringBaseBean.getMsg()))
                                ToastUtils.showLong(stringBaseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running when registration did not take
        // place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
