/*
 * Lets the user pick the job-seeker side ("c") or the enterprise side ("b"), with the page mode
 * read from the "type" extra. Choosing the side the user is already on only closes the page.
 * Choosing job seeker, or enterprise when an enterprise token exists, calls changeSide. The other
 * activities are then finished and the chosen side's main page is started. Choosing enterprise
 * without a token opens the login page instead. changeSide logs out while keeping both tokens and
 * the resume time, then records the chosen side.
 */
package com.velmelia.velmelia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvevex.baselibrary.engine.ActivityStack;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.Utils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;

/**
 * 选择身份：求职者("c") 或 企业招聘("b")。
 * type 0：还没有身份（启动页、退出登录后）；1：当前为求职者，切换身份；2：当前为企业，切换身份。
 * 选择的身份像 GuideV2Activity 一样存到 SPUtil 的 "enterprise"。
 */
public class SelectiveIdentityActivity extends BaseActivity implements View.OnClickListener {
    private FraToolBar mToolBar;
    private View mIvApplyJob;
    private View mIvEnterprise;

    private int type;

    public static void start(Context context) {
        Intent starter = new Intent(context, SelectiveIdentityActivity.class);
        // NEW_TASK is added because the caller may pass a context that is not an Activity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * @param type 1 当前为求职者，2 当前为企业
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, SelectiveIdentityActivity.class);
        starter.putExtra("type", type);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selective_identity);
        mToolBar = findViewById(R.id.mToolBar);
        mIvApplyJob = findViewById(R.id.mIvApplyJob);
        mIvEnterprise = findViewById(R.id.mIvEnterprise);
        mIvApplyJob.setOnClickListener(this);
        mIvEnterprise.setOnClickListener(this);
        // With no "type" extra, as started by start(Context), the page runs in mode 0.
        type = getIntent().getIntExtra("type", 0);
        KLog.a("type=" + type);
        initView();
    }

    private void initView() {
        mToolBar.setTitle(type == 0 ? "选择身份" : "切换身份");
        if (type == 0) {
            //没有身份时不能返回
            mToolBar.setBackTextViewVisable(false);
        } else {
            mToolBar.setLeftFinish(this);
        }
        //当前身份
        mIvApplyJob.setSelected(type == 1);
        mIvEnterprise.setSelected(type == 2);
    }

    @Override
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mIvApplyJob://求职者
                // Choosing the current side changes nothing and only closes this page.
                if (type == 1) {
                    finish();
                    return;
                }
                // The preferences are switched before the other activities are finished and the
                // new main page is started, so the new page starts with the new side already
                // stored.
                changeSide("c");
                //关闭另一端的页面
                ActivityStack.getInstance().finishAllActivity();
                MainActivity.start(mContext, "首页");
                finish();
                break;
            case R.id.mIvEnterprise://企业，需要企业端登录
                if (type == 2) {
                    finish();
                    return;
                }
                // An enterprise token already exists, so the switch happens without logging in.
                if (!TextUtils.isEmpty(AppUtils.getBToken(mContext))) {
                    changeSide("b");
                    ActivityStack.getInstance().finishAllActivity();
                    EnterpriseMainActivity.start(mContext, "首页");
                    finish();
                } else if (type == 1) {
                    //求职者切换到企业：登录后保留两端的 token
                    DefaultLoginActivity.start(mContext, 2, 1);
                    // Only the switch from job seeker closes this page here; in mode 0 it stays
                    // open behind the login page.
                    finish();
                } else {
                    //登录成功后由登录页关闭本页
                    DefaultLoginActivity.start(mContext, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切到另一端：清掉当前身份的资料，两端的 token 保留；该端有 token 时仍为登录状态
     */
    private void changeSide(String side) {
        // Both tokens and resumeTime are read before the logout below, so they can be written back
        // after it.
        String cToken = AppUtils.getCToken(mContext);
        String bToken = AppUtils.getBToken(mContext);
        String resumeTime = (String) SPUtil.get(mContext, "resumeTime", "");
        // Logout runs only when AppUtils reports a logged-in user.
        if (AppUtils.isLogin(mContext)) {
            AppUtils.loginOut(mContext);
        }
        SPUtil.put(Utils.getContext(), "logintoken", cToken);
        SPUtil.put(Utils.getContext(), "b_logintoken", bToken);
        SPUtil.put(mContext, "resumeTime", resumeTime);
        // loginstate is set to true only if the chosen side has a token. Example: switching to "c"
        // with an empty cToken leaves loginstate as the logout left it.
        if (!TextUtils.isEmpty("c".equals(side) ? cToken : bToken)) {
            SPUtil.put(mContext, "loginstate", true);
        }
        SPUtil.put(mContext, "spreadNew", "guide", true);
        // The value is "c" or "b", as passed by onClick.
        SPUtil.put(mContext, "enterprise", side);
    }
}
