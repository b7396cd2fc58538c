/*
 * Collects an enterprise's full name and legal representative, then submits them as an enterprise
 * certification request. onCreate binds the views, and initView wires up the input fields, the
 * agreement link and the checkbox that recolours the submit button. Tapping the button runs three
 * gates in turn: the AntiShake check, the agreement checkbox, and the non-empty field validation.
 * Only then is the network call made. The server's answer decides which screen comes next: a
 * status screen, a second certification step, or none. On success this activity then finishes.
 */
package com.velmelia.velmelia.enterpriseclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.EditTextInputFilterUtil;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Subscriber;

public class EnterpriseCertificationActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mEtEnterpriseName)
    REditText mEtEnterpriseName;
    @BindView(R.id.mEtBusinessEntity)
    REditText mEtBusinessEntity;
    @BindView(R.id.mCheckBox)
    CheckBox mCheckBox;
    @BindView(R.id.tvRegisterAgreement)
    TextView tvRegisterAgreement;
    @BindView(R.id.mLlBottom)
    LinearLayout mLlBottom;
    @BindView(R.id.mBtnNext)
    RTextView mBtnNext;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    private int refresh = 0;

    /**
     * Launches this screen with no extras, so everything it needs comes from user input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EnterpriseCertificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_certification);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    /**
     * Must run after ButterKnife.bind, because every bound field is null until then.
     */
    private void initView() {
        mToolBar.setLeftFinish(this);
        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtEnterpriseName, 100);
        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtBusinessEntity, 100);
        mBtnNext.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400)).setBackgroundColorPressed(CommonUtils.getColor(R.color.yellow799));
        // The agreement text gets a clickable, coloured span that opens the rules page through
        // MyClickableSpan.
        tvRegisterAgreement.setText(SpannableStringUtils.getBuilder("我已阅读并同意遵守")
                .append("《星辰企业认证规则》")
                .setClickSpan(new MyClickableSpan("https://agreement.example/index.php?m=content&c=index&a=qyrz_info"))
                .setForegroundColor(CommonUtils.getColor(R.color.yellow400)).create());
        // Without LinkMovementMethod, taps on the span would never reach its onClick. The
        // transparent highlight colour on the next line stops a tinted background from flashing
        // when the link is pressed.
        tvRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegisterAgreement.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TextViewCheck(isChecked);
            }
        });
    }

    /**
     * Both fields are trimmed, so whitespace-only input counts as empty. The enterprise name is
     * checked first, so with both fields empty only the name prompt appears. The request is sent
     * only when both fields have text.
     */
    private void postData() {
        String mEnterpriseName = mEtEnterpriseName.getText().toString().trim();
        String mBusinessEntity = mEtBusinessEntity.getText().toString().trim();

        KLog.a("mEnterpriseName=" + mEnterpriseName);
        KLog.a("mBusinessEntity=" + mBusinessEntity);

        if (TextUtils.isEmpty(mEnterpriseName) || TextUtils.isEmpty(mBusinessEntity)) {
            if (TextUtils.isEmpty(mEnterpriseName)) {
                ToastUtils.showShort("请输入企业全称");
                return;
            }

            if (TextUtils.isEmpty(mBusinessEntity)) {
                ToastUtils.showShort("请输入企业法人");
                return;
            }
        } else {
            postData(mEnterpriseName, mBusinessEntity);
        }
    }

    /**
     * Shows the loading view before subscribing; onCompleted or onError hides it again. The
     * subscription is bound to ActivityEvent.DESTROY, so no callbacks arrive after the activity is
     * destroyed.
     */
    private void postData(final String mEnterpriseName, final String mBusinessEntity) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getValidation(TextUtils.isEmpty(mEnterpriseName) ? "" : mEnterpriseName
                , TextUtils.isEmpty(mBusinessEntity) ? "" : mBusinessEntity)
                .compose(RxUtil.<BaseBean<Integer>>rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<Integer>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<Integer> baseBean) {
                        // Only code 1 counts as success; any other code shows the server message,
                        // if there is one, and keeps the user on this screen.
                        if (baseBean.getCode() == 1) {
                            refresh = 1;
                            if (null != baseBean.getData()) {
                                // A data value of 1 stores sp_isEnterprise=1 and opens the status
                                // screen with 1. A value of 0 passes both entered strings on to
                                // the next certification step. A null or any other value opens
                                // nothing, but the activity still finishes.
                                switch (baseBean.getData()) {
                                    case 1://--- 0未认证 1验证成功
                                        SPUtil.put(mContext, "sp_isEnterprise", 1);
                                        EnterpriseCertificationStatusActivity.start(mContext, 1);
                                        break;
                                    case 0:
                                        EnterpriseCertification2Activity.start(mContext, mEnterpriseName, mBusinessEntity);
                                        break;
                                }
                            }
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(baseBean.getMsg())) {
                                ToastUtils.showShort(baseBean.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkSubmitButton();
    }

    /**
     * The button first turns yellow799 and then becomes yellow400 only when both trimmed fields
     * are non-empty. For example, "Acme" with an empty second field leaves it yellow799.
     */
    private void checkSubmitButton() {
        mBtnNext.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow799));
        if (!TextUtils.isEmpty(mEtEnterpriseName.getText().toString().trim()) && !TextUtils.isEmpty(mEtBusinessEntity.getText().toString().trim())) {
            mBtnNext.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Driven by the agreement checkbox. A checked box gives a yellow400 normal / grayCC pressed
     * button, and an unchecked box gives grayCC / grayB6. The colour is only a hint; onClick
     * enforces the checkbox separately.
     */
    private void TextViewCheck(boolean isChecked) {
        if (isChecked) {
            mBtnNext.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400)).setBackgroundColorPressed(CommonUtils.getColor(R.color.grayCC));
        } else {
            mBtnNext.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.grayCC)).setBackgroundColorPressed(CommonUtils.getColor(R.color.grayB6));
        }
    }

    @OnClick({R.id.mBtnNext})
    public void onClick(View view) {
        // When AntiShake.check returns true for this view id, the click is dropped, which guards
        // against duplicate submissions from rapid taps.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mBtnNext:
                // Submission is refused until the agreement box is ticked, whatever colour the
                // button currently shows.
                if (!mCheckBox.isChecked()) {
                    ToastUtils.showShort("请先勾选同意协议规则");
                    return;
                }
                postData();
                break;
        }
    }

    /**
     * Holds the page address to open, launching AgentWebActivity with that address and 1 when the
     * span is tapped.
     */
    private class MyClickableSpan extends ClickableSpan {
        private String content;

        public MyClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            AgentWebActivity.start(mContext, content, 1);
        }
    }
}
