/*
 * Recovers a password by phone: the user enters a number, requests an SMS code, types the code and
 * submits it for checking, and on success moves to SetPasswordActivity. Taps arrive in
 * onViewClicked, which validates the inputs and then calls getVCode or regCodeYZ. Each of those
 * shows a loading overlay, sends a request through RetrofitManager, and hides the overlay on
 * completion or error. An accepted code request starts a 60-second countdown that blocks the
 * get-code button, and onDestroy cancels it. The mobile field is shared by the phone watcher and
 * the tap handler.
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

public class MobileFindPasswordActivity extends BaseLoginActivity {
    @BindView(R.id.get_code)
    RTextView getCode;
    @BindView(R.id.mEtNewPassword)
    EditText mEtNewPassword;
    @BindView(R.id.mEtSetNewPassword)
    EditText mEtSetNewPassword;
    @BindView(R.id.mBtnNotUseCoupon)
    RTextView mBtnNotUseCoupon;
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.find_mobile)
    EditText findMobile;
    @BindView(R.id.find_code)
    EditText findCode;
    @BindView(R.id.ErrorPageView)
    ErrorPageView mErrorPageView;
    /**
     * Written by the phone field's watcher on every edit and again from the field on each tap, so
     * it holds the latest typed number.
     */
    private String mobile;
    private String code;
    /**
     * Runs 60000 ms in total and ticks every 1000 ms; the same instance is reused each time it
     * starts.
     */
    MyCountDownTimer timer = new MyCountDownTimer(60000, 1000);


    public static void start(Context context) {
        Intent starter = new Intent(context, MobileFindPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_find_password);
        // Must run after setContentView so the annotated fields are found in the inflated layout;
        // initView depends on them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(MobileFindPasswordActivity.this, true);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        findMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mobile = s.toString();
            }
        });

        findCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    // Turns the submit button yellow once the code has four or more characters and
                    // the stored number is a valid mobile. For example, "123" stays gray, while
                    // "1234" with a valid number turns yellow. Only edits to the code field
                    // trigger this, and an emptied field leaves the current color unchanged.
                    if (s.length() > 3 && !TextUtils.isEmpty(mobile) && RegexUtils.isMobileExact(mobile)) {
                        mBtnNotUseCoupon.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
                    } else {
                        mBtnNotUseCoupon.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.grayCC));
                    }
                }
            }
        });
    }

    @OnClick({R.id.mBtnNotUseCoupon, R.id.get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtnNotUseCoupon:
                // Reads both fields fresh rather than relying on the watcher copy. It then checks,
                // in order, that the number is present, that the number is valid and that the code
                // is present. The first failure shows a toast and stops.
                mobile = findMobile.getText().toString();
                code = findCode.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(R.string.login_empty_phone);
                    return;
                }
                if (!RegexUtils.isMobileExact(mobile)) {
                    ToastUtils.showShort(R.string.login_success_phone);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(R.string.login_code);
                    return;
                }
                regCodeYZ(mobile, code);
                break;
            case R.id.get_code:
                mobile = findMobile.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(R.string.login_empty_phone);
                    return;
                }
                if (!RegexUtils.isMobileExact(mobile)) {
                    ToastUtils.showShort(R.string.login_success_phone);
                    return;
                }
                // Only the number is needed to request a code, so the code field is not checked on
                // this path.
                getVCode(mobile);
                break;
            default:
                break;
        }
    }

    /**
     * 验证码校验
     */
    private void regCodeYZ(final String mobile, String code) {
        mErrorPageView.showLoading();
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so these
        // callbacks do not touch views after that.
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
                        // A code of 1 means the SMS code was accepted. Any other code shows the
                        // server message if one is present, and otherwise shows nothing. The
                        // overlay is hidden in onCompleted, which follows onNext.
                        if (bean.getCode() == 1) {
                            //验证通过，设置新密码
                            SetPasswordActivity.start(mContext, mobile, 0);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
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
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.getCode() == 1) {
                            // The countdown starts only when the server accepts the request, so a
                            // failed send leaves the button usable.
                            startCountDown();
                            ToastUtils.showShort(R.string.codeSuccess);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 开始计时
     */
    private void startCountDown() {
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise write to
        // getCode after the activity is gone.
        timer.cancel();
        timer = null;
    }

    private class MyCountDownTimer extends CountDownTimer {
        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Clickability is turned off on every tick. Integer division drops the fraction, so
            // 45500 ms left shows "45秒".
            getCode.setClickable(false);
            getCode.setText(l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables taps so a new code can be requested.
            getCode.setText("重新获取");
            getCode.setClickable(true);
        }
    }
}
