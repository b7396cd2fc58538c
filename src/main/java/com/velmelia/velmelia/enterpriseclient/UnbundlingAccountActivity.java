/*
 * Confirms removal of the enterprise binding with an SMS code. onCreate reads the login mobile
 * from shared preferences and shows it. Tapping get_code requests an SMS, and on success a
 * 60-second countdown starts that keeps the button disabled. Tapping mTvOk sends the typed code,
 * and on success opens EnterpriseCertificationStatusActivity with 3 and closes this screen. Both
 * requests show the loading view, run through RxUtil's scheduler helper and are tied to the
 * DESTROY lifecycle event. The customer-service phrase works as on the reminder screen, but passes
 * false when opening the chat.
 */
package com.velmelia.velmelia.enterpriseclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.HuanXinInfo;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.OpenWxChat;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observer;
import rx.Subscriber;

/**
 * 解除绑定页面
 * **/
public class UnbundlingAccountActivity extends BaseActivity {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mIvImage)
    ImageView mIvImage;
    @BindView(R.id.mTvMessage)
    TextView mTvMessage;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.mRlCode)
    RRelativeLayout mRlCode;
    @BindView(R.id.login_code)
    EditText loginCode;
    @BindView(R.id.mTvOk)
    RTextView mTvOk;
    @BindView(R.id.mTvKeFu)
    TextView mTvKeFu;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    /**
     * Holds the text read from the input at the moment the confirm button was tapped.
     */
    private String code;
    /**
     * Read from "loginmobile" with an empty-string default, so when nothing is saved the message
     * shows only its label.
     */
    private String mobile;
    /**
     * Created together with the activity: 60 000 ms in total, ticking every 1 000 ms, which gives
     * the per-second label on the get-code text.
     */
    MyCountDownTimer timer = new MyCountDownTimer(60 * 1000, 1000);

    public static void start(Context context) {
        Intent starter = new Intent(context, UnbundlingAccountActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbundling_account);
        ButterKnife.bind(this);
        // Read before initView, because initView puts this value into the message text.
        mobile = (String) SPUtil.get(mContext, "loginmobile", "");
        initView();
    }

    private void initView() {
        mToolBar.setLeftFinish(this);

        mTvKeFu.setText(SpannableStringUtils.getBuilder("如需咨询，请联系")
                .append("在线客服")
                .setClickSpan(new MyClickableSpan("400-000-0000"))
                .setForegroundColor(CommonUtils.getColor(R.color.yellow400))
                .setUnderline().create());
        mTvKeFu.setMovementMethod(LinkMovementMethod.getInstance());
        mTvKeFu.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));

        mTvMessage.setText("正在解绑账号：" + mobile);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @OnClick({R.id.get_code, R.id.mTvOk})
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.get_code://获取验证码
                // The code input is made focusable and given focus so the user can type the code
                // as soon as the SMS arrives.
                loginCode.setFocusable(true);
                loginCode.setFocusableInTouchMode(true);
                loginCode.requestFocus();
                getLoginCode(mobile);
                break;

            case R.id.mTvOk://确定
                // An empty input shows a prompt and returns before any request is made. The text
                // is not trimmed, so input made only of spaces still passes this check and is
                // sent.
                code = loginCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(R.string.login_code);
                    return;
                }
                unBundling(code);
                break;
            default:
                break;
        }
    }

    /** 解除企业绑定 */
    private void unBundling(String code) {
        // The loading view is shown before subscribing and is hidden again by onCompleted or
        // onError, whichever ends the stream.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .removeTheEnterprisebinding(code)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        e.printStackTrace();
                        KLog.a("onError=" + e.getMessage());
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean != null) {
                            // Code 1 means success: the status screen opens with 3 and this screen
                            // closes. Any other code shows the server message when it is not
                            // empty. A null bean does nothing, and the loading view is still
                            // hidden when the stream completes.
                            if (bean.getCode() == 1) {
                                EnterpriseCertificationStatusActivity.start(mContext, 3);
                                finish();
                            } else {
                                if (!TextUtils.isEmpty(bean.getMsg())) {
                                    ToastUtils.showShort(bean.getMsg());
                                }
                            }
                        }
                    }
                });
    }


    /** 获取验证码 */
    private void getLoginCode(String loginMobile) {
        // Requests the unbinding SMS. The server decides the target number, since the request
        // itself takes no arguments.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .unbindingSendSms()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        e.printStackTrace();
                        KLog.a("onError=" + e.getMessage());
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onNext(BaseBean<String> userBean) {
                        if (userBean != null) {
                            // The countdown starts only on a success code, so after a failed send
                            // the button stays usable for an immediate retry.
                            if (userBean.getCode() == 1) {// 发送成功
                                startCountDown();
                                ToastUtils.showShort(R.string.codeSuccess);
                            } else {
                                if (!TextUtils.isEmpty(userBean.getMsg())) {
                                    ToastUtils.showShort(userBean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    private void startCountDown() {// 开始计时
        timer.start();
    }

    /**
     * The timer is created on the main thread, so its callbacks run there and can update getCode
     * directly.
     */
    private class MyCountDownTimer extends CountDownTimer {

        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Set again on every tick, which keeps the button disabled for the whole countdown.
            getCode.setClickable(false);
            // Whole seconds are shown. For example, 45 300 ms remaining gives 45300 / 1000 = 45,
            // displayed as "45秒".
            getCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {

            // When the countdown ends, the text is reset and clicks are allowed again so a new
            // code can be requested.
            getCode.setText("重新获取");
            getCode.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves the chat username under the key "code" and the token under "token". Empty values are
     * not written, and any error is ignored.
     */
    private void regHXMsg(String serviceSkills) {
        RetrofitManager.getInstance().getDefaultReq()
                .registerHX()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<HuanXinInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(HuanXinInfo huanXinInfo) {
                        // Only a response with code 1 is used; any other code, or a null response,
                        // leaves the preferences untouched.
                        if (huanXinInfo != null && huanXinInfo.getCode() == 1) {
                            String username = huanXinInfo.getData().getUsername();
                            String token = huanXinInfo.getData().getToken();
                            if (!TextUtils.isEmpty(username)) {
                                SPUtil.put(mContext, "code", username);//用户名
                            }
                            if (!TextUtils.isEmpty(token)) {
                                SPUtil.put(mContext, "token", token);
                            }
                        }
                    }

                });
    }


    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    /**
     * 客服文字点击：已登录打开客服，未登录跳转登录
     */
    private class MyClickableSpan extends ClickableSpan {

        private String content;

        public MyClickableSpan() {
        }

        public MyClickableSpan(String content) {
            this.content = content;
        }

        /**
         * Skipping super removes the underline and also the default link colour, so the builder's
         * colour is the one that shows.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // 去掉下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (AppUtils.isLogin(mContext)) {
                // Passes false, where the reminder screen passes true for the same phrase.
                OpenWxChat.open(mContext, false);
            } else {
                DefaultLoginActivity.start(mContext, 2);
            }
        }
    }
}
