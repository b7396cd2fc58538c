/*
 * Sends a password update for the mobile number stored under the SPUtil key loginmobile; the
 * screen takes nothing from its Intent. Input is guarded by the same emoji, punctuation and space
 * filter used by SetPasswordActivity. A click validates the entered text and sends one update
 * request, and success rewrites the stored login keys, posts a sticky login event and calls
 * ActivityManager.finishAll(). The mTvPhoneRest view opens MobileFindPasswordActivity instead.
 */
package com.velmelia.velmelia.userclient.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MD5Utils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseLoginActivity;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.UpdateBean;
import com.velmelia.velmelia.utils.ActivityManager;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class UpdatePasswordActivity extends BaseLoginActivity {

    @BindView(R.id.mTvPhoneRest)
    TextView mTvPhoneRest;
    @BindView(R.id.mEtOldPassword)
    EditText mEtOldPassword;
    @BindView(R.id.mEtNewPassword)
    EditText mEtNewPassword;
    @BindView(R.id.mEtSetNewPassword)
    EditText mEtSetNewPassword;
    @BindView(R.id.mBtnNotUseCoupon)
    RTextView mBtnNotUseCoupon;
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    /**
     * Filled in onCreate from SPUtil, defaulting to an empty string.
     */
    private String mobile;

    /**
     * Needs no extras; the mobile number comes from stored preferences.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UpdatePasswordActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        // The stored mobile is loaded right after this call; with no loginmobile entry the ""
        // default makes every submit end silently.
        initView();
        //手机号
        mobile = (String) SPUtil.get(mContext, "loginmobile", "");
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        // The shared filter runs before LengthFilter, so rejected characters never count toward
        // the 16-character cap.
        mEtOldPassword.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(16)});
        mEtSetNewPassword.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(16)});
    }

    /**
     * Returning "" drops the whole insertion and null keeps it. Emoji are checked first, then the
     * listed punctuation, then spaces, each with its own toast.
     */
    InputFilter inputFilter = new InputFilter() {
        //过滤表情
        Pattern emoji =
                Pattern.compile(
                        "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        //过滤特殊字符（非表情）
        String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 验证是否包含表情
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.showShort(R.string.login_password);
                return "";
            }
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.find()) {
                ToastUtils.showShort(R.string.login_password_ff);
                return "";
            }
            if (source.toString().contains(" ")) {
                ToastUtils.showShort(R.string.login_password);
                return "";
            }
            return null;
        }
    };


    /**
     * One handler for both bound views; the view id selects the submit path or the find-password
     * screen.
     */
    @OnClick({R.id.mBtnNotUseCoupon, R.id.mTvPhoneRest})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.mBtnNotUseCoupon) {
            String oldPassword = mEtOldPassword.getText().toString();
            String newPassword = mEtSetNewPassword.getText().toString();
            // Fires only when both fields are empty; a single empty field is caught by the
            // equality check next.
            if (TextUtils.isEmpty(oldPassword) && TextUtils.isEmpty(newPassword)) {
                ToastUtils.showShort(R.string.login_empty_password);
                return;
            }
            // The two filtered fields must hold identical text, compared case-sensitively.
            if (!oldPassword.equals(newPassword)) {
                ToastUtils.showShort(R.string.login_password_buyizhi);
                return;
            }
            if (TextUtils.isEmpty(mobile)) {
                return;
            }
            // Accepted range is 6 to 16 characters: 'a1b2c' (5) is refused, 'a1b2c3' (6) goes on
            // to the request.
            if (oldPassword.length() < 6) {
                ToastUtils.showShort(R.string.login_password_shot);
                return;
            }
            if (oldPassword.length() > 16) {
                ToastUtils.showShort(R.string.login_password_long);
                return;
            }
            updatePassword(mobile, oldPassword);
        } else if (i == R.id.mTvPhoneRest) {
            // No finish call here, so this screen stays in the back stack under the find-password
            // screen.
            MobileFindPasswordActivity.start(mContext);
        }
    }

    /**
     * 忘记密码
     *
     * @param mobile   手机号
     * @param password 密码
     */
    private void updatePassword(String mobile, String password) {
        // Hidden again only by onCompleted or onError below.
        mErrorPageView.showLoading();
        // Body carries mobile, the MD5Utils.str2MD5 form of the password and source 'android'.
        // bindUntilEvent(DESTROY) stops the callbacks once the activity is destroyed.
        RetrofitManager.getInstance().getDefaultReq().updatePassword(new RequestParams()
                .put("mobile", mobile)  //手机号
                .put("password", MD5Utils.str2MD5(password)) //传入加密的密码
                .put("source", "android")
                .getBody())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<UpdateBean.DataBean>>() {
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
                    public void onNext(BaseBean<UpdateBean.DataBean> bean) {
                        // A code other than 1 or null data shows the server msg if there is one;
                        // otherwise nothing is shown.
                        if (bean.getCode() == 1 && bean.getData() != null) {
                            setUpdateData(bean.getData());
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }


    /**
     * 忘记密码的回调
     *
     * @param updateData
     */
    private void setUpdateData(UpdateBean.DataBean updateData) {
        // No push alias is queued here. loginstate and loginid are written every time, while the
        // string keys only when non-empty.
        String token = updateData.getToken();
        String mobile = updateData.getUser().getMobile();
        String realname = updateData.getUser().getRealname();
        String nickname = updateData.getUser().getNickname();
        String password = updateData.getUser().getPassword();
        String code = updateData.getUser().getCode();
        if (!TextUtils.isEmpty(token)) {
            SPUtil.put(this, "logintoken", token);
        }
        SPUtil.put(this, "loginstate", true);
        SPUtil.put(this, "loginid", updateData.getUser().getId());
        if (!TextUtils.isEmpty(mobile)) {
            SPUtil.put(this, "loginmobile", mobile);
        }
        if (!TextUtils.isEmpty(realname)) {
            SPUtil.put(this, "loginName", realname);
        }
        if (!TextUtils.isEmpty(nickname)) {
            SPUtil.put(this, "code", code);
        }
        if (!TextUtils.isEmpty(password)) {
            SPUtil.put(this, "token", password);
        }

        // Sticky, so a subscriber that registers later still gets login_success; it is posted
        // before finishAll runs.
        NetUtils.MessageEvent msg = new NetUtils.MessageEvent("loginActivity", "login_success");
        EventBus.getDefault().postSticky(msg);
        ActivityManager.finishAll();

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
