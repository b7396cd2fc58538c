/*
 * Registration screen where the user enters a phone number, requests an SMS code and submits
 * number and code for server verification; on success it opens SetPasswordActivity. Whenever the
 * number field holds a valid number, a background isRegistered query runs, and its answer in isReg
 * can later block submission. A successful getSms starts a 60-second countdown that locks the code
 * button. Each of the three requests goes through RetrofitManager, uses RxUtil's schedulers and is
 * bound to ActivityEvent.DESTROY, so its callbacks stop once the activity is destroyed.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.velmelia.velmelia.userclient.activity.web.ParaTextActivity;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observer;

public class RegisterActivity extends BaseLoginActivity {


    @BindView(R.id.reg_mobile)
    EditText regMobile;
    @BindView(R.id.checkbox_reg)
    CheckBox checkboxReg;
    @BindView(R.id.text_login_one)
    TextView text_login_one;
    @BindView(R.id.linearLayout_login_one)
    LinearLayout linearLayoutLoginOne;
    @BindView(R.id.tvRegisterAgreement)
    TextView tvRegisterAgreement;
    @BindView(R.id.ErrorPageView)
    ErrorPageView mErrorPageView;

    private String mobile;
    private String code;

    /**
     * Changes only when an isRegistered reply arrives. Until then, or after an error, it stays 0
     * and does not block submission.
     */
    private int isReg = 0; //1 已注册  0 没注册

    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterActivity.class);
        context.startActivity(starter);
    }
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.reg_code)
    EditText regCode;
    @BindView(R.id.get_code)
    RTextView getCode;
    @BindView(R.id.mBtnNotUseCoupon)
    RTextView mBtnNotUseCoupon;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        // Must run after setContentView and before setLeftFinish and intView, since both of those
        // dereference bound fields.
        ButterKnife.bind(this);
        mToolBar.setLeftFinish(this);
        intView();
    }

    @OnClick({R.id.get_code, R.id.mBtnNotUseCoupon, R.id.tvRegisterAgreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                mobile = regMobile.getText().toString();
                // Checks run in order and stop at the first failure. Empty text shows one toast,
                // and a non-empty number that fails isMobileExact shows another; either way no SMS
                // request is sent.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(R.string.login_empty_phone);
                    return;
                } else if (!RegexUtils.isMobileExact(mobile)) {
                    ToastUtils.showShort(R.string.login_success_phone);
                    return;
                }
                getRegCode(mobile);
                break;

            case R.id.mBtnNotUseCoupon:  //注册
                mobile = regMobile.getText().toString();
                code = regCode.getText().toString();
                // Checks run in order: empty number, invalid number, empty code, already
                // registered, agreement unchecked. For example, a valid number with code "1234"
                // and isReg 1 shows the login_reg toast and sends nothing. Code length is not
                // checked here, only that the code is non-empty.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(R.string.login_empty_phone);
                    return;
                } else if (!RegexUtils.isMobileExact(mobile)) {
                    ToastUtils.showShort(R.string.login_success_phone);
                    return;
                }else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(R.string.login_code);
                    return;
                }else if (isReg == 1) {
                    ToastUtils.showShort(R.string.login_reg);
                    return;
                }else if (!checkboxReg.isChecked()) {
                    ToastUtils.showShort(R.string.login_userxieyi);
                    return;
                }
                regCodeYZ(mobile, code);
                break;
            case R.id.tvRegisterAgreement:
                // Opens the agreement text page through ParaTextActivity with the id 1012.
                ParaTextActivity.start(mContext, 1012);
                break;
            default:
                break;

        }
    }

    /**
     * The mobile parameter shadows the field and is final so the observer can pass it to
     * SetPasswordActivity.
     */
    private void regCodeYZ(final String mobile, String code) {
        // The loading overlay appears before the request and is hidden in both onCompleted and
        // onError, so it clears whether the call succeeds or fails.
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
                        // A code of 1 means the SMS code was accepted. Any other code shows the
                        // server message, and stays silent when that message is empty.
                        if (bean.getCode() == 1) {
                            //验证通过，设置密码完成注册
                            SetPasswordActivity.start(mContext, mobile, 1);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });

    }

    /**
     * Shows no loading overlay. Because the countdown starts only on success, the button stays
     * clickable after a failure or a rejected request.
     */
    private void getRegCode(String regMobile) {
        RetrofitManager.getInstance().getDefaultReq().getSms(regMobile)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a("onError=" + e.getMessage());
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.getCode() == 1) {
                            // The countdown begins only after the server accepts the request, so
                            // get_code is locked only from that point on.
                            startCountDown();
                            ToastUtils.showShort(R.string.codeSuccess);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void intView() {
        regMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit that leaves a valid number stores it and sends a new isRegistered
                // query. An edit that leaves an invalid number keeps the old mobile value and the
                // old isReg.
                if (!TextUtils.isEmpty(editable) && RegexUtils.isMobileExact(editable.toString())) {
                    mobile = editable.toString();
                    isReg(mobile);
                }
            }
        });
        regCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the button's normal background changes here; onViewClicked still checks
                // everything again. For example, "123" turns it gray, and "1234" with a stored
                // mobile turns it yellow. Clearing the field skips both branches, so the last
                // color stays.
                if (!TextUtils.isEmpty(editable)) {
                    if (editable.length() > 3 && !TextUtils.isEmpty(mobile)) {
                        mBtnNotUseCoupon.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
                    } else {
                        mBtnNotUseCoupon.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.grayCC));
                    }
                }

            }
        });
    }

    private void isReg(String mobile) {
        RetrofitManager.getInstance().getDefaultReq().isRegistered(mobile)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<Integer>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a("onError=" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<Integer> bean) {
                        // isReg is updated only when the code is 1 and data is present. The null
                        // check also prevents a NullPointerException when the Integer is unboxed.
                        if (bean.getCode() == 1 && bean.getData() != null) {
                            isReg = bean.getData();
                        }
                    }
                });
    }

    /**
     * Runs 60 000 ms in total and ticks every 1 000 ms.
     */
    MyCountDownTimer timer = new MyCountDownTimer(60 * 1000, 1000);

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is locked again on every tick while it shows the remaining whole seconds.
            // Integer division truncates, so 42 500 ms shows 42.
            getCode.setClickable(false);
            getCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the resend label and clickability once the 60 seconds have passed.
            getCode.setText("重新获取");
            getCode.setClickable(true);
        }
    }

    private void startCountDown() {
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so onTick and onFinish do not touch views after the
        // activity is destroyed.
        timer.cancel();
        timer = null;
    }

}
