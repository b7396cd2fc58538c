/*
 * Collects a person's name and ID-card number, checks them locally, and submits them for real-name
 * verification before moving on to enterprise certification. onCreate binds the views, then
 * initView sets up the name filters, the agreement link and the checkbox listener. Edits to the ID
 * field and checkbox toggles recolor the next button through checkSubmitButton and TextViewCheck.
 * A click on the button, once the checkbox is ticked, runs postData, which validates the fields
 * and calls saveUserInfo. On a success code the name and a verified flag are stored in
 * preferences, EnterpriseCertificationActivity is opened and this screen finishes.
 */
package com.velmelia.velmelia.enterpriseclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.RegexUtils;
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
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.filter.LimitInputTextWatcher;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.regex.Pattern;

import rx.Subscriber;

public class CertificationActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mEtName)
    REditText mEtName;
    @BindView(R.id.mEtIdentityCard)
    REditText mEtIdentityCard;
    @BindView(R.id.mBtnNext)
    RTextView mBtnNext;
    @BindView(R.id.tvRegisterAgreement)
    TextView tvRegisterAgreement;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mCheckBox)
    CheckBox mCheckBox;

    /**
     * Starts at 0 and is set to 1 in saveUserInfo when the server returns code 1.
     */
    private int refresh = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, CertificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // Binding must come before initView, which dereferences the @BindView fields; until then
        // they are null.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        // Only the ID field reports to this activity's TextWatcher methods, so checkSubmitButton
        // reruns on ID edits and not on name edits.
        mEtIdentityCard.addTextChangedListener(this);
        mEtName.addTextChangedListener(new LimitInputTextWatcher(mEtName));
        // Moves the cursor to the end of any text already present.
        mEtName.setSelection(mEtName.length());
        // setFilters replaces any filters already on the field, so both rules are passed together.
        // inputFilter1 is a field initializer, set when the object is constructed and so before
        // onCreate, which makes it non-null here. Text that passes it is still capped at 20
        // characters in total.
        mEtName.setFilters(new InputFilter[]{inputFilter1, new InputFilter.LengthFilter(20)});
        tvRegisterAgreement.setText(SpannableStringUtils.getBuilder("我已阅读并同意遵守")
                .append("《聘达人企业认证规则》")
                .setClickSpan(new MyClickableSpan("https://agreement.example/index.php?m=content&c=index&a=qyrz_info"))
                .setForegroundColor(CommonUtils.getColor(R.color.yellow400)).create());
        // Without a LinkMovementMethod the TextView does not route touches to the ClickableSpan,
        // and the agreement link would not open.
        tvRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        //去掉点击链接时的高亮背景
        tvRegisterAgreement.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));
        // Unticking always greys the button; ticking recomputes its color from the fields.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TextViewCheck(isChecked);
            }
        });
    }

    /**
     * Clickable span that opens its URL in AgentWebActivity.
     */
    private class MyClickableSpan extends ClickableSpan {
        private String content;

        public MyClickableSpan(String content) {
            this.content = content;
        }

        /**
         * Does not call super, so the default link color and underline are not applied; the color
         * comes from the foreground color set on the builder.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            AgentWebActivity.start(mContext, content, 1);
        }
    }

    /**
     * Filter for the name field: returning an empty string discards the inserted text, and
     * returning null accepts it unchanged. The checks run in the order emoji, speChat, space, and
     * the first hit shows its toast, so one insertion gives at most one message.
     */
    private InputFilter inputFilter1 = new InputFilter() {
        String speChat = "[^`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’，、？1234567890qwertyuiopasdfghjklzxcvbnm]]";//要过滤的内容
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Tests only the inserted source, not the text already in the field, so a pasted
            // string is rejected whole if any part of it matches.
            if (emoji.matcher(source).find()) {
                ToastUtils.showShort("不支持输入表情");
                return "";
            }
            if (Pattern.compile(speChat).matcher(source.toString()).find()) {
                ToastUtils.showShort("不支持输入特殊字符");
                return "";
            }
            // Reached only when neither pattern matched; a single space anywhere in a paste
            // rejects the whole paste.
            if (source.toString().contains(" ")) {
                ToastUtils.showShort("不支持输入空格");
                return "";
            }

            return null;
        }
    };


    /**
     * Validates the trimmed fields and calls saveUserInfo only when the name passes
     * RegexUtils.verifyName and the ID passes either the 18- or the 15-character check. An empty
     * name is reported before an empty ID.
     */
    private void postData() {
        String name = mEtName.getText().toString().trim();
        String identityCard = mEtIdentityCard.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(identityCard)) {
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请填写您的姓名");
                return;
            }
            if (TextUtils.isEmpty(identityCard)) {
                ToastUtils.showShort("请填写您的身份证号");
                return;
            }
        } else {
            if (RegexUtils.verifyName(name) && (RegexUtils.isIDCard18(identityCard) || RegexUtils.isIDCard15(identityCard))) {
                saveUserInfo(name, identityCard);
            } else if (!RegexUtils.verifyName(name) && (RegexUtils.isIDCard18(identityCard) || RegexUtils.isIDCard15(identityCard))) {
                ToastUtils.showShort("请正确填写您的名字");
            } else {
                ToastUtils.showShort("身份证号格式错误，请检查");
            }
        }
    }

    /**
     * Shows the loading view, then sends the name and ID through realPass. The loading view is
     * hidden in onCompleted or in onError.
     */
    private void saveUserInfo(final String name, final String identityCard) {
        mErrorPageView.showLoading();
        // bindUntilEvent ends the subscription when the activity reaches DESTROY, so these
        // callbacks do not run on a destroyed screen.
        RetrofitManager.getInstance().getDefaultReq()
                .realPass(name, identityCard)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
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
                    public void onNext(BaseBean<String> mBaseBean) {
                        // Code 1 counts as success. Any other code shows the server message if
                        // there is one, and otherwise nothing.
                        if (mBaseBean.getCode() == 1) {
                            refresh = 1;
                            SPUtil.put(CertificationActivity.this,"loginName",name);
                            // Stores the verified flag as the integer 1 under sp_realPass,
                            // alongside the name under loginName.
                            SPUtil.put(mContext,"sp_realPass",1);
                            EnterpriseCertificationActivity.start(mContext);
                            // Finishing removes this screen from the back stack, so going back
                            // from the next screen does not return here.
                            finish();
                        } else if (!TextUtils.isEmpty(mBaseBean.getMsg())) {
                            ToastUtils.showShort(mBaseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //内容改变前回调，不做过多处理
    }

    /**
     * Resets the button to grey first, then turns it yellow only when both trimmed fields are
     * non-empty and the untrimmed ID is at least 15 characters long. For example, a 14-character
     * ID stays grey and a 15-character one turns yellow. It changes only the color; clicks reach
     * onClick either way.
     */
    private void checkSubmitButton() {
        mBtnNext.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.grayCC));
        if(!TextUtils.isEmpty(mEtName.getText().toString().trim())
                && !TextUtils.isEmpty(mEtIdentityCard.getText().toString().trim())
                && mEtIdentityCard.getText().toString().length()>=15){
            mBtnNext.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
        }
    }

    @Override
    @OnClick({R.id.mBtnNext})
    public void onClick(View v) {
        if (AntiShake.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.mBtnNext:
                if(!mCheckBox.isChecked()){
                    ToastUtils.showShort("请先勾选同意协议规则");
                    return;
                }
                postData();
                break;
            default:
                break;
        }

    }
    /**
     * Unticking sets both the normal and the pressed color to greys. Ticking defers to
     * checkSubmitButton, which sets only the normal color.
     */
    private void TextViewCheck(boolean isChecked) {
        if (isChecked) {
            checkSubmitButton();
        } else {
            mBtnNext.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.grayCC)).setBackgroundColorPressed(CommonUtils.getColor(R.color.grayB6));
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
