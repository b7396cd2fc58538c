/*
 * Shows the enterprise certification status screen and reacts to it. The status comes in as an
 * integer type extra. When that extra is -1, getEnterpriseState fetches the status from the server
 * and maps it to the same codes, and then setUiData draws the image, texts, support link and
 * button for it. The same type field then drives the back key, the button click and the cleanup in
 * onDestroy. Type 3 logs the user out and uses a delayed Handler message to move on to the main
 * screen after five seconds.
 */
package com.velmelia.velmelia.enterpriseclient;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevex.baselibrary.engine.ActivityStack;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.bean.BUserStateBean;
import com.velmelia.velmelia.enterpriseclient.position.PublishStationActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.entity.HuanXinInfo;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.OpenWxChat;
import com.velmelia.velmelia.wangyiyun.DemoCache;
import com.velmelia.velmelia.wangyiyun.preference.Preferences;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscriber;

public class EnterpriseCertificationStatusActivity extends BaseActivity {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mIvImage)
    ImageView mIvImage;
    @BindView(R.id.mTvStatus)
    TextView mTvStatus;
    @BindView(R.id.mTvMessage)
    TextView mTvMessage;
    @BindView(R.id.mTvKeFu)
    TextView mTvKeFu;
    @BindView(R.id.mLlShenhezhong)
    RLinearLayout mLlShenhezhong;
    @BindView(R.id.mTvOk)
    RTextView mTvOk;

    /**
     * Status code read by every method: 0 under review, 1 approved, 2 rejected, 3 account
     * unbinding, 4 disabled, and -1 means ask the server. Any other value matches no branch in
     * setUiData, so the layout stays as inflated.
     */
    private int type;
    /**
     * Rejection reason shown for type 2. It comes from the intent extra or from the server's cause
     * field, and it may be null.
     */
    private String errorMsg;

    /**
     * Passes no extras, so onCreate reads type through its default of 0 and shows the under-review
     * state.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, EnterpriseCertificationStatusActivity.class));
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, EnterpriseCertificationStatusActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void start(Context context, int type, String errorMsg) {
        Intent intent = new Intent(context, EnterpriseCertificationStatusActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("errorMsg", errorMsg);
        context.startActivity(intent);
    }


    /**
     * What code the delayed task uses; handleMessage ignores any other what value.
     */
    private final int MSG_FLAG = 1001;
    private Handler mHandlerDelayed = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_FLAG) {
                // obj must be a boxed Integer. setUiData posts it with obtainMessage(MSG_FLAG, 1),
                // which autoboxes 1, so this branch finishes the screen and opens the main screen
                // with the same tab label that onBackPressed uses.
                int code = (int) msg.obj;
                if (code == 1) {
                    finish();
                    EnterpriseMainActivity.start(mContext, "首页");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_status);
        ButterKnife.bind(this);

        // A missing extra gives 0, not -1, so a caller must pass -1 explicitly to get the server
        // lookup.
        type = getIntent().getIntExtra("type", 0);
        errorMsg = getIntent().getStringExtra("errorMsg");

        KLog.a("isActivity()=" + isActivity());
        KLog.a("act1()=" + ActivityStack.getInstance().findActivityByClass(EnterpriseCertificationStatusActivity.class));
        KLog.a("EnterpriseMainActivity()=" + ActivityStack.getInstance().findActivityByClass(EnterpriseMainActivity.class));



        // Must run after ButterKnife.bind, because it uses the bound toolbar field.
        initView();

        if(type != -1){
            setUiData();
        }else {
            getEnterpriseState();
        }
    }


    /**
     * Queries the audit and block state, rewrites type and errorMsg, then redraws.
     * bindUntilEvent(DESTROY) ends the subscription when the screen is destroyed, so no result
     * reaches views after that. Errors are only logged, which leaves the screen as inflated.
     */
    private void getEnterpriseState(){
        KLog.a("getEnterpriseState");
        RetrofitManager.getInstance().getDefaultReq()
                .bEnterpriseState()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<BUserStateBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                    }

                    @Override
                    public void onNext(BUserStateBean beanBUserStateBean) {
                        // Only a non-null response with code 1 and non-null data is used; any
                        // other response is ignored.
                        if (beanBUserStateBean != null && beanBUserStateBean.getCode() == 1 && beanBUserStateBean.getData() != null) {
                            BUserStateBean.DataBean data = beanBUserStateBean.getData();
                            int auditState = data.getAuditState();
                            int blockState = data.getBlockState();

                            // blockState 1 goes through the audit mapping, and any other block
                            // value becomes type 4. Example: blockState 1 with auditState 3 gives
                            // type 2, with the server's cause as the message. An auditState
                            // outside 1 to 3 leaves type at -1, so setUiData then draws nothing.
                            if (blockState == 1) {
                                if (auditState == 1) {
                                    type = 1;
                                } else if (auditState == 2) {
                                    type = 0;
                                } else if (auditState == 3) {
                                    type = 2;
                                    errorMsg = data.getCause();
                                }
                            } else {
                                type = 4;
                            }
                            setUiData();
                        }
                    }
                });
    }


    /**
     * Each branch sets only the views it needs. Views a branch does not touch keep their layout
     * defaults, for example the button in types 0 to 2.
     */
    private void setUiData() {
        if (type == 0) {
            mLlShenhezhong.setVisibility(View.GONE);
            mIvImage.setImageResource(R.mipmap.icon_shenhezhong_enterprise);
            mTvStatus.setText("企业认证审核中");
            mTvMessage.setText("人工审核中，请耐心等待");
            mTvMessage.setVisibility(View.VISIBLE);
            mTvKeFu .setVisibility(View.VISIBLE);
            mTvKeFu.setText(SpannableStringUtils.getBuilder("如需咨询，请联系")
                    .append("在线客服").setClickSpan(new MyClickableSpan("400-000-0000")).setForegroundColor(CommonUtils.getColor(R.color.yellow400)).setUnderline()
                    .create());
            // The clickable span only receives taps when LinkMovementMethod is set. The
            // transparent highlight hides the press color.
            mTvKeFu.setMovementMethod(LinkMovementMethod.getInstance());
            mTvKeFu.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));

            mTvOk.setText("确定");
        } else if (type == 1) {
            mLlShenhezhong.setVisibility(View.GONE);
            mIvImage.setImageResource(R.mipmap.icon_chenggong_enterprise);
            mTvStatus.setText("企业认证成功");
            mTvMessage.setText("您可以开始招聘啦！");
            mTvOk.setText("立即发布职位");

        } else if (type == 2) {
            mLlShenhezhong.setVisibility(View.GONE);
            mTvStatus.setText("企业认证未通过");
            // A null or empty reason leaves only the label.
            mTvMessage.setText("驳回原因：" + (!TextUtils.isEmpty(errorMsg) ? errorMsg : ""));
            mIvImage.setImageResource(R.mipmap.icon_shibai_enterprise);
            mTvOk.setText("重新上传");
            mTvKeFu.setVisibility(View.VISIBLE);
            mTvKeFu.setText(SpannableStringUtils.getBuilder("如需咨询，请联系")
                    .append("在线客服").setClickSpan(new MyClickableSpan("400-000-0000")).setForegroundColor(CommonUtils.getColor(R.color.blueF7)).setUnderline()
                    .create());
            mTvKeFu.setMovementMethod(LinkMovementMethod.getInstance());
            mTvKeFu.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));

        } else if (type == 3) {
            // Hides the back arrow and the button so the screen cannot be left by hand while
            // unbinding. onBackPressed blocks the back key for the same type.
            mIvImage.setImageResource(R.mipmap.icon_shenhezhong_enterprise);
            mToolBar.setLeftVisibility(View.GONE);
            mToolBar.setTitle("解绑账号");
            mTvStatus.setText("账号解绑中..");
            mTvMessage.setText("您好，正在删除账号相关数据， 请耐心等候反馈结果");

            mTvOk.setVisibility(View.GONE);
            // 退出登录
            NIMClient.getService(AuthService.class).logout();
            // Empties the cached account and the saved login info after the IM logout.
            DemoCache.setAccount("");
            Preferences.saveLoginInfo(new LoginInfo("", ""));

            // Closes the main screen now; the delayed message below reopens it when this screen
            // finishes.
            ActivityStack.getInstance().finishActivity(EnterpriseMainActivity.class);
            ActivityStack.getInstance().finishToActivity(EnterpriseCertificationStatusActivity.class, false);

            // After 5000 ms the handler receives what 1001 with obj 1, finishes this screen and
            // starts the main screen.
            mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, 1), 5000);
        } else if (type == 4) {
            mLlShenhezhong.setVisibility(View.GONE);
            mTvStatus.setText("企业认证被禁用");
            mTvMessage.setVisibility(View.GONE);
            mIvImage.setImageResource(R.mipmap.icon_shibai_enterprise);
            mTvOk.setVisibility(View.GONE);
            mTvKeFu .setVisibility(View.VISIBLE);
            mTvKeFu.setText(SpannableStringUtils.getBuilder("如需咨询，请联系")
                    .append("在线客服").setClickSpan(new MyClickableSpan("400-000-0000")).setForegroundColor(CommonUtils.getColor(R.color.blueF7)).setUnderline()
                    .create());
            mTvKeFu.setMovementMethod(LinkMovementMethod.getInstance());
            mTvKeFu.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));
        }
    }

    /**
     * The toolbar's left side finishes this activity and shows a back text in size 18.
     */
    private void initView() {
        mToolBar.setLeftFinish(this);
        mToolBar.setIsBackTextVisable(true, "关闭", CommonUtils.getColor(R.color.black1A), 18);
    }

    /**
     * Type 3 swallows the back key and shows a wait toast. Type -1 is still set here only if the
     * server lookup did not map a status. In that case the main screen is started first when
     * isActivity returns false, and then the default back finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if(type == 3){
            ToastUtils.showShort("请稍等...");
        }else {
            if(type == -1){
                if(!isActivity()){
                    EnterpriseMainActivity.start(mContext, "首页");
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * Asks the package manager whether an intent naming the main activity by its simple class
     * name, inside this package, resolves. Only the non-null check of the result is used.
     */
    private boolean isActivity() {
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), EnterpriseMainActivity.class.getSimpleName());
        return getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @OnClick({R.id.mTvOk})
    public void onClick(View view) {
        // AntiShake returns true for a repeated click on the same id, and that click is dropped.
        if (AntiShake.check(view.getId())) {  //判断是否多次点击
            return;
        }
        if (view.getId() == R.id.mTvOk) {
            // Every accepted click finishes this screen. Types 1 and 2 first open job publishing
            // or the re-upload form with argument 1.
            if (type == 1) {
                PublishStationActivity.start(mContext);
            } else if(type == 2){
                EnterpriseCertification2Activity.start(mContext, 1);
            }
            finish();

        }
    }


    /**
     * Type 1 records approval by storing 1 under SP_AUTHENTICATION. Pending handler messages are
     * removed so the delayed type 3 task cannot run after destruction, and then the field is
     * nulled.
     */
    @Override
    protected void onDestroy() {
        if(type == 1){
            SPUtil.put(mContext, "SP_AUTHENTICATION", 1);
        }

        if (null != mHandlerDelayed) {
            mHandlerDelayed.removeCallbacksAndMessages(null);
            mHandlerDelayed = null;
        }
        super.onDestroy();
        // After super.onDestroy, types 0 and 2 post a REFRESH_UI event to EventBus subscribers,
        // tagged with this class's simple name.
        if(type == 0 || type == 2){
            EventBus.getDefault().post(new NetUtils.MessageEvent(EnterpriseCertificationStatusActivity.class.getSimpleName(), "REFRESH_UI"));
        }

    }

    /**
     * Requests IM registration data. It stores the username under the key "code" and the token
     * under "token", each only when it is non-empty. Failures are swallowed by the empty onError.
     */
    private void regHXMsg(final String serviceSkills) {
        RetrofitManager.getInstance()
                .getDefaultReq()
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
                        if(huanXinInfo != null && huanXinInfo.getCode() == 1) {
                            String code = huanXinInfo.getData().getUsername();
                            String token = huanXinInfo.getData().getToken();
                            if (!TextUtils.isEmpty(code)) {
                                SPUtil.put(mContext, "code", code);
                            }
                            if (!TextUtils.isEmpty(token)) {
                                SPUtil.put(mContext, "token", token);
                            }
                        }
                    }
                });
    }

    /**
     * Span for the support link. A tap opens chat when AppUtils reports a login, and otherwise
     * starts the login screen with mode 2.
     */
    private class MyClickableSpan extends ClickableSpan {

        private String content;

        public MyClickableSpan() {
        }

        public MyClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //去掉下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            boolean isLogin = AppUtils.isLogin(mContext);
            if (isLogin) {
                OpenWxChat.open(mContext, true);
            } else {
                DefaultLoginActivity.start(mContext, 2);
            }

        }
    }

}
