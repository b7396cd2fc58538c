/*
 * Runs one package purchase. onCreate reads the package id and calls loadOrder with an empty id to
 * create an order. setOrder stores the server's JSON order and shows its name, price, id and
 * state, and the pay button calls wxPay with the payment fields of that stored order. A WeChat pay
 * event posted on EventBus calls loadOrder again with the stored order id, so the shown state
 * changes only from a fresh server reply. The order field is the shared state, and wxPay and the
 * event handler both do nothing until an order has been loaded.
 */
package com.velmelia.velmelia.enterpriseclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ruffian.library.widget.RTextView;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.ActivityEvent;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * 付费（jump 2009，content 为套餐 id）：下单后显示待支付订单，用微信支付；
 * 收到微信支付回调(PaySuccess)后重新向服务器查询订单，只有服务器说已支付才显示已支付
 */
public class PaymentActivity extends BaseActivity {

    /**
     * Used only when the order JSON has no "appid"; the chosen value goes to createWXAPI,
     * registerApp and the request alike.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final int PAY_PLATFORM_ANDROID = 1;//下单平台：安卓
    private static final int PAY_CHANNEL_WECHAT = 1;//支付渠道：微信

    private FraToolBar mToolBar;
    private ErrorPageView mErrorPageView;
    private TextView mTvPackageName;
    private TextView mTvPrice;
    private TextView mTvOrderId;
    private TextView mTvState;
    private RTextView mBtnPay;

    /**
     * Package id from the "content" extra, sent with every createOrder call, both when creating
     * and when re-reading.
     */
    private String packageId;
    /**
     * 服务器返回的订单（JSON），为空表示还没下单成功
     */
    private JSONObject order;

    public static void start(Context context, String content) {
        Intent starter = new Intent(context, PaymentActivity.class);
        starter.putExtra("content", content);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Called before the empty-id check; onDestroy unregisters only when isRegistered reports
        // true, so the early finish path still ends cleanly.
        registerEventBus();
        packageId = getIntent().getStringExtra("content");
        mToolBar = findViewById(R.id.mToolBar);
        mErrorPageView = findViewById(R.id.mErrorPageView);
        mTvPackageName = findViewById(R.id.mTvPackageName);
        mTvPrice = findViewById(R.id.mTvPrice);
        mTvOrderId = findViewById(R.id.mTvOrderId);
        mTvState = findViewById(R.id.mTvState);
        mBtnPay = findViewById(R.id.mBtnPay);

        mToolBar.setLeftFinish(this);
        mToolBar.setTitle("订单支付");
        // Hidden until setOrder sees an unpaid order, so no payment can start before an order
        // exists.
        mBtnPay.setVisibility(View.GONE);
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v.getId())) return;
                wxPay();
            }
        });
        // A missing or empty package id closes the page before any request is made.
        if (TextUtils.isEmpty(packageId)) {
            ToastUtils.showShort("套餐信息有误");
            finish();
            return;
        }
        loadOrder("");
    }

    /**
     * orderId 为空时创建订单；不为空时向服务器重新读取该订单（含支付状态）
     */
    private void loadOrder(final String orderId) {
        mErrorPageView.showLoading();
        // The subscription is bound to DESTROY, so no callback runs after the page is destroyed;
        // the mErrorPageView null checks below cover the same case.
        RetrofitManager.getInstance().getDefaultReq()
                .createOrder(PAY_PLATFORM_ANDROID, PAY_CHANNEL_WECHAT, packageId, orderId)
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        if (mErrorPageView == null) return;
                        mErrorPageView.hideLoading();
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                if (AntiShake.check(view.getId())) return;
                                mErrorPageView.hideErrorView();
                                // Retry repeats the same call: a failed re-check re-reads the same
                                // order instead of creating a new one, and a failed create tries
                                // to create again.
                                loadOrder(orderId);
                            }
                        });
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        JSONObject data = null;
                        // Only code 1 with a non-empty data string is parsed; a parse exception is
                        // logged and leaves data null.
                        if (bean != null && bean.getCode() == 1 && !TextUtils.isEmpty(bean.getData())) {
                            try {
                                data = JSONObject.parseObject(bean.getData());
                            } catch (Exception e) {
                                KLog.a(e.toString());
                            }
                        }
                        // On any failure order keeps its earlier value, so the last loaded state
                        // stays on screen; the server's message is preferred over the generic
                        // toast.
                        if (data != null) {
                            setOrder(data);
                        } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        } else {
                            ToastUtils.showShort("获取订单失败,请重新尝试");
                        }
                    }
                });
    }

    private void setOrder(JSONObject data) {
        order = data;
        mTvPackageName.setText(TextUtils.isEmpty(data.getString("packageName")) ? "" : data.getString("packageName"));
        // getDoubleValue gives 0 for a missing price, so the text reads "0.0元"; a price of 9.9
        // shows "9.9元".
        mTvPrice.setText(data.getDoubleValue("price") + "元");
        mTvOrderId.setText("订单号：" + (TextUtils.isEmpty(data.getString("orderId")) ? "" : data.getString("orderId")));
        boolean paid = isPaid();
        mTvState.setText(paid ? "已支付" : "待支付");
        // A paid order hides the pay button, which also stops further wxPay calls from the UI.
        mBtnPay.setVisibility(paid ? View.GONE : View.VISIBLE);
    }

    /**
     * 只认服务器返回的订单状态：state 1 为已支付
     */
    private boolean isPaid() {
        // A missing state reads as 0 through getIntValue, so an order without a state counts as
        // unpaid.
        return order != null && order.getIntValue("state") == 1;
    }

    /**
     * 用订单里的支付参数调起微信支付，结果由 WXPayEntryActivity 回调
     */
    private void wxPay() {
        // Ignores taps before an order exists or after it is paid.
        if (order == null || isPaid()) return;
        String appId = TextUtils.isEmpty(order.getString("appid")) ? WX_APP_ID : order.getString("appid");
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = order.getString("partnerid");
        req.prepayId = order.getString("prepayid");
        // Falls back to "Sign=WXPay" when the order has no package value; the other fields are
        // passed as returned, and may be null.
        req.packageValue = TextUtils.isEmpty(order.getString("package")) ? "Sign=WXPay" : order.getString("package");
        req.nonceStr = order.getString("noncestr");
        req.timeStamp = order.getString("timestamp");
        req.sign = order.getString("sign");
        boolean sent = api.sendReq(req);
        KLog.a("wxPay sendReq=" + sent);
        // A false result from sendReq is reported as WeChat not being installed; a true result
        // only means the request was handed over.
        if (!sent) ToastUtils.showShort("请先安装微信");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        // Handles only events whose ctrl is the simple class name of WXPayEntryActivity and whose
        // message is PaySuccess; all other events are ignored.
        if (WXPayEntryActivity.class.getSimpleName().equals(messageEvent.ctrl)
                && "PaySuccess".equals(messageEvent.message)) {
            // 回调本身不算数，以服务器上的订单状态为准
            if (order != null && !TextUtils.isEmpty(order.getString("orderId"))) {
                // Re-reads by the stored orderId, which reaches createOrder as a non-empty id;
                // with no loaded order or no orderId the event is dropped.
                loadOrder(order.getString("orderId"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so this runs without error even if registration never
        // happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
