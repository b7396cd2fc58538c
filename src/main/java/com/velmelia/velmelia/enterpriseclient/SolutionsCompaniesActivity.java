/*
 * Shows a reminder screen shown before an enterprise account is unbound. The toolbar's back
 * control closes it. The next button opens UnbundlingAccountActivity and closes this screen. A
 * clickable customer-service phrase opens a chat when the user is logged in, and the login screen
 * otherwise. onCreate must inflate the layout before ButterKnife injects the views that initView
 * then uses. regHXMsg requests chat registration data and saves the returned username and token in
 * shared preferences.
 */
package com.velmelia.velmelia.enterpriseclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.entity.HuanXinInfo;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.OpenWxChat;
import com.ruffian.library.widget.RTextView;

import rx.Subscriber;

/**
 * 解绑提醒页面
 * **/
public class SolutionsCompaniesActivity extends BaseActivity {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mTvStatus)
    TextView mTvStatus;
    @BindView(R.id.mTvMessage)
    TextView mTvMessage;
    @BindView(R.id.mTvNext)
    RTextView mTvNext;
    @BindView(R.id.mTvKeFu)
    TextView mTvKeFu;

    /**
     * Starts this screen with a plain intent that carries no extras, so the screen needs no input
     * from its caller.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SolutionsCompaniesActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before binding, because the binding looks up each view by id in
        // the window and throws on any required view it cannot find.
        setContentView(R.layout.activity_solutions_companies);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolBar.setLeftFinish(this);

        // The click span checks login state each time the phrase is tapped, not when the text is
        // built, so logging in later changes what a tap does without rebuilding the text.
        mTvKeFu.setText(SpannableStringUtils.getBuilder("如需咨询，请联系")
                .append("在线客服")
                .setClickSpan(new MyClickableSpan("400-000-0000"))
                .setForegroundColor(CommonUtils.getColor(R.color.yellow400))
                .setUnderline().create());
        // A TextView only passes taps on to a ClickableSpan when LinkMovementMethod is set, so
        // without this line the span's onClick would never run.
        mTvKeFu.setMovementMethod(LinkMovementMethod.getInstance());
        // The transparent highlight stops the default selection colour from flashing behind the
        // phrase while it is pressed.
        mTvKeFu.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));



    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this,true);
    }


    @OnClick(R.id.mTvNext)
    public void onClick(View view) {
        // When AntiShake.check reports the tap on this id as a repeat, the click is dropped, so
        // the unbinding screen cannot be opened twice by a fast double tap.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvNext:// 继续解绑
                // Finishing right after the start takes this reminder off the back stack, so
                // pressing back on the unbinding screen skips it.
                UnbundlingAccountActivity.start(mContext);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes the username under the key "code" and the token under "token". An empty value leaves
     * the stored one as it was, and network errors are ignored.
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
                        // A code of 1 marks success; with any other code, or a null response,
                        // nothing is stored.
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
         * Overriding without calling super turns the underline off and also skips ClickableSpan's
         * default link colouring, so the phrase keeps the colour the builder gave it.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // 去掉下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // This screen passes true to OpenWxChat.open, while the unbinding screen passes false
            // for the same phrase.
            if (AppUtils.isLogin(mContext)) {
                OpenWxChat.open(mContext, true);
            } else {
                DefaultLoginActivity.start(mContext, 2);
            }
        }
    }
}
