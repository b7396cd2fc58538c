/*
 * Collects a new password twice for the phone number passed in the launching Intent. Depending on
 * the isWhere extra, it either registers a new account or resets the password of an existing one.
 * Both fields pass through a shared InputFilter that rejects emoji, punctuation and spaces, and a
 * click runs the empty, match and length checks before one network call. A success reply is
 * written into SPUtil login keys, a push alias is queued through mHandler, a sticky login event is
 * posted on EventBus and ActivityManager.finishAll() runs.
 */
package com.velmelia.velmelia.userclient.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.RegisterEvent;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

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
import com.velmelia.velmelia.userclient.entity.PasswordLoginBean;
import com.velmelia.velmelia.userclient.entity.UpdateBean;
import com.velmelia.velmelia.utils.ActivityManager;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.JPushEventUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * Needs the mobile and isWhere extras that start() puts in; without a mobile value the submit
 * button does nothing at all.
 */
public class SetPasswordActivity extends BaseLoginActivity {

    @BindView(R.id.set_newPassword)
    EditText setNewPassword;
    @BindView(R.id.set_newPassword2)
    EditText setNewPassword2;
    @BindView(R.id.mBtnNotUseCoupon)
    RTextView mBtnNotUseCoupon;
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.ErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * The two extras are added here; isWhere 1 selects registration and any other value selects
     * the password-reset request.
     */
    public static void start(Context context, String mobile, int isWhere) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("isWhere", isWhere);
        context.startActivity(intent);
    }

    /**
     * Read from the Intent in initView; a missing or empty value makes every submit return early
     * with no message.
     */
    private String mobile;
    /**
     * Defaults to 0 when the extra is absent, which routes submits to updatePassword.
     */
    private int isWhere;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // Must follow setContentView so the @BindView fields resolve, and must precede initView,
        // which uses them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        mobile = getIntent().getStringExtra("mobile");
        isWhere = getIntent().getIntExtra("isWhere", 0);
        // Filters run in array order, so the character check sees each insertion before
        // LengthFilter trims it to the 16-character cap.
        setNewPassword.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(16)});
        setNewPassword2.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(16)});
    }

    /**
     * Returning an empty string discards the whole inserted chunk, so a pasted 'ab c' is dropped
     * entirely, not just its space; returning null keeps the input as typed.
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
            // Emoji are checked first, so an insertion with both an emoji and punctuation shows
            // only the login_password toast.
            if (emojiMatcher.find()) {
                ToastUtils.showShort(R.string.login_password);
                return "";
            }
            // A single listed character anywhere in the insertion rejects it, e.g. typing '#' or
            // the full-width '￥'.
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.find()) {
                ToastUtils.showShort(R.string.login_password_ff);
                return "";
            }
            // Spaces are not in speChat, so they get their own check and reuse the login_password
            // toast.
            if (source.toString().contains(" ")) {
                ToastUtils.showShort(R.string.login_password);
                return "";
            }
            return null;
        }
    };


    @OnClick(R.id.mBtnNotUseCoupon)
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.mBtnNotUseCoupon) {
            String password = setNewPassword.getText().toString();
            String confirmPassword = setNewPassword2.getText().toString();
            // Fires only when both fields are empty; a single empty field falls through to the
            // mismatch check below.
            if (TextUtils.isEmpty(password) && TextUtils.isEmpty(confirmPassword)) {
                ToastUtils.showShort(R.string.login_empty_password);
                return;
            }
            // Exact, case-sensitive comparison: 'Abc123' and 'abc123' are reported as different.
            if (!password.equals(confirmPassword)) {
                ToastUtils.showShort(R.string.login_password_buyizhi);
                return;
            }
            // A missing mobile ends the click silently, before the length checks run.
            if (TextUtils.isEmpty(mobile)) {
                return;
            }
            // Length counts UTF-16 chars: 'abc12' (5) is refused, 'abc123' (6) passes.
            if (password.length() < 6) {
                ToastUtils.showShort(R.string.login_password_shot);
                return;
            }
            // Typing is already capped at 16 by LengthFilter, so this repeats that limit on the
            // value about to be sent.
            if (password.length() > 16) {
                ToastUtils.showShort(R.string.login_password_long);
                return;
            }
            //1的时候是注册，否则是找回
            if (isWhere == 1) {
                reg(mobile, password);
            } else {
                updatePassword(mobile, password);
            }
        }
    }

    /**
     * 忘记密码
     *
     * @param mobile   手机号
     * @param password 密码
     */
    private void updatePassword(String mobile, String password) {
        // Cleared only by onCompleted or onError of the subscription below, so both paths hide it.
        mErrorPageView.showLoading();
        // Sends mobile, the MD5Utils.str2MD5 form of the password and source 'android'.
        // bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so the callbacks
        // stop touching its views.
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
                        // Success needs both code 1 and non-null data; any other reply shows the
                        // server msg, or nothing when msg is empty.
                        if (bean.getCode() == 1 && bean.getData() != null) {
                            setUpdateData(bean.getData());
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }


    /**
     * 注册新用户
     *
     * @param mobile
     */
    private void reg(final String mobile, String password) {
        mErrorPageView.showLoading();
        // Same request body and reply handling as updatePassword, but parsed as PasswordLoginBean
        // and finished by setRegData.
        RetrofitManager.getInstance().getDefaultReq().register(new RequestParams()
                .put("mobile", mobile)  //手机号
                .put("password", MD5Utils.str2MD5(password)) //传入加密的密码
                .put("source", "android")
                .getBody())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<PasswordLoginBean.DataBean>>() {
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
                    public void onNext(BaseBean<PasswordLoginBean.DataBean> bean) {
                        if (bean.getCode() == 1 && bean.getData() != null) {
                            setRegData(bean.getData());
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 数据处理
     *
     * @param loginDataBean
     */
    public void setRegData(PasswordLoginBean.DataBean loginDataBean) {
        //注册成功, 上报event以统计数据
        JPushEventUtils.setJPushEvent(mContext, new RegisterEvent()
                .setRegisterMethod("UserRegister")
                .setRegisterSuccess(true));
        // All values are read through getUser() up front. setAlias is queued before any SPUtil
        // write.
        String token = loginDataBean.getToken();
        String mobile = loginDataBean.getUser().getMobile();
        String realname = loginDataBean.getUser().getRealname();
        String nickname = loginDataBean.getUser().getNickname();
        String password = loginDataBean.getUser().getPassword();
        int id = loginDataBean.getUser().getId();
        String code = loginDataBean.getUser().getCode();
        setAlias(code);
        // loginid is always written, while the string keys below are written only when non-empty,
        // so an empty value leaves that key untouched.
        SPUtil.put(this, "loginid", id);
        String idNum = loginDataBean.getUser().getIdNum();
        // A non-empty idNum also sets loginisReal to 1; an empty one writes neither key.
        if (!TextUtils.isEmpty(idNum)) {
            SPUtil.put(this, "loginNum", idNum);
            SPUtil.put(this, "loginisReal", 1);
        }
        if (!TextUtils.isEmpty(token)) {
            SPUtil.put(this, "logintoken", token);
        }
        // Written unconditionally, even when the reply carried no token.
        SPUtil.put(this, "loginstate", true);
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

        // postSticky keeps the event in EventBus, so a subscriber that registers after this screen
        // closes still receives it; it is posted before finishAll runs.
        NetUtils.MessageEvent msg = new NetUtils.MessageEvent("loginActivity", "login_success");
        EventBus.getDefault().postSticky(msg);
        ActivityManager.finishAll();
    }

    /**
     * 忘记密码的回调
     *
     * @param updateData
     */
    private void setUpdateData(UpdateBean.DataBean updateData) {
        // Same storage steps as setRegData, without the analytics event or the idNum keys; loginid
        // is read from getUser() at the point of writing.
        String token = updateData.getToken();
        String mobile = updateData.getUser().getMobile();
        String realname = updateData.getUser().getRealname();
        String nickname = updateData.getUser().getNickname();
        String password = updateData.getUser().getPassword();
        String code = updateData.getUser().getCode();
        setAlias(code);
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

        NetUtils.MessageEvent msg = new NetUtils.MessageEvent("loginActivity", "login_success");
        EventBus.getDefault().postSticky(msg);
        ActivityManager.finishAll();

    }


    /**
     * 设置别名
     */
    private void setAlias(String alias) {
        // 调用 Handler 来异步设置别名
        if (TextUtils.isEmpty(alias)) {
            // An empty code queues no alias message.
            return;
        }
        // Shares the MSG_SET_ALIAS path with the delayed retry in mAliasCallback, so both reach
        // the push call through handleMessage.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * The only what value handleMessage acts on; any other message is ignored.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Activities are constructed on the main thread, so this Handler uses that thread's Looper;
     * msg.obj carries the alias string.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // The result code of this call arrives in mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
            }
        }
    };
    /**
     * Code 0 records 'alise_success' under the 'alias' key, and 6002 re-queues the alias. Every
     * other code is dropped with no retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    SPUtil.put(SetPasswordActivity.this,"alias","alise_success");
                    break;

                // 1000 * 60 = 60000 ms; the retry goes back through handleMessage, so it repeats
                // every minute for as long as 6002 is returned.
                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
            }

        }
    };


    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
