/*
 * Runs the password-recovery phone check: the user enters a mobile number, requests an SMS code,
 * then submits the code for verification. Text watchers keep the mobile field copy current and
 * recolor the submit button. onViewClicked validates the input, then calls getVCode or regCodeYZ,
 * and each request shows the loading page until it completes or fails. A successful send starts a
 * 60-second countdown on the get-code button, and a successful check opens SetPasswordActivity
 * with the mobile number. Requests are tied to the activity's destroy event, and onDestroy cancels
 * the timer.
 */
package com.velmelia.velmelia.userclient.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.RegexUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseLoginActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observer;

public class FindPasswordActivity extends BaseLoginActivity {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.find_mobile)
    EditText findMobile;
    @BindView(R.id.find_code)
    EditText findCode;
    @BindView(R.id.get_code)
    RTextView getCode;
    @BindView(R.id.mBtnNotUseCoupon)
    RTextView mBtnNotUseCoupon;
    @BindView(R.id.ErrorPageView)
    ErrorPageView mErrorPageView;
    /**
     * mobile is refreshed on every edit of findMobile and read again on each click; code is only
     * set when submitting.
     */
    private String mobile;
    private String code;

    public static void start(Context context) {
        Intent starter = new Intent(context, FindPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        // Binding must come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 是否显示沉浸式
     *
     * @return
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        findMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mobile = editable.toString();
            }
        });
        findCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recolors the submit button only when the code has at least 4 characters and
                // mobile is an exact mobile number; e.g. "1234" with a valid number gives
                // yellow400, while "123" gives grayCC. Clearing the field leaves the last color in
                // place. Only the color changes, and the click handler validates the input on its
                // own.
                if (!TextUtils.isEmpty(editable)) {
                    if (editable.length() > 3 && !TextUtils.isEmpty(mobile) && RegexUtils.isMobileExact(mobile)) {
                        mBtnNotUseCoupon.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
                    } else {
                        mBtnNotUseCoupon.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.grayCC));
                    }
                }
            }
        });
    }

    @OnClick({R.id.get_code, R.id.mBtnNotUseCoupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code://发送验证码

                // Read straight from the field instead of relying on the watcher's copy.
                mobile = findMobile.getText().toString();
                // Checks run in order, empty number first and then invalid format, each with its
                // own toast, and no request is sent until both pass.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(R.string.login_empty_phone);
                } else if (!RegexUtils.isMobileExact(mobile)) {
                    ToastUtils.showShort(R.string.login_success_phone);
                } else {
                    getVCode(mobile);
                }
                break;
            case R.id.mBtnNotUseCoupon:
                mobile = findMobile.getText().toString();
                code = findCode.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(R.string.login_empty_phone);
                } else if (!RegexUtils.isMobileExact(mobile)) {
                    ToastUtils.showShort(R.string.login_success_phone);
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(R.string.login_code);
                } else {
                    regCodeYZ(mobile, code);
                }
                break;
        }
    }

    private void regCodeYZ(final String mobile, String code) {
        // The loading view is hidden in both onCompleted and onError, since the stream ends
        // through one of them.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().checkSmsCode(mobile, code)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        KLog.a("onError=" + e.getMessage());
                        ToastUtils.showShort("数据获取异常,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        // Code 1 means success; any other code shows the server's message when it
                        // has one and otherwise does nothing.
                        if (bean.getCode() == 1) {
                            //验证通过，设置新密码
                            SetPasswordActivity.start(mContext, mobile, 0);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    public void getVCode(String mobile) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getSms(mobile)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        KLog.a("onError=" + e.getMessage());
                        // A network or parsing failure shows the fixed code_error string instead
                        // of a server message.
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        // The countdown starts only after the server accepts the send, so a
                        // rejected request leaves the button usable.
                        if (bean.getCode() == 1) {
                            startCountDown();
                            ToastUtils.showShort(R.string.codeSuccess);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Counts 60,000 ms with one tick per second; one timer is created with the activity and
     * started after each successful send.
     */
    MyCountDownTimer timer = new MyCountDownTimer(60 * 1000, 1000);

    private void startCountDown() {
        timer.start();
    }

    private class MyCountDownTimer extends CountDownTimer {

        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override //计时过程，显示60s变成1s.
        public void onTick(long millisUntilFinished) {
            // Making the button unclickable on every tick blocks new send requests during the
            // countdown; the label uses integer division, e.g. 59,998 ms shows as "59秒".
            getCode.setClickable(false);
            getCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override //计时完毕的方法
        public void onFinish() {
            // Restores the label and clickability so a new code can be requested.
            getCode.setText("重新获取");
            getCode.setClickable(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating getCode after the activity is gone.
        timer.cancel();
        timer = null;
    }
}
